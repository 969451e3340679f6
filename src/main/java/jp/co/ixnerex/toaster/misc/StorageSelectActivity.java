/*
 * Shows a dialog for picking one stored path and finishes with RESULT_OK when an entry is
 * selected, or RESULT_CANCELED otherwise. Each onResume removes and re-shows dialog stationId. The
 * dialog hub is built lazily with a StationProvider, whose newStation maps that id to a
 * StationDialogStation; it builds the AlertDialog from a new PathCache. A row click saves that
 * entry, and cancel or Close report whether anything is selected to ResultCallback2, which
 * finishes the activity.
 */
package jp.co.ixnerex.toaster.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.PathCache;
import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toolbox.dialog.ResultCodes;
import jp.co.ixnerex.toolbox.dialog.DialogSupport;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogHub;
import jp.co.ixnerex.toolbox.fragment.DialogHubOwner;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogChain;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.analytics.ActivityCallbacks;
import jp.co.ixnerex.toolbox.analytics.ActivityTrackingHelper;
import jp.co.ixnerex.toolbox.fragment.DialogHubSupport;
import jp.co.ixnerex.toolbox.intent.ClickAdapter;
import jp.co.ixnerex.toolbox.intent.DialogListeners;

import scala.ad;
import scala.aj;
import scala.ar;
import scala.collection.bl;
import scala.collection.cm;
import scala.e.w;
import scala.e.x;

