// Stand-in for ExoPlayer 2.9's DrmSessionManager (no registry serves it): the player asks it for the
// keys of media that carries DRM init data before the media may play.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {

    byte[] requestKeys(DrmInitData drmInitData) throws DrmSession.DrmSessionException;
}
