/*
 * Wraps the private preferences file holding the HDMI plugged flag: HdmiBroadcastReceiver writes
 * it, and HdmiPrefsListener turns changes of that key into HdmiStateCallback calls.
 */
package jp.co.ixnerex.drm.android.os.hdmi;

import android.content.Context;
import android.content.SharedPreferences;

public final class HdmiPrefs {
    static String pluggedKey = "hdmi_plugged";
    private static String prefsName = "jp.co.ixnerex.drm.os";
    
    /**
     * An absent key reads as unplugged.
     */
    public static boolean isPlugged(SharedPreferences prefs) {
        return prefs.getBoolean(pluggedKey, false);
    }
    
    public final SharedPreferences preferences;
    
    public HdmiPrefs(Context context) {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
    
    public static abstract class HdmiPrefsListener implements
            SharedPreferences.OnSharedPreferenceChangeListener, HdmiStateCallback {
        HdmiPrefsListener() {
        }
        
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
            // Changes to other keys in the same file are ignored.
            if (pluggedKey.equals(key)) {
                onStateChanged(isPlugged(prefs));
            }
        }
    }
    
}
