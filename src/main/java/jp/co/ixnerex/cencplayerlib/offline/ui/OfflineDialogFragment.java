/*
 * Shows a configurable alert dialog in which the title, icon, message, single-choice list,
 * checkbox, loading indicator, progress bar and two buttons each appear only when a value for them
 * is supplied. The nested Builder packs those values into an arguments Bundle and shows a new
 * fragment. onCreateDialog reads the values back, from saved state after recreation and otherwise
 * from the arguments, and builds the AlertDialog from one inflated layout. Button presses and
 * cancels go to a listener resolved in onAttach, which reads the public callbackId, selectedIndex
 * and checked fields. When a progress value is present, a 100 ms Handler loop refreshes the bar
 * until onDetach clears that value.
 */
package jp.co.ixnerex.cencplayerlib.offline.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.core.DownloadRegistry;
import jp.co.ixnerex.cencplayerlib.offline.core.StorageUtils;

/**
 * DialogFragmentベースのダイアログ実装
 */
public class OfflineDialogFragment extends DialogFragment {
    /**
     * The dialog passes itself, so the receiver reads callbackId, selectedIndex and checked from
     * it. onClickCancel is reached both from the negative button and from a back-press or
     * outside-touch cancel.
     */
    public interface OfflineDialogListener {
        void onClickOk(DialogFragment dialog);
        void onClickCancel(DialogFragment dialog);
    }

    /**
     * ユーザーからのイベントを受け取るオブジェクト
     */
    private OfflineDialogListener mListener = null;

    /**
     * ダイアログ種別
     */
    public int callbackId = -1;

    /**
     * ダイアログID（項目選択リストでは選択位置）
     */
    public int selectedIndex = -1;

    /**
     * ダイアログタイトル
     */
    private String title = null;

    /**
     * アイコン
     */
    private int iconRes = -1;

    /**
     * メッセージ
     */
    private String message = null;

    /**
     * 項目選択リスト
     */
    private String[] items = null;

    /**
     * チェックボックス表示内容
     */
    private String checkBoxText = null;

    /**
     * チェックボックス選択状態
     */
    public Boolean checked = null;

    /**
     * インジケーター表示フラグ
     */
    private boolean loading = false;

    /**
     * 進捗率
     */
    private Integer completionRate = null;

    /**
     * OKボタン文字列
     */
    private String positiveText = null;

    /**
     * Cancelボタン文字列
     */
    private String negativeText = null;

    /**
     * キャンセル可否
     */
    private boolean cancelable = false;

    /**
     * ダイアログ上のメッセージビュー
     */
    private TextView messageView = null;

    /**
     * ダイアログ上のプログレスビュー
     */
    private ProgressBar progressBar = null;

    /**
     * プログレスバー更新
     */
    private void updateProgress() {
        // The method posts itself again while completionRate is non-null, so clearing that field
        // in onDetach is what ends the 100 ms polling loop.
        if (completionRate != null) {
            // The value is looked up in DownloadRegistry.speeds under selectedIndex, which holds
            // the dialogId given to the Builder. When there is no entry, the view is left
            // unchanged but polling continues.
            if (DownloadRegistry.speeds.get(selectedIndex) != null) {
                Double speedsCompletionRate = DownloadRegistry.speeds.get(selectedIndex);
                if (speedsCompletionRate != null && completionRate != null) {
                    // The bar takes the truncated integer part, so 42.78 becomes 42.
                    completionRate = speedsCompletionRate.intValue();
                    progressBar.setProgress(completionRate);
                    // The text is truncated to one decimal, not rounded, through a BigDecimal
                    // built from the decimal string. For 42.78 the message view shows "42.7%", a
                    // space, then the message.
                    String completionRate = new BigDecimal(String.valueOf(speedsCompletionRate))
                            .setScale(1, RoundingMode.DOWN)
                            .toPlainString();
                    completionRate += "%";
                    messageView.setText(StorageUtils.toHtmlText(completionRate + " " + message));
                }
            }
            // A Handler built without a Looper uses the calling thread's Looper, so each refresh
            // runs on the thread that first posted it from onCreateDialog.
            new Handler().postDelayed(this::updateProgress, 100);
        }
    }

