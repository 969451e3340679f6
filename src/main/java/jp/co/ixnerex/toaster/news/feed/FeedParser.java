package jp.co.ixnerex.toaster.news.feed;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.channels.IllegalBlockingModeException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

import scala.g.b_2;
import scala.n;
import scala.xml.ag;

public final class FeedParser {

	public static FeedParser MODULE$ = null;
	static {
		new FeedParser();
	}

	private FeedParser() {
		MODULE$ = this;
	}

	/**
	 * ニュースフィードの解析:
	 * Atom 形式として解析し、失敗した場合は原因の例外を返す。
	 */
	public static b_2<Throwable, NewsFeed> parseFeed(
		n<scala.xml.a.b<scala.xml.f>, scala.xml.f>
			streamToXml
	) {
		try {
			// Scala 側の処理は検査例外を宣言しないため、捕捉対象として明示する
			if(false) {
				throw (IOException)null;
			}
			if(false) {
				throw (FeedErrors.FeedFetchException)null;
			}
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			// Namespace processing is off and xmlns declarations are kept as attributes. A failure
			// to set either of these two features is not tolerated.
			factory.setFeature("http://xml.org/sax/features/namespaces", false);
			factory.setFeature("http://xml.org/sax/features/namespace-prefixes", true);
			// External entities and DTDs stay unloaded only where the parser supports switching
			// them off.
			setOptionalFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
			setOptionalFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
			setOptionalFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			final SAXParser parser = factory.newSAXParser();
			final scala.xml.f root =
				streamToXml
				.apply(ag.MODULE$.a(parser));
			// Feed-level parse failures come back wrapped by attempt; entry failures are dropped
			// inside FeedBuilder.
			return AtomEntryParser.attempt(
				new FeedBuilder(
					new AtomEntryParser(root)));
		} catch(
			SocketTimeoutException | 
			IllegalBlockingModeException |
			IllegalArgumentException |
			FeedErrors.FeedFetchException failure
		) {
			// Fetch and I/O failures become failure values rather than exceptions.
			return scala.g.e.a(failure);
		} catch(
			SAXParseException |
			IOException failure
		) {
			return scala.g.e.a(failure);
		} catch(Throwable undeclared) {
			// それ以外の例外は宣言なしでそのまま送出する
			throw FeedParser.<RuntimeException>sneakyThrow(undeclared);
		}
	}

	private static void setOptionalFeature(SAXParserFactory factory, String name, boolean value) {
		try {
			factory.setFeature(name, value);
		} catch(
			ParserConfigurationException |
			SAXNotRecognizedException |
			SAXNotSupportedException unsupported
		) {
			// 対応していないパーサではその機能を設定しない
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so a checked throwable passes through undeclared; this
		// method never returns normally.
		throw (T)thrown;
	}

}
