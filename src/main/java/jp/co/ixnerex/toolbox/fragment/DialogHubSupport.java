/*
 * Static dialog hooks for a DialogHubOwner. createDialog calls the superclass onCreateDialog,
 * wraps that result with ae.a, and passes a DialogHubLookup for the same id to its a method.
 * prepareDialog runs the superclass step first and then the hub's prepareDialog.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.app.Dialog;

import jp.co.ixnerex.toolbox.dialog.DialogSupport;

import scala.ae;

public abstract class DialogHubSupport {
  public static Dialog createDialog(final DialogHubOwner owner, final int id) {
    ae optionModule = ae.MODULE$;
    Dialog superDialog = owner.jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(id);
    return (Dialog) ae.a(superDialog).a(new DialogHubLookup(owner, id));
  }

  public static void prepareDialog(DialogHubOwner owner, int id, Dialog dialog) {
    // The superclass preparation runs before the hub's, so the hub acts on a dialog that has
    // already had the default handling.
    owner.jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(id, dialog);
    ((DialogSupport.DialogHubOwner) owner).getDialogHub().prepareDialog(id);
  }
}
