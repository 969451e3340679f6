/*
 * Offline detail screen with a cast button. Each lifecycle and menu override delegates to
 * CastButtonHelper. The super* hooks route the helper back to OfflineDetailActivity's own
 * implementations. The private fields hold the state that the helper reads and writes through the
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
import jp.co.ixnerex.cencplayerlib.offline.OfflineDetailActivity;

import scala.e.w;
import scala.h;

public class CastDetailActivity extends OfflineDetailActivity implements CastButtonDetector {
    @Override
    public IntroductoryOverlay introductoryOverlayBuilder() {
        // ShowOverlayRunnable calls this each time it builds an overlay anchored on menuItem.
        return CastButtonHelper.buildIntroductoryOverlay(this);
    }

    @Override
    public void superOnCreate(Bundle savedInstanceState) {
        // Calls OfflineDetailActivity.onCreate directly. Calling this.onCreate would re-enter
        // CastButtonHelper.handleCreate and loop.
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean superOnCreateOptionsMenu(Menu menu) {
        // Its return value is discarded by handleCreateOptionsMenu.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void superOnPause() {
        // Parent pause, reached from handlePause before the listener is removed.
        super.onPause();
    }

    @Override
    public void superOnResume() {
        super.onResume();
    }

    @Override
    public CastContext mCastContext() {
        // Null until handleCreate stores CastHelper.getCastContext().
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
        // Null until onCreateOptionsMenu runs; showOverlay checks this before posting.
        return menuItem;
    }

    @Override
    public void menuItem_$eq(MenuItem menuItem) {
        this.menuItem = menuItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent onCreate still runs, via superOnCreate, as the first step of handleCreate.
        CastButtonHelper.handleCreate(this, savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return CastButtonHelper.handleCreateOptionsMenu(this, menu);
    }

    @Override
    public void onPause() {
        // Listener removal and overlay cleanup happen in handlePause after the parent onPause.
        CastButtonHelper.handlePause(this);
    }

    @Override
    public void onResume() {
        CastButtonHelper.handleResume(this);
    }

    @Override
    public IntroductoryOverlay.OnOverlayDismissedListener overlayDismissed(h<w> callback) {
        // The callback is invoked when the overlay is dismissed.
        return CastButtonHelper.overlayDismissedListener(this, callback);
    }

    @Override
    public Object showIntroductoryOverlay() {
        return CastButtonHelper.showOverlay(this);
    }

    /**
     * The fields start null and are set by handleCreate and handleCreateOptionsMenu.
     */
    private CastContext castContext;
    private CastStateListener castStateListener;
    private CastHelper castUtil;
    /**
     * Set by ShowOverlayRunnable and reset to null by ClearOverlayAction on dismissal.
     */
    private IntroductoryOverlay introductoryOverlay;
    private MenuItem menuItem;
}
