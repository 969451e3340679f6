/*
 * Builds the dialog shown for content that already exists as a file. createDialog stores the
 * file's absolute path in the dialog's pendingPath, derives the title from that path, and adds a
 * close button and a play button that opens the path in the library screen. The dialog saves only
 * the path under pathKey. On restore it reads the path back and recomputes the title, so
 * pendingPath is the state shared by the title, the play action and save/restore.
 */
package jp.co.ixnerex.toaster.download.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import java.io.File;

import jp.co.ixnerex.drm.android.rights.RightsSourceFactory;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.content.ContentModule;
import jp.co.ixnerex.toaster.content.ContentTitle;
import jp.co.ixnerex.toaster.controller.MainIntents;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.intent.DialogListeners;

import scala.ad;
import scala.ae;
import scala.ar;
import scala.e.w;

/**
 * 既存コンテンツとの衝突ダイアログの生成。
 */
public final class ContentExistsDialogFactory implements DialogStation {

    /** 衝突ファイル */
    public File file;

    @Override
    public Dialog createDialog(final Context context) {
        final ContentExistsAlertDialog dialog = new ContentExistsAlertDialog(context);
        // The callback turns the File into its absolute path. The path is taken from file only
        // here, so file must be assigned before createDialog runs.
        dialog.pendingPath = ae.a(file).a(
                new scala.e.f() {
                    @Override
                    public Object apply(final Object o) {
                        return ((File) o).getAbsolutePath();
                    }
                });

        // Icon resource 0 leaves the dialog with no icon.
        dialog.setIcon(0);
        dialog.setTitle(dialog.titleFor(dialog.pendingPath));
        // The message reuses the fallback title text, so when no content title is found the title
        // and the message read the same.
        dialog.setMessage(dialog.context.getString(R.string.error_browser_already_exists));

        dialog.setCancelable(true);
        // Close passes no listener, so pressing it just dismisses the dialog.
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, dialog.context.getString(R.string.close),
                (DialogInterface.OnClickListener) null);

        dialog.setButton(AlertDialog.BUTTON_POSITIVE, dialog.context.getString(R.string.play),
                DialogListeners
                .clickListenerOf(new scala.e.d() {
                    @Override
                    public Object apply() {
                        // Both entry points run the same launch: apply delegates to apply$mcV$sp
                        // and then returns w.a as its result.
                        apply$mcV$sp();
                        return w.a;
                    }

                    @Override
                    public void apply$mcV$sp() {
                        // pendingPath is read when the button is pressed, not when it is built, so
                        // after a restore the play button opens the restored path.
                        dialog.pendingPath.g(new scala.e.f() {
                            @Override
                            public Object apply(final Object o) {
                                final String path = (String) o;
                                new MainIntents.IntentLauncher(
                                        dialog.context).startLibrary(path);
                                return w.a;
                            }
                        });
                    }
                }));
        return dialog;
    }

    /**
     * DLS_CONTENT_EXISTS 用ダイアログ。
     */
    public static final class ContentExistsAlertDialog extends AlertDialog {

        /**
         * Path of the existing file. createDialog sets it and onRestoreInstanceState replaces it;
         * the title lookup, the play button and onSaveInstanceState read it.
         */
        ad<String> pendingPath;

        public final Context context;

        final String pathKey;

        public ContentExistsAlertDialog(final Context context) {
            super(context);
            this.context = context;
            // Bundle key that holds the path across an instance-state save and restore; saving and
            // restoring must use the same key.
            this.pathKey = "Station_DLS_CONTENT_EXISTS/path";
        }

        /** パスに対応するコンテンツのタイトル。取得できなければ既存エラーの文言。 */
        final String titleFor(final ad<String> pendingPath) {
            // The callback opens the path through a fresh RightsSourceFactory source. ContentTitle
            // pairs that with ContentModule's downloader, and getTitleFlow resolves the title text
            // from the context's resources.
            return (String) new ContentTitle(pendingPath.b(new scala.e.f() {
                @Override
                public Object apply(final Object o) {
                    final String path = (String) o;
                    return ae.a(RightsSourceFactory.create().open(path));
                }
            }), ContentModule.getDownloader())
                        .getTitleFlow(context.getResources())
                        .a(new scala.e.a_2() {
                            @Override
                            public Object apply() {
                                return context
                                    .getString(R.string.error_browser_already_exists);
                            }
                        });
        }

        @Override
        public Bundle onSaveInstanceState() {
            final Bundle bundle = super.onSaveInstanceState();
            // The path is added to the bundle the base class built, so the base state and the path
            // travel together.
            pendingPath
                .g(new SaveTitleAction(bundle));
            return bundle;
        }

        /**
         * Writes the string it receives, here the pending path, under pathKey in the bundle given
         * at construction.
         */
        final class SaveTitleAction extends scala.e.f implements ar {

            private final Bundle outState;

            public SaveTitleAction(final Bundle outState) {
                this.outState = outState;
            }

            @Override
            public Object apply(final Object o) {
                final String title = (String) o;
                outState.putString(pathKey, title);
                return w.a;
            }
        }

        @Override
        public void onRestoreInstanceState(final Bundle state) {
            super.onRestoreInstanceState(state);
            // Only the path was saved, so pendingPath is rebuilt from the bundle first and the
            // title is then recomputed from it.
            pendingPath = ae
                .a(state.getString(pathKey));
            setTitle(titleFor(pendingPath));
        }
    }
}
