/*
 * Adapts BroadcastReceiver to a no-argument Callback: each intent it receives, whatever its action
 * or extras, fires onTriggered once.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * ブロードキャストレシーバー
 */
public final class SimpleBroadcastReceiver extends BroadcastReceiver {
    private Callback callback;

    public interface Callback {
        void onTriggered();
    }

    /**
     * コンストラクタ
     * @param callback イベントハンドラ
     */
    public SimpleBroadcastReceiver(final Callback callback) {
        super();
        this.callback = callback;
    }

    //region システム側の処理
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null callback turns each receipt into a no-op instead of an exception.
        if (null != callback) {
            this.callback.onTriggered();
        }
    }
    //endregion
}
