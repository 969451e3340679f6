/*
 * Feeds a ViewPager whose pages are sections, built as fragments through the host activity's
 * support fragment manager. Most PagerAdapter methods forward to BasePagerAdapterOps or
 * PagerAdapterDelegates with this adapter as argument. Those helpers read and write back the state
 * kept here through the accessors: the primary fragment, the current and previous section lists,
 * and a FragmentStatePagerAdapter made on first use by SectionPagerAdapterFactory. Section lists
 * change through swapEntries, addItem and removeItem, which go to TinyFragmentAdapterOps. Page
 * titles come from the Navigator's drawer entries, matched by section id.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import jp.co.ixnerex.toolbox.fragment.BasePagerAdapterOps;
import jp.co.ixnerex.toolbox.fragment.MutableFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.PagerAdapterDelegates;
import jp.co.ixnerex.toolbox.fragment.SectionPagerAdapterFactory;
import jp.co.ixnerex.toolbox.fragment.Sections;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.fragment.TinyFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.TinyFragmentAdapterOps;

import scala.ad;
import scala.aj;
import scala.aw;
import scala.collection.ab;

public final class EntryPagerAdapter extends PagerAdapter implements MutableFragmentAdapter.FragmentSource<Section>, TinyFragmentAdapter<Section> {
    private final Navigator navigator;
    /**
     * The fragment shown as the primary page. It is held here so the helper ops can read and
     * replace it through currentPrimaryItem and setCurrentPrimaryItem.
     */
    private ad<Fragment> currentPrimaryItem;
    @Override
    public ad<Fragment> currentPrimaryItem() {
        return currentPrimaryItem;
    }
    @Override
    public void setCurrentPrimaryItem(ad<Fragment> value) {
        currentPrimaryItem = value;
    }
    @Override
    public void superSetPrimaryItem(ViewGroup container,
            int position, Object item) {
        // Calls PagerAdapter's own setPrimaryItem and skips the override further down, which
        // forwards to PagerAdapterDelegates.
        super.setPrimaryItem(container, position, item);
    }
    @Override
    public void proxySuperSetPrimaryItem(ViewGroup container,
            int position, Object item) {
        // Unlike superSetPrimaryItem, this goes through BasePagerAdapterOps rather than straight
        // to PagerAdapter.
        BasePagerAdapterOps.setPrimaryItem(this, container, position, item);
    }
    @Override
    public FragmentManager fragmentManager() {
        // navigator.host must be a FragmentActivity; any other host makes this cast throw
        // ClassCastException.
        return ((FragmentActivity) navigator.host).getSupportFragmentManager();
    }
    @Override
    public int getCount() {
        return BasePagerAdapterOps.count(this);
    }
    @Override
    public ad<Fragment> getCurrentPrimaryItem() {
        return currentPrimaryItem();
    }
    public Fragment getItem(int position) {
        return BasePagerAdapterOps.getFragment(this, position);
    }
    @Override
    public long getItemId(int position) {
        return BasePagerAdapterOps.getItemIdAt(this, position);
    }
    @Override
    public int getItemPosition(Object object) {
        return BasePagerAdapterOps.indexOf(this, object);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Takes the id of the section shown at this position, then lets PageTitleMatcher pick the
        // drawer element whose section has that id. The cast assumes the chain ends in a
        // CharSequence; on a match PageTitleMatcher yields element.title.
        int id = entries().i(position).id();
        return (CharSequence) navigator.entries.a(new PageTitleMatcher(this, id)).a(aj.MODULE$.d);
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return PagerAdapterDelegates.isViewFromObjectOf(this, view, object);
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PagerAdapterDelegates.destroyItemOf(this, container, position, object);
    }
    @Override
    public void finishUpdate(ViewGroup container) {
        PagerAdapterDelegates.finishUpdateOf(this, container);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return PagerAdapterDelegates.instantiateItemOf(this, container, position);
    }
    @Override
    public MutableFragmentAdapter.SectionNamed internal() {
        // Uses the ready adapter when the volatile flag is already set. Only the first calls take
        // the lock in createInternal.
        return (MutableFragmentAdapter.SectionNamed) (internalReady ? internalAdapter : createInternal());
    }
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        PagerAdapterDelegates.restoreStateOf(this, state, loader);
    }
    @Override
    public Parcelable saveState() {
        return PagerAdapterDelegates.saveStateOf(this);
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        PagerAdapterDelegates.setPrimaryItemOf(this, container, position, object);
    }
    @Override
    public void startUpdate(ViewGroup container) {
        PagerAdapterDelegates.startUpdateOf(this, container);
    }
    private FragmentStatePagerAdapter internalAdapter;
    private volatile boolean internalReady;

    private FragmentStatePagerAdapter createInternal() {
        // Double-checked creation: the flag is tested again under the lock, so concurrent first
        // calls build one internal adapter. internalReady is set only after internalAdapter is
        // assigned, so a reader that sees true also sees the adapter.
        synchronized (this) {
            if (! internalReady) {
               internalAdapter = SectionPagerAdapterFactory.create(this);
               internalReady = true;
            }

            return internalAdapter;
        }
    }
    /**
     * The section list saved before the latest change. This class touches it only through
     * storedBefore and setStoredBefore.
     */
    private ab<Section> previousEntries;
    /**
     * The live section list. Both entries() and internalEntries() return it, and getPageTitle
     * indexes it by page position.
     */
    private ab<Section> currentEntries;
    private final aw sectionName;
    @Override
    public int addItem(Section entry) {
        return TinyFragmentAdapterOps.addEntry(this, entry);
    }
    @Override
    public ab<Section> entries() {
        return internalEntries();
    }
    @Override
    public ab<Section> storedBefore() {
        return previousEntries;
    }
    @Override
    public void setStoredBefore(ab<Section> value) {
        previousEntries = value;
    }
    @Override
    public ab<Section> internalEntries() {
        return currentEntries;
    }
    @Override
    public void setInternalEntries(ab<Section> value) {
        currentEntries = value;
    }
    @Override
    public int justRemovedItemId(int position) {
        return TinyFragmentAdapterOps.getIdAt(this, position);
    }
    @Override
    public <B> ad<Object> optIndexOf(B item) {
        return BasePagerAdapterOps.indexOfEntry(this, item);
    }
    @Override
    public ad<Object> removeAt(int position) {
        return TinyFragmentAdapterOps.entryAt(this, position);
    }
    public ad<Object> removeItem(Section entry) {
        return TinyFragmentAdapterOps.removeEntry(this, entry);
    }
    @Override
    public aw sectionName() {
        return sectionName;
    }
    @Override
    public <B> boolean setCurrentEntry(ViewPager container, B entry) {
        return BasePagerAdapterOps.setCurrentEntry(this, container, entry);
    }
    @Override
    public ab<Section> swapEntries(ab<Section> entries) {
        // Navigator.rebuildEntries calls this with the sections EntryIdMapper derives from the new
        // drawer elements.
        return TinyFragmentAdapterOps.updateEntries(this, entries);
    }
    /**
     * Helper state is reset before any delegate can read it. sectionName always comes from
     * Sections.AutoSections (under its marker).
     */
    public EntryPagerAdapter(Navigator navigator) {
       this.navigator = navigator;
       BasePagerAdapterOps.clearCurrentPrimaryItem(this);
       TinyFragmentAdapterOps.reset(this);
       sectionName = Sections.AutoSections.MODULE$.marker;
    }

}
