/*
 * Keeps the list of copy jobs behind the CopyService contract. startCopy and pruneFinished swap in
 * a new list instead of changing the current one, so findById and the handler's loop read a fixed
 * snapshot. A job's guard is incremented in startCopy and decremented in cancelCopy. A job is
 * dropped when its worker is not running and it is no longer busy.
 */
package jp.co.ixnerex.toaster.content.copy.service;

import java.util.ArrayList;

import jp.co.ixnerex.toaster.content.copy.CopyContracts;
import jp.co.ixnerex.toaster.content.copy.CopyModel;

final class CopyTaskRegistry implements CopyContracts.CopyService {
	static final class TaskList extends ArrayList<CopyJob> {
		final CopyJob findById(long id)
		{
			for (CopyJob task : this)
				if (id == task.state.ticket)
					return task;
			return null;
		}
	}

	private final CopyJob.CopyJobHost host;
	TaskList tasks = new TaskList();

	CopyTaskRegistry(CopyJob.CopyJobHost host)
	{
		this.host = host;
	}

	@Override public final long startCopy(CopyModel.CopyRequest request)
	{
		final CopyJob task = new CopyJob(host, request);
		task.guard.increment();
		// The touch runs before the job joins the list; it still makes the host request a stop
		// check.
		task.touch();

		synchronized (this) {
			final TaskList oldTasks = this.tasks;
			final TaskList tasks = new TaskList();
			tasks.addAll(oldTasks);
			tasks.add(task);
			this.tasks = tasks;
		}

		return task.state.ticket;
	}

	final synchronized void pruneFinished()
	{
		final TaskList out = new TaskList();
		for (CopyJob in : this.tasks) {
			final boolean isAlive = in.worker != null && in.worker.isAlive();
			if (isAlive || in.isBusy())
				out.add(in);
		}

		// Swaps in the new list only when some job was dropped.
		if (this.tasks.size() != out.size())
			this.tasks = out;
	}

	@Override public final void cancelCopy(long id)
	{
		final CopyJob task = this.tasks.findById(id);
		if (task == null)
			return;

		// Does not set the cancelled flag. Once the guard is inactive, the job has no observers
		// and it has been idle for 10 s, the worker's checkCancelled ends the copy.
		task.guard.decrement();
		task.touch();
	}

	@Override public final CopyContracts.CopyTask getCopyTask(long id)
	{
		return this.tasks.findById(id);
	}
}
