/*
 * Parses a string into an android.net.Uri; LinkIntentBuilder applies it to the uri parameter.
 */
package jp.co.ixnerex.toaster.misc;

import android.net.Uri;

import scala.ar;

public final class UriParser extends scala.e.f implements ar {
    @Override
    public final Object apply(final Object value) {
        final String uriString = (String) value;
        return Uri.parse(uriString);
    }
}
