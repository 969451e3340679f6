/*
 * Tracks a player's lifecycle as a state machine and turns each accepted transition into a JSON
 * log entry tagged with a rising id. Entries wait in a pending array until onFlush or exit bundles
 * them with the heartbeat config and a fresh position snapshot and hands the text to the logger. A
 * transition the current state forbids throws inside PlayerState; the public methods catch it and
 * log nothing. Log ids are kept in SharedPreferences across runs through saveLogId, which stop
 * calls. stop, resetSession and exit act only when their session id argument matches the sessionId
 * field.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jp.co.ixnerex.cencplayerlib.player.logger.LogManager;

/**
 * 再生関連ログの送信処理を管理する
 */
public class HeartbeatLogController implements LogManager.FlushListener {

    //ロギングモード
    public static final class LogMode {
        /**
         * Session ids that stop, resetSession and exit compare with sessionId; PRIMARY is the
         * field's default and the one reset() passes.
         */
        public static final int PRIMARY = 1;
        public static final int SECONDARY = 2;

        protected LogMode() {}
    }

    private final String tag = "HeartbeatLogCTRL";

    //再生時間取得の代替メソッドクラス
    public interface PlaybackTimeSource {
        /**
         * buildCurrentInfo divides both values by 1000 before logging them.
         */
        long getPosition();
        long getDuration();
    }

    /**
     * Allowed moves: UNSET to PREPARING; PREPARING to PREPARED; PREPARED to PLAYING, PAUSED,
     * SEEKING or EXIT; PLAYING to PAUSED, SEEKING or EXIT; PAUSED to PLAYING, SEEKING or EXIT;
     * SEEKING to PLAYING, PAUSED or EXIT. EXIT allows nothing, and every other move throws
     * IllegalStateException.
     */
    public enum PlayerState {
        /**
         * UNSET does not override getName, so the base method throws IllegalArgumentException for
         * it; prepare leaves UNSET before it builds any snapshot.
         */
        UNSET {
            @Override
            public PlayerState toPreparing() {
                return PREPARING;
            }
        },
        PREPARING {
            @Override
            public String getName() {
                return "preparing";
            }

            @Override
            public PlayerState toPrepared() {
                return PREPARED;
            }
        },
        PREPARED {
            @Override
            public String getName() {
                return "prepared";
            }

            @Override
            public PlayerState toPlaying() {
                return PLAYING;
            }

            @Override
            public PlayerState toPaused() {
                return PAUSED;
            }

            @Override
            public PlayerState toSeeking() {
                return SEEKING;
            }

            @Override
            public PlayerState toExit() {
                return EXIT;
            }
        },
        PLAYING {
            @Override
            public String getName() {
                return "playing";
            }

            @Override
            public PlayerState toPaused() {
                return PAUSED;
            }

            @Override
            public PlayerState toSeeking() {
                return SEEKING;
            }

            @Override
            public PlayerState toExit() {
                return EXIT;
            }
        },
        PAUSED {
            @Override
            public String getName() {
                return "paused";
            }

            @Override
            public PlayerState toPlaying() {
                return PLAYING;
            }

            @Override
            public PlayerState toSeeking() {
                return SEEKING;
            }

            @Override
            public PlayerState toExit() {
                return EXIT;
            }
        },
        EXIT {
            @Override
            public String getName() {
                return "exit";
            }
        },
        SEEKING {
            @Override
            public String getName() {
                return "seeking";
            }

            @Override
            public PlayerState toPlaying() {
                return PLAYING;
            }

            @Override
            public PlayerState toPaused() {
                return PAUSED;
            }

            @Override
            public PlayerState toExit() {
                return EXIT;
            }
        };

        /**
         * Every base transition throws, and each constant overrides only the moves it allows, so a
         * forbidden move fails without any lookup table.
         */
        public PlayerState toPreparing() {
            throw new IllegalStateException();
        }

        public PlayerState toPrepared() {
            throw new IllegalStateException();
        }

        public PlayerState toPlaying() {
            throw new IllegalStateException();
        }

        public PlayerState toPaused() {
            throw new IllegalStateException();
        }

        public PlayerState toSeeking() {
            throw new IllegalStateException();
        }

