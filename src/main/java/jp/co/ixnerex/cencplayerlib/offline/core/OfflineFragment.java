/*
 * A headless fragment that turns player intents and offline-service broadcasts into dialogs,
 * service starts, license loads and navigation calls on the host activity. onAttach builds the
 * dialog helper, reads the storage flags, opens the writable library database and adds a lifecycle
 * observer. That observer drives onActive and onInactive, which register and unregister the two
 * receivers. Dialog answers come back through onClickOk and onClickCancel, keyed by callbackId,
 * and read the selectedIds and pendingParams left by the code that showed the dialog. License work
 * goes through loader id 1, whose result either imports a library item or shows the last recorded
 * download path.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import jp.co.ixnerex.cencplayerlib.offline.R;
import jp.co.ixnerex.cencplayerlib.offline.service.DeleteContentService;
import jp.co.ixnerex.cencplayerlib.offline.service.InitializeService;
import jp.co.ixnerex.cencplayerlib.offline.service.PrepareDownloadService;
import jp.co.ixnerex.cencplayerlib.offline.service.RetakeLicenseService;
import jp.co.ixnerex.cencplayerlib.offline.ui.OfflineDialogFragment;
import jp.co.ixnerex.cencplayerlib.offline.ui.OfflineDialogs;
import jp.co.ixnerex.cencplayerlib.player.core.LocalIntentReceiver;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig;

/**
 * Must be attached with getOrCreate before any handler runs, because database, dialogHelper and
 * the storage flags are only set in onAttach.
 */
public class OfflineFragment extends Fragment implements HelperLifecycleObserver.ActivityStateListener, DownloadListener2, OfflineDialogFragment.OfflineDialogListener {
    /**
     * The same list is both the filter passed to OfflineMessageReceiver.register and the set of
     * actions that clear the notifier's pending state in handleBroadcast.
     */
    private static final ArrayList<String> messageActions = new ArrayList<>(Arrays.asList("message_now_moving", "message_now_downloading", "message_error_no_network", "message_error_no_wifi", "message_error_out_of_disk_space", "message_pending_2gb_limit", "message_error_4gb_limit", "message_prepare_download_done", "message_retake_license_done", "message_system_error", "message_service_initialize_error"));
    protected OfflineMessageReceiver receiver;
    /**
     * Library _id values shown by the last overwrite dialog; callback 102 maps the dialog's
     * selectedIndex into this array. It stays null until showOverwriteDialog runs.
     */
    int[] selectedIds;
    private SQLiteDatabase database = null;
    private Callback listener;
    private OfflineDialogs dialogHelper;
    private OfflineDialogFragment dialog = null;
    private LocalIntentReceiver playerReceiver;
    /**
     * Both flags are filled in onAttach, and needsStorageWarning looks at the marker file only
     * when both are true.
     */
    public boolean storageAvailable = false;
    public boolean externalStorage = false;
    /**
     * All license loads share loader id 1, so only one can be active at a time.
     */
    private final LoaderManager.LoaderCallbacks<Integer> loaderCallbacks = new LoaderManager.LoaderCallbacks<Integer>() {
        @Override
        public final Loader<Integer> onCreateLoader(int id, Bundle args) {
            // startLoader always puts arg_id, using -1 when it is not given exactly one id.
            return new LicenseLoader(getContext(), args.getInt("arg_id"));
        }

        @Override
        public final void onLoadFinished(Loader<Integer> loader, Integer result) {
            // The loader is destroyed first because initLoader reuses an existing loader with the
            // same id; without this the next startLoader would get the old result again and its
            // new args would be ignored.
            LoaderManager.getInstance(OfflineFragment.this).destroyLoader(loader.getId());
            Activity activity = getActivity();
            if(null != activity) {
                // The dismissal is posted again from the UI thread, so it runs after the current
                // message has finished.
                activity.runOnUiThread(() -> postDismissDialog());
            }

            // A result of -1 shows the last DownloadRegistry path in an open-page dialog; any
            // other value is taken as a library _id and imported.
            if(-1 == result) {
                new Handler().post(() -> showPendingMessage());
            } else {
                OfflineUtils.importItem(getContext(), result);
            }
        }

        @Override
        public final void onLoaderReset(Loader<Integer> loader) {

        }

        private void showPendingMessage() {
            // The path is read before the registry is cleared, so the order of these two calls
            // matters.
            String message = DownloadRegistry.getLastPath();
            DownloadRegistry.clearPaths();
            dialogHelper.showOpenPageDialog(message);
        }

        private void postDismissDialog() {
            new Handler().post(() -> dismissDialog());
        }

        private void dismissDialog() {
            OfflineDialogFragment.Builder.dismissExisting(dialog);
        }
    };
    /**
     * Parks a request until storage selection finishes (request code 2000) or the SD warning is
     * answered (callback 112); takePendingParams consumes it.
     */
    private PlayerConfig pendingParams = null;

