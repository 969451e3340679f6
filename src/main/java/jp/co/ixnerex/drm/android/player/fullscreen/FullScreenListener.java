/*
 * Callback contract for switching a view into or out of full-screen display.
 */
package jp.co.ixnerex.drm.android.player.fullscreen;

/**
 * 全画面表示切り替え時に利用するリスナ
 *
 */
public interface FullScreenListener {

    void setFullScreenMode(boolean isFullScreen);

}
