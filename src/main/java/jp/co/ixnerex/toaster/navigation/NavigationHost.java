/*
 * Declares what NavigationHelper needs from a navigation activity: its dialog hub, a callback for
 * the settings result, a setter for its WebMaster, and entry points to the superclass onCreate,
 * onPause and onActivityResult. The helper's static methods call these entry points so the base
 * behaviour runs around their own steps.
 */
package jp.co.ixnerex.toaster.navigation;

import android.content.Intent;
import android.os.Bundle;

import jp.co.ixnerex.toaster.controller.TabDialogs.TabDialogHub;
import jp.co.ixnerex.toaster.html5video.ProgressListener;
import jp.co.ixnerex.toaster.orientation.OrientationMixin;
import jp.co.ixnerex.toaster.pager.WebMaster;
import jp.co.ixnerex.toaster.pager.WebMasterHost;
import jp.co.ixnerex.toaster.news.refresh.NewsServiceKickHost;
import jp.co.ixnerex.toolbox.actionbar.ActionModeHost;
import jp.co.ixnerex.toolbox.dialog.DialogSupport;
import jp.co.ixnerex.toolbox.fragment.DialogHubOwner;

/** Common traits of navigation activities. */
public interface NavigationHost extends OrientationMixin,
    ProgressListener.ActionBarMixin, WebMasterHost, ActyCmdHandler, MenuActivityHost,
    NewsServiceKickHost, DialogHubOwner, DialogSupport.DialogHubOwner,
    ActionModeHost
{
  public TabDialogHub dialogHub();

  public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onPause();

  public void jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$getWebMaster_$eq(WebMaster webMaster);

  public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onActivityResult(int requestCode, int resultCode, Intent data);

  /**
   * NavigationHelper.handleActivityResult calls this only when the request code equals
   * NavigationConstants requestCode (100), and only after the superclass has seen the result.
   */
  public void onSettingActivityResult();

  public void jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onCreate(Bundle savedInstanceState);
}
