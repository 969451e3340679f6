/*
 * Android service that hosts the copy registry on its own HandlerThread. Bind, rebind, unbind and
 * start commands each count as activity on the handler, which resets its 10-second stop countdown.
 * Bind, rebind and unbind also call startService, so the service keeps running after clients
 * leave, until the handler calls stopSelf. Clients reach the registry through the binder's
 * getService.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.HandlerThread;
import android.os.IBinder;

import jp.co.ixnerex.toaster.content.copy.CopyContracts;
import jp.co.ixnerex.toaster.content.copy.CopyServiceBinding;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

public class FileCopyService extends Service {
	private final TaggedLogger logger = TaggedLogger.tagFor(this);

	private CopyServiceHandler handler;
	private final CopyBinder binder = new CopyBinder();

	public static Intent createIntent(Context context)
	{
		return new Intent(context, FileCopyService.class);
	}

	private void refreshHandler()
	{
		handler.onActivity();
		startService(createIntent(this));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		logger.debug("onBind()");
		refreshHandler();
		return binder;
	}

	@Override
	public void onCreate()
	{
		logger.debug("onCreate()");
		super.onCreate();

		final HandlerThread handlerThread = new HandlerThread(getClass().getName());
		handlerThread.start();
		// Created here, before any bind or start callback uses the handler.
		handler = new CopyServiceHandler(handlerThread.getLooper(), this);
	}

	@Override
	public void onDestroy()
	{
		logger.debug("onDestroy()");
		if (handler.timer != null)
			handler.timer.cancel();

		// Quitting the looper ends the handler thread started in onCreate.
		handler.getLooper().quit();

		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent)
	{
		logger.debug("onRebind()");
		super.onRebind(intent);
		refreshHandler();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		logger.debug("onStartCommand()");

		handler.onActivity();

		return Service.START_STICKY;
	}

	@Override
	public boolean onUnbind(Intent intent)
	{
		logger.debug("onUnbind()");
		refreshHandler();
		// Returning true makes the system call onRebind when clients bind again.
		return true;
	}

	final class CopyBinder extends Binder implements CopyServiceBinding.CopyBinder {
		@Override public final CopyContracts.CopyService getService()
		{
			final CopyServiceHandler handler = FileCopyService.this.handler;
			// Fetching the registry also counts as activity, which restarts the stop countdown.
			handler.onActivity();
			return handler.copies;
		}
	}
}
