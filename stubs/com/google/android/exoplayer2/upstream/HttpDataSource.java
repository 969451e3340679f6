// Stand-in for ExoPlayer 2.9's HttpDataSource (no registry serves it).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface HttpDataSource extends DataSource {

    /** POSTs the body to the URI and opens the answer; a non-2xx answer is an InvalidResponseCodeException. */
    InputStream openStream(Uri uri, byte[] postBody) throws IOException;

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();
    }

    class HttpDataSourceException extends IOException {
        public HttpDataSourceException(String message) {
            super(message);
        }

        public HttpDataSourceException(IOException cause) {
            super(cause);
        }
    }

    final class InvalidResponseCodeException extends HttpDataSourceException {
        public final int responseCode;

        public InvalidResponseCodeException(int responseCode) {
            super("Response code: " + responseCode);
            this.responseCode = responseCode;
        }
    }
}
