package jp.co.ixnerex.drm.android.os.hdmi;

public interface HdmiStateCallback {
    /**
     * Called when HDMI connection has been changed.
     * @param plugged HDMI is now connected
     */
    public abstract void onStateChanged(boolean plugged);
    
}
