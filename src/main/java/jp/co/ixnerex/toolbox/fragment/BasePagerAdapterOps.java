/*
 * Static helpers that carry out pager-adapter operations for the BasePagerAdapter passed in as
 * $this, and everything is derived from its entries() sequence of sections. The count is the
 * sequence length, a fragment for a position comes from the section stored there, and indexOf maps
 * a fragment back to a position through its arguments. setPrimaryItem and clearCurrentPrimaryItem
 * keep the adapter's current-primary-item state in step with what the pager shows.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import scala.ac;
import scala.ad;
import scala.as;
import scala.e.x;

public abstract class BasePagerAdapterOps {
    public static int count(ImmutableFragmentAdapter.BasePagerAdapter<? extends Sections.Section> $this) {
      return $this.entries().length();
    }

    /**
     * The item is cast to Fragment with castTo, and FragmentArgsIndex then searches entries() for
     * the section restored from the fragment's arguments. MissingIndexDefault is passed to
     * optIndex.a as the fallback, so the result is -2 whenever no index comes out of that chain.
     */
    public static int indexOf(
        ImmutableFragmentAdapter.BasePagerAdapter<? extends Sections.Section> $this,
        Object item) {
      ValueWrapper valueWrapper = WrapperFactory.wrap(
          item
      );
      scala.d.e fragmentTag = scala.d.f.MODULE$.a(Fragment.class);
      TypeMarkerFactory.create();
      ad<Fragment> optFragment = valueWrapper.castTo(
          fragmentTag
      );
      ImmutableFragmentAdapter.BasePagerAdapter.FragmentArgsIndex argsIdxChecker =
          new ImmutableFragmentAdapter.BasePagerAdapter.FragmentArgsIndex($this);
      ad optIndex = optFragment.b(argsIdxChecker);

      ImmutableFragmentAdapter.BasePagerAdapter.MissingIndexDefault defIndex =
          new ImmutableFragmentAdapter.BasePagerAdapter.MissingIndexDefault();
      int idx = x.e(optIndex.a(defIndex));
      return idx;
    }

    public static Fragment getFragment(
        ImmutableFragmentAdapter.BasePagerAdapter<? extends Sections.Section> $this,
        int position) {
      // No caching happens here; the fragment is whatever apply on the section at that position
      // returns.
      Sections.Section entry = (Sections.Section) $this.entries().i(position);
      return entry.apply();
    }

    public static void setPrimaryItem(
        ImmutableFragmentAdapter.BasePagerAdapter<? extends Sections.Section> $this,
        ViewGroup container, int position, Object object) {
      // The parent adapter's behaviour runs first, and only then is the object recorded as the
      // current primary item after the cast to Fragment.
      $this.superSetPrimaryItem(container, position, object);

      ValueWrapper valueWrapper = WrapperFactory.wrap(
          object
      );
      scala.d.e fragmentTag = scala.d.f.MODULE$.a(Fragment.class);
      TypeMarkerFactory.create();
      ad<Fragment> fragment = valueWrapper.castTo(
          fragmentTag
      );

      $this.setCurrentPrimaryItem(fragment);
    }

    public static boolean setCurrentEntry(
        ImmutableFragmentAdapter.BasePagerAdapter<? extends Sections.Section> $this,
        ViewPager pager,
        Object entry) {
      // PageSelector receives the index found by optIndexOf and always scrolls the pager with
      // animation.
      return $this.optIndexOf(entry).a(new ImmutableFragmentAdapter.BasePagerAdapter.PageSelector(pager)).c();
    }

    // deal with Section

    public static long getItemIdAt(
        ImmutableFragmentAdapter.BasePagerAdapter<? extends Sections.Section> $this,
        int position) {
      // The position is looked up through lift() instead of direct indexing, and findId turns that
      // lookup result into an id.
      ad optEntry = (ad) $this.entries().lift().apply(position);
      return Sections.SectionIds$.findId(optEntry);
    }

    public static ad indexOfEntry(
        ImmutableFragmentAdapter.BasePagerAdapter<? extends Sections.Section> $this,
        Object entry) {
      int idx = $this.entries().e(entry);
      // e reports a negative index for an entry that is not in the sequence. That case becomes
      // ac.MODULE$, and any other index is wrapped, so an entry at index 2 gives new as(2).
      if (idx < 0) {
        return ac.MODULE$;
      } else {
        return new as(idx);
      }
    }

    public static void clearCurrentPrimaryItem(
        ImmutableFragmentAdapter.BasePagerAdapter<? extends Sections.Section> $this) {
      // The current primary item is cleared by storing ac.MODULE$, the same value indexOfEntry
      // uses for a missing entry.
      $this.setCurrentPrimaryItem((ad) ac.MODULE$);
    }
}
