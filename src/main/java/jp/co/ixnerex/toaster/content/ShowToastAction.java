/*
 * No-argument action that shows the message as a long Toast using the task's Context.
 * MoveItemAction posts it through the task's Handler so it runs on that Handler's thread.
 */
package jp.co.ixnerex.toaster.content;

import android.widget.Toast;

import scala.ar;

public final class ShowToastAction extends scala.e.d implements ar {
	private final ContentMover.TransportTask transport;
	private final String message;

	public ShowToastAction(ContentMover.TransportTask task, String showText) {
		transport = task;
		message = showText;
	}

	@Override
	public final Object apply() {
		apply$mcV$sp();
		return scala.e.w.a;
	}

	@Override
	public final void apply$mcV$sp() {
		Toast.makeText(transport.context, message, Toast.LENGTH_LONG).show();
	}
}
