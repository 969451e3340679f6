/*
 * Hosts a tabbed screen in which action-bar tabs and a SwipelessViewPager, both built by TabPager,
 * select the same section. Most lifecycle, menu, dialog and action-mode callbacks are passed to
 * static helpers such as NavigationHelper, MenuActivityHelper, ActyCmdHandlerHelper,
 * DialogHubSupport, ActionModeSupport and SwipePageMixin, always with this activity as the
 * argument. The four members behind bits 1, 2, 4 and 8 of flags are built lazily: an unlocked bit
 * test, then a re-test and build under the activity's monitor. Most other fields are written only
 * through the setter-style bridge methods near the end of the class.
 */
package jp.co.ixnerex.toaster.navigation.tab;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toaster.orientation.OrientationMixins;
import jp.co.ixnerex.toaster.orientation.OrientationMixin;
import jp.co.ixnerex.toaster.html5video.ProgressMixin;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toaster.pager.WebMasterActivityHelper;
import jp.co.ixnerex.toaster.settings.ModuleRegistry;
import jp.co.ixnerex.toaster.settings.SizeTypes;
import jp.co.ixnerex.toaster.settings.SwipePageMixin;
import jp.co.ixnerex.toaster.settings.SwipePagePreference;
import jp.co.ixnerex.toaster.settings.SwipePagerMapping;
import jp.co.ixnerex.toaster.navigation.ActyCmdHandlerHelper;
import jp.co.ixnerex.toaster.navigation.MenuActivityHelper;
import jp.co.ixnerex.toaster.navigation.NavigationHelper;
import jp.co.ixnerex.toaster.navigation.NavigationHost;
import jp.co.ixnerex.toaster.news.refresh.NewsServiceKicker;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogHub;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.fragment.DialogHubSupport;
import jp.co.ixnerex.toolbox.bundle.UiHandlerInit;
import jp.co.ixnerex.toolbox.actionbar.ActionModeSupport;
import jp.co.ixnerex.toolbox.utility.CmdMsgTarget;

import scala.ac;
import scala.ad;
import scala.ar;
import scala.as;
import scala.e.w;
import scala.n;

