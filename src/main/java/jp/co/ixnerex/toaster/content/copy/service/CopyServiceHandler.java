/*
 * Runs on the service's handler thread and decides when the service may stop. Job changes,
 * activity and a one-second timer tick each post a single coalesced message 1. Handling that
 * message drops finished jobs and starts workers for the rest. When no jobs remain, it calls
 * stopSelf once 10 seconds have passed since the last activity. Workers run the file copy at
 * background priority under a partial wake lock.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Process;

import java.util.Timer;
import java.util.TimerTask;

import jp.co.ixnerex.toolbox.log.TaggedLogger;

public final class CopyServiceHandler extends Handler {
	private final TaggedLogger logger = TaggedLogger.tagFor(this);

	private final Service service;

	final CopyTaskRegistry copies = new CopyTaskRegistry(new CopyJob.CopyJobHost() {
		@Override public final Thread createThread(final CopyJob job)
		{
			// Each job's thread runs its FileCopyTask inside WakeLockRunnable, so the device stays
			// awake until the copy returns.
			return new Thread(new WakeLockRunnable(new FileCopyTask(job,
					new CopyValidator(service.getApplicationContext()))));
		}

		@Override public final void onJobChanged()
		{
			requestStopCheck();
		}
	});

	private long lastActivity;
	Timer timer;

	final class WakeLockRunnable implements Runnable {
		private final Runnable delegate;

		WakeLockRunnable(Runnable delegate)
		{
			this.delegate = delegate;
		}

		@Override public final void run()
		{
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			final PowerManager.WakeLock wakeLock = ((PowerManager) service.getApplicationContext().getSystemService(
					Service.POWER_SERVICE
			)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, service.getClass().getSimpleName());
			wakeLock.acquire();

			try {
				delegate.run();
			} finally {
				// Released in finally, so the lock is freed even when the copy throws.
				wakeLock.release();
			}
		}
	}

	CopyServiceHandler(Looper looper, Service service)
	{
		super(looper);
		this.service = service;
	}

	/**{@link Timer}を用意し、{@link #lastActivity}の状態を定期的に確認する。
	 */
	private synchronized void startTimer()
	{
		// Started once and then kept; the service's onDestroy cancels it.
		if (this.timer != null)
			return;

		this.timer = new Timer();
		final TimerTask task = new TimerTask() {
			@Override
			public final void run()
			{
				requestStopCheck();
			}
		};
		// First tick after 1 s, then every 1 s, so the stop countdown is rechecked even with no
		// other events.
		this.timer.schedule(task, 1000, 1000);
	}

	/**最終アクティビティ時刻を記録し、停止判定を要求する。
	 */
	final void onActivity()
	{
		lastActivity = System.currentTimeMillis();
		startTimer();
		requestStopCheck();
	}

	final void requestStopCheck()
	{
		// Skips sending when a check is already queued, so a burst of touches collapses into one
		// check.
		if (! hasMessages(1))
			sendMessage(obtainMessage(1));
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what) {
		case 1:
			this.copies.pruneFinished();
			// startCopy replaces the list rather than adding to it, so this loop reads a fixed
			// snapshot.
			for (CopyJob job : this.copies.tasks)
				job.startWorker();

			if (this.copies.tasks.isEmpty()) {
				// Example: with last activity at t and now at t+4000, countdown is 6000 and the
				// log shows 6.0; at t+10001 the countdown is negative and the service stops.
				final long lastTime = lastActivity + 1000L * 10;
				final long now = System.currentTimeMillis();
				final long countdown = lastTime - now;
				if (countdown < 0) {
					logger.debug("calling Service#stopSelf()");
					this.service.stopSelf();
				} else {
					logger.debug("count down to stop, " + countdown / 1000.0F);
				}
			}
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
