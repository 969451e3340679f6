/*
 * List fragment that shows the stored news entries. After its activity is created it sets the
 * empty text, registers a listener on the news store's preferences, and installs a NewsAdapter. A
 * later preference change posts a reload to the fragment's UI handler, which installs a fresh
 * adapter. Row clicks are passed to the activity, narrowed to a HandlerProvider, as
 * ItemClickHandler work.
 */
package jp.co.ixnerex.toaster.news.refresh;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.ActivityCommands;
import jp.co.ixnerex.toaster.news.feed.NewsStoreProvider;
import jp.co.ixnerex.toolbox.bundle.FragmentUiHandlers;
import jp.co.ixnerex.toolbox.bundle.UiHandlers;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ad;
import scala.ae;
import scala.aj;

/**
 * News feed items list
 */
public final class NewsListFragment extends ListFragment implements UiHandlers.UiHandlerHost {

    /**
     * Read by ItemClickHandler on each click. This is null before loadAdapter has run, as with
     * ListFragment.getListAdapter.
     */
    public ListAdapter currentAdapter() {
        return super.getListAdapter();
    }

    // Preference listener
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceListener(this);

    /**
     * The store is resolved through getActivity on every call. It therefore works only while the
     * fragment is attached, as it is in onActivityCreated and onDestroy.
     */
    private SharedPreferences getPreferences() {
        return NewsStoreProvider.MODULE$.getStore(getActivity()).prefsAlias;
    }

    // Complete lifecycle -----------------------

    @Override
    public void attach(final Activity activity) {
        super.onAttach(activity);
    }

    /** (non-Javadoc)
     * @see android.support.v4.app.ListFragment#onAttach(android.content.Context)
     */
    @Override
    public void attach(final Context context) {
        super.onAttach(context);
    }

    /**
     * Both onAttach overloads go through attach, which reaches the ListFragment base version.
     */
    @Override
    public void onAttach(final Activity activity) {
        attach(activity);
    }

    @Override
    public void onAttach(final Context context) {
        attach(context);
    }

    /** (非 Javadoc)
     * @see android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // super call -> view creation
        super.onActivityCreated(savedInstanceState);

        // empty text
        setEmptyText(getString(R.string.news_noNewsNow));

        // preference
        getPreferences().registerOnSharedPreferenceChangeListener(this.preferenceListener);

        // refresh adapter
        loadAdapter();
    }

    // adapter
    public void loadAdapter() {
        // Builds a brand-new NewsAdapter from the current activity via AdapterFactory and installs
        // it. NewsAdapter reads the store only in its constructor, so this is how fresh feed data
        // reaches the list. The result of AdapterFactory is passed through a(aj.MODULE$.d) before
        // the ListAdapter cast.
        setListAdapter((ListAdapter) ae.a(getActivity())
                .a(new AdapterFactory())
                .a(
                        aj.MODULE$.d));
    }

    /** (non-Javadoc)
     * @see android.support.v4.app.ListFragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onActivityCreated, so later preference writes no
        // longer post reloads for this fragment.
        getPreferences().unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    // uiHandler
    @Override
    public ad<Handler> getUiHandler() {
        // PreferenceListener posts reloads onto this handler.
        return FragmentUiHandlers.uiHandlerOf(this);
    }

    // Item lifetime ------------------------

    /* (non-Javadoc)
     * @see android.support.v4.app.ListFragment#onListItemClick(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // send to activity
        final ValueWrapper activityWrapper = WrapperFactory.wrap(getActivity());
        // Only the click position is captured here; the adapter is read later, when
        // ItemClickHandler runs.
        final scala.d.e providerType = scala.d.f.MODULE$.a(ActivityCommands.HandlerProvider.class);
        TypeMarkerFactory.create();
        activityWrapper.castTo(providerType).g(
                new ItemClickHandler(this, position));
    }

}
