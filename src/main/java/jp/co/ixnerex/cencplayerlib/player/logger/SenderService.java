/*
 * Bound and started Android service that posts queued notification rows from the shared pool
 * database to the configured URL on a HandlerThread. LogManager binds it, passes its settings and
 * calls startTask. Each run flags up to MaxSendCountPerPost rows as sending; if none is found, it
 * broadcasts a flush request and waits briefly for LogManager's receiver. It then posts the rows
 * as JSON with Basic authentication. A 200 response deletes the flagged rows, while any failure
 * sets lastError, which switches to the retry interval and stops LogManager from triggering early
 * sends. Each run reschedules itself until stopTask quits the thread.
 */
package jp.co.ixnerex.cencplayerlib.player.logger;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Date;

import org.json.JSONObject;

public class SenderService extends Service {

    final String tag = "SenderService";

    /** LocalBinder. */
    public final class LocalBinder extends Binder {
        /**
         * LogManager casts the binder to this type to reach the instance directly, so binding has
         * to happen in the same process.
         */
        public SenderService getService() {
            return SenderService.this;
        }
    }

    /** Binder. */
    private final IBinder binder;

    /** ロガー. */
    protected LogManager.Logger logger;

    /** 設定. */
    protected LogManager.Settings2 settings;

    /** 送信中フラグ. */
    protected boolean sending;

    /** エラーフラグ. */
    protected boolean lastError;

    /** 前回送信日時. */
    protected Date lastPostTime;

    /** タスクスレッド. */
    protected HandlerThread taskThread;

    /** 停止リクエストフラグ. */
    protected boolean stopRequested;

    /** フラッシュ応答待ちの残りカウント（ミリ秒）. */
    int waitCount;

    public SenderService() {
        binder = new LocalBinder();
        // requestFlush resets waitCount to 100 before each broadcast, and FlushReceiver sets it to
        // 0 on the main thread.
        waitCount = 100;
        logger = new LogManager.Logger();
        settings = new LogManager.Settings2();
        sending = false;
        lastError = false;
        // lastPostTime starts at construction, so a first non-immediate schedule waits
        // DefaultIntervalMilliseconds minus the time since then.
        lastPostTime = new Date();
        stopRequested = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        logAction(tag, "onBind");
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        logAction(tag, "onUnbind");
        return true; // return TRUEにすると、次回のbind時にonRebindが呼ばれる。FALSEの場合は、bindの度にonBindが呼ばれる。
    }

    @Override
    public void onRebind(Intent intent) {
        logAction(tag, "onRebind");
    }

    @Override
    public void onCreate() {
        logAction(tag, "create");
    }

    @Override
    public void onDestroy() {
        logAction(tag, "onDestroy");
        // Quits the task thread so no delayed run remains queued after destruction.
        stopTask();
        stopSelf();
    }

