/*
 * Foreground service that runs InitializeRunnable once per start and then hands off to
 * DownloadService. start is the entry point: it does nothing and returns true while the service
 * already runs. In force mode it first clears ready, requests stop and pause, and blocks the
 * caller, polling Runner.isIdle every 100 ms. If the library is already ready it starts the next
 * download and returns false; otherwise it launches the service and returns true.
 */
package jp.co.ixnerex.cencplayerlib.offline.service;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.core.ActivityLifecycleCallbacksImp;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

public class InitializeService extends SmartForegroundService {
	private static final String TAG = InitializeService.class.getSimpleName();

	public enum START_MODE {
		ACTION_NORMAL,
		ACTION_FORCE_INITIALIZE,
	}

	public static boolean start(Context context, START_MODE mode) {
		if (SmartForegroundService.isRunning(InitializeService.class)) return true;

		if (START_MODE.ACTION_FORCE_INITIALIZE.equals(mode)) {
			// 同期終了待ち処理を行う。
			DownloadRegistry.ready = false;
			DownloadRegistry.stopRequested = true;
			DownloadRegistry.pauseRequested = true;

			while (false == Runner.isIdle()) StorageUtils.sleepQuietly(100L);
		}

		if (true == DownloadRegistry.ready) {
			final String m1 = TAG + "#startAction: already initialized";

			StorageUtils.reservedB();

			DownloadService.startNextDownload(context.getApplicationContext());
			return false;
		}

		Intent intent = new Intent(context, InitializeService.class);
		// From API 26 on, the service must be started with startForegroundService.
		if (26 <= Build.VERSION.SDK_INT) context.startForegroundService(intent);
		else context.startService(intent);

		return true;
	}

	@Override
	protected final void onHandle(Intent intent) {
		// The runnable is run on this thread, so DownloadRegistry.ready already reflects its
		// result when checked below.
		new InitializeRunnable(getApplicationContext()).run();

		// 初期化に成功した場合、ダウンロードを開始。
		if (true == DownloadRegistry.ready) {
			DownloadService.startNextDownload(getApplicationContext());
		}
	}

	@Override
	protected final boolean isAppVisible() {
		return ActivityLifecycleCallbacksImp.hasVisibleActivity();
	}

	@Override
	protected final String getChannelId() {
		return getString(R.string.offline_channel_id_foreground_initialize_service);
	}

	@Override
	protected final String getChannelName() {
		return getString(R.string.offline_channel_name_foreground_initialize_service);
	}

	@Override
	protected final int getForegroundType() {
		return 24 <= android.os.Build.VERSION.SDK_INT ? 2 : 0;
	}

	@Override
	protected final int getNotificationId() {
		return -2;
	}

	@Override
	protected final Notification createNotification() {
		// The notification is posted on the same channel id that getChannelId returns.
		Notification n = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.offline_channel_id_foreground_initialize_service))
				.setContentTitle(getString(R.string.offline_message_foreground_initialize_service_title))
				.setContentText(getString(R.string.offline_message_foreground_initialize_service_text))
				.setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark))
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification_image))
				.setSmallIcon(R.drawable.notification_image)
				.build();
		return n;
	}

}