    /**
     * 項目選択リスト項目選択時のコールバック
     */
    private void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The tapped row index replaces the dialog id that selectedIndex held from the arguments,
        // and the listener reads it when OK is pressed.
        selectedIndex = position;
    }

    /**
     * チェックボックスクリック時のコールバック
     *
     * @param chk チェックボックス
     */
    private void onCheckBoxClicked(CheckBox chk, View v) {
        checked = chk.isChecked();
    }

    /**
     * Cancelボタンクリック時のコールバック
     */
    private void onCancelClicked(DialogInterface dialog, int id) {
        if (mListener != null) {
            mListener.onClickCancel(OfflineDialogFragment.this);
        }
    }

    /**
     * OKボタンクリック時のコールバック
     */
    private void onOkClicked(DialogInterface dialog, int id) {
        if (mListener != null) {
            mListener.onClickOk(OfflineDialogFragment.this);
        }
    }

    /**
     * フラグメントのアタッチ時のコールバック
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A target fragment takes priority over the host context as the listener. If the cast
        // fails, the exception is printed and mListener is not assigned, so button and cancel
        // events are then dropped.
        Fragment fragment = getTargetFragment();
        try {
            mListener = (fragment != null)
                    ? (OfflineDialogListener) fragment
                    : (OfflineDialogListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        Log.d("LibFragment:attach?", mListener != null ? mListener.getClass().getSimpleName() : "null");
    }

    /**
     * ダイアログキャンセル時のコールバック
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // Resetting the fields before notifying lets the listener tell a back-press or
        // outside-touch cancel (-1 and null) from a negative-button press, which keeps the current
        // values. Without a listener nothing is reset.
        if (mListener != null) {
            selectedIndex = -1;
            checked = null;

            mListener.onClickCancel(OfflineDialogFragment.this);
        }
    }

    /**
     * ダイアログ作成
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state takes precedence over the original arguments, so a recreated dialog keeps
        // the progress and selection that onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            callbackId = savedInstanceState.getInt("callback_id");

            // Bundle.getInt returns 0 for a missing key, so a Bundle without "id" yields 0 here,
            // not -1.
            selectedIndex = savedInstanceState.getInt("id");

            if (savedInstanceState.get("title") != null)
                title = savedInstanceState.getString("title");

            if (savedInstanceState.get("icon") != null)
                iconRes = savedInstanceState.getInt("icon");

            if (savedInstanceState.get("message") != null)
                message = savedInstanceState.getString("message");

            if (savedInstanceState.get("single_choice_list") != null)
                items = savedInstanceState.getStringArray("single_choice_list");

            if (savedInstanceState.get("check_box") != null)
                checkBoxText = savedInstanceState.getString("check_box");

            if (savedInstanceState.get("checked") != null)
                checked = savedInstanceState.getBoolean("checked");

            // A missing "loading" or "cancelable" key reads as false.
            loading = savedInstanceState.getBoolean("loading");

            // The presence of this key, not its value, is what turns on the progress bar and the
            // polling; Builder.show stores 0 when busy is set.
            if (savedInstanceState.get("completionRate") != null)
                completionRate = savedInstanceState.getInt("completionRate");

            if (savedInstanceState.get("ok") != null)
                positiveText = savedInstanceState.getString("ok");

            // The negative label uses the key "isPending" here, in onSaveInstanceState and in
            // Builder.show, and all three must stay the same.
            if (savedInstanceState.get("isPending") != null)
                negativeText = savedInstanceState.getString("isPending");

            cancelable = savedInstanceState.getBoolean("cancelable");
        }

        Context context = this.getContext();
        if (context == null) {
            throw new RuntimeException("getContext() is null");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        //ダイアログ内容を作成
        View content = View.inflate(context, R.layout.offline_dialog_fragment, null);

        //タイトル有効時のみ領域を表示
        if (title != null) {
            builder.setTitle(title);

            content.findViewById(R.id.title_separator).setVisibility(View.VISIBLE);
        } else {
        //タイトルなし時は代わりの余白領域を表示
            content.findViewById(R.id.no_title_space).setVisibility(View.VISIBLE);
        }

        //アイコン有効時のみ設定
        if (-1 != iconRes) {
            builder.setIcon(iconRes);
        }

        //メッセージ有効時のみ設定
        messageView = content.findViewById(R.id.dialog_message);
        if (message != null) {
            messageView.setText(StorageUtils.toHtmlText(message));
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageView.setVisibility(View.GONE);
        }

        //項目選択リスト有効時のみ設定
        ListView singleChoiceList = content.findViewById(R.id.dialog_single_choice_list_view);
        if (items != null) {
            // The anonymous adapter overrides getView only to force 14sp text on rows built from
            // the stock single-choice layout.
            singleChoiceList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView textView = (TextView) super.getView(position, convertView, parent);
                    textView.setTextSize(14);
                    return textView;
                }
            });
            singleChoiceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            singleChoiceList.setOnItemClickListener(this::onItemSelected);
        } else {
            content.findViewById(R.id.dialog_single_choice_list_view).setVisibility(View.GONE);
        }

        //チェックボックス有効時のみ設定
        CheckBox checkBox = content.findViewById(R.id.dialog_check_box);
        // The checkbox needs both a label and an initial state. Builder defaults checked to false,
        // so a label alone is enough when the dialog is built through Builder.
        if (checkBoxText != null && checked != null) {
            checkBox.setText(checkBoxText);
            checkBox.setChecked(checked);
            checkBox.setOnClickListener(v -> {
                onCheckBoxClicked(checkBox, v);
            });
        } else {
            content.findViewById(R.id.dialog_check_box).setVisibility(View.GONE);
        }

        //インジケータ有効時のみ設定
        if (!loading) {
            content.findViewById(R.id.dialog_progress_loading).setVisibility(View.GONE);
        }

        //プログレスバー有効時のみ設定
        progressBar = content.findViewById(R.id.dialog_progress_bar);
        if (completionRate == null) {
            progressBar.setVisibility(View.GONE);
        } else {
            // A maximum of 100 makes the stored value a percentage. The first refresh is posted
            // 100 ms after the dialog is built.
            progressBar.setMax(100);
            progressBar.setProgress(completionRate);
            new Handler().postDelayed(this::updateProgress, 100);
        }

        builder.setView(content);

        // Each button is added only when its label is set. AlertDialog closes itself after either
        // button's click handler runs.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (dialog, id) -> {
                onOkClicked(dialog, id);
            });
        }

        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, id) -> {
                onCancelClicked(dialog, id);
            });
        }

        //OK & CANCELボタンなし時は専用領域を表示
        if (positiveText == null && negativeText == null) {
            content.findViewById(R.id.no_button_space).setVisibility(View.VISIBLE);
        }

        // This governs back-press and outside-touch dismissal; when it is false, those gestures
        // never reach onCancel.
        setCancelable(cancelable);

        return builder.create();
    }

    /**
     * フラグメントのデタッチ時のコールバック
     */
    @Override
    public void onDetach() {
        // Clearing completionRate stops the updateProgress loop at its next tick, and clearing the
        // listener keeps callbacks away from a detached host.
        completionRate = null;
        mListener = null;
        super.onDetach();
    }

    /**
     * 状態保存
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("callback_id", callbackId);

        outState.putInt("id", selectedIndex);

        if (title != null)
            outState.putString("title", title);

        if (-1 != iconRes)
            outState.putInt("icon", iconRes);

        if (message != null)
            outState.putString("message", message);

        if (items != null)
            outState.putStringArray("single_choice_list", items);

        if (checkBoxText != null)
            outState.putString("check_box", checkBoxText);

        if (checked != null) {
            outState.putBoolean("checked", checked);
        }

        outState.putBoolean("loading", loading);

        // The bar's current position is saved instead of the initial value, so a recreated dialog
        // resumes at the last shown percentage.
        if (completionRate != null) {
            //viewから値を取得
            outState.putInt("completionRate", progressBar.getProgress());
        }

        if (positiveText != null)
            outState.putString("ok", positiveText);

        if (negativeText != null)
            outState.putString("isPending", negativeText);

        outState.putBoolean("cancelable", cancelable);
    }

    /**
     * ビルダー
     */
    public final static class Builder {
        /**
         * The Builder's fields are set directly. iconRes is a nullable Integer here, and null is
         * mapped to the fragment's -1 by leaving out the "icon" key.
         */
        public int callbackId   = -1;
        public int dialogId     = -1;
        public String title     = null;
        public Integer iconRes  = null;
        public String message   = null;
        public String[] items   = null;
        public String checkBoxText= null;
        public Boolean checked  = false;
        public boolean loading  = false;
        public boolean busy     = false;
        public String positiveText= null;
        public String negativeText= null;
        /**
         * cancelable defaults to true here, while a Bundle without the key makes the fragment
         * non-cancelable.
         */
        public boolean cancelable = true;

        public Fragment targetFragment = null;

        /**
         * コンストラクタ。ダイアログ有効時に後始末
         */
        public Builder(OfflineDialogFragment existedDialogFragment) {
            // The previous dialog is closed in the constructor, before any field is set or show is
            // called, so only one such dialog is visible at a time.
            dismissExisting(existedDialogFragment);
        }

        /**
         * 奥のダイアログを後始末
         */
        public static void dismissExisting(OfflineDialogFragment existedDialogFragment) {
            // Any exception from dismiss is printed and swallowed, so building and showing the new
            // dialog still goes ahead.
            if (existedDialogFragment != null && existedDialogFragment.getShowsDialog()) {
                try {
                    //ダイアログ取り消し
                    existedDialogFragment.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 表示
         *
         * @return フラグメント
         */
        public final OfflineDialogFragment show(FragmentManager fragmentManager) {
            // A fresh fragment is created every time, and all configuration travels in its
            // arguments so the framework can recreate it.
            OfflineDialogFragment fragment = new OfflineDialogFragment();

            Bundle args = new Bundle();

            args.putInt("callback_id", callbackId);

            args.putInt("id", dialogId);

            if (title != null)
                args.putString("title", title);

            if (iconRes != null)
                args.putInt("icon", iconRes);

            if (message != null)
                args.putString("message", message);

            if (items != null)
                args.putStringArray("single_choice_list", items);

            if (checkBoxText != null)
                args.putString("check_box", checkBoxText);

            if (checked != null) {
                args.putBoolean("checked", checked);
            }

            args.putBoolean("loading", loading);

            // busy does not touch the loading indicator. It only adds a completionRate of 0, which
            // shows the progress bar and starts the polling.
            if (busy) {
                //null以外の値であればよい
                args.putInt("completionRate", 0);
            }

            if (positiveText != null)
                args.putString("ok", positiveText);

            if (negativeText != null)
                args.putString("isPending", negativeText);

            args.putBoolean("cancelable", cancelable);

            fragment.setArguments(args);

            if (targetFragment != null) {
                // The target fragment, with request code 0, becomes the listener in onAttach,
                // ahead of the host context.
                fragment.setTargetFragment(targetFragment, 0);
            }

            Log.d("LibFragment:manager?", fragmentManager.getClass().getSimpleName());
            // Every dialog is shown under the same tag, the class's simple name.
            fragment.show(fragmentManager, OfflineDialogFragment.class.getSimpleName());

            return fragment;
        }
    }
}
