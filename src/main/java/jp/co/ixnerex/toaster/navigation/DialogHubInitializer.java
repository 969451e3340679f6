/*
 * Registers four dialog and screen factories with a tab dialog hub.
 * NavigationHelper.createDialogHub passes a new instance to Tapper.tap together with a freshly
 * built hub.
 */
package jp.co.ixnerex.toaster.navigation;

import jp.co.ixnerex.toaster.controller.TabDialogs.TabDialogHub;
import jp.co.ixnerex.toaster.download.DownloadDialogFactory;
import jp.co.ixnerex.toaster.download.activity.DownloadStationFactory;
import jp.co.ixnerex.toaster.html5video.AuthStations;
import jp.co.ixnerex.toaster.misc.SupportScreenStationFactory;

import scala.ar;
import scala.e.w;

/** Factories initializer of DialogHub. */
public final class DialogHubInitializer extends scala.e.f implements ar {
  @Override
  public final Object apply(Object when) {
    // The argument must be a TabDialogHub, or the cast throws ClassCastException before any
    // factory is added.
    final TabDialogHub dialogHub = (TabDialogHub)when;

    dialogHub.add(new DownloadDialogFactory());
    dialogHub.add(new DownloadStationFactory());
    dialogHub.add(AuthStations.BasicAuthStationFactory.MODULE$);
    dialogHub.add(new SupportScreenStationFactory());

    return w.a;
  }
}
