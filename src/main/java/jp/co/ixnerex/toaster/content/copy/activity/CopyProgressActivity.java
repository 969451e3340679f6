/*
 * Screen that shows the progress of one copy or move and closes itself with a result code.
 * onCreate reads the launching intent. With a file URI, it fills in the labels, seeds the monitor
 * with a starting status and binds to the copy service by ticket; otherwise it finishes at once.
 * Each monitor notification is posted to the UI thread, where the size display is refreshed. A
 * newly seen outcome then ends in a toast and finish, or in an error dialog. The stop button and
 * the back key both ask for confirmation before the task is cancelled.
 */
package jp.co.ixnerex.toaster.content.copy.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import jp.co.ixnerex.drm.android.metadata.MetadataExtractor;
import jp.co.ixnerex.drm.android.rights.ContentMetadata;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.copy.CopyModel;
import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyFailure.FailureKind;
import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyProgress;
import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyRequest;
import jp.co.ixnerex.toaster.content.copy.CopyModel.CopyStatus;
import jp.co.ixnerex.toaster.content.copy.activity.CopyStrings.ActionStrings;
import jp.co.ixnerex.toaster.content.copy.activity.ProgressDialogs.ConfirmStopDialog;
import jp.co.ixnerex.toaster.content.copy.activity.ProgressDialogs.DialogId;
import jp.co.ixnerex.toaster.content.copy.activity.ProgressDialogs.ErrorDialog;
import jp.co.ixnerex.toolbox.counter.CodedLookup.Coded;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogChain;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.StationProvider;
import jp.co.ixnerex.toolbox.activity.lifecycle.TrackedActivity;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

/**
 * コンテンツファイルのコピーの進捗状況を表示する処理。
 * コピーサービスより現在のコピー状態を取り出して監視し、状態表示を行う。
 * @see jp.co.ixnerex.toaster.content.copy.CopyContracts.CopyService
 * @see jp.co.ixnerex.toaster.content.copy.CopyContracts.CopyTask
 */
public class CopyProgressActivity extends TrackedActivity {

    /**
     * このクラスの処理を実行した結果を表すコード。
     */
    public static enum CopyResult implements Coded {

        /**
         * 既定の処理結果を表すコード。
         */
        DEFAULT(0),

        /**
         * -1, the same value as Activity.RESULT_OK, is set after a successful copy.
         * CONFIRMED_CANCEL (1) follows a cancel or a dismissed error dialog, and DEFAULT (0)
         * follows an unusable intent.
         */
        CONFIRMED_END(-1),

        CONFIRMED_CANCEL(1);

        public final int code;

        private CopyResult(int code) {
            this.code = code;
        }

        @Override public final int code() {
            return this.code;
        }

    }

    /**
     * このActivityに処理を伝達するための詳細内容を扱う。
     */
    public static final class CopyIntent {

        final long ticket;

        final CopyRequest request;

        public CopyIntent(long ticket, CopyRequest request) {
            this.ticket = ticket;
            this.request = request;
        }

        /**
         * @see #toIntent(Context)
         */
        public static CopyIntent fromIntent(Intent intent) {
            // Returns null when there is no data URI or when it is not a file URI; onCreate then
            // finishes with DEFAULT.
            Uri uri = intent.getData();
            if (uri == null) {
                return null;
            }
            if (!"file".equals(uri.getScheme())) {
                return null;
            }
            // Missing extras fall back to ticket 0 and move false. A missing "to" extra makes the
            // File constructor throw NullPointerException.
            return new CopyIntent(
                    intent.getLongExtra("ticket", 0),
                    new CopyRequest(
                            new File(uri.getPath()),
                            new File(intent.getStringExtra("to")),
                            intent.getBooleanExtra("move", false)));
        }

        /**
         * @see #fromIntent(Intent)
         */
        public final Intent toIntent(Context context) {
            // Writes the same keys that fromIntent reads, with the source as a file URI, so the
            // two round-trip.
            return new Intent(context, CopyProgressActivity.class)
                    .setData(Uri.fromFile(request.source))
                    .putExtra("to", request.target.getPath())
                    .putExtra("move", request.move)
                    .putExtra("ticket", ticket);
        }

