// Stand-in for the Cast framework's CastSession (not served for the support library): a session
// with a stand-in device. It carries the device's remote media client and passes the sender's
// custom messages to the device.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CastSession extends Session {

    private final CastDevice device;
    private final RemoteMediaClient remoteMediaClient;
    private final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<>();

    CastSession(String sessionId, CastDevice device) {
        super(sessionId);
        this.device = device;
        this.remoteMediaClient = new RemoteMediaClient();
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return isConnected() ? remoteMediaClient : null;
    }

    public void setMessageReceivedCallbacks(String namespace, Cast.MessageReceivedCallback callbacks)
            throws IOException {
        if (!isConnected()) {
            throw new IOException("not connected");
        }
        messageCallbacks.put(namespace, callbacks);
    }

    public PendingResult<Status> sendMessage(String namespace, String message) {
        if (!isConnected()) {
            return new PendingResult<>(new Status(2000, "not connected"));
        }
        device.receiveMessage(namespace, message);
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }

    void end() {
        remoteMediaClient.detach();
        messageCallbacks.clear();
        setConnected(false);
    }
}
