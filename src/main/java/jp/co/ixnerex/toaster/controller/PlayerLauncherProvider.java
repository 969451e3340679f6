/*
 * Singleton that supplies player launchers. When the controller layout is selectable or thumbnails
 * while seeking are enabled, it returns a single DefaultPlaybackChooser; otherwise it returns the
 * Launcher array built through scala.a_2.a. The instance is made in the static initializer and
 * kept in MODULE$.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;

import jp.co.ixnerex.cencplayerlib.player.core.PlayerLauncher;
import jp.co.ixnerex.toaster.video.player.ControllerLayoutPrefs;
import jp.co.ixnerex.toaster.video.player.ThumbnailSeekSettingsFactory;

public final class PlayerLauncherProvider implements PlayerLauncher.LauncherProvider {
    private PlayerLauncherProvider() {

        MODULE$ = this;
    }

    public static PlayerLauncherProvider MODULE$;

    static {
        new PlayerLauncherProvider();
    }

    @Override
    public PlayerLauncher.Launcher[] getLaunchers(Context context) {

        return ((ControllerLayoutPrefs.isControllerLayoutSelectable(context) ? true : false) || ((ThumbnailSeekSettingsFactory.create(context).getThumbnailWhileSeeking()) ? true : false)) ? new PlayerLauncher.Launcher[]{new DefaultPlaybackChooser()} : (PlayerLauncher.Launcher[]) scala.a_2.a(scala.collection.immutable.x.MODULE$, scala.d.f.MODULE$.a(PlayerLauncher.Launcher.class));
    }

}
