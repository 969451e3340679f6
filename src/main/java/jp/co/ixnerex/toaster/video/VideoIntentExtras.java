/*
 * Defines the Intent extra keys and defaults for launching the video player, and reads and writes
 * them. Each enum constant builds its key from prefix and a name when its enum class initializes.
 * ExtrasEditor wraps one Intent with typed get calls and chainable put calls. PlaybackArgs reads
 * every extra once into final fields, and BaseVideoActivity builds it from its launch Intent in
 * onCreate.
 */
package jp.co.ixnerex.toaster.video;

import android.content.Intent;
import android.os.Parcelable;

public final class VideoIntentExtras {
    /**
     * Read once for each constant when its enum class initializes, so later changes would not
     * alter existing keys.
     */
    private static String prefix = "";

    /**
     * String extras have no default, so getStringArg returns null when the extra is absent.
     */
    public static enum StringExtraKey {
        METHOD("method"),
        MULTIPLEX("multiplex"),
        FULLSSP("ssp");

        StringExtraKey(String k) {
            key = prefix + k;
        }

        final String key;
    }

    /**
     * getIntArg returns defaultValue when the extra is absent. Intent.getIntExtra also returns the
     * default when the stored value has another type.
     */
    public static enum IntExtraKey {
        SEEK_POSITION("seek_position", 0),
        ANGLE_OF_ELEVATION("angle_of_elevation", 0),
        ANGLE_OF_VIEW("angle_of_view", 180);

        IntExtraKey(String k, int value) {
            key = prefix + k;
            defaultValue = value;
        }

        final String key;
        final int defaultValue;
    }

    /**
     * With no extras, PlaybackArgs gets true for play, fullscreen, lockOrientation and
     * reacquireRights, and false for finishOnComplete and showBuffering.
     */
    public static enum BoolExtraKey {
        PLAY("play", true),
        FINISH_ON_COMPLETE("finish_on_complete", false),
        FULLSCREEN("fullscreen", true),
        SHOW_BUFFERING("show_buffering", false),
        LOCK_ORIENTATION("lock_orientation", true),
        REACQUIRE_RIGHTS("reacquire_rights", true);

        BoolExtraKey(String k, boolean value) {
            key = prefix + k;
            defaultValue = value;
        }

        final String key;
        final boolean defaultValue;
    }

    /**
     * Holds a Parcelable that PlaybackArgs reads back as an Intent. BaseVideoActivity launches a
     * copy of that Intent after playback completes.
     */
    public static enum PostPlayExtraKey {
        POST_PLAY_INTENT("post_play_intent");

        PostPlayExtraKey(String k) {
            key = prefix + k;
        }

        final String key;
    }

    /**
     * Put calls write into the wrapped Intent itself and return this, so calls can be chained on
     * one Intent.
     */
    public static final class ExtrasEditor {
        public ExtrasEditor(Intent intent) {
            this.intent = intent;
        }

        public int getIntArg(IntExtraKey key) {
            return intent.getIntExtra(key.key, key.defaultValue);
        }

        public boolean getBoolArg(BoolExtraKey key) {
            return intent.getBooleanExtra(key.key, key.defaultValue);
        }

        public String getStringArg(StringExtraKey key) {
            return intent.getStringExtra(key.key);
        }

        public ExtrasEditor putIntArg(IntExtraKey key, int value) {
            intent.putExtra(key.key, value);
            return this;
        }

        public ExtrasEditor putStringArg(StringExtraKey key, String value) {
            intent.putExtra(key.key, value);
            return this;
        }

        public ExtrasEditor putBoolArg(BoolExtraKey key, boolean value) {
            intent.putExtra(key.key, value);
            return this;
        }

        /**
         * Any Parcelable is accepted, but PlaybackArgs casts the value to Intent, so a value that
         * is not an Intent throws ClassCastException there.
         */
        public ExtrasEditor putParcelableArg(PostPlayExtraKey key, Parcelable extra) {
            intent.putExtra(key.key, extra);
            return this;
        }

        final Intent intent;
    }

    public static final class PlaybackArgs {
        /**
         * Takes a snapshot at construction, so later edits to the Intent do not change these
         * fields.
         */
        public PlaybackArgs(Intent intent) {
            final ExtrasEditor editor = new ExtrasEditor(intent);
            seekPosition = editor.getIntArg(IntExtraKey.SEEK_POSITION);
            play = editor.getBoolArg(BoolExtraKey.PLAY);
            finishOnComplete = editor.getBoolArg(BoolExtraKey.FINISH_ON_COMPLETE);
            fullscreen = editor.getBoolArg(BoolExtraKey.FULLSCREEN);
            showBuffering = editor.getBoolArg(BoolExtraKey.SHOW_BUFFERING);
            lockOrientation = editor.getBoolArg(BoolExtraKey.LOCK_ORIENTATION);
            reacquireRights = editor.getBoolArg(BoolExtraKey.REACQUIRE_RIGHTS);
            // ExtrasEditor has no Parcelable getter, so this reads the extra from editor.intent
            // directly.
            postPlayIntent =
                (Intent) editor.intent.getParcelableExtra(PostPlayExtraKey.POST_PLAY_INTENT.key);
            method = editor.getStringArg(StringExtraKey.METHOD);
            multiplex = editor.getStringArg(StringExtraKey.MULTIPLEX);
            angleOfElevation = editor.getIntArg(IntExtraKey.ANGLE_OF_ELEVATION);
            angleOfView = editor.getIntArg(IntExtraKey.ANGLE_OF_VIEW);
            fullSsp = editor.getStringArg(StringExtraKey.FULLSSP);
        }

        // 再生開始時の位置
        public final int seekPosition;

        // 再生開始時に再生
        public final boolean play;

        // 再生が最後まで達した時にこのActivityを終了させる
        public final boolean finishOnComplete;

        // フルスクリーン表示
        public final boolean fullscreen;

        // バッファリングの状態を表示するか否か
        public final boolean showBuffering;

        // 画面回転を禁止するかどうか
        public final boolean lockOrientation;

        // 権利再取得するかどうか
        public final boolean reacquireRights;

        // 後続アクティビティのインテント。nullなら起動しない。
        public final Intent postPlayIntent;

        // 再生メソッド
        public final String method;

        // 多重化情報
        public final String multiplex;

        // 仰角
        public final int angleOfElevation;

        // 画角
        public final int angleOfView;

        /**
         * Holds the ssp extra, or null when it is absent.
         */
        public final String fullSsp;
    }
}
