// Stand-in for ExoPlayer 2.9's MediaDrmCallback (no registry serves it): it carries a key request
// to the licence server and returns the answer.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public interface MediaDrmCallback {

    byte[] executeKeyRequest(UUID uuid, byte[] request) throws Exception;
}
