/*
 * Given an activity, decodes the default_video_poster drawable from its resources into a Bitmap.
 * VideoChromeHelper.getDefaultVideoPoster returns this as the default poster.
 */
package jp.co.ixnerex.toaster.html5video;

import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;

import jp.co.ixnerex.toaster.R;

import scala.ar;

public final class PosterLoader extends scala.e.f implements ar {
  @Override
  public final Object apply(Object o) {
    FragmentActivity activity = (FragmentActivity)o;

    return BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_video_poster);
  }
}
