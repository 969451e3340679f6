/*
 * Bridges the notifier's local broadcasts to a MessageListener. Constructing a receiver registers
 * it with the application context's LocalBroadcastManager for "offline_broadcast_message", and
 * onReceive hands each matching intent to the listener unchanged. register builds the receiver
 * before calling OfflineDownloadNotifier.registerIds, so messages replayed for those ids already
 * have the new listener registered. unregister removes it from the same manager.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * オフライン用ローカルブロードキャストのメッセージを受信するレシーバの本体
 */
public final class OfflineMessageReceiver extends BroadcastReceiver {
    private LocalBroadcastManager broadcastManager;
    private MessageListener listener;

    /**
     * メッセージハンドラとして動作
     */
    public interface MessageListener {
        void onReceiveMessage(Intent intent);
    }
    /**
     * コンストラクタ(内部仕様)
     * @param listener イベントハンドラ
     */
    private OfflineMessageReceiver
            (final Context context, final MessageListener listener)
    {
        super();
        this.listener = listener;
        broadcastManager
                = LocalBroadcastManager.getInstance(context.getApplicationContext());
        final IntentFilter filter
                = new IntentFilter("offline_broadcast_message");
        // Registration happens in the constructor, so a receiver is live as soon as it exists and
        // stays so until unregister.
        broadcastManager.registerReceiver(this, filter);
    }

    /**
     * 任意のイベントを受け取る場合
     *
     * @param context Android Activity
     * @param clientIds 任意のイベントIDの組
     * @param messageHandler メッセージを受けとるインターフェイス
     * @return 結果のイベントリスナー
     */
    public static OfflineMessageReceiver register
    (final Context context, final ArrayList<String> clientIds
            , final MessageListener messageHandler)
    {
        final OfflineMessageReceiver receiver
                = new OfflineMessageReceiver(context, messageHandler);
        // *** 合わせてダウンロード用通知設定を行う ***
        OfflineDownloadNotifier.getInstance().registerIds(context, clientIds);
        return receiver;
    }

    /**
     * イベントIDを指定せずに受け取る場合
     *
     * @param context Android Activity
     * @param messageHandler メッセージを受け取るインターフェイス
     * @return 結果のイベントリスナー
     */
    public static OfflineMessageReceiver register (final Context context
            , final MessageListener messageHandler)
    {
        // A null id list makes registerIds return at once, so nothing is added and no pending
        // message is replayed.
        return OfflineMessageReceiver.register(context, null, messageHandler);
    }

    /**
     * リスナーの削除
     */
    public final void unregister() {
        broadcastManager.unregisterReceiver(this);
    }

    /*
    *************************************************************
    * システム側の処理
    *************************************************************
    */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Every intent with the action reaches the listener whatever extras it carries; filtering
        // is left to the listener.
        listener.onReceiveMessage(intent);
    }
}
