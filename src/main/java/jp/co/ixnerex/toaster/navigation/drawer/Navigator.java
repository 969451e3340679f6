/*
 * Keeps a navigation drawer list and a swipe-less content pager showing the same sections. The
 * host must be a Context, an AppCompatActivity and an ActionModeHost, plus a UiHandlerProvider for
 * the delayed tasks. The constructor finds the drawer layout, list and pager views, creates both
 * adapters, and wraps three tasks as Runnables. rebuildEntries reloads the elements from
 * DrawerElements; only when they changed does it swap the pager's sections and refill the list.
 * Drawer clicks select a pager page, page changes check the matching row and post a title refresh,
 * and the drawer toggle is built on the first getToggle call.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.fragment.MutableFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.fragment.TinyFragmentAdapter;
import jp.co.ixnerex.toolbox.functional.RunnableFactory;
import jp.co.ixnerex.toolbox.bundle.UiHandlers.UiHandlerProvider;
import jp.co.ixnerex.toolbox.actionbar.ActionModeHost;
import jp.co.ixnerex.toolbox.actionbar.DrawerToggle;
import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import scala.ad;
import scala.ar;
import scala.ay;
import scala.be;
import scala.collection.ab;
import scala.collection.ac;
import scala.collection.immutable.x;
import scala.e.d;
import scala.e.f;
import scala.e.w;

public final class Navigator {
    final DrawerLayout drawerLayout;
    final Runnable closeDrawerTask;
    final Runnable updateTitleTask;
    final Runnable rebuildTask;

    /**
     * The current drawer elements. rebuildEntries replaces them only when it finds a different
     * list, and EntryPagerAdapter reads page titles from them.
     */
    ab<DrawerListElement> entries;
    final ListView drawerList;
    final DrawerAdapter listAdapter;
    final SwipelessViewPager contentPager;
    /**
     * Assigned an EntryPagerAdapter in the constructor. rebuildEntries and PageChangeListener cast
     * it to TinyFragmentAdapter.
     */
    final MutableFragmentAdapter.FragmentSource<Section> pagerAdapter;

    public final ActionModeHost host;

    public Navigator(final ActionModeHost host) {
        this.host = host;
        // context is set before DrawerAdapter is built from it, so the host must also be a
        // Context.
        context = (Context) host;
        AppCompatActivity activity;

        entries = (ab) be.MODULE$.a.a(x.MODULE$);
        listAdapter = new DrawerAdapter(context);
        activity = (AppCompatActivity) host;
        drawerList = (ListView) activity.findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        contentPager = (SwipelessViewPager) activity.findViewById(R.id.content_frame);
        pagerAdapter = new EntryPagerAdapter(this);

        // rebuildTask only calls rebuildEntries, which lets a rebuild be posted to a Handler.
        rebuildTask = RunnableFactory.toRunnable(new d() {
            @Override
            public Object apply() {
                apply$mcV$sp();
                return w.a;
            }

            @Override
            public void apply$mcV$sp() {
                rebuildEntries();
            }
        });
        closeDrawerTask = RunnableFactory.toRunnable(new d() {
            @Override
            public Object apply() {
                apply$mcV$sp();
                return w.a;
            }

            @Override
            public void apply$mcV$sp() {
                // The task can fire after the user has already closed the drawer, so it acts only
                // while the start drawer is open.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawers();
                }
            }
        });

        updateTitleTask = RunnableFactory.toRunnable(new d() {
            @Override
            public Object apply() {
                apply$mcV$sp();
                return w.a;
            }

            @Override
            public void apply$mcV$sp() {
                // getToggle is resolved when the task runs, so its first run may create the
                // PagerDrawerToggle.
                getToggle().updateActionBarTitle(getToggle().updateActionBarTitle$default$1());
            }
        });
    }

    private final Context context;

    /**
     * Volatile so getToggle can check it without taking the lock in createToggle.
     */
    private volatile boolean toggleCreated = false;
    private DrawerToggle drawerToggle;

    /**
     * Same double-checked pattern as EntryPagerAdapter.createInternal. Only one PagerDrawerToggle
     * is built, and the flag is set after the field, so a true read also sees the toggle.
     */
    private DrawerToggle createToggle() {
        synchronized (this) {
           if (!toggleCreated) {
               drawerToggle = new PagerDrawerToggle(this);
               toggleCreated = true;
           }

           return drawerToggle;
        }
    }

    public final void closeActionMode() { host.finishActionMode(); }

    /**
     * The drawer is not closed here. The function given to the UI handler posts closeDrawerTask to
     * run 1000 ms later.
     */
    public final void scheduleDrawerClose() {
        UiHandlerProvider provider = (UiHandlerProvider)host;
        provider.getUiHandler().g(new f<Handler, Object>() {
            // milliseconds
            private final int delay = 1000;
            @Override
            public Object apply(Handler handler) {
                return handler.postDelayed(closeDrawerTask, delay);
            }
        });
    }

    /**
     * When registered on contentPager, it keeps the action mode, the action bar title and the
     * checked drawer row in step with the visible page.
     */
    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(final int position) {
            // An action mode left from the previous page is finished before anything else.
            closeActionMode();
            ((UiHandlerProvider)host).getUiHandler().g(new f<Handler, Object>() {
                // milliseconds
                private final int delay = 50;
                @Override
                public Object apply(Handler handler) {
                    // The title refresh runs 50 ms after the page is selected rather than inside
                    // this callback.
                    return handler.postDelayed(updateTitleTask, delay);
                }
            });
            // Check the drawer item that belongs to the selected page.
            ((ad) ((TinyFragmentAdapter) pagerAdapter).entries().lift().apply(position)).a(new f<Section, ay<Section, Integer>>() {
                @Override
                public ay<Section, Integer> apply(Section section) {
                    // Builds an ay from the page's section and the drawer index that entries.g
                    // returns for EntryFinder. Only values that pass NonNegativePositionFilter
                    // reach setItemChecked.
                    return new ay<Section, Integer>(section, entries.g(new EntryFinder(section)));
                }
            })
            .d(new NonNegativePositionFilter())
            .c(new f<ay<Section, Integer>, w>() {
                @Override
                public w apply(ay<Section, Integer> p) {
                    // A null value throws scala.ab instead of reaching setItemChecked.
                    if (p == null) throw new scala.ab(p);
                    drawerList.setItemChecked(p.f(), true);
                    return w.a;
                }
            });
        }
    }

    /**
     * Returns setCurrentEntry's result. SelectEntryFunction calls this for the section of a
     * clicked drawer row.
     */
    public final boolean selectEntry(Section section) { return pagerAdapter.setCurrentEntry(contentPager, section); }

    public final void rebuildEntries() {
        ab elems = DrawerElements.buildItems(context);

        // An unchanged element list returns early, so repeated rebuilds leave the pager and the
        // list untouched.
        if (entries == null ? elems == null : entries.equals(elems)) return;

        TaggedLogger.tagFor(host).logInfo("rebuild list elements");

        // entries is assigned before the pager swap because EntryPagerAdapter reads page titles
        // from it.
        entries = elems;
        ((TinyFragmentAdapter) pagerAdapter).swapEntries((ab) elems.c(new EntryIdMapper(), ac.MODULE$.a));

        // Keep every page alive offscreen.
        if (contentPager.getOffscreenPageLimit() < pagerAdapter.getCount())
            contentPager.setOffscreenPageLimit(pagerAdapter.getCount());

        // The adapter is detached while it is cleared and refilled, so the ListView does not track
        // each intermediate change. It is reattached once every element is added.
        drawerList.setAdapter(null);
        listAdapter.clear();
        entries.a(new ListAddAction());
        drawerList.setAdapter(listAdapter);
    }

    /**
     * Appends one element to listAdapter. rebuildEntries hands it to entries.a to fill the list.
     */
    private final class ListAddAction extends f<DrawerListElement, w> implements ar {
        @Override
        public w apply(DrawerListElement element) {
            listAdapter.add(element);
            return w.a;
        }
    }

    /**
     * This unsynchronized path depends on toggleCreated being volatile and being set only after
     * drawerToggle.
     */
    public final DrawerToggle getToggle() {
        return toggleCreated ? drawerToggle : createToggle();
    }
}
