/*
 * Activity that plays video from a Uri through a lazily created ScalableVideoView and adds
 * ActionBar setup, orientation menus, secure display settings and media controller handling on top
 * of BaseVideoActivity. Many lifecycle overrides do their own work and then call small final
 * methods that forward to the superclass, such as prepare to super.onPause and unload to
 * super.onResume. Orientation lives in one OrientationState built in the constructor and read
 * through getContentId. onCreate settles orientation before restoreState runs super.onCreate and
 * sets up the ActionBar.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.MediaController;

import java.lang.ref.WeakReference;

import jp.co.ixnerex.drm.android.player.PlayerView2;
import jp.co.ixnerex.drm.ui.DialogFactory;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.misc.AboutPrefSetup;
import jp.co.ixnerex.toaster.video.view.GestureVideoView;
import jp.co.ixnerex.toaster.video.view.GestureVideoView.MenuCallback.MenuActionLookup;
import jp.co.ixnerex.toaster.video.view.GestureVideoView.MenuCallback.MenuPrepareFunction;
import jp.co.ixnerex.toaster.video.view.ViewLookup;
import jp.co.ixnerex.toaster.video.widget.HappyWidgetContracts.HappyWidgetController.ContextMatchPredicate;
import jp.co.ixnerex.toaster.video.widget.ControllerAccessor;
import jp.co.ixnerex.toaster.video.widget.HappyWidgetContracts;
import jp.co.ixnerex.toaster.video.widget.MediaControllerCreator;
import jp.co.ixnerex.toaster.video.widget.MediaControllerFactory;
import jp.co.ixnerex.toaster.video.widget.NoOpAction;
import jp.co.ixnerex.toaster.video.widget.HappyWidgetContracts.HappyWidgetController.ResetAction;
import jp.co.ixnerex.toolbox.analytics.ActivityCallbacks;
import jp.co.ixnerex.toolbox.analytics.ActivityTrackingHelper;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.ar;
import scala.as;
import scala.e.w;
import scala.e_2;

/**
 * ビデオ再生アクティビティ。
 */
