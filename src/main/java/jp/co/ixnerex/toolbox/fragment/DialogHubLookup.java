/*
 * Deferred call that asks the owner's dialog hub to create the dialog for the id fixed at
 * construction. DialogHubSupport.createDialog supplies it next to the superclass onCreateDialog
 * result.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.dialog.DialogSupport;

import scala.ar;

public final class DialogHubLookup extends scala.e.a_2 implements ar {
  private final DialogHubOwner owner;
  private final int id;

  public DialogHubLookup(final DialogHubOwner owner, final int id) {
    // A null owner fails here with NullPointerException rather than later inside apply.
    if (owner == null) throw null;
    this.owner = owner;
    this.id = id;
  }

  @Override
  public final Object apply() {
    // The owner must also implement DialogSupport.DialogHubOwner, or this throws ClassCastException.
    return ((DialogSupport.DialogHubOwner) this.owner).getDialogHub().createDialog(this.id);
  }

}
