/*
 * Checks the text LicenseMessages.join builds from a PlayLimit: a play count, a time window placed
 * around the current clock, both together, or neither. It also checks the text for content with no
 * stored rights. Each case builds its PlayLimit directly except the last, which writes a DCF file
 * to a temporary folder, opens it through RightsSourceFactory and asks a RightsManager for its
 * limit. Expected strings are read from the app's string resources, so the checks follow the
 * resource text rather than fixed wording.
 */
package jp.co.ixnerex.drm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.drm.android.rights.PlayLimit;
import jp.co.ixnerex.drm.android.rights.PlayLimit.TimeWindow;
import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.drm.android.rights.RightsManagerFactory;
import jp.co.ixnerex.drm.android.rights.RightsSourceFactory;
import jp.co.ixnerex.toaster.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Licence text lines for count and time-window licences. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LicenseMessagesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final LicenseMessages messages = new LicenseMessages(context);
    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86400000.
     */
    private static final long DAY = 86400000L;

    private String text(int id) {
        return context.getString(id);
    }

    /**
     * The expected "until" line formats the window end with the context's own date and time
     * formats, so it matches whatever locale the run uses.
     */
    private String until(PlayLimit limit) {
        Date end = limit.window.getEnd();
        return context.getString(R.string.wsdrm_typical_licenseUntil,
                DateFormat.getDateFormat(context).format(end), DateFormat.getTimeFormat(context).format(end));
    }

    /**
     * Both bounds are offsets from a single clock reading. For example, window(-DAY, DAY) runs
     * from yesterday to tomorrow, so it contains the moment join runs.
     */
    private static TimeWindow window(long fromNow, long untilFromNow) {
        long now = System.currentTimeMillis();
        return TimeWindow.of(new Date(now + fromNow), new Date(now + untilFromNow));
    }

    @Test
    public void countLicence() {
        // With both bounds null the window has no start or end, so only the count of 3 decides the
        // text.
        PlayLimit limit = new PlayLimit(3, TimeWindow.of(null, null));
        assertTrue(limit.isUsable());
        assertEquals(context.getString(R.string.wsdrm_typical_licenseRemainingCountN, 3), messages.join("\n", limit));
        assertEquals(text(R.string.wsdrm_typical_licenseRemainingCount0),
                messages.join("\n", new PlayLimit(0, TimeWindow.of(null, null))));
    }

    @Test
    public void timeWindowLicence() {
        PlayLimit inside = new PlayLimit(null, window(-DAY, DAY));
        assertTrue(inside.isUsable());
        assertEquals(until(inside), messages.join("|", inside));
        // A window that starts a day from now has not begun yet.
        assertEquals(text(R.string.wsdrm_typical_licenseBefore),
                messages.join("|", new PlayLimit(null, window(DAY, 2 * DAY))));
        PlayLimit after = new PlayLimit(null, window(-2 * DAY, -DAY));
        assertFalse(after.isUsable());
        assertEquals(text(R.string.wsdrm_typical_licenseExpired), messages.join("|", after));
    }

    @Test
    public void countAndWindowTogether() {
        // When both limits apply, the expected text puts the window line first and the count line
        // second, joined by the separator.
        PlayLimit both = new PlayLimit(2, window(-DAY, DAY));
        assertEquals(until(both) + "|" + context.getString(R.string.wsdrm_typical_licenseRemainingCountN, 2),
                messages.join("|", both));
        // A count of 0 inside an open window is expected to give the not-effective text, not the
        // window's end line.
        assertEquals(text(R.string.wsdrm_typical_licenseNotEffective),
                messages.join("|", new PlayLimit(0, window(-DAY, DAY))));
        assertEquals(text(R.string.wsdrm_typical_licenseNeverExpire),
                messages.join("|", new PlayLimit(null, TimeWindow.of(null, null))));
    }

    @Test
    public void contentWithoutStoredRightsHasNoLicence() throws Exception {
        ContentMetadata meta = RightsSourceFactory.create()
                .open(new Dcf("cid", "cid:none", 16).writeTo(tmp.newFile("n.wsdcf")));
        // No rights were stored for this content id, so the acquired limit is expected to produce
        // the not-acquired text.
        PlayLimit limit = RightsManagerFactory.create(context).acquire(meta, false);
        assertEquals(text(R.string.wsdrm_typical_licenseNotAcquired), messages.join("|", limit));
    }
}
