package jp.co.ixnerex.toaster.navigation;

import jp.co.ixnerex.toaster.controller.TabDialogs.TabDialogHub;
import jp.co.ixnerex.toaster.download.DownloadDialogFactory;
import jp.co.ixnerex.toaster.download.activity.DownloadStationFactory;
import jp.co.ixnerex.toaster.html5video.AuthStations;

import scala.ar;
import scala.e.w;

/** Factories initializer of DialogHub. */
public final class DialogHubInitializer extends scala.e.f implements ar {
  @Override
  public final Object apply(Object when) {
    final TabDialogHub dialogHub = (TabDialogHub)when;

    dialogHub.from(new DownloadDialogFactory());
    dialogHub.from(new DownloadStationFactory());
    dialogHub.from(AuthStations.BasicAuthStationFactory.MODULE$);

    return w.a;
  }
}
