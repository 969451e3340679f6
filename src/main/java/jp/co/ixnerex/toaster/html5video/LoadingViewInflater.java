/*
 * Given an activity, inflates the video_loading_progress layout with no parent and returns it.
 * VideoChromeHelper.getLoadingView uses this to supply the loading view.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import jp.co.ixnerex.toaster.R;

import scala.ar;

public final class LoadingViewInflater extends scala.e.f implements ar {
  @Override
  public final Object apply(Object o) {
    FragmentActivity activity = (FragmentActivity)o;

    LayoutInflater inflater = activity.getLayoutInflater();
    return inflater.inflate(R.layout.video_loading_progress, null);
  }
}
