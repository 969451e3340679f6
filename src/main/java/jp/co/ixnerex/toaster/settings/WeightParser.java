/*
 * Parses the optional third item of a portal-page resource array as a float weight;
 * PortalPageMapper passes in that item only when it is present.
 */
package jp.co.ixnerex.toaster.settings;

import scala.aj;
import scala.ar;
import scala.collection.immutable.an;

public final class WeightParser extends scala.e.f implements ar {
    @Override
    public final Object apply(Object element) {
        final String weight = (String) element;
        final String text = aj.a(weight);
        return new an(text).toFloat();
    }
}
