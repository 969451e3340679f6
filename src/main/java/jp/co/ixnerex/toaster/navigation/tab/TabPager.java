/*
 * Builds the pieces of a tabbed screen: a SwipelessViewPager and a fragment-state adapter whose
 * list of section entries is chosen once from the app traits. It also builds the action-bar
 * listeners that keep tab and page selection in step. Selecting a tab moves the pager, ends any
 * action mode and refreshes the options menu, while selecting a page moves the action-bar tab. The
 * activity passed in must also be a Context, a FragmentActivity and an AppCompatActivity, because
 * the constructor and the listeners cast it to each of these.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import jp.co.ixnerex.toaster.settings.ModuleRegistry;
import jp.co.ixnerex.toaster.settings.SizeTypes;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.fragment.BasePagerAdapterOps;
import jp.co.ixnerex.toolbox.fragment.ImmutableFragmentAdapter;
import jp.co.ixnerex.toolbox.fragment.Sections;
import jp.co.ixnerex.toolbox.actionbar.ActionModeHost;
import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import scala.ad;
import scala.aj;
import scala.collection.bl;
import scala.collection.c.f;
import scala.collection.c.g;
import scala.collection.cm;
import scala.collection.immutable.j;
import scala.collection.immutable.x;
import scala.e.w;

public final class TabPager {

	public final ActionModeHost activity;

	public TabPager(final ActionModeHost activity) {
		this.activity = activity;
		// The activity doubles as the Context for the pager view, so construction must happen
		// where view creation is allowed.
		this.viewPager = new SwipelessViewPager((Context) activity);
		// Every paging query passes this adapter to BasePagerAdapterOps. The adapter itself keeps
		// only two fields: the fixed entries and the current primary item.
		final class TabsAdapter
			extends FragmentStatePagerAdapter
			implements ImmutableFragmentAdapter.ImmutableAdapterBase<SizeTypes.Dimensions> {
			@Override
			public final int getCount() {
				return BasePagerAdapterOps.count(this);
			}
			@Override
			public final long getItemId(final int pos) {
				return BasePagerAdapterOps.getItemIdAt(this, pos);
			}
			@Override
			public final int getItemPosition(final Object object) {
				return BasePagerAdapterOps.indexOf(this, object);
			}
			@Override
			public final Fragment getItem(final int pos) {
				return BasePagerAdapterOps.getFragment(this, pos);
			}
			@Override
			public final void setPrimaryItem(
				final ViewGroup container,
				final int pos,
				final Object object
			) {
				// Delegates the primary-item change to BasePagerAdapterOps. superSetPrimaryItem is
				// the only route back to FragmentStatePagerAdapter's own version, which this
				// override hides.
				BasePagerAdapterOps.setPrimaryItem(this, container, pos, object);
			}
			@Override
			public final ad<Fragment> getCurrentPrimaryItem() {
				// Returns the same field as currentPrimaryItem, so both accessors always agree.
				return this.currentPrimaryItem;
			}
			@Override
			public final <B> ad<Object> optIndexOf(final B entry) {
				return BasePagerAdapterOps.indexOfEntry(this, entry);
			}
			public final j<SizeTypes.Dimensions> entries() {
				return this.entries;
			}
			@Override
			public final <B> boolean setCurrentEntry(
				final ViewPager viewPager,
				final B entry
			) {
				return BasePagerAdapterOps.setCurrentEntry(this, viewPager, entry);
			}
			@Override
			public final ad<Fragment> currentPrimaryItem() {
				return this.currentPrimaryItem;
			}
			@Override
			public final void setCurrentPrimaryItem(final ad<Fragment> item) {
				this.currentPrimaryItem = item;
			}
			@Override
			public final void superSetPrimaryItem(
				final ViewGroup container,
				final int pos,
				final Object object
			) {
				super.setPrimaryItem(container, pos, object);
			}
			public TabsAdapter(final TabPager tabPager) {
				// The support fragment manager comes from casting the host to FragmentActivity, so
				// a host that is not a FragmentActivity fails here.
				super(((FragmentActivity) tabPager.activity).getSupportFragmentManager());
				// Resets the current primary item before any page is shown, so
				// getCurrentPrimaryItem never reads an unset field.
				BasePagerAdapterOps.clearCurrentPrimaryItem(this);
				final ModuleRegistry registry = ModuleRegistry.MODULE$;
				final f builder = (f) g.MODULE$.a(x.MODULE$);
				final TraitsHolder.Traits traits = TraitsHolder.getTraits();
				// settings (the website section) is added only when there is a browser URL.
				if (traits.hasNoBrowserUrl()) {
					w _unused = w.a;
				}
				else {
					builder.f(registry.settings);
				}
				// content and download are added together, so a downloadless build also loses the
				// content section.
				if (traits.isDownloadless()) {
					w _unused = w.a;
				}
				else {
					builder.c(
						(cm) bl.MODULE$.a(
							aj.a(
								(Object[]) new Sections.MutableSection[]{
									registry.content,
									registry.download
								}
							)
						)
					);
				}
				// news is added only when the traits report a feed URL.
				if (traits.hasFeedUrl()) {
					builder.f(registry.news);
				}
				else {
					w _unused = w.a;
				}
				// preferences is added only when help URLs exist. The help menu command selects
				// this entry whether or not it was added.
				if (traits.hasNoHelpUrls()) {
					w _unused = w.a;
				}
				else {
					builder.f(registry.preferences);
				}
				// entries is final and built only here, so later trait changes do not alter the
				// tab or page list.
				this.entries = builder.p_();
			}
			private ad<Fragment> currentPrimaryItem;
			private final j<SizeTypes.Dimensions> entries;
		}
		// The adapter is built after viewPager and activity are assigned, because its constructor
		// reads the activity through this TabPager.
		this.adapter = new TabsAdapter(this);
		this.tabListener = new ActionBar.TabListener() {
			@Override
			public final void onTabSelected(
				final ActionBar.Tab tab,
				final FragmentTransaction ft
			) {
				// Tab positions equal page indices because TabInserter adds tabs in entries order.
				// The second argument makes the pager animate the move.
				viewPager.setCurrentItem(tab.getPosition(), true);
				// Ends any open action mode before the menu is rebuilt, so the new page starts
				// without a stale contextual bar.
				activity.finishActionMode();
				((AppCompatActivity)activity).supportInvalidateOptionsMenu();
			}
			@Override
			public final void onTabUnselected(
				final ActionBar.Tab tab,
				final FragmentTransaction ft
			) {
			}
			@Override
			public final void onTabReselected(
				final ActionBar.Tab tab,
				final FragmentTransaction ft
			) {
			}
		};
	}

	/**
	 * Package-private so that BarTabActivity can set its id, adapter and listeners and use it as
	 * the content view.
	 */
	final SwipelessViewPager viewPager;

	public final class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
		public PageSelectListener() {
		}
		@Override
		public void onPageSelected(final int position) {
			((AppCompatActivity) activity).getSupportActionBar().setSelectedNavigationItem(position);
		}
	}
	final ImmutableFragmentAdapter.ImmutableAdapterBase adapter;

	public final boolean selectEntry(final SizeTypes.Dimensions entry) {
		// Returns the setCurrentEntry result, which BarTabActivity's callers either discard or
		// pass on.
		return adapter.setCurrentEntry(viewPager, entry);
	}

	/**
	 * A single listener instance is shared by every tab that TabInserter adds.
	 */
	final ActionBar.TabListener tabListener;
}
