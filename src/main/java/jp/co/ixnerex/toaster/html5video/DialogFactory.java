/*
 * Singleton, created by its static initializer, that builds the Html5VideoDialog for a custom view
 * and gives RemoveFragmentAction and ShowVideoAction the shared Html5VideoTag.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.DialogFragment;
import android.view.View;

import scala.e.w;

public final class DialogFactory {
  public static DialogFactory INSTANCE;

  static {
    new DialogFactory();
  }

  private DialogFactory() {
    INSTANCE = this;
    html5VideoTag = Html5VideoDialog.Html5VideoTag.INSTANCE;
  }

  final Html5VideoDialog.Html5VideoTag html5VideoTag;

  public static DialogFragment createDialog(View view, scala.h<w> callback) {
    return new Html5VideoDialog(view, callback);
  }
}
