/*
 * Keeps a process-wide list of storage mount paths and rescans it in the background. getPaths
 * hands out a copy of the cached list. refresh, throttled by a timestamp in the shared
 * StorageCache singleton, starts a thread that rebuilds the list from the mount table, swaps it
 * into the cache and broadcasts a package-scoped intent when the contents changed. Until a scan
 * completes, callers see the primary external storage directory if it is mounted (read-only
 * included), or an empty list.
 */
package jp.co.ixnerex.drm.android.os;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixnerex.toolbox.storage.StoragePaths;

public final class Storage {
    /**
     * Returns a fresh copy, so callers may change it without touching the cache; the volatile read
     * sees whichever list the last completed scan installed.
     */
    public static List<String> getPaths() {
        return new ArrayList<String>(StorageCache.INSTANCE.paths);
    }
    
    /**
     * Static synchronized so two callers cannot both pass the time check and start duplicate
     * scans. Example: a call at 10000 ms after one at 5000 ms starts nothing, since 5000 is not
     * above 7500; the first call ever passes because lastRefreshMillis starts at 0.
     */
    public static synchronized void refresh(Context context) {
        final StorageCache cache = StorageCache.INSTANCE;
        long now = System.currentTimeMillis();
        // rescan the mount table at most once every 7.5 seconds, off the calling thread
        if (7500 < (now - cache.lastRefreshMillis)) {
            // Stamped when the scan starts, not when it ends, so the throttle window counts from
            // the start.
            cache.lastRefreshMillis = now;
            // Only the application context is captured by the thread, not the caller's context.
            final Context applicationContext = context.getApplicationContext();
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    ArrayList<String> list = new ArrayList<String>();
                    boolean first = true;
                    File sd = Environment.getExternalStorageDirectory();
                    String sdPath = StoragePaths.canonicalPath(sd);
                    for (StoragePaths.MountEntry entry : StoragePaths.MountTable.read().entries) {
                        if (entry.mountPoint.equals(sdPath)) {
                            // Only the first mount entry matching the primary storage counts, and
                            // its unresolved directory path goes to the front, ahead of removable
                            // volumes found earlier.
                            if (first) {
                                list.add(0, sd.getPath());
                                first = false;
                            }
                        } else if (StoragePaths.matchesAnyIgnoreCase(entry.fsType, "vfat", "exfat")) {
                            String resolved = StoragePaths.canonicalPath(new File(entry.mountPoint)).toLowerCase();
                            if (0 <= resolved.indexOf("sdcard") || 0 <= resolved.indexOf("media")) {
                                list.add(entry.mountPoint);
                            }
                        }
                    }
                    
                    ArrayList<String> previous;
                    // Read and replace happen as one step under the cache lock.
                    synchronized (cache) {
                        previous = cache.paths;
                        cache.paths = list;
                    }
                    // List equality compares elements in order, so a reordering alone also
                    // broadcasts; setPackage limits delivery to this app.
                    if (!list.equals(previous)) {
                        applicationContext.sendBroadcast(new Intent("jp.co.ixnerex.drm.intent.action.storage.LIST_UPDATED")
                                .setPackage(applicationContext.getPackageName()));
                    }
                }
            }).start();
        }
    }
    
    /**
     * Holds the shared scan state; the constructor fills paths synchronously so getPaths has a
     * value before any scan has run.
     */
    static final class StorageCache {
        static final StorageCache INSTANCE = new StorageCache();
        
        /**
         * Read and written only inside the synchronized refresh.
         */
        long lastRefreshMillis;
        volatile ArrayList<String> paths;
        
        private StorageCache() {
            lastRefreshMillis = 0L;
            ArrayList<String> list = new ArrayList<String>();
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                list.add(Environment.getExternalStorageDirectory().getPath());
            }
            paths = list;
        }
    }

}
