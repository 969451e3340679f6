/*
 * Keeps the download settings as booleans in the "DownloadMaster" shared preferences, with each
 * SettingKey pairing a stored key and its default. Reads go through SettingsReader, whose getters
 * each map to one key, and PrefsSettings fetches from the preferences on every call. Writes go
 * through SettingsWriter, and EditorSettings buffers the values in an Editor. MutableSettings
 * holds a detached in-memory copy, which SettingsSnapshot fills from the preferences once.
 * Initializer combines these to write the effective values back.
 */
package jp.co.ixnerex.toaster.download.client;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.ixnerex.toaster.download.client.DownloadSettings.Settings2;
import jp.co.ixnerex.toaster.download.client.DownloadSettings.SettingsEditor;

public final class DownloadPreferences {
	public enum SettingKey {
		STOP("stop", false),
		STOP_ON_ERR("auto.stop.on.error", true),
		NET_3G("3g", false),
		NET_WIFI("wifi", true),
		SIMUL_DL("download.simultaneously", true),
		SKIP_MOBILE_CHECK("3g.skip.check", false);

		public final String key;
		/**
		 * Typed as Object but cast to Boolean when read, so every default must be a boolean.
		 */
		final Object defaultValue;

		SettingKey(String key, Object defaultValue) {
			this.key = key;
			this.defaultValue = defaultValue;
		}
	}

	static class MutableSettings implements Settings2, SettingsEditor {
		boolean stopped;
		boolean stopOnError;
		boolean network3g;
		boolean networkWifi;
		boolean simultaneousDownload;
		/**
		 * Final, with no setter in SettingsEditor, so it keeps the value copied at construction.
		 */
		final boolean skipsMobileNetworkCheck;

		/**
		 * Copies every value once; later changes to the source do not reach this object.
		 */
		MutableSettings(Settings2 that) {
			setStopped(that.isStopped());
			setStopOnError(that.isStopOnError());

			setNetwork3g(that.isNetwork3g());
			setNetworkWifi(that.isNetworkWifi());

			setSimultaneousDownload(that.isSimultaneousDownload());
			skipsMobileNetworkCheck = that.skipsMobileNetworkCheck();
		}

		@Override
		public final boolean skipsMobileNetworkCheck() {
			return skipsMobileNetworkCheck;
		}

		@Override
		public final SettingsEditor setStopped(boolean stopped) {
			this.stopped = stopped;
			return this;
		}

		@Override
		public final boolean isStopped() {
			return stopped;
		}

		@Override
		public final SettingsEditor setStopOnError(boolean stopOnError) {
			this.stopOnError = stopOnError;
			return this;
		}

		@Override
		public final boolean isStopOnError() {
			return stopOnError;
		}

		@Override
		public final SettingsEditor setNetwork3g(boolean use) {
			this.network3g = use;
			return this;
		}

		@Override
		public final boolean isNetwork3g() {
			return network3g;
		}

		@Override
		public final SettingsEditor setNetworkWifi(boolean use) {
			this.networkWifi = use;
			return this;
		}

		@Override
		public final boolean isNetworkWifi() {
			return networkWifi;
		}

		@Override
		public final SettingsEditor setSimultaneousDownload(boolean simultaneously) {
			this.simultaneousDownload = simultaneously;
			return this;
		}

		@Override
		public final boolean isSimultaneousDownload() {
			return simultaneousDownload;
		}
	}

	static final class SettingsSnapshot extends MutableSettings {
		SettingsSnapshot(SharedPreferences prefs) {
			this(new PrefsSettings(prefs));
		}

		private SettingsSnapshot(Settings2 settings) {
			super(settings);
		}
	}

	public static Settings2 load(Context context) {
		// Returns a live view in which each getter reads the preferences at call time; mode 0 is
		// Context.MODE_PRIVATE.
		return new PrefsSettings(context.getSharedPreferences("DownloadMaster", 0));
	}

	static abstract class SettingsReader implements Settings2 {
		@Override
		public final boolean isStopped() {
			return get(SettingKey.STOP);
		}

		abstract boolean get(SettingKey key);

		@Override
		public final boolean isStopOnError() {
			return get(SettingKey.STOP_ON_ERR);
		}

		@Override
		public final boolean isNetwork3g() {
			return get(SettingKey.NET_3G);
		}

		@Override
		public final boolean isNetworkWifi() {
			return get(SettingKey.NET_WIFI);
		}

		@Override
		public final boolean isSimultaneousDownload() {
			return get(SettingKey.SIMUL_DL);
		}

		@Override
		public final boolean skipsMobileNetworkCheck() {
			return get(SettingKey.SKIP_MOBILE_CHECK);
		}
	}

	static abstract class SettingsWriter implements SettingsEditor {
		@Override
		public final SettingsEditor setStopped(boolean stopped) {
			return put(SettingKey.STOP, stopped);
		}

		abstract SettingsEditor put(SettingKey key, boolean value);

		@Override
		public final SettingsEditor setStopOnError(boolean stopOnError) {
			return put(SettingKey.STOP_ON_ERR, stopOnError);
		}

		@Override
		public final SettingsEditor setNetwork3g(boolean use) {
			return put(SettingKey.NET_3G, use);
		}

		@Override
		public final SettingsEditor setNetworkWifi(boolean use) {
			return put(SettingKey.NET_WIFI, use);
		}

		@Override
		public final SettingsEditor setSimultaneousDownload(boolean simultaneously) {
			return put(SettingKey.SIMUL_DL, simultaneously);
		}
	}

	static final class PrefsSettings extends SettingsReader {
		private final SharedPreferences prefs;

		PrefsSettings(SharedPreferences prefs) {
			this.prefs = prefs;
		}

		@Override
		final boolean get(SettingKey key) {
			// A missing key yields the SettingKey default; a non-boolean value stored under the
			// key makes getBoolean throw ClassCastException.
			return prefs.getBoolean(key.key, (Boolean) key.defaultValue);
		}
	}

	static final class EditorSettings extends SettingsWriter {
		private final SharedPreferences.Editor editor;

		EditorSettings(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		@Override
		final SettingsEditor put(SettingKey key, boolean value) {
			// Only buffered; nothing is stored until the editor is committed.
			editor.putBoolean(key.key, value);
			return this;
		}
	}

	public static final class Initializer {
		/**
		 * Static, so once it is set, later calls in the same process return immediately.
		 */
		private static boolean initialized = false;

		public static void initialize(Context context) {
			if (initialized) {
				return;
			}

			SharedPreferences prefs = context.getSharedPreferences("DownloadMaster", 0);
			// The snapshot reads each value, whether stored or default, before any edit, so
			// writing it back persists the defaults for keys not yet stored.
			SettingsSnapshot snapshot = new SettingsSnapshot(prefs);

			SharedPreferences.Editor editor = prefs.edit();
			EditorSettings target = new EditorSettings(editor);

			// Five of the six keys are written; SKIP_MOBILE_CHECK has no setter in SettingsEditor
			// and stays unstored if it is absent.
			target.setStopped(snapshot.isStopped());

			target.setStopOnError(snapshot.isStopOnError());

			target.setNetwork3g(snapshot.isNetwork3g());
			target.setNetworkWifi(snapshot.isNetworkWifi());

			target.setSimultaneousDownload(snapshot.isSimultaneousDownload());
			// commit writes synchronously, and the flag is set only after it returns.
			editor.commit();

			initialized = true;
		}
	}
}
