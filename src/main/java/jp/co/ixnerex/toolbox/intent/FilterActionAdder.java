/*
 * Adds a Registration's action to one fixed IntentFilter, changing the filter in place;
 * FilterRegistrar creates one of these per filter it is given.
 */
package jp.co.ixnerex.toolbox.intent;

import android.content.IntentFilter;

import scala.ar;
import scala.e.f;
import scala.e.w;

public final class FilterActionAdder extends f implements ar {

    private final IntentFilter                         filter;

    public FilterActionAdder(final IntentFilter filter) {
        this.filter = filter;
    }

    @Override
    public final Object apply(final Object value) {
        final ActionReceiver.Registration registration = (ActionReceiver.Registration) value;
        filter.addAction(registration.action);
        return w.a;
    }

}
