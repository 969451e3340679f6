/*
 * Runs the supervising loop of the download service on its own thread, coordinating through the
 * static flags and maps in DownloadRegistry. run() registers a preference listener and a
 * connectivity receiver; both only set the stop and pause flags, and the loop acts on them. Each
 * pass hands unseen library entries to DownloadService one at a time and publishes the active
 * count. It then either pauses (showing pending progress and, on stop, waiting for rows with
 * status 2 to drain) or checks the network and enables download slots. The loop ends when
 * serviceRunning becomes false, after which run() unregisters both listeners.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.util.Pair;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.offline.data.settings.SettingsStore;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloadNotifier;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.SimpleBroadcastReceiver;

public class DownloadMainRunnable
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        Runnable,
        SimpleBroadcastReceiver.Callback {
    private final static String TAG = DownloadMainRunnable.class.getSimpleName();

    public DownloadMainRunnable(DownloadService service) {
        this.service = service;
        context = service.getApplicationContext();
        debugEnabled = StorageUtils.isEnabled();
        downloadPerRatio = context.getResources().getInteger(AppResources.DimenIds.offline_download_per_ratio);
        database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Called on any connectivity change. It requests both stop and pause, so the next pass waits
     * for active downloads to drain before recomputing the pause state from storage.
     */
    @Override
    public final void onTriggered() {
        DownloadRegistry.stopRequested = true;
        DownloadRegistry.pauseRequested = true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(SettingsStore.SettingKey.STOP.key)) {
            final boolean stop = SettingsStore.open(context).isStop();
            DownloadRegistry.pauseRequested = stop;
            return;
        }

        if (key.equals(SettingsStore.SettingKey.SIMUL_DL.key)) {
            DownloadRegistry.stopRequested = true;
            DownloadRegistry.pauseRequested = true;
            return;
        }

        if (key.equals(SettingsStore.SettingKey.NET_3G.key)) {
            DownloadRegistry.stopRequested = true;
            DownloadRegistry.pauseRequested = true;
            return;
        }
    }

    /**
     * The listener and receiver are registered before the loop starts and removed only after
     * runDownloadLoop returns normally.
     */
    @Override
    public void run() {
        String startMessage = "THREAD_START: " + Thread.currentThread().getId();
        StorageUtils.logDebug();

        final SharedPreferences preferences =
                context.getSharedPreferences("DownloadMaster", Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(this);

        final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new SimpleBroadcastReceiver(this);

        context.registerReceiver(receiver, filter);

        runDownloadLoop();

        context.getSharedPreferences("DownloadMaster", Context.MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(this);
        context.unregisterReceiver(receiver);

        String endMessage = "THREAD_END: " + Thread.currentThread().getId();
        StorageUtils.logDebug();
    }

    private void runDownloadLoop() {
        // Polls every 500 ms while the registry is not ready. serviceRunning is the only exit
        // condition of the loop.
        while (DownloadRegistry.serviceRunning) {
            try {
                if (!DownloadRegistry.ready) {
                    StorageUtils.sleepQuietly(500);
                    continue;
                }

                // An id present in finishedIds counts as already handed over and is skipped. After
                // a successful enqueue, the loop blocks in 100 ms steps until that id appears in
                // finishedIds, so entries are handed over one at a time.
                for (DownloadRunnable.CursorData data : DownloadRunnable.queryAllEntries(context)) {
                    final Boolean done = DownloadRegistry.finishedIds.get(data.id);

                    if (null != done) {
                        continue;
                    }

                    if (DownloadService.enqueue(context, data)) {
                        do {
                            StorageUtils.sleepQuietly(100);
                        }
                        while (null == DownloadRegistry.finishedIds.get(data.id));
                    }
                }

                boolean procNothing = false;

                // Counts rows with status 1 or 2 and sends that number to the notifier on every
                // pass, whatever branch follows.
                final Cursor cursor = database.rawQuery("select _id from library where status in(1,2);", new String[0]);
                final int downloadingCount = cursor.getCount();
                cursor.close();

                OfflineDownloadNotifier.getInstance().sendDownloadCount(context, downloadingCount);

                if (DownloadRegistry.ready) {
                    // In the pause branch, each titled entry is shown as pending, and its
                    // allowPlayback flag and progress are refreshed from the database.
                    if (DownloadRegistry.pauseRequested) {
                        //포즈
                        DownloadRegistry.noWifiConnection = false;

                        for (Map.Entry<Integer, String> temp : DownloadRegistry.titles.entrySet()) {
                            final int id = temp.getKey();

                            service.showMessage(id, "message_download_pending");

                            StorageUtils.sleepQuietly(100);

                            final OfflineDownloader.LibraryEntry entry =
                                    OfflineDownloader.queryLibraryEntry(context, id);
                            DownloadRegistry.playbackAllowedIds.put(id, entry.allowPlayback);

                            // A zero total size skips the progress update, leaving any earlier
                            // progress values for that id unchanged.
                            if (0 == entry.totalSize) {
                                continue;
                            }

                            final int downloaded = StorageUtils.roundedPercentage(
                                    entry.downloadedSize,
                                    entry.totalSize,
                                    downloadPerRatio
                            );
                            DownloadRegistry.progressValues.put(id, downloaded);

                            DownloadRegistry.progressMap.put(id,
                                    Pair.create(entry.downloadedSize, entry.totalSize));
                        }

                        // Polls every 100 ms until no row has status 2. If that takes longer than
                        // 120000 ms, the IllegalStateException is rethrown by the catch block
                        // below and leaves run() instead of being swallowed.
                        if (DownloadRegistry.stopRequested) {
                            //스탑이면
                            long start = System.nanoTime() / 1000000;
                            while (true) {
                                StorageUtils.sleepQuietly(100);

                                final Cursor remainingCursor = database.rawQuery("select _id from library where status=2;", new String[0]);
                                int leftCount = remainingCursor.getCount();;
                                remainingCursor.close();

                                long delta = System.nanoTime() / 1000000 - start;
                                if (120000 < delta) {
                                    // 2분이 넘었는데 0건이 아니라면 알고리즘 오류
                                    // 이 상황이라면 프로세스를 죽이는 것이 정답
                                    throw new IllegalStateException("error_out_of_control");
                                }

                                String message = "waitForNotDownloading: remaining count:" + leftCount + " delta: " + delta;
                                StorageUtils.logDebug();

                                if (leftCount <= 0) {
                                    break;
                                }
                            }

                            StorageUtils.sleepQuietly(500);
                            // After the drain, pause follows the stored stop state, so a stop
                            // caused by a network or setting change resumes unless downloads were
                            // stopped by the user.
                            DownloadRegistry.pauseRequested = OfflineDownloader.isDownloadStopped(context);
                            DownloadRegistry.stopRequested = false;
                        }

                        StorageUtils.sleepQuietly(500);

                        procNothing = true;
                    } else {
                        // network로부터 제한 조건을 계산
                        final int networkType = StorageUtils.getNetworkType(context);

                        if (StorageUtils.NetworkType.NOT_CONNECTED != networkType) {
                            if (!OfflineDownloader.isMobileNetworkAllowed(context) &&
                                    (StorageUtils.NetworkType.WIFI != networkType
                                    )
                                    ) {
                                notifyNoWifi();
                                procNothing = true;
                            } else {
                                DownloadRegistry.noWifiConnection = false;
                            }
                        } else {
                            // 네트웍이 연결되어 있지 않다면 다운로드할 수 없으므로 루프는 건너뜀.
                            notifyNoNetwork();
                            procNothing = true;
                        }
                    }
                } else {
                    procNothing = true;
                }

                if (procNothing) {
                    continue;
                }

                // 다운로드 슬롯을 활성화해 다운로드가 시작되도록 한다.
                enableDownloadSlots();

                StorageUtils.sleepQuietly(500);
            } catch (Exception e) {
                e.printStackTrace();

                String message = (debugEnabled ? TAG + "#run:2\n" : "") + e.getLocalizedMessage();
                DownloadRegistry.paths.add(message);

                if (e instanceof IllegalStateException) {
                    if (e.getMessage().equals("error_out_of_control")) {
                        throw new IllegalStateException(e);
                    }
                }

                continue;
            }
        }
    }

    /**
     * Walks finishedIds in ascending key order and sets false values to true. Every visited entry
     * is counted, including ones already true, and the walk stops after queueCount entries. For
     * example, with queueCount 2 and entries {3:true, 7:false, 9:false}, id 7 is enabled, the walk
     * stops, and id 9 stays false.
     */
    private void enableDownloadSlots() {
        // 다운로드 슬롯을 활성화해 다운로드가 시작되도록 한다.
        final int queueCount = OfflineDownloader.getQueueCount(context);
        int counted = 0;

        for (Map.Entry<Integer, Boolean> entry : DownloadRegistry.finishedIds.entrySet()) {
            if (!entry.getValue()) {
                // 엔트리가 비활성화된 상태라면 활성화한다.
                ((ConcurrentSkipListMap<Integer, Boolean>) DownloadRegistry.finishedIds).replace(entry.getKey(), true);
            }

            if (queueCount == ++counted) {
                break;
            }
        }
    }

    /**
     * Only the no-Wi-Fi case sets noWifiConnection to true; the pause and no-network paths clear it.
     * Messages are spaced 100 ms apart.
     */
    private void notifyNoWifi() {
        DownloadRegistry.noWifiConnection = true;

        for (Map.Entry<Integer, String> temp : DownloadRegistry.titles.entrySet()) {
            final int id = temp.getKey();
            service.showMessage(id, "message_download_no_wifi");
            StorageUtils.sleepQuietly(100);
        }

        StorageUtils.sleepQuietly(500);
    }
    
    /**
     * Clears noWifiConnection, then shows the no-network message for each title 100 ms apart, and
     * waits 500 ms before the loop's next pass.
     */
    private void notifyNoNetwork() {
        DownloadRegistry.noWifiConnection = false;

        for (Map.Entry<Integer, String> temp : DownloadRegistry.titles.entrySet()) {
            final int id = temp.getKey();
            service.showMessage(id, "message_download_no_network");
            StorageUtils.sleepQuietly(100);
        }

        StorageUtils.sleepQuietly(500);
    }

    private final DownloadService service;
    private final Context context;
    private final boolean debugEnabled;
    private final int downloadPerRatio;
    private SimpleBroadcastReceiver receiver = null;
    private final SQLiteDatabase database;
}
