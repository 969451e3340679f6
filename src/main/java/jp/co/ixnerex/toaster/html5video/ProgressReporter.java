/*
 * Forwards a WebView's load progress to a listener and to the title-bar progress of the hosting
 * activity. It uses the support-library calls for an AppCompatActivity and the framework calls for
 * other activities. When the view's context is not an activity, only the listener is told.
 */
package jp.co.ixnerex.toaster.html5video;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public abstract class ProgressReporter {
  public static void reportProgress(ProgressListener listener, WebView view, int progress) {
      listener.setProgress(view, progress);

      // progressDisabled is true, so this is always false and every report takes the setProgress
      // branch.
      final boolean progressBarVisible = progress < 100 && !ProgressFlags.INSTANCE.progressDisabled;
      // Scales a percentage to the 0 to 10000 range that window progress uses. For example, 37
      // becomes 3700 and 100 becomes 10000.
      final int promille = progress * 100;
      final int value = promille;
      final Context context = view.getContext();
      // AppCompatActivity is itself an Activity, so it has to be tested first or the support
      // branch would never run.
      if (context instanceof AppCompatActivity) {
        // support library implementation
        final AppCompatActivity activity = (AppCompatActivity)context;
        if (progressBarVisible) {
          activity.setSupportProgressBarIndeterminateVisibility(true);
        } else {
          activity.setSupportProgress(value);
        }
      } else if (context instanceof Activity) {
        // framework implementation
        final Activity activity = (Activity)context;
        if (progressBarVisible) {
          activity.setProgressBarIndeterminateVisibility(true);
        } else {
          activity.setProgress(value);
        }
      }
  }
}
