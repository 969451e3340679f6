/*
 * Static download state shared across threads: volatile flags and ids, plus per-id maps and lists
 * held in concurrent collections. OfflineProgressiveDownloadStateRunnable reads
 * playbackAllowedIds, progressValues and progressMap from here, keyed by a movie's library id.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.util.Pair;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DownloadRegistry {
    public static volatile boolean ready, stopRequested, noWifiConnection, paused, serviceRunning, pauseRequested;
    public static volatile int currentId = -1, activeId = 0;
    public static ConcurrentSkipListMap<Integer, Boolean> finishedIds = new ConcurrentSkipListMap<>();
    public static List<Integer> pendingIds = new CopyOnWriteArrayList<>(), queuedIds = new CopyOnWriteArrayList<>();
    public static ConcurrentHashMap<Integer, String> titles = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Boolean> playbackAllowedIds = new ConcurrentHashMap<>(), checkedIds = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Double> speeds = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Pair<Long, Long>> progressMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Integer> progressValues = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Integer, Boolean> flags = new ConcurrentHashMap<>();
    public static List<String> paths = new CopyOnWriteArrayList<>();

    /**
     * Polls every 100 ms and blocks the calling thread until another thread sets ready; it never
     * returns if that never happens.
     */
    public static void waitUntilReady() {
        while (!ready)
            StorageUtils.sleepQuietly(100);
    }

    /**
     * Swaps in a new list instead of clearing the old one, so a reader that already holds the old
     * reference keeps a consistent list.
     */
    public static void clearPaths() {
        paths = new CopyOnWriteArrayList<>();
    }

    /** 配列の末尾のパスを取得します（空なら空文字） */
    public static String getLastPath() {
        // Reads the field once so that isEmpty and get work on the same list even if clearPaths
        // swaps it in between.
        List<String> current = paths;
        return current.isEmpty() ? "" : current.get(current.size() - 1);
    }
}
