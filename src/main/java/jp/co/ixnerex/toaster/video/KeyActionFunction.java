/*
 * Maps a key code to an Activity action: Back maps to a FinishActivityAction and Menu to an
 * OpenMenuAction. isDefinedAt accepts only those two codes, and applyOrElse passes every other
 * code to the default handler.
 */
package jp.co.ixnerex.toaster.video;

import android.app.Activity;
import android.view.KeyEvent;

import scala.ar;
import scala.e.r;
import scala.e.w;
import scala.e.x;

public final class KeyActionFunction
        extends r<Object, scala.n<Activity, w>>
        implements ar {

    public KeyActionFunction() {}

    @Override
    public final Object applyOrElse(Object rawKey, scala.n defaultHandler) {
        Object handler;
        int key = x.e(rawKey);
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                handler = new FinishActivityAction();
                break;
            case KeyEvent.KEYCODE_MENU:
                handler = new OpenMenuAction();
                break;
            default:
                // The default handler receives the int from x.e, not rawKey.
                return defaultHandler.apply(key);
        }
        return handler;
    }

    @Override
    public final boolean isDefinedAt(Object rawKey) {
        int key = x.e(rawKey);
        return key == KeyEvent.KEYCODE_BACK ||
               key == KeyEvent.KEYCODE_MENU;
    }
}
