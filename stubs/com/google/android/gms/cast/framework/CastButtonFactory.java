// Stand-in for the Cast framework's CastButtonFactory (not served for the support library): binds a
// route button, or the route item of a menu, to the stand-in Cast context.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.support.v7.app.MediaRouteButton;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {

    private CastButtonFactory() {}

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        MenuItem item = menu.findItem(menuResourceId);
        if (item == null) {
            throw new IllegalArgumentException("menu doesn't contain a menu item whose ID is " + menuResourceId + ".");
        }
        CastContext castContext = CastContext.getSharedInstance(context);
        if (item.getActionView() instanceof MediaRouteButton) {
            ((MediaRouteButton) item.getActionView()).setCastContext(castContext);
        } else {
            item.setOnMenuItemClickListener(i -> {
                MediaRouteButton.toggleRoute(castContext);
                return true;
            });
        }
        return item;
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
        if (mediaRouteButton != null) {
            mediaRouteButton.setCastContext(CastContext.getSharedInstance(context));
        }
    }
}
