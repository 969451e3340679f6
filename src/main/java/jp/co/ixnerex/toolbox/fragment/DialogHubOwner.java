/*
 * Callbacks that give DialogHubSupport access to an activity's superclass onCreateDialog and
 * onPrepareDialog, so the default handling can run alongside the hub.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.app.Dialog;

public interface DialogHubOwner {
  Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(int dialogId);

  void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(int dialogId, Dialog dialog);
}
