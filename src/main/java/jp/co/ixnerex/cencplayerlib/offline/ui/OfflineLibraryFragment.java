/*
 * Library screen that lists stored items from the library table, filtered by storage location,
 * search text and sort order, and acts on taps, long-press multi-select and dialog results.
 * reloadList rebuilds the rows from a SQL query and is triggered by search typing, sort choices,
 * dialog outcomes, broadcasts and a Handler loop that repeats every 10 seconds while the fragment
 * is resumed. Multi-select state (actionMode, checkedPositions, actionModeFinishing) is shared
 * between the ActionMode callbacks and onClickOk. While that mode is active reloadList does
 * nothing, so the saved positions keep pointing at the same rows.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Objects;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadataHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineContentDeleter;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineMessageReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

/**
 * @brief ライブラリ画面
 */
public class OfflineLibraryFragment extends BaseLibraryFragment {

    /**
     * @brief ストレージ場所
     */
    public static final class StorageLocation
    {
        /**
         * @brief デフォルト
         */
        public static final int DEFAULT = 1;

        /**
         * @brief 内部ストレージ
         */
        public static final int INTERNAL = 2;

        /**
         * @brief 外部ストレージ
         */
        public static final int EXTERNAL = 3;

        /**
         * Kept private; values() hands out a copy so callers cannot change this array.
         */
        private static final int[] VALUES = {DEFAULT, INTERNAL, EXTERNAL};

        /**
         * @brief コードを元にストレージ場所を決定する
         * @param[in] code コード値
         * @return ストレージ場所
         */
        static int fromCode(final int code) {
            // Maps an argument code to a location constant: 1 gives INTERNAL (2), 2 gives EXTERNAL
            // (3), and anything else, including 0, gives DEFAULT (1).
            return (1 == code) ? INTERNAL : (2 == code) ? EXTERNAL : DEFAULT;
        }

        /**
         * @brief すべてのストレージ場所を取得する
         * @return ストレージ場所の一覧
         */
        public static int[] values() {
            // clone returns a new array on each call, so changes made by a caller never reach
            // VALUES.
            return VALUES.clone();
        }

        /**
         * @brief コンストラクタ
         */
        protected StorageLocation() {
        }
    }

    /**
     * Chooses the location filter in reloadList and, when DEFAULT, the flag passed to each
     * OfflineItem.
     */
    protected int storageLocation = StorageLocation.DEFAULT;  ///< ストレージの場所
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment; the periodic
     * refresh runs there.
     */
    private Handler handler = new Handler();                ///< スレッド管理
    /**
     * Built once by overlays so that onResume and scheduleRefresh post the same Runnable instance.
     */
    private Runnable refreshTask = null;                    ///< ライブラリ更新

    /**
     * @brief コンストラクタ
     */
    public OfflineLibraryFragment() {
    }

