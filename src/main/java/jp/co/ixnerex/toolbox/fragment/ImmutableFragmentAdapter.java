/*
 * Declares the BasePagerAdapter contract that the static helpers work against, together with the
 * function objects they pass around. FragmentArgsIndex turns a fragment into a position by
 * restoring a section from the fragment's arguments with Sections.FragmentFactory.restore and
 * finding that section in entries(). MissingIndexDefault supplies the fallback position, and
 * PageSelector scrolls a ViewPager to an index. The nested filter, mapper and extractor classes
 * run in a fixed chain inside FragmentArgsIndex.apply.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import scala.ad;
import scala.ae;
import scala.ar;
import scala.ay;
import scala.collection.ab;
import scala.e.w;
import scala.e.x;

@SuppressWarnings("unused")
public final class ImmutableFragmentAdapter {
  /**
   * entries() feeds every count, index and fragment lookup. superSetPrimaryItem exposes the parent
   * adapter's setPrimaryItem so the helpers can run it before recording the primary item.
   */
  public static interface BasePagerAdapter<A extends Sections.Section> {
    public abstract ab<A> entries();
    public abstract int getCount();
    public abstract long getItemId(int position);
    public abstract ad<Fragment> currentPrimaryItem();
    public abstract void setCurrentPrimaryItem(ad<Fragment> item);
    public abstract void superSetPrimaryItem(ViewGroup container, int position, Object object);
    public abstract ad<Fragment> getCurrentPrimaryItem();
    public abstract <B> ad<Object> optIndexOf(B item);
    public abstract <B> boolean setCurrentEntry(ViewPager pager, B item);
    public final class FragmentArgsIndex extends scala.e.f
    implements ar {
      /**
       * This is the adapter whose entries() the mapper searches.
       */
      final BasePagerAdapter $outer;
      public final class ArgsNotEmptyFilter extends scala.e.f
      implements ar {
        public final Object apply(Object o) {
          Bundle arguments = (Bundle) o;
          // A bundle is kept only when restore(arguments).a() is false, which is the same
          // condition the later steps check before they proceed.
          return (boolean) (! Sections.FragmentFactory.restore(arguments).a() );
        }
      }
      public final class NonNegativeIndexFilter extends scala.e.f
      implements ar {
        public final Object apply(Object o) {
          // Each pair is produced by EntryIndexMapper and holds the argument bundle and its raw
          // index. The pair is kept only when the index is zero or more, because e yields a
          // negative index for a section that is not in entries().
          ay pair = (ay) o;
          if (pair != null) {
            Bundle arguments = (Bundle) pair.a();
            int index = pair.f();
            ad<Sections.Section> sect = Sections.FragmentFactory.restore(arguments);
            if (! sect.a() ) {
              return (boolean) (index >= 0);
            }
          }
          // A null pair, or a bundle that no longer passes the restore check, ends in scala.ab
          // carrying the pair.
          throw new scala.ab(pair);
        }
      }
      public final class IndexExtractor extends scala.e.f
      implements ar {
        public final Object apply(Object o) {
          ay pair = (ay) o;
          if (pair != null) {
            Bundle arguments = (Bundle) pair.a();
            int index = pair.f();
            ad<Sections.Section> sect = Sections.FragmentFactory.restore(arguments);
            if (! sect.a() ) {
              // The same guards as NonNegativeIndexFilter apply here; this step only unpacks the
              // index that survived the filter.
              return index;
            }
          }
          throw new scala.ab(pair);
        }
      }
      public final class EntryIndexMapper extends scala.e.f
      implements ar {
        private final FragmentArgsIndex skip;
        public final Object apply(Object o) {
          Bundle arguments = (Bundle) o;
          ad<Sections.Section> sect = Sections.FragmentFactory.restore(arguments);
          // A bundle that ArgsNotEmptyFilter would have rejected throws scala.ab here, so the
          // filter must run first.
          if (sect.a()) {
            throw new scala.ab(arguments);
          }
          Sections.Section paramSect = sect.b();
          int matchedIdx = skip.$outer.entries().e(paramSect);
          // The index is kept even when negative, because dropping those pairs is left to
          // NonNegativeIndexFilter.
          return new ay(arguments, matchedIdx);
        }
        public EntryIndexMapper(FragmentArgsIndex skip) {
          this.skip = skip;
        }
      }
      public final Object apply(Object o) {
        Fragment fragment = (Fragment) o;
        Bundle arguments = fragment.getArguments();

        // The steps run in order: ae.a on the arguments, the restore filter, the entries lookup,
        // the non-negative filter, then index extraction. The mapper and the extractor throw on
        // input that their preceding filter removes, so this order must be kept.
        ad option = ae.a(arguments);
        ad optArgs = option.c(new ArgsNotEmptyFilter());
        ad optMatched = optArgs.a(new EntryIndexMapper(this));
        ad optPick = optMatched.c(new NonNegativeIndexFilter());
        ad optIndex = optPick.a(new IndexExtractor());

        return optIndex;
      }
      public FragmentArgsIndex(BasePagerAdapter $outer) {
        // A null outer adapter is rejected at once with a NullPointerException from throw null.
        if ($outer == null)
          throw null;
        this.$outer = $outer;
      }
    }
    public final class MissingIndexDefault extends scala.e.c implements ar {
      /**
       * indexOf uses this value when no index is found, and per the comment it is POSITION_NONE,
       * which tells the pager the page no longer exists.
       */
      public final int apply$mcI$sp() {
        // PagerAdapter.POSITION_NONE
        return -2;
      }
      public final Object apply() {
        return apply$mcI$sp();
      }
    }
    public final class PageSelector extends scala.e.j implements ar {
      private final ViewPager pager;
      public final void apply$mcVI$sp(int idx) {
        ViewPager pager = this.pager;
        pager.setCurrentItem(idx, true);
      }
      public final w apply(Object idx) {
        // The boxed index is unboxed with x.e, and w.a is returned once the pager has moved.
        this.apply$mcVI$sp(x.e(idx));
        return w.a;
      }
      public PageSelector(ViewPager pager) {
        this.pager = pager;
      }
    }
  }
  public static interface ImmutableAdapterBase<A extends Sections.Section>
  extends ImmutableFragmentAdapter.BasePagerAdapter<A> {
  }
}
