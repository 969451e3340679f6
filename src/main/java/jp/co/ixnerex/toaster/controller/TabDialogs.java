/*
 * Ties activity dialogs to tabs. DialogId's ordinals are the dialog ids passed to the activity's
 * showDialog and removeDialog. TabDialogHub, found on a DialogHubOwner, builds stations for those
 * ids. When the tab changes, it removes every dialog whose id the hub does not support, so those
 * dialogs are rebuilt on their next show.
 */
package jp.co.ixnerex.toaster.controller;

import android.app.Activity;
import android.content.Context;
import android.widget.TabHost;

import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogHub;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogChain;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogHubOwner;
import jp.co.ixnerex.toolbox.counter.CodedLookup;

public final class TabDialogs {

    public static final class TabDialogHub extends DialogChain implements TabHost.OnTabChangeListener {
            public TabDialogHub(Context context) {
                super(context);
            }

            /**
             * Returns null unless the argument is a DialogHubOwner whose hub is a TabDialogHub.
             */
            public static TabDialogHub from(Object objects) {
                TabDialogHub dialogHub = null;
                if (objects instanceof DialogHubOwner) {
                    DialogHub handler = ((DialogHubOwner)objects).getDialogHub();
                    if (handler instanceof TabDialogHub) {
                        dialogHub = (TabDialogHub) handler;
                    }
                }
                return dialogHub;
            }

            // Drops every dialog that is not kept across tab changes
            @Override
            public void onTabChanged(String tabId) {
                // The hub's context must be an Activity, or this cast throws ClassCastException.
                Activity activity = (Activity) context;

                for (DialogId dialogId : DialogId.values()) {
                    // Uses the ordinal, the same id that DialogId.show and dismiss use.
                    final int key = dialogId.ordinal();
                    if (!supports(key)) {
                        activity.removeDialog(key);
                    }
                }
            }

    }


    /**
     * Ordinals are the dialog ids, so inserting a constant renumbers every later dialog.
     */
    public enum DialogId implements CodedLookup.Coded {
	DEFAULT,

        BASIC_AUTH,

        LIBRARY_CONTEXT_MENU,

        DOWNLOAD_CONTEXT_MENU,

        DOWNLOAD_PAUSED_WIFI,

        NO_NETWORK_CONNECTION,

        DLS_OK,
        DLS_NO_STORAGE,
        DLS_MKDIR_FAIL,
        DLS_CONTENT_URI_FAIL,
        DLS_CONTENT_INVALID_FORMAT,
        DLS_CONTENT_EXISTS,
        DLS_CONTENT_DOWNLOADING,
        SUPPORT_SCREEN_MAXIMUM_DP,

        DLS_FILE_OVER_SIZE,
        DLS_ALERT_SIZE,
        ;

        public static DialogId fromOrdinal(int ordinal) {
            return CodedLookup.find(values(), ordinal, DEFAULT);
        }

	@Override
	public int code() {
           return ordinal();
	}

        /**
         * Asks the target's TabDialogHub for the station under this ordinal; call prepare first so
         * the station exists.
         */
        public DialogStation findBuilder(Object target) {
            return TabDialogHub.from(target).getStation(ordinal());
        }

        /**
         * Makes the target's TabDialogHub create and keep the station, so findBuilder returns it.
         */
        public void prepare(Activity target) {
            TabDialogHub.from(target).prepareDialog(ordinal());
        }

        public void show(Activity target) {
            target.showDialog(ordinal());
        }

        /**
         * removeDialog rather than dismiss, so the activity forgets the dialog and builds it again
         * on the next show.
         */
        public void dismiss(Activity target) {
            target.removeDialog(ordinal());
        }



    }

}