    /**
     * Finds the fragment by its simple class name so repeated calls share one instance. The add is
     * committed asynchronously, so the fragment attaches only once the transaction runs.
     */
    public static OfflineFragment getOrCreate(FragmentManager fs) {
        String tag = OfflineFragment.class.getSimpleName();
        OfflineFragment result = (OfflineFragment) fs.findFragmentByTag(tag);
        if(null == result) {
            result = new OfflineFragment();
            fs.beginTransaction().add(result, tag).commit();
        }

        return result;
    }

    /**
     * With no app_params extra, or when canUseStorage fails and shows its dialog, nothing happens.
     * If there is no listener or storage is not yet selected, the params are parked and
     * onActivityResult(2000) replays them later.
     */
    private void handleAppParams(Intent intent) {
        if(intent.hasExtra("app_params")) {
            PlayerConfig appParams = (PlayerConfig) intent.getSerializableExtra("app_params");
            if(this.canUseStorage()) {
                if(null == this.listener || !this.listener.alreadySelectedStorage()) {
                    this.pendingParams = appParams;
                    return;
                }
                this.handleContentRequest(appParams);
            }
        }

    }

    /**
     * Each id is looked up for its library path; an id with no row gets an empty entry so the list
     * stays aligned with ids.
     */
    private void showOverwriteDialog(String title, int[] ids) {
        int length = ids.length;
        String[] entries = new String[length];

        for(int i = 0; i < ids.length; ++i) {
            Cursor cursor = this.database.rawQuery("select path from library where _id=?", new String[]{String.valueOf(ids[i])});
            String path = "";
            if(cursor.moveToFirst()) {
                path = cursor.getString(0);
            }

            // The cursor is closed on every pass, whether the row was found or not.
            cursor.close();
            entries[i] = path;
        }

        // Stored before the dialog shows so the 102 handlers can turn a list index back into an
        // _id.
        this.selectedIds = ids;
        OfflineDialogs dialogs = this.dialogHelper;
        Context context = dialogs.context;
        OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(dialogs.dialog);
        // Callback 102 sends the positive button (play) to onClickOk and the negative one
        // (overwrite) to onClickCancel.
        builder.callbackId = 102;
        builder.title = title;
        builder.positiveText = context.getString(R.string.offline_dialog_play);
        builder.negativeText = context.getString(R.string.offline_dialog_overwrite);
        // One id gives a plain message with dialogId 0. Several ids add the path list so the user
        // picks an entry, whose index is then looked up in selectedIds.
        if(1 == length) {
            builder.dialogId = 0;
            builder.message = context.getString(R.string.offline_dialog_content_downloaded_overwrite_message);
        } else {
            builder.message = context.getString(R.string.offline_dialog_content_downloaded_overwrite_select_folder_message);
            builder.items = entries;
        }
        builder.targetFragment = dialogs.fragment;
        dialogs.dialog = builder.show(dialogs.fragmentManager);
    }

    /**
     * The launch dialog shown here is closed by message_prepare_download_done, which
     * handleBroadcast maps to case 11.
     */
    private void prepareDownload(PlayerConfig params) {
        this.dialogHelper.showIntentLaunchDialog();
        PrepareDownloadService.start(this.getContext(), params);
    }

