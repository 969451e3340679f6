/*
 * Sends screen names to Google Analytics as app-view hits; the singleton holds no state and the
 * static sendAppView is its only method.
 */
package jp.co.ixnerex.toolbox.analytics;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

public final class ScreenViewSender
{
    public static ScreenViewSender MODULE$;

    // 初期化 ( 処理なし )
    
    private ScreenViewSender()
    {
        MODULE$ = this;
    }

    static
    {
        new ScreenViewSender();
    }

    // メソッド

    /**
     * AppScreenView としてGoogle Analyticsへ送信する。
     *
     * @param tracker トラッカー
     * @param screenName スクリーン名
     */
    public static void sendAppView(Tracker tracker, String screenName)
    {
        // The name is set under "&cd", the screen-name field of the hit.
        tracker.send(MapBuilder.createAppView().set("&cd", screenName).build());
    }
}
