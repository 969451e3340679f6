/*
 * Opens the player for a file path when run, using the Context of the IntentHandler that queued
 * it. IntentHandler posts it to a Handler so the activity starts after intent handling has
 * returned.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;

import java.io.File;

final class DelayedPlayTask implements Runnable {
    DelayedPlayTask(jp.co.ixnerex.toaster.controller.MainIntents.IntentHandler tabOperator, String downloadId) {
	handler = tabOperator;
        play = downloadId;
    }

    final jp.co.ixnerex.toaster.controller.MainIntents.IntentHandler handler;

    final String play;
    @Override
    public void run() {

        Context context = handler.context;
        File videoFile = new File(play);
        context.startActivity(PlayerIntents.createPlayerIntent(context, videoFile, null));
    }
}