        public PlayerState toExit() {
            throw new IllegalStateException();
        }

        public String getName() {
            throw new IllegalArgumentException();
        }

    }

    //インスタンス
    private static HeartbeatLogController instance;

    //コンテキスト
    public Context context;

    //SessionId
    public int sessionId = LogMode.PRIMARY;

    //LogEnabled
    public boolean enabled = true;

    //セーブするログID
    private int logId = 0;

    //パラメータ
    public PlayerConfig.HeartbeatParams config = null;

    //LogManagerクラス
    public LogManager logger = null;

    //タイムソース
    protected PlaybackTimeSource timeSource;

    //送信待ちの状態変更ログ
    private JSONArray pendingLogs = new JSONArray();

    //再生速度
    public float playbackRate = 1.0f;

    //Player state
    public PlayerState state = PlayerState.UNSET;

    /**
     * 初期化
     */
    protected HeartbeatLogController(Context context) {
        // The context names the preferences file used for log ids.
        this.context = context;
    }

    /**
     * インスタンス取得
     */
    public static HeartbeatLogController getInstance(Context context) {
        // Creates the shared instance on first use; later calls return that instance and ignore
        // their context argument.
        if (instance == null) {
            instance = new HeartbeatLogController(context);
        }
        return instance;
    }

    /**
     * タイムソースを設定する
     */
    public final HeartbeatLogController setTimeSource(PlaybackTimeSource source) {
        this.timeSource = source;
        return this;
    }

    /**
     * Get playback position
     */
    protected long getPosition() {
        // With no time source set, position and duration are reported as 0.
        return timeSource != null ? timeSource.getPosition() : 0L;
    }

    /**
     * Get playback duration
     */
    protected long getDuration() {
        return timeSource != null ? timeSource.getDuration() : 0L;
    }

    /**
     * ログ送信
     */
    private void sendLog() throws JSONException {
        // While no logger is set, nothing is sent and pending entries stay queued.
        if (logger != null) {
            JSONObject currentInfo = buildCurrentInfo();
            // buildConfigJson reads fields of config, so config must be assigned before a flush or
            // exit reaches this point.
            JSONObject startParam = buildConfigJson();
            JSONObject log = new JSONObject();
            log
                .put("start_param", startParam != null ? startParam : "")
                .put("current_info", currentInfo);

            //状態変更ログ
            log.put("state_changed_logs", pendingLogs != null ? pendingLogs : new JSONArray());

            logger.addNotify(log.toString());
            // Replacing the array after the hand-off means each queued entry goes out in exactly
            // one notify.
            pendingLogs = new JSONArray();
        }
    }

    /**
     * Heartbeat API起動時のパラメータ
     */
    private JSONObject buildConfigJson() throws JSONException {
        JSONObject data = new JSONObject();
        // start_position is sent as a double; the other values go in as the config holds them.
        data.put("start_position", (double)config.startPosition)
            .put("heartbeat_url", config.heartbeatUrl)
            .put("heartbeat_interval", config.heartbeatInterval)
            .put("flush_pool_count", config.flushPoolCount)
            .put("session_code", config.sessionCode);
        return data;
    }

