/*
 * Maps rights-acquisition failures reported through AcquisitionListener to reactions on one
 * Activity. Most cases show a managed dialog by numeric id, which the Activity's onCreateDialog
 * must handle. Invalid URIs, unsupported schemes and unexpected errors finish the Activity
 * instead. onFileNotFound and onHttpError are not final, so subclasses may replace those dialogs.
 */
package jp.co.ixnerex.drm.android.player;

import android.app.Activity;
import android.util.Log;

import java.io.FileNotFoundException;

import jp.co.ixnerex.drm.android.rights.DrmClientFactory.AcquisitionListener;
import jp.co.ixnerex.drm.android.rights.error.DcfHeaderException;
import jp.co.ixnerex.drm.android.rights.error.ErrorResponseException;
import jp.co.ixnerex.toolbox.net.Connectivity;

/**
 * エラー取り扱いクラスです。
 *
 */
public class ErrorHandler implements AcquisitionListener {

    public final Activity activity;

    /**
     * インスタンスを生成します。
     * @param activity ダイアログを表示するアクティビティ
     */
    public ErrorHandler(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAcquireRightsFailed() {
        this.activity.showDialog(4321002);
    }

    @Override
    public void onFileNotFound(final FileNotFoundException exception) {
        this.activity.showDialog(4321015);
    }

    @Override
    public final void onOtherError(final Exception error) {
        // Unexpected errors are logged with their stack trace and end the screen without a dialog.
        Log.e("WsdBasicErrorListener", "OnErrorListener.onDefault()", error);
        this.activity.finish();
    }

    @Override
    public void onHttpError(final ErrorResponseException error) {
        this.activity.showDialog(4321023);
    }

    @Override
    public final void onDcfHeaderError(final DcfHeaderException error) {
        // Example: a "file" or null scheme gives 4321011, "https" with a network gives 4321012,
        // and "http" while offline gives 4321021.
        final String scheme = error.uri.getScheme();
        final boolean http = "http".equals(scheme) || "https".equals(scheme);
        final int msgId = !http ? 4321011
                : Connectivity.isConnected(this.activity.getApplicationContext())
                    ? 4321012 : 4321021;
        this.activity.showDialog(msgId);
    }

    @Override
    public final void onInvalidUri() {
        this.activity.finish();
    }

    @Override
    public final void onUnsupportedScheme() {
        this.activity.finish();
    }

    @Override
    public final void onHdmiForbidden() {
        // When hosted by PlayerActivity, playback is paused before the dialog, so video does not
        // keep running behind it.
        if (this.activity instanceof PlayerActivity) {
            ((PlayerActivity) this.activity).getPlayerView()
                    .getMediaPlayerControl().pause();
        }
        this.activity.showDialog(4321031);
    }
}
