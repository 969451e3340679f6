/*
 * Contract that lets CastButtonHelper drive an activity's cast button. It works through getter and
 * _$eq setter pairs for the cast context, state listener, helper, overlay and menu item, and
 * through super* hooks that reach the activity's parent lifecycle methods.
 */
package jp.co.ixnerex.toaster.castplayer;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHelper;

import scala.e.w;
import scala.h;

public interface CastButtonDetector {
    CastContext mCastContext();

    void mCastContext_$eq(CastContext castContext);

    CastStateListener mCastStateListener();

    void mCastStateListener_$eq(CastStateListener castStateListener);

    CastHelper mCastUtil();

    void mCastUtil_$eq(CastHelper castUtil);

    IntroductoryOverlay mIntroductoryOverlay();

    void mIntroductoryOverlay_$eq(IntroductoryOverlay introductoryOverlay);

    MenuItem menuItem();

    void menuItem_$eq(MenuItem menuItem);

    /**
     * Declared as Object because CastButtonHelper.showOverlay returns either the Handler.post
     * result or w.a.
     */
    Object showIntroductoryOverlay();

    IntroductoryOverlay.OnOverlayDismissedListener overlayDismissed(h<w> callback);

    IntroductoryOverlay introductoryOverlayBuilder();

    /**
     * Implementations must run the parent behaviour only; routing back into CastButtonHelper would
     * recurse into the same handler.
     */
    void superOnPause();

    void superOnResume();

    void superOnCreate(Bundle savedInstanceState);

    boolean superOnCreateOptionsMenu(Menu menu);
}
