/*
 * Receives messages on the IMA Cast namespace once CastHelper attaches it to a session, taking the
 * text before the first comma as the event name.
 */
package jp.co.ixnerex.cencplayerlib.castplayer.cast;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;

public final class ImaCastMessageReceiver implements Cast.MessageReceivedCallback {
  /**
   * This namespace is passed to setMessageReceivedCallbacks, so only messages on it reach
   * onMessageReceived.
   */
  protected String namespace = "urn:x-cast:com.google.ads.ima.cast";

  public String getNamespace() {
    return namespace;
  }

  @Override
  public void onMessageReceived(CastDevice castDevice, String namespace, String message) {
    String event = message.split(",")[0];

    switch (event) {
      case "onContentPauseRequested": {
        break;
      }
      case "onContentResumeRequested": {
        break;
      }
      default: {
        break;
      }
    }
  }
}
