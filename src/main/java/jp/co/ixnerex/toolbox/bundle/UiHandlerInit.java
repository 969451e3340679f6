/*
 * Gives a UiHandlerOwner a handler on the main looper, wrapped in as and stored through the
 * owner's setter.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.os.Handler;
import android.os.Looper;

import jp.co.ixnerex.toolbox.bundle.UiHandlers.UiHandlerOwner;

import scala.as;

public abstract class UiHandlerInit {

    public static void initUiHandler(final UiHandlerOwner fragment) {
        fragment.jp$co$ixnerex$toolbox$scala$os$UiHandler$Owner$_setter_$getUiHandler_$eq(
                new as<Handler>(new Handler(Looper.getMainLooper())));
    }
}
