// Stand-in for ExoPlayer 2.9's DrmInitData (no registry serves it): the scheme data read from a
// DASH manifest's ContentProtection elements.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.C;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class DrmInitData {

    private final SchemeData[] schemeDatas;
    public final int schemeDataCount;
    public final String schemeType;

    public DrmInitData(String schemeType, List<SchemeData> schemeDatas) {
        this.schemeType = schemeType;
        this.schemeDatas = schemeDatas.toArray(new SchemeData[0]);
        this.schemeDataCount = this.schemeDatas.length;
    }

    public SchemeData get(int index) {
        return schemeDatas[index];
    }

    public SchemeData get(UUID uuid) {
        for (SchemeData data : schemeDatas) {
            if (data.matches(uuid)) {
                return data;
            }
        }
        return null;
    }

    public List<SchemeData> getSchemeDatas() {
        List<SchemeData> list = new ArrayList<>();
        for (SchemeData data : schemeDatas) list.add(data);
        return list;
    }

    public static final class SchemeData {
        public final UUID uuid;
        public final String mimeType;
        public final byte[] data;

        public SchemeData(UUID uuid, String mimeType, byte[] data) {
            this.uuid = uuid;
            this.mimeType = mimeType;
            this.data = data;
        }

        public boolean matches(UUID schemeUuid) {
            return C.UUID_NIL.equals(uuid) || uuid.equals(schemeUuid);
        }

        public boolean hasData() {
            return data != null;
        }
    }
}
