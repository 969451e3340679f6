/*
 * Single-method contract reporting a buffer amount as an integer percentage.
 */
package jp.co.ixnerex.drm.android.player.playback;

/**
 * バッファ量をパーセントで取得する機能を提供します。
 *
 */
public interface BufferPercent {

    int getBufferPercent();
}
