/*
 * Dispatches broadcasts to callbacks keyed by action name. An ActionReceiver holds Registrations,
 * each an action plus a callback; onReceive selects registrations with ActionMatcher and runs them
 * through CallbackInvoker, which passes the registration's own action string to its callback.
 * RegistrationFactory builds a Registration from a no-argument callback, and ReceiverHost
 * describes a host that exposes its receiver.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import scala.ar;
import scala.collection.bk;
import scala.e.f;
import scala.e.w;
import scala.h;
import scala.n;

public final class ActionReceiver extends BroadcastReceiver {

    /**
     * FilterRegistrar reads this same package-private field to add the registered actions to an
     * IntentFilter.
     */
    final bk<Registration>                                  listeners;

    public ActionReceiver(final bk<Registration> listeners) {
        this.listeners = listeners;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Runs the callback of every registration whose action matches the received intent.
        listeners.i(new ActionMatcher(intent)).a(new CallbackInvoker());
    }

    public static final class Registration {
        /**
         * May be null, in which case ActionMatcher matches only intents that carry no action.
         */
        final String                    action;
        final n<String, w>              callback;

        public Registration(final String action, final n<String, w> callback) {
            this.action = action;
            this.callback = callback;
        }
    }

    public static final class RegistrationFactory {
        public static RegistrationFactory           MODULE$;
        static {
            new RegistrationFactory();
        }
        public RegistrationFactory() {
            MODULE$ = this;
        }

        public static Registration createRegistration(final String action, final h<w> callback) {
            // Adapts the no-argument callback to the one-argument form that Registration stores;
            // the received action string is ignored.
            final class ActionCallback extends f implements ar {
                @Override
                public final Object apply(final Object receivedAction) {
                    callback.apply$mcV$sp();
                    return w.a;
                }
            }
            return
            new Registration(
                action,
                new ActionCallback()
            );
        }
    }

    public interface ReceiverHost {

        ActionReceiver unitedBroadcastReceiver();

        void jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStart();

        void jp$co$ixnerex$toolbox$scala$content$UnitedBroadcastReceiver$ActivityMixin$$super$onStop();

    }

}
