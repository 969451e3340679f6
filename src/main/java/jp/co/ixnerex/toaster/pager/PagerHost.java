/*
 * Defines the host of a group of web pages shown in a ViewPager, along with the pieces that run on
 * it. PageOperator creates its own FragmentPagerAdapterImpl to hold the section list and keeps
 * created WebViews in a separate list. It finds its ViewPager inside the host fragment's view,
 * using operatorId as the view id. PageChangeListener acts on the activity's options menu when a
 * page is selected. EmptyStateObserver shows or hides a container view and picks the action bar
 * title by whether exactly one page exists. Every part casts the host to Fragment.
 */
package jp.co.ixnerex.toaster.pager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.PrefsAccess;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.fragment.MutableFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.Sections;
import jp.co.ixnerex.toolbox.fragment.TinyFragmentAdapter;
import jp.co.ixnerex.toolbox.functional.Tapper;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.as;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;
import scala.collection.immutable.x;
import scala.e.w;

public interface PagerHost {
   Resources getResources();
   PageStore getOperator();

   public static abstract class PageOperator implements PageStore {
      public final PagerHost host;
      public final int operatorId;
      /**
       * WebViews made by createPageFor; pageSignal searches this list by creator.
       */
      private bk<WebView> webViews;
      /**
       * Built with this operator as its owner, so adapter and operator refer to each other.
       * creatorIdStream and getCreatorIds read from it.
       */
      public final MutableFragmentAdapter.FragmentSource<Sections.Section> adapter;

      public PageOperator(PagerHost host, final int operatorId) {
         this.operatorId = operatorId;
         this.host = host;
         this.setPages((bk) bl.MODULE$.a(x.MODULE$));
         this.adapter = new FragmentPagerAdapterImpl(this);
      }

      @Override
      public final boolean containsCreator(Sections.Section creator) {
         return this.creatorIdStream().entries().e(creator) >= 0;
      }

      @Override
      public final int indexOfCreator(Sections.Section creator) {
         // Despite its name, this adds the creator through the adapter's addItem. It then hands a
         // SetCurrentItemFunction for the new position to the result of pagerSignal, and returns
         // the position in any case. FindActivityFunction and createPageFor both rely on the add.
         int newIndex = this.creatorIdStream().addItem(creator);
         this.pagerSignal().g(new SetCurrentItemFunction(newIndex));
         return newIndex;
      }

      @Override
      public final void removeCreator(Sections.Section creator) {
         this.creatorIdStream().optIndexOf(creator).g(new RemoveAtFunction(this));
      }

      @Override
      public final WebView createPageFor(Sections.Section creator, Context context) {
         // The WebView is built from the creator id and stored before the creator is added.
         // clearPages then runs pending fragment work from that add before the view is returned.
         WebView pageView = this.createPage(creator.id(), context);
         this.setPages(this.getPages().a(pageView, bl.MODULE$.a()));
         this.indexOfCreator(creator);
         this.clearPages();
         return pageView;
      }

      @Override
      public final void setCreatorIds(bk<Sections.Section> creators) {
         // Meant for a fresh adapter: the boolean passed to aj.a is whether the adapter holds no
         // pages. Each creator is then handed to an AddPageFunction.
         aj.a(this.creatorIdStream().getCount() == 0);
         creators.a(new AddPageFunction(this));
      }

      @Override
      public final void clearPages() {
         // Removes nothing. It runs the child fragment manager's pending transactions at once,
         // which Android requires to happen on the main thread.
         this.adapter.fragmentManager().executePendingTransactions();
      }

      /**
       * Example: with webIndex R.string.browser_url_default, traits offering the setting and a
       * saved home page preference, that page becomes the title; if the preference is empty or
       * absent, the resource string is used. Any other non-zero webIndex is titled with its own
       * string. The creator is returned whether or not a title was set.
       */
      public final Sections.Section createItem(int webIndex, WebMaster master) {
         Sections.Section creator = master.newCreator();
         TitleMap titles = master.homepages();
         Resources resources = this.host.getResources();
         // the home page set in Settings takes the default one's place where the traits offer it
         String homepage = webIndex == R.string.browser_url_default && TraitsHolder.getTraits().isHomepageSetting()
               ? PrefsAccess.getDefaultPreferences(((Fragment) this.host).getActivity()).getString(resources.getString(R.string.preference_key_browser_url), null) : null;
         // a zero resource id leaves the title unset
         if (webIndex != 0)
            titles.setTitle(creator, TextUtils.isEmpty(homepage) ? resources.getString(webIndex) : homepage);
         return creator;
      }

