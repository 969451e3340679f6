// Stand-in for ExoPlayer 2.9's ExoMediaCrypto (no registry serves it).
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}
