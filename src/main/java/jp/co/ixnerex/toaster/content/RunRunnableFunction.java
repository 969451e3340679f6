/*
 * Runs the Runnable it receives; RunnableQueueRunner passes it to its list of runnables.
 */
package jp.co.ixnerex.toaster.content;

import scala.ar;

public final class RunRunnableFunction extends scala.e.f implements ar {
	@Override
	public final Object apply(Object m) {
		((Runnable) m).run();

		return scala.e.w.a;
	}
}
