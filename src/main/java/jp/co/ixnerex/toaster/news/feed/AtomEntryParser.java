package jp.co.ixnerex.toaster.news.feed;

import com.google.util.DateParser$;

import java.text.ParseException;
import java.util.NoSuchElementException;

import scala.aj;
import scala.g.b_2;
import scala.xml.p;
import scala.xml.r;

/**
 * Feed 形式解析:
 * Atom 形式。
 */
public final class AtomEntryParser {

	public final p node;
	/**
	 * Only NoSuchElementException, ParseException, AssertionError and IllegalArgumentException
	 * become a failure value; any other throwable propagates.
	 */
	static <T> b_2<Throwable, T> attempt(scala.h<T> operation) {
		try {
			// Scala 側の処理は検査例外を宣言しないため、捕捉対象として明示する
			if(false) {
				throw (ParseException)null;
			}
			return scala.g.j.a(operation.apply());
		} catch(
			NoSuchElementException | 
			ParseException | 
			AssertionError |
			IllegalArgumentException failure
		) {
			return scala.g.e.a(failure);
		}
	}

	public AtomEntryParser(p node) {
		this.node = node;
		final String namespace = node.L();
		final String atomNamespace = AtomTags.MODULE$.atomNamespace;
		// Whatever this check raises on a foreign namespace leaves the constructor, so attempt
		// does not wrap it.
		aj.MODULE$.c(namespace == null ?
			atomNamespace == null :
			namespace.equals(atomNamespace));
	}

	public final long parseUpdated() {
		// Returns epoch milliseconds, the unit NewsEntry.updated uses.
		return DateParser$.MODULE$.parseDateOrDateTime(((p)node
			.c(AtomTags.valueName(AtomTags.MODULE$.updated()))
			.s())
			.F())
			.toDate()
			.getTime();
	}

	public final String parseLink() {
		// The href is returned as written; NewsFeed.entryLink resolves relative ones.
		return ((p)((r)node
			.c(AtomTags.valueName(AtomTags.MODULE$.link()))
			.s())
			.c(AtomTags.MODULE$.hrefAttribute)
			.s())
			.F();
	}

	public final String parseId() {
		return ((p)node
			.c(AtomTags.valueName(AtomTags.MODULE$.id()))
			.s())
			.F();
	}

	public final String parseTitle() {
		return ((p)node
			.c(AtomTags.valueName(AtomTags.MODULE$.title()))
			.s())
			.F();
	}

}
