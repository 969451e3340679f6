/*
 * Declares the interfaces for objects that expose a UI handler: a provider only gives it, an owner
 * also takes it through a setter, and a host also takes an activity or a context in attach.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import scala.ad;

public final class UiHandlers {

    public interface UiHandlerProvider {

        ad<Handler> getUiHandler();
    }

    public interface UiHandlerOwner
            extends UiHandlerProvider {

        @Override
        ad<Handler> getUiHandler();

        // Setter through which the Scala trait initializes getUiHandler
        void jp$co$ixnerex$toolbox$scala$os$UiHandler$Owner$_setter_$getUiHandler_$eq(ad<Handler> value);
    }

    public interface UiHandlerHost
            extends UiHandlerProvider {

        void attach(Activity activity);
        void attach(Context context);
    }
}
