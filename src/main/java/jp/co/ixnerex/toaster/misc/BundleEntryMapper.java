/*
 * For one Bundle key, combines aj.c of the key and the bundle's value for it through ai.d.a;
 * LinkHandler uses this to log the extras.
 */
package jp.co.ixnerex.toaster.misc;

import android.os.Bundle;

import scala.ai;
import scala.aj;
import scala.ar;

public final class BundleEntryMapper extends scala.e.f implements ar {
    private final Bundle bundle;

    public BundleEntryMapper(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public final Object apply(Object o) {
        String key = (String) o;
        return ai.d.a(aj.c(key), bundle.get(key));
    }
}
