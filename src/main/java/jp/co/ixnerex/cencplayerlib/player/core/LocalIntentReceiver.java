/*
 * Registers a BroadcastReceiver for one action with the application's LocalBroadcastManager and
 * hands each matching Intent to an IntentListener. Instances are created only through register(),
 * which returns a receiver that is already registered. The public broadcastManager field is the
 * manager the receiver was registered with.
 */
package jp.co.ixnerex.cencplayerlib.player.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class LocalIntentReceiver extends BroadcastReceiver {

    public static LocalIntentReceiver register(Context context, IntentListener listener, String action) {
        return new LocalIntentReceiver(context, listener, action);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        listener.onReceive(intent);
    }

    public interface IntentListener {
        void onReceive(Intent intent);
    }

    public LocalBroadcastManager broadcastManager;

    // プライベート空間------------------------------------------------------------------------------

    private IntentListener listener = null;

    private LocalIntentReceiver(Context context, IntentListener listener, String action) {
        // The listener is assigned before registration, so any intent delivered afterwards finds
        // it set when onReceive dereferences it.
        this.listener = listener;
        this.broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        this.broadcastManager.registerReceiver(this, new IntentFilter(action));
    }

}
