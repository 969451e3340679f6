/*
 * Shows the download settings screen, backed by the "DownloadMaster" shared preferences file, and
 * restarts the download service through DownloadingReceiver whenever one of those preferences
 * changes while the screen is resumed. Checking the 3G preference is intercepted:
 * Net3gPreferenceListener rejects the change and opens the ALERT_3G dialog, and that dialog's OK
 * button sets the checkbox directly. Dialog ids go first to the superclass and then to dialogHub.
 * When the mobile network check is not skipped and the device reports no mobile network info, the
 * 3G preference is removed from its category.
 */
package jp.co.ixnerex.toaster.download.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.download.provider.DownloadingReceiver;
import jp.co.ixnerex.toaster.download.client.DownloadPreferences;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogStation;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.DialogChain;
import jp.co.ixnerex.toolbox.dialog.DialogSupport.StationProvider;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.activity.lifecycle.TrackedPreferenceActivity;
import jp.co.ixnerex.toolbox.counter.CodedLookup;

/**
 * ダウンロードの設定画面アクティビティ
 */
public class DownloadSettingActivity extends TrackedPreferenceActivity {
    /**
     * code() is the ordinal, so DEFAULT is 0 and ALERT_3G is 1; ids reaching the station provider
     * are turned back into constants through fromIndex.
     */
    static enum DialogId implements CodedLookup.Coded {
        DEFAULT, ALERT_3G;

        static DialogId fromIndex(int index) {
            return CodedLookup.find(values(), index, DEFAULT);
        }

        @Override public final int code() {
            return ordinal();
        }
    }

    private static final String net3gKey = DownloadPreferences.SettingKey.NET_3G.key;

    private final TaggedLogger log = TaggedLogger.tagFor(this);

    /**
     * Held in a field because SharedPreferences keeps registered listeners only weakly. It is
     * registered in onResume and removed in onPause, so it only sees changes made while the screen
     * is resumed. Any key triggers the restart, including the 3G value written by the alert's OK
     * button.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    DownloadingReceiver.startDownloadService(DownloadSettingActivity.this);
                }
    };

    /**
     * Ids other than ALERT_3G, DEFAULT included, get a null station.
     */
    private final DialogChain dialogHub = DialogChain.create(this, new StationProvider() {
        @Override public final DialogStation newStation(int dialogId) {
            switch (DialogId.fromIndex(dialogId)) {
            case ALERT_3G:
                return new AlertDialogStation();
            default:
                return null;
            }
        }
    });

    public static Intent createIntent(Context context) {
        return new Intent(context, DownloadSettingActivity.class);
    }


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.master_title);

        // setSharedPreferencesName must come before addPreferencesFromResource so the inflated
        // preferences read and write the DownloadMaster file.
        DownloadPreferences.Initializer.initialize(this);
        getPreferenceManager().setSharedPreferencesName("DownloadMaster");
        addPreferencesFromResource(R.xml.downman_master_pref);
        Preference prefNet3G = findPreference(net3gKey);
        // The listener can veto a change to this checkbox, so checking it never takes effect
        // directly.
        prefNet3G.setOnPreferenceChangeListener(new Net3gPreferenceListener());

        if (!DownloadPreferences.load(this).skipsMobileNetworkCheck()) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // A null result for TYPE_MOBILE means the device reports no mobile network, so the 3G
            // option is hidden. A non-null result is only logged, whether it is available or not.
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni != null) {
                log.debug("NetworkInfo: isAvailable=" + ni.isAvailable());
            } else {
                log.debug("NetworkInfo: is null ");
                PreferenceGroup prefCategory =
                        (PreferenceGroup) findPreference(getString(R.string.preference_key_category_download));
                prefCategory.removePreference(prefNet3G);
            }
        }
    }

    @Override public Dialog onCreateDialog(int dialogId) {
        // The superclass gets the first chance at every id, and dialogHub only sees ids for which
        // it returns null.
        Dialog dlg = super.onCreateDialog(dialogId);
        if (dlg != null) {
            return dlg;
        }
        return dialogHub.createDialog(dialogId);
    }

    @Override protected void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(prefChangeListener);
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(prefChangeListener);
    }

    final class AlertDialogStation implements DialogInterface.OnClickListener, DialogStation {
        @Override public final Dialog createDialog(Context context) {
            return new AlertDialog.Builder(context)
            .setNegativeButton(R.string.cancel, this)
            .setPositiveButton(R.string.ok, this)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle(R.string.master_net3g)
            .setMessage(R.string.master_net3g_alert)
            .create();
        }

        @Override public final void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // setChecked persists the new value without calling the change listener, so
                // Net3gPreferenceListener does not reopen this dialog. Cancel leaves the box
                // unchecked.
                CheckBoxPreference pref = (CheckBoxPreference) findPreference(net3gKey);
                pref.setChecked(true);
            }
        }
    }

    final class Net3gPreferenceListener implements Preference.OnPreferenceChangeListener {
        @Override public final boolean onPreferenceChange(Preference preference, Object newValue) {
            boolean value = (Boolean) newValue;
            if (!value) {
                return true; // チェックを外すだけの場合は処理しない
            }
            // Returning false keeps the box unchecked; it becomes checked only through the OK
            // button of the ALERT_3G dialog.
            showDialog(DialogId.ALERT_3G.ordinal());
            return false;
        }
    }
}