    /**
     * 状態変更ログを追加する
     */
    public final void addLog(JSONObject log) {
        if (log != null) {
            try {
                // The id is taken even when no logger is set and the entry is then dropped, so ids
                // advance either way.
                log.put("id", nextLogId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Entries are queued only while a logger is attached.
            if (logger != null) {
                pendingLogs.put(log);
            }
        }
    }

    /**
     * 前回のセッションからロギングIDを読み込む
     */
    private int nextLogId() {
        // logId 0 means the saved value has not been read in this run, so the file is read once;
        // an empty string, meaning nothing saved, leaves the count at 0.
        if (logId == 0) {
            String str = loadPref("log_id");
            if (!Objects.equals(str, "")) {
                int id = Integer.parseInt(str);
                logId = id;
            }
        }
        // Pre-increment: with "41" saved, the first entry gets 42 and the next 43; with nothing
        // saved, the first gets 1.
        return ++logId;
    }

    /**
     * Stop重要ログを停止し、フラッシュ処理を実行する
     */
    public final void stop(int sessionId) {
        // Calls for another session are ignored.
        if (this.sessionId != sessionId) {
            return;
        }

        if (logger != null) {
            // Saving the id first lets the next run go on numbering after the last id handed out.
            saveLogId();
            logger.postAll();
            logger.stopService();
        }
    }

    /**
     * ログ送信を開始する
     */
    public final void flush() {
        // Does nothing while no logger is set.
        if (logger != null) {
            logger.startService();
        }
    }

    /**
     * セッション毎の重要ログ関連情報をリセットする
     */
    public final void resetSession(int sessionId) {
        if (this.sessionId != sessionId) {
            return;
        }

        // The logger is stopped and detached, so later state changes are dropped until a new
        // logger is assigned.
        if (logger != null) {
            logger.stopService();
            logger = null;
        }
        timeSource = null;
        pendingLogs = new JSONArray();
        config = null;
        // Resetting to PREPARING rather than UNSET makes a later prepare() a silent no-op;
        // markPrepared is the next move that logs.
        state = PlayerState.PREPARING;
    }

    /**
     * PRIMARYセッションの重要ログ関連情報をリセットする
     */
    public final void reset() {
        resetSession(LogMode.PRIMARY);
    }

    /**
     * 終了状態に遷移し、ログを送信する
     */
    public final void exit(int sessionId) {
        if (this.sessionId != sessionId) {
            return;
        }

        // A second exit, or an exit from UNSET or PREPARING, is rejected here and sends nothing.
        try {
            state = state.toExit();
        } catch (IllegalStateException e) {
            return;
        }

        // Unlike the other transitions, exit queues no entry of its own and sends at once; the
        // exit state shows up only in current_info.
        try {
            sendLog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onStateChanged(int state) {
    }

    /**
     * ログ送信時のイベント (LogManager.FlushListenerの実装)
     */
    @Override
    public final void onFlush() {
        // Each flush callback builds and hands over one bundle holding everything queued since the
        // last one.
        try {
            sendLog();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each transition method works the same way: try the move, return quietly if the state forbids
     * it, else queue a snapshot taken after the change so it reports the new state.
     */
    public final void prepare() {
        try {
            state = state.toPreparing();
        } catch (IllegalStateException e) {
            return;
        }
        addLog(buildCurrentInfo());
    }

    public final void markPrepared() {
        try {
            state = state.toPrepared();
        } catch (IllegalStateException e) {
            return;
        }
        addLog(buildCurrentInfo());
    }

    public final void play() {
        try {
            state = state.toPlaying();
        } catch (IllegalStateException e) {
            return;
        }
        addLog(buildCurrentInfo());
    }

    public final void pause() {
        try {
            state = state.toPaused();
        } catch (IllegalStateException e) {
            return;
        }
        addLog(buildCurrentInfo());
    }

    /**
     * Sharedpreferenceから値を読み込む
     */
    private String loadPref(String key) {
        // The preferences file is named after the app package and opened in private mode.
        String name = context.getPackageName();
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return pref.getString(key, "");
    }

    /**
     * Sharedpreferenceに値を保存する
     */
    private void savePref(String key, String data) {
        String name = context.getPackageName();
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, data);
        // apply writes in the background, so the value may not be on disk yet when this method
        // returns.
        editor.apply();
    }

    /**
     * ログIDを保存する
     */
    public final void saveLogId() {
        savePref("log_id", String.valueOf(logId));
    }

    /**
     * ログを生成する
     */
    public final JSONObject buildCurrentInfo() {
        JSONObject currentInfo = new JSONObject();
        try {
            // Z writes a numeric zone offset such as +0900; a new formatter is built on every
            // call.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
            String datetime = sdf.format(new Date());
            // Both times are divided by 1000, so 90500 from the time source is logged as 90.5.
            currentInfo
                .put("duration", (double)getDuration() / 1000d)
                .put("datetime", datetime)
                .put("position", (double)getPosition() / 1000d)
                .put("rate", playbackRate)
                .put("state", state.getName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After a JSON error the partly filled object is still returned.
        return currentInfo;
    }
}
