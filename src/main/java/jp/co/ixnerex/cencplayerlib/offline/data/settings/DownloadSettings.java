/*
 * Declares read, write and combined edit views over five boolean download settings; each setter
 * returns a writer, so calls can be chained.
 */
package jp.co.ixnerex.cencplayerlib.offline.data.settings;

public final class DownloadSettings {

    public interface SettingsReader {
        boolean isStop();

        boolean isStopOnError();

        boolean isNet3g();

        boolean isNetWifi();

        boolean isSimultaneous();
    }

    public interface SettingsWriter {
        SettingsWriter setStop(final boolean aValue);

        SettingsWriter setStopOnError(final boolean aValue);

        SettingsWriter setNet3g(final boolean aValue);

        SettingsWriter setNetWifi(final boolean aValue);

        SettingsWriter setSimultaneous(final boolean aValue);
    }

    public interface SettingsEditor
            extends SettingsReader, SettingsWriter {

        /**
         * In PrefsSettingsEditor this stores only the changed values and reports whether any value
         * differed.
         */
        boolean applyChanges();
    }
}