    /**
     * deleteOldContent is true only from the message_service_initialized broadcast; onActive
     * passes false when InitializeService does not start.
     */
    private void initializeServices(boolean deleteOldContent) {
        if(null != this.listener) {
            this.listener.serviceInitialized();
        }

        // The cache instance is made before the static clear so the clear has something to act on.
        BitmapCache.getInstance(this.getContext());
        BitmapCache.clear();
        if(deleteOldContent) {
            DeleteContentService.startIfNeeded(this.getContext());
        }

    }

    /**
     * For example, startLoader(7) loads id 7, while startLoader() from onActive passes -1. Because
     * initLoader reuses a live loader 1, args given while one is running are ignored.
     */
    private void startLoader(int... ids) {
        Bundle args = new Bundle();
        int id = 1 == ids.length ? ids[0] : -1;
        args.putInt("arg_id", id);
        LoaderManager.getInstance(this).initLoader(1, args, this.loaderCallbacks);
    }

    /**
     * Opens a stored item. It returns quietly when there is no context, storage fails, the row is
     * missing or the manifest fails to load. Otherwise it either imports the item or sends it to a
     * download, retake or error path depending on the media type, status and remaining license
     * time.
     */
    private void playContent(int id) {
        if (this.getContext() == null) {
            return;
        }
        if (!this.canUseStorage()) {
            return;
        }
        Cursor cursor = this.database.rawQuery("select universal_name, revision, path, status, location from library where _id=?", new String[]{String.valueOf(id)});
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        String universalName = cursor.getString(0);
        String revision = cursor.getString(1);
        String relativePath = cursor.getString(2);
        int status = cursor.getInt(3);
        int location = cursor.getInt(4);
        cursor.close();
        // The item lives at the offline dir chosen by the row's location plus its relative path,
        // and the manifest and media URL are resolved under it.
        String base = OfflineUtils.getOfflineDir(this.getContext(), location) + "/" + relativePath;
        ContentMetadata pkg = new ContentMetadata();
        if (!pkg.loadManifest(base)) {
            return;
        }
        String mediaPath = StorageUtils.canonicalPath(base + "/" + pkg.getMediaUrl());
        StorageUtils.MediaType type = StorageUtils.detectMediaType(this.getContext(), mediaPath, pkg.getMediaType());
        // WSDCF media skips every license check and goes straight to import after tracing.
        if (StorageUtils.MediaType.WSDCF == type) {
            StorageUtils.trace();
        } else {
            // Any type other than WSDCF and MPD ends with a toast and no playback.
            if (StorageUtils.MediaType.MPD != type) {
                Toast.makeText(getContext(),
                        this.getString(R.string.offline_error_media_type_is_not_supported),
                        Toast.LENGTH_LONG).show();
                return;
            }

            String licenseRetakeUrl = pkg.getLicenseRetakeUrl();
            long remainingSec = OfflineLicenseUtils.getEffectiveRemainingSec(this.getContext(), universalName, revision);
            // Status 0 never plays or downloads.
            if (status == 0) {
                return;
            }
            // For status 3 and above, a remaining time of 0 or one above Long.MIN_VALUE goes to
            // retake or error handling, Long.MIN_VALUE triggers a download, and any other value
            // falls through to import.
            if (3 <= status) {
                if (0L == remainingSec || -9223372036854775807L == remainingSec) {
                    if (!TextUtils.isEmpty(licenseRetakeUrl)) {
                        // The URI scheme is the app's own package name, so the VIEW intent is
                        // meant for a handler of that scheme carrying the retake URL.
                        Uri uri = Uri.parse(this.getContext().getPackageName() + ":browse:" + licenseRetakeUrl);
                        this.startActivity(new Intent("android.intent.action.VIEW", uri));
                        return;
                    }

                    // With no retake URL, a remaining time of 0 shows the server-connection error;
                    // the other sentinel shows the parameter-error recovery dialog.
                    if (0L == remainingSec) {
                        this.dialogHelper.showServerConnectionErrorDialog(id);
                        return;
                    }

                    this.dialogHelper.showParameterErrorRecoveryDialog(id);
                    return;
                }

                if (Long.MIN_VALUE == remainingSec) {
                    this.requestDownload(id);
                    return;
                }
            } else if (0L == remainingSec || Long.MIN_VALUE == remainingSec || -9223372036854775807L == remainingSec) {
                this.requestDownload(id);
                return;
            }
        }

        // Reached for WSDCF media, or for MPD media whose license checks let it through.
        OfflineUtils.importItem(this.getContext(), id);
    }

