/*
 * Creates a WeakHandler around a listener; the static block sets the MODULE$ singleton on class
 * load.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.os.Message;

import java.lang.ref.WeakReference;

import scala.Function1;
import scala.runtime.BoxedUnit;

public final class WeakHandlerFactory {

    public static WeakHandlerFactory MODULE$ = null;

    static {
        new WeakHandlerFactory();
    }

    private WeakHandlerFactory() {
        super();
        MODULE$ = this;
    }

    public static WeakHandler create(final Function1<Message, BoxedUnit> listener) {
        // Only a weak reference is kept, so the caller must hold the listener elsewhere or
        // messages may be silently dropped.
        return new WeakHandler(new WeakReference<>(listener));
    }
}
