package jp.co.ixnerex.toaster.misc;

import android.app.Activity;
import android.content.res.Resources;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.TabDialogs;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ab;
import scala.ac;
import scala.ad;
import scala.aj;
import scala.as;
import scala.e.x;

/** Checks the display against the maximum supported size in dp. */
public final class SupportScreenChecker {
    /** Return the logger, creating one if none exists yet. */
    public final TaggedLogger getSupportScreenStation() {
        // The volatile initialized flag is read first so the lock is taken only until the logger
        // exists.
        return initialized ? station : createSupportScreenStation();
    }

    /** Return true if the current display size is supported, else show the dialog. */
    public final boolean checkScreenSupport(final Activity activity) {
        // The resources are read again on every check, so a configuration change takes effect on
        // the next call.
        if (!isScreenSupported(activity.getResources())) {
            // maxDp holds a dialog id, not a dp value; the activity must be able to create that
            // dialog.
            activity.showDialog(maxDp);
            return false;
        }

        return true;
    }

    /** Return boolean indicating support; without configured limits every size is supported. */
    public final boolean isScreenSupported(final Resources resources) {
        final ad<SupportScreenSizes.ScreenSizeRange> range = parseSizeLimits(resources);

        // ac.MODULE$ is what parseSizeLimits returns when the resource has too few entries.
        if (ac.MODULE$.equals(range)) {
            return true;
        } else if (range instanceof as) {
            final SupportScreenSizes.ScreenSizeRange value =
                    (SupportScreenSizes.ScreenSizeRange) ((as) range).a;
            return value.fitsWithin(resources.getDisplayMetrics());
        } else {
            throw new ab(range);
        }
    }

    /** Parse the array resource: two dp limits followed by a name. */
    private ad<SupportScreenSizes.ScreenSizeRange> parseSizeLimits(
            final Resources resources) {
        // The first two entries are parsed as integers and the third, values[2], is kept as the
        // name.
        final String[] values = resources.getStringArray(R.array.support_screen_maximum_dp);

        // With fewer than three entries no range is built, since values[2] is read below.
        if (aj.b((Object[]) values).g() < 3) {
            return (ad<SupportScreenSizes.ScreenSizeRange>) (ad) ac.MODULE$;
        }

        getSupportScreenStation().debug(aj.b((Object[]) values).a(", "));
        // Only the first two entries are converted through ParseIntCall.
        final int[] limits = (int[]) aj.b((Object[]) aj.b((Object[]) values).b(2))
                        .b(new ParseIntCall(), scala.a_2.a(scala.d.f.MODULE$.d));
        return new as<SupportScreenSizes.ScreenSizeRange>(new SupportScreenSizes
                        .ScreenSizeRange(
                        x.e(aj.b(limits).a(scala.c.o.f.MODULE$)),
                        x.e(aj.b(limits).b(scala.c.o.f.MODULE$)), values[2]));
    }

    /** Create and return the logger. */
    private TaggedLogger createSupportScreenStation() {
        // The flag is checked again under the lock so two threads cannot both create the logger.
        synchronized (this) {
            if (!initialized) {
                // station is written before initialized is set, so a reader that sees the volatile
                // flag true also sees the logger.
                station = TaggedLogger.forObject("SupportScreenMaximumDpStation", this);
                initialized = true;
            }
        }

        return station;
    }

    private volatile boolean initialized;
    private TaggedLogger station;
    /**
     * Dialog id taken from TabDialogs; checkScreenSupport passes it to showDialog.
     */
    private final int maxDp = TabDialogs.DialogId.SUPPORT_SCREEN_MAXIMUM_DP.code();

    private SupportScreenChecker() {
        MODULE$ = this;
    }

    public static SupportScreenChecker MODULE$ = null;

    static {
        new SupportScreenChecker();
    }
}
