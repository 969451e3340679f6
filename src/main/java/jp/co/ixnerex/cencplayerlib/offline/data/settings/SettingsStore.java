/*
 * Stores five boolean download settings in the private SharedPreferences file DownloadMaster, each
 * keyed and defaulted by SettingKey. BaseReader and BaseWriter route every named getter and setter
 * through a single per-key getValue or putValue, implemented over enum defaults, live preferences
 * or a preferences editor. PrefsSettingsEditor keeps edited values in fields and compares them
 * against a snapshot taken when it loaded. On applyChanges it writes only the differing keys and
 * then reloads. open returns a reader that queries the file on every call.
 */
package jp.co.ixnerex.cencplayerlib.offline.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixnerex.cencplayerlib.offline.data.settings.DownloadSettings.SettingsEditor;
import jp.co.ixnerex.cencplayerlib.offline.data.settings.DownloadSettings.SettingsReader;
import jp.co.ixnerex.cencplayerlib.offline.data.settings.DownloadSettings.SettingsWriter;

public final class SettingsStore {

    static final class DefaultReader
            extends BaseReader {

        /**
         * Shared instance that returns each key's enum default; BaseSettings uses it to seed new
         * objects.
         */
        static final DefaultReader DEFAULT = new DefaultReader();

        private DefaultReader() {
            super();
        }

        @Override
        final boolean getValue(final SettingKey aKey) {

            return aKey.getDefault();
        }
    }

    static final class PrefsReader
            extends BaseReader {

        private final SharedPreferences prefs;

        PrefsReader(final SharedPreferences aPrefs) {
            super();
            this.prefs = aPrefs;
        }

        @Override
        final boolean getValue(final SettingKey aKey) {

            // Reads on every call, so it reflects the latest committed values; a key never written
            // yields the enum default.
            return this.prefs.getBoolean(aKey.key, aKey.getDefault());
        }
    }

    static final class PrefsWriter
            extends BaseWriter {

        private final SharedPreferences.Editor editor;

        PrefsWriter(final SharedPreferences.Editor aEditor) {
            super();
            this.editor = aEditor;
        }

        @Override
        final SettingsWriter putValue(
                final SettingKey aKey,
                final boolean aValue) {

            // Only stages the value on the editor; nothing is stored until the editor is
            // committed, as applyChanges does.
            this.editor.putBoolean(aKey.key, aValue);
            return this;
        }
    }

    /**
     * Maps each of the five getters to its SettingKey, so a subclass only supplies getValue.
     */
    static abstract class BaseReader
            implements SettingsReader {

        abstract boolean getValue(final SettingKey aKey);

        @Override
        public final boolean isStop() {

            return this.getValue(SettingKey.STOP);
        }

        @Override
        public final boolean isStopOnError() {

            return this.getValue(SettingKey.STOP_ON_ERR);
        }

        @Override
        public final boolean isNet3g() {

            return this.getValue(SettingKey.NET_3G);
        }

        @Override
        public final boolean isNetWifi() {

            return this.getValue(SettingKey.NET_WIFI);
        }

        @Override
        public final boolean isSimultaneous() {

            return this.getValue(SettingKey.SIMUL_DL);
        }
    }

    /**
     * Same mapping for the setters; each returns whatever putValue returns, which for PrefsWriter
     * is the writer itself.
     */
    static abstract class BaseWriter
            implements SettingsWriter {

        abstract SettingsWriter putValue(
                final SettingKey aKey,
                final boolean aValue
        );

        @Override
        public final SettingsWriter setStop(final boolean aValue) {

            return this.putValue(SettingKey.STOP, aValue);
        }

        @Override
        public final SettingsWriter setStopOnError(final boolean aValue) {

            return this.putValue(SettingKey.STOP_ON_ERR, aValue);
        }

        @Override
        public final SettingsWriter setNet3g(final boolean aValue) {

            return this.putValue(SettingKey.NET_3G, aValue);
        }

        @Override
        public final SettingsWriter setNetWifi(final boolean aValue) {

            return this.putValue(SettingKey.NET_WIFI, aValue);
        }

        @Override
        public final SettingsWriter setSimultaneous(final boolean aValue) {

            return this.putValue(SettingKey.SIMUL_DL, aValue);
        }
    }

    /**
     * In-memory holder of the five values; its setters return this, so calls can be chained.
     */
    static class BaseSettings
        implements SettingsReader, SettingsWriter {

        boolean stop;
        boolean stopOnError;
        boolean net3g;
        boolean netWifi;
        boolean simultaneous;

        /**
         * Seeds from the enum defaults: stop false, stopOnError true, net3g false, netWifi true,
         * simultaneous true.
         */
        BaseSettings() {
            this.setStop(DefaultReader.DEFAULT.isStop());
            this.setStopOnError(DefaultReader.DEFAULT.isStopOnError());
            this.setNet3g(DefaultReader.DEFAULT.isNet3g());
            this.setNetWifi(DefaultReader.DEFAULT.isNetWifi());
            this.setSimultaneous(DefaultReader.DEFAULT.isSimultaneous());
        }

        /**
         * Copies all five values from the reader once, at construction.
         */
        BaseSettings(final SettingsReader aReader) {
            this.setStop(aReader.isStop());
            this.setStopOnError(aReader.isStopOnError());
            this.setNet3g(aReader.isNet3g());
            this.setNetWifi(aReader.isNetWifi());
            this.setSimultaneous(aReader.isSimultaneous());
        }

        @Override
        public final SettingsWriter setStop(final boolean aValue) {

            this.stop = aValue;
            return this;
        }

        @Override
        public final SettingsWriter setStopOnError(final boolean aValue) {

            this.stopOnError = aValue;
            return this;
        }

        @Override
        public final boolean isStop() {

            return this.stop;
        }

        @Override
        public final SettingsWriter setNet3g(final boolean aValue) {

            this.net3g = aValue;
            return this;
        }

        @Override
        public final boolean isStopOnError() {

            return this.stopOnError;
        }

        @Override
        public final SettingsWriter setNetWifi(final boolean aValue) {

            this.netWifi = aValue;
            return this;
        }

        @Override
        public final boolean isNet3g() {

            return this.net3g;
        }

        @Override
        public final SettingsWriter setSimultaneous(final boolean aValue) {

            this.simultaneous = aValue;
            return this;
        }

        @Override
        public final boolean isNetWifi() {

            return this.netWifi;
        }

        @Override
        public final boolean isSimultaneous() {

            return this.simultaneous;
        }
    }

