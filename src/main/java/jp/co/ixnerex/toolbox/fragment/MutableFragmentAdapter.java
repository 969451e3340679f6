/*
 * Contracts for pager adapters whose entries can change, plus the internal
 * FragmentStatePagerAdapter that a proxy adapter delegates to. SectionPagerAdapter takes its
 * fragment manager and section name from a FragmentSource when it is constructed. It then answers
 * count and item requests by looking that name up in Sections.SectionRegistry. SectionNamed holds
 * the two function objects that compute the count.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import jp.co.ixnerex.toolbox.log.TaggedLogger;
import scala.ad;
import scala.aj;
import scala.ar;
import scala.aw;
import scala.collection.c.bj;
import scala.collection.immutable.an;
import scala.e.x;

@SuppressWarnings("unused")
public final class MutableFragmentAdapter {
  public static interface MutableBasePagerAdapter<A extends Sections.Section>
  extends ImmutableFragmentAdapter.BasePagerAdapter<A>
      {
    public abstract int addItem(A entry);

    public abstract ad<Object> removeAt(int idx);
    /**
     * PagerAdapterDelegates.destroyItemOf calls this to turn a position into the id the internal
     * adapter is keyed by.
     */
    public abstract int justRemovedItemId(int idx);
  }

  public static interface ProxyPagerAdapter<A extends Sections.Section>
  extends MutableBasePagerAdapter<A> {
    public abstract FragmentManager fragmentManager();
    public abstract void proxySuperSetPrimaryItem(ViewGroup container, int position, Object object);
    /**
     * PagerAdapterDelegates casts this object to PagerAdapter, so the implementation has to be
     * one.
     */
    public abstract SectionNamed internal();
    public abstract aw sectionName();
  }

  public static interface FragmentSource<A extends Sections.Section>
  extends ProxyPagerAdapter<A> {
    public final class SectionPagerAdapter extends FragmentStatePagerAdapter
    implements SectionNamed {
      /**
       * The name is captured once in the constructor, and later changes to the source's
       * sectionName are not seen.
       */
      private final aw section;
      public SectionPagerAdapter(FragmentSource<? extends Sections.Section> $this) {
        super($this.fragmentManager());
        this.section = $this.sectionName();
      }
      @Override public int getCount() {
        ad sectMap = Sections.SectionRegistry.MODULE$.sectionsNamed(
            this.sectionName());
        IndexIncrementer incl = new IndexIncrementer();
        ZeroIndexSupplier idxSrc = new ZeroIndexSupplier();
        // IndexIncrementer turns the registered SectionSource into size() + 1, and
        // ZeroIndexSupplier supplies 0 as the fallback. A source of size 3 therefore gives a count
        // of 4.
        int count = x.e(sectMap.a(incl).a(idxSrc));
        return count;
      }
      @Override public Fragment getItem(int position) {
        aw sectName = this.sectionName();
        // The section is chosen by both position and section name, so one registry can serve
        // several named adapters.
        ad<Sections.Section> creator = Sections.SectionRegistry.MODULE$.sectionFor(position, sectName);

        TaggedLogger log = TaggedLogger.forObject("InternalPagerAdapter", this);
        log.debug( new an(aj.a("getItem: id=%d, creator=%s"))
                   .format(aj.a( (Object) new Object[] { position, creator } )));
        log.verbose( new bj()
                     .f("Registry=").f( Sections.SectionRegistry.MODULE$ )
                     .toString());

        // The fragment comes from applying the section that b() takes out of the sectionFor
        // result.
        Fragment fragment = creator.b().apply();
        return fragment;
      }
      @Override public aw sectionName() {
        return section;
      }
    }
  }

  public static interface SectionNamed {
    public abstract aw sectionName();
    final class IndexIncrementer extends scala.e.f
    implements ar {
      @Override
      public final Object apply(Object o) {
        Sections.SectionSource source = (Sections.SectionSource) o;
        // This adds one to the source size. A source of size 0 still reports one page.
        return source.size() + 1;
      }
    }
    final class ZeroIndexSupplier extends scala.e.c
    implements ar {
      @Override
      public final Object apply() {
        return apply$mcI$sp();
      }
      @Override
      public final int apply$mcI$sp() {
        // getCount falls back to this value when the registry lookup yields no source.
        return 0;
      }
    }
  }
}
