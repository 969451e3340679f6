/*
 * Forwards PagerAdapter lifecycle calls from a ProxyPagerAdapter to the adapter returned by its
 * internal(). Positions are translated before they are forwarded: instantiation uses
 * getItemId(position) and destruction uses justRemovedItemId(position), so the internal adapter is
 * keyed by ids rather than by current positions. setPrimaryItem is the only call that also runs
 * the proxy's own parent behaviour first. Its position is passed on untranslated.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterDelegates {
    public static Parcelable saveStateOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this) {
      PagerAdapter internal = getInternalOf($this);
      return internal.saveState();
    }
    public static Object instantiateItemOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this,
        ViewGroup container, int position) {
      PagerAdapter internal = getInternalOf($this);
      long itemId = $this.getItemId(position);
      // the internal adapter is addressed by item id rather than by position
      return internal.instantiateItem(container, (int) itemId);
    }
    public static void restoreStateOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this,
        Parcelable state, ClassLoader loader) {
      PagerAdapter internal = getInternalOf($this);
      internal.restoreState(state, loader);
    }
    public static void startUpdateOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this,
        ViewGroup container) {
      PagerAdapter internal = getInternalOf($this);
      internal.startUpdate(container);
    }
    public static void destroyItemOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this,
        ViewGroup container, int position, Object object) {
      MutableFragmentAdapter.MutableBasePagerAdapter<? extends Sections.Section> mutThis = $this;
      PagerAdapter internal = getInternalOf($this);
      // Destruction is keyed through justRemovedItemId rather than getItemId. This matches the
      // id-based instantiation above.
      int itemId = mutThis.justRemovedItemId(position);
      internal.destroyItem(container, itemId, object);
    }
    public static boolean isViewFromObjectOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this,
        View view, Object object) {
      PagerAdapter internal = getInternalOf($this);
      // No translation is needed here because the object itself identifies the page.
      return internal.isViewFromObject(view, object);
    }
    public static void finishUpdateOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this,
        ViewGroup container) {
      PagerAdapter internal = getInternalOf($this);
      internal.finishUpdate(container);
    }
    public static void setPrimaryItemOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this,
        ViewGroup container, int position, Object object) {
      // The proxy's own parent setPrimaryItem runs before the internal adapter's, and both receive
      // the same position.
      $this.proxySuperSetPrimaryItem(container, position, object);

      PagerAdapter internal = getInternalOf($this);
      internal.setPrimaryItem(container, position, object);
    }

    private static PagerAdapter getInternalOf(MutableFragmentAdapter.ProxyPagerAdapter<? extends Sections.Section> $this) {
      // A ClassCastException is thrown if internal() does not return a PagerAdapter.
      PagerAdapter innerAdapter = ((PagerAdapter) $this.internal());
      return innerAdapter;
    }
}