        public final CopyStatus getCopyStatus() {
            // A new status with unknown size and no outcome, shown before the service reports
            // anything.
            return CopyStatus.create(ticket, request);
        }

    }

    private final TaggedLogger logger = TaggedLogger.tagFor(this);

    final CopyMonitor copyMonitor = new CopyMonitor(this);

    private final Observer statusObserver = new StatusObserver();

    private Handler uiHandler;

    final CopyProgressView views = new CopyProgressView(this);

    /**
     * Holds the move strings until startMonitoring sets them from the request.
     */
    CopyStrings.ActionStrings titles = ActionStrings.forMove(true);

    /**
     * Maps dialog ids to handlers. The error dialog finishes the screen when cancelled, the
     * confirmation dialog cancels the monitored task, and any other id gets no station.
     */
    final DialogChain dialogFactory = DialogChain.create(this, new StationProvider() {

        @Override public final DialogStation newStation(int id) {
            switch (DialogId.fromId(id)) {
                case ERROR_RESULT:
                    return new CancelDialogListener();
                case CONFIRM_CANCEL:
                    return new ConfirmStopDialog(copyMonitor);
                default:
                    return null;
            }
        }

    });

    /**
     * The outcome the status observer saw last. It is compared by reference so that each new
     * outcome is acted on once.
     */
    CopyModel.CopyFailure lastFailure;

    private void finishWithResult(CopyResult result) {
        logger.debug("finishWithResult() " + result);
        // Runs before finish, so runnables already queued find no observers and return early.
        copyMonitor.unbindAll();
        // The launching intent is sent back as the result data.
        setResult(result.code, getIntent());
        finish();
    }

    final void showResult(final CopyResult result, final int messageId) {
        // The item name currently on screen is the format argument of the message resource.
        Toast.makeText(this,
                getString(messageId, views.findTextView(R.id.itemName).getText()), Toast.LENGTH_LONG).show();
        finishWithResult(result);
    }

    private void startMonitoring(CopyIntent copyIntent) {
        // Both the result messages and the view labels follow the request's move flag.
        titles = ActionStrings.forMove(copyIntent.request.move);
        views.state = ActionStrings.forMove(copyIntent.request.move);
        // 操作種別に応じたタイトル及び移動元・移動先ラベルの変更
        views.findTextView(R.id.window_title).setText(views.state.windowTitle());
        views.findTextView(R.id.headFrom).setText(views.state.fromLabel());
        views.findTextView(R.id.headTo).setText(views.state.toLabel());
        // 転送に関するラベルの作成
        File source = copyIntent.request.source;
        File target = copyIntent.request.target;
        // When the names match, only the parent directories are shown. For example, /a/x.dat to
        // /b/x.dat shows /a and /b; otherwise the full paths are shown.
        boolean sameName = source.getName().equals(target.getName());
        MetadataExtractor extractor = new MetadataExtractor();
        // The item name comes from the source's metadata; null metadata leaves the name blank.
        ContentMetadata metadata = extractor.open(source);
        views.findTextView(R.id.itemName).setText(metadata == null ? null : metadata.name);
        views.findTextView(R.id.from).setText(sameName ? source.getParent() : source.getPath());
        views.findTextView(R.id.to).setText(sameName ? target.getParent() : target.getPath());
        String fromLabel = views.getFileLabel(source);
        String toLabel = views.getFileLabel(target);
        String summary = views.activity.getString(R.string.contentCopy_summary, fromLabel, toLabel);
        views.findTextView(R.id.summary).setText(summary);
        // 転送に関する状態の監視を開始
        views.updateSize(CopyProgress.INDETERMINATE);
        // The observer is added before setStatus, so the seeded status already reaches it.
        copyMonitor.addObserver(statusObserver);
        copyMonitor.setStatus(copyIntent.getCopyStatus());
        // チケットを指定してサービスへ結合する
        CopyMonitor.MonitorServiceConnection connection = copyMonitor.connection;
        copyMonitor.logger.debug("bind()");
        // Must come before bind, since onServiceBound reads the ticket to look up the task.
        connection.ticket = copyIntent.ticket;
        connection.bind(copyMonitor.context);
    }

