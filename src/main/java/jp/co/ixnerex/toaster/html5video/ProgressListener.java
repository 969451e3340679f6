/*
 * Receives a WebView's load progress through setProgress. ProgressReporter calls it before it
 * updates the activity's progress bar.
 */
package jp.co.ixnerex.toaster.html5video;

import android.os.Bundle;
import android.webkit.WebView;

public interface ProgressListener {
  /**
   * Lets ProgressMixin call an activity's superclass onCreate and onPostCreate. Implementers must
   * be an AppCompatActivity, because ProgressMixin casts them to one.
   */
  public static interface ActionBarMixin {
    void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onCreate(Bundle state);
    void jp$co$ixnerex$toaster$general$webkit$ProgressChromeClient$ActionBarActivityMixin$$super$onPostCreate(Bundle state);
  }

  void setProgress(WebView view, int newProgress);
}
