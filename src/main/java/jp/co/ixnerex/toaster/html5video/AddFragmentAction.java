/*
 * Function object that, given a FragmentTransaction, adds the held dialog fragment into the
 * Html5VideoTag container under the shared tag and records the transaction on the back stack.
 */
package jp.co.ixnerex.toaster.html5video;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;

import scala.ar;

public final class AddFragmentAction extends scala.e.f implements ar {
  private final DialogFragment fragment;

  public AddFragmentAction(DialogFragment f) {
    this.fragment = f;
  }

  @Override
  public final Object apply(Object o) {
    FragmentTransaction tx = (FragmentTransaction)o;
    tx.add(
      Html5VideoDialog.Html5VideoTag.INSTANCE.containerId,
      fragment,
      Html5VideoDialog.Html5VideoTag.INSTANCE.tag
    );
    // The back-stack entry uses the fragment's tag as its name so that Html5VideoDialog.dismiss
    // can pop this exact entry by name.
    return tx.addToBackStack(Html5VideoDialog.Html5VideoTag.INSTANCE.tag);
  }
}