public class StorageSelectActivity extends Activity
        implements DialogHubOwner, DialogSupport.DialogHubOwner, ActivityCallbacks {

    /**
     * Shares one PathCache among the cancel, close and row-click handlers of a single dialog, so
     * the result check sees an entry saved by a click.
     */
    public static final class ItemSelection {
        final PathCache items;

        public ItemSelection(final PathCache items) {
            this.items = items;
        }

        /**
         * 選択中の項目があるかを判定する<br>
         * <br>
         * 判定した結果を {@literal callback} で渡します。<br>
         *
         * @param callback 判定結果を受け取るコールバック
         */
        public final void checkHasItems(final scala.n callback) {
            // An index of 0 or more counts as selected; a negative index such as -1 gives false.
            callback.apply(items.findEntryIndex() >= 0);
        }
    }

    public static final class StationProvider implements DialogSupport.StationProvider {
        final int stationId;
        public final Activity activity;

        public StationProvider(final Activity activity) {
            this.activity = activity;
            // The only dialog id StationMatcher accepts, and the id onResume removes and shows.
            this.stationId = 123;
        }

        @Override
        public final DialogStation newStation(final int id) {
            // For stationId, StationMatcher yields a new StationDialogStation; for other ids, the
            // lifted lookup is resolved with aj.MODULE$.d.
            return (DialogStation) ((ad) new StationMatcher(this).lift().apply(id)).a(aj.MODULE$.d);
        }

        public final class StationDialogStation implements DialogStation {

            public StationDialogStation() {
            }

            /**
             * ダイアログを作成する<br>
             *
             * @param context ダイアログを作成するのに使用するコンテキスト
             * @return 作成したダイアログ
             */
            @Override
            public final Dialog createDialog(final Context context) {
                // A new PathCache and ItemSelection for every dialog built; the three handlers
                // below share this one instance.
                final ItemSelection selection = new ItemSelection(new PathCache(context));
                final ResultCallback2 callback = new ResultCallback2();

                // Both ways out, cancel (such as the back key while the dialog shows) and the
                // Close button, run checkHasItems and finish through ResultCallback2. Leaving
                // after a row was saved therefore gives RESULT_OK.
                final AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(R.string.storage_select_title)
                        .setCancelable(true)
                        .setOnCancelListener(DialogListeners.cancelListener(new CancelAction(selection,
                                callback)))
                        .setNegativeButton(
                                R.string.close,
                                DialogListeners.clickListenerOf(new CloseAction(selection,
                                        callback)));
                if (selection.items.isEmpty()) {
                    builder.setMessage(R.string.storage_select_no_item);
                } else {
                    final PathCache items = selection.items;
                    // Each label is an entry's path from ItemLabelFunction, collected into the
                    // CharSequence array that setSingleChoiceItems takes.
                    final CharSequence[] labels = (CharSequence[]) ((cm) items.getEntries()
                            .b(new ItemLabelFunction(), bl.MODULE$.a()))
                            .toArray(scala.d.f.MODULE$.a(CharSequence.class));
                    // findEntryIndex pre-checks the saved row, and -1 checks none. A row click
                    // does not dismiss the dialog; it only saves through SelectItemHandler.
                    builder.setSingleChoiceItems(
                            labels,
                            selection.items.findEntryIndex(),
                            DialogListeners.clickListener(new ClickAdapter(new SelectItemHandler(selection))));
                }
                return builder.create();
            }

            /** 選択の有無に応じた結果でアクティビティを終了する */
            private final class ResultCallback2 extends scala.e.f
                    implements ar {
                @Override
                public Object apply(final Object value) {
                    return _apply(x.a(value));
                }

                private w _apply(final boolean it) {
                    ResultCodes.finishWithResult(activity, it ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                    return w.a;
                }
            }
        }
    }

    // bit 1: stationProvider, bit 2: dialogHub
    private volatile byte initFlags;
    private StationProvider stationProvider;
    private DialogChain dialogHub;

    /**
     * Double-checked under the activity lock. The field is written before its bit is set, and
     * initFlags is volatile, so a reader that sees the bit without locking also sees the field.
     */
    private StationProvider initStationProvider() {
        synchronized (this) {
            if ((byte) (initFlags & 1) == 0) {
                stationProvider = new StationProvider(this);
                initFlags = (byte) (initFlags | 1);
            }
        }
        return stationProvider;
    }

    /**
     * Calls getStationProvider inside the lock, so the provider is created first when needed; Java
     * locks are reentrant, so nesting initStationProvider's block is allowed.
     */
    private DialogChain initDialogHub() {
        synchronized (this) {
            if ((byte) (initFlags & 2) == 0) {
                dialogHub = DialogChain.create(this, getStationProvider());
                initFlags = (byte) (initFlags | 2);
            }
        }
        return dialogHub;
    }

    private StationProvider getStationProvider() {
        if ((byte) (initFlags & 1) == 0) {
            return initStationProvider();
        } else {
            return this.stationProvider;
        }
    }

    /**
     * onStart and onStop here call the tracking helper instead of super. These two methods are the
     * only code in this class that reaches Activity's onStart and onStop, which Android requires.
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
        if ((byte) (initFlags & 2) == 0) {
            return initDialogHub();
        } else {
            return dialogHub;
        }
    }

    /**
     * Exposes Activity's own dialog creation, which the onCreateDialog override here does not
     * call.
     */
    @Override
    public Dialog jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onCreateDialog(final int id) {
        return super.onCreateDialog(id);
    }

    @Override
    public void jp$co$ixnerex$toolbox$scala$app$DialogHubOwnerActivity$$super$onPrepareDialog(final int id,
            final Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public void onBackPressed() {
        // Finishes as cancelled without checking for a selected entry, unlike the dialog's cancel
        // and Close paths, and does not call super.onBackPressed.
        ResultCodes.finishWithResult(this, Activity.RESULT_CANCELED);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // SourceLoader.initDrm runs before super.onCreate. requestWindowFeature must come before
        // any content view is set, and this class never sets one.
        SourceLoader.initDrm(this);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public Dialog onCreateDialog(final int id) {
        return DialogHubSupport.createDialog(this, id);
    }

    @Override
    public void onPrepareDialog(final int id, final Dialog dialog) {
        DialogHubSupport.prepareDialog(this, id, dialog);
    }

    @Override
    public void onResume() {
        // removeDialog drops the managed dialog kept from the last showDialog. showDialog then
        // makes onCreateDialog build a new one, with a new PathCache, on every resume.
        super.onResume();
        StationProvider stationProvider = getStationProvider();
        stationProvider.activity.removeDialog(stationProvider.stationId);
        stationProvider.activity.showDialog(stationProvider.stationId);
    }

    @Override
    public void onStart() {
        // Does not call super.onStart; see onActivityStart.
        ActivityTrackingHelper.start(this);
    }

    @Override
    public void onStop() {
        ActivityTrackingHelper.stop(this);
    }
}
