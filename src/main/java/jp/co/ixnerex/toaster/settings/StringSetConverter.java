/*
 * Converts a java.util.Set of strings, such as the stored portal-page selection, into the
 * collection type that PreferencePortalPageSource returns.
 */
package jp.co.ixnerex.toaster.settings;

import java.util.Set;

import scala.ar;
import scala.collection.cm;

public final class StringSetConverter extends scala.e.f implements ar {
    @Override
    public final Object apply(Object element) {
        final Set stringSet = (Set) element;
        return ((cm) scala.collection.a.c.a(stringSet).a()).N_();
    }
}
