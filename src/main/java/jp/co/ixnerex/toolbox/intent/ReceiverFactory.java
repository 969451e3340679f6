/*
 * Builds an ActionReceiver with exactly one registration that links one action name to a
 * no-argument callback; the one-element array is passed through aj.a to become the receiver's
 * listeners.
 */
package jp.co.ixnerex.toolbox.intent;

import scala.aj;
import scala.e.w;
import scala.h;

public final class ReceiverFactory {

    public static ReceiverFactory                      MODULE$;
    static {
        new ReceiverFactory();
    }
    private ReceiverFactory() {
        MODULE$ = this;
    }

    public static ActionReceiver createReceiver(final String action, final h<w> callback) {
        return new ActionReceiver(aj.a((Object[]) new ActionReceiver.Registration[] { ActionReceiver.RegistrationFactory.createRegistration(action, callback) }));
    }

}
