package jp.co.ixnerex.toaster.download.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.download.provider.DownloadContract.Downloads.DownloadColumn;

/**
 * Asks about a download too large for the mobile network. Its data is the row's uri, and the extra
 * "isWifiRequired" tells whether the row must wait for Wi-Fi or may be started now, which sets its
 * bypass_size_limit.
 */
public class SizeLimitActivity extends Activity
        implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    private Uri row;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        row = getIntent().getData();
        final AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(R.string.download_size_limit_title);
        if (getIntent().getBooleanExtra("isWifiRequired", false)) {
            builder.setMessage(R.string.download_size_limit_wifi_required)
                    .setPositiveButton(R.string.ok, null);
        } else {
            builder.setMessage(R.string.download_size_limit_recommended)
                    .setPositiveButton(R.string.download_size_limit_start_now, this)
                    .setNegativeButton(R.string.download_size_limit_queue, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final ContentValues values = new ContentValues();
        values.put(DownloadColumn.BYPASS_RECOMMENDED_SIZE_LIMIT.toString(), true);
        getContentResolver().update(row, values, null, null);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }
}