    /* サービスが開始されるたびに呼ばれる */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logAction(tag, "onStartCommand");
        return START_STICKY; // サービスがプロセスごと強制終了された場合は、再度ローカルメソッドを実行する
    }

    /** 定期送信タスクを起動する.
     * @param immediate 即時タスク実行フラグ.
     */
    public final int startTask(boolean immediate) {
        int rc = 0;
        final String tag = "SenderService";
        if (immediate) {
            // Quitting any running thread first means the branch below always builds a new thread
            // whose first run has zero delay.
            stopTask();
            stopRequested = true;
        }
        if (taskThread == null) {
            // With DefaultIntervalMilliseconds 100 and 30 ms since lastPostTime, the delay is 70
            // ms; zero or less means run now and gives rc 2.
            long delay = immediate ? 0 : getNextIntervalMillis();
            if (delay <= 0) {
                rc = 2;
            }

            taskThread = new HandlerThread("taskThread");
            taskThread.start();
            final Handler handler = new Handler(taskThread.getLooper());
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    String waitResult;
                    // hasPendingNotify also flags rows as sending, so rows queued since the last
                    // run are flagged before sendPending reads them.
                    if (hasPendingNotify()) {
                        waitResult = "NOWAIT";
                    } else {
                        // フラッシュを依頼し、レシーバがカウントを0にするまで待つ
                        requestFlush();
                        // Sleeps 1 ms per pass until waitCount reaches zero: about 100 passes, or
                        // fewer if FlushReceiver zeroes it. The post-decrement leaves waitCount at
                        // -1 when the loop ends, and that value is what gets logged.
                        while (waitCount-- > 0) {
                            try {
                                Thread.sleep(1L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        waitResult = String.valueOf(waitCount);
                    }
                    Log.d("WaitCount", waitResult);
                    try {
                        int rc = sendPending();
                        if (rc == 0) {
                            logAction(tag, "NoData");
                        } else if (rc == -1) {
                            logAction(tag, "Error, wait %d msec", getNextIntervalMillis());
                        } else if (rc == 1) {
                            logAction(tag, "Send data succeeded");
                        } else {
                            logAction(tag, "rc:%d", rc);
                        }
                    } catch (Exception e) {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        e.printStackTrace(pw);
                        pw.flush();
                        logAction(tag, "run excetption:%s", sw.toString());
                    }

                    if (taskThread != null) {
                        // The next delay counts from the lastPostTime that postJson just set, so
                        // it is about 100 ms after a success and 1000 ms after a failure with the
                        // default settings.
                        handler.postDelayed(this, getNextIntervalMillis());
                    }
                }
            };
            handler.postDelayed(runnable, delay);

            logAction(tag, "start task");
        } else {
            rc = 3;
        }
        return rc;
    }//startTask

    /** フラッシュ要求をブロードキャストする. */
    private void requestFlush() {
        // Resetting before the broadcast ensures the receiver's zero is not overwritten after it
        // arrives.
        waitCount = 100;
        Intent intent = new Intent("SenderService");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** タスクを確実に停止する. */
    private void stopTask() {
        if (taskThread != null) {
            // Quitting the looper discards the delayed run still queued on this thread.
            taskThread.quit();
            taskThread = null;
            stopRequested = false;
            logAction(tag, "stop task");
        }
    }//stopTask

    /** 設定値を適用する.
     * @param settings 設定.
     */
    public final void applySettings(LogManager.Settings2 settings) {
        // Keeps a reference to LogManager's Settings2 instance, so later loads into it are visible
        // here without another call.
        this.settings = settings;
        logger.configure(settings);
    }

    /** 対応待ちのデータがあるかを参照する.
     * @return false：対応待ちのデータが存在しない.
     *         true：対応待ちのデータが存在する.
     */
    public final boolean hasPendingNotify() {
        // Side effect: up to MaxSendCountPerPost of the oldest rows are flagged as sending before
        // the check.
        boolean rc = false;

        SQLiteDatabase db = LogManager.DbUtil.getDatabase(getApplicationContext());
        try {
            markSendingNotify(db);
            JSONObject notifyMap = loadPendingNotify(db);

            // True only if the loaded object has any key; rows whose text is not a JSON object
            // leave it empty.
            if (notifyMap.keys().hasNext()) {
                rc = true;
            }
        } finally {
            db.close();
        }

        return rc;
    }

    /** エラーかを判断します. */
    public final boolean hasError() {
        return lastError;
    }

    /** 次の実行タイミングをミリ秒単位で取得する. */
    protected final long getNextIntervalMillis() {
        // The remaining wait is the configured interval minus the time since lastPostTime. After
        // an error, with RetryIntervalMilliseconds at its default of 1000 and 400 ms elapsed, it
        // is 600.
        long interval = 0;
        if (lastPostTime != null) {
            Date now = new Date();
            long elapsed = now.getTime() - lastPostTime.getTime();
            if (this.lastError) {
                interval = this.settings.getNumber("RetryIntervalMilliseconds", 1000 * 1).intValue() - elapsed;
            } else {
                interval = this.settings.getNumber("DefaultIntervalMilliseconds", 100 * 1).intValue() - elapsed;
            }
        }
        return interval;
    }// getNextIntervalMillis

    /** 保留中のデータを送信する.
     * @return 0:対象データ無し.
     *         1:成功.
     *        -1:失敗.
     */
    protected final int sendPending() {
        SQLiteDatabase db = LogManager.DbUtil.getDatabase(getApplicationContext());
        try {
            // Stamped before anything else, so even a missing URL counts as an attempt when the
            // interval is computed.
            lastPostTime = new Date();
            markSendingNotify(db);
            JSONObject notifyMap = loadPendingNotify(db);
            // An object with no keys counts as no data, even when rows are flagged.
            if (notifyMap.length() > 0) {
                String notifyBody = notifyMap.toString();
                String url = settings.getString("URL");
                if (url == null) {
                    logger.log(db, "postNotify", "error(URL == null)");
                    return -1;
                }

                {
                    // sending is true only while postJson runs; finally resets it on both failure
                    // and success.
                    sending = true;
                    try {
                        if (postJson(db, url, notifyBody) == false) { // HttpPost
                            logger.log(db, "postNotify", "post failed");
                            return -1;
                        }
                        logger.log(db, "postNotify", "succeeded");
                    } finally {
                        sending = false;
                    }
                    return 1;
               }
            } else {
                logger.log(db, "postNotify", "no data");
                return 0;
            }
        } finally {
            db.close();
        }
    }


    /** JSONオブジェクトをPOSTする.
     * @param db DB.
     * @param url URL.
     * @param bodyData ボディ.
     * @return false：失敗、true：成功
     */
    private boolean postJson(SQLiteDatabase db, String url, String bodyData) {
        boolean result = true;
        HttpURLConnection conn = null;
        OutputStream out = null;
        try {
            int timeoutSec = this.settings.getNumber("TimeoutSeconds", 5).intValue();
            // A missing Account or Password is concatenated as the text "null".
            String authStr = this.settings.getString("Account") + ":" + this.settings.getString("Password");

            conn = (HttpURLConnection) new URL(url).openConnection();

            // 認証情報付与
            conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(authStr.getBytes(), Base64.NO_WRAP));

            conn.setConnectTimeout(timeoutSec * 1000);
            conn.setReadTimeout(timeoutSec * 1000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Redirects are not followed, so a 3xx response reaches the status check below as a
            // non-200 code.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestProperty("Content-Type", "application/json");

            conn.connect();
            try  {
                // A write error is only printed; the response code read next still decides the
                // result.
                out = conn.getOutputStream();
                out.write(bodyData.getBytes(StandardCharsets.UTF_8));
                out.flush();
                Log.d("debug", "flush");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if(out != null) {
                    out.close();
                }
            }

            int status = conn.getResponseCode();
            // Only 200 counts as success. Any other status, such as 201 or 204, throws into the
            // catch below, which logs it, sets lastError and returns false.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Exception(MessageFormat.format("HttpResponse{0}", status));
            }

            this.logger.log(db, "postRequest", "status:%d", status);


            if (status >= 300) {
                this.lastError = true;
            } else {
                // Deletes every row still flagged as sending, including rows flagged by
                // hasPendingNotify during the same run.
                db.execSQL("delete from t_notify where sending=1;");
                this.logger.log(db, "clearSendingNotify", "");
                this.lastError = false;
            }

        } catch (Exception e) {
            this.logger.log(db, "postRequest", "error:%s", e.toString());
            lastError = true;
            result = false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Set after both success and failure, so the next interval is measured from the end of
        // this request.
        this.lastPostTime = new Date();
        return result;
    }// postJson


    /** 送信中としてマークする.
     * @param db DB.
     */
    private void markSendingNotify(SQLiteDatabase db) {
        // Flags the oldest rows by date text, up to the limit (100 by default). Rows already
        // flagged stay flagged until a successful post deletes them.
        db.execSQL("update t_notify set sending=1 where id in (select id from t_notify order by date limit ?);",
                new String[] { Integer.toString(this.settings.getMaxSendCount()) });
        logger.log(db, "markSendingNotify", "");
    }

    /** 対応待ち情報一覧を取得する. */
    private static JSONObject loadPendingNotify(SQLiteDatabase db) {
        JSONObject notifyMap = new JSONObject();
        Cursor c = db.rawQuery("select id,notify from t_notify where sending=1;", new String[] { });
        try {
            while (c.moveToNext()) {
                String notify = c.getString(c.getColumnIndex("notify"));
                try {
                    // Each row's text is parsed into a new object that replaces the previous one.
                    // Rows that fail to parse are skipped, so the result is the last row that
                    // parsed.
                    notifyMap = new JSONObject(notify);
                } catch (Exception e) {
                    // このケースは想定しないとみなし、何もしない。
                }
            }
        } finally {
            c.close();
        }
        return notifyMap;
    }


    /*
     * ログ系.
     */

    private void logAction(String tag, String format, Object... params) {
        // Opens a handle for each entry, so lifecycle callbacks such as onCreate can log without a
        // database from the caller.
        SQLiteDatabase db = LogManager.DbUtil.getDatabase(getApplicationContext());
        try {
            this.logger.log(db, tag, format, params);
        } finally {
            db.close();
        }
    }
}
