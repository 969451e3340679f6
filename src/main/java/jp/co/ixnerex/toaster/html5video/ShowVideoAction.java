/*
 * Given an activity, starts showing a custom view. It creates a session for the activity and
 * callback, records that session on the host, and builds the video dialog with the session's hide
 * callback. It then makes sure the activity has the video container and adds the dialog in a
 * fragment transaction.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.fragment.TransactorFactory;

import scala.aj;
import scala.ar;
import scala.as;
import scala.e.w;

public final class ShowVideoAction extends scala.e.f implements ar {
  private final VideoChromeHost host;
  private final View view;
  private final WebChromeClient.CustomViewCallback callback;

  public ShowVideoAction(VideoChromeHost host, View view, WebChromeClient.CustomViewCallback callback) {
    this.host = host;
    this.view = view;
    this.callback = callback;
  }

  @Override
  public final Object apply(Object o) {
    FragmentActivity activity = (FragmentActivity)o;

    final CustomViewSupport.CustomViewSession session = CustomViewSupport.CustomViewSessionFactory.createSession(
      activity,
      callback
    );

    // The session is stored before anything is shown. A later handleShowCustomView then finds it
    // active and refuses, and handleHideCustomView can find it to tear it down.
    host.setVideoSession(new as<>(session));

    DialogFragment fragment = DialogFactory.createDialog(
      view,
      session.hideCallback
    );

    Html5VideoDialog.Html5VideoTag tag = DialogFactory.INSTANCE.html5VideoTag;

    // The html5_video layout is added as extra content, filling the activity, only when the
    // container id is not already present.
    if (activity.findViewById(tag.containerId) == null) {
      LayoutInflater inflater = activity.getLayoutInflater();
      activity.addContentView(
        inflater.inflate(R.layout.html5_video, null),
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
      );

      aj.a(activity.findViewById(tag.containerId) != null);
    }

    // AddFragmentAction places the fragment into the container and names the back-stack entry that
    // dismiss later pops.
    TransactorFactory.transactorOf(activity.getSupportFragmentManager()).
      transact(new AddFragmentAction(fragment));

    return w.a;
  }
}
