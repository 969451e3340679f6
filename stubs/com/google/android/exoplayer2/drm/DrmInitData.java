// Stand-in for ExoPlayer 2.9's DrmInitData (no registry serves it): the scheme data read from a
// DASH manifest's ContentProtection elements.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.C;

import java.util.List;
import java.util.UUID;

public final class DrmInitData {

    private final SchemeData[] schemeDatas;

    public DrmInitData(List<SchemeData> schemeDatas) {
        this.schemeDatas = schemeDatas.toArray(new SchemeData[0]);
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

        public SchemeData(UUID uuid) {
            this.uuid = uuid;
        }

        public boolean matches(UUID schemeUuid) {
            return C.UUID_NIL.equals(uuid) || uuid.equals(schemeUuid);
        }
    }
}
