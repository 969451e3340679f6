/*
 * Runs the navigation-drawer screen: a drawer list and a SwipelessViewPager of sections, both held
 * by a Navigator that is built on first use and reached through the long DrawerActivity$$site
 * accessor. Most lifecycle and menu callbacks hand off to helpers such as NavigationHelper,
 * ActyCmdHandlerHelper, MenuActivityHelper and SwipePageMixin, and the long-named bridge methods
 * say where each named level of a callback goes next, often the real superclass method. Five
 * members are built lazily under the activity lock, each marked by one bit of lazyFlags. A
 * receiver for the storage LIST_UPDATED action lives from onStart to onStop.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import jp.co.ixnerex.cenclib.OfflineServiceHelperListener;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineFragment;
import jp.co.ixnerex.drm.android.os.Storage;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toaster.orientation.OrientationMixin;
import jp.co.ixnerex.toaster.orientation.OrientationMixins;
import jp.co.ixnerex.toaster.storage.StorageListMixins;
import jp.co.ixnerex.toaster.html5video.ProgressMixin;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toaster.pager.WebMasterActivityHelper;
import jp.co.ixnerex.toaster.misc.SettingsScreen;
import jp.co.ixnerex.toaster.misc.StorageSelectIntents;
import jp.co.ixnerex.toaster.navigation.ActyCmdHandlerHelper;
import jp.co.ixnerex.toaster.navigation.MenuActivityHelper;
import jp.co.ixnerex.toaster.navigation.NavigationConstants;
import jp.co.ixnerex.toaster.navigation.NavigationHelper;
import jp.co.ixnerex.toaster.navigation.NavigationHost;
import jp.co.ixnerex.toaster.news.refresh.NewsServiceKicker;
import jp.co.ixnerex.toaster.settings.PathCache;
import jp.co.ixnerex.toaster.settings.SwipePageMixin;
import jp.co.ixnerex.toaster.settings.SwipePagePreference;
import jp.co.ixnerex.toaster.settings.SwipePagerMapping;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogHub;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.fragment.DialogHubSupport;
import jp.co.ixnerex.toolbox.intent.ActionReceiver;
import jp.co.ixnerex.toolbox.intent.FilterRegistrar;
import jp.co.ixnerex.toolbox.intent.Intents;
import jp.co.ixnerex.toolbox.intent.ReceiverFactory;
import jp.co.ixnerex.toolbox.functional.Tapper;
import jp.co.ixnerex.toolbox.listener.ItemClickFunction;
import jp.co.ixnerex.toolbox.listener.ListenerFactory;
import jp.co.ixnerex.toolbox.bundle.UiHandlerInit;
import jp.co.ixnerex.toolbox.actionbar.ActionBarDrawerHost;
import jp.co.ixnerex.toolbox.actionbar.ActionModeSupport;
import jp.co.ixnerex.toolbox.actionbar.DrawerToggle;
import jp.co.ixnerex.toolbox.utility.CmdMsgTarget;
import jp.co.ixnerex.toolbox.support.v4.view.SwipelessViewPager;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.ae;
import scala.ar;
import scala.as;
import scala.ay;
import scala.e.aj;
import scala.e.w;
import scala.n;

public class MainActivity extends AppCompatActivity
        implements OfflineServiceHelperListener, StorageListMixins.StorageActivityMixin, SwipePagePreference.SwipePageActivity,
        NavigationHost, ActionBarDrawerHost {
    /**
     * Bits for the lazily built members: 1 navigator, 2 drawer toggle, 4 swipe page setting, 8
     * dialog hub, 16 command handler. Getters read it without locking; volatile makes a bit set
     * inside a synchronized init visible, and because each init writes its field before setting
     * the bit, a reader that sees the bit also sees the value.
     */
    private volatile byte lazyFlags;
    /**
     * Cache behind getActyCmdHandler(); it holds a value only once bit 16 of lazyFlags is set, so
     * read it through that getter.
     */
    private Handler getActyCmdHandler;
    /**
     * Action mode holder, read and replaced only through the ActionModeActivity $$mActionMode
     * accessor pair.
     */
    private ad<ActionMode> actionMode;
    /**
     * Set only through the UiHandler Owner setter and returned as is by getUiHandler(); nothing in
     * this class fills it lazily.
     */
    private ad<Handler> getUiHandler;
    private CmdMsgTarget tabTagActivatorBridge;
    private OrientationMixin.OrientationListener orientationListener;
    private WebMaster getWebMaster;
    /**
     * Bundle key under which onRestoreInstanceState reads kicked; assigned through setStateKey.
     */
    private String stateKey;
    private ad<SwipePagePreference> getSwipePageSetting;
    private Navigator navigator;
    private TabDialogs.TabDialogHub dialogHub;
    private as<ActionBarDrawerToggle> drawerToggle;
    /**
     * Read back from saved state under stateKey in onRestoreInstanceState, false when the key is
     * absent; also written through setKicked.
     */
    private boolean kicked;
    /**
     * Menu context stored by the BaseMenuActivity setter and returned by its context accessor.
     */
    private Context context;
    private TaggedLogger log;
    /**
     * Built once in the constructor, so onStart and onStop register and unregister the very same
     * instance, which Android's unregisterReceiver requires.
     */
    private final ActionReceiver unitedBroadcastReceiver;
    /**
     * Message handler stored through the ActyCmdHandlerActivity setter and returned by its
     * $$dispatch accessor.
     */
    private n<Message, w> dispatch;
    /**
     * Slow path of dialogHub(): re-checks bit 8 under the lock, so threads racing on the first
     * call build the hub only once through NavigationHelper.createDialogHub.
     */
    private TabDialogs.TabDialogHub initDialogHub () {
        synchronized (this) {
            if (((byte) (lazyFlags & 8)) == 0) {
                {
                    dialogHub = NavigationHelper.createDialogHub(this);
                    lazyFlags = ((byte) (lazyFlags | 8));
                }
            }
            return dialogHub;
        }
    }

    /**
     * Wraps the navigator's toggle in as. Calling the site accessor here may build the navigator
     * as well, which re-enters this same lock; Java monitors are reentrant, so that nests without
     * blocking.
     */
    private as<ActionBarDrawerToggle> initDrawerToggle () {
        synchronized (this) {
            if (((byte) (lazyFlags & 2)) == 0) {
                {
                    drawerToggle = new as<ActionBarDrawerToggle>(jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().getToggle());
                    lazyFlags = ((byte) (lazyFlags | 2));
                }
            }
            return drawerToggle;
        }
    }

    /**
     * Builds the command handler with ActyCmdHandlerHelper.dispatchHandler on first use, guarded
     * by bit 16.
     */
    private Handler initActyCmdHandler () {
        synchronized (this) {
            if (((byte) (lazyFlags & 16)) == 0) {
                {
                    getActyCmdHandler = ActyCmdHandlerHelper.dispatchHandler(this);
                    lazyFlags = ((byte) (lazyFlags | 16));
                }
            }
            return getActyCmdHandler;
        }
    }

    /**
     * Fetches the swipe page setting from SwipePagerMapping once, guarded by bit 4; later calls
     * reuse the stored value rather than asking SwipePagerMapping again.
     */
    private ad initSwipePageSetting () {
        synchronized (this) {
            if (((byte) (lazyFlags & 4)) == 0) {
                {
                    getSwipePageSetting = SwipePagerMapping.getPagerFrom(this);
                    lazyFlags = ((byte) (lazyFlags | 4));
                }
            }
            return getSwipePageSetting;
        }
    }

    /**
     * Creates the Navigator once, guarded by bit 1; onCreate's own code first asks for it right
     * after setContentView.
     */
    private Navigator initNavigator () {
        synchronized (this) {
            if (((byte) (lazyFlags & 1)) == 0) {
                {
                    navigator = new Navigator(this);
                    lazyFlags = ((byte) (lazyFlags | 1));
                }
            }
            return navigator;
        }
    }

    /**
     * Each helper call receives the activity before any lifecycle callback runs. The receiver,
     * built last, pairs the storage LIST_UPDATED action string with a UiPostAction, whose apply
     * hands a HandlerPostAction to the UI handler holder so the navigator's rebuildTask gets
     * posted.
     */
    public MainActivity () {
        ActionModeSupport.resetActionMode(this);
        MenuActivityHelper.initMenuContext(this);
        OrientationMixins.initOrientationListener(this);
        UiHandlerInit.initUiHandler(this);
        ActyCmdHandlerHelper.initActivity(this);
        NewsServiceKicker.initialize(this);
        NavigationHelper.initWebMaster(this);
        unitedBroadcastReceiver = ReceiverFactory.createReceiver(
                "jp.co.ixnerex.drm.intent.action.storage.LIST_UPDATED",
                new UiPostAction(this)
        );
    }

    /**
     * Must stay different from REQUEST_CODE_STORAGE_SELECT, because onActivityResult tells the two
     * results apart by this value. It is the code NavigationHelper.handleActivityResult answers,
     * so a settings change made from here also switches the navigation style.
     */
    @Override
    public int REQUEST_CODE_SETTINGS () {
        return NavigationConstants.MODULE$.requestCode;
    }
    /**
     * Fixed at 2000; onActivityResult matches on it to forward storage selections, and
     * alreadySelectedStorage launches the picker with it.
     */
    @Override
    public int REQUEST_CODE_STORAGE_SELECT () {
        return 2000;
    }
    @Override
    public boolean alreadySelectedStorage () {
        Context context;
        context = ((Context)(this));
        // When getPathOption().a() is true, the storage selection screen is started for result and
        // false is returned, so the choice arrives later in onActivityResult under code 2000;
        // otherwise true is returned.
        if (new PathCache(context).getPathOption().a()) {
            ((FragmentActivity)(this)).startActivityForResult(StorageSelectIntents.createIntent(context), REQUEST_CODE_STORAGE_SELECT());
            return false;
        }
        return true;
    }
    @Override
    public TabDialogs.TabDialogHub dialogHub () {
        // Unlocked fast path: once bit 8 is set the stored hub is returned, otherwise
        // initDialogHub builds it. drawerToggle, getActyCmdHandler, getSwipePageSetting and the
        // site accessor follow the same pattern with their own bits.
        if (((byte) (lazyFlags & 8)) == 0) {
            return initDialogHub();
        } else {
            return dialogHub;
        }
    }
    @Override
    public ad<ActionBarDrawerToggle> drawerToggle () {
        if (((byte) (lazyFlags & 2)) == 0) {
            return initDrawerToggle();
        } else {
            return drawerToggle;
        }
    }
    @Override
    public void finishActionMode () {
        ActionModeSupport.clearFinishedActionMode(this);
    }
    @Override
    public Handler getActyCmdHandler () {
        if (((byte) (lazyFlags & 16)) == 0) {
            return initActyCmdHandler();
        } else {
            return getActyCmdHandler;
        }
    }
    @Override
    public CmdMsgTarget.Broadcaster getActyCmdTargets () {
        // Calls NavigationHelper.createCmdMsgTarget on every call; no result is kept in this
        // class.
        return NavigationHelper.createCmdMsgTarget(this);
    }
    @Override
    public DialogHub getDialogHub () {
        // Returns the same lazily built hub as dialogHub(), typed as the general DialogHub.
        return dialogHub();
    }
    @Override
    public ad<SwipePagePreference> getSwipePageSetting () {
        if (((byte) (lazyFlags & 4)) == 0) {
            return initSwipePageSetting();
        } else {
            return getSwipePageSetting;
        }
    }
    @Override
    public as<SwipelessViewPager> getSwipelessViewPager () {
        // Wraps the navigator's contentPager in a new as on each call, building the navigator
        // first if no call has done so yet.
        return new as<SwipelessViewPager>(jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().contentPager);
    }
    @Override
    public ad<Handler> getUiHandler () {
        return getUiHandler;
    }
    @Override
    public WebMaster getWebMaster () {
        return getWebMaster;
    }
    @Override
    public boolean isCurrentTab (Fragment fragment) {
        // Gives e a FragmentMatcher, so the current primary item matches only the very same
        // Fragment object, not an equal one.
        return jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().pagerAdapter.getCurrentPrimaryItem().e(new FragmentMatcher(fragment));
    }
    @Override
    public boolean isDrawerOpen () {
        return jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().drawerLayout.isDrawerOpen(Gravity.START);
    }
    @Override
    public boolean isOverlaid (Fragment fragment) {
        // The fragment argument is unused: every fragment counts as overlaid while the start-edge
        // drawer is open.
        return isDrawerOpen();
    }
    @Override
    public void jp$co$ixnerex$cenclib$OfflineServiceHelperListener$$super$onActivityResult (int requestCode, int resultCode, Intent data) {
        // Every activity result reaches NavigationHelper.handleActivityResult through this bridge,
        // which onActivityResult calls first.
        NavigationHelper.handleActivityResult(this, requestCode, resultCode, data);
    }
    @Override
    public OrientationMixin.OrientationListener jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener () {
        return orientationListener;
    }
    /**
     * The $$super$onCreate bridges route as follows: ManagedOrientationActivity to the real
     * super.onCreate, ProgressChromeClient to OrientationMixins.createOrientation,
     * WebMasterActivity to ProgressMixin.mixinOnCreate and NavigationActivity to
     * WebMasterActivityHelper.onCreateRestore; onCreate itself starts at
     * NavigationHelper.handleCreate.
     */
    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$super$onDestroy () {
        super.onDestroy();
    }
    @Override
    public void jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$_setter_$jp$co$ixnerex$toaster$general$app$ManagedOrientationActivity$$listener_$eq (OrientationMixin.OrientationListener listener) {
        orientationListener = listener;
    }
    /**
     * Resume bridges: the StorageListReceiver level goes to SwipePageMixin.onResumeMixin, and the
     * SwipePageSetting level to the real super.onResume.
     */
    @Override
    public void jp$co$ixnerex$toaster$general$content$StorageListReceiver$ActivityMixin$$super$onResume () {
        SwipePageMixin.onResumeMixin(this);
    }
    @Override
    public void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onCreate (Bundle savedInstanceState) {
        OrientationMixins.createOrientation(this, savedInstanceState);
    }
    /**
     * Post-create levels: onPostCreate starts at NewsServiceKicker, superOnPostCreate goes to
     * ProgressMixin, this ProgressChromeClient level to ActyCmdHandlerHelper.handlePostCreate, and
     * the ActyCmdHandlerActivity level to the real super.onPostCreate followed by the toggle sync.
     */
    @Override
    public void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onPostCreate (Bundle savedInstanceState) {
        ActyCmdHandlerHelper.handlePostCreate(this, savedInstanceState);
    }
    @Override
    public void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onCreate (Bundle savedInstanceState) {
        ProgressMixin.mixinOnCreate(this, savedInstanceState);
    }
    /**
     * Save-state levels: onSaveInstanceState starts at NewsServiceKicker.onSaveState,
     * superOnSaveInstanceState goes to WebMasterActivityHelper.onSaveState, and this
     * WebMasterActivity level to the real super.onSaveInstanceState.
     */
    @Override
    public void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onSaveInstanceState (Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    /**
     * Pause levels: onPause starts at SwipePageMixin.onPauseMixin, this SwipePageSetting level
     * goes to NavigationHelper.handlePause, and the NavigationActivity level to the real
     * super.onPause.
     */
    @Override
    public void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onPause () {
        NavigationHelper.handlePause(this);
    }
    @Override
    public void jp$co$ixnerex$toaster$model$SwipePageSetting$ActivityMixin$$super$onResume () {
        super.onResume();
    }
    @Override
    public n<Message, w> jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch () {
        return dispatch;
    }
    @Override
    public TaggedLogger jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog () {
        return log;
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onNewIntent (Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$super$onPostCreate (Bundle savedInstanceState) {
        // The framework's onPostCreate runs before the toggle is synced, so the sync sees the
        // drawer state the activity restored; g receives a SyncStateApply for the toggle held in
        // drawerToggle().
        jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onPostCreate(savedInstanceState);
        drawerToggle().g(new ActionBarDrawerHost.SyncStateApply());
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$dispatch_$eq (n handler) {
        dispatch = handler;
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$$mLog_$eq (TaggedLogger logger) {
        log = logger;
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$ActyCmdHandlerActivity$_setter_$tabTagActivatorBridge_$eq (CmdMsgTarget bridge) {
        tabTagActivatorBridge = bridge;
    }
    public Context jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context () {
        return context;
    }
    @Override
    public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onCreateOptionsMenu (Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onOptionsItemSelected (MenuItem item) {
        // The toggle gets the item first; the real super.onOptionsItemSelected runs only when e
        // returns false, because || short-circuits. onOptionsItemSelected itself starts at
        // MenuActivityHelper.
        return drawerToggle().e((n<ActionBarDrawerToggle, Object>) (n) new ActionBarDrawerHost.OptionsItemApply(item))
                || jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onOptionsItemSelected(item);
    }
    @Override
    public boolean jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$super$onPrepareOptionsMenu (Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$BaseMenuActivity$_setter_$jp$co$ixnerex$toaster$navigation$BaseMenuActivity$$context_$eq (Context menuContext) {
        context = menuContext;
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onCreate (Bundle savedInstanceState) {
        WebMasterActivityHelper.onCreateRestore(this, savedInstanceState);
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onPause () {
        super.onPause();
    }
    @Override
    public void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$getWebMaster_$eq (WebMaster webMaster) {
        getWebMaster = webMaster;
    }
    /**
     * Lazy accessor for the Navigator, used by this class and by TabSwitchHandler,
     * PageChangeGuard, CurrentFragmentLookup and HandlerPostAction; bit-1 fast path, else
     * initNavigator.
     */
    public Navigator jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site () {
        if (((byte) (lazyFlags & 1)) == 0) {
            return initNavigator();
        } else {
            return navigator;
        }
    }
    @Override
    public String stateKey () {
        return stateKey;
    }
    @Override
    public boolean isKicked () {
        return kicked;
    }
    @Override
    public void setKicked (boolean value) {
        kicked = value;
    }
    @Override
    public void superOnPostCreate (Bundle savedInstanceState) {
        ProgressMixin.mixinOnPostCreate(this, savedInstanceState);
    }
    @Override
    public void superOnRestoreInstanceState (Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void superOnSaveInstanceState (Bundle outState) {
        WebMasterActivityHelper.onSaveState(this, outState);
    }
    @Override
    public void setStateKey (String key) {
        stateKey = key;
    }
    /**
     * Dialog levels: onCreateDialog and onPrepareDialog start at DialogHubSupport, and these
     * DialogHubOwnerActivity levels call the real super methods.
     */
    @Override
    public Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog (int id) {
        return super.onCreateDialog(id);
    }
    @Override
    public void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog (int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }
    /**
     * onStart calls this real super.onStart before registering the receiver, and onStop
     * unregisters before the real super.onStop, so registration stays within the started state.
     */
    @Override
    public void jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStart () {
        super.onStart();
    }
    @Override
    public void jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStop () {
        super.onStop();
    }
    @Override
    public void jp$co$ixnerex$toolbox$scala$os$UiHandler$Owner$_setter_$getUiHandler_$eq (ad uiHandler) {
        getUiHandler = uiHandler;
    }
    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onConfigurationChanged (Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onOptionsItemSelected (MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onPostCreate (Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public ad<ActionMode> jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode () {
        return actionMode;
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$mActionMode_$eq (ad<ActionMode> mode) {
        actionMode = mode;
    }

    /**
     * Action mode levels: onSupportActionModeStarted and onSupportActionModeFinished start at
     * ActionModeSupport, and these levels call the real super methods.
     */
    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeFinished (ActionMode mode) {
        super.onSupportActionModeFinished(mode);
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$support$v7$app$ActionModeActivity$$super$onSupportActionModeStarted (ActionMode mode) {
        super.onSupportActionModeStarted(mode);
    }
    @Override
    public void moveToDownload () {
        new MainIntents.IntentLauncher(((Context)(this))).startDownload(-(long)1);
    }
    @Override
    public void moveToLibrary () {
        new MainIntents.IntentLauncher(((Context)(this))).startLibrary("");
    }
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        // NavigationHelper sees every result first; only results with code 2000 are then also
        // passed to the fragment found under OfflineFragment's simple class name as its tag.
        jp$co$ixnerex$cenclib$OfflineServiceHelperListener$$super$onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_STORAGE_SELECT()) {
            ((FragmentActivity)(this)).getSupportFragmentManager().findFragmentByTag(OfflineFragment.class.getSimpleName()).onActivityResult(requestCode, resultCode, data);
        }
    }
    @Override
    public void onBackPressed () {
        // Back first closes the open drawers and stops there; only with the drawer closed does the
        // press reach the superclass.
        if (isDrawerOpen()) {
            jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().drawerLayout.closeDrawers();
            return;
        }
        super.onBackPressed();
    }
    @Override
    public void onConfigurationChanged (Configuration newConfig) {
        // The real superclass handler runs before the toggle gets the new configuration through
        // ConfigChangedApply.
        jp$co$ixnerex$toolbox$scala$support$v7$app$ActionBarActivity_withDrawerToggle$$super$onConfigurationChanged(newConfig);
        drawerToggle().g(new ActionBarDrawerHost.ConfigChangedApply(newConfig));
    }
    @Override
    public void onCreate (Bundle savedInstanceState) {
        // Starts the onCreate chain through NavigationHelper; the layout is set right after,
        // before any drawer or pager setup below.
        NavigationHelper.handleCreate(this, savedInstanceState);
        setContentView(R.layout.navi_drawer);
        Navigator nav;
        nav = jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site();
        // Entries are rebuilt here before the click listener and the checked row are set, and
        // again on every onResume.
        nav.rebuildEntries();
        // Drawer clicks go to an ItemClickHandler built with this navigator, wrapped by
        // ItemClickFunction and ListenerFactory.
        nav.drawerList.setOnItemClickListener(ListenerFactory.createItemClickListener(new ItemClickFunction(new ItemClickHandler(nav))));
        // Row 0 is checked on every create, including a re-create from saved state.
        nav.drawerList.setItemChecked(0, true);
        nav.contentPager.setAdapter((PagerAdapter) nav.pagerAdapter);
        // PageChangeListener is an inner class created on this Navigator instance, so it works on
        // that navigator.
        nav.contentPager.setOnPageChangeListener(nav.new PageChangeListener());
        // Sets the action bar icon from the drawable named by the ic_actionbar_main string, if it is not empty
        final class IconSetter extends scala.e.f implements ar {
            @Override
            public final Object apply (Object o) {
                ay info = (ay) o;
                // A null argument throws ab carrying the null instead of reaching setIcon.
                if (info == null) {
                    throw new ab(info);
                }
                int iconResId = info.f();
                MainActivity.this.getSupportActionBar().setIcon(iconResId);
                return w.a;
            }
        }
        final class IconLookup extends scala.e.f implements ar {
            @Override
            public final Object apply (Object o) {
                String name = (String) o;
                // getIdentifier returns 0 when the package has no drawable of that name, and that
                // 0 still goes into the pair.
                int resId = MainActivity.this.getResources().getIdentifier(name, "drawable", MainActivity.this.getPackageName());
                return new ay<>(name, resId);
            }
        }
        // Chains the string through SingleItemListMapper with d, IconLookup with a and IconSetter
        // with g, so the icon step receives the name and id pair built by IconLookup.
        ae.a(getString(R.string.ic_actionbar_main)).d(new SingleItemListMapper()).a(new IconLookup()).g(new IconSetter());
        // The home-as-up indicator shows the drawer menu icon ic_navi_menu.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_navi_menu);
        // Opens the drawer only on a fresh start, never when state is being restored, and not when
        // the traits' skipInitialDrawer is true.
        if (savedInstanceState == null && !TraitsHolder.getTraits().skipInitialDrawer()) {
            jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().drawerLayout.openDrawer(Gravity.START);
            // Takes b() from the UI handler holder and casts it to Handler for the delayed post
            // below.
            Handler handler = (Handler) getUiHandler().b();
            // Posts the navigator's delayed task on the UI handler
            final class DelayedTaskPoster extends scala.e.l implements ar {
                private final Handler handler;

                public DelayedTaskPoster (Handler handler) {
                    super();
                    this.handler = handler;
                }

                @Override
                public final Object apply (Object o) {
                    // Converts the boxed argument with x.e and uses the int as the delay.
                    return apply$mcZI$sp(scala.e.x.e(o));
                }

                @Override
                public final boolean apply$mcZI$sp (int delay) {
                    // Posts updateTitleTask after the given delay in milliseconds and returns
                    // whether the post was queued.
                    return handler.postDelayed(MainActivity.this.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().updateTitleTask,
                            delay);
                }
            }
            aj.a().a(new DelayedTaskPoster(handler));
        }
    }
    @Override
    public Dialog onCreateDialog (int id) {
        return DialogHubSupport.createDialog(this, id);
    }
    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        return MenuActivityHelper.createOptionsMenu(this, menu);
    }
    /**
     * onDestroy starts at OrientationMixins.destroyOrientation; the ManagedOrientationActivity
     * level is the bridge that calls the real super.onDestroy.
     */
    @Override
    public void onDestroy () {
        OrientationMixins.destroyOrientation(this);
    }
    @Override
    public void onMenuCommand_about () {
        MenuActivityHelper.initToasterServices(this);
    }
    @Override
    public void onMenuCommand_help () {
        // Help opens the drawer, selects the settings section and schedules the drawer to close,
        // the same steps PageChangeGuard takes; setCurrentTabByTag also maps HELP to settings.
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().drawerLayout.openDrawer(Gravity.START);
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().selectEntry(DrawerListElement.DrawerResources.MODULE$.settings);
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().scheduleDrawerClose();
    }
    @Override
    public void onMenuCommand_quit () {
        finish();
    }
    @Override
    public void onMenuCommand_settings () {
        NavigationHelper.openSettingsForResult(this);
    }
    @Override
    public void onNewIntent (Intent intent) {
        // New intents go to ActyCmdHandlerHelper; the ActyCmdHandlerActivity level calls the real
        // super.onNewIntent.
        ActyCmdHandlerHelper.handleNewIntent(this, intent);
    }
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        return MenuActivityHelper.handleOptionsItemSelected(this, item);
    }
    @Override
    public void onPause () {
        SwipePageMixin.onPauseMixin(this);
    }

    @Override
    public void onPostCreate (Bundle savedInstanceState) {
        NewsServiceKicker.onPostCreate(this, savedInstanceState);
    }

    @Override
    public void onPrepareDialog (int id, Dialog dialog) {
        DialogHubSupport.prepareDialog(this, id, dialog);
    }

    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        return MenuActivityHelper.prepareOptionsMenu(this, menu);
    }

    @Override
    public void onRestoreInstanceState (Bundle savedInstanceState) {
        // The real super restore runs first; kicked then takes the boolean stored under stateKey,
        // or false when the key is missing.
        superOnRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            kicked = savedInstanceState.getBoolean(stateKey, false);
        }
    }

    @Override
    public void onResume () {
        // Resume order: the chain down to the real super.onResume, then Storage.refresh, then a
        // rebuild of the drawer entries after that refresh.
        jp$co$ixnerex$toaster$general$content$StorageListReceiver$ActivityMixin$$super$onResume();
        Storage.refresh(((Context)(this)));
        jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().rebuildEntries();
    }

    @Override
    public void onSaveInstanceState (Bundle outState) {
        NewsServiceKicker.onSaveState(this, outState);
    }

    @Override
    public void onSettingActivityResult () {
        NavigationHelper.finishIfInvalid(this);
    }

    @Override
    public void onStart () {
        jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStart();
        // Tapper.tap hands the new IntentFilter to a FilterRegistrar for this receiver and yields
        // the filter registered here.
        ActionReceiver receiver = unitedBroadcastReceiver();
        ((ContextWrapper)(this)).registerReceiver(receiver, Tapper.tap(new IntentFilter(), new FilterRegistrar(receiver)));
    }

    @Override
    public void onStop () {
        ((ContextWrapper)(this)).unregisterReceiver(unitedBroadcastReceiver());
        jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStop();
    }

    @Override
    public void onSupportActionModeFinished (ActionMode mode) {
        ActionModeSupport.onActionModeFinished(this, mode);
    }

    @Override
    public void onSupportActionModeStarted (ActionMode mode) {
        ActionModeSupport.onActionModeStarted(this, mode);
    }

    /**
     * Starts SettingsScreen with REQUEST_CODE_SETTINGS, so its result comes back through
     * onActivityResult to NavigationHelper.handleActivityResult.
     */
    @Override
    public void openSettings () {
        ((FragmentActivity)(this)).startActivityForResult(Intents.intentOf(SettingsScreen.MODULE$.createLauncher(((Context)(this)))), REQUEST_CODE_SETTINGS());
    }

    @Override
    public void serviceInitialized () {
        // Only logs under the HelperCallback tag; updateFragment does the same.
        Log.d("HelperCallback", "serviceInitialized");
    }

    @Override
    public CmdMsgTarget tabTagActivatorBridge () {
        return tabTagActivatorBridge;
    }

    @Override
    public void updateFragment () {
        Log.d("HelperCallback", "updateFragment");
    }

    @Override
    public ActionReceiver unitedBroadcastReceiver () {
        return unitedBroadcastReceiver;
    }
    @Override
    public ad<Fragment> setCurrentTabByTag (MainIntents.Tab tab) {
        DrawerListElement.DrawerResources resources = DrawerListElement.DrawerResources.MODULE$;
        ad section;
        // Maps tabs to sections: BROWSER to preferences, LIBRARY to emptyContent, DOWNLOAD to
        // downloads, NEWS to newsFeed, HELP to settings. Any other tab, and null because
        // equals(null) is false, gets ac.MODULE$.
        if (MainIntents.Tab.BROWSER.equals(tab)) section = new as<>(resources.preferences);
        else if (MainIntents.Tab.LIBRARY.equals(tab)) section = new as<>(resources.emptyContent);
        else if (MainIntents.Tab.DOWNLOAD.equals(tab)) section = new as<>(resources.downloads);
        else if (MainIntents.Tab.NEWS.equals(tab)) section = new as<>(resources.newsFeed);
        else if (MainIntents.Tab.HELP.equals(tab)) section = new as<>(resources.settings);
        else section = ac.MODULE$;
        // b is given a TabSwitchHandler for this activity, whose apply looks up the section's
        // pager index and the current fragment.
        return section.b(new TabSwitchHandler(this));
    }
}
