/*
 * Replaces a download's waiting-reason code using the current settings and the device's networks.
 * A paused download while the stop setting is on reports BY_APP. A download waiting for network,
 * when only Wi-Fi is allowed and the device has a mobile network, reports QUEUED_FOR_WIFI. Any
 * other reason is returned unchanged.
 */
package jp.co.ixnerex.toaster.download.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import jp.co.ixnerex.toaster.download.client.DownloadContract.Status2;
import jp.co.ixnerex.toaster.download.client.DownloadContract.WaitingReason;
import jp.co.ixnerex.toaster.download.client.DownloadSettings.Settings2;

/**
 * 理由解決者
 */
public final class ReasonResolver {
	private final Context context;
	private final Settings2 settings;

	public ReasonResolver(Context context, Settings2 settings) {
		this.context = context;
		this.settings = settings;
	}

	public final int resolveReason(Status2 status, int reason) {
		if (isStopped(status) && settings.isStopped()) {
			return WaitingReason.BY_APP.code();
		}

		if (isWaitingNetwork(reason) && settings.isNetworkWifi() && !settings.isNetwork3g()) {
			Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (object instanceof ConnectivityManager) {
				ConnectivityManager manager = (ConnectivityManager) object;
				NetworkInfo network3g = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// A non-null NetworkInfo only shows that the device has a mobile network type, not
				// that it is connected.
				if (network3g != null) {
					return WaitingReason.QUEUED_FOR_WIFI.code();
				}
			}
		}

		return reason;
	}

	private boolean isStopped(Status2 orig) {
		Status2 paused = Status2.PAUSED;
		return (orig == paused) || ((orig != null) && orig.equals(paused));
	}

	private boolean isWaitingNetwork(int reason) {
		return reason == WaitingReason.WAITING_FOR_NETWORK.code();
	}
}
