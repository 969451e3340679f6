// Stand-in for ExoPlayer 2.9's DrmInitData (no registry serves it): the scheme data read from a
// DASH manifest's ContentProtection elements, a SmoothStreaming manifest's ProtectionHeader, an
// HLS playlist's key tags or an MP4's pssh boxes.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.C;

import java.util.List;
import java.util.UUID;

public final class DrmInitData {

    private final SchemeData[] schemeDatas;
    /** 0 for media that is protected but names no scheme (its init data lies in the media). */
    public final int schemeDataCount;

    public DrmInitData(List<SchemeData> schemeDatas) {
        this.schemeDatas = schemeDatas.toArray(new SchemeData[0]);
        this.schemeDataCount = this.schemeDatas.length;
    }

    public SchemeData get(UUID uuid) {
        for (SchemeData data : schemeDatas) {
            if (data.matches(uuid)) {
                return data;
            }
        }
        return null;
    }

    public static final class SchemeData {
        public final UUID uuid;
        /** The scheme's init data (a DASH cenc:pssh box, a ProtectionHeader), or null. */
        public final byte[] data;

        public SchemeData(UUID uuid, byte[] data) {
            this.uuid = uuid;
            this.data = data;
        }

        public boolean matches(UUID schemeUuid) {
            return C.UUID_NIL.equals(uuid) || uuid.equals(schemeUuid);
        }
    }
}
