// Stand-in for ExoPlayer 2.9's OfflineLicenseHelper (no registry serves it). Downloading or renewing
// a licence asks the licence server through the session manager's callback: a failed or refused
// answer is a DrmSessionException, and the server's answer is the offline key set id. There is no
// content decryption module here to hold keys, so querying a key set's remaining time fails. Input
// without scheme data for the helper's scheme is refused as in the real helper.
package com.google.android.exoplayer2.drm;

import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.HashMap;
import java.util.UUID;

public final class OfflineLicenseHelper<T extends ExoMediaCrypto> {

    private final DefaultDrmSessionManager<T> drmSessionManager;

    public OfflineLicenseHelper(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters) {
        this.drmSessionManager = new DefaultDrmSessionManager<>(uuid, mediaDrm, callback, optionalKeyRequestParameters);
    }

    public static OfflineLicenseHelper<FrameworkMediaCrypto> newWidevineInstance(String defaultLicenseUrl,
            HttpDataSource.Factory httpDataSourceFactory) throws UnsupportedDrmException {
        return new OfflineLicenseHelper<>(C.WIDEVINE_UUID, FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID),
                new HttpMediaDrmCallback(defaultLicenseUrl, httpDataSourceFactory), null);
    }

    public synchronized byte[] downloadLicense(DrmInitData drmInitData) throws DrmSession.DrmSessionException {
        if (drmInitData == null || drmInitData.get(drmSessionManager.uuid) == null) {
            throw new IllegalArgumentException("no scheme data for " + drmSessionManager.uuid);
        }
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_DOWNLOAD, null);
        return drmSessionManager.requestKeys(drmInitData);
    }

    public synchronized byte[] renewLicense(byte[] offlineLicenseKeySetId) throws DrmSession.DrmSessionException {
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_DOWNLOAD, offlineLicenseKeySetId);
        return drmSessionManager.requestKeys(null);
    }

    public synchronized Pair<Long, Long> getLicenseDurationRemainingSec(byte[] offlineLicenseKeySetId)
            throws DrmSession.DrmSessionException {
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_QUERY, offlineLicenseKeySetId);
        throw new DrmSession.DrmSessionException(new IllegalStateException(
                "no content decryption module holds the keys of this key set"));
    }

    public void release() {
        drmSessionManager.mediaDrm.release();
    }
}
