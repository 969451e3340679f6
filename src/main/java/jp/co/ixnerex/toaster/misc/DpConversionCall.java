/*
 * Converts an integer pixel count to dp by dividing it by the display density of the
 * DisplayMetrics given at construction. The Object overload passes its argument through x.e and
 * calls the int overload.
 */
package jp.co.ixnerex.toaster.misc;

import android.util.DisplayMetrics;

import scala.ar;
import scala.e.x;

/** Converts a length in pixels to dp. */
public final class DpConversionCall extends scala.e.g implements ar {
    public DpConversionCall(final DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public final Object apply(final Object pixels) {
        return apply$mcFI$sp(x.e(pixels));
    }

    @Override
    public final float apply$mcFI$sp(final int pixels) {
        // The float cast keeps the fraction, so 480 pixels at density 2.0 gives 240.0, and 300
        // pixels at density 1.5 gives 200.0.
        return ((float) pixels) / metrics.density;
    }

    private final DisplayMetrics metrics;
}
