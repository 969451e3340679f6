/*
 * The host that WebMasterActivityHelper drives. It supplies its WebMaster and exposes its
 * superclass onCreate and onSaveInstanceState so the helper can order them against the registry
 * calls.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Bundle;

public interface WebMasterHost extends WebMaster.HasWebMaster
{
  void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onCreate(Bundle savedInstanceState);
  void jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onSaveInstanceState(Bundle outState);
}
