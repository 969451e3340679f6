/*
 * Runnable that runs its list of Runnables through RunRunnableFunction on the thread that calls
 * run().
 */
package jp.co.ixnerex.toaster.content;

import scala.collection.bk;

public final class RunnableQueueRunner implements Runnable {
	private final bk<Runnable> runnables;

	public RunnableQueueRunner(bk<Runnable> list) {
		runnables = list;
	}

	@Override
	public final void run() {
		runnables.a(new RunRunnableFunction());
	}
}
