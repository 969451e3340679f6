// Stand-in for the Google Cast SDK's CastDevice (not served for the support library). This is the
// stand-in receiver device: it has an id and a name, and it keeps the custom messages senders
// send to it ("namespace" + message), in order, for whoever inspects the device.
package com.google.android.gms.cast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CastDevice {

    private final String deviceId;
    private final String friendlyName;
    private final List<String[]> receivedMessages = Collections.synchronizedList(new ArrayList<>());

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    /** Called by the stand-in session when a sender sends a custom message. */
    public void receiveMessage(String namespace, String message) {
        receivedMessages.add(new String[] {namespace, message});
    }

    /** The messages received on a namespace, oldest first. */
    public List<String> getReceivedMessages(String namespace) {
        List<String> list = new ArrayList<>();
        synchronized (receivedMessages) {
            for (String[] m : receivedMessages) {
                if (m[0].equals(namespace)) list.add(m[1]);
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "CastDevice(" + friendlyName + ")";
    }
}