    /**
     * @brief Fragment が作成されたとき
     * @param[in] savedInstanceState 保存した情報
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, including storageLocation and the handler, across activity
        // re-creation.
        this.setRetainInstance(true);

        final Bundle args = this.getArguments();
        if (null != args) {
            // Bundle.getInt returns 0 for a missing key, and fromCode turns 0 into DEFAULT.
            storageLocation = StorageLocation.fromCode(args.getInt("storage_location"));
        }

        // searchQuery is static, so this also clears any filter left by another instance.
        searchQuery = null;
    }

    /**
     * @brief Fragment の表示準備が完了したとき
     * @param[in] savedInstanceState 保存した情報
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        // The inflated layout must hold the list, empty view and swipe_refresh ids, because the
        // base onViewCreated looks them up and uses the refresh layout without a null check.
        return inflater.inflate(AppResources.Layouts.offline_library_fragment, container, false);
    }

    /**
     * @brief Fragment 初期化時処理
     * @param[in] menu    メニュー
     * @param[in] inflater インフレータ
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * @brief オプションメニュー準備時
     * @param[in] menu メニュー
     */
    @Override
    public void onPrepareOptionsMenu(final @NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final MenuItem sortView = menu.findItem(AppResources.Ids.action_sort);
        if (null != sortView) {
            // A new sort provider is attached each time the menu is prepared.
            final MySortActionProvider sort = new MySortActionProvider(getContext());
            MenuItemCompat.setActionProvider(sortView, sort);
        }

        final MenuItem searchView = menu.findItem(AppResources.Ids.action_search);
        if (null != searchView) {
            final SearchView search = (SearchView)searchView.getActionView();
            if (null != search) {
                search.setIconifiedByDefault(false);
                // Keeps the search field inline rather than in a fullscreen editor and shows a
                // search action on the keyboard.
                search.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_SEARCH);

                search.setOnSearchClickListener(view -> onSearchOpened(search, view));
                search.setOnCloseListener(this::onSearchClosed);
                search.setOnQueryTextFocusChangeListener((view, hasFocus) -> onSearchFocusChanged(search, view, hasFocus));
                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    /**
                     * @brief テキスト変更時処理
                     * @param[in] query テキスト
                     * @return true 処理済
                     */
                    @Override
                    public boolean onQueryTextChange(final String query) {
                        // Filtering is live: every text change stores the query and reruns
                        // reloadList.
                        searchQuery = query;
                        reloadList();
                        return true;
                    }

                    /**
                     * @brief テキストサブミット時処理
                     * @param[in] query テキスト
                     * @return false 未処理
                     */
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // Returning false lets SearchView do its own handling on submit, since the
                        // list is already filtered.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * @brief Fragment 表示時処理
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh loop; scheduleRefresh then reposts itself every 10 seconds until
        // onPause removes it.
        handler.post(overlays());
    }

    /**
     * @brief オプションアイテム選択時処理
     * @param[in] item 選択した項目
     * @return 常に false
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final Context context;
        final OfflineUtils.SortType sort;

        // Only the three sort items are handled; any other id returns false before the sort
        // setting is touched.
        final int id = item.getItemId();
        if (id == AppResources.Ids.action_sort_download_date) {
            context = getContext();
            sort = OfflineUtils.SortType.DATE;
        } else if (id == AppResources.Ids.action_sort_title) {
            context = getContext();
            sort = OfflineUtils.SortType.TITLE;
        } else if (id == AppResources.Ids.action_sort_size) {
            context = getContext();
            sort = OfflineUtils.SortType.SIZE;
        } else {
            return false;
        }

        // The sort type is saved through OfflineUtils first, and reloadList reads it back when
        // building the ORDER BY clause.
        OfflineUtils.setSortType(context, sort);
        reloadList();
        // Returns false even after handling the sort choice.
        return false;
    }

    /**
     * @brief Fragment 非表示時処理
     */
    @Override
    public void onPause() {
        // Passing null removes every pending callback and message, which stops the refresh loop
        // while paused.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    /**
     * @brief 対象リスト作成
     * @param[in] lst リストアイテム
     * @return リストアイテム
     */
    @Override
    final ArrayAdapter createAdapter(final ArrayList lst) {
        // Passes this fragment to the adapter together with the shared items list.
        return new LibraryAdapter(getContext(), AppResources.Layouts.offline_library_row, lst, this);
    }

    /**
     * @brief ダウンロード管理クリック時処理
     * @param[in] item          アイテム
     * @param[in] position      対象のポジション
     */
    public final void onLibraryItemClick(final OfflineItem item, final int position) {

        // 既に処理中のときは警告を表示する
        if (null != DownloadRegistry.flags.get(item.downloadId)) {
            // Items with an entry in DownloadRegistry.flags are refused before anything else,
            // including the multi-select toggle.
            actionHandler.showPlaybackWarningDialog();
            return;
        }

        // 複数選択時
        if (null != actionMode) {
            // During multi-select a tap only flips the row's check state, which in turn fires
            // onItemCheckedStateChanged.
            listView.setItemChecked(position, !listView.isItemChecked(position));
            return;
        }

        // エラーが発生している時
        if (item.hasError) {
            // 失敗再試行
            actionHandler.showParameterErrorRecoveryDialog(item.downloadId);
            return;
        }

        // 日時設定が正しくないときにダウンロードを許可しない
        if (!isOperationAllowed()) {
            return;
        }

        if (StorageUtils.MediaType.WSDCF == item.type) {
            // For WSDCF items this call's return value is unused, and the method goes on to
            // importItem below.
            ContentMetadataHelper.getContentDescription(getContext(), item.manifestPath);
        } else if (StorageUtils.MediaType.MPD == item.type) {
            final long remaining = OfflineLicenseUtils.getEffectiveRemainingSec(
                                        getContext(), item.universalName, item.revision);
            // For MPD items, a remaining time of 0 or of the literal below either opens the browse
            // URI or shows a dialog, and never reaches importItem.
            if (0 == remaining || -9223372036854775807L == remaining) {
                // コンテンツ URL があるときは閲覧用の URI を開く
                if (!TextUtils.isEmpty(item.contentUrl)) {
                    if (null == getActivity()) {
                        return;
                    }
                    // Builds a URI of the form "<package>:browse:<contentUrl>" and hands it to
                    // ACTION_VIEW.
                    final Uri uri = Uri.parse(getActivity().getPackageName() + ":browse:" + item.contentUrl);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else {
                    // 有効期限切れ
                    if (0 == remaining) {
                        actionHandler.showServerConnectionErrorDialog(item.downloadId);
                    } else {
                        actionHandler.showParameterErrorRecoveryDialog(item.downloadId);
                    }
                }
                return;
            } else if (Long.MIN_VALUE == remaining) {
                // Long.MIN_VALUE sends the download id through notifyCallback and stops; any other
                // remaining value falls through to importItem.
                notifyCallback(item.downloadId);
                return;
            }
        } else {
            // Any other media type only gets a toast.
            Toast.makeText(getActivity(), getString(AppResources.StringIds.offline_error_media_type_is_not_supported), Toast.LENGTH_LONG).show();
            return;
        }

        // メディアを開く
        OfflineUtils.importItem(getActivity(), item.downloadId);
    }

    /**
     * @brief クリックリスナー作成
     * @return クリックリスナー
     */
    @Override
    final AdapterView.OnItemClickListener createItemClickListener() {
        return (view, view1, position, id) ->
        {
            // Checks run in order: 4 GB limit, then 2 GB limit, then error, and the first match
            // shows its dialog and stops.
            final OfflineItem item = (OfflineItem)listView.getItemAtPosition(position);
            if (item.limit4GbReached) {
                actionHandler.showLicenseRenewalDialog();
                return;
            }

            if (item.limit2GbReached) {
                actionHandler.showLimit2gbCanceledDialog();
                return;
            }

            // エラーか?
            if (item.hasError) {
                actionHandler.showParameterErrorRecoveryDialog(item.downloadId);
                return;
            }

            try {
                // ライブラリ詳細画面の表示
                final String name = getString(AppResources.StringIds.detail_activity);
                // The detail screen's class name is read from a string resource and loaded by
                // reflection.
                final Class<?> cls = Class.forName(name);
                final Intent intent = new Intent(getActivity(), cls);
                intent.putExtra("extra_item_id", item.downloadId);
                intent.putExtra("extra_is_library_fragment", true);
                // Request code 2000 is used for the detail screen result; a missing class or a
                // null activity throws into the catch below, which only prints the trace.
                Objects.requireNonNull(getActivity()).startActivityForResult(intent, 2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
    }

    /**
     * @brief クリックイベント詳細作成
     * @return クリックイベント
     */
    @Override
    final AbsListView.MultiChoiceModeListener createMultiChoiceListener() {
        return new AbsListView.MultiChoiceModeListener() {
            /**
             * @brief アクション押下時処理
             * @param[in] mode 選択モード
             * @param[in] item 選択項目
             * @return true 処理済
             */
            @Override
            public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
                final int id = item.getItemId();
                // The delete action shows a dialog; the work happens in onClickOk once the user
                // confirms.
                if (AppResources.Ids.action_delete == id) {
                    // 一時停止警告
                    actionHandler.showContentErrorDialog();
                    return true;
                } else if (AppResources.Ids.action_select_all == id) {
                    // すべて選択
                    final int count = listView.getAdapter().getCount();
                    // The saved positions are cleared before rows are rechecked; rows whose
                    // download id is in DownloadRegistry.flags are left unchecked.
                    checkedPositions.clear();
                    for (int i = 0; i < count; ++i) {
                        final OfflineItem item2 = (OfflineItem)listView.getItemAtPosition(i);
                        if (null == DownloadRegistry.flags.get(item2.downloadId)) {
                            item2.useNoThumbnail = true;
                            listView.setItemChecked(i, true);
                        }
                    }
                    return true;
                }
                return false;
            }

            /**
             * @brief アクション開始時
             * @param mode
             * @param menu
             * @return always true
             */
            @Override
            public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
                // Returning true lets the action mode start with the context menu.
                mode.getMenuInflater().inflate(AppResources.Menus.offline_context, menu);
                return true;
            }

            /**
             * @brief アクション終了時
             * @param mode
             */
            @Override
            public final void onDestroyActionMode(final ActionMode mode) {
                // Cleared first so reloadList works again once the mode has ended.
                actionMode = null;

                // onClickOk で終了した際には再度同じ処理を行わない
                if (actionModeFinishing) {
                    // onClickOk sets actionModeFinishing before calling finish, so this reset is
                    // skipped on that path.
                    return;
                }

                // すべてのアイテムを対象外に
                final int count = listView.getAdapter().getCount();
                for (int i = 0; i < count; ++i) {
                    final OfflineItem item = (OfflineItem)listView.getItemAtPosition(i);
                    // Resets the per-row flag that selection set, for all rows.
                    item.useNoThumbnail = false;
                }
                // The selection lives only as long as the action mode.
                checkedPositions = null;
            }

            /**
             * @brief チェック状態変更時
             * @param mode
             * @param position
             * @param id
             * @param checked
             */
            @Override
            public final void onItemCheckedStateChanged(final ActionMode mode, final int position, final long id, final boolean checked) {
                final OfflineItem item = (OfflineItem)listView.getItemAtPosition(position);
                // The row's flag follows the check state, and invalidateViews redraws the rows to
                // show it.
                item.useNoThumbnail = checked;
                listView.invalidateViews();
                if (checked) {
                    checkedPositions.add(position);
                } else {
                    // The Integer cast makes remove drop the matching value rather than the
                    // element at that index.
                    checkedPositions.remove((Integer)position);
                }
                // Title reads the selected count followed by the localized label, such as "3 "
                // plus the label.
                mode.setTitle(checkedPositions.size() + " " + getString(AppResources.StringIds.offline_menu_items_selected));

                // 再生中のものは選択できない
                if (null != DownloadRegistry.flags.get(item.downloadId)) {
                    // Checking a busy row unchecks it again; that re-enters this callback with
                    // checked false, which removes the position and, as the row is then unchecked,
                    // shows the playback warning.
                    if (listView.isItemChecked(position)) {
                        listView.setItemChecked(position, false);
                        return;
                    }
                    actionHandler.showPlaybackWarningDialog();
                }
            }

            /**
             * @brief アクション開始準備
             * @param mode アクションモード
             * @param menu メニューセット
             * @return always false.
             */
            @Override
            public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
                // Each new mode starts with an empty selection and the finishing flag cleared.
                checkedPositions = new ArrayList<Integer>();
                actionModeFinishing = false;
                actionMode = mode;
                // Returning false reports that the menu was not changed here.
                return false;
            }
        };
    }

    /**
     * @brief ライブラリを更新し、10 秒後に再度実行する
     */
    private void scheduleRefresh() {
        // Reloads now, then reposts the same Runnable 10000 ms later, which makes a loop until
        // onPause removes it.
        reloadList();
        handler.postDelayed(overlays(), 10000);
    }

    /**
     * @brief 検索窓をクリック時
     * @param[in] search   検索窓
     * @param[in] v        対象View
     */
    private static void onSearchOpened(final SearchView search, final View v) {
        // Clears the text without submitting it and moves focus into the field.
        search.setQuery("", false);
        search.requestFocus();
    }

    private boolean onSearchClosed() {
        // Clears the static query and asks the activity to rebuild the options menu, which calls
        // onPrepareOptionsMenu again.
        searchQuery = null;
        final AppCompatActivity activity = (AppCompatActivity)getActivity();
        if (null != activity) {
            activity.supportInvalidateOptionsMenu();
        }
        // Returning false lets SearchView carry out its normal close.
        return  false;
    }

    /**
     * @brief 検索窓フォーカス変更時
     * @param[in] search   検索窓
     * @param[in] v        対象View
     * @param[in] forcus   true のときのみ処理
     */
    private static void onSearchFocusChanged(final SearchView search, final View v, final boolean forcus) {
        // On gaining focus with an empty query the field is collapsed back to its icon.
        if (forcus) {
            if (TextUtils.isEmpty(search.getQuery())) {
                search.setIconified(true);
            }
        }
    }

    /**
     * @brief ライブラリ定期更新処理を取得する
     */
    private Runnable overlays() {
        // Created lazily and reused, so every post refers to one Runnable.
        if (null == refreshTask) {
            refreshTask = this::scheduleRefresh;
        }
        return refreshTask;
    }

    /**
     * Static, so the search text is shared by every instance of this fragment.
     */
    static String searchQuery;                  ///< ライブラリの検索クエリ

    /**
     * @brief ライブラリの内容を破棄して再読込する
     */
    @Override
    public final void reloadList() {
        // Nothing is loaded until DownloadRegistry reports ready.
        if (!DownloadRegistry.ready) {
            return;
        }

        // While multi-select is active the rows are kept as they are, so the saved positions
        // keep pointing at the same items; the periodic refresh reloads after the mode ends.
        if (null != actionMode) {
            return;
        }

        final Context context = getContext();
        // Without a context, or before onViewCreated has created items and the adapter, there is
        // nothing to fill.
        if (null == context || null == items || null == adapter) {
            return;
        }

        // Only rows whose status is 3 or 4 are listed.
        String query = "select _id from library where status in(3, 4)";
        switch (storageLocation) {
            case StorageLocation.DEFAULT:
                query += " ";
                break;
            case StorageLocation.INTERNAL:
                // INTERNAL keeps rows with location 0, EXTERNAL keeps location 1, and DEFAULT adds
                // no location filter.
                query += " and location=0 ";
                break;
            case StorageLocation.EXTERNAL:
                query += " and location=1 ";
                break;
        }
        if (!TextUtils.isEmpty(searchQuery)) {
            // タイトルで検索
            final String pattern = "%" + searchQuery.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
            // sqlEscapeString quotes the pattern and doubles any single quotes, and escape '\'
            // tells LIKE which escape character the previous line used.
            query += " and title like " + DatabaseUtils.sqlEscapeString(pattern) + " escape'\\' ";
        }

        // DATE and SIZE sort newest or largest first and TITLE sorts A to Z; any other value adds
        // no ORDER BY.
        switch (OfflineUtils.getSortType(context.getApplicationContext())) {
            case DATE:
                query += " order by downloaded_date desc;";
                break;
            case TITLE:
                query += " order by title asc;";
                break;
            case SIZE:
                query += " order by downloaded_size desc;";
        }
        // The query selects only _id, and each OfflineItem is built from that id.
        final Cursor cursor = database.rawQuery(query, new String[] {});
        // The list is cleared in place because the adapter wraps this same object.
        items.clear();
        while (cursor.moveToNext()) {
            items.add(new OfflineItem(context, cursor.getInt(0), StorageLocation.DEFAULT == storageLocation));
        }
        cursor.close();

        // Tells the adapter that the shared list has been replaced.
        adapter.notifyDataSetChanged();
    }

    /**
     * @brief ダイアログボタンクリック時毎処理
     * @param[in] dialog         ダイアログ
     */
    @Override
    public void onClickCancel(final @NonNull DialogFragment dialog) {
    }

    /**
     * @brief ダイアログボタンクリック時最終処理
     * @param[in] dialog         ダイアログ
     */
    @Override
    public void onClickOk(final @NonNull DialogFragment dialog) {
        // Every dialog that reaches this method is cast to OfflineDialogFragment to read its
        // callback id and selected index.
        final OfflineDialogFragment offlineDialog = (OfflineDialogFragment)dialog;
        final int callbackId = offlineDialog.callbackId;
        final int id = offlineDialog.selectedIndex;
        // For callback ids 110 and 111, the content whose id is the dialog's selectedIndex is
        // deleted, then the list is reloaded.
        if (110 == callbackId ||
            111 == callbackId) {
            // 選択された項目を削除
            final Context context = getContext();
            if (null != context) {
                OfflineContentDeleter.deleteContent(context.getApplicationContext(), id);
            }

            reloadList();
        } else if (109 == callbackId) {
            // 選択された項目を一時停止する(コンテンツを一次ディレクトリに移動するだけ)
            for (int i = 0, end = checkedPositions.size(); i < end; ++i) {
                // Positions are still valid because reloadList does nothing while actionMode is
                // set.
                final OfflineItem item = (OfflineItem)listView.getItemAtPosition(checkedPositions.get(i));
                if (OfflineContentDeleter.moveToTempDirectory(item.location, item.contentDir, getContext())) {
                    OfflineContentDeleter.markDeleted(getContext(), item.downloadId);    // 一次停止
                }
            }

            // Must be set before finish so onDestroyActionMode skips its reset of the rows and the
            // selection.
            actionModeFinishing = true;
            actionMode.finish();
            checkedPositions = null;
            // This reload only goes through once onDestroyActionMode has set actionMode back to
            // null.
            reloadList();
        }
    }

    /**
     * @brief ブロードキャスト受け取り処理
     * @return ブロードキャスト受け取り処理
     */
    @Override
    public final OfflineMessageReceiver.MessageListener createBroadcastCallback() {
        // Routes broadcasts to this class's own onBroadcastIntent instead of the base class's
        // empty handler.
        return intent -> onBroadcastIntent(intent);
    }

    /**
     * @brief ブロードキャスト受け取り時実際の処理
     * @param[in] intent 受け取った内容
     */
    private void onBroadcastIntent(@NonNull final Intent intent) {
        if (intent.hasExtra("message_broadcast")) {
            // The service-initialized message ends any pull-to-refresh that is still held and
            // reloads the list.
            if (intent.getStringExtra("message_broadcast").equals("message_service_initialized")) {
                stopRefreshing();
                reloadList();   // 初期化完了
            }
        }

        // ダウンロード完了なのでリストを更新
        if (intent.hasExtra("message_download_done")) {
            // A download-done message reloads; a download-canceled message is checked only when no
            // done extra is present.
            reloadList();
        } else if (intent.hasExtra("message_download_canceled")) {
            // キャンセルなのでダウンロード完了前取り消し
            final int storeId = intent.getIntExtra("message_download_canceled", -1);
            OfflineContentDeleter.deleteContent(getContext(), storeId);
        }
    }
}
