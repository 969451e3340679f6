// Stand-in for ExoPlayer 2.9's DashManifestParser (no registry serves it). It parses an MPD: the
// presentation duration, each Period's AdaptationSets with their track type (from contentType,
// mimeType or codecs) and each Representation's DRM init data: the scheme UUIDs of the
// ContentProtection elements of the set and of the representation, with their cenc:pssh boxes. A
// representation marked only by the mp4protection scheme is protected with no scheme data; its
// initialization segment, where a SegmentTemplate or Initialization names it plainly, is kept.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;
import android.util.Base64;
import android.util.Xml;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.drm.DrmInitData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DashManifestParser {

    private static final Pattern DURATION = Pattern.compile(
            "^(-)?P(([0-9]*)Y)?(([0-9]*)M)?(([0-9]*)D)?(T(([0-9]*)H)?(([0-9]*)M)?(([0-9.]*)S)?)?$");

    public DashManifestParser() {
    }

    public DashManifest parse(Uri uri, InputStream inputStream) throws IOException {
        try {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(inputStream, null);
            int eventType = xpp.next();
            while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
                eventType = xpp.next();
            }
            if (eventType != XmlPullParser.START_TAG || !"MPD".equals(localName(xpp))) {
                throw new IOException("inputStream does not contain a valid media presentation description: " + uri);
            }
            long durationMs = parseDuration(xpp.getAttributeValue(null, "mediaPresentationDuration"), C.TIME_UNSET);
            List<Period> periods = new ArrayList<>();
            while (next(xpp, "MPD")) {
                if ("Period".equals(localName(xpp))) {
                    periods.add(parsePeriod(uri, xpp));
                }
            }
            if (periods.isEmpty()) {
                throw new IOException("No periods found: " + uri);
            }
            return new DashManifest(durationMs, periods);
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
    }

    private Period parsePeriod(Uri uri, XmlPullParser xpp) throws XmlPullParserException, IOException {
        List<AdaptationSet> sets = new ArrayList<>();
        while (next(xpp, "Period")) {
            if ("AdaptationSet".equals(localName(xpp))) {
                sets.add(parseAdaptationSet(uri, xpp));
            }
        }
        return new Period(sets);
    }

    private AdaptationSet parseAdaptationSet(Uri uri, XmlPullParser xpp) throws XmlPullParserException, IOException {
        String contentType = xpp.getAttributeValue(null, "contentType");
        String mimeType = xpp.getAttributeValue(null, "mimeType");
        String codecs = xpp.getAttributeValue(null, "codecs");
        int type = typeOf(contentType);
        if (type == C.TRACK_TYPE_UNKNOWN) {
            type = typeOf(mimeType);
        }
        List<DrmInitData.SchemeData> setSchemes = new ArrayList<>();
        boolean setProtected = false;
        String setInitialization = null;
        List<String[]> reps = new ArrayList<>();
        List<List<DrmInitData.SchemeData>> repSchemes = new ArrayList<>();
        List<Boolean> repProtected = new ArrayList<>();
        while (next(xpp, "AdaptationSet")) {
            String name = localName(xpp);
            if ("ContentProtection".equals(name)) {
                setProtected |= parseContentProtection(xpp, setSchemes);
            } else if ("SegmentTemplate".equals(name) || "Initialization".equals(name)) {
                setInitialization = value(initialization(xpp), setInitialization);
            } else if ("Representation".equals(name)) {
                String[] rep = new String[] {
                        value(xpp.getAttributeValue(null, "mimeType"), mimeType),
                        value(xpp.getAttributeValue(null, "codecs"), codecs),
                        null,
                };
                List<DrmInitData.SchemeData> schemes = new ArrayList<>();
                boolean isProtected = false;
                while (next(xpp, "Representation")) {
                    String child = localName(xpp);
                    if ("ContentProtection".equals(child)) {
                        isProtected |= parseContentProtection(xpp, schemes);
                    } else if ("SegmentTemplate".equals(child) || "Initialization".equals(child)) {
                        rep[2] = value(initialization(xpp), rep[2]);
                    }
                }
                reps.add(rep);
                repSchemes.add(schemes);
                repProtected.add(isProtected);
            }
        }
        List<Representation> representations = new ArrayList<>();
        for (int i = 0; i < reps.size(); i++) {
            String[] rep = reps.get(i);
            if (type == C.TRACK_TYPE_UNKNOWN) {
                type = typeOf(rep[0]);
            }
            if (type == C.TRACK_TYPE_UNKNOWN) {
                type = typeOfCodecs(rep[1]);
            }
            List<DrmInitData.SchemeData> schemes = new ArrayList<>(setSchemes);
            schemes.addAll(repSchemes.get(i));
            boolean isProtected = setProtected || repProtected.get(i);
            // A representation marked protected with no scheme data gets a DrmInitData with zero
            // entries here, while ExoPlayer's parser leaves the format without DRM init data when
            // it collected no scheme data.
            DrmInitData drmInitData = schemes.isEmpty() && !isProtected ? null : new DrmInitData(schemes);
            // The segment is resolved only against the manifest URI; ExoPlayer also applies the
            // BaseURL elements of the MPD, Period, AdaptationSet and Representation, which this
            // stub skips.
            representations.add(new Representation(new Format(drmInitData), resolve(uri, value(rep[2], setInitialization))));
        }
        return new AdaptationSet(type, representations);
    }

    /** Adds the element's scheme to out; true when it marks the media protected. */
    private boolean parseContentProtection(XmlPullParser xpp, List<DrmInitData.SchemeData> out)
            throws XmlPullParserException, IOException {
        String schemeIdUri = xpp.getAttributeValue(null, "schemeIdUri");
        UUID uuid = null;
        if (schemeIdUri != null) {
            String lower = schemeIdUri.toLowerCase();
            if (lower.startsWith("urn:uuid:")) {
                try {
                    uuid = UUID.fromString(schemeIdUri.substring(9));
                } catch (IllegalArgumentException e) {
                    uuid = null;
                }
            }
        }
        byte[] data = null;
        while (next(xpp, "ContentProtection")) {
            if ("pssh".equals(localName(xpp))) {
                data = Base64.decode(xpp.nextText().trim(), Base64.DEFAULT);
            }
        }
        if (uuid != null) {
            out.add(new DrmInitData.SchemeData(uuid, data));
        }
        return uuid != null || "urn:mpeg:dash:mp4protection:2011".equalsIgnoreCase(schemeIdUri);
    }

    /** The initialization segment that a SegmentTemplate or Initialization names without identifiers. */
    private static String initialization(XmlPullParser xpp) {
        // A template holding any $ identifier gives null here, so no initialization URL is kept
        // for it, whereas ExoPlayer expands identifiers such as $RepresentationID$ and $Bandwidth$
        // for each representation.
        String name = xpp.getAttributeValue(null, "SegmentTemplate".equals(localName(xpp)) ? "initialization" : "sourceURL");
        return name == null || name.contains("$") ? null : name;
    }

    /** The segment resolved against the manifest URI, or null when either is not a valid URI. */
    private static String resolve(Uri uri, String segment) {
        try {
            return segment == null ? null : java.net.URI.create(uri.toString()).resolve(segment).toString();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Moves to the next start tag inside the element named parent; false at its end tag. */
    private static boolean next(XmlPullParser xpp, String parent) throws XmlPullParserException, IOException {
        while (true) {
            int event = xpp.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                return false;
            }
            if (event == XmlPullParser.END_TAG && parent.equals(localName(xpp))) {
                return false;
            }
            if (event == XmlPullParser.START_TAG) {
                return true;
            }
        }
    }

    private static String localName(XmlPullParser xpp) {
        String name = xpp.getName();
        int colon = name.indexOf(':');
        return colon < 0 ? name : name.substring(colon + 1);
    }

    private static String value(String own, String inherited) {
        return own != null ? own : inherited;
    }

    private static int typeOf(String typeOrMime) {
        if (typeOrMime == null) {
            return C.TRACK_TYPE_UNKNOWN;
        }
        if (typeOrMime.startsWith("video")) return C.TRACK_TYPE_VIDEO;
        if (typeOrMime.startsWith("audio")) return C.TRACK_TYPE_AUDIO;
        if (typeOrMime.startsWith("text") || typeOrMime.equals("application/ttml+xml")) return C.TRACK_TYPE_TEXT;
        return C.TRACK_TYPE_UNKNOWN;
    }

    private static int typeOfCodecs(String codecs) {
        if (codecs == null) return C.TRACK_TYPE_UNKNOWN;
        String c = codecs.toLowerCase();
        if (c.startsWith("avc") || c.startsWith("hev") || c.startsWith("hvc") || c.startsWith("vp")) {
            return C.TRACK_TYPE_VIDEO;
        }
        if (c.startsWith("mp4a") || c.startsWith("ac-3") || c.startsWith("ec-3") || c.startsWith("opus")) {
            return C.TRACK_TYPE_AUDIO;
        }
        return C.TRACK_TYPE_UNKNOWN;
    }

    static long parseDuration(String value, long defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        Matcher m = DURATION.matcher(value);
        if (!m.matches()) {
            return defaultValue;
        }
        double seconds = 0;
        seconds += m.group(3) == null || m.group(3).isEmpty() ? 0 : Double.parseDouble(m.group(3)) * 31556908;
        seconds += m.group(5) == null || m.group(5).isEmpty() ? 0 : Double.parseDouble(m.group(5)) * 2629739;
        seconds += m.group(7) == null || m.group(7).isEmpty() ? 0 : Double.parseDouble(m.group(7)) * 86400;
        seconds += m.group(10) == null || m.group(10).isEmpty() ? 0 : Double.parseDouble(m.group(10)) * 3600;
        seconds += m.group(12) == null || m.group(12).isEmpty() ? 0 : Double.parseDouble(m.group(12)) * 60;
        seconds += m.group(14) == null || m.group(14).isEmpty() ? 0 : Double.parseDouble(m.group(14));
        long ms = (long) (seconds * 1000);
        return m.group(1) != null ? -ms : ms;
    }
}
