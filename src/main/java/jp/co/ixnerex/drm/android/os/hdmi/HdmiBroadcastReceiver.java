/*
 * Records HDMI connection state from system broadcasts into shared preferences. onReceive matches
 * the intent action against two event types, reads a plugged flag from the extras with the
 * matching one, and writes it through HdmiPrefs, where HdmiPrefsListener instances pick up the
 * change.
 */
package jp.co.ixnerex.drm.android.os.hdmi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class HdmiBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        // Intents without extras are ignored, leaving the stored state unchanged.
        if (extras == null) {
            return;
        }
        
        // Checked in this order; the first event whose action equals the intent's action decides,
        // and the method returns after it.
        for (HdmiEvent event : new HdmiEvent[] { new PluggedHdmiEvent(), new SonyHdmiEvent() }) {
            if (event.getAction().equals(action)) {
                HdmiPrefs prefs = new HdmiPrefs(context);
                boolean state = event.matches(extras);
                // Writes only when the state differs from the stored value, which defaults to
                // false when absent; commit writes synchronously.
                if (state != HdmiPrefs.isPlugged(prefs.preferences)) {
                    prefs.preferences.edit().putBoolean(HdmiPrefs.pluggedKey, state).commit();
                }
                return;
            }
        }
    }
    
    interface HdmiEvent {
        String getAction();
        boolean matches(Bundle extras);
    }
    
    static final class PluggedHdmiEvent implements HdmiEvent {
        private final String action = "android.intent.action.HDMI_PLUGGED";
        private final String stateExtra = "state";
        
        public final String getAction() {
            return action;
        }
        
        public final boolean matches(Bundle extras) {
            // A missing state extra reads as false.
            return extras.getBoolean(stateExtra);
        }
        
    }
    
    static final class SonyHdmiEvent implements HdmiEvent {
        private final String action = "com.sonyericsson.intent.action.HDMI_EVENT";
        private final String stateExtra = "com.sonyericsson.intent.extra.HDMI_STATE";
        private final String activeValue = "HDMI_IN_USE";
        
        public final String getAction() {
            return action;
        }
        
        public final boolean matches(Bundle extras) {
            // Calling equalsIgnoreCase on the constant makes a missing extra yield false rather
            // than throw.
            return activeValue.equalsIgnoreCase(extras.getString(stateExtra));
        }
        
    }
    
}
