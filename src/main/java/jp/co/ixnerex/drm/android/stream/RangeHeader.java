/*
 * Turns a Range value and a content length into an inclusive start and end, plus a Content-Range
 * value when the range is satisfiable. Anything it cannot use becomes the full range with no
 * Content-Range, which isPartial reports as false. That covers no header, an unmatched header,
 * bytes=-, and a range outside the content.
 */
package jp.co.ixnerex.drm.android.stream;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a {@code Range} header value of the form {@code bytes=first-last} against a
 * content length and builds the matching {@code Content-Range} value.
 */
final class RangeHeader {

    private final static Pattern RANGE_PATTERN = Pattern.compile("^bytes=(\\d+)?-(\\d+)?$");

    public final long length;
    public final String rangeHeader;
    public final long start;
    public final long end;
    public final String contentRange;

    private RangeHeader(long length, long start, long end, String rangeHeader, String contentRange) {
        this.length = length;
        this.start = start;
        this.end = end;
        this.rangeHeader = rangeHeader;
        this.contentRange = contentRange;
    }

    public static RangeHeader parse(long length, String rangeHeader) {
        // With no content the result is start 0, end -1 and length 0, whatever the header says.
        if (length <= 0) {
            return fullRange(rangeHeader, 0);
        }

        if (null != rangeHeader) {
            Matcher matcher = RANGE_PATTERN.matcher(rangeHeader);
            // A digit run too long for a long makes Long.parseLong throw NumberFormatException out
            // of parse.
            if (matcher.find()) {
                long first, last;
                String firstStr = matcher.group(1);
                String lastStr = matcher.group(2);
                if (null != firstStr) {
                    // bytes=#-
                    // bytes=#-#
                    first = Long.parseLong(firstStr);
                    last = (null != lastStr) ? Long.parseLong(lastStr) : -1;
                    return partialRange(rangeHeader, length, first, last);

                } else if (null != lastStr) {
                    //bytes=-#
                    first = length - Long.parseLong(lastStr);
                    // last -1 means up to the final byte. For example, bytes=-200 on 1000 bytes
                    // gives 800-999. A suffix longer than the content gives a negative first,
                    // which partialRange clamps to 0.
                    last = -1;
                    return partialRange(rangeHeader, length, first, last);
                }
            }
        }
        return fullRange(rangeHeader, length);
    }

    private static RangeHeader fullRange(String rangeHeader, long length) {
        return new RangeHeader(length, 0, length - 1, rangeHeader, null);
    }

    private static RangeHeader partialRange(String rangeHeader, long length, long start, long end) {
        start = (start < 0) ? 0 : start;
        // A missing or too large end is cut to the last byte, so bytes=900-2000 on 1000 bytes
        // becomes 900-999. A start at or past length, or an end before start, falls back to the
        // full range.
        end = (end < 0 || length <= end) ? length - 1 : end;
        if (end < start || length <= start) {
            return fullRange(rangeHeader, length);
        }

        String contentRange = String.format("bytes %d-%d/%d", start, end, length);
        return new RangeHeader(length, start, end, rangeHeader, contentRange);
    }

    public final boolean isPartial() {
        return null != contentRange;
    }

    @Override
    public final String toString() {
        String range = "Range: " + rangeHeader;
        if (!isPartial()) {
            return String.format("-/%d %s", length, range);
        } else {
            String header = "Content-Range: " + contentRange;
            return range + " , " + header;
        }
    }
}
