/*
 * A support-library fragment that shows web pages and a help menu whose items open help URLs. Most
 * lifecycle callbacks are routed to shared helpers (WebFragmentHelper, WebViewFragmentActions,
 * OptionsMenuSupport, FragmentTrackingHelper), while Fragment's own implementations stay reachable
 * under other names such as restoreState, bindActivity and onPaused. Help entries come from
 * HelpLoader and are cached per fragment in a lazily built HelpHolder, and the logger is created
 * lazily in the same way. The pool, the view list and the page URLs that the helpers work on are
 * stored in, or reached through, this fragment.
 */
package jp.co.ixnerex.toaster.browser;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import scala.ab;
import scala.ad;
import scala.ae;
import scala.ai;
import scala.aj;
import scala.ar;
import scala.as;
import scala.bb;
import scala.collection.bk;
import scala.collection.bl;
import scala.e.w;
import scala.e.x;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.ActivityContracts;
import jp.co.ixnerex.toaster.controller.ControllerHandlers;
import jp.co.ixnerex.toaster.html5video.WebViewFragment;
import jp.co.ixnerex.toaster.html5video.WebViewFragmentActions;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuHost;
import jp.co.ixnerex.toolbox.actionbar.OptionsMenuSupport;
import jp.co.ixnerex.toolbox.analytics.FragmentTrackable;
import jp.co.ixnerex.toolbox.analytics.FragmentTrackingHelper;
import jp.co.ixnerex.toolbox.functional.Tapper;
import jp.co.ixnerex.toolbox.webview.fragment.ViewStateKey;
import jp.co.ixnerex.toolbox.webview.fragment.WebFragmentHelper;
import jp.co.ixnerex.toolbox.webview.fragment.WebViewPool;

