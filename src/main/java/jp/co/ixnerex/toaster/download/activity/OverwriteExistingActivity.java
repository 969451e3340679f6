/*
 * Asks the user whether to overwrite the file named by the launching Intent's data URI, and
 * reports the answer to the caller as RESULT_OK or RESULT_FIRST_USER. Each onStart shows dialog
 * 12, built by OverwriteDialogStation. Its overwrite button deletes an existing file and then
 * finishes, while cancel, back and dismissal finish with false. If deletion fails, dialog 13 from
 * FailedDeleteDialogStation is shown, and every way out of it finishes with false. Dialog creation
 * goes through DialogHubSupport to the lazily built dialogHub, and both messages take the file's
 * directory and name from formatMessage, which reads them through getTargetFile.
 */
package jp.co.ixnerex.toaster.download.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import java.io.File;
import java.net.URI;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogHub;
import jp.co.ixnerex.toolbox.fragment.DialogHubOwner;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogChain;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.StationProvider;
import jp.co.ixnerex.toolbox.dialog.DialogSupport;
import jp.co.ixnerex.toolbox.fragment.DialogHubSupport;
import jp.co.ixnerex.toolbox.intent.DialogListeners;
import jp.co.ixnerex.toolbox.analytics.ActivityTrackingHelper;
import jp.co.ixnerex.toolbox.analytics.ActivityCallbacks;

import scala.ac;
import scala.ad;
import scala.ae;
import scala.ai;
import scala.aj;
import scala.as;
import scala.ay;
import scala.collection.c.bj;
import scala.e.w;
import scala.e.x;

/**
 * 既存のファイルを上書きするかの問い合わせ Activity
 */
