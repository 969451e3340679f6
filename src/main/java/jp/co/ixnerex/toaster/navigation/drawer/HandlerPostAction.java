/*
 * Casts its argument to a Handler and posts the navigator's rebuildTask on it, returning post's
 * boolean; the navigator is reached through the owning UiPostAction's activity.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import android.os.Handler;

import scala.ar;
import scala.e.f;

public final class HandlerPostAction extends f implements ar {
    private final UiPostAction owner;

    @Override
    public final Object apply (Object handler) {
        return ((Handler)(handler)).post(owner.activity.jp$co$ixnerex$toaster$navigation$drawer$DrawerActivity$$site().rebuildTask);
    }

    public HandlerPostAction (UiPostAction owner) {
        super();
        this.owner = owner;
    }
}
