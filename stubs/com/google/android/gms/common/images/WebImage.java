// Stand-in for Google Play services' WebImage (not served for the support library).
package com.google.android.gms.common.images;

import android.net.Uri;

/**
 * Lacks the library's equals, so images with the same URL and size compare unequal.
 */
public final class WebImage {

    private final Uri url;
    private final int width;
    private final int height;

    public WebImage(Uri url, int width, int height) {
        if (url == null) {
            throw new IllegalArgumentException("url cannot be null");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("width and height must not be negative");
        }
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public Uri getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
