package jp.co.ixnerex.toaster.news.feed;

import scala.ae;
import scala.ar;
import scala.xml.p;

public final class SummaryTextFunction extends scala.e.f implements ar {

	@Override
	public final Object apply(Object v1) {
		p item = (p)v1;
		// The summary node's text becomes the entry summary.
		return ae.MODULE$.a(item.F());
	}

}
