/*
 * Offers the VR player launcher depending on a check of the configured VR player activity string,
 * and an empty launcher array otherwise; one shared instance is kept in MODULE$.
 */
package jp.co.ixnerex.toaster.controller;

import android.content.Context;

import jp.co.ixnerex.cencplayerlib.player.core.PlayerLauncher;
import jp.co.ixnerex.toaster.R;
import scala.aj;
import scala.collection.cn;
import scala.collection.immutable.an;

/**
 * Launcher provider of the VR player, which depends on the configured VR player activity.
 */
public final class VrLaunchers implements PlayerLauncher.LauncherProvider {
    public static VrLaunchers MODULE$ = null;

    static {
        // The static initializer builds the single instance, and the constructor stores it in
        // MODULE$.
        new VrLaunchers();
    }

    @Override
    public final PlayerLauncher.Launcher[] getLaunchers(Context context) {
        // Both branches yield a Launcher[]: either one VrPlayerLauncher or an empty array made
        // with a Launcher class tag.
        return (PlayerLauncher.Launcher[]) (cn.c(new an(aj.a(context.getString(R.string.video_vr_player_activity)))) ?
            (Object) new PlayerLauncher.Launcher[] {new VrPlayerLauncher()} :
            scala.a_2.a(scala.collection.immutable.x.MODULE$, scala.d.f.MODULE$.a(PlayerLauncher.Launcher.class)));
    }

    private VrLaunchers() {
        MODULE$ = this;
    }
}
