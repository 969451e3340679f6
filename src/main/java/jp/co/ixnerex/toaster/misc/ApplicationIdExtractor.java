/*
 * Reads the com.android.browser.application_id extra from a Bundle, wraps it with ae.a, and hands
 * BrowserPackageNormalizer to that result's a, so that browser variants share one name.
 */
package jp.co.ixnerex.toaster.misc;

import android.os.Bundle;

import scala.ae;
import scala.ar;

public final class ApplicationIdExtractor extends scala.e.f implements ar {
    @Override
    public final Object apply(Object o) {
        Bundle p1 = (Bundle) o;
        return ae.a(p1.get("com.android.browser.application_id")).a(new BrowserPackageNormalizer());
    }
}
