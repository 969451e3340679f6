package jp.co.ixnerex.toaster.html5video;

import android.os.Bundle;
import android.webkit.WebView;

public interface ProgressListener {
  /**
   * Gives mixin code the activity's own super onCreate and onPostCreate.
   */
  public static interface ActionBarMixin {
    void superOnCreate(Bundle state);
    void superOnPostCreate(Bundle state);
  }

  void onProgressChanged(WebView view, int newProgress);
}
