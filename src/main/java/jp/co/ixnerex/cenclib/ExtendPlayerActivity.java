/*
 * Extends the player screen with rights-checked playback and offline bookkeeping. When the movie
 * changes, some sources go to a lazily created DrmSession. Its listener launches
 * DrmRightsCheckActivity, plays the content URI it returns, or finishes on error. The URI opened
 * this way is kept in currentUri and carried through saved state so it can be reopened. While the
 * screen is started, a self-reposting task refreshes the download progress views. When the player
 * is ready, onReady stores the offline item's position and duration in the library table and asks
 * for a license update found through the item's manifest.
 */
package jp.co.ixnerex.cenclib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import jp.co.ixnerex.cencplayerlib.offline.core.OfflineDatabaseHelper;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineLicenseUtils;
import jp.co.ixnerex.cencplayerlib.offline.core.ContentMetadata;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineProgressiveDownloadStateRunnable;
import jp.co.ixnerex.cencplayerlib.offline.core.OfflineUtils;
import jp.co.ixnerex.cencplayerlib.player.PlayerActivity;
import jp.co.ixnerex.cencplayerlib.player.core.ContentSource;
import jp.co.ixnerex.cencplayerlib.player.core.MovieInfo;
import jp.co.ixnerex.cencplayerlib.player.core.PlayerConfig2;
import jp.co.ixnerex.drm.android.rights.DrmClientFactory;
import jp.co.ixnerex.drm.android.rights.DrmIntents;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.video.SettingsActivity;

public class ExtendPlayerActivity extends PlayerActivity {

    protected final String logTag = "ExtendPlayerActivity";
    /**
     * Request code for DrmRightsCheckActivity; onActivityResult matches it in a switch case, which
     * needs it to stay a compile-time constant.
     */
    private final int rightsRequestCode = 32101;
    /**
     * Used only by openSettings; onActivityResult leaves this code to its default branch.
     */
    private final int settingsRequestCode = 1001;
    /**
     * Every use in this class goes through rightsSession(), which creates it on first need.
     */
    private DrmClientFactory.DrmSession rightsManager;
    private RightsListener rightsListener = new RightsListener();
    /**
     * Empty means onMovieChanged uses the movie's normalized URI; otherwise this last URI opened
     * through the rights session is reused. Cleared by onNewIntent and restored from saved state.
     */
    private String currentUri = "";
    /**
     * Bundle key for currentUri in onSaveInstanceState, onCreate and onRestoreInstanceState.
     */
    private String savedUriKey = "saved_uri";
    /**
     * Updates the download panel about once a second while the screen is started. It is built
     * anew each time because the fragment replaces its PlayerManager whenever playback resumes; it
     * skips a movie that is not an offline item.
     */
    private final Runnable downloadStateTask = new Runnable() {
        public final void run() {
            new OfflineProgressiveDownloadStateRunnable(ExtendPlayerActivity.this, findViewById(R.id.download_progress_bottom),
                    findViewById(R.id.download_progress_center), findViewById(R.id.download_progress_position),
                    playerFragment.playerManager).run();
            // Reposts itself on every run; only the removeCallbacks in onStop ends the cycle.
            handler.postDelayed(this, 1000);
        }
    };

    protected final class RightsListener implements DrmClientFactory.ResultListener {

        @Override
        public void onRightsReceived(DrmIntents.RightsExtras rightsExtras) {
            Intent browserIntent = new Intent(getApplicationContext(), DrmRightsCheckActivity.class);
            // The browser activity's result comes back to onActivityResult under
            // rightsRequestCode, where the session decides whether the player closes.
            startActivityForResult(rightsExtras.putInto(browserIntent), rightsRequestCode);
        }

        @Override
        public void onContentUri(Uri uri) {
            // A null URI is ignored and the player is left as it was.
            if (uri != null) {
                Log.d(logTag, "onRightsChecked");
                playerFragment.playUri(uri);
                Log.d(logTag, uri.toString());
            }
        }

