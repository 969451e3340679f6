// Stand-in for ExoPlayer 2.9's ExoMediaDrm (no registry serves it). The stand-in has no content
// decryption module: it names its scheme and opens no session.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface ExoMediaDrm<T extends ExoMediaCrypto> {

    UUID getSchemeUuid();

    void release();
}
