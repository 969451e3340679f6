// Stand-in for ExoPlayer 2.9's OfflineLicenseHelper (no registry serves it). Like every licence
// server reached from this build, offline licences are refused: there is no content decryption
// module to hold one, so downloading, renewing or querying a licence fails with a
// DrmSessionException. Input without Widevine scheme data is refused as in the real helper.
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
        throw refused();
    }

    public synchronized byte[] renewLicense(byte[] offlineLicenseKeySetId) throws DrmSession.DrmSessionException {
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_DOWNLOAD, offlineLicenseKeySetId);
        throw refused();
    }

    public synchronized Pair<Long, Long> getLicenseDurationRemainingSec(byte[] offlineLicenseKeySetId)
            throws DrmSession.DrmSessionException {
        drmSessionManager.setMode(DefaultDrmSessionManager.MODE_QUERY, offlineLicenseKeySetId);
        throw refused();
    }

    public void release() {
        drmSessionManager.mediaDrm.release();
    }

    private DrmSession.DrmSessionException refused() {
        return new DrmSession.DrmSessionException(new IllegalStateException(
                "licence refused: no content decryption module in this build ("
                        + drmSessionManager.callback.getLicenseServerUrl() + ")"));
    }
}
