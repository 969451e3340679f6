/*
 * Static hooks that keep the WebMaster's section registry in the activity's saved-state Bundle,
 * around the host's own lifecycle calls.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Bundle;

public abstract class WebMasterActivityHelper
{
  static public void onCreateRestore(WebMasterHost host, Bundle state)
  {
    // The registry is restored before the host's super onCreate runs, so it is already in place
    // during that call.
    host.getWebMaster().restoreRegistry(state);
    host.jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onCreate(state);
  }

  static public void onSaveState(WebMasterHost host, Bundle outState)
  {
    host.jp$co$ixnerex$toaster$general$webwins$WebMasterActivity$$super$onSaveInstanceState(outState);
    host.getWebMaster().saveRegistry(outState);
  }
}
