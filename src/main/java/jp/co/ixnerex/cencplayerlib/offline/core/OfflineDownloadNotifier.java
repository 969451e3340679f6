/*
 * Sends local broadcasts with the action "offline_broadcast_message" through one process-wide
 * instance created at class load. sendMessage broadcasts at once. When the message text is among
 * the ids given to registerIds, it also keeps a comma-joined copy in a pending queue. registerIds
 * adds ids and then replays that queue, broadcasting each item again without re-queuing it.
 * sendDownloadProgress and sendIntMessage drop a message equal to the last one kept for the same
 * offline id. Instance state is guarded by the instance lock, through synchronized methods or a
 * synchronized block.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.LinkedList;

public class OfflineDownloadNotifier {

    //---------------------------------------------------------------------
    private final static String TAG = OfflineDownloadNotifier.class.getSimpleName();
    /**
     * Assigned once in the static initializer, so getInstance never returns null and every caller
     * shares the same queues.
     */
    private static OfflineDownloadNotifier instance;

    static {
        instance = new OfflineDownloadNotifier();
    }

    /**
     * Message texts, not offline ids, for which sendMessage keeps a pending copy. Duplicates are
     * skipped on add, and entries are never removed.
     */
    private ArrayList<String> registeredIds = new ArrayList<>();

    /**
     * FIFO of items shaped "message", "message,id" or "message,id,second". flushPending consumes
     * it and clearPending empties it.
     */
    private LinkedList<String> pendingMessages = new LinkedList<>();
    /**
     * Last message kept per offline id for duplicate suppression. It is shared by progress and int
     * messages, so either kind replaces the other's entry for the same id.
     */
    private final SparseArray<String> lastMessages = new SparseArray<>();

    public static OfflineDownloadNotifier getInstance() {
        return instance;
    }

    private synchronized void flushPending(final Context context) {
        for (;;) {
            // poll returns null on an empty queue, which ends the loop.
            final String data = pendingMessages.poll();
            if (null == data) {
                break;
            }
            // Pauses through StorageUtils.sleepQuietly before each replay while the instance lock
            // is held, so other synchronized calls wait for the whole flush.
            StorageUtils.sleepQuietly(0x064L);
            StorageUtils.debugTrace();
            // Splitting reverses enqueueMessage: "m,7" gives two parts and replays with id 7, and
            // three parts replay with both ids. A part that is not an integer makes parseInt throw
            // NumberFormatException, and a message text holding its own comma is split as well.
            final String[] parts = data.split(",");
            final int count = parts.length;
            if (0x0002 == count) {
                broadcastMessage(context
                        , false, parts[0], Integer.parseInt(parts[1]));
            }
            else if (0x0003 == count) {
                broadcastMessage(context
                        , false, parts[0]
                        , Integer.parseInt(parts[1])
                        , Integer.parseInt(parts[2]));
            }
            else {
                // Anything else, including a bare message, is replayed with no id extras. Passing
                // false keeps the replay out of the queue.
                broadcastMessage(context, false, data);
            }
        }
    }

    /**
     * ダウンロード個数を反映する（汎用枠組から分離）
     * @param context Activity
     * @param count ダウンロール個数
     */
    public static void sendDownloadCount(Context context, int count) {
        // Static and independent of the singleton, so it neither queues nor deduplicates.
        // Receivers read the count from the "message_download_count" extra.
        final Intent intent = new Intent("offline_broadcast_message");
        intent.putExtra("message_download_count", count);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /*
    ********************************************************
    * 一般的な使用インターフェイス
    * - registerIds(): イベントのターゲットを登録する
    * - sendMessage(): メッセージの送信
    ********************************************************
    */
    private synchronized void broadcastMessage(
            Context context, boolean needQueued, final String message, int... ids){

        final Intent intent = new Intent("offline_broadcast_message");
        intent.putExtra("message_broadcast", message);
        // Id extras are added only for exactly one id, or for two ids whose second is
        // Integer.MIN_VALUE. With no ids or any other pair, the intent carries only the message.
        if (1 == ids.length) {
            intent.putExtra("param_broadcast_id", ids[0]);

        }
        else if ((2 == ids.length)
                && (Integer.MIN_VALUE == ids[1])) {
            intent.putExtra("param_broadcast_id", ids[0]);
            intent.putExtra("param_broadcast_for_detail", ids[1]);
        }
        /*-----
        // 受け取り待ちをするメッセージを収納
        -----*/
        if (needQueued) {
            // Queued before sending; enqueueMessage itself decides whether the text is registered.
            enqueueMessage(message, ids);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private synchronized void enqueueMessage(final String message, int... ids) {
        // Only message texts listed through registerIds are kept; others are sent once and never
        // replayed.
        if (!registeredIds.contains(message)) {
            return;
        }
        /*-----
        // ID をカンマ区切りで付加する
        -----*/
        String messageItem = message;
        // Uses the same id cases as broadcastMessage, so message "m" with ids {5} is stored as
        // "m,5" and flushPending can rebuild the same call.
        if (1 == ids.length) {
            messageItem = message + "," + ids[0];
        }
        else if ((2 == ids.length)
                && (Integer.MIN_VALUE == ids[1])) {
            messageItem = message + "," + ids[0] + "," + ids[1];
        }
        pendingMessages.offer(messageItem);
        StorageUtils.debugTrace();
    }

    /**
     * Not synchronized itself; its callers sendDownloadProgress and sendIntMessage hold the
     * instance lock while it reads and writes lastMessages.
     */
    private boolean isDuplicateMessage(final int offlineId, final String message) {
        final String duplicate = lastMessages.get(offlineId);
        do
        {
            // Nothing kept for this id, or a different kept text, leaves the loop so the new
            // message is recorded. Only an equal text returns true.
            if (null == duplicate) {
                break;
            }
            if (!duplicate.equals(message)) {
                break;
            }
            // *** 重複 ***
            StorageUtils.debugTrace();
            return true;
        } while (false);
        // *** 重複解除 ***
        if (!message.equals("message_download_done")
                && !message.equals("message_download_canceled")) {
            // *** 重複チェック用に保持(完了・キャンセル時を除く) ***
            lastMessages.put(offlineId, message);
        }
        else {
            // Done and canceled clear the entry instead of storing it, so a later identical
            // message for the same id is not suppressed.
            lastMessages.delete(offlineId);
        }
        return false;
    }

    public final synchronized void sendDownloadProgress(final Context context
            , final int offlineId, final long position, final long duration)
    {
        do
        {
            // The position is part of the key text, so "message_download_progress500" twice in a
            // row sends once, while 500 then 600 sends both.
            final String message
                    = "message_download_progress"
                    + String.valueOf(position);
            // *** 重複 ⇒ 抑制 ***
            if (isDuplicateMessage(offlineId, message)) {
                break;
            }
            final Intent intent
                    = new Intent("offline_broadcast_message");
            // The offline id travels under the "message_download_progress" extra; position and
            // duration go as longs in their own extras.
            intent.putExtra("message_download_progress", offlineId);
            intent.putExtra("param_download_progress_current"
                    , position);
            intent.putExtra("param_download_progress_total"
                    , duration);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } while (false);
    }

    public final synchronized void sendIntMessage(final Context context
            , final String message, final int offlineId)
    {
        do
        {
            // *** 重複 ⇒ 抑制 ***
            if (isDuplicateMessage(offlineId, message)) {
                break;
            }
            // *** 送信用メッセージ構築 ***
            Intent intent
                    = new Intent("offline_broadcast_message");
            // The message text becomes the extra key and the offline id its int value. For
            // example, sendIntMessage(ctx, "message_download_done", 3) puts extra
            // "message_download_done" = 3 and clears the duplicate entry for id 3.
            intent.putExtra(message, offlineId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } while (false);
    }

    /*
    *************************************************************
    * コンポーネントの基本的なメソッド
    *************************************************************
    */
    /**
     * 発送。
     * @param context Activity
     * @param message 送信したい文字列
     * @param ids 短時間にキューイングするオフラインID群
     */
    public final void sendMessage(Context context,
                                  final String message, int... ids)
    {
        // Always asks for queuing; whether a pending copy is kept depends on the message being
        // registered.
        broadcastMessage(context, true, message, ids);
    }

    /**
     * イベントの登録。
     * @param context Activity
     * @param clientIds 任意のイベントを受信するクライアント登録
     */
    public final void registerIds(Context context, ArrayList<String> clientIds) {
        // A null list returns before the flush, so pending messages stay queued.
        if (null == clientIds) {
            return;
        }
        // Ids are added under the lock. The flush after this block takes the lock again itself.
        synchronized (this) {
            for (String id : clientIds) {
                if (!registeredIds.contains(id)) {
                    registeredIds.add(id);
                }
            }
        }
        //-----
        // 未処理メッセージがあれば送信
        //-----
        flushPending(context);
    }

    /**
     * 上書きするか再生するか問う
     * @param context Activity
     * @param ids  ID
     * @param message タイトル
     */
    public final synchronized void sendConfirmOverwriteOrPlay(Context context,
                                                              final int[] ids, final String message)
    {
        // Sent directly, without queuing or deduplication; the int array goes into
        // "param_broadcast_ids" and the title into "param_broadcast_title".
        Intent intent = new Intent("offline_broadcast_message");
        intent.putExtra("message_broadcast"
                , "message_confirm_overwrite_or_play");
        intent.putExtra("param_broadcast_ids", ids);
        intent.putExtra("param_broadcast_title", message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /*
    *************************************************************
    * 事後対応(クライアント側)
    *************************************************************
    */
    public final synchronized void clearPending(){
        // Drops queued items only; registered ids and duplicate-check entries stay.
        pendingMessages.clear();
        StorageUtils.debugTrace();
    }
}
