/*
 * Runs a Registration's callback with that registration's own action string as the argument; the
 * cast fails for any other object.
 */
package jp.co.ixnerex.toolbox.intent;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class CallbackInvoker extends f implements ar {

    @Override
    public final Object apply(final Object value) {
        final ActionReceiver.Registration registration = (ActionReceiver.Registration) value;
        registration.callback.apply(registration.action);
        return w.a;
    }

}
