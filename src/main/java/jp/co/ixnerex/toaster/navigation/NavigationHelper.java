/*
 * Implements the lifecycle steps and helpers shared by navigation activities as static methods
 * that take the NavigationHost. Each method casts the host to Context, Activity or
 * FragmentActivity, so the host must be such an activity. handleCreate sets up DRM, runs the
 * superclass onCreate, and then makes sure the download and offline fragments are present.
 * handleActivityResult passes every result to the superclass and calls onSettingActivityResult
 * only for the request code that openSettingsForResult uses.
 */
package jp.co.ixnerex.toaster.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineFragment;
import jp.co.ixnerex.toaster.controller.TabDialogs.TabDialogHub;
import jp.co.ixnerex.toaster.download.DownloadFragment;
import jp.co.ixnerex.toaster.download.DownloadFragmentFinder;
import jp.co.ixnerex.toaster.misc.ActivityLauncher;
import jp.co.ixnerex.toaster.misc.SettingsScreen;
import jp.co.ixnerex.toaster.settings.NavigationSettings;
import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toolbox.functional.Tapper;
import jp.co.ixnerex.toolbox.intent.Intents;
import jp.co.ixnerex.toolbox.utility.CmdMsgTarget;

/** Static helpers of NavigationHost. */
public abstract class NavigationHelper {
  /**
   * Looks the fragment up through DownloadFragmentFinder on each call. handleCreate ignores the
   * result, while ObserverBroadcaster calls this every time it lists its observers.
   */
  static public DownloadFragment getDownloadController(NavigationHost host) {
    return DownloadFragmentFinder.findOrAddFragment(
        ((FragmentActivity)host).getSupportFragmentManager());
  }

  public static void handleActivityResult(NavigationHost host, int requestCode,
      int resultCode, Intent data)
  {
    host.jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onActivityResult(requestCode, resultCode, data);
    if (NavigationConstants.MODULE$.requestCode == requestCode) {
      host.onSettingActivityResult();
    }
  }

  public static void handleCreate(NavigationHost host, Bundle savedInstanceState) {
    // DRM initialisation comes before the superclass onCreate, so it is done before any creation
    // logic of the activity runs.
    SourceLoader.initDrm((Context)host);
    host.jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onCreate(savedInstanceState);

    getDownloadController(host);

    OfflineFragment.getOrCreate(((FragmentActivity)host).getSupportFragmentManager());
  }

  //
  // Helpers
  //

  public static CmdMsgTarget.Broadcaster createCmdMsgTarget(NavigationHost host) {
    return new ObserverBroadcaster(host);
  }

  public static TabDialogHub createDialogHub(NavigationHost host) {
    return Tapper.tap(new TabDialogHub((Context)host), new DialogHubInitializer());
  }

  public static void handlePause(NavigationHost host) {
    host.jp$co$ixnerex$toaster$navigation$NavigationActivity$$super$onPause();
    host.finishActionMode();
  }

  public static void finishIfInvalid(NavigationHost host) {
    // Launch the configured navigation activity instead when this one is not of its class.
    final NavigationSettings settings = new NavigationSettings((Context)host);
    final ActivityLauncher launcher = settings.newNavigationTarget();
    // isInstance also accepts subclasses of the configured class, so a host of such a subclass
    // stays open.
    if (!launcher.activityClass.isInstance(host)) {
      launcher.launch((Context)host);
      ((Activity)host).finish();
    }
  }

  public static void openSettingsForResult(NavigationHost host) {
    ((FragmentActivity)host).startActivityForResult(Intents.intentOf(
        SettingsScreen.MODULE$.createLauncher((Context)host)), NavigationConstants.MODULE$.requestCode);
  }

  public static void initWebMaster(NavigationHost host) {
    host.jp$co$ixnerex$toaster$navigation$NavigationActivity$_setter_$getWebMaster_$eq(new WebMasterImpl(host));
  }
}
