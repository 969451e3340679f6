/*
 * Builds a SystemUiController bound to a given View, or to none when null.
 */
package jp.co.ixnerex.drm.android.player.fullscreen;

import android.view.View;

/**
 * Viewに対する{@link SystemUiController}を生成します。
 */
public interface SystemUiControllerFactory {

    SystemUiController create(View targetView);

}