public class OverwriteExistingActivity extends Activity implements DialogHubOwner,
        DialogSupport.DialogHubOwner, ActivityCallbacks {
    /**
     * 上書きチェックを行うためのダイアログ
     */
    public final class OverwriteDialogStation implements DialogStation {
        /**
         * Used by both the cancel listener and the negative button, so dismissing the dialog
         * counts as declining.
         */
        public final void cancel() {
            finishWithResult(false);
        }

        @Override
        public final Dialog createDialog(Context context) {
            return new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.overwriteExisting_windowTitle)
                    .setMessage(
                            formatMessage(R.string.overwriteExisting_message))
                    .setCancelable(true)
                    .setOnCancelListener(
                            DialogListeners.cancelListener(new scala.e.d() {
                                @Override
                                public final Object apply() {
                                    apply$mcV$sp();
                                    return w.a;
                                }

                                @Override
                                public final void apply$mcV$sp() {
                                    cancel();
                                }
                            }))
                    .setNegativeButton(
                            R.string.cancel,
                            DialogListeners
                                    .clickListenerOf(new scala.e.d() {
                                        @Override
                                        public final Object apply() {
                                            apply$mcV$sp();
                                            return w.a;
                                        }

                                        @Override
                                        public final void apply$mcV$sp() {
                                            cancel();
                                        }
                                    }))
                    .setPositiveButton(
                            R.string.overwriteExisting_overwriteButton,
                            DialogListeners
                                    .clickListenerOf(new scala.e.d() {
                                        @Override
                                        public final Object apply() {
                                            apply$mcV$sp();
                                            return w.a;
                                        }

                                        @Override
                                        public final void apply$mcV$sp() {
                                            // When getTargetFile gives ac.MODULE$, result is the
                                            // same as after a successful delete, because there is
                                            // no file to remove.
                                            ad<File> targetFile = getTargetFile();
                                            ad result;
                                            if (ac.MODULE$.equals(targetFile)) {
                                                result = new as<>(Boolean.TRUE);
                                            } else {
                                                File file = (File) ((as) targetFile).a;
                                                // A file that does not exist is not deleted and
                                                // counts as success. Only a failed delete of an
                                                // existing file opens dialog 13 and sets result to
                                                // ac.MODULE$ instead of an as holding TRUE.
                                                if (file.exists() && !file.delete()) {
                                                    showDialog(failedDeleteDialogId);
                                                    result = ac.MODULE$;
                                                } else {
                                                    result = new as<>(Boolean.TRUE);
                                                }
                                            }
                                            // The callback passes its argument through x.a into
                                            // finishWithResult. After a delete failure, the
                                            // failure dialog's own button finishes with false
                                            // later.
                                            result.g(new scala.e.f() {
                                                @Override
                                                public final Object apply(Object arg) {
                                                    finishWithResult(x.a(arg));
                                                    return w.a;
                                                }
                                            });
                                        }
                                    })).create();
        }
    }

    /**
     * ファイルの削除エラーでダイアログを表示
     */
    public final class FailedDeleteDialogStation implements DialogStation {
        /**
         * Both the cancel listener and the OK button report false to the caller.
         */
        public final void cancel() {
            finishWithResult(false);
        }

        @Override
        public final Dialog createDialog(Context context) {
            return new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.overwriteExisting_failedToDelete_title)
                    .setMessage(
                            formatMessage(R.string.overwriteExisting_failedToDelete_message))
                    .setCancelable(true)
                    .setOnCancelListener(
                            DialogListeners.cancelListener(new scala.e.d() {
                                @Override
                                public final Object apply() {
                                    apply$mcV$sp();
                                    return w.a;
                                }

                                @Override
                                public final void apply$mcV$sp() {
                                    cancel();
                                }
                            }))
                    .setNegativeButton(
                            R.string.ok,
                            DialogListeners
                                    .clickListenerOf(new scala.e.d() {
                                        @Override
                                        public final Object apply() {
                                            apply$mcV$sp();
                                            return w.a;
                                        }

                                        @Override
                                        public final void apply$mcV$sp() {
                                            cancel();
                                        }
                                    })).create();
        }
    }

    /**
     * failedDeleteDialogId is 12 + 1 = 13, and the provider in createDialogHub answers only these
     * two ids, returning null for every other id.
     */
    final int overwriteDialogId = 12;
    final int failedDeleteDialogId = overwriteDialogId + 1;

    private DialogChain dialogHub;
    /**
     * Volatile so getDialogHub can test it without locking. It is written after dialogHub is
     * assigned, so a thread that reads true also sees the assigned chain.
     */
    private volatile boolean dialogHubReady;

    private DialogChain createDialogHub() {
        synchronized (this) {
            // Checked again under the lock so that two threads passing getDialogHub's unlocked
            // check build only one chain.
            if (!dialogHubReady) {
                dialogHub = DialogChain.create(this, new StationProvider() {
                    @Override
                    public final DialogStation newStation(int dialogId) {
                        if (overwriteDialogId == dialogId) {
                            return new OverwriteDialogStation();
                        } else if (failedDeleteDialogId == dialogId) {
                            return new FailedDeleteDialogStation();
                        } else {
                            return null;
                        }
                    }
                });
                dialogHubReady = true;
            }
            return dialogHub;
        }
    }

    /**
     * ダイアログ表示用のメッセージをつくる
     *
     * @param msgId メッセージ ID
     * @return フォーマットされたメッセージ
     */
    public final String formatMessage(int msgId) {
        // The first callback builds the pair from a string made of file.getParent() and "/" and
        // from file.getName(). The second callback gives an empty string for both parts. The two
        // parts, read back through a() and b(), become the directory and file-name format
        // arguments of the message, in that order.
        ay filePair = (ay) getTargetFile().a(new scala.e.f() {
            @Override
            public final Object apply(Object arg) {
                File file = (File) arg;
                return ai.d.a(aj.c(new bj().f(file.getParent()).f("/").toString()),
                        file.getName());
            }
        }).a(new scala.e.a_2() {
            @Override
            public final Object apply() {
                return ai.d.a(aj.c(""), "");
            }
        });
        String path = (String) filePair.a();
        String file = (String) filePair.b();
        return getString(msgId, path, file);
    }

    /**
     * このアクティビティを終了させる. 上書きチェックの
     * 結果を呼び出し元に返す.
     *
     * @param success 上書きチェックの結果.
     */
    public final void finishWithResult(boolean success) {
        // RESULT_OK is -1 and RESULT_FIRST_USER is 1, so callers can tell a refusal apart from
        // RESULT_CANCELED (0).
        int result = success ? RESULT_OK : RESULT_FIRST_USER;
        setResult(result);
        finish();
    }

    /**
     * 存在チェックを行う対象のファイルをとりだす.
     *
     * @return インテントに含まれたファイル.
     */
    public final ad<File> getTargetFile() {
        // The data URI's string is parsed by java.net.URI, which throws the checked
        // URISyntaxException when it is malformed. File(URI) throws IllegalArgumentException
        // unless the URI is an absolute, hierarchical file: URI. Either exception propagates out
        // of getTargetFile.
        return ae.a(getIntent()).b(new scala.e.f() {
            @Override
            public final Object apply(Object arg) {
                Intent intent = (Intent) arg;
                return ae.a(intent.getData()).a(new scala.e.f() {
                    @Override
                    public final Object apply(Object arg) {
                        try {
                            Uri uri = (Uri) arg;
                            java.net.URI uri_ = new URI(uri.toString());
                            return new File(uri_);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }

                    // 検査例外を宣言せずにそのまま投げ直す
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
            }
        });
    }

    /**
     * This class's onStart and onStop overrides don't call their superclass versions, so these two
     * methods are this class's only calls to Activity.onStart and Activity.onStop.
     */
    @Override
    public final void onActivityStart() {
        super.onStart();
    }

    @Override
    public final void onActivityStop() {
        super.onStop();
    }

    @Override
    public DialogHub getDialogHub() {
        // Unlocked fast path once createDialogHub has run.
        if (dialogHubReady) {
            return dialogHub;
        } else {
            return createDialogHub();
        }
    }

    /**
     * These two accessors expose the Activity implementations of onCreateDialog and
     * onPrepareDialog, which this class's own overrides replace with calls into DialogHubSupport.
     */
    @Override
    public Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onBackPressed() {
        // Back reports a refusal (RESULT_FIRST_USER) rather than finishing the way the default
        // handler does.
        finishWithResult(false);
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No content view is set; the activity only hosts its dialogs, so the title bar is
        // dropped.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return;
    }

    /**
     * ダイアログを生成.
     *
     * @param id ダイアログ ID.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        // DialogHubSupport receives this activity as the owner, and getDialogHub builds the chain
        // on first use.
        return DialogHubSupport.createDialog(this, id);
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        DialogHubSupport.prepareDialog(this, id, dialog);
    }

    @Override
    public void onStart() {
        ActivityTrackingHelper.start(this);
        // The overwrite question is requested on every start; nothing else in this class opens
        // dialog 12.
        showDialog(overwriteDialogId);
        return;
    }

    @Override
    public void onStop() {
        ActivityTrackingHelper.stop(this);
        return;
    }
}
