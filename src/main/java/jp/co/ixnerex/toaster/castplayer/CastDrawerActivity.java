/*
 * Drawer main screen with a cast button, wired like CastDetailActivity. All lifecycle and menu
 * work delegates to CastButtonHelper. Two hooks differ from plain super calls: the options menu is
 * built by MenuActivityHelper, and pause goes through SwipePageMixin. The private fields back the
 * accessor pairs.
 */
package jp.co.ixnerex.toaster.castplayer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHelper;
import jp.co.ixnerex.toaster.navigation.MenuActivityHelper;
import jp.co.ixnerex.toaster.navigation.drawer.MainActivity;
import jp.co.ixnerex.toaster.settings.SwipePageMixin;

import scala.e.w;
import scala.h;

public class CastDrawerActivity extends MainActivity implements CastButtonDetector {

    @Override
    public IntroductoryOverlay introductoryOverlayBuilder() {
        // ShowOverlayRunnable calls this for each overlay it shows.
        return CastButtonHelper.buildIntroductoryOverlay(this);
    }

    @Override
    public void superOnCreate(Bundle savedInstanceState) {
        // Calls MainActivity.onCreate directly, avoiding re-entry into this class's onCreate
        // override.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean superOnCreateOptionsMenu(Menu menu) {
        // Menu building goes through MenuActivityHelper rather than super.onCreateOptionsMenu. Its
        // boolean is discarded because handleCreateOptionsMenu always returns true.
        return MenuActivityHelper.createOptionsMenu(this, menu);
    }

    @Override
    public void superOnPause() {
        // Pause goes through SwipePageMixin.onPauseMixin instead of super.onPause, so any parent
        // pause work comes from that mixin.
        SwipePageMixin.onPauseMixin(this);
    }

    @Override
    public void superOnResume() {
        // Reached from handleResume before the cast state listener is added.
        super.onResume();
    }

    @Override
    public CastContext mCastContext() {
        // Null until handleCreate runs; handleResume reads it only when mCastUtil is non-null.
        return castContext;
    }

    @Override
    public void mCastContext_$eq(CastContext castContext) {
        this.castContext = castContext;
    }

    @Override
    public CastStateListener mCastStateListener() {
        return castStateListener;
    }

    @Override
    public void mCastStateListener_$eq(CastStateListener castStateListener) {
        this.castStateListener = castStateListener;
    }

    @Override
    public CastHelper mCastUtil() {
        return castUtil;
    }

    @Override
    public void mCastUtil_$eq(CastHelper castUtil) {
        this.castUtil = castUtil;
    }

    @Override
    public IntroductoryOverlay mIntroductoryOverlay() {
        return introductoryOverlay;
    }

    @Override
    public void mIntroductoryOverlay_$eq(IntroductoryOverlay introductoryOverlay) {
        this.introductoryOverlay = introductoryOverlay;
    }

    @Override
    public MenuItem menuItem() {
        // Set in handleCreateOptionsMenu to the media route button item. While it is null,
        // showOverlay does not post.
        return menuItem;
    }

    @Override
    public void menuItem_$eq(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate still runs first inside handleCreate, via superOnCreate.
        CastButtonHelper.handleCreate(this, savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return CastButtonHelper.handleCreateOptionsMenu(this, menu);
    }

    @Override
    public void onPause() {
        CastButtonHelper.handlePause(this);
    }

    @Override
    public void onResume() {
        // Adds the state listener after the parent resume.
        CastButtonHelper.handleResume(this);
    }

    @Override
    public IntroductoryOverlay.OnOverlayDismissedListener overlayDismissed(h<w> callback) {
        return CastButtonHelper.overlayDismissedListener(this, callback);
    }

    @Override
    public Object showIntroductoryOverlay() {
        // CastStateChangeListener calls this on each state change other than NO_DEVICES_AVAILABLE.
        return CastButtonHelper.showOverlay(this);
    }

    /**
     * The fields are null until handleCreate and handleCreateOptionsMenu fill them.
     */
    private CastContext castContext;
    private CastStateListener castStateListener;
    private CastHelper castUtil;
    /**
     * Set by ShowOverlayRunnable and cleared to null when the overlay is dismissed.
     */
    private IntroductoryOverlay introductoryOverlay;
    private MenuItem menuItem;
}
