package jp.co.ixnerex.toaster.news.feed;

import java.io.InputStream;

import scala.ar;

/**
 * 入力ストリームを XML として読み込むオペレータ。
 */
public final class StreamXmlLoader extends scala.e.f implements ar {

	private final InputStream stream;
	public StreamXmlLoader(InputStream s) {
		this.stream = s;
	}

	@Override
	public final Object apply(Object loader) {
		// The stream is not closed here; whoever created it must close it.
		return (scala.xml.f)((scala.xml.a.b)loader).a(this.stream);
	}

}
