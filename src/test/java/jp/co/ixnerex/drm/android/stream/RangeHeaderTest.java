/*
 * Checks RangeHeader.parse against a 1000-byte resource: open, suffix and overlong ranges, and the
 * fallback to the whole content.
 */
package jp.co.ixnerex.drm.android.stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The Range header rules of the loopback server. */
public class RangeHeaderTest {

    @Test
    public void openSuffixAndOverlongRanges() {
        assertEquals("bytes 100-999/1000", RangeHeader.parse(1000, "bytes=100-").contentRange);
        // A suffix range counts from the end: the last 300 of 1000 bytes are 700 to 999.
        RangeHeader suffix = RangeHeader.parse(1000, "bytes=-300");
        assertEquals(700, suffix.start);
        assertEquals(999, suffix.end);
        // An end past the resource is clamped to 999.
        assertEquals("bytes 900-999/1000", RangeHeader.parse(1000, "bytes=900-5000").contentRange);
    }

    @Test
    public void unsatisfiableOrMalformedRangeGivesWholeContent() {
        // No header, a start at the length, a reversed range and a unit other than bytes all give
        // a full, non-partial range 0 to 999 with no Content-Range.
        for (String value : new String[] {null, "bytes=1000-", "bytes=500-100", "items=1-2"}) {
            RangeHeader r = RangeHeader.parse(1000, value);
            assertFalse(value, r.isPartial());
            assertNull(r.contentRange);
            assertEquals(0, r.start);
            assertEquals(999, r.end);
        }
    }
}
