/*
 * Contract for a mutable adapter that keeps its entries in two slots, the current internalEntries
 * and the previous storedBefore, and replaces them through swapEntries. RemoveAtAction performs a
 * removal: it builds a new sequence from the captured entries around idx and swaps it in, then
 * returns idx.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.log.TaggedLogger;
import scala.ad;
import scala.aj;
import scala.ar;
import scala.collection.aa;
import scala.collection.ab;
import scala.collection.ac;
import scala.collection.ck;
import scala.collection.immutable.an;

@SuppressWarnings("unused")
public interface TinyFragmentAdapter<A extends Sections.Section>
extends MutableFragmentAdapter.MutableBasePagerAdapter<A> {
	@Override public abstract int addItem(A entry);

	@Override public abstract ab<A> entries();

	public ab<A> storedBefore();
	public void setStoredBefore(ab<A> x);
	public ab<A> internalEntries();
	public void setInternalEntries(ab<A> x);

	@Override public abstract ad<Object> removeAt(int idx);

	public abstract ab<A> swapEntries(ab<A> entries);

	@SuppressWarnings("unchecked")
	public static final class RemoveAtAction extends scala.e.f
	implements ar {
	  private final TinyFragmentAdapter $outer;
	  /**
	   * The sequence is captured as it stood when entryAt ran, not re-read from the adapter when
	   * the action is applied.
	   */
	  private final ab entries;
	  private final int idx;
	  public RemoveAtAction(TinyFragmentAdapter $outer,
          ab entries,
          int idx) {
	    if ($outer == null)
        throw null;
	    this.$outer = $outer;
	    this.entries = entries;
	    this.idx = idx;
	  }
		@Override
		public final Object apply(Object unused) {
			TaggedLogger log = TaggedLogger.forObject("TinyFragmentAdapter", $outer);
			log.verbose( new an(aj.a("removeAt( %s ): entries=%s"))
			             .format( aj.a( (Object) new Object[] { idx, entries } ) ));
			// Combining b(idx) with c(idx + 1) produces the new sequence, which then replaces the
			// adapter's entries through swapEntries.
			ab newEntries = (ab) ((ck) entries.b(idx))
			                .a( (aa) entries.c(idx + 1),
			                    ac.MODULE$.a);
			$outer.swapEntries(newEntries);
			// The caller gets back the index it asked to remove.
			return idx;
		}
	}
}
