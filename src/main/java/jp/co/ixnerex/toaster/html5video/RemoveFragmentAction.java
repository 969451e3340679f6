/*
 * Given an activity, asks its support FragmentManager for a Html5VideoDialog under the shared
 * Html5Video tag and passes the result of findFragment on to DismissDialogAction.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.FragmentActivity;

import jp.co.ixnerex.toolbox.fragment.FragmentTransactor;
import jp.co.ixnerex.toolbox.fragment.TransactorFactory;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;

import scala.ar;
import scala.e.w;

public final class RemoveFragmentAction extends scala.e.f implements ar {
  @Override
  public final Object apply(Object o) {
    FragmentActivity activity = (FragmentActivity)o;

    // Reads the tag through TagHolder, so it is the same tag AddFragmentAction used when it added
    // the dialog.
    Html5VideoDialog.TagHolder holder = DialogFactory.INSTANCE.html5VideoTag;
    FragmentTransactor transactor = TransactorFactory.transactorOf(activity.getSupportFragmentManager());
    String tag = holder.getTag();
    // dialogType carries the Html5VideoDialog class to findFragment together with the tag.
    scala.d.i dialogType = scala.d.k.a(Html5VideoDialog.class);
    TypeMarkerFactory.create();
    transactor.findFragment(tag, dialogType).
        g(new DismissDialogAction());

    return w.a;
  }
}
