// Stand-in for ExoPlayer 2.9's MediaSource (no registry serves it).
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    Uri getUri();
}
