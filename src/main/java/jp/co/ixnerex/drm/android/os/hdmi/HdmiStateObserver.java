/*
 * Lets a subclass receive HDMI state changes by implementing onStateChanged; the listener forwards
 * plugged-flag changes to it once register attaches it to the preferences.
 */
package jp.co.ixnerex.drm.android.os.hdmi;

public abstract class HdmiStateObserver implements HdmiStateCallback {
    public final HdmiPrefs.HdmiPrefsListener listener;
    
    public HdmiStateObserver() {
        listener = new HdmiPrefs.HdmiPrefsListener() {
            @Override
            public final void onStateChanged(boolean plugged) {
                HdmiStateObserver.this.onStateChanged(plugged);
            }
        };
    }
    
    /**
     * The same listener object is registered on every call.
     */
    public final void register(HdmiPrefs prefs) {
        prefs.preferences.registerOnSharedPreferenceChangeListener(listener);
    }
    
}
