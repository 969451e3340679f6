// Stand-in for the Google Cast SDK's Cast (play-services-cast; not served for the support library).
package com.google.android.gms.cast;

public final class Cast {

    private Cast() {}

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice castDevice, String namespace, String message);
    }
}
