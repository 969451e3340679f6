/*
 * A Handler that passes each message to a listener it holds only weakly, so the handler does not
 * keep the listener alive.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import scala.Function1;
import scala.Option$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxedUnit;

public final class WeakHandler extends Handler {

    private final WeakReference<Function1<Message, BoxedUnit>> listener;

    public WeakHandler(final WeakReference<Function1<Message, BoxedUnit>> listener) {
        // The no-argument Handler constructor binds to the calling thread's looper, so this must
        // be created on a thread that has one.
        super();
        this.listener = listener;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Once the listener has been collected, get returns null, Option.apply gives None, and the
        // message is dropped.
        Option$.MODULE$.apply(listener.get()).foreach(new AbstractFunction1<Function1<Message, BoxedUnit>, BoxedUnit>() {

            @Override
            public BoxedUnit apply(final Function1<Message, BoxedUnit> callback) {
                callback.apply(msg);
                return BoxedUnit.UNIT;
            }
        });
    }
}
