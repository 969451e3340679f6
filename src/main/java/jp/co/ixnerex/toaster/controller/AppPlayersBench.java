/*
 * Gathers the app's player launchers into one Launcher array, built from the inherited default
 * launchers, the VR provider's launchers and those of PlayerLauncherProvider.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;

import jp.co.ixnerex.cencplayerlib.player.core.PlayerLauncher;
import scala.aj;
import scala.ar;

public class AppPlayersBench extends PlayerLauncher.DefaultLauncherProvider {
    /**
     * Return list of {@link jp.co.ixnerex.cencplayerlib.player.core.PlayerLauncher.Launcher}.
     * {@inheritDoc}
     */
    @Override
    public PlayerLauncher.Launcher[] getLaunchers(Context context) {
        // The source arrays are listed in a fixed order (inherited first, then VR, then
        // PlayerLauncherProvider), and the result is cast to Launcher[], so the chain must yield
        // one array of that type.
        return (PlayerLauncher.Launcher[]) aj.b((Object[]) new PlayerLauncher.Launcher[][] {
            super.getLaunchers(context),
            VrLaunchers.MODULE$.getLaunchers(context),
            PlayerLauncherProvider.MODULE$.getLaunchers(context)
        }).a(
            new LauncherFlattener(),
            scala.d.f.MODULE$.a(PlayerLauncher.Launcher.class)
        );
    }

    /**
     * Function that wraps an array of {@link PlayerLauncher.Launcher} for flattening.
     */
    public static final class LauncherFlattener extends scala.e.f implements ar {
        @Override
        public final Object apply(Object v1) {
            // Each value handed in is one of the three source arrays.
            PlayerLauncher.Launcher[] launchers = (PlayerLauncher.Launcher[]) v1;
            return aj.a((Object[]) launchers);
        }
    }
}
