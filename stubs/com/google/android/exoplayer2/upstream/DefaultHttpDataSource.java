// Stand-in for ExoPlayer 2.9's DefaultHttpDataSource (no registry serves it): a GET, or a POST of
// a body, through HttpURLConnection with the given User-Agent and timeouts; a non-2xx answer is an
// InvalidResponseCodeException.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSource implements HttpDataSource {

    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8 * 1000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8 * 1000;

    private final String userAgent;
    private final int connectTimeoutMillis;
    private final int readTimeoutMillis;

    public DefaultHttpDataSource(String userAgent, int connectTimeoutMillis, int readTimeoutMillis) {
        this.userAgent = userAgent;
        this.connectTimeoutMillis = connectTimeoutMillis;
        this.readTimeoutMillis = readTimeoutMillis;
    }

    @Override
    public InputStream openStream(Uri uri) throws IOException {
        return openStream(uri, null);
    }

    @Override
    public InputStream openStream(Uri uri, byte[] postBody) throws IOException {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        } catch (IOException e) {
            throw new HttpDataSourceException(e);
        }
        connection.setConnectTimeout(connectTimeoutMillis);
        connection.setReadTimeout(readTimeoutMillis);
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setInstanceFollowRedirects(true);
        int code;
        try {
            if (postBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(postBody);
                }
            }
            code = connection.getResponseCode();
        } catch (IOException e) {
            connection.disconnect();
            throw new HttpDataSourceException(e);
        }
        if (code < 200 || code > 299) {
            connection.disconnect();
            // In this stub the error carries only the status code, while ExoPlayer's
            // InvalidResponseCodeException also holds the response header fields and the DataSpec
            // of the failed request.
            throw new InvalidResponseCodeException(code);
        }
        return connection.getInputStream();
    }
}
