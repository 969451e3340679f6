/*
 * Builds the activity's dialogs from numeric dialog ids. createDialog maps each known id to a
 * title and message resource pair, or to a spinner WaitingDialog, and createErrorDialog does the
 * same for two ids while appending caller-supplied detail to the message. Every alert built here
 * finishes the activity when its OK button is pressed or it is cancelled.
 */
package jp.co.ixnerex.drm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import jp.co.ixnerex.drm.res.ResourceIds.Strings;

/**
 * Wrapping the activity lets the factory itself serve as the Context for the alert builder and
 * WaitingDialog.
 */
public final class DialogFactory extends ContextWrapper {
    private final Activity activity;

    public DialogFactory(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The message is resolved to text here while the title stays a resource id for the builder.
     */
    private Dialog createDialogFromRes(int titleId, int messageId) {
        return buildDialog(titleId, activity.getString(messageId));
    }

    /**
     * Cancelling with back also finishes the activity, so the user cannot return to the screen
     * behind the alert.
     */
    private DialogInterface.OnCancelListener cancelListener() {
        return new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialog) {
                activity.finish();
            }
        };
    }

    private Dialog buildDialog(int titleId, String message) {
        return new AlertDialog.Builder(this)
        .setTitle(titleId)
        .setMessage(message)
        .setOnCancelListener(this.cancelListener())
        .setPositiveButton(android.R.string.ok, this.okListener())
        .create();
    }

    private DialogInterface.OnClickListener okListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                activity.finish();
            }
        };
    }

    /**
     * Returns null for any id not listed. Some ids share texts: 4321011 and 4321012 show the same
     * load failure message under a file or a network title.
     */
    public final Dialog createDialog(int which) {
        switch (which) {
        case 4321011:
            return createDialogFromRes(
                    Strings.wsdrm_typical_alert_titleFile,
                    Strings.wsdrm_typical_alert_loadMetaFailed);
        case 4321012:
            return createDialogFromRes(
                    Strings.wsdrm_typical_alert_titleNet,
                    Strings.wsdrm_typical_alert_loadMetaFailed);
        case 4321021:
            return createDialogFromRes(
                    Strings.wsdrm_typical_alert_noNetConnectionTitle,
                    Strings.wsdrm_typical_alert_noNetConnectionMsg);
        case 4321002:
            return createDialogFromRes(
                    Strings.wsdrm_typical_alert_aquireLicenseFailureTitle,
                    Strings.wsdrm_typical_alert_aquireLicenseFailureMsg);
        case 4321031:
            return createDialogFromRes(
                    Strings.wsdrm_typical_alert_hdmiOutputForbiddenTitle,
                    Strings.wsdrm_typical_alert_hdmiOutputForbiddenMsg);
        case 4321015:
            return createDialogFromRes(
                    Strings.wsdrm_typical_alert_titleFile,
                    Strings.wsdrm_typical_alert_fileNotFound);
        case 4321022:
            return createDialogFromRes(
                    Strings.wsdrm_typical_alert_titleNet,
                    Strings.wsdrm_typical_alert_netErrOccurred);
        case 4321023:
            return createDialogFromRes(
                    Strings.wsdrm_typical_alert_titleNet,
                    Strings.wsdrm_typical_alert_httpStatusCode);
        case 4321001:
            // The factory is passed as both the owning factory and the context of the progress
            // dialog.
            return new WaitingDialog(this, this);

        default:
            return null;
        }
    }

    /**
     * Only the file-not-found and HTTP status ids accept detail, and any other id returns null.
     * errorInfo is concatenated right after the resource text with no separator, so any spacing
     * must come from the string resource or from errorInfo itself.
     */
    public final Dialog createErrorDialog(int errorId, String errorInfo) {
        String message;
        int titleId;
        switch (errorId) {
        case 4321015:
            message = activity.getString(Strings.wsdrm_typical_alert_fileNotFound) + errorInfo;
            titleId = Strings.wsdrm_typical_alert_titleFile;
            break;
        case 4321023:
            message = activity.getString(Strings.wsdrm_typical_alert_httpStatusCode) + errorInfo;
            titleId = Strings.wsdrm_typical_alert_titleNet;
            break;
        default:
            return null;
        }
        return buildDialog(titleId, message);
    }

}
