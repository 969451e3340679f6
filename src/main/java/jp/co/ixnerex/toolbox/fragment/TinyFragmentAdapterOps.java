/*
 * Static implementations of TinyFragmentAdapter operations. Adding and removing build new entry
 * sequences and hand them to swapEntries. updateEntries moves the current entries into
 * storedBefore, installs the new ones and notifies the adapter when they differ. getIdAt reads ids
 * from storedBefore rather than from entries().
 */
package jp.co.ixnerex.toolbox.fragment;

import android.support.v4.view.PagerAdapter;

import jp.co.ixnerex.toolbox.log.TaggedLogger;
import scala.ad;
import scala.aj;
import scala.be;
import scala.collection.ab;
import scala.collection.ac;
import scala.collection.immutable.an;
import scala.collection.immutable.x;

public abstract class TinyFragmentAdapterOps {
    // MARK: - index operations
    public static int getIdAt(TinyFragmentAdapter $this,
		                          int position) {
	    // Ids are read from the previous sequence, not from entries().
	    ab entries = $this.storedBefore();

      ad opEntry = (ad) entries.lift().apply(position);
      int id = Sections.SectionIds$.findId(opEntry);
      return id;
    }

    public static int addEntry(TinyFragmentAdapter $this,
		                           Sections.Section entry) {
      ab entries = $this.entries();
      // The returned index is entries.g() taken before the new entry is added. With three entries
      // it is 3.
      int nextIdx = entries.g();

      TaggedLogger log = TaggedLogger.forObject("TinyFragmentAdapter", $this);
      log.verbose( new an(aj.a("addItem( %s ): entries=%s"))
                   .format( aj.a( (Object) new Object[] { entry, entries } )));

      ab newEntries = (ab) entries.b(entry, ac.MODULE$.a);

      $this.swapEntries(newEntries);
      return nextIdx;
    }

    /**
     * Replaces the entries, notifies the adapter when they differ from the
     * current ones and returns the replaced entries.
     */
    public static ab updateEntries(TinyFragmentAdapter $this,
	                                 ab entries) {
      // The old internalEntries must be saved into storedBefore before being overwritten;
      // reversing these two calls would lose the previous sequence.
      $this.setStoredBefore($this.internalEntries());
      $this.setInternalEntries(entries);

      ab before = $this.storedBefore();
      // The comparison tolerates a null previous sequence. Notification requires the adapter also
      // to be a PagerAdapter, otherwise the cast throws.
      if (before == null ? entries != null : !before.equals(entries)) {
        ((PagerAdapter) $this).notifyDataSetChanged();
      }
      return $this.storedBefore();
    }

    public static void reset(TinyFragmentAdapter $this) {
      // Both slots are set without notifying the adapter, unlike updateEntries.
      $this.setStoredBefore( (ab) be.MODULE$.a.a( x.MODULE$ ));
      $this.setInternalEntries( (ab) be.MODULE$.a.a( x.MODULE$ ));
    }

    public static ad entryAt(TinyFragmentAdapter $this,
                             int idx) {
      ab entries = $this.entries();
      ad entryOp = (ad) entries.lift().apply(idx);
      // RemoveAtAction runs only on the result of the lift lookup at idx, and it captures the
      // entries seen at this moment.
      ad return_ = entryOp.a(new TinyFragmentAdapter.RemoveAtAction($this, entries, idx));
      return return_;
    }

    public static ad removeEntry(TinyFragmentAdapter $this,
                                 Sections.Section entry) {
      // The entry is located with e, the same search indexOfEntry uses, and that index is passed
      // to removeAt.
      return $this.removeAt($this.entries().e(entry));
    }
}
