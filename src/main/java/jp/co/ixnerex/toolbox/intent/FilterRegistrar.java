/*
 * Given an IntentFilter, hands a FilterActionAdder for it to the receiver's package-private
 * listeners, so the registrations' actions are added to that filter in place.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.IntentFilter;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class FilterRegistrar extends f implements ar {

    private final ActionReceiver                       receiver;

    public FilterRegistrar(final ActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Object apply(final Object value) {
        final IntentFilter filter = (IntentFilter) value;
        receiver.listeners.a(new FilterActionAdder(filter));
        return w.a;
    }

}
