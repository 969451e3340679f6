/*
 * Base for the offline library list screens: it wires a ListView with multi-select,
 * pull-to-refresh, an adapter over a shared item list, dialogs and a writable database, and leaves
 * loading, click handling and selection behaviour to subclasses through abstract factory methods
 * and reloadList. onAttach picks a DownloadListener2 to report to and registers a broadcast
 * receiver. setUserVisibleHint and onDetach drop or restore that registration, and onViewCreated
 * must run before reloadList can fill the list. A pull-to-refresh reloads once and keeps the
 * spinner running until stopRefreshing is called.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadListener2;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineFragment;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineMessageReceiver;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

/**
 * @brief ライブラリ画面の基底クラス
 */
public abstract class BaseLibraryFragment extends ListFragment implements OfflineDialogFragment.OfflineDialogListener {

    /**
     * Created in onViewCreated and handed to createAdapter as the adapter's backing list, so
     * subclasses refill this same instance and then call notifyDataSetChanged rather than
     * replacing it.
     */
    protected ArrayList items = null;                   ///< ライブラリの内容
    protected ArrayAdapter adapter = null;              ///< リストアダプタ
    protected ListView listView = null;                 ///< リストビュー
    protected ActionMode actionMode = null;             ///< アクションモード
    /**
     * Has no initializer here, so it stays null until a subclass's multi-select callbacks create
     * it.
     */
    protected List<Integer> checkedPositions;           ///< チェック済み位置
    protected boolean actionModeFinishing;              ///< アクションモードが中断された
    /**
     * Despite its name, this is set from StorageUtils.hasExternalStorage.
     */
    protected boolean isTablet = false;                 ///< 外部ストレージの有無
    /**
     * Despite its name, this is set from StorageUtils.isOnSdCard.
     */
    protected boolean isWide = false;                   ///< 外部ストレージ保存判断
    protected SQLiteDatabase database = null;           ///< データベース
    OfflineDialogs actionHandler;                       ///< ダイアログ
    /**
     * Set in onAttach and cleared in onDetach; every use checks it for null first.
     */
    protected DownloadListener2 fragmentCallback;       ///< コンテキスト
    /**
     * Null means no receiver is registered; onAttach, onDetach and setUserVisibleHint all test it,
     * so at most one registration is held at a time.
     */
    protected OfflineMessageReceiver broadcastRegistry; ///< ブロードキャスト受取口
    /**
     * Stays null until the first pull-to-refresh; a non-null value marks a refresh that has not
     * yet been ended by stopRefreshing.
     */
    private SwipeRefreshLayout refreshLayout = null;    ///< 実行中更新リスト

    /**
     * @return 対象アダプター
     */
    abstract ArrayAdapter createAdapter(final ArrayList lst);

    /**
     * @param[in] percentage 通知する値
     */
    protected final void notifyCallback(final int percentage) {
        // With no listener attached, the progress value is silently dropped.
        if (null != fragmentCallback) {
            fragmentCallback.onProgress(percentage);
        }
    }

    /**
     * @return クリックリスナー
     */
    abstract AdapterView.OnItemClickListener createItemClickListener();

    /**
     * @return 対象のリスナー
     */
    abstract AbsListView.MultiChoiceModeListener createMultiChoiceListener();

    /**
     * @return ブロードキャスト受け取り処理
     */
    public OfflineMessageReceiver.MessageListener createBroadcastCallback() {
        // The default listener forwards to the empty static onBroadcastIntent, so broadcasts have
        // no effect unless a subclass overrides this factory.
        return intent -> onBroadcastIntent(intent);
    }

    /**
     * @brief ライブラリの内容を破棄して再読込する
     */
    public abstract void reloadList();

    /**
     * @brief Fragment がActivityと関連付けられたとき
     * @param[in] activity Activity
     */
    @Override
    public void onAttach(final Context activity) {
        super.onAttach(activity);

        // If getFragmentManager returns null, requireNonNull throws and the catch falls back to
        // the activity as the listener; if the manager exists but the tagged fragment is absent or
        // not a DownloadListener2, the activity is not tried.
        try {
            // コールバック先のフラグメントを FragmentManager から取得する
            final FragmentManager manager = getFragmentManager();
            Objects.requireNonNull(manager);
            final Fragment fragment = manager.findFragmentByTag(OfflineFragment.class.getSimpleName());
            if (fragment instanceof DownloadListener2) {
                fragmentCallback = (DownloadListener2)fragment;
            }
        } catch (Exception e) {
            if (activity instanceof DownloadListener2) {
                fragmentCallback = (DownloadListener2)activity;
            }
        }

        // The null check prevents a second registration when the fragment is attached again while
        // one is still held.
        if (null == broadcastRegistry) {
            broadcastRegistry = OfflineMessageReceiver.register(activity, createBroadcastCallback());
        }
    }