    /**
     * Works in two steps: the broadcast string becomes a numeric messageId, then a second switch
     * acts on that id. An unknown string keeps -1, does nothing in the switch, and still ends with
     * requestUpdateFragment.
     */
    private void handleBroadcast(Intent intent) {
        if(!intent.hasExtra("message_broadcast")) {
            return;
        }
        // Only actions in messageActions clear the notifier's pending state; the confirm,
        // to-download-page and service-initialized messages leave it as is.
        if(messageActions.contains(intent.getStringExtra("message_broadcast"))) {
            OfflineDownloadNotifier.getInstance().clearPending();
        }

        int broadcastId = -1;
        String title = "";
        String path = "";
        String broadcast = intent.getStringExtra("message_broadcast");
        int messageId = -1;
        switch(broadcast) {
            case "message_confirm_overwrite_or_play":
                messageId = 5;
                break;
            case "message_system_error":
                messageId = 13;
                break;
            case "message_now_moving":
                messageId = 0;
                break;
            case "message_to_download_page":
                messageId = 2;
                break;
            case "message_pending_2gb_limit":
                messageId = 9;
                break;
            case "message_error_4gb_limit":
                messageId = 10;
                break;
            case "message_now_downloading":
                messageId = 1;
                break;
            case "message_service_initialized":
                messageId = 3;
                break;
            case "message_error_no_wifi":
                messageId = 7;
                break;
            case "message_error_no_network":
                messageId = 6;
                break;
            case "message_confirm_play":
                messageId = 4;
                break;
            case "message_error_out_of_disk_space":
                messageId = 8;
                break;
            case "message_prepare_download_done":
                messageId = 11;
                break;
            case "message_service_initialize_error":
                messageId = 14;
                break;
            case "message_retake_license_done":
                messageId = 12;
                break;
        }

        switch(messageId) {
            case 0:
                if(null != this.listener) {
                    this.listener.moveToLibrary();
                }

                this.dialogHelper.showPlaybackWarningDialog();
                break;
            // Shows the downloading-now notice, then continues into case 2 to open the download
            // page.
            case 1: {
                OfflineDialogs dialogs = this.dialogHelper;
                Context context = dialogs.context;
                OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(dialogs.dialog);
                builder.title = context.getString(R.string.offline_dialog_error);
                builder.message = context.getString(R.string.offline_message_downloading_now);
                builder.negativeText = context.getString(R.string.offline_dialog_close);
                builder.targetFragment = dialogs.fragment;
                dialogs.dialog = builder.show(dialogs.fragmentManager);
            }
                // falls through to show the download page
            case 2:
                // Without a host listener the download page cannot be opened, so case 2 does
                // nothing.
                if(null == this.listener) {
                    break;
                }

                this.listener.moveToDownload();
                break;
            case 3:
                // Runs initialization with old-content deletion, the only path that deletes.
                this.initializeServices(true);
                break;
            case 4:
                // Needs the id extra. Callback 101 sends the play button to playContent with the
                // dialog's selectedIndex.
                if(intent.hasExtra("param_broadcast_id")) {
                    if(null != this.listener) {
                        this.listener.moveToLibrary();
                    }

                    broadcastId = intent.getIntExtra("param_broadcast_id", -1);
                    Cursor metaIfNeeded = this.database.rawQuery("select path, location from library where _id=?;", new String[]{String.valueOf(broadcastId)});
                    // When the row is missing, location stays 0 and path stays empty, so the
                    // manifest load below uses the offline dir root.
                    int location = 0;
                    if(metaIfNeeded.moveToFirst()) {
                        path = metaIfNeeded.getString(0);
                        location = metaIfNeeded.getInt(1);
                    }

                    metaIfNeeded.close();
                    String base = OfflineUtils.getOfflineDir(this.getContext(), location) + "/" + path;
                    ContentMetadata pkg = new ContentMetadata();
                    if(pkg.loadManifest(base)) {
                        // The title comes from the manifest first, then the metadata display
                        // title, then a single space if it is still null. If the manifest fails to
                        // load, it stays empty.
                        title = pkg.getPrimaryText("title");
                        if(TextUtils.isEmpty(title)) {
                            ContentMetadataHelper.ContentMetadata meta = ContentMetadataHelper.loadMetadata(this.getContext(), broadcastId);
                            if(null != meta) {
                                title = meta.getDisplayTitle();
                            }
                        }

                        if(null == title) {
                            title = " ";
                        }
                    }

                    OfflineDialogs dialogBuilder = this.dialogHelper;
                    Context contextImpl = dialogBuilder.context;
                    OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(dialogBuilder.dialog);
                    builder.callbackId = 101;
                    builder.dialogId = broadcastId;
                    builder.title = title;
                    builder.message = contextImpl.getString(R.string.offline_dialog_content_downloaded_message);
                    builder.positiveText = contextImpl.getString(R.string.offline_dialog_play);
                    builder.negativeText = contextImpl.getString(R.string.offline_dialog_close);
                    builder.targetFragment = dialogBuilder.fragment;
                    dialogBuilder.dialog = builder.show(dialogBuilder.fragmentManager);
                }
                break;
            case 5:
                // Without the id-array extra no dialog is shown, though the fragment update below
                // still runs.
                if(intent.hasExtra("param_broadcast_ids")) {
                    if(null != this.listener) {
                        this.listener.moveToLibrary();
                    }

                    this.showOverwriteDialog(intent.getStringExtra("param_broadcast_title"), intent.getIntArrayExtra("param_broadcast_ids"));
                }
                break;
            case 6:
                this.dialogHelper.showNetworkErrorDialog();
                break;
            case 7:
                this.dialogHelper.showNetworkDeviceErrorDialog();
                break;
            case 8:
                this.dialogHelper.show4gbWarningDialog();
                break;
            case 9:
                if(intent.hasExtra("param_broadcast_id")) {
                    this.dialogHelper.showLimit2gbPendingDialog(intent.getIntExtra("param_broadcast_id", -1));
                }
                break;
            case 10:
                this.dialogHelper.showLicenseRenewalDialog();
                break;
            case 11:
                // Closes the launch dialog opened by prepareDownload before moving to the download
                // page.
                this.dialogHelper.dismissDialog();
                if(null != this.listener) {
                    this.listener.moveToDownload();
                }
                break;
            case 12: {
                OfflineDialogs dialogs = this.dialogHelper;
                Context contextImpl = dialogs.context;
                OfflineDialogFragment.Builder builder = new OfflineDialogFragment.Builder(dialogs.dialog);
                builder.message = contextImpl.getString(R.string.offline_message_retake_license_completed);
                builder.negativeText = contextImpl.getString(R.string.offline_dialog_close);
                builder.targetFragment = dialogs.fragment;
                dialogs.dialog = builder.show(dialogs.fragmentManager);
                if(null != this.listener) {
                    this.listener.moveToLibrary();
                }
                break;
            }
            case 13:
            case 14:
                // System and initialization errors show a dialog only when a download path was
                // recorded. The text falls back to a fixed English string when the fragment is
                // detached, and the paths are cleared after use.
                if(!DownloadRegistry.paths.isEmpty()) {
                    String message = (this.getContext() == null ? "System error" : this
                            .getContext().
                                    getString(R.string.offline_message_system_error)) + "\n" + DownloadRegistry.getLastPath();
                    DownloadRegistry.clearPaths();
                    this.dialogHelper.showOpenPageDialog(message);
                }
                break;
            default:
                break;
        }

        // Runs for every broadcast that has the extra, recognized or not.
        this.requestUpdateFragment();
    }

