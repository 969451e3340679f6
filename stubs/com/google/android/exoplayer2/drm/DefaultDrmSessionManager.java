// Stand-in for ExoPlayer 2.9's DefaultDrmSessionManager (no registry serves it). It keeps the
// scheme, the key-request callback and the mode with its offline key set id. There is no content
// decryption module here to make a key request or restore offline keys: every request goes to the
// licence server through the callback, carrying the offline key set id when one is set, else the
// scheme's init data from the media. Only the server's answer lets the keys through.
package com.google.android.exoplayer2.drm;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {

    public static final int MODE_PLAYBACK = 0;
    public static final int MODE_QUERY = 1;
    public static final int MODE_DOWNLOAD = 2;
    public static final int MODE_RELEASE = 3;

    public final UUID uuid;
    public final ExoMediaDrm<T> mediaDrm;
    public final MediaDrmCallback callback;
    public final HashMap<String, String> optionalKeyRequestParameters;
    private int mode = MODE_PLAYBACK;
    private byte[] offlineLicenseKeySetId;

    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters) {
        if (uuid == null || mediaDrm == null) {
            throw new NullPointerException();
        }
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
    }

    public void setMode(int mode, byte[] offlineLicenseKeySetId) {
        if (mode == MODE_QUERY || mode == MODE_RELEASE) {
            if (offlineLicenseKeySetId == null) {
                throw new NullPointerException();
            }
        }
        this.mode = mode;
        this.offlineLicenseKeySetId = offlineLicenseKeySetId;
    }

    @Override
    public byte[] requestKeys(DrmInitData drmInitData) throws DrmSession.DrmSessionException {
        byte[] request = offlineLicenseKeySetId;
        if (request == null) {
            DrmInitData.SchemeData schemeData = drmInitData == null ? null : drmInitData.get(uuid);
            if (schemeData == null) {
                throw new DrmSession.DrmSessionException(new IllegalStateException("Media does not support uuid: " + uuid));
            }
            request = schemeData.data != null ? schemeData.data : new byte[0];
        }
        try {
            return callback.executeKeyRequest(uuid, request);
        } catch (Exception e) {
            throw new DrmSession.DrmSessionException(e);
        }
    }
}
