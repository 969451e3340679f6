/*
 * Implements the video parts of a WebChromeClient for a VideoChromeHost: showing and hiding a
 * custom view, and supplying the default poster and loading view from the host fragment's
 * activity. handleShowCustomView either refuses at once by calling onCustomViewHidden or hands the
 * view to ShowVideoAction. handleHideCustomView tells the host and then ends the stored session
 * through HideVideoAction. clearVideoSession replaces the stored session with ac.MODULE$.
 */
package jp.co.ixnerex.toaster.html5video;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebChromeClient;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.aj;
import scala.collection.c.bj;

public abstract class VideoChromeHelper {
  public static void handleShowCustomView(VideoChromeHost host, View view, WebChromeClient.CustomViewCallback closeCallback) {
    TaggedLogger.forObject("VideoChromeClient", host).
        logInfo("onShowCustomView");

    TaggedLogger.forObject("VideoChromeClient", host).
        debug(new bj().f("view.getContext=").f(view.getContext()).toString());

    // The host is told before the decision below, so it sees the view even when the view is
    // refused straight away.
    host.showCustomView(view, closeCallback);

    ValueWrapper activityWrapper = WrapperFactory.wrap(host.getFragment().getActivity());
    scala.d.e fragmentActivityType = scala.d.f.MODULE$.a(FragmentActivity.class);
    TypeMarkerFactory.create();
    ad activityOption = activityWrapper.castTo(fragmentActivityType);

    // Refuses when activityOption.a() holds, or when the stored session still has its activity
    // according to HasActiveViewPredicate. In either case the WebView gets onCustomViewHidden at
    // once instead of a dialog.
    if (
      activityOption.a() ||
      host.getVideoSession().e(new HasActiveViewPredicate())
    ) {
      closeCallback.onCustomViewHidden();
    } else {
      activityOption.g(new ShowVideoAction(host, view, closeCallback));
    }
  }

  public static Bitmap getDefaultVideoPoster(VideoChromeHost host) {
    return (Bitmap) ae.a(host.getFragment().getActivity()).
        a(new PosterLoader()).
        a(aj.MODULE$.d);
  }

  public static View getLoadingView(VideoChromeHost host) {
    return (View) ae.a(host.getFragment().getActivity()).
        a(new LoadingViewInflater()).
        a(aj.MODULE$.d);
  }

  public static void clearVideoSession(VideoChromeHost host) {
    host.setVideoSession((ad) ac.MODULE$);
  }

  public static void handleHideCustomView(VideoChromeHost host) {
    TaggedLogger.forObject("VideoChromeClient", host).
        logInfo("onHideCustomView");

    host.hideCustomView();
    // Chain: HideVideoAction claims the activity, RemoveFragmentAction finds the dialog, and
    // dismiss runs the session's hideCallback. Because takeActivity has already cleared the
    // reference, that hideCallback goes straight on to the OnceCallback and then to
    // onCustomViewHidden.
    host.getVideoSession().g(new HideVideoAction());
  }
}
