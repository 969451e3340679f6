package jp.co.ixnerex.toaster.download.client;

public final class DownloadSettings {
	/**
	 * Read-only view; SettingsEditor setters return the editor so calls can be chained.
	 */
	public interface Settings2 {
		boolean isStopped();

		boolean isStopOnError();

		boolean isNetwork3g();

		boolean isNetworkWifi();

		boolean isSimultaneousDownload();

		/** true: the 3G option is offered even where no mobile network is present */
		boolean skipsMobileNetworkCheck();
	}

	public interface SettingsEditor {
		SettingsEditor setStopped(boolean stopped);

		SettingsEditor setStopOnError(boolean stopOnError);

		SettingsEditor setNetwork3g(boolean use);

		SettingsEditor setNetworkWifi(boolean use);

		SettingsEditor setSimultaneousDownload(boolean simultaneously);
	}
}
