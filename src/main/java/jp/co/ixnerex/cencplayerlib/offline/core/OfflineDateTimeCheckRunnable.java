/*
 * Compares the device clock with a server date and stores in the default SharedPreferences whether
 * the user must fix the date and time settings. Every outcome calls
 * StorageUtils.onDateTimeChecked. No connection or no server date counts as needing the fix.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Date;

import jp.co.ixnerex.cencplayerlib.offline.AppResources;

public class OfflineDateTimeCheckRunnable implements Runnable {
    private Context context;

    public OfflineDateTimeCheckRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Date serverDate = null;
        if (StorageUtils.NetworkType.NOT_CONNECTED != StorageUtils.getNetworkType(context)) {
            int retryCount = 0;
            // Makes at most three fetches, each failure followed by a 500 ms sleep, so three
            // failures block the thread for about 1.5 s.
            do {
                serverDate = StorageUtils.fetchServerDate(context);
                if (null != serverDate)
                    break;
                StorageUtils.sleepQuietly(500);
            } while (++retryCount < 3);
        }

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        if (null != serverDate) {
            long curts = new Date().getTime();
            long srvts = serverDate.getTime();
            long diffts = curts - srvts;
            // 900000 ms is 15 minutes. A device 10 minutes ahead gives 600000 and passes; one 20
            // minutes behind gives -1200000 and fails.
            if (-900000 < diffts && diffts < 900000) {
                StorageUtils.onDateTimeChecked();
                editor.putBoolean(context.getString(AppResources.StringIds.pref_key_offline_require_date_and_time_settings), false);
            }
            else {
                StorageUtils.onDateTimeChecked();
                editor.putBoolean(context.getString(AppResources.StringIds.pref_key_offline_require_date_and_time_settings), true);
            }
        }
        else {
            StorageUtils.onDateTimeChecked();
            editor.putBoolean(context.getString(AppResources.StringIds.pref_key_offline_require_date_and_time_settings), true);
        }
        editor.apply();
    }
}