    /**
     * @brief Fragment とActivityが分離されるとき
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so notifyCallback and onRefresh stop reporting to a listener that belongs to the
        // old host.
        fragmentCallback = null;
        if (null != broadcastRegistry) {
            broadcastRegistry.unregister();
            // Reset to null so a later onAttach or visibility change registers a new receiver.
            broadcastRegistry = null;
        }
    }

    /**
     * @brief Fragment が作成されたとき
     * @param[in] inflater           ライフサイクル管理
     * @param[in] container          レイアウト
     * @param[in] savedInstanceState 前回終了時データ
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * @brief Fragment 初期化時処理
     * @param[in] savedInstanceState 前回終了時データ
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the framework would not call the subclass's options-menu callbacks for
        // this fragment.
        setHasOptionsMenu(true);
    }

    /**
     * @brief Fragment 準備確定時
     * @param[in] view               View
     * @param[in] savedInstanceState 保存した情報
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isTablet = StorageUtils.hasExternalStorage(getContext());      // 外部ストレージの有無
        isWide = StorageUtils.isOnSdCard(getContext());                // 外部ストレージ保存判断

        // Passing this as the listener routes the dialogs' buttons back to onClickOk and
        // onClickCancel.
        actionHandler = new OfflineDialogs(getContext(), this.getFragmentManager(), this);

        // 各リソースの初期化
        listView = getListView();
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(createItemClickListener());
        final View emptyView = view.findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        // In modal mode a long press starts an ActionMode, and check changes are reported to the
        // listener set on the next line.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(createMultiChoiceListener());

        // プルリフレッシュ判断
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)view.findViewById(AppResources.Ids.swipe_refresh);
        // The local refreshLayout shadows the field; the field stays null until onRefresh stores
        // this layout on the first pull.
        refreshLayout.setOnRefreshListener(() -> onRefresh(refreshLayout));

        // ライブラリ内容を初期化
        items = new ArrayList();
        // The adapter wraps the same list object as items, so clearing and re-adding in reloadList
        // shows up after notifyDataSetChanged.
        adapter = createAdapter(items);
        setListAdapter(adapter);

        // データベースを開く
        final Context context = getContext();
        if (null != context) {
            // Opened only when a context exists; otherwise database stays null.
            database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads the list and registers a receiver if none is held; becoming
        // hidden drops the registration.
        if (isVisibleToUser) {
            reloadList();
            final Context context = getContext();
            if (null != context) {
                if (null == broadcastRegistry) {
                    broadcastRegistry = OfflineMessageReceiver.register(context, createBroadcastCallback());
                }
            }
        } else {
            if (null != broadcastRegistry) {
                broadcastRegistry.unregister();
            }
            broadcastRegistry = null;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the rows after a configuration change so they are laid out for the new
        // configuration.
        reloadList();
    }

    /**
     * @brief ダイアログボタンクリック時
     * @param[in] dialog         ダイアログ
     */
    @Override
    public void onClickOk(final @NonNull DialogFragment dialog) {
        // The base implementation only logs; subclasses override it to act on the dialog.
        Log.d("LibFragment:Base", dialog.toString());
        Log.d("LibFragment:Base", "onClickOK");
    }

    /**
     * @brief ダイアログボタンクリック時
     */
    @Override
    public void onClickCancel(final @NonNull DialogFragment dialog) {
        Log.d("LibFragment:Base", dialog.toString());
        Log.d("LibFragment:Base", "onClickCancel");
    }

    /**
     * @brief ブロードキャスト受け取り時実際の処理
     * @param[in] intent 受け取った内容
     */
    private static void onBroadcastIntent(final @NonNull Intent intent) {
    }

    /**
     * @brief プルリフレッシュ実行時
     * @param[in] lst リフレッシュ詳細
     */
    private void onRefresh(final SwipeRefreshLayout lst) {
        // リフレッシュ監視判断
        if (null != refreshLayout) {
            // While an earlier refresh is still held, a new pull only stops the spinner and does
            // not reload.
            if (lst.isRefreshing()) {
                // 動作している処理の停止を依頼する
                lst.setRefreshing(false);
            }
        } else {
            // First pull: remember the layout, reload, and report completion; the spinner keeps
            // running until stopRefreshing clears the field.
            refreshLayout = lst;
            reloadList();

            if (null != fragmentCallback) {
                fragmentCallback.onComplete();
            }
        }
    }

    /**
     * @brief 所有者による中断処理
     */
    public final void stopRefreshing() {
        // 動作している処理の停止を依頼する
        if (null != refreshLayout) {
            // Stops the spinner only if it is still running, then forgets the layout so the next
            // pull reloads again.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            refreshLayout = null;
        }
    }

    /**
     * @brief オペレーションが許可されているか
     * @return true 許可されている
     */
    protected final boolean isOperationAllowed() {
        final Context context = getContext();

        // Without a context the operation is refused and no dialog is shown.
        if (null == context) {
            return false;
        }

        // When the date and time settings need attention, the user gets a dialog and the operation
        // is refused.
        if (StorageUtils.isDateTimeSettingsRequired(context)) {
            // 設定が不正: ダウンロード不可
            actionHandler.showInvalidStateDialog();
            return false;
        }

        return true;
    }
}
