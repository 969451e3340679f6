/*
 * A service base that handles each start request on its own thread and stays foreground only while
 * the app has no visible activity. onStartCommand raises a per-class count, creates the channel,
 * goes foreground, starts one smart-loop thread per instance, and hands the intent to a new
 * thread. That thread calls onHandle and then lowers the count. The smart loop polls every 100 ms:
 * it drops foreground when isAppVisible is true and re-enters it otherwise. When the class count
 * reaches zero the loop exits and calls stopSelf. Subclasses use isRunning to queue work.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.ConcurrentHashMap;

import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

/**
 * アプリが表示されていない間だけフォアグラウンド化する
 * 汎用サービスクラスです。
 */
public abstract class SmartForegroundService extends Service {
    private static final String TAG = SmartForegroundService.class.getSimpleName();

    /**
     * サービスクラスごとの実行中の処理数
     */
    private static ConcurrentHashMap<Class<? extends SmartForegroundService>, Integer> sRunningCounts = new ConcurrentHashMap<>();

    /**
     * 実行数の更新に使用するロックオブジェクト
     */
    private static final Object sRunningCountLock = new Object();

    /**
     * チャンネル生成とスマートスレッドの起動に使うロック
     */
    private static final Object sForegroundLock = new Object();

    /**
     * フォアグラウンド状態の変更に使うロック
     */
    private static final Object sStateLock = new Object();

    /**
     * One loop thread per service instance; onDestroy joins it.
     */
    private Thread smartThread = null;
    /**
     * Read by the loop and changed only under sStateLock, so the enter and leave paths cannot both
     * act at once.
     */
    private volatile boolean foreground = false;

    /**
     * 実行中のサービスがあるかどうかを判定します。
     * @param serviceClass 対象のサービスクラス
     * @return true:実行中
     */
    protected static boolean isRunning(Class<? extends SmartForegroundService> serviceClass) {
        // A missing key and a zero both mean not running. handleIntent removes the key at zero, so
        // stored counts stay positive.
        synchronized(sRunningCountLock) {
            Integer serviceCount = sRunningCounts.get(serviceClass);
            return serviceCount != null && serviceCount != 0;
        }
    }

    protected abstract void onHandle(Intent intent);

    protected abstract boolean isAppVisible();

    /**
     * foregroundサービスを開始する際に使用する通知チャンネルIDを取得します。
     * @return 通知チャンネルID
     */
    protected abstract String getChannelId();

    /**
     * foregroundサービスを開始する際に使用する通知チャンネル名を取得します。
     * @return 通知チャンネル名
     */
    protected abstract String getChannelName();

    /**
     * 通知チャンネルの重要度を取得します。
     * @return 通知チャンネルの重要度
     */
    protected abstract int getForegroundType();

    /**
     * foregroundサービスを開始する際に使用する通知IDを取得します。
     * @return 通知ID
     */
    protected abstract int getNotificationId();

    /**
     * ongoingな通知を作成します。
     * @return 通知オブジェクト
     */
    protected abstract Notification createNotification();

    @Override
    public final IBinder onBind(Intent intent) {
        // Only start requests are supported; any attempt to bind fails.
        throw new UnsupportedOperationException(getClass().getSimpleName() + "#onBind do not use");
    }

    @Override
    public void onDestroy() {
        // Waits for the smart loop to end before the base class tears the service down.
        if (smartThread != null) {
            try {
                smartThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                smartThread = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // The count is raised before the handler thread starts, so isRunning is already true when
        // the loop first checks. For example, two starts give 2. The first finish leaves 1 and the
        // loop continues; the second removes the key, and the loop exits on its next check.
        synchronized(sRunningCountLock) {
            Integer serviceCount = sRunningCounts.get(getClass());
            if (serviceCount == null) {
                sRunningCounts.put(getClass(), 1);
            } else {
                sRunningCounts.replace(getClass(), serviceCount + 1);
            }
        }

        // The channel is created before startForeground, since from API 26 a foreground
        // notification needs an existing channel.
        synchronized (sForegroundLock) {
            //必要に応じてチャンネルの生成を行う
            StorageUtils.createNotificationChannel(getApplicationContext(), getChannelId(), getChannelName(), getForegroundType());
            //フォアグランド状態にする
            enterForeground();
            // Only the first start for an instance creates the loop thread; later starts reuse it.
            if (smartThread == null) {
                //フォアグランド状態のスマートスレッドを起動
                smartThread = new Thread(() -> runSmartLoop());
                smartThread.start();
            }
        }

        // Each intent gets its own thread, so several onHandle calls can overlap in one service
        // instance.
        new Thread(() -> handleIntent(intent)).start();

        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    private void handleIntent(Intent intent) {
        onHandle(intent);
        // The count is lowered only after onHandle returns, and the key is removed at zero so
        // isRunning sees it as absent.
        synchronized (sRunningCountLock) {
            Integer serviceCount = sRunningCounts.get(getClass());
            if (serviceCount != null) {
                Integer replaceCount = serviceCount - 1;
                if (replaceCount == 0) {
                    sRunningCounts.remove(getClass());
                } else {
                    sRunningCounts.replace(getClass(), replaceCount);
                }
            }
        }
    }

    private void enterForeground() {
        synchronized (sStateLock) {
            // startForeground is called only on the change from background, so repeated loop
            // passes don't repost the notification.
            if (!foreground) {
                foreground = true;
                startForeground(getNotificationId(), createNotification());
                new StringBuilder().append(getClass().getSimpleName()).append("#toForeground");
                StorageUtils.logTrace();
            }
        }
    }

    /**
     * サービスの実行中にどのスレッドでも処理が無くなってしまわないように
     * サービスが動いている間は必ずバックグラウンドで待機状態を継続します。
     * アプリが非表示の状態の時だけ通知を表示させることでユーザーの利便性を損ねずに
     * サービス停止を防ぎます。
     */
    private void runSmartLoop() {
        new StringBuilder().append(getClass().getSimpleName()).append("#smartForeground start");
        StorageUtils.logTrace();
        // The do-while makes at least one 100 ms pass even if the count is already zero.
        // Visibility changes take effect within about one pass.
        do {
            //基準となるスリープ間隔
            StorageUtils.sleepQuietly(100);
            if (isAppVisible()) {
                //アプリが表示されているのでバックグラウンドに変更
                synchronized (sStateLock) {
                    if (foreground) {
                        foreground = false;
                        // From API 26 the int flag form is used, and older versions use the
                        // boolean form. Both remove the notification.
                        if (26 <= Build.VERSION.SDK_INT) {
                            stopForeground(STOP_FOREGROUND_REMOVE);
                        } else {
                            stopForeground(true);
                        }
                        new StringBuilder().append(getClass().getSimpleName()).append("#toBackground");
                        StorageUtils.logTrace();
                    }
                }
            } else {
                //アプリが非表示状態なのでフォアグランド化
                enterForeground();
            }
        //サービス停止条件が満たされるまでループ継続
        } while (isRunning(getClass()));
        new StringBuilder().append(getClass().getSimpleName()).append("#smartForeground end");
        StorageUtils.logTrace();
        // Reached only after this class's count has dropped to zero; onDestroy then joins this
        // thread.
        stopSelf();
    }
}
