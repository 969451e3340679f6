package jp.co.ixnerex.toaster.controller;

import jp.co.ixnerex.cencplayerlib.player.core.PlayerLauncher;

/**
 * プレイバックハンドラ
 */
public interface PlaybackHandler extends PlayerLauncher.Launcher {
}
