/*
 * Holds decoded bitmaps in a memory-bounded LRU cache reached only through static methods.
 * getInstance must run once with a Context to build the cache. Until then, or if no
 * ActivityManager is returned, putBitmap and clear do nothing and getBitmap returns null.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

public final class BitmapCache {
    private static BitmapCache instance;
    private static LruCache<String, Bitmap> cache;

    private BitmapCache(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (null == manager)
            return;
        // The limit is an eighth of the app's memory class, in bytes; a 128 MB class gives
        // 16,777,216 bytes. sizeOf counts each bitmap's byte size against that limit.
        int cacheSize = manager.getMemoryClass() * 1024 * 1024 / 8;
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static BitmapCache getInstance(Context context) {
        if (null == instance)
            instance = new BitmapCache(context);
        return instance;
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        if (null == cache)
            return;
        if (null == bitmap)
            return;
        cache.put(key, bitmap);
    }

    public static Bitmap getBitmap(String key) {
        if (null == cache)
            return null;
        return cache.get(key);
    }

    public static void clear() {
        if (null != cache)
            cache.evictAll();
    }
}
