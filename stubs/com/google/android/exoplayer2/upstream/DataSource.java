// Stand-in for ExoPlayer 2.9's DataSource (no registry serves it). Reduced to what the stand-in
// media sources need: open a URI as a stream.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    InputStream openStream(Uri uri) throws IOException;
}