    /**
     * The completion arrives as message_retake_license_done, which case 12 reports.
     */
    private void retakeLicense(PlayerConfig params) {
        this.dialogHelper.showLicenseReacquireDialog();
        RetakeLicenseService.startAction(this.getContext(), params);
    }

    /**
     * No connection shows the network error. A connection that is Wi-Fi, or any connection when
     * mobile download is allowed, starts the license loader. Any other connection shows the device
     * error.
     */
    private void requestDownload(int id) {
        if(this.getContext() == null) {
            return;
        }
        
        int networkType = StorageUtils.getNetworkType(this.getContext());
        if(StorageUtils.NetworkType.NOT_CONNECTED == networkType) {
            this.dialogHelper.showNetworkErrorDialog();
        } else if(OfflineDownloader.isMobileNetworkAllowed(this.getContext()) || StorageUtils.NetworkType.WIFI == networkType) {
            if(!this.canUseStorage()) {
                return;
            }

            this.startLoader(new int[]{id});
            // The loader's finish handler later dismisses the dialog and either imports the item
            // or shows the pending path.
            this.dialogHelper.showLicenseReacquireDialog();
        } else {
            this.dialogHelper.showNetworkDeviceErrorDialog();
        }
    }

    /**
     * Null params are ignored. A LICENSE endpoint retakes the license with no storage check. Any
     * other endpoint than CASTLE or LICENSE is dropped. Whenever the SD warning is needed, the
     * params wait in pendingParams for the dialog's answer or for request code 2000.
     */
    private void handleContentRequest(PlayerConfig params) {
        if(null == params) {
            return;
        }
        // Only when the caption style is not PLAIN and the playback mode is not DOWNLOAD does the
        // endpoint type decide; every other request goes straight to the storage-warning check.
        if(PlayerConfig.CaptionStyle.PLAIN != PlayerConfig.parseCaptionStyle(params.licenseToken) && PlayerConfig.PlaybackMode.DOWNLOAD != PlayerConfig.parsePlaybackMode(params.sessionToken)) {
            int endpointType = PlayerConfig.parseEndpointType(params.playerVersion);
            // A CASTLE endpoint prepares the download at once unless the SD warning is needed, in
            // which case it falls through to the warning below.
            if(PlayerConfig.EndpointType.CASTLE == endpointType) {
                if(!this.needsStorageWarning()) {
                    this.prepareDownload(params);
                    return;
                }
            } else if(PlayerConfig.EndpointType.LICENSE == endpointType) {
                this.retakeLicense(params);
                return;
            } else {
                return;
            }
        } else if(!this.needsStorageWarning()) {
            this.prepareDownload(params);
            return;
        }

        // The warning's answer comes back as callback 112; OK writes the marker if the box is
        // checked and then prepares the parked params.
        this.dialogHelper.showSdCardWarningDialog();
        this.pendingParams = params;
    }

