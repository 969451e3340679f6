/*
 * Shows the download history as a list, one row per library row with history=1, newest first, and
 * reacts to service broadcasts by updating a row's status, size and progress in place or by
 * rebuilding the list. Taps pass through a chain of gates (registry flags, multi-select, preparing
 * state, errors, license time and the 2GB/4GB limits) before opening the detail screen or
 * importing the item. Dialog answers come back through onClickOk and onClickCancel, keyed by
 * callback id. Multi-select state is kept both in checkedPositions and in each item's selected
 * flag, and the action-mode callbacks and reloadList keep the two in step. The pause/resume menu
 * follows hasDownloads and downloadStopped, which are refreshed from download-count broadcasts.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.AppResources.Drawables;
import jp.co.ixnerex.cencplayerlib.offline.AppResources.Ids;
import jp.co.ixnerex.cencplayerlib.offline.AppResources.LayoutIds;
import jp.co.ixnerex.cencplayerlib.offline.AppResources.Menus;
import jp.co.ixnerex.cencplayerlib.offline.AppResources.StringIds;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDownloader;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineMessageReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineFragment;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils.MediaType;
import jp.co.ixnerex.cencplayerlib.offline.service.PrepareDownloadService;

public class DownloadFragment extends BaseLibraryFragment {
    /** Whether has pending downloads. */
    private boolean hasDownloads = false;

    /** Whether downloads are stopped. */
    private boolean downloadStopped = false;

    /**
     * 履歴からダウンロードを除外します。
     *
     * @param libraryId A library id to hide from history.
     */
    private void hideFromHistory(int libraryId, final boolean deleteData) {
        // Rows whose status is 0 and whose cause is 12 stay in history. Any other row with this
        // _id gets history=0, so reloadList, which selects history=1, no longer shows it.
        String sql = "update library set history=0 where not (status=0 and cause=12) and _id=?;";
        database.execSQL(sql, new String[] { String.valueOf(libraryId) });

        // With deleteData true, only the row's notification is cancelled; with false, the id is
        // queued in DownloadRegistry.queuedIds instead.
        if (deleteData) {
            if (null != getContext()) {
                StorageUtils.cancelNotification(getContext(), libraryId);
            }
        } else {
            DownloadRegistry.queuedIds.add(libraryId);
        }
    }

    /**
     * サービスからのメッセージを処理します。
     */
    private void onBroadcastIntent(Intent intent) {
        // ステータス表示用のメッセージ一覧を定義
        HashMap<String, String> messages = new HashMap<>();
        // getString needs an attached fragment. When detached, the map stays empty, so the last
        // branch below is skipped and per-row status messages are dropped.
        if (isAdded()) {
            messages.put("message_download_pending",
                    getString(StringIds.offline_message_pending));
            messages.put("message_download_retry_waiting",
                    getString(StringIds.offline_message_retry_waiting));
            messages.put("message_download_no_network",
                    getString(StringIds.offline_message_no_network));
            messages.put("message_download_no_wifi",
                    getString(StringIds.offline_message_no_wifi_show_details));
            messages.put("message_download_checking_license",
                    getString(StringIds.offline_message_checking_license));
        }

        // This is checked apart from the else-if chain below, so one intent can both reload here
        // and also be handled by one branch of that chain.
        if (intent.hasExtra("message_broadcast")) {
            final String msgBroadcast = intent.getStringExtra("message_broadcast");
            if (msgBroadcast.equals("message_service_initialized")) {
                stopRefreshing();  // ensure to stop refreshing
                reloadList();

            }
        }

        // Only the first key that matches in this chain is handled for an intent.
        if (intent.hasExtra("message_download_count")) {
            // check the state of network
            boolean stopped = true;
            // When detached, downloads count as stopped.
            if (null != getContext()) {
                Context context = getContext().getApplicationContext();
                stopped = OfflineDownloader.isDownloadStopped(context);
            }

            boolean hasDownloads2 = 0 != intent.getIntExtra("message_download_count", 0);
            // The menu is invalidated only when one of the two flags changes. For example, a count
            // going from 3 to 5 with the same stopped state leaves the menu alone, while 3 to 0
            // redraws it so onPrepareOptionsMenu hides both items.
            final boolean invalidate = hasDownloads != hasDownloads2
                    || downloadStopped != stopped;
            hasDownloads = hasDownloads2;
            downloadStopped = stopped;

            // invalidate the options menu to enable or disable.
            if (invalidate) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                if (null != activity) {
                    activity.supportInvalidateOptionsMenu();
                }
            }
        } else if (intent.hasExtra("message_download_progress")) {
            // Each row's views are tagged with a prefix plus the library id, for example
            // "tag_item_status42". A row with no view in the list gets no update; a missing id
            // arrives as -1.
            int libraryId = intent.getIntExtra("message_download_progress", -1);
            long current = intent.getLongExtra("param_download_progress_current", -1);
            long total = intent.getLongExtra("param_download_progress_total", -1);

            Context context = getContext();
            if (null != context) {
                // 現在のステータス表示を更新する
                TextView statusView = (TextView) listView.findViewWithTag("tag_item_status".concat(String.valueOf(libraryId)));
                TextView sizeView = (TextView) listView.findViewWithTag("tag_item_size".concat(String.valueOf(libraryId)));
                if (null != statusView && null != sizeView) {
                    statusView.setText(context.getString(StringIds.offline_message_downloading));
                    sizeView.setText(StorageUtils.formatBytes(current, 2) + " / " + StorageUtils.formatBytes(total, 2));
                }

                // 進捗率を更新する
                ProgressBar progressBar = (ProgressBar) listView.findViewWithTag("tag_item_progress".concat(String.valueOf(libraryId)));
                TextView rateView = (TextView) listView.findViewWithTag("tag_item_rate".concat(String.valueOf(libraryId)));
                if (null != progressBar && null != rateView) {
                    // The percentage is truncated to an int for the bar and cut to one decimal,
                    // rounding down, for the label: 37.56 gives bar 37 and text "37.5%". Going
                    // through String.valueOf keeps BigDecimal from showing the full binary
                    // expansion of the double.
                    double progress = StorageUtils.percentage(current, total);
                    progressBar.setProgress((int) progress);
                    BigDecimal decimal = new BigDecimal(String.valueOf(progress)).setScale(1, RoundingMode.DOWN);
                    rateView.setText(decimal.toPlainString() + "%");
                }
            }
        } else if (intent.hasExtra("message_download_pending")
                || intent.hasExtra("message_download_allow_playback")
                || intent.hasExtra("message_download_done")) {
            reloadList();
        } else if (intent.hasExtra("message_download_canceled")) {
            // キャンセルされたコンテンツを削除してリストを更新する
            int libraryId = intent.getIntExtra("message_download_canceled", -1);
            // The local content is deleted before the list is rebuilt, so the canceled row does
            // not come back from the database.
            OfflineContentDeleter.deleteContent(getContext(), libraryId);
            reloadList();
        } else if (!messages.isEmpty()) {
            // 特定のメッセージを表示するエントリをまとめて処理する
            for (String msgKey : messages.keySet()) {
                if (intent.hasExtra(msgKey)) {
                    int libraryId = intent.getIntExtra(msgKey, -1);
                    String value = messages.get(msgKey);

                    // 対象エントリのステータス表示部分にメッセージを表示する
                    TextView statusView = (TextView) listView.findViewWithTag("tag_item_status".concat(String.valueOf(libraryId)));
                    if (null != statusView) {
                        // ステータスの表示を指定された値に切り替える
                        statusView.setText(value);
                    }
                }
            }
        }
    }

    /**
     * 一覧の項目がタップされた時の動作です。
     */
    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        DownloadItem item = (DownloadItem) listView.getItemAtPosition(position);
        // Check order matters: the 4GB limit wins over a cancelled 2GB limit, which wins over a
        // pending 2GB limit. Each of these ends the tap.
        if (item.limit4gb) {
            actionHandler.showLicenseRenewalDialog();
            return;
        }
        if (item.limit2gbCanceled) {
            actionHandler.showLimit2gbCanceledDialog();
            return;
        }
        if (item.limit2gbPending) {
            actionHandler.showLimit2gbPendingDialog(item.libraryId);
            return;
        }

        // Errored items skip the Wi-Fi and playback checks and go straight to the
        // deleted/incomplete test below.
        if (!item.errored) {
            if (DownloadRegistry.noWifiConnection) {
                // Wi-Fi未接続ダイアログを表示する
                OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(actionHandler.dialog);
                // Callback 105 is answered in onClickOk, which opens the settings screen.
                builder.callbackId = 105;
                builder.title = actionHandler.context.getString(StringIds.offline_dialog_no_wifi_connection_title);
                builder.iconRes = Drawables.ic_action_about;
                builder.message = actionHandler.context.getString(StringIds.offline_dialog_no_wifi_connection_message);
                builder.positiveText = actionHandler.context.getString(StringIds.offline_dialog_download_settings);
                builder.negativeText = actionHandler.context.getString(StringIds.offline_dialog_close);
                builder.targetFragment = actionHandler.fragment;
                actionHandler.dialog = builder.show(actionHandler.fragmentManager);
                return;
            }
            // An entry that does not allow playback yet ignores the tap without any feedback.
            if (!OfflineDownloader.queryLibraryEntry(getActivity(), item.libraryId).allowPlayback) {
                return;
            }
        }

        if (!item.deleted && !item.incomplete) {
            // 詳細画面を開く
            try {
                // The detail screen's class is named in a string resource and loaded by
                // reflection. A bad name or a failed start throws; the error is printed and the
                // tap does nothing. Request code 2000 lets the host activity recognize the result.
                Class<?> activityClass = Class.forName(getString(StringIds.detail_activity));
                Intent intent = new Intent(getActivity(), activityClass);
                intent.putExtra("extra_item_id", item.libraryId);
                intent.putExtra("extra_is_library_fragment", false);
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    final ArrayAdapter createAdapter(ArrayList list) {
        // Binds the fragment's items field, which reloadList refills in place, and hands this
        // fragment to the adapter.
        return new DownloadListAdapter(getContext(), LayoutIds.offline_download_row, items, this);
    }

    /**
     * リスト項目の操作を処理します。
     *
     * @param item 選択されたリストの内容
     * @param position 項目位置
     */
    public final void onRowClicked(DownloadItem item, int position) {
        // A registry flag for this id blocks every other action and shows the playback warning,
        // even during multi-select.
        if (null != DownloadRegistry.flags.get(item.libraryId)) {
            actionHandler.showPlaybackWarningDialog();
            return;
        }

        // During action mode, a tap only toggles the row's checked state.
        if (null != actionMode) {
            // コンテキストメニュー中は単純に複数選択。
            listView.setItemChecked(position, !listView.isItemChecked(position));
            return;
        }

        // ローディング中の項目を振るいにかけます。
        if (item.preparing) {
            return;
        }

        // ダウンロード中の操作を振るいにかけます。
        if (!isOperationAllowed()) {
            return;
        }

        if (item.errored) { // ここはエラー項目
            // Deleted or incomplete errored items can only be removed. That dialog uses callback
            // 107, which onClickOk answers by hiding the row and cancelling its notification.
            if (item.deleted || item.incomplete) {
                actionHandler.showDeleteHistoryDialog(item.libraryId);
                return;
            }
            // For WSDCF the session is only started, and the item then falls through to importItem
            // at the end.
            if (MediaType.WSDCF == item.drmType) {
                // STARTUP SESSION
                StorageUtils.getSession();
            } else  if (MediaType.MPD == item.drmType) {
                Context context = getContext();
                if (null == context) {
                    return;
                }
                long remainingSec =
                        OfflineLicenseUtils.getEffectiveRemainingSec(context, item.universalName, item.revision);

                // For zero or the second sentinel, the content's browse URI is opened if the item
                // has a location; for example, package "com.example.app" and location "abc" give
                // "com.example.app:browse:abc". With no location, only deletion is offered.
                if (0 == remainingSec || -9223372036854775807L == remainingSec) {
                    if (!TextUtils.isEmpty(item.contentLocation)) {
                        if (null == getActivity()) {
                            return;
                        }
                        String baseUrl = getActivity().getPackageName() + ":browse:";
                        Uri uri = Uri.parse(baseUrl + item.contentLocation);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        return;
                    } else {
                        actionHandler.showDeleteHistoryDialog(item.libraryId);
                        return;
                    }
                } else if (Long.MIN_VALUE == remainingSec) {
                    notifyCallback(item.libraryId);
                    return;
                }
            } else {
                // Unsupported media.
                Toast.makeText(getActivity(),
                        getString(StringIds.offline_error_media_type_is_not_supported),
                        Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            // 2GB制限項目を振るいにかけます。
            final int libraryId = item.libraryId;
            // Non-errored items still waiting on the 2GB limit, or not yet playable, are ignored,
            // and so are ids already present in DownloadRegistry.checkedIds.
            if (item.limit2gbPending || !OfflineDownloader.queryLibraryEntry(getActivity(), libraryId).allowPlayback) {
                return;
            }

            if (null != DownloadRegistry.checkedIds.get(libraryId)) {
                return;
            }

            // ライセンスの有効期限を確認します。
            if (MediaType.WSDCF == item.drmType) {
                // STARTUP SESSION
                StorageUtils.getSession();
            } else if (MediaType.MPD == item.drmType) {
                long remainingSec =
                        OfflineLicenseUtils.getEffectiveRemainingSec(getActivity(), item.universalName, item.revision);
                // Unlike the error branch, all three values (0, Long.MIN_VALUE and the other
                // sentinel) go to notifyCallback here, and any other value goes on to import.
                if (0 == remainingSec ||
                        Long.MIN_VALUE == remainingSec ||
                        -9223372036854775807L == remainingSec) {
                    notifyCallback(libraryId);
                    return;
                }
            } else {
                // Unsupported media.
                Toast.makeText(getActivity(),
                        getString(StringIds.offline_error_media_type_is_not_supported),
                        Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Reached by WSDCF items and by MPD items whose remaining time matched none of the cases
        // above.
        OfflineUtils.importItem(getActivity(), item.libraryId);
    }

    @Override
    final AdapterView.OnItemClickListener createItemClickListener() {
        return (parent, view, position, id) -> onItemClicked(parent, view, position, id);
    }

    /**
     * 複数選択時のイベントハンドラーです。
     *
     * @return コールバック
     */
    @Override
    final AbsListView.MultiChoiceModeListener createMultiChoiceListener() {
        // Every callback below keeps the two selection records in step: checkedPositions, used by
        // the delete batch and by reloadList, and each DownloadItem's selected flag.
        return new AbsListView.MultiChoiceModeListener() {

            @Override
            public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                final int id = item.getItemId();
                if (Ids.action_delete == id) {
                    // 履歴から削除しますか
                    OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(actionHandler.dialog);
                    builder.callbackId = 108;
                    builder.title = actionHandler.context.getString(StringIds.offline_dialog_delete_history_title);
                    builder.message = actionHandler.context.getString(StringIds.offline_dialog_delete_history_message);
                    builder.positiveText = actionHandler.context.getString(StringIds.offline_dialog_delete);
                    builder.negativeText = actionHandler.context.getString(StringIds.offline_dialog_cancel);
                    builder.targetFragment = actionHandler.fragment;
                    actionHandler.dialog = builder.show(actionHandler.fragmentManager);
                    return true;
                } else if (Ids.action_select_all == id) { // すべて選択
                    final int items = listView.getAdapter().getCount();
                    checkedPositions.clear();
                    // Marks every row both selected and checked. The count in the title is set
                    // only in onItemCheckedStateChanged.
                    for (int i = 0; i < items; i++) {
                        DownloadItem item1 = (DownloadItem)listView.getItemAtPosition(i);
                        item1.selected = true;
                        listView.setItemChecked(i, true);
                    }
                } else {
                    // Returning false leaves menu items not handled here to other handlers.
                    return false;
                }
                return true;
            }

            @Override
            public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(Menus.offline_context, menu);
                return true;
            }

            @Override
            public final void onDestroyActionMode(ActionMode mode) {
                // actionModeFinishing is set by the delete confirmation in onClickOk, which
                // reloads the list itself, so on that path the selected flags are not reset here.
                actionMode = null;
                if (actionModeFinishing) {
                    return;
                }

                // selectedフラグを更新する
                final int items = listView.getAdapter().getCount();
                for (int i = 0; i < items; i++) {
                    DownloadItem item = (DownloadItem)listView.getItemAtPosition(i);
                    item.selected = false;
                }

                // 選択状態をクリアする
                checkedPositions = null;
            }

            @Override
            public final void onItemCheckedStateChanged(ActionMode mode, int position, long id,
                                                  boolean checked) {
                // selectedフラグを更新する
                DownloadItem item = (DownloadItem)listView.getItemAtPosition(position);
                item.selected = checked;
                // Redraws the rows so the changed selected flag shows at once.
                listView.invalidateViews();

                // 選択インデックスのリストを更新する
                if (checked) {
                    checkedPositions.add(position);
                } else {
                    // The Integer cast selects List.remove(Object). With checkedPositions [5] and
                    // position 5, remove(int) would look for index 5 and throw instead of removing
                    // the value.
                    checkedPositions.remove((Integer)position);
                }

                // メニューのタイトル部分に選択項目の個数を表示する
                String title = checkedPositions.size() + " " + getString(StringIds.offline_menu_items_selected);
                // For example, three checked rows give "3 " followed by the selected-items string.
                mode.setTitle(title);
            }

            @Override
            public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // A fresh list is made each time the mode is prepared. Returning false reports
                // that the menu was not changed.
                checkedPositions = new ArrayList<>(); // 選択状態をクリアする
                actionModeFinishing = false;

                actionMode = mode;
                return false;
            }
        };
    }

    @Override
    public final void reloadList() {
        // check the status of download registry
        if (!DownloadRegistry.ready) {
            // Nothing is read before the registry is ready; the service-initialized broadcast
            // calls this method again.
            return;
        }
        if (null == getContext() || null == items || null == adapter) {
            return;
        }

        // get items and populate the list.
        final String sql = "select _id from library where history=1 order by create_date desc;";
        // Each returned id becomes a DownloadItem built from the context, and the whole list is
        // rebuilt synchronously on the calling thread.
        Cursor cursor = database.rawQuery(sql, new String[] {});
        final Context context = getContext();

        // 同期的に履歴を構築する
        items.clear();
        while (cursor.moveToNext()) {
            DownloadItem item = new DownloadItem(context, cursor.getInt(0));
            items.add(item);
        }
        cursor.close();

        // 複数選択の状態を復元する
        if (null != checkedPositions) {
            // Positions saved during multi-select are applied again to the rebuilt items, so their
            // selected flags survive the reload.
            for (Integer position : checkedPositions) {
                DownloadItem item1 = (DownloadItem)listView.getItemAtPosition(position);
                item1.selected = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final OfflineMessageReceiver.MessageListener createBroadcastCallback() {
        return this::onBroadcastIntent;
    }

    @Override
    public void onClickCancel(DialogFragment dialog) {
        final OfflineDialogFragment offlineDialog = (OfflineDialogFragment) dialog;
        final int callbackId = offlineDialog.callbackId;
        final int libraryId = offlineDialog.selectedIndex;

        // On a negative answer to dialog 103 for a real id, the row gets a fresh random path,
        // status 4 and a downloaded date copied from its create date, and the id is dropped from
        // pendingIds.
        if (103 == callbackId && -1 != libraryId) {
            String sql =
                        "update library set path=?, status=4, downloaded_date=create_date "
                        + "where _id=?;";
            String[] args = new String[] { UUID.randomUUID().toString(), String.valueOf(libraryId) };
            database.execSQL(sql, args);

            DownloadRegistry.pendingIds.remove(Integer.valueOf(libraryId));

            // fragmentCallback must be an OfflineFragment. Otherwise the cast fails, the error is
            // printed and no update is requested.
            try {
                ((OfflineFragment) fragmentCallback).requestUpdateFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClickOk(DialogFragment dialog) {
        final OfflineDialogFragment offlineDialog = (OfflineDialogFragment) dialog;
        final int callbackId = offlineDialog.callbackId;
        final int libraryId = offlineDialog.selectedIndex;

        // Only 108 and 107 fall through to reloadList. 105 and 103 return after their own work,
        // and any other id does nothing.
        if (108 == callbackId) {
            // 履歴から削除する
            final int items = checkedPositions.size();
            for (int i = 0; i < items; i++) {
                DownloadItem item = (DownloadItem)listView.getItemAtPosition(checkedPositions.get(i));
                // Rows are read by their saved position before the reload, while the items still
                // match those positions.
                hideFromHistory(item.libraryId, item.errored);
            }

            // This flag is set before finish so that onDestroyActionMode skips resetting the
            // selected flags; reloadList below replaces the items anyway.
            actionModeFinishing = true;
            actionMode.finish();
            checkedPositions = null;
        } else if (107 == callbackId) {
            hideFromHistory(libraryId, true);
        } else if (105 == callbackId) {
            try {
                ((OfflineFragment) fragmentCallback).requestOpenSettings();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else if (103 == callbackId
                && -1 != libraryId) {
            // On retry, the cause is cleared before the preparation service is started again for
            // this id.
            database.execSQL("update library set cause=0 where _id=?;", new String[] { String.valueOf(libraryId) });
            PrepareDownloadService.start(getContext(), libraryId);
            try {
                ((OfflineFragment) fragmentCallback).requestUpdateFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        } else {
            return;
        }

        reloadList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(LayoutIds.offline_download_fragment, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == Ids.action_download_pause) {
            // Only the stored stopped flag changes here and the menu is not invalidated.
            // onBroadcastIntent invalidates it when a download-count message finds the changed
            // state. Returning false lets other handlers also see the item.
            OfflineDownloader.setDownloadStopped(getContext(), true);
        } else if (id == Ids.action_download_resume) {
            OfflineDownloader.setDownloadStopped(getContext(), false);
        }
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem pauseItem = menu.findItem(Ids.action_download_pause);
        MenuItem resumeItem = menu.findItem(Ids.action_download_resume);
        // With no pending downloads both items are hidden. Otherwise exactly one is shown,
        // depending on downloadStopped.
        setMenuItemEnabled(pauseItem, hasDownloads && !downloadStopped);
        setMenuItemEnabled(resumeItem, hasDownloads && downloadStopped);
    }

    /**
     * findItem returns null when the menu lacks the item. Visibility and enabled state are always
     * set together.
     */
    private static void setMenuItemEnabled(MenuItem item, boolean enabled) {
        if (null != item) {
            item.setVisible(enabled).setEnabled(enabled);
        }
    }
}
