/*
 * Implemented by the object that owns a WebChromeClient's video state. It stores the current
 * session, gives access to its fragment, and is notified when a custom view is shown or hidden.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebChromeClient;

import scala.ad;

public interface VideoChromeHost {
  ad<CustomViewSupport.CustomViewSession> getVideoSession();
  void setVideoSession(ad<CustomViewSupport.CustomViewSession> session);

  Fragment getFragment();

  void showCustomView(View view, WebChromeClient.CustomViewCallback callback);
  void hideCustomView();
}
