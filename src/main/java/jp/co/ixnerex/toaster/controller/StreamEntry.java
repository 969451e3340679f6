/*
 * Entry named stream. It plays the URI through PlayerIntents.play only when the traits enable HTTP
 * streaming, and returns true either way, so with streaming off nothing happens yet true is
 * returned.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import jp.co.ixnerex.toaster.settings.TraitsHolder;

public final class StreamEntry extends jp.co.ixnerex.toaster.controller.Entries.BaseEntry {
    public StreamEntry() {
        super("stream");
    }

    @Override
    public boolean execute(Context context, String uri, Bundle args) {
        if (TraitsHolder.getTraits().isHttpStreaming()) {
            PlayerIntents.play(context, Uri.parse(uri));
        }
        return true;
    }
}
