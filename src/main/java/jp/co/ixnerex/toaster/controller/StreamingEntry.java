/*
 * Entry named streaming. Like the stream entry, it acts only when HTTP streaming is enabled, but
 * it starts playback with PlayerHub.start instead of PlayerIntents. It returns true whether or not
 * streaming is on.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import jp.co.ixnerex.cencplayerlib.player.PlayerHub;
import jp.co.ixnerex.toaster.settings.TraitsHolder;

public final class StreamingEntry extends jp.co.ixnerex.toaster.controller.Entries.BaseEntry {
    public StreamingEntry() {
        super("streaming");
    }

    @Override
    public boolean execute(Context context, String uri, Bundle args) {
        if (TraitsHolder.getTraits().isHttpStreaming()) {
            PlayerHub.start(context, Uri.parse(uri));
        }
        return true;
    }
}