        @Override
        public void onError(Exception e) {
            Log.e(logTag, "onError", e);
            // String.valueOf shows the text "null" when the exception has no message, instead of
            // failing on it.
            Toast.makeText(ExtendPlayerActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void setupButtons() {
        findViewById(R.id.setting_button).setVisibility(View.GONE);
        findViewById(R.id.back_button).setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private DrmClientFactory.DrmSession rightsSession() {
        // Creates the session on the first call, so onStop, onDestroy and the state methods may
        // create one just to release, save or restore it.
        if (rightsManager == null) {
            rightsManager = DrmClientFactory.create(getApplicationContext(), rightsListener);
        }
        return rightsManager;
    }

    @Override
    public void openSettings() {
        // Sets the inherited exitRequested flag before launching settings under
        // settingsRequestCode.
        exitRequested = true;
        startActivityForResult(new Intent(this, SettingsActivity.class), settingsRequestCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first run waits the same period as the next ones, so that it sees a prepared player.
        handler.postDelayed(downloadStateTask, 1000);
    }

    @Override
    public void onMessage(String message) {
        super.onMessage(message);
    }

    @Override
    public boolean onMovieChanged(MovieInfo info) {
        ContentSource src = new ContentSource(info, PlayerConfig2.SourceType.PLAIN);
        Log.d(logTag, String.valueOf(src.normalizedUri));
        // A non-empty currentUri wins; after recreation, for example, the restored URI is opened
        // instead of the movie's own. A null from a missing bundle key also counts as empty.
        Uri uri = Uri.parse(TextUtils.isEmpty(currentUri) ? src.normalizedUri : currentUri);
        // Sources of type 3 and .wsdcf files are opened through the rights session
        if (src.type == 3 || src.normalizedUri.endsWith(".wsdcf")) {
            Log.d(logTag, String.valueOf(uri));
            // The type test above still looks at the movie's normalized URI even when uri came
            // from currentUri; the playback result arrives later through RightsListener.
            DrmClientFactory.PlaybackFlags flags = DrmClientFactory.PlaybackFlags.ACTIVE.markConsumed();
            rightsSession().open(uri, flags);
            // Remembered so saved state and later movie changes reopen the same URI.
            currentUri = uri.toString();
            // Returns false after handing the URI to the rights session and true for every other
            // source; the caller decides what each value means.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the progress task before the rights session is released.
        handler.removeCallbacks(downloadStateTask);
        Log.d(logTag, "onStop");
        DrmClientFactory.DrmSession session = rightsSession();
        session.release();
    }

    @Override
    public void onReady() {
        MovieInfo movie = playerFragment.getMovie();

        // Only offline items, with offlineUniversalName set, have a library row to update.
        if (movie == null || movie.offlineUniversalName == null) {
            return;
        }

        Context context = getApplicationContext();
        int libraryId = movie.libraryId;
        long position = playerFragment.getCurrentPosition();
        long duration = playerFragment.getDuration();

        // Start over next time when stopped within the last five seconds
        if ((duration - position) < 5000) {
            // Example: duration 600000 ms and position 597000 ms leave 3000, below 5000, so 0 is
            // stored.
            position = 0;
        }

        OfflineDatabaseHelper helper = OfflineDatabaseHelper.getInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Position and duration are written before the row is read back, so they stay saved even
        // when a later step returns early.
        db.execSQL("update library set start_position=?, duration=? where _id=?;", new String[] {
            String.valueOf(position), String.valueOf(duration), String.valueOf(libraryId)
        });

        Cursor cursor = db.rawQuery(
                "select universal_name, revision, path, location from library where _id=?;",
                new String[] { String.valueOf(libraryId) });

        // Each way out after the query closes the cursor before leaving.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        String universalName = cursor.getString(0);
        String revision = cursor.getString(1);
        String path = cursor.getString(2);
        // Column 3 is a storage location number that OfflineUtils turns into a base directory; the
        // stored path is joined to it with "/".
        String baseDir = OfflineUtils.getOfflineDir(context, cursor.getInt(3));
        String offlinePath = baseDir + "/" + path;

        cursor.close();

        ContentMetadata parcel = new ContentMetadata();

        // Without a readable manifest or a license URL there is nothing to renew, so the method
        // ends quietly.
        if (!parcel.loadManifest(offlinePath)) {
            return;
        }

        String licenseUrl = parcel.getLicenseUrl();

        if (licenseUrl == null) {
            return;
        }

        OfflineLicenseUtils.updateLicenseAsync(context, universalName, revision, licenseUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(logTag, "onResult");
        // Only rightsRequestCode is acted on here; settingsRequestCode and any other code are left
        // to super.
        switch (requestCode) {
            case rightsRequestCode:
                Log.d(logTag, "onResult");
                DrmClientFactory.DrmSession session = rightsSession();
                // A result code the session does not support closes the player.
                if (!session.isSupported(resultCode)) {
                    finish();
                }
                break;
            default:
            // ignored
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state supplies the URI opened before recreation; getString gives null for a
        // missing key, which onMovieChanged treats as empty.
        if (savedInstanceState != null) {
            currentUri = savedInstanceState.getString(savedUriKey);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DrmClientFactory.DrmSession session = rightsSession();
        session.release();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(logTag, "onNewIntent");
        setIntent(intent);
        // Cleared so the next movie change uses the new movie's URI rather than the one opened
        // before.
        currentUri = "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Only the first result is checked; an empty array counts as denied and closes the screen.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            playerFragment.resumePlayback();
        } else {
            Toast.makeText(this, R.string.storage_permission_denied, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        DrmClientFactory.DrmSession session = rightsSession();
        // onRestoreInstanceState runs after onCreate, so this restores the session and sets
        // currentUri again from the same bundle.
        session.restoreState(savedInstanceState);
        currentUri = savedInstanceState.getString(savedUriKey);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DrmClientFactory.DrmSession session = rightsSession();
        // Session state and currentUri are saved together so onRestoreInstanceState can put both
        // back.
        session.saveState(outState);
        outState.putString(savedUriKey, currentUri);
    }
}
