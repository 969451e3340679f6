/*
 * Collapses any value whose text starts with com.android.browser to that prefix, so
 * com.android.browser.foo becomes com.android.browser; other values pass through as text.
 */
package jp.co.ixnerex.toaster.misc;

import scala.ar;

public final class BrowserPackageNormalizer extends scala.e.f implements ar {
    @Override
    public final Object apply(Object value) {
        String v = value.toString();
        if (v.startsWith("com.android.browser")) {
            return "com.android.browser";
        } else {
            return v;
        }
    }
}
