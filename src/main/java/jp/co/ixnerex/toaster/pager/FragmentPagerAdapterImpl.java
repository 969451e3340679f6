/*
 * Adapts a list of sections to a ViewPager by forwarding almost every PagerAdapter call to static
 * helpers in PagerAdapterDelegates, BasePagerAdapterOps and TinyFragmentAdapterOps, passing
 * itself. The accessor methods below expose the state held in these fields. That state is the
 * section list, a stored earlier list, the current primary fragment, a map from integer ids to
 * received titles, a notify runner and a UI handler holder. Titles come in through onReceivedTitle
 * and are read back by position in getPageTitle. The wrapped FragmentStatePagerAdapter is built on
 * first use.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.fragment.BasePagerAdapterOps;
import jp.co.ixnerex.toolbox.fragment.MutableFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.PagerAdapterDelegates;
import jp.co.ixnerex.toolbox.fragment.SectionPagerAdapterFactory;
import jp.co.ixnerex.toolbox.fragment.Sections;
import jp.co.ixnerex.toolbox.fragment.TinyFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.TinyFragmentAdapterOps;
import jp.co.ixnerex.toolbox.functional.RunnableFactory;
import jp.co.ixnerex.toolbox.bundle.UiHandlers;
import jp.co.ixnerex.toolbox.bundle.UiHandlerInit;

import scala.ad;
import scala.aj;
import scala.aw;
import scala.collection.ab;
import scala.collection.c.bj;
import scala.collection.immutable.u;
import scala.collection.immutable.x;

public final class FragmentPagerAdapterImpl extends PagerAdapter
      implements MutableFragmentAdapter.FragmentSource<Sections.Section>
      , TinyFragmentAdapter<Sections.Section>
      , TitleReceiver.PagerAdapterMixin<Sections.Section>
      , UiHandlers.UiHandlerOwner
{
   private final PagerHost.PageOperator pageOperator;
   private final aw sectionName;
   /**
    * Volatile because internal() reads it outside the lock. It is set only after fragmentAdapter
    * is assigned, so a thread that sees true also sees the adapter.
    */
   private volatile boolean initialized;
   private ab<Sections.Section> before;
   /**
    * Current section list. entries() and internalEntries() both return it, and setInternalEntries
    * replaces it whole, so any edit is a swap of the reference.
    */
   private ab<Sections.Section> entries;
   private ad<Handler> uiHandler;
   private FragmentStatePagerAdapter fragmentAdapter;
   /**
    * Title map keyed by boxed int id. onReceivedTitle reassigns it, and getReceivedTitle reads
    * whatever it holds at call time.
    */
   private u<Object, String> id2title;
   private Runnable notifyRunner;
   private ad<Fragment> currentPrimaryItem;

   /**
    * Receives the operator before the operator's own constructor has finished, so it only stores
    * the reference and calls nothing on it here.
    */
   public FragmentPagerAdapterImpl(PagerHost.PageOperator pageOperator) {
      this.pageOperator = pageOperator;
      BasePagerAdapterOps.clearCurrentPrimaryItem(this);
      TinyFragmentAdapterOps.reset(this);
      // The title map must be set before any title arrives, because onReceivedTitle and
      // getReceivedTitle call methods on it with no null check.
      this.jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title_$eq((u) aj.MODULE$.a.a(x.MODULE$));
      // Built once and exposed by notifyDataSetChangedRunner; it wraps a
      // NotifyDataSetChangedFunction bound to this adapter.
      this.jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$_setter_$notifyDataSetChangedRunner_$eq(
            RunnableFactory.toRunnable(new NotifyDataSetChangedFunction(this)));
      UiHandlerInit.initUiHandler(this);
      this.sectionName = WebMasterLookup.MODULE$.sectionName;
   }

   /**
    * Pages are child fragments of the host fragment, and the cast throws a ClassCastException if
    * the host is not a Fragment. PageOperator.clearPages runs this manager's pending transactions.
    */
   @Override public FragmentManager fragmentManager() {
      return ((Fragment) pageOperator.host).getChildFragmentManager();
   }

   // created once, on first use
   private FragmentStatePagerAdapter getFragmentAdapter() {
      // Both the check and the creation sit inside the lock, so two threads racing here build only
      // one adapter.
      synchronized (this) {
         if (!this.initialized) {
            this.fragmentAdapter = SectionPagerAdapterFactory.create(this);
            this.initialized = true;
         }
      }
      return this.fragmentAdapter;
   }

   @Override public MutableFragmentAdapter.SectionNamed internal() {
      return (MutableFragmentAdapter.SectionNamed) (this.initialized ? this.fragmentAdapter : getFragmentAdapter());
   }

   @Override public ab<Sections.Section> swapEntries(ab<Sections.Section> updated) {
      return TinyFragmentAdapterOps.updateEntries(this, updated);
   }

   @Override public int addItem(Sections.Section item) {
      return TinyFragmentAdapterOps.addEntry(this, item);
   }

   public ad<Object> removeItem(Sections.Section e) {
      return TinyFragmentAdapterOps.removeEntry(this, e);
   }

   @Override public ad<Object> removeAt(int position) {
      return TinyFragmentAdapterOps.entryAt(this, position);
   }

   @Override public ab<Sections.Section> entries() {
      return this.internalEntries();
   }

   @Override public ab<Sections.Section> internalEntries() {
      return this.entries;
   }

   @Override public void setInternalEntries(ab<Sections.Section> updated) {
      this.entries = updated;
   }

   @Override public int justRemovedItemId(int position) {
      return TinyFragmentAdapterOps.getIdAt(this, position);
   }

   @Override public boolean isViewFromObject(View view, Object o) {
      return PagerAdapterDelegates.isViewFromObjectOf(this, view, o);
   }

   /**
    * Gives callers of the mixin interface PagerAdapter's own getPageTitle, which the getPageTitle
    * override in this class hides.
    */
   @Override public CharSequence jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$super$getPageTitle(int i) {
      return super.getPageTitle(i);
   }

   @Override public <B> ad<Object> optIndexOf(B e) {
      return BasePagerAdapterOps.indexOfEntry(this, e);
   }

   @Override public void startUpdate(ViewGroup container) {
      PagerAdapterDelegates.startUpdateOf(this, container);
   }

   @Override public Object instantiateItem(ViewGroup container, int position) {
      return PagerAdapterDelegates.instantiateItemOf(this, container, position);
   }

   @Override public void destroyItem(ViewGroup container, int position, Object o) {
      PagerAdapterDelegates.destroyItemOf(this, container, position, o);
   }

   @Override public void setPrimaryItem(ViewGroup container, int position, Object o) {
      PagerAdapterDelegates.setPrimaryItemOf(this, container, position, o);
   }

   /**
    * Direct route to the base PagerAdapter.setPrimaryItem, needed because setPrimaryItem here is
    * overridden to delegate. proxySuperSetPrimaryItem goes through BasePagerAdapterOps instead.
    */
   @Override public void superSetPrimaryItem(
         ViewGroup container, int position, Object o) {
      super.setPrimaryItem(container, position, o);
   }

   @Override public void proxySuperSetPrimaryItem(
         ViewGroup container, int position, Object o) {
      BasePagerAdapterOps.setPrimaryItem(this, container, position, o);
   }

   @Override public void finishUpdate(ViewGroup container) {
      PagerAdapterDelegates.finishUpdateOf(this, container);
   }

   @Override public void restoreState(Parcelable state, ClassLoader loader) {
      PagerAdapterDelegates.restoreStateOf(this, state, loader);
   }

   @Override public Parcelable saveState() {
      return PagerAdapterDelegates.saveStateOf(this);
   }

   @Override public <B> boolean setCurrentEntry(ViewPager pager, B entry) {
      return BasePagerAdapterOps.setCurrentEntry(this, pager, entry);
   }

   @Override public ad<Fragment> getCurrentPrimaryItem() {
      return this.currentPrimaryItem();
   }

   @Override public ad<Fragment> currentPrimaryItem() {
      return this.currentPrimaryItem;
   }

   @Override public void setCurrentPrimaryItem(
         ad<Fragment> primaryItem) {
      this.currentPrimaryItem = primaryItem;
   }

   public Fragment getItem(int position) {
      return BasePagerAdapterOps.getFragment(this, position);
   }

   @Override public long getItemId(int position) {
      return BasePagerAdapterOps.getItemIdAt(this, position);
   }

   @Override public int getItemPosition(Object o) {
      return BasePagerAdapterOps.indexOf(this, o);
   }

   @Override public int getCount() {
      return BasePagerAdapterOps.count(this);
   }

   @Override public ab<Sections.Section> storedBefore() {
      return this.before;
   }

   @Override public void setStoredBefore(ab<Sections.Section> before) {
      this.before = before;
   }

   @Override public u<Object, String> jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title() {
      return this.id2title;
   }

   @Override public void jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title_$eq(u<Object, String> id2title) {
      this.id2title = id2title;
   }

   @Override public Runnable notifyDataSetChangedRunner() {
      return this.notifyRunner;
   }

   @Override public void jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$_setter_$notifyDataSetChangedRunner_$eq(
         Runnable runner) {
      this.notifyRunner = runner;
   }

   @Override public ad<Handler> getUiHandler() {
      return this.uiHandler;
   }

   @Override public void jp$co$ixnerex$toolbox$scala$os$UiHandler$Owner$_setter_$getUiHandler_$eq(ad handler) {
      this.uiHandler = handler;
   }

   /**
    * For id 7 and title "News", the result of the map's a(7, "News") becomes the new title map.
    * The whole map is then logged at verbose level, and a PostNotifyFunction for this adapter is
    * handed to the UI handler holder's g. The map is replaced before that hand-over, so anything
    * run from it sees the new map.
    */
   @Override public void onReceivedTitle(int id, String title) {
      this.jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title_$eq(
            this.jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title()
                  .a(Integer.valueOf(id), title));
      TaggedLogger.forObject("TitleReceiver.PagerAdapter", this)
            .verbose(new bj().f("onReceivedTitle: ")
                  .f((Object) this.jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title())
                  .toString());
      this.getUiHandler().g(new PostNotifyFunction(this));
   }

   /**
    * getReceivedTitle is evaluated twice, once for the debug log and once for the result. The
    * result passes a GetPageTitleFunction for this position to a and is cast to CharSequence.
    */
   @Override public CharSequence getPageTitle(int position) {
      TaggedLogger.forObject("TitleReceiver.PagerAdapter", this)
            .debug(new bj().f("getPageTitle(").f(Integer.valueOf(position)).f("): ")
                  .f(this.getReceivedTitle(position)).toString());
      return (CharSequence) this.getReceivedTitle(position).a(new GetPageTitleFunction(this, position));
   }

   /**
    * Looks the position up in the current entries through lift, passes the result through
    * CreatorIdFunction with a, then through LookupTitleFunction over the title map with b. The map
    * is read on each call, so a title received after a page was first shown appears on the next
    * call.
    */
   @Override public ad<String> getReceivedTitle(int position) {
      return ((ad) this.entries().lift().apply(position)).a(new CreatorIdFunction())
            .b(new LookupTitleFunction(this.jp$co$ixnerex$toaster$general$webwins$TitleReceiver$PagerAdapterMixin$$mId2title()));
   }

   @Override public aw sectionName() {
      return this.sectionName;
   }
}
