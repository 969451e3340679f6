/*
 * Holds process-wide transport state: the broadcast action sent after files move and the root
 * paths already claimed. start runs a ContentMover.TransportTask on a new thread with the
 * application Context.
 */
package jp.co.ixnerex.toaster.content;

import android.content.Context;

import jp.co.ixnerex.toaster.settings.TraitsHolder;

import scala.collection.bk;
import scala.collection.bl;
import scala.collection.c.bj;

public final class FashionTransportState {
	public static void start(Context context) {
		// The task is built on the calling thread, so its Handler binds to that thread's Looper,
		// while the work runs on the new thread.
		new Thread(new ContentMover.TransportTask(context.getApplicationContext())).start();
	}

	public static FashionTransportState MODULE$ = null;

    final String folderName;
    /**
     * MoveItemAction replaces this collection with an extended one each time it claims a root
     * path; it does not modify it in place.
     */
    bk<String> pendingNames;

    static {
    	new FashionTransportState();
    }

	private FashionTransportState() {
		MODULE$ = this;

		// The action is the traits' intent action prefix followed by
		// "content.FOLDER_FASHION_TRANSPORT".
		folderName = new bj()
				.f(TraitsHolder.getTraits().getIntentActionPrefix())
				.f("content" + ".FOLDER_FASHION_TRANSPORT")
				.toString();

		pendingNames = (bk<String>) bl.MODULE$.a(scala.collection.immutable.x.MODULE$);
	}
}