    final class StatusObserver implements Observer {

        @Override
        public final void update(Observable observed, Object data) {
            // Posted to the handler created in onCreate, so view changes run on the thread that
            // created the screen, whatever thread sends the notification.
            uiHandler.post(new Runnable() {

                @Override public final void run() {
                    // unbindAll removes every observer, so a runnable queued just before finishing
                    // returns here.
                    if (copyMonitor.countObservers() <= 0) {
                        return; // 結果表示後は無視する。
                    }
                    // Pulls the current state, because the monitor's notification carries no data.
                    CopyStatus status = copyMonitor.getCurrentStatus();
                    if (status == null) {
                        return;
                    }
                    views.updateSize(status.progress);
                    // The old reference is read before the assignment, so the branch runs only
                    // when the outcome object changes. For example, NONE to SUCCEEDED runs once,
                    // and a repeated SUCCEEDED is skipped.
                    if (lastFailure != (lastFailure = status.failure)) {
                        CopyResult result;
                        switch (status.failure.kind) {
                            case FailureKind.CANCELLED:
                                result = CopyResult.CONFIRMED_CANCEL;
                                showResult(result, titles.cancelled());
                                break;
                            case FailureKind.SUCCEEDED:
                                result = CopyResult.CONFIRMED_END;
                                showResult(result, titles.succeeded());
                                break;
                            case FailureKind.FAILED:
                                // Dropping the old dialog makes showDialog build it again with the
                                // new message.
                                removeDialog(DialogId.ERROR_RESULT.ordinal());
                                // The station provider creates a CancelDialogListener for this id,
                                // hence the cast.
                                CancelDialogListener listener
                                        = (CancelDialogListener)dialogFactory.getStation(DialogId.ERROR_RESULT.ordinal());
                                listener.message = status.failure.message;
                                DialogId.ERROR_RESULT.show(CopyProgressActivity.this);
                                break;
                            default:
                                break;
                        }
                    }
                }

            });
        }

    }

    final class CancelDialogListener extends ErrorDialog {

        @Override public final void onCancel(DialogInterface dialog) {
            // Cancelling or closing the error dialog removes it and ends the screen with the
            // cancel result.
            removeDialog(id.ordinal());
            finishWithResult(CopyResult.CONFIRMED_CANCEL);
        }

    }

    /**
     * 戻るキーを停止キーと同じキーとして利用する。
     */
    @Override public void onBackPressed() {
        // Shows the stop confirmation instead of leaving the screen directly.
        DialogId.CONFIRM_CANCEL.show(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        logger.debug("onCreate()");
        super.onCreate(savedInstanceState);
        // Created here so that posted work runs on the thread calling onCreate.
        uiHandler = new Handler();
        boolean shouldFinish = true;
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_copy);
        ((Button)findViewById(android.R.id.button1))
                .setOnClickListener(new View.OnClickListener() {

                @Override public final void onClick(View source) {
                    DialogId.CONFIRM_CANCEL.show(CopyProgressActivity.this);
                }

            });
        // A null result means the intent has no usable file URI, so shouldFinish stays true.
        CopyIntent copyIntent = CopyIntent.fromIntent(getIntent());
        if(copyIntent != null) {
            shouldFinish = false;
            startMonitoring(copyIntent);
        }
        if(shouldFinish) {
            finishWithResult(CopyResult.DEFAULT);
        }
    }

    @Override protected Dialog onCreateDialog(int id) {
        // Dialogs the base class builds take precedence; otherwise the chain builds the
        // confirmation or error dialog.
        Dialog dialog = super.onCreateDialog(id);
        if(dialog != null) {
            return dialog;
        }
        return dialogFactory.createDialog(id);
    }

    @Override protected void onDestroy() {
        logger.debug("onDestroy()");
        // Also covers destruction without finishWithResult. A second call after it leaves the
        // service alone, since unbind only acts while the bound flag is set.
        copyMonitor.unbindAll();
        super.onDestroy();
    }

    @Override protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        dialogFactory.prepareDialog(id);
    }

}
