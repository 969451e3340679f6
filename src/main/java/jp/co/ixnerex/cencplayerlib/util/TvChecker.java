package jp.co.ixnerex.cencplayerlib.util;

import android.app.UiModeManager;
import android.content.Context;

/**
 * Tells whether the device runs in a given UI mode type (4 = television).
 */
public final class TvChecker {

    private TvChecker() {}

    public static boolean isUiModeType(Context context, int modeType) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return manager != null && manager.getCurrentModeType() == modeType;
    }

    public static boolean isTv(Context context, int modeType) {
        return isUiModeType(context, modeType);
    }
}
