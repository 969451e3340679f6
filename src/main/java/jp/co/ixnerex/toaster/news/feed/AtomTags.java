package jp.co.ixnerex.toaster.news.feed;

import scala.aj;
import scala.e_2;

public final class AtomTags extends e_2 {

	public static AtomTags MODULE$ = null;
	static {
		new AtomTags();
	}

	private AtomTags() {
		super((byte) 0);
		MODULE$ = this;
		// Parsers look elements up by each value's toString, so these must read as the Atom
		// element names; the check below ties id to "id".
		updated = Value();
		id = Value();
		title = Value();
		link = Value();
		summary = Value();
		entry = Value();
		feed = Value();

		// In parseLink's lookup, the @ prefix marks an attribute name rather than an element name.
		hrefAttribute = "@href";

		atomNamespace = "http://www.w3.org/2005/Atom";

		aj.MODULE$.a("id".equals(id().toString()));
	}

	public static String valueName(e_2.f v) {
		return v.toString();
	}

	private final e_2.f updated;
	public final e_2.f updated() { return updated; }

	private final e_2.f id;
	public final e_2.f id() { return id; }

	private final e_2.f title;
	public final e_2.f title() { return title; }

	private final e_2.f link;
	public final e_2.f link() { return link; }

	private final e_2.f summary;
	public final e_2.f summary() { return summary; }

	private final e_2.f entry;
	public final e_2.f entry() { return entry; }

	private final e_2.f feed;
	public final e_2.f feed() { return feed; }

	final String hrefAttribute;
	final String atomNamespace;
}