    /**
     * Fixed copy of the stored values taken at construction; later preference changes do not alter
     * it, which is what lets applyChanges detect edits.
     */
    static final class SettingsSnapshot
        extends BaseSettings {

        SettingsSnapshot(final SharedPreferences aPrefs) {
            this(new PrefsReader(aPrefs));
        }

        private SettingsSnapshot(final SettingsReader aReader) {
            super(aReader);
        }
    }

    public static final class PrefsSettingsEditor
            extends BaseSettings
            implements SettingsEditor {

        private final SharedPreferences prefs;
        private final Context context;
        /**
         * Values as stored at the last load; replaced after each applyChanges.
         */
        private SettingsSnapshot baseline;

        public PrefsSettingsEditor(final Context aContext) {
            // super() first fills the fields with defaults; they are then overwritten with the
            // stored values, so the editor starts equal to its baseline.
            super();

            this.prefs = aContext.getSharedPreferences(
                    "DownloadMaster", Context.MODE_PRIVATE);

            this.context = aContext;
            this.baseline = new SettingsSnapshot(this.prefs);

            this.setStop(this.baseline.isStop());
            this.setStopOnError(this.baseline.isStopOnError());
            this.setNet3g(this.baseline.isNet3g());
            this.setNetWifi(this.baseline.isNetWifi());
            this.setSimultaneous(this.baseline.isSimultaneous());
        }

        /**
         * Returns true when at least one value differs from the baseline, and only those keys are
         * written. Example: stored netWifi true and net3g false; after setNetWifi(false) only the
         * wifi key is staged, the commit changes that one key and the call returns true. With no
         * differences nothing is staged and the call returns false. In both cases the editor is
         * committed and the fields are reloaded.
         */
        @Override
        public final boolean applyChanges() {

            boolean result;
            final SharedPreferences.Editor editor = this.prefs.edit();
            final SettingsWriter writer = new PrefsWriter(editor);
            final SettingsReader base = this.baseline;

            if (this.isStop() != base.isStop()
             || this.isStopOnError() != base.isStopOnError()
             || this.isNet3g() != base.isNet3g()
             || this.isNetWifi() != base.isNetWifi()
             || this.isSimultaneous() != base.isSimultaneous()) {

                if (this.isStop() != base.isStop()) {
                    writer.setStop(this.isStop());
                }

                if (this.isStopOnError() != base.isStopOnError()) {
                    writer.setStopOnError(this.isStopOnError());
                }

                if (this.isNet3g() != base.isNet3g()) {
                    writer.setNet3g(this.isNet3g());
                }

                if (this.isNetWifi() != base.isNetWifi()) {
                    writer.setNetWifi(this.isNetWifi());
                }

                if (this.isSimultaneous() != base.isSimultaneous()) {
                    writer.setSimultaneous(this.isSimultaneous());
                }

                result = true;
            }
            else {
                result = false;
            }

            // update preferences
            editor.commit();
            // Reloading after the commit makes the baseline and the fields match the file, so a
            // second call with no new edits returns false.
            this.baseline = new SettingsSnapshot(this.prefs);
            this.setStop(this.baseline.isStop());
            this.setStopOnError(this.baseline.isStopOnError());
            this.setNet3g(this.baseline.isNet3g());
            this.setNetWifi(this.baseline.isNetWifi());
            this.setSimultaneous(this.baseline.isSimultaneous());

            return result;
        }
    }

    public enum SettingKey {
        /**
         * The key strings are the names stored in the file; if one is renamed, values saved under
         * the old name are no longer read and the default applies.
         */
        STOP("stop", false),
        STOP_ON_ERR("auto.stop.on.error", true),
        NET_3G("3g", false),
        NET_WIFI("wifi", true),
        SIMUL_DL("download.simultaneously", true);

        public final String key;

        /**
         * Held as an Object and cast in getDefault; every constant here passes a boolean, which
         * autoboxes to Boolean, so the cast succeeds.
         */
        private final Object defaultValue;

        SettingKey(
                final String aKey,
                final Object aDefaultValue) {

            this.key = aKey;
            this.defaultValue = aDefaultValue;
        }

        final boolean getDefault() {

            return (Boolean)this.defaultValue;
        }
    }

    /**
     * Uses the same file name as PrefsSettingsEditor, so it sees the values committed there; the
     * reader is live, not a snapshot.
     */
    public static SettingsReader open(final Context aContext) {

        return new PrefsReader(aContext.getSharedPreferences(
                "DownloadMaster", Context.MODE_PRIVATE));
    }
}
