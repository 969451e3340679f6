/*
 * Produces poster bitmaps for content entries. loadThumbnail keeps each image URL's download as a
 * file in the app cache directory and fetches it over HTTP only when no decodable copy exists and
 * the device is connected. ThumbnailContext scales posters to fit a box given in dp. It falls back
 * to the bundled default poster when an entry has no DRM item or its image cannot be loaded.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.ContentEntry;
import jp.co.ixnerex.toolbox.net.Connectivity;
import jp.co.ixnerex.toolbox.net.cache.CacheKeys;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class ThumbnailLoader {
    public static final class ThumbnailContext extends ContextWrapper {
        /**
         * Despite the names these hold pixels, dp times display density: 100 at density 2.0 gives
         * 200.
         */
        private final float dpWidth;
        private final float dpHeight;

        public ThumbnailContext(final Context base, final int width, final int height) {
            super(base);
            final float density = base.getResources().getDisplayMetrics().density;
            dpWidth = width * density;
            dpHeight = height * density;
        }

        private Bitmap scaleToDisplay(final Bitmap src) {
            return ThumbnailLoader.scaleBitmap(src, dpWidth, dpHeight);
        }

        public final Bitmap defaultPoster() {
            final BitmapFactory.Options opts = new BitmapFactory.Options();
            // The density-scaled resource decode is then scaled again to the box by
            // scaleToDisplay.
            opts.inScaled = true;
            return scaleToDisplay(BitmapFactory.decodeResource(
                    this.getResources(),
                    R.drawable.default_video_poster,
                    opts));
        }

        public final Bitmap posterFor(final ContentEntry entry) {
            if (null == entry.getDrmItem()) {
                return defaultPoster();
            } else {
                final Bitmap scaled = scaleToDisplay(
                        ThumbnailLoader.loadThumbnail(this, entry.getDrmItem().iconUri));
                // scaleToDisplay passes null through, so a missing or undecodable image ends in
                // the default poster.
                return null == scaled ? defaultPoster() : scaled;
            }
        }
    }

    public static Bitmap loadThumbnail(final Context context, final String gotUrl) {
        if (TextUtils.isEmpty(gotUrl)) {
            return null;
        } else {
            final File cache = new File(context.getCacheDir(),
                    "tiny_" + CacheKeys.fromUrl(gotUrl));
            Bitmap bitmap = decodeCached(cache);
            if (null == bitmap) {
                // With no connection and no usable cached file, the result is null.
                if (Connectivity.isConnected(context)) {
                    try {
                        final HttpGet method = new HttpGet(gotUrl);
                        try {
                            final HttpClient client = new DefaultHttpClient();
                            final HttpResponse response = client.execute(method);
                            // Only a 200 response body is written; any other status leaves the
                            // cache file as it was, and the decode below decides the result.
                            if (HttpURLConnection.HTTP_OK == response.getStatusLine().getStatusCode()) {
                                final OutputStream output = new FileOutputStream(cache);
                                try {
                                    response.getEntity().writeTo(output);
                                } finally {
                                    output.close();
                                }
                            }
                            Log.d("ContentNailSalon", "downloaded " + gotUrl);
                        } finally {
                            // Aborting in finally releases the request whether or not the body was
                            // read.
                            method.abort();
                        }
                    } catch (final Exception e) {
                        Log.d("ContentNailSalon", "failed to download " + gotUrl, e);
                        // Removes a partly written file so it is not decoded as a cached image.
                        cache.delete();
                    }
                    // Drop a cached file that cannot be decoded.
                    bitmap = decodeCached(cache);
                    if (null == bitmap) {
                        cache.delete();
                    }
                }
            }
            return bitmap;
        }
    }

    public static Bitmap scaleBitmap(final Bitmap src,
            final float dpWidth,
            final float dpHeight) {
        if (null == src) {
            return null;
        } else {
            final int width = src.getWidth();
            final int height = src.getHeight();

            final float scaleWidth = dpWidth / width;
            final float scaleHeight = dpHeight / height;
            // The smaller ratio keeps the aspect and fits both sides in the box: 400x300 into
            // 200x200 uses min(0.5, 0.667) = 0.5 and gives 200x150; smaller images are enlarged
            // the same way.
            final float magnify = Math.min(scaleWidth, scaleHeight);

            final Matrix matrix = new Matrix();
            matrix.postScale(magnify, magnify);

            return Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
        }
    }

    private static Bitmap decodeCached(final File cache) {
        // A missing file gives null without calling the decoder; decodeFile also returns null for
        // data it cannot decode.
        return !cache.exists() ? null : BitmapFactory.decodeFile(cache.getPath());
    }
}
