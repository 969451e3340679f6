/*
 * Queues notification JSON in a local SQLite pool and hands its delivery to SenderService, which
 * it starts and binds on demand. Settings are kept as one JSON row in m_settings, loaded in the
 * constructor and pushed to the Logger and, once bound, to the service; saveSettings replaces that
 * row and reapplies it. addNotify inserts a row, trims the pool to MaxPoolCount and asks the
 * service for an immediate send once FlushPoolCount is reached. Each public method opens its own
 * database handle and closes it in a finally block, and Logger writes its entries through that
 * same handle.
 */
package jp.co.ixnerex.cencplayerlib.player.logger;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.IBinder;
import android.os.Messenger;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogManager {

    /**
     * Called from FlushReceiver when SenderService broadcasts its flush request, just before the
     * service reads the pending rows.
     */
    public interface FlushListener {
        void onFlush();
    }

    /**
     * Must be set before the service broadcasts a flush, because FlushReceiver calls it without a
     * null check.
     */
    public FlushListener listener;

    /** LogManager側のレシーバ. */
    public final class FlushReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            listener.onFlush();
            if ( service != null ) {
                // Setting waitCount to zero ends the service thread's 1 ms polling loop in
                // startTask early, instead of letting it count down from 100.
                service.waitCount = 0;
            }
        }
    }
    /**
     * The current LocalBroadcastManager registration; registerReceiver2 replaces it on each bind
     * attempt.
     */
    private FlushReceiver receiver;
    Messenger messenger;

    protected Context context;
    protected Settings2 settings;
    protected Logger logger;
    /**
     * Set only in onServiceConnected and cleared on disconnect or stopService; while it is null,
     * bindAndStart starts and binds the service again.
     */
    protected SenderService service;

    /** サービスに接続したときの設定. */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binding is in-process, so the binder is cast straight to LocalBinder. The
            // service gets the current settings before its task starts, so the first run already
            // sees the URL and intervals.
            service = ((SenderService.LocalBinder) iBinder).getService();
            service.applySettings(settings);
            // Immediate start: the task runs with zero delay, whatever argument was given to
            // bindAndStart.
            service.startTask(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing service makes the next bindAndStart bind again and register a new receiver.
            service = null;
            messenger = null;
            unregisterReceiver2();
        }
    };

    //region constructor
    public LogManager(Context context) {
        this.settings = null;
        this.logger = new Logger();
        this.service = null;
        this.context = context;

        // 設定を適用しておく
        this.settings = new Settings2();
        // Loads the newest stored settings, or "{}", and applies them. service is still null here,
        // so only the Logger is configured. The GetSettings entry written inside loadSettingsJson
        // is dropped, because a new Logger has both outputs off until configure runs.
        applySettings(loadSettingsJson());
    }//LogManager
    //endregion

    /** サービスと紐づけがあることを保証する. */
    private int bindAndStart(boolean inImmediate) {
        int rc;
        if (this.service == null) {

            // ブロードキャストレシーバー登録
            registerReceiver2();

            // サービスを起動する
            Intent intent = new Intent(this.context, SenderService.class);
            // startService comes before bindService so the service also exists as a started
            // service and needs stopService in addition to unbinding.
            this.context.startService(intent);
            // サービスにBindする
            this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            rc = 2;
        } else {
            rc = this.service.startTask(inImmediate);
        }
        return rc;
    }//bindAndStart

    /** 設定を適用する.
     * @param json 設定JSON.
     */
    private void applySettings(String json) {
        // JSONObject parsing throws before anything is replaced, so malformed json leaves the
        // previous settings, logger configuration and service settings in effect.
        try {
            this.settings.load(json);
            this.logger.configure(this.settings);
            if (this.service != null) {
                this.service.applySettings(this.settings);
            }
        } catch (JSONException e) {
            // 特に処理しない
        }
    }// applySettings

    /** 設定値をJSON文字列で読み込む. */
    private String loadSettingsJson() {
        // Used when the table is empty or the column is null; an empty object makes every getter
        // return its default.
        String resultJson = "{}";
        SQLiteDatabase db = DbUtil.getDatabase(this.context);
        try {
            // Only the row with the highest id counts; saveSettings keeps at most one row anyway.
            Cursor c = db.rawQuery("select * from m_settings order by id desc limit 1;", new String[] { });
            if (c.moveToFirst()) {
                String json = c.getString(c.getColumnIndex("settings"));
                if (json != null) {
                    resultJson = json;
                }
            }
            c.close();
            this.logger.log(db, "GetSettings", "%s", resultJson);
        } finally {
            db.close();
        }

        return resultJson;
    }// loadSettingsJson


    private void registerReceiver2() {
        // This action matches the Intent that SenderService.requestFlush broadcasts.
        IntentFilter filter = new IntentFilter("SenderService");
        // Unregistering the previous receiver first leaves one FlushReceiver registered, so a
        // rebind does not run the listener twice per flush.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receiver = new FlushReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    private void unregisterReceiver2() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }


    /*
     * public系.
     */

    /** 通知対象のデータを全て送信する. */
    public final int postAll() {

        // inImmediately is always true, so both bind paths yield 2: a bound service restarts its
        // task with zero delay. The result is therefore -1 without a URL and otherwise 2.
        int rc = 0;
        SQLiteDatabase db = DbUtil.getDatabase(this.context);
        try {
            // getString returns null both for a missing key and for a non-string value such as a
            // number.
            String url = settings.getString("URL");
            if (url == null) {
                logger.log(db, "PostAll", "error(URL == null)");
                return -1;
            }

            boolean inImmediately = true;
            logger.log(db, "PostAll", "inImmediately=%s", (inImmediately ? "yes" : "no") );
            rc = bindAndStart(inImmediately);
            if (rc == 0) {
                logger.log(db, "PostAll", "Pending");
            } else if (rc == 3) {
                logger.log(db, "PostAll", "Uploading");
            } else if (rc == 2) {
                logger.log(db, "PostAll", "StartAsync");
            } else {
                logger.log(db, "PostAll", "unknown(%d)", rc);
            }
            return rc;
        } finally {
            db.close();
        }
    }//postAll

    /** 通知対象のデータを追加する.
     * @param json JSON文字列.
     */
    public final void addNotify(String json) {
        SQLiteDatabase db = DbUtil.getDatabase(this.context);
        try {
            db.execSQL("insert into t_notify (date,notify) values (?,?);",
                    new String[] { DbUtil.formatDate(new Date()), json });
            logger.log(db, "AddNotify", "%s", json);

            // 最大登録数を超える場合、古いものから削除する。
            int maxPoolCount = this.settings.getNumber("MaxPoolCount", 100).intValue();
            db.execSQL("delete from t_notify where not (id in (select id from t_notify order by date desc limit ?))", new Object[] { maxPoolCount });

            // 登録数によって即時送信をする
            boolean hasError = service != null && service.hasError();
            if (!hasError) {
                Cursor c = db.rawQuery("select count(*) from t_notify", new String[]{});
                if (c.moveToFirst()) {
                    int count = c.getInt(0);
                    int flushPoolCount = this.settings.getNumber("FlushPoolCount", 50).intValue();
                    // With the default of 50, the insert that brings the pool to 50 rows triggers
                    // an immediate send. bindAndStart(true) also restarts a task that is already
                    // running.
                    if (count >= flushPoolCount) {
                        bindAndStart(true);
                    }
                }
                c.close();
            }

        } finally {
            db.close();
        }
    }//addNotify

    /** 通知対象のデータを全て削除する. */
    public final void clearNotify() {
        SQLiteDatabase db = DbUtil.getDatabase(this.context);
        try {
            // Also removes rows the service has already flagged as sending.
            db.execSQL("delete from t_notify;");
            this.logger.log(db, "ClearNotify", "");
        } finally {
            db.close();
        }
    }

    /** 設定情報を保存する.
     * @param json JSON文字列
     */
    public final void saveSettings(String json) {
        SQLiteDatabase db = DbUtil.getDatabase(this.context);
        try {
            // Deleting first keeps m_settings at a single row, which loadSettingsJson reads back
            // the next time a LogManager is built.
            db.execSQL("delete from m_settings;");
            db.execSQL("insert into m_settings (settings) values (?);", new String[] { json });
            // The row is stored even if json fails to parse. Here the old settings then stay in
            // effect, but the next LogManager would load the bad text and keep an empty Settings2
            // with an unconfigured Logger.
            applySettings(json);
            this.logger.log(db, "SetSettings", "%s", json);
        } finally {
            db.close();
        }
    }//saveSettings

    public final void startService() {
        SQLiteDatabase db = DbUtil.getDatabase(this.context);
        try {
            this.logger.log(db, "StartService", "");
            // Not immediate: a bound service schedules its task from getNextIntervalMillis, or
            // returns 3 if the task runs already. An unbound service is started, bound and then
            // run immediately from onServiceConnected.
            bindAndStart(false);
        } finally {
            db.close();
        }
    }//startService

    public final void stopService() {
        // Does nothing while service is null, including the interval after bindService and before
        // onServiceConnected.
        if (this.service != null) {
            SQLiteDatabase db = DbUtil.getDatabase(this.context);
            try {
                this.logger.log(db, "StopService", "");
                // The service was both bound and started, so it is unbound and stopped; its
                // onDestroy then quits the task thread.
                this.context.unbindService(connection);
                Intent intent = new Intent(this.context, SenderService.class);
                this.context.stopService(intent);
                this.service = null;
                unregisterReceiver2();
            } finally {
                db.close();
            }
        }
    }//stopService


    /*
     * Settings/Logger等.
     */

    /** ロガー. */
    public static final class Logger {
        public Logger() {
            // These defaults turn off all output and pruning, so log calls do nothing until
            // configure runs.
            logDays = -1;
            logToDb = false;
            logToOs = false;
        }

        protected int logDays;
        protected boolean logToDb;
        protected boolean logToOs;

        public final void log(SQLiteDatabase db, String action, String format, Object... params) {
            // The message goes through String.format, so a literal percent sign in format must be
            // written as %%.
            String desc = String.format(format, params);
            if (logToDb) {
                db.execSQL("insert into t_log (date,action,desc) values (?,?,?);",
                        new String[] { DbUtil.formatDate(new Date()), action, desc });
            }
            if (logToOs) {
                Log.i(action, desc);
            }
            // Prunes t_log on every call while logDays is positive. With logDays 1, entries whose
            // date text sorts before now minus 24 hours are deleted.
            if (logDays > 0) {
                Calendar calendar = Calendar.getInstance();
                // 86,400,000 fits in an int. Because oneDayMillis is a long, logDays *
                // oneDayMillis is computed in long.
                long oneDayMillis = 1000 * 60 * 60 * 24;
                Date threshold = new Date(calendar.getTimeInMillis() - (logDays * oneDayMillis));
                db.execSQL("delete from t_log where date<?;", new String[] { DbUtil.formatDate(threshold) });
            }
        }

        /** ロガーを設定する.
         * @param settings 設定.
         */
        public final void configure(Settings2 settings) {
            // Keys are case-sensitive. When a key is missing or has the wrong JSON type (for
            // example "true" as a string), the defaults apply: logDays 1 and both outputs on.
            this.logDays = settings.getNumber("logDays", 1).intValue();
            this.logToDb = settings.get("logToDB", true, Boolean.class);
            this.logToOs = settings.get("logToOS", true, Boolean.class);
        }
    }//Logger

    /** 設定情報. */
    public static final class Settings2 {
        public Settings2() {
            this.settings = new JSONObject();
        }
        protected JSONObject settings;

        /** 最大連続送信件数を取得する. */
        protected final int getMaxSendCount() {
            // Caps how many rows markSendingNotify flags for a single post; the default is 100.
            return this.getNumber("MaxSendCountPerPost", 100).intValue();
        }

        /** 設定情報を読み込む.
         * @param json JSON文字列.
         */
        protected final void load(String json) throws JSONException {
            // Replaces the whole object, so keys missing from json are no longer set.
            this.settings = new JSONObject(json);
        }

        /** キーに対応する文字列値を取得する.
         * @param key キー.
         * @return 存在しない場合、null
         */
        final String getString(String key) {
            return this.get(key, null, String.class);
        }

        /** キーに対応する数値を取得する.
         * @param key キー.
         * @param defVal 初期値.
         */
        final Number getNumber(String key, Number defVal) {
            return this.get(key, defVal, Number.class);
        }

        /**
         * @param key キー.
         * @param defVal 初期値.
         * @param cls 型.
         */
        final <T> T get(String key, T defVal, Class<T> cls) {
            // Returns defVal when the key is missing (JSONObject.get throws), holds JSON null, or
            // has another type. For example, getNumber on the string "5" gives the default.
            Object val = defVal;
            if (this.settings != null) {
                try {
                    Object obj = this.settings.get(key);
                    if (obj != null && cls.isInstance(obj)) {
                        val = obj;
                    }
                } catch (JSONException e) {
                    // 何もしない
                }
            }
            // The unchecked cast holds, because val is either defVal or an object that passed
            // cls.isInstance.
            return (T) val;
        }
    }//Settings2


    /*
     * DB系.
     */

    /** DBユーティリティ. */
    static final class DbUtil {
        private DbUtil() {
        }

        /** DBアクセスオブジェクトを取得する. */
        public static SQLiteDatabase getDatabase(Context context) {
            // Each call builds a new helper and a writable handle that the caller must close, so
            // every caller pairs it with finally.
            PoolDbHelper helper = new PoolDbHelper(context);
            return helper.getWritableDatabase();
        }

        /** 日付をフォーマットする.
         * @param date 日付.
         * @return 日時文字列.
         */
        public static String formatDate(Date date) {
            // A formatter is made per call, so the service thread and the main thread never share
            // one SimpleDateFormat instance.
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS Z", Locale.getDefault());
            return format.format(date);
        }

        /** 通知情報を保持する為のデータベース. */
        public static final class PoolDbHelper extends SQLiteOpenHelper {
            /** コンストラクタ. */
            public PoolDbHelper(Context context) {
                super(context, "pool.db", null, 1);
            }

            @Override
            public final void onCreate(SQLiteDatabase db) {
                // sending is NULL on insert and set to 1 by SenderService.markSendingNotify; only
                // flagged rows are posted and later deleted.
                db.execSQL("CREATE TABLE IF NOT EXISTS t_notify " +
                        "(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,notify TEXT,sending INTEGER)");
                db.execSQL("CREATE TABLE IF NOT EXISTS m_settings " +
                        "(id INTEGER PRIMARY KEY AUTOINCREMENT,settings TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS t_log " +
                        "(id INTEGER PRIMARY KEY AUTOINCREMENT,date TEXT,action TEXT,desc TEXT)");
            }

            @Override
            public final void onUpgrade(SQLiteDatabase db, int i, int i1) {
                // 何もしない
            }
        }//PoolDbHelper
    }//DbUtil
}
