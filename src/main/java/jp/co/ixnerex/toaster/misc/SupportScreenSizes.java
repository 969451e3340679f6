/*
 * ScreenSizeRange holds two dp limits and a name read from a resource array, and checks whether
 * the current display fits inside them. fitsWithin collects the width and height in pixels and
 * converts each to dp with DpConversionCall. It logs both collections through
 * SupportScreenChecker's lazily created logger, then compares the results with the limits.
 */
package jp.co.ixnerex.toaster.misc;

import android.util.DisplayMetrics;

import scala.aj;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;
import scala.e.x;

/** Model for screen size limits. */
public final class SupportScreenSizes {
    /** Screen size limits. */
    public static final class ScreenSizeRange {
        /**
         * SupportScreenChecker builds this from the first two parsed array entries and the third
         * entry as station. The condition smallerDp <= largerDp is passed to aj.c during
         * construction.
         */
        public ScreenSizeRange(final int smallerDp, final int largerDp, final String station) {
            super();
            this.smallerDp = smallerDp;
            this.largerDp = largerDp;
            this.station = station;
            aj.c(smallerDp <= largerDp);
        }

        /**
         * For example, a 1080 by 1920 pixel display at density 3.0 gives 360 and 640 dp. These are
         * the values the limits are checked against.
         */
        public final boolean fitsWithin(final DisplayMetrics metrics) {
            final bk pixels = (bk) bl.MODULE$.a(aj.a(
                            new int[] {metrics.widthPixels, metrics.heightPixels}));
            SupportScreenChecker.MODULE$.getSupportScreenStation()
                    .debug(new bj().f("Pixels: ").f((Object) pixels).toString());
            final bk dp = (bk) pixels.b(new DpConversionCall(metrics),
                            bl.MODULE$.a());
            SupportScreenChecker.MODULE$.getSupportScreenStation()
                    .debug(new bj().f("DP: ").f((Object) dp).toString());
            // Both comparisons must hold. The value chosen from dp by a with the ordering is
            // checked against smallerDp, and the value chosen by b against largerDp. A value equal
            // to its limit still fits.
            return x.g(dp.a(scala.c.o.d.MODULE$)) <= smallerDp
                            && x.g(dp.b(scala.c.o.d.MODULE$)) <= largerDp;
        }

        private final int smallerDp;
        private final int largerDp;
        private final String station;
    }
}
