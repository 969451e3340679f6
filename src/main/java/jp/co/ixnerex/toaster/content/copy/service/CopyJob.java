/*
 * Holds one copy's status and its worker thread, and publishes every status replacement to its
 * Observers. The host creates the thread and is called on each touch. A touch records the time of
 * an observer change or registry call. isBusy keeps a job alive while its guard is active, it has
 * observers, or it was touched within the last 10 seconds. The worker polls the volatile cancelled
 * flag to stop.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import java.util.Observable;
import java.util.Observer;

import jp.co.ixnerex.toaster.content.copy.CopyContracts;
import jp.co.ixnerex.toaster.content.copy.CopyModel;
import jp.co.ixnerex.toolbox.counter.ActivityGuard;

final class CopyJob extends Observable implements CopyContracts.CopyTask {
	interface CopyJobHost {
		void onJobChanged();

		Thread createThread(CopyJob job);
	}

	final CopyJobHost host;
	final ActivityGuard guard = new ActivityGuard();
	Thread worker;
	CopyModel.CopyStatus state;

	/**{@link #cancel()}で立てられ、{@link FileCopyTask}がコピーを中断するためのフラグ。
	 */
	volatile boolean cancelled = false;

	/**最後に{@link #touch()}された時刻。
	 */
	private long lastTouched;

	CopyJob(CopyJobHost host, CopyModel.CopyRequest request)
	{
		this.host = host;
		this.state = CopyModel.CopyStatus.create(System.currentTimeMillis(), request);
	}

	/**前回からしばらく時間が経っている？
	 */
	private boolean isIdle()
	{
		// True once more than 10000 ms have passed since the last touch; lastTouched starts at 0,
		// so a job that was never touched counts as idle at once.
		return 10000L + lastTouched < System.currentTimeMillis();
	}

	private boolean hasPendingWork()
	{
		return guard.isActive() || countObservers() > 0;
	}

	@Override public final CopyModel.CopyStatus getState()
	{
		return this.state;
	}

	final void applyChange(final CopyModel.CopyProgress progress)
	{
		setState(state.withProgress(progress));
	}

	/**
	 * Observable notifies only after setChanged, so the order matters. Observers get the new
	 * status as the argument, synchronously on the calling thread, which is the worker or a
	 * progress timer thread.
	 */
	final void setState(CopyModel.CopyStatus state)
	{
		this.state = state;
		setChanged();
		notifyObservers(state);
	}

	@Override public final void addObserver(Observer observer)
	{
		super.addObserver(observer);
		touch();
	}

	@Override public final void cancel()
	{
		this.cancelled = true;
	}

	final void touch()
	{
		this.lastTouched = System.currentTimeMillis();
		this.host.onJobChanged();
	}

	/**{@link CopyTaskRegistry}が「不要」を判断できるように。
	 */
	final boolean isBusy()
	{
		return hasPendingWork() || ! isIdle();
	}

	@Override public final void deleteObserver(Observer observer)
	{
		super.deleteObserver(observer);
		touch();
	}

	/**
	 * Synchronized and null-checked, so the repeated calls from each stop check start the thread
	 * at most once; returns false when a worker already exists.
	 */
	final synchronized boolean startWorker()
	{
		if (this.worker != null)
			return false;

		this.worker = this.host.createThread(this);
		this.worker.start();
		return true;
	}
}