    /**
     * Returning false has already shown the invalid-state dialog, so callers just stop.
     */
    private boolean canUseStorage() {
        if(StorageUtils.isDateTimeSettingsRequired(this.getContext())) {
            this.dialogHelper.showInvalidStateDialog();
            return false;
        } else {
            return true;
        }
    }

    // The marker file records that the storage warning should not be shown again.
    private boolean needsStorageWarning() {
        // The warning is needed only when both flags are set, the storage type is non-zero and the
        // marker is missing from the location-1 offline dir. Callback 112 creates the marker when
        // its checkbox is checked.
        if(this.storageAvailable && this.externalStorage) {
            if(StorageUtils.getStorageType(this.getContext()) == 0) {
                return false;
            } else {
                String base = OfflineUtils.getOfflineDir(this.getContext(), 1);
                return !(new File(base + "/" + ".E4A3DD1C-5744-431C-A67E-33D5B17A6637")).exists();
            }
        } else {
            return false;
        }
    }

    /**
     * Read-and-clear, so each parked request is handled at most once; it returns null when nothing
     * is parked.
     */
    private PlayerConfig takePendingParams() {
        PlayerConfig tempParams = this.pendingParams;
        this.pendingParams = null;
        return tempParams;
    }

    @Override
    public final void onActive() {
        // The date/time check runs on its own thread but join blocks the caller until it finishes;
        // an interrupt is only printed, and activation continues.
        try {
            if(StorageUtils.isDateTimeSettingsRequired(this.getContext())) {
                Thread thread = new Thread(new OfflineDateTimeCheckRunnable(this.getContext()));
                thread.start();
                thread.join();
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        StorageUtils.saveUserAgent(this.getContext());
        // When the service starts, initializeServices runs only later, through the
        // message_service_initialized broadcast (case 3).
        if(!InitializeService.start(this.getContext(), InitializeService.START_MODE.ACTION_NORMAL)) {
            this.initializeServices(false);
        }

        // Both receivers are registered on every activation, and onInactive unregisters them.
        this.playerReceiver = LocalIntentReceiver.register(this.getContext(), (intent) -> this.handleAppParams(intent), "offline_part");
        this.receiver = OfflineMessageReceiver.register(this.getContext(), messageActions, (intent) -> this.handleBroadcast(intent));
        // startLoader() with no ids passes -1, and initLoader reconnects these callbacks to a
        // loader 1 that already exists.
        if(LicenseLoader.loading) {
            this.startLoader();
        }

    }

    @Override
    public final void onInactive() {
        // Leaving the foreground resets the active download mode that the overwrite dialog set.
        if(0 != DownloadRegistry.activeId) {
            DownloadRegistry.activeId = 0;
        }

        if(null != this.playerReceiver) {
            this.playerReceiver.broadcastManager.unregisterReceiver(this.playerReceiver);
        }

        if(null != this.receiver) {
            this.receiver.unregister();
        }

    }

    @Override
    public final void onProgress(int id) {
        // When loader 1 is still running, this id is ignored, because initLoader keeps the old
        // args.
        this.startLoader(new int[]{id});
    }

    @Override
    public final void onComplete() {
        // A forced initialization runs only when the registry reports ready.
        if(DownloadRegistry.ready) {
            InitializeService.start(this.getContext(), InitializeService.START_MODE.ACTION_FORCE_INITIALIZE);
        }

    }

    public final void requestOpenSettings() {
        if(null != this.listener) {
            this.listener.openSettings();
        }

    }

    public final void requestUpdateFragment() {
        if(null != this.listener) {
            this.listener.updateFragment();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2000 replays the params that handleAppParams parked while storage was not
        // yet selected.
        if(2000 == requestCode) {
            this.handleContentRequest(this.takePendingParams());
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The dialog helper takes this fragment as its target, so dialog buttons return to
        // onClickOk and onClickCancel here.
        this.dialogHelper = new OfflineDialogs(context, this.getFragmentManager(), this);
        // A host that does not implement Callback gets no navigation calls, because every listener
        // use checks for null.
        if(context instanceof OfflineFragment.Callback) {
            this.listener = (OfflineFragment.Callback)context;
        }

        this.storageAvailable = StorageUtils.hasExternalStorage(context);
        this.externalStorage = StorageUtils.isOnSdCard(context);
        this.database = OfflineDatabaseHelper.getInstance(context).getWritableDatabase();
        BitmapCache.getInstance(context);
        // This observer calls onActive and onInactive through ActivityStateListener.
        this.getLifecycle().addObserver(new HelperLifecycleObserver(this));
    }

    /**
     * Handles the negative button, keyed by callbackId.
     */
    @Override
    public void onClickCancel(DialogFragment dialog) {
        OfflineDialogFragment fragment = (OfflineDialogFragment)dialog;
        int callbackId = fragment.callbackId;
        int selectedIndex = fragment.selectedIndex;
        Boolean checked = fragment.checked;
        if(102 == callbackId) {
            // The overwrite choice records the picked _id and sets activeId to 2. A missing or
            // out-of-range index resets activeId to 0.
            if(-1 != selectedIndex && selectedIndex < this.selectedIds.length) {
                DownloadRegistry.currentId = this.selectedIds[selectedIndex];
                DownloadRegistry.activeId = 2;
            } else {
                DownloadRegistry.activeId = 0;
            }
        } else if(103 == callbackId) {
            if(-1 != selectedIndex) {
                // Here selectedIndex is used as the library _id. The row gets a fresh random path,
                // status 4 and downloaded_date copied from create_date.
                this.database.execSQL("update library set path=?, status=4, downloaded_date=create_date where _id=?;", new String[]{UUID.randomUUID().toString(), String.valueOf(selectedIndex)});
                // Integer.valueOf makes remove drop the id by value instead of by list position.
                DownloadRegistry.pendingIds.remove(Integer.valueOf(selectedIndex));
                this.requestUpdateFragment();
            }
        } else if(112 == callbackId && null != checked && checked && !StorageUtils.touchFile(OfflineUtils.getOfflineDir(this.getContext(), 1) + "/" + ".E4A3DD1C-5744-431C-A67E-33D5B17A6637", new Date())) {
            StorageUtils.trace();
        }

    }

    /**
     * Handles the positive button, keyed by callbackId.
     */
    @Override
    public void onClickOk(DialogFragment dialog) {
        OfflineDialogFragment fragment = (OfflineDialogFragment)dialog;
        int callbackId = fragment.callbackId;
        int selectedIndex = fragment.selectedIndex;
        Boolean checked = fragment.checked;
        if(101 == callbackId) {
            this.playContent(selectedIndex);
        } else if(102 == callbackId) {
            // activeId is cleared before playback so the overwrite mode does not stay set.
            DownloadRegistry.activeId = 0;
            if(-1 != selectedIndex && selectedIndex < this.selectedIds.length) {
                this.playContent(this.selectedIds[selectedIndex]);
            }
        } else if(106 == callbackId) {
            this.requestOpenSettings();
        } else if(103 == callbackId) {
            if(-1 != selectedIndex) {
                // Clears the row's cause and starts the prepare service for that _id again.
                this.database.execSQL("update library set cause=0 where _id=?;", new String[]{String.valueOf(selectedIndex)});
                PrepareDownloadService.start(this.getContext(), selectedIndex);
                this.requestUpdateFragment();
            }
        } else if(112 == callbackId) {
            if(null != checked && checked && !StorageUtils.touchFile(OfflineUtils.getOfflineDir(this.getContext(), 1) + "/" + ".E4A3DD1C-5744-431C-A67E-33D5B17A6637", new Date())) {
                StorageUtils.trace();
            }

            // Sends whatever was parked by handleContentRequest; takePendingParams clears it.
            this.prepareDownload(this.takePendingParams());
        } else if(113 == callbackId) {
            Intent intent = new Intent("android.settings.DATE_SETTINGS");
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(268435456);
            this.startActivity(intent);
        } else if(110 == callbackId || 111 == callbackId) {
            // Callbacks 110 and 111 both delete the content whose _id is selectedIndex, then
            // return to the library.
            OfflineContentDeleter.deleteContent(this.getContext(), selectedIndex);
            if(null != this.listener) {
                this.listener.moveToLibrary();
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener makes later broadcasts and loader results skip the host's
        // navigation calls.
        this.listener = null;
    }

    /**
     * Implemented by the host activity and picked up in onAttach; the fragment uses it for
     * navigation, the storage-selection check and initialization notices.
     */
    public interface Callback {
        boolean alreadySelectedStorage();

        void moveToLibrary();

        void moveToDownload();

        void openSettings();

        void updateFragment();

        void serviceInitialized();
    }
}