      public final void addPage(int webIndex, WebMaster master) {
         Sections.Section creator = this.createItem(webIndex, master);
         ((TinyFragmentAdapter) adapter).addItem(creator);
      }

      @Override
      public final ad<ViewPager> pagerSignal() {
         // operatorId doubles as the pager's view id inside the host fragment's view. A view with
         // that id that is not a ViewPager makes the cast throw.
         return ae.a(((Fragment) this.host).getView())
               .b(new scala.e.f() {
                  @Override
                  public Object apply(Object v1) {
                     ValueWrapper wrapper = WrapperFactory.wrap((ViewPager) ((View) v1).findViewById(operatorId));
                     scala.d.e tag = scala.d.f.MODULE$.a(ViewPager.class);
                     TypeMarkerFactory.create();
                     return wrapper.castTo(tag);
                  }
               });
      }

      @Override
      public final ad<WebView> pageSignal(Sections.Section creator) {
         // A negative index from g means no page matches, and ac.MODULE$ is returned. Otherwise
         // the WebView at that index is wrapped in as, with a ShiftPagesFunction built on the same
         // index.
         int index = this.getPages().g(new MatchesCreatorIdFunction(creator));
         return index < 0 ? (ad<WebView>) (ad) ac.MODULE$
               : Tapper.tap(new as<WebView>(this.getPages().i(index)), new ShiftPagesFunction(this, index));
      }

      @Override public final bk<WebView> getPages() {
         return this.webViews;
      }
      @Override public final void setPages(bk<WebView> webViews) {
         this.webViews = webViews;
      }

      @Override public final bk<Sections.Section> getCreatorIds() {
         return this.creatorIdStream().entries();
      }

      @Override public final MutableFragmentAdapter.FragmentSource<Sections.Section> creatorIdStream() {
         return this.adapter;
      }

      @Override public final String getName() {
         return new bj().f("PageOperator.")
               .f(this.operatorId)
               .f(".entries").toString();
      }
   }

   public static final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
      private final PagerHost host;
      public PageChangeListener(PagerHost host) {
         this.host = host;
      }

      @Override
      public void onPageSelected(int position) {
         // The host is cast to Fragment for getActivity, and the activity is cast to
         // FragmentActivity before supportInvalidateOptionsMenu is called.
         ae.a(((Fragment) this.host).getActivity()).g(new scala.e.f() {
            @Override
            public Object apply(Object a) {
               ((FragmentActivity) a).supportInvalidateOptionsMenu();
               return w.a;
            }
         });
      }
   }

   public static final class EmptyStateObserver extends DataSetObserver {
      private final PagerHost host;
      /**
       * viewId names the container view that is shown or hidden; titleResId is the action bar
       * title used whenever the page count is not one.
       */
      public final int viewId;
      public final int titleResId;

      public EmptyStateObserver(PagerHost host, int viewId, int titleResId) {
         this.viewId = viewId;
         this.titleResId = titleResId;
         this.host = host;
      }

      @Override public final void onChanged() {
         this.refresh();
      }

      @Override public final void onInvalidated() {
         this.refresh();
      }

      /**
       * Example: with one page, singlePage is true, VisibilityFunction passes false to
       * ViewUtils.visibilityOf, and SetTitleFunction uses page 0's title. With zero or two pages
       * it passes true, and the title comes from titleResId. onChanged and onInvalidated both land
       * here.
       */
      private void refresh() {
         MutableFragmentAdapter.FragmentSource<Sections.Section> source = this.host.getOperator().creatorIdStream();
         boolean singlePage = source.getCount() == 1;
         this.findContainerView().g(new VisibilityFunction(singlePage));
         ValueWrapper activity = WrapperFactory.wrap(((Fragment) this.host).getActivity());
         scala.d.e tag = scala.d.f.MODULE$.a(AppCompatActivity.class);
         TypeMarkerFactory.create();
         activity.castTo(tag).g(new SetTitleFunction(this, source, singlePage));
      }

      private ad<View> findContainerView() {
         return ae.a(((Fragment) this.host).getView())
               .a(new scala.e.f() {
                  @Override
                  public Object apply(Object v1) {
                     return ((View) v1).findViewById(viewId);
                  }
               });
      }
   }
}