public class VideoPlayerActivity extends BaseVideoActivity implements
        VideoPlayerCallbacks, GestureVideoView.MenuCallback,
        SecureDisplay.FacadeProvider, VideoActivityHost, HappyWidgetContracts.HappyWidgetController,
        ActivityCallbacks {

    /**
     * Set in this class only by the constructor through applyState, and getContentId returns it.
     */
    private VideoActivityHost.OrientationState orientationState;

    private ScalableVideoView playerView;
    /**
     * Holds the Uri wrapped by ae.a in openUri, or ac.MODULE$ after construction and after each
     * onPause.
     */
    private ad<Uri> source;
    /**
     * Volatile so getController and getPlayerView can read it without the lock, and
     * createController sets it only after playerView is assigned.
     */
    private volatile boolean playerViewInitialized = false;

    /**
     * The same holder object is passed to ScalableVideoView. onPrepared replaces its reference
     * with a WeakReference to the prepared MediaPlayer, so the holder alone does not keep that
     * player reachable.
     */
    private final WeakHolder<MediaPlayer> holder = new WeakHolder<>(new WeakReference<>(null));

    /**
     * Written only through setMediaControllerWidget, which the constructor and reset call with
     * null.
     */
    private MediaController mediaController;


    /**
     * Field initializers, including holder, run before this body, so orientationState is set
     * before any lifecycle callback reads it through getContentId.
     */
    public VideoPlayerActivity() {
        setMediaControllerWidget((MediaController) (null));
        setSource((ad) ac.MODULE$);
        applyState(new VideoActivityHost.OrientationState(this));
    }


    private ScalableVideoView createController() {
        synchronized (this) {
            // Rechecked under the lock so only one ScalableVideoView is created even when two
            // threads call getController at once.
            if (!playerViewInitialized) {
                playerView = new ScalableVideoView(this, holder);
                playerViewInitialized = true;
            }
            w unit = w.a;
        }
        return playerView;
    }

    private ScalableVideoView getController() {
        return playerViewInitialized ? playerView : createController();
    }

    @Override
    public final void superOnPrepared(MediaPlayer mp) {
        super.onPrepared(mp);
    }

    @Override
    public final void openUri(Uri uri) {
        // The source is recorded before super.openUri runs, so getSource already returns it while
        // the base class opens the Uri.
        setSource(ae.a(uri));
        setUri(uri);
    }

    @Override
    public final void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * メディアコントローラーを設定する。
     *
     * @param mediaController メディアコントローラー
     */
    @Override
    public final void setMediaControllerWidget(MediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public final void applyState(VideoActivityHost.OrientationState orientationState) {
        this.orientationState = orientationState;
    }

    @Override
    public final void setSource(ad<Uri> source) {
        this.source = source;
    }

    /**
     * Order matters. The stored controller is cleared first, so it is null while the callback
     * runs. The player view then gets the controller from getControllerView.
     */
    @Override
    public final void addCallback(scala.h<w> callback) {
        reset();
        callback.apply$mcV$sp();
        getPlayerView().setMediaController(getControllerView());
    }

    @Override
    public final boolean populateMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean superOnOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setUri(Uri uri) {
        super.openUri(uri);
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // getActionBar is given this activity as its Context, and ActionBarSetup receives this
        // activity as the callbacks its MenuVisibilityListener uses.
        superOnCreate(savedInstanceState);
        ActionBarProvider.getActionBar(this).g(new ActionBarSetup(this));
    }

    /**
     * プレイヤーメニューの状態設定。
     * 非ロック状態の時は、スクリーンの向きのメニューを有効化。<br>
     *
     * @param menu メニュー
     * @return メニューの状態
     */
    @Override
    public final boolean onPrepareMenu(Menu menu) {
        VideoActivityHost.OrientationState state = getContentId();
        e_2.f sensor = VideoActivityHost.ScreenOrientation.MODULE$.Sensor();

        // Null-safe equality: r is true in sensor mode, which enables the freeze item and disables
        // the sensor item, and when orientation is frozen the reverse holds.
        boolean r = state.orientation == null ? sensor == null : state.orientation.equals(sensor);
        MenuHelper.setMenuItemEnabled(R.id.orientation_freeze, r, menu);
        MenuHelper.setMenuItemEnabled(R.id.orientation_sensor, !r, menu);
        // populateMenu calls super.onPrepareOptionsMenu, so the superclass result becomes this
        // method's result.
        return populateMenu(menu);
    }

    /**
     * ActionBar用メニュー処理。
     *
     * @param item メニューアイテム
     * @return 処理の結果
     */
    @Override
    public final boolean handleMenuItem(MenuItem item) {
        int id = item.getItemId();
        // Any id other than the ActionBar home item goes to super.onOptionsItemSelected, and home
        // finishes the activity and reports the item as handled.
        if (id != android.R.id.home) {
            return superOnOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    @Override
    public final void saveState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * ActionBarメニューの処理。
     * メニューの向き(スクリーン)の処理を行う。
     *
     * @param item メニューアイテム
     * @return 判定結果
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        int id = item.getItemId();
        ad<e_2.f> as;
        if (id == R.id.orientation_freeze) {
            VideoActivityHost.OrientationState state = getContentId();
            Activity activity = state.activity;
            Configuration config = activity.getResources().getConfiguration();
            Display display = activity.getWindowManager().getDefaultDisplay();
            ad forStatus;
            // Configuration reports 1 for portrait and 2 for landscape, and any other value, such
            // as undefined, yields ac.MODULE$ instead of an orientation.
            switch (config.orientation) {
                case 1:
                    forStatus = new as<>(VideoActivityHost.ScreenOrientation.MODULE$.Portrait());
                    break;
                case 2:
                    forStatus = new as<>(VideoActivityHost.ScreenOrientation.MODULE$.Landscape());
                    break;
                default:
                    forStatus = ac.MODULE$;
            }
            as = state.flatMapOrientation(Build.VERSION.SDK_INT >= 9 ? forStatus.b(new DisplayRotationMapper(display)) : forStatus);
        } else {
            // The sensor item passes Sensor to setOrientation; settings and about return early
            // without MenuHelper.updateMenu, and other ids, home included, go to handleMenuItem.
            if (id == R.id.orientation_sensor) {
                as = getContentId().setOrientation(VideoActivityHost.ScreenOrientation.MODULE$.Sensor());
            } else if (id == R.id.settings) {
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            } else if (id == R.id.action_about) {
                AboutPrefSetup.MODULE$.launch(this);
                return true;
            } else {
                return handleMenuItem(item);
            }
        }
        // Only the freeze and sensor branches reach this line, each with the value it stored in
        // as.
        MenuHelper.updateMenu(this, as);
        return true;
    }


    @Override
    public final MediaController getControllerView() {
        // getCreatorOption calls MediaControllerFactory.create again on every call, and the final
        // value is cast to MediaController, so a result of another type throws ClassCastException.
        return (MediaController) getCreatorOption().a(new MediaControllerCreator(this)).a(new ControllerAccessor(this));
    }

    @Override
    public final void initState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
    }

    @Override
    public final boolean shouldUseDrm() {
        // Returns the same API level 11 check as ActionBarProvider.supportsActionBar, and
        // onOptionsItemSelected uses it before calling invalidateOptionsMenu, which the platform
        // added at that level.
        return ActionBarProvider.supportsActionBar();
    }

    @Override
    public final PlayerView2 getPlayerView() {
        // The first call goes through createPlayerView, so the secure flags are set on this view.
        return playerViewInitialized ? playerView : createPlayerView();
    }

    @Override
    public final void onActivityStart() {
        super.onStart();
    }

    @Override
    public final PlayerView2 createPlayerView() {
        // getResumeStore returns getController, so this creates the ScalableVideoView on first use
        // and reuses it afterwards.
        PlayerView2 player = getResumeStore();
        SecureDisplay.SecureDisplayHelper helper = new SecureDisplay.SecureDisplayHelper(this);
        // One SecureDisplayHelper bound to this activity is given both the window and the player's
        // own view.
        helper.applySecureWindow(getWindow());
        helper.applySecureSurface(player.getView());
        return player;
    }

    @Override
    public final void onActivityStop() {
        super.onStop();
    }

    @Override
    public final PlayerView2 getResumeStore() {
        return getController();
    }

    @Override
    public final VideoActivityHost.OrientationState getContentId() {
        return orientationState;
    }

    @Override
    public final int getSdkVersion() {
        // Mode 0 is Context.MODE_PRIVATE. Each call adds one to Orientation.lock.count and returns
        // the new total: with nothing stored, the first call writes and returns 1 and the next
        // returns 2.
        SharedPreferences pref = getSharedPreferences("VideoPlayer", 0);
        int count = pref.getInt("Orientation.lock.count", 0) + 1;
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("Orientation.lock.count", count);
        // commit writes synchronously, so the new count is stored before the method returns.
        editor.commit();
        return count;
    }

    @Override
    public final ad<Uri> getSource() {
        return source;
    }

    @Override
    public final void prepare() {
        super.onPause();
    }

    @Override
    public final void unload() {
        super.onResume();
    }

    @Override
    public final ad<Uri> getFallbackSource() {
        return getSource();
    }


    @Override
    public final ad<scala.n<Context, MediaController>> getCreatorOption() {
        return ae.a(MediaControllerFactory.create(getApplicationContext()));
    }

    @Override
    public final MediaController getMediaControllerWidget() {
        return mediaController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        VideoActivityHost.OrientationState state = getContentId();

        // A null bundle means a fresh start, so the orientation is applied; otherwise the bundle
        // goes to the state's restoreState.
        if (savedInstanceState == null) {
            state.applyOrientation();
        } else {
            state.restoreState(savedInstanceState);
        }
        // This is the activity's own restoreState, which calls super.onCreate and then sets up the
        // ActionBar, so the Android onCreate runs after the orientation step.
        restoreState(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Its apply creates the dialog for dialogId through a DialogFactory bound to this
        // activity.
        final class DialogCreator extends scala.e.a_2 implements ar {
            private final int dialogId;

            DialogCreator(int dialogId) {
                super();
                this.dialogId = dialogId;
            }

            @Override
            public final Object apply() {
                return new DialogFactory(VideoPlayerActivity.this).createDialog(dialogId);
            }
        }
        // The superclass dialog is wrapped with ae.a and passed to a together with DialogCreator,
        // and the result is cast to Dialog.
        return (Dialog) ae.a(super.onCreateDialog(id)).a(new DialogCreator(id));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Returns true after inflating R.menu.player, so the menu is displayed.
        inflater.inflate(R.menu.player, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the view lookup handles the item, the menu is invalidated on API level 11 and up
        // and true is returned; otherwise onMenuItemSelected decides, and a false from it is
        // passed on.
        if (ViewLookup.lookup(this).e(new MenuActionLookup(item))) {
            if (shouldUseDrm()) {
                invalidateOptionsMenu();
            }
        } else if (!onMenuItemSelected(item)) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        // The source is cleared before prepare calls super.onPause, so getSource and
        // getFallbackSource return ac.MODULE$ until openUri runs again.
        setSource((ad) ac.MODULE$);
        prepare();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // MenuPrepareFunction is passed to the view lookup first, then onPrepareMenu sets the
        // orientation items and calls super.onPrepareOptionsMenu.
        ViewLookup.lookup(this).g(new MenuPrepareFunction(menu));
        return onPrepareMenu(menu);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Stored before superOnPrepared, so the holder already refers to mp while the base class
        // handles the prepared player.
        this.holder.reference = new WeakReference<MediaPlayer>(mp);
        superOnPrepared(mp);
        // On API level 11 and up, a device for which isSupportedSonyModel returns true gets
        // release, which goes through addCallback with NoOpAction.
        if (shouldUseDrm()) {
            if (SonyDeviceCheck.isSupportedSonyModel()) {
                release();
            }
        }
        ScalableVideoView v = getController();
        // requestLayout is called on the player's view after every prepare, whether or not release
        // ran.
        v.getView().requestLayout();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // super.onRestoreInstanceState runs first through saveState, then the orientation state
        // reads the same bundle.
        saveState(savedInstanceState);
        getContentId().restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        unload();
        // After unload calls super.onResume, the stored widget, wrapped by
        // getMediaControllerOption, goes through d with ContextMatchPredicate and then c with
        // ResetAction.
        getMediaControllerOption().d(new ContextMatchPredicate(this)).c(new ResetAction(this));
    }

    @Override
    public void onSaveInstanceState(Bundle instanceState) {
        VideoActivityHost.OrientationState state = getContentId();
        // StateSaver receives the orientation state and is passed to g on the wrapped bundle
        // before initState calls super.onSaveInstanceState.
        ae.a(instanceState).g(new StateSaver(state));
        initState(instanceState);
    }

    @Override
    public void onStart() {
        // super.onStart is not called here; onActivityStart is the method that forwards to it.
        ActivityTrackingHelper.start(this);
    }

    @Override
    public void onStop() {
        ActivityTrackingHelper.stop(this);
    }

    @Override
    public final MediaController getAnchor() {
        // Returns the base player's controller, not the one stored through setMediaControllerWidget.
        return super.getControllerView();
    }

    @Override
    public final void release() {
        addCallback(new NoOpAction());
    }

    @Override
    public final ad<MediaController> getMediaControllerOption() {
        // ae.a receives the stored widget, which is null after construction and after each reset.
        return ae.a(getMediaControllerWidget());
    }

    @Override
    public final void reset() {
        setMediaControllerWidget((MediaController) null);
    }
}