public class BarTabActivity extends AppCompatActivity
	implements SwipePagePreference.SwipePageActivity,
		NavigationHost
{
	/**
	 * Runs the helper initialisers against this instance in a fixed order before any lifecycle
	 * callback. Fields such as webMaster, uiHandler and listener are filled only when their setter
	 * bridges are called, so their getters return null until then.
	 */
	public BarTabActivity() {
		ActionModeSupport.resetActionMode(this);
		MenuActivityHelper.initMenuContext(this);
		OrientationMixins.initOrientationListener(this);
		UiHandlerInit.initUiHandler(this);
		ActyCmdHandlerHelper.initActivity(this);
		NewsServiceKicker.initialize(this);
		NavigationHelper.initWebMaster(this);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		// The framework's onPostCreate is reached in this class only through the
		// ActyCmdHandlerActivity super bridge, not from here.
		NewsServiceKicker.onPostCreate(this, savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The framework's onSaveInstanceState is called in this class only from the
		// WebMasterActivity super bridge.
		NewsServiceKicker.onSaveState(this, outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Reads kicked back under the key held in stateKey and falls back to false when the bundle
		// has no such entry. A null bundle leaves kicked as it was.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			kicked = savedInstanceState.getBoolean(stateKey, false);
		}
	}

	@Override
	public TabDialogs.TabDialogHub dialogHub() {
		// A clear bit 4 means the hub has not been built. Once the bit is set, this test skips the
		// lock, and createDialogHub re-tests the bit under the lock.
		if ((flags & 4) == 0 ) {
			return createDialogHub();
		}
		return dialogHub;
	}
	private String stateKey;
	@Override
	public ad<SwipePagePreference> getSwipePageSetting() {
		// A clear bit 2 means the swipe-page setting has not been read. The first call builds it
		// through createSwipePageSetting, and later calls return the cached value.
		if ((flags & 2) == 0 ) {
			return createSwipePageSetting();
		}
		return swipePageSetting;
	}
	private TabDialogs.TabDialogHub dialogHub;
	private boolean kicked;
	private ad<SwipePagePreference> swipePageSetting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// NavigationHelper.handleCreate runs before the first getTabPager call, which builds the
		// TabPager together with its pager view, adapter and entries.
		NavigationHelper.handleCreate(this, savedInstanceState);
		TabPager tab = getTabPager();
		// FragmentStatePagerAdapter adds page fragments to the container view by id, so the pager
		// needs an id before the adapter is set.
		tab.viewPager.setId(R.id.content_frame);
		tab.viewPager.setAdapter((PagerAdapter) tab.adapter);
		// Keeps every page alive while switching. With 4 entries the limit is 4, so no fragment is
		// torn down. With 0 entries ViewPager raises the limit to its minimum of 1.
		tab.viewPager.setOffscreenPageLimit(tab.adapter.getCount());
		// PageSelectListener is a non-static inner class of TabPager, so it must be created
		// through the pager instance. Selecting tab 2 calls setCurrentItem(2), and the resulting
		// onPageSelected(2) selects tab 2 again. Because that tab is already selected, only the
		// empty onTabReselected runs, which ends the round trip.
		tab.viewPager.setOnPageChangeListener(tab.new PageSelectListener());
		setContentView(tab.viewPager);
		// Bit 1 is now set, so this returns the same TabPager that was built a few lines above.
		TabPager tabs = getTabPager();
		// TabPager stores the activity as an ActionModeHost, so it has to be cast back to reach
		// the support action bar.
		ActionBar actionBar = ((AppCompatActivity) tabs.activity).getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// A mask of DISPLAY_SHOW_TITLE with value 0 clears only the title bit and leaves the other
		// display options as they are.
		actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
		// one action bar tab per pager entry
		tabs.adapter.entries().a(new TabInserter(tabs, actionBar));
	}
	@Override
	public WebMaster getWebMaster() {
		return webMaster;
	}
	/**
	 * Re-tests bit 1 under the lock so that two first calls still build a single TabPager.
	 * tabPager is assigned before the volatile flags write, so a caller that sees the bit also
	 * sees the pager.
	 */
	private TabPager createTabPager() {
		synchronized (this) {
			if ((flags & 1) == 0 ) {
				tabPager = new TabPager(this);
				flags |= 1;
			}
				w _unused = w.a;
		}
		return tabPager;
	}
	private TaggedLogger log;

	public TabPager getTabPager() {
		if ((flags & 1) == 0 ) {
			return createTabPager();
		}
		return tabPager;
	}

	@Override
	public ad<Handler> getUiHandler() {
		return uiHandler;
	}
	@Override
	public DialogHub getDialogHub() {
		return dialogHub();
	}
	private CmdMsgTarget tabTagActivator;
	@Override
	public ad getSwipelessViewPager() {
		// Builds a new as wrapper on every call and forces the TabPager into existence if it has
		// not been built yet.
		return new as<>(getTabPager().viewPager);
	}
	@Override
	public boolean isCurrentTab(final Fragment target) {
		// FragmentMatcher compares by reference, so another instance of the same fragment class
		// does not count as the current tab.
		return getTabPager().adapter.getCurrentPrimaryItem().e(new FragmentMatcher(target));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		NavigationHelper.handleActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onSupportActionModeStarted(ActionMode mode) {
		ActionModeSupport.onActionModeStarted(this, mode);
	}

	@Override
	public void onSupportActionModeFinished(ActionMode mode) {
		ActionModeSupport.onActionModeFinished(this, mode);
	}

	@Override
	public void finishActionMode() {
		ActionModeSupport.clearFinishedActionMode(this);
	}

	@Override
	public void onDestroy() {
		OrientationMixins.destroyOrientation(this);
	}
	@Override
	public void onPrepareDialog(int id, Dialog dialog) {
		DialogHubSupport.prepareDialog(this, id, dialog);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return MenuActivityHelper.createOptionsMenu(this, menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return MenuActivityHelper.prepareOptionsMenu(this, menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MenuActivityHelper.handleOptionsItemSelected(this, item);
	}
	@Override
	public void onMenuCommand_help() {
		// The boolean from selectEntry is discarded. preferences is among the pager entries only
		// when the traits report help URLs.
		getTabPager().selectEntry(ModuleRegistry.MODULE$.preferences);
	}

	@Override
	public void onMenuCommand_about() {
		MenuActivityHelper.initToasterServices(this);
	}

	@Override
	public void onMenuCommand_settings() {
		NavigationHelper.openSettingsForResult(this);
	}

	@Override
	public void onMenuCommand_quit() {
		finish();
	}

	@Override
	public void onSettingActivityResult() {
		NavigationHelper.finishIfInvalid(this);
	}
	/**
	 * Maps BROWSER to settings, LIBRARY to content, DOWNLOAD to download, NEWS to news and HELP to
	 * preferences. Any other value, including null, gives ac.MODULE$, because each constant is on
	 * the left of equals. The chosen value is passed to d with DimensionsSelector, and that result
	 * is passed to b with CurrentPrimaryFinder.
	 */
	@Override
	public ad<Fragment> setCurrentTabByTag(MainIntents.Tab tab) {
		final ModuleRegistry registry = ModuleRegistry.MODULE$;
		// Ignores its argument and reads the adapter's current primary item only when applied,
		// after DimensionsSelector has moved the pager. It then casts the item through
		// FragmentCaster.
		final class CurrentPrimaryFinder
			extends scala.e.f implements ar {
			@Override
			public final Object apply(final Object ignored) {
				return getTabPager().adapter.getCurrentPrimaryItem().a(new FragmentCaster());
			}
		}
		// Casts its argument to Dimensions and returns the selectEntry result as a boxed Boolean.
		final class DimensionsSelector
			extends scala.e.f implements ar {
			@Override
			public final Object apply(final Object o) {
				final SizeTypes.Dimensions dim = (SizeTypes.Dimensions) o;
				return getTabPager().selectEntry(dim);
			}
		}
		return ((MainIntents.Tab.BROWSER.equals(tab))
			? new as<SizeTypes.Dimensions>(registry.settings)
			: ((MainIntents.Tab.LIBRARY.equals(tab))
			? new as<SizeTypes.Dimensions>(registry.content)
			: ((MainIntents.Tab.DOWNLOAD.equals(tab))
			? new as<SizeTypes.Dimensions>(registry.download)
			: ((MainIntents.Tab.NEWS.equals(tab))
			? new as<SizeTypes.Dimensions>(registry.news)
			: ((MainIntents.Tab.HELP.equals(tab))
			? new as<SizeTypes.Dimensions>(registry.preferences)
			: ac.MODULE$)))))
			.d(new DimensionsSelector())
			.b(new CurrentPrimaryFinder());
	}
	@Override
	public Handler getActyCmdHandler() {
		// A clear bit 8 means the command handler has not been built. It follows the same
		// unlocked-check-then-lock pattern as the other lazy members.
		if ((flags & 8) == 0 ) {
			return createActyCmdHandler();
		}
		return actyCmdHandler;
	}
	private Handler actyCmdHandler;
	private Context context;
	private ad<Handler> uiHandler;
	/**
	 * Builds the hub from NavigationHelper at most once. The volatile flags write comes after the
	 * field write, so the unlocked check in dialogHub never returns an unset hub once bit 4 is
	 * visible.
	 */
	private TabDialogs.TabDialogHub createDialogHub() {
		synchronized (this) {
			if ((flags & 4) == 0 ) {
				dialogHub = NavigationHelper.createDialogHub(this);
				flags |= 4;
			}
				w _unused = w.a;
		}
		return dialogHub;
	}
	private OrientationMixin.OrientationListener listener;
	private WebMaster webMaster;
	private n<Message, w> dispatch;
	private TabPager tabPager;
	private ad<ActionMode> actionMode;
	// bits 1, 2, 4 and 8 mark tabPager, swipePageSetting, dialogHub and actyCmdHandler as initialized
	private volatile byte flags;
	/**
	 * The handler comes from ActyCmdHandlerHelper.dispatchHandler(this) and is cached under bit 8,
	 * so repeated getActyCmdHandler calls share one handler.
	 */
	private Handler createActyCmdHandler() {
		synchronized (this) {
			if ((flags & 8) == 0 ) {
				actyCmdHandler = ActyCmdHandlerHelper.dispatchHandler(this);
				flags |= 8;
			}
				w _unused = w.a;
		}
		return actyCmdHandler;
	}
	@Override
	public CmdMsgTarget.Broadcaster getActyCmdTargets() {
		// Unlike the cached members, this returns a newly created broadcaster on every call.
		return NavigationHelper.createCmdMsgTarget(this);
	}
	@Override
	public CmdMsgTarget tabTagActivatorBridge() {
		return tabTagActivator;
	}
	/**
	 * Reads the swipe-page setting from SwipePagerMapping at most once. Bit 2 is set only after
	 * the field is assigned.
	 */
	private ad<SwipePagePreference> createSwipePageSetting() {
		synchronized (this) {
			if ((flags & 2) == 0 ) {
				swipePageSetting = SwipePagerMapping.getPagerFrom(this);
				flags |= 2;
			}
				w _unused = w.a;
		}
		return swipePageSetting;
	}
	@Override
	public Dialog onCreateDialog(int id) {
		return DialogHubSupport.createDialog(this, id);
	}

	@Override
	public void onPause() {
		// The framework's onPause is reached in this class only through the NavigationActivity
		// super bridge.
		SwipePageMixin.onPauseMixin(this);
	}

	@Override
	public void onResume() {
		// The framework's onResume is called in this class only from the
		// SwipePageSetting.ActivityMixin super bridge.
		SwipePageMixin.onResumeMixin(this);
	}
	@Override
	public void onNewIntent(Intent intent) {
		ActyCmdHandlerHelper.handleNewIntent(this, intent);
	}

	/**
	 * The remaining methods are bridges. Each $$super$ method runs either the framework superclass
	 * method or another helper, and each _setter_ method stores its argument in the field that the
	 * matching getter returns.
	 */
	@Override
	public OrientationMixin.OrientationListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener() {
		return listener;
	}

	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy() {
		super.onDestroy();
	}

	@Override
	public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq(OrientationMixin.OrientationListener listener) {
		this.listener = listener;
	}

	@Override
	public void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onCreate(Bundle savedInstanceState) {
		// This onCreate step runs orientation creation instead of the framework's onCreate, which
		// only the ManagedOrientationActivity bridge calls.
		OrientationMixins.createOrientation(this, savedInstanceState);
	}

	@Override
	public void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onPostCreate(Bundle savedInstanceState) {
		ActyCmdHandlerHelper.handlePostCreate(this, savedInstanceState);
	}

	@Override
	public void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onCreate(Bundle savedInstanceState) {
		ProgressMixin.mixinOnCreate(this, savedInstanceState);
	}

	@Override
	public void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onPause() {
		// This onPause step runs NavigationHelper.handlePause, not the framework's onPause.
		NavigationHelper.handlePause(this);
	}

	@Override
	public void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onResume() {
		super.onResume();
	}

	@Override
	public n<Message, w> jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch() {
		return dispatch;
	}

	@Override
	public TaggedLogger jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog() {
		return log;
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch_$eq(n dispatch) {
		this.dispatch = dispatch;
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog_$eq(TaggedLogger log) {
		this.log = log;
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$tabTagActivatorBridge_$eq(CmdMsgTarget tabTagActivator) {
		this.tabTagActivator = tabTagActivator;
	}

	@Override
	public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$BaseMenuActivity$_setter_$jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context_$eq(Context context) {
		this.context = context;
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onCreate(Bundle savedInstanceState) {
		// This onCreate step restores web-master state through WebMasterActivityHelper instead of
		// reaching the framework.
		WebMasterActivityHelper.onCreateRestore(this, savedInstanceState);
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onPause() {
		super.onPause();
	}

	@Override
	public void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$getWebMaster_$eq(WebMaster webMaster) {
		this.webMaster = webMaster;
	}

	@Override
	public String stateKey() {
		// stateKey is also the key onRestoreInstanceState uses to read kicked, so it should be set
		// before a restore.
		return stateKey;
	}

	@Override
	public boolean isKicked() {
		return kicked;
	}

	@Override
	public void setKicked(boolean kicked) {
		this.kicked = kicked;
	}

	@Override
	public void superOnPostCreate(Bundle savedInstanceState) {
		// This post-create step goes to ProgressMixin, not to the framework's onPostCreate.
		ProgressMixin.mixinOnPostCreate(this, savedInstanceState);
	}

	@Override
	public void superOnRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void superOnSaveInstanceState(Bundle outState) {
		// This save step goes to WebMasterActivityHelper, not to the framework.
		WebMasterActivityHelper.onSaveState(this, outState);
	}

	@Override
	public void setStateKey(String stateKey) {
		this.stateKey = stateKey;
	}

	@Override
	public Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(int id) {
		return super.onCreateDialog(id);
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$os$UiHandler$Owner$_setter_$getUiHandler_$eq(ad uiHandler) {
		this.uiHandler = uiHandler;
	}

	@Override
	public ad<ActionMode> jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode() {
		return actionMode;
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq(ad<ActionMode> actionMode) {
		this.actionMode = actionMode;
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeFinished(ActionMode mode) {
		super.onSupportActionModeFinished(mode);
	}

	@Override
	public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeStarted(ActionMode mode) {
		super.onSupportActionModeStarted(mode);
	}
}
