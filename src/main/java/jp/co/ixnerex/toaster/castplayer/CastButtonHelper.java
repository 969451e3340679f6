/*
 * Static logic shared by every CastButtonDetector activity. handleCreate stores the listener,
 * helper and cast context. handleCreateOptionsMenu inflates the cast menu and stores the route
 * button item. Resume and pause add and remove the state listener. The listener then calls
 * showOverlay, which posts a ShowOverlayRunnable that builds and shows the overlay.
 */
package jp.co.ixnerex.toaster.castplayer;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.IntroductoryOverlay;

import jp.co.ixnerex.cencplayerlib.castplayer.cast.CastHelper;
import jp.co.ixnerex.toaster.R;

import scala.e.w;
import scala.h;

public abstract class CastButtonHelper {

    /**
     * Removes any current overlay first. A new one is only posted once the menu item exists and is
     * visible, so before handleCreateOptionsMenu has run nothing is shown. Handler() binds to the
     * calling thread's looper, so the runnable runs later on that same thread.
     */
    public static Object showOverlay(final CastButtonDetector activity) {
        if (activity.mIntroductoryOverlay() != null) {
            activity.mIntroductoryOverlay().remove();
        }
        if (activity.menuItem() != null && activity.menuItem().isVisible()) {
            return new Handler().post(new ShowOverlayRunnable(activity));
        } else {
            return w.a;
        }
    };

    /**
     * The cast to Activity requires every detector to be an Activity. Dismissal runs
     * ClearOverlayAction, which nulls the stored overlay.
     */
    public static IntroductoryOverlay buildIntroductoryOverlay(final CastButtonDetector activity) {
        return CastHelper.createOverlayBuilder(((Activity)activity), activity.menuItem())
                .setOnOverlayDismissedListener(activity.overlayDismissed(new ClearOverlayAction(activity)))
                .build();
    };

    public static void handleResume(CastButtonDetector activity) {
        activity.superOnResume();
        // The mCastUtil null check skips registration if handleCreate never stored a helper.
        if (activity.mCastUtil() != null) {
            activity.mCastContext().addCastStateListener(activity.mCastStateListener());
        }
    }

    /**
     * Mirrors handleResume so the listener is not left registered while paused; any visible
     * overlay is removed too.
     */
    public static void handlePause(CastButtonDetector activity) {
        activity.superOnPause();
        if (activity.mCastUtil() != null) {
            activity.mCastContext().removeCastStateListener(activity.mCastStateListener());
            if (activity.mIntroductoryOverlay() != null) {
                activity.mIntroductoryOverlay().remove();
            }
        }
    }

    public static IntroductoryOverlay.OnOverlayDismissedListener overlayDismissedListener(CastButtonDetector activity, h<w> runnable) {
        return new OverlayDismissedAdapter(activity, runnable);
    }

    public static boolean handleCreateOptionsMenu(CastButtonDetector activity, Menu menu) {
        // The parent result is ignored; this method always returns true.
        activity.superOnCreateOptionsMenu(menu);
        ((AppCompatActivity)activity).getMenuInflater().inflate(R.menu.cast, menu);
        activity.menuItem_$eq(CastButtonFactory.setUpMediaRouteButton(
                ((ContextWrapper)activity).getApplicationContext(), menu, R.id.media_route_menu_item));
        return true;
    };

    public static void handleCreate(CastButtonDetector activity, Bundle savedInstanceState) {
        activity.superOnCreate(savedInstanceState);
        // The listener is created before the cast context is stored, but it is only registered
        // later, in handleResume.
        activity.mCastStateListener_$eq(new CastStateChangeListener(activity));
        activity.mCastUtil_$eq(CastHelper.getInstance());
        activity.mCastUtil();
        activity.mCastContext_$eq(CastHelper.getCastContext());
    }
}