public class WebFragment extends Fragment
  implements WebViewFragment, ActivityContracts.ActivityListener, FragmentTrackable, OptionsMenuHost
{
   /**
    * Set only after toolbox is written inside the lock; because the flag is volatile, a true read
    * in getLogger also makes that toolbox write visible.
    */
   private volatile boolean initialized;
   private TaggedLogger toolbox;
   private WebViewPool config;
   /**
    * Written by setViewState and returned by getUrls.
    */
   private as<String> pageUrls;

   /**
    * Creates a BrowserWebView for the current activity and has ViewConfigurer give it a download
    * listener, a VideoChromeClient and a BrowserViewClient, all tied to this fragment, before
    * Tapper.tap's result is returned.
    */
   @Override
   public final WebView getLoadedView()
     {
        Tapper tapper = Tapper.MODULE$;
        
        FragmentActivity fragActivity = getActivity();
        BrowserInit browserInit = BrowserInit.MODULE$;
        final class ViewConfigurer extends scala.e.f
          implements ar
        {
           @Override
           public final Object apply(Object obj)
             {
                WebView view = (WebView) obj;
                // makes sure the help holder exists before the view is wired up
                WebFragment.this.getHolder();
                DownloadHandlerFactory downloads = DownloadHandlerFactory.MODULE$;
                view.setDownloadListener(DownloadHandlerFactory.create(WebFragment.this, WebFragment.this.getActivity()));
                view.setWebChromeClient(new VideoChromeClient(WebFragment.this));
                view.setWebViewClient(new BrowserViewClient(WebFragment.this));
                return w.a;
             }
        }
        return Tapper.tap(new BrowserWebView(fragActivity, 0),
                          new ViewConfigurer());
     }
   
   @Override
   public final ad getUrls()
     {
        return pageUrls;
     }
   
   /**
    * Slow path of getLogger: it re-checks initialized under the lock, so two threads racing past
    * the unlocked check still create the logger once.
    */
   private TaggedLogger createToolbox()
     {
        synchronized (this)
          {
             if (!initialized)
               {
                  toolbox = TaggedLogger.tagFor(this);
                  initialized = true;
               }
             w localw = w.a;
          }
        return toolbox;
     }
   
   /**
    * Gives Fragment's own onCreateView, which the onCreateView override below never calls because
    * it routes to WebFragmentHelper instead.
    */
   @Override
   public final View createView(LayoutInflater inflater, ViewGroup group,
                                Bundle savedInstanceState)
     {
        return super.onCreateView(inflater, group, savedInstanceState);
     }
   
   /**
    * The fragment contributes one menu resource, R.menu.browser.
    */
   @Override
   public final bk<Object> overlays()
     {
        bl seqModule = bl.MODULE$;
        aj arrayModule = aj.MODULE$;
        return (bk) seqModule.a(aj.a(new int[]{ R.menu.browser }));
     }
   
   /**
    * bindActivity, restoreState, setupMenu and inflateMenu each call only the matching Fragment
    * method; onAttach reaches Fragment.onAttach through bindActivity.
    */
   @Override
   public final void bindActivity(Activity activity)
     {
        super.onAttach(activity);
     }
   @Override
   public final void onResume2()
     {
        WebViewFragmentActions.refreshPage(this);
     }
   @Override
   public final void restoreState(Bundle savedInstanceState)
     {
        super.onCreate(savedInstanceState);
     }
   @Override
   public final void setupMenu(Menu menu)
     {
        super.onPrepareOptionsMenu(menu);
     }
   @Override
   public final void inflateMenu(Menu menu, MenuInflater inflater)
     {
        super.onCreateOptionsMenu(menu, inflater);
     }
   /**
    * The pool is stored here and read back by getPool; WebFragmentHelper.initPool is given this
    * fragment in the constructor.
    */
   @Override
   public final void setPool(WebViewPool newPool)
     {
        config = newPool;
     }
   
   @Override
   public final void setViews(ad<WebView> views)
     {
        WebFragmentHelper.setViews(this, views);
     }
   @Override
   public final void setViewState(as newUrls)
     {
        pageUrls = newUrls;
     }
   /**
    * There are three visibility paths: setUserVisible calls Fragment's own, setUserVisibleHint2
    * goes to WebViewFragmentActions, and the setUserVisibleHint override goes to
    * FragmentTrackingHelper.
    */
   @Override
   public final void setUserVisible(boolean visible)
     {
        super.setUserVisibleHint(visible);
     }
   @Override
   public final boolean handleMenuItem(MenuItem item)
     {
        return super.onOptionsItemSelected(item);
     }
   @Override
   public final boolean isOverlaidBy(bk<Object> bk)
     {
        return OptionsMenuSupport.isFragmentOverlaid(this, bk);
     }
   @Override
   public final void onShow()
     {
        FragmentTrackingHelper.trackScreen(this);
     }
   /**
    * The fast path reads the volatile flag without locking; only the first calls fall into
    * createToolbox.
    */
   @Override
   public final TaggedLogger getLogger()
     {
        if (initialized)
          return toolbox;
        return createToolbox();
     }
   @Override
   public final void onSaveState(Bundle outState)
     {
        super.onSaveInstanceState(outState);
     }
   @Override
   public final void setUserVisibleHint2(boolean isUserVisible)
     {
        WebViewFragmentActions.setUserVisibleHint(this, isUserVisible);
     }
   @Override
   public final void prepareWebView()
     {
        WebFragmentHelper.onResume(this);
     }
   @Override
   public final void reload()
     {
        WebViewFragmentActions.reloadPage(this);
     }
   @Override
   public final boolean canGoBack()
     {
        return WebViewFragmentActions.canGoBackAction(this);
     }
   @Override
   public final boolean canGoForward()
     {
        return WebViewFragmentActions.canGoForwardAction(this);
     }
   @Override
   public final WebViewPool getPool()
     {
        return config;
     }
   
   @Override
   public Handler getActyCmdHandler()
     {
        return ControllerHandlers.getActivityHandler(this);
     }
   /**
    * onDestroyed, onViewDestroyed, onPaused and onResumed call only Fragment's versions, while the
    * onDestroy, onDestroyView, onPause and onResume overrides go to helpers.
    */
   @Override
   public final void onDestroyed()
     {
        super.onDestroy();
     }
   @Override
   public final void onViewDestroyed()
     {
        super.onDestroyView();
     }
   @Override
   public final void onPaused()
     {
        super.onPause();
     }
   @Override
   public final void onResumed()
     {
        super.onResume();
     }
   
   /**
    * The states, the view list and the current WebView are all computed by WebFragmentHelper from
    * this fragment.
    */
   @Override
   public final ad<ViewStateKey> getStates()
     {
        return WebFragmentHelper.mapUrls(this);
     }
   
   @Override
   public final ad<WebView> getViews()
     {
        return WebFragmentHelper.getViews(this);
     }
   
   @Override
   public final WebView getWebView()
     {
        return WebFragmentHelper.getWebView(this);
     }
   
   /**
    * Lazily created by getHolder; volatile for the same unlocked check that is used with the
    * logger.
    */
   private volatile HelpHolder holder;
   
   /**
    * Both helpers receive the fragment during construction, pool setup first, before any lifecycle
    * callback runs.
    */
   public WebFragment()
     {
        WebFragmentHelper.initPool(this);
        WebViewFragmentActions.saveViewState(this);
     }
   
   /**
    * Re-checks holder under the lock so that concurrent first calls share one HelpHolder.
    */
   private HelpHolder createHolder()
     {
        synchronized (this)
          {
             if (holder == null)
               holder = new HelpHolder();
             w localw = w.a;
          }
        return holder;
     }
   
   public final HelpHolder getHolder()
     {
        if (holder == null)
          return createHolder();
        return holder;
     }
   
   @Override
   public void onActivityCreated(Bundle savedInstanceState)
     {
        super.onActivityCreated(savedInstanceState);
        
        // Only a fresh start loads a help page; when the fragment is recreated from a saved
        // bundle, this step is skipped.
        if (savedInstanceState == null)
          {
             final class UrlLoader extends scala.e.f
               implements ar
             {
                @Override
                public final Object apply(Object obj)
                  {
                     String url = (String) obj;
                     WebViewFragmentActions.loadUrl(WebFragment.this, url);
                     return w.a;
                  }
             }
             
             final class UrlSelector extends scala.e.f
               implements ar
             {
                @Override
                public final Object apply(Object prod)
                  {
                     return (String) ((bb) prod).c;
                  }
             }
             
             // Reads entries through the cached HelpHolder, picks URLs with UrlSelector (the
             // entry's c value, cast to String) and passes them to UrlLoader.
             WebFragment.this.getHolder().getHelpList().entries.C().a(new UrlSelector())
                  .g(new UrlLoader());
          }
     }
   
   @Override
   public void onAttach(Activity activity)
     {
        bindActivity(activity);
     }
   
   @Override
   public void onCreate(Bundle savedInstanceState)
     {
        OptionsMenuSupport.onFragmentCreated(this, savedInstanceState);
     }
   
   /**
    * Adds one menu item per help entry unless OptionsMenuSupport reports the fragment as overlaid
    * for its activity.
    */
   @Override
   public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater)
     {
        OptionsMenuSupport.onCreateOptionsMenu(this, menu, inflater);
        aj arrayModule = aj.MODULE$;
        if (!OptionsMenuSupport.isFragmentOverlaid(this,
                                                   aj.a((Object) new Object[]{WebFragment.this.getActivity()})))
          {
             HelpLoader loader = HelpLoader.MODULE$;
             final class NonNullEntry extends scala.e.f
               implements ar
             {
                @Override
                public final Object apply(Object obj)
                  {
                     return (bb) obj != null;
                  }
             }
             
             final class MenuAdder extends scala.e.f
               implements ar
             {
                @Override
                public final Object apply(Object obj)
                  {
                     bb entry = (bb) obj;
                     if (entry == null)
                       throw new ab(entry);
                     
                     int id = x.e(entry.a);
                     String title = (String) entry.b;
                     return menu.add(0, id, 0, title);
                  }
             }
             
             // Reloads the help list from resources on every call instead of using HelpHolder.
             // Null entries are screened by NonNullEntry, and MenuAdder adds each remaining entry
             // as group 0, order 0, with the entry's a value as the item id and b as the title.
             HelpLoader.loadHelpList(getResources()).entries.i(new NonNullEntry())
                  .a(new MenuAdder());
          }
     }
   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState)
     {
        return WebFragmentHelper.onCreateView(this, inflater, container, savedInstanceState);
     }
   
   /**
    * onCreateView, onDestroy, onDestroyView, onPause and onSaveInstanceState hand the whole
    * callback to WebFragmentHelper without calling Fragment's own version here.
    */
   @Override
   public void onDestroy()
     {
        WebFragmentHelper.onDestroy(this);
     }
   
   @Override
   public void onDestroyView()
     {
        WebFragmentHelper.onDestroyView(this);
     }
   
   /**
    * Example: choosing the item with id R.id.action_help_2 matches the entry HelpLoader built with
    * that id, and its URL goes to UrlLoader. When the lookup chain yields false, the || passes the
    * item to WebViewFragmentActions.handleMenuSelection; when it yields true, that call is
    * skipped.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item)
     {
        final WebFragment fragFragment = WebFragment.this;
        
        int selectedId = item.getItemId();
        
        // Uses the cached list, so the ids here match those HelpLoader assigned when the menu was
        // built from the same resources.
        HelpList helpList = fragFragment.getHolder().getHelpList();
        
        final class HelpIndexer extends scala.e.f
          implements ar
          {
             @Override
             public final Object apply(Object obj)
               {
                  bb entry = (bb) obj;
                  
                  ai.d arrowModule = ai.d.MODULE$;
                  aj predefModule = aj.MODULE$;
                  // Each entry is reduced to its id (a) and URL (c), the form that the lookup
                  // below is keyed by.
                  return ai.d.a(aj.c(entry.a), entry.c);
               }
          }
        
        final class UrlLoader extends scala.e.f
          implements ar
          {
             @Override
             public final Object apply(Object obj)
               {
                String url = (String) obj;
                WebViewFragmentActions.loadUrl(fragFragment, url);
                return w.a;
               }
          }
        
        // help items map their menu id to a help URL, which is opened when selected
        return
          ((scala.collection.immutable.u) aj.MODULE$.a.a(helpList.entries.b(new HelpIndexer(),
                                                                           bl.MODULE$.a())))
             .e(Integer.valueOf(selectedId))
             .a(new UrlLoader())
             .c()
          ||
          WebViewFragmentActions.handleMenuSelection(this, item);
     }
   
   @Override
   public void onPause()
     {
        WebFragmentHelper.onPause(this);
     }
   
   /**
    * Runs the shared menu setup first, then hides R.id.action_help via ItemHider; Menu.findItem
    * returns null when that item is absent.
    */
   @Override
   public void onPrepareOptionsMenu(Menu menu)
     {
        WebViewFragmentActions.setupMenuItems(this, menu);
        final class ItemHider extends scala.e.f
          implements ar
        {
           @Override
           public final Object apply(Object obj)
             {
                return ((MenuItem) obj).setVisible(false);
             }
        }
        
        ae optionModule = ae.MODULE$;
        ae.a(menu.findItem(R.id.action_help)).g(new ItemHider());
     }
   
   /**
    * Resume goes to FragmentTrackingHelper; WebFragmentHelper.onResume is reached through
    * prepareWebView instead.
    */
   @Override
   public void onResume()
     {
        FragmentTrackingHelper.resumeFragment(this);
     }
   
   @Override
   public void onSaveInstanceState(Bundle outState)
     {
        WebFragmentHelper.saveInstanceState(this, outState);
     }
   
   @Override
   public void setUserVisibleHint(boolean isUserVisible)
     {
        FragmentTrackingHelper.setVisibleHint(this, isUserVisible);
     }
   
   /**
    * Caches one HelpList per fragment. The first getHelpList call loads it under the lock and sets
    * loaded after helpList, so later unlocked reads of the volatile flag see the finished list.
    * Loading uses the fragment's resources, so that first call needs the fragment attached to an
    * activity.
    */
   public final class HelpHolder
     {
        private HelpList helpList;
        private volatile boolean loaded;
        
        private HelpList loadHelpList()
          {
             synchronized (this)
               {
                  if (!loaded)
                    {
                       HelpLoader loader = HelpLoader.MODULE$;
                       helpList = HelpLoader.loadHelpList(WebFragment.this.getResources());
                       loaded = true;
                    }
                  w localw = w.a;
               }
             return helpList;
          }
        
        public final HelpList getHelpList()
          {
             if (loaded)
               return helpList;
             return loadHelpList();
          }
     }
}
