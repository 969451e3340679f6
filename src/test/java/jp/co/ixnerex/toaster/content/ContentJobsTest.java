/*
 * Exercises the content screens against real files under Robolectric, starting with
 * ContentActivity's details and menu and the delete confirmation. It also covers moves to a
 * simulated removable card through FileCopyService and CopyProgressActivity, and the dialogs that
 * stop or confirm a move. The last two tests check the move that FashionTransportState starts and
 * the folder list SourceLoader builds. setUp resets the process-wide Storage cache and marks the
 * emulated storage mounted. card() adds a removable volume and publishes it through the static
 * SdCardContextShadow.card, which tearDown clears. Work done off the main thread is waited for
 * with await, which alternates idling the main looper with short sleeps.
 */
package jp.co.ixnerex.toaster.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import jp.co.ixnerex.cencplayerlib.offline.SdCardContextShadow;
import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.controller.StealthLaunchActivity;
import jp.co.ixnerex.toaster.content.copy.activity.CopyProgressActivity;
import jp.co.ixnerex.toaster.content.copy.service.FileCopyService;
import jp.co.ixnerex.toaster.settings.ContentSource;
import jp.co.ixnerex.toaster.settings.DirProps.DirProp;
import jp.co.ixnerex.toaster.settings.SourceLoader;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toolbox.log.TaggedLogger;
import jp.co.ixnerex.toolbox.storage.StoragePaths;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Content jobs: details screen of a DCF file, delete, move to another storage through
 * FileCopyService, the size check, the read-only folder dialog, the auto-move at start and the
 * storage listing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdCardContextShadow.class)
public class ContentJobsTest {
    private Application app;
    private File videoDir;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The mount-table scan of drm Storage is kept process-wide; start each test from an
        // empty list (the volumes then come from the external files directories).
        Class<?> cache = Class.forName("jp.co.ixnerex.drm.android.os.Storage$StorageCache");
        // The cache is a private singleton reached by reflection; both its path list and its
        // refresh time are overwritten.
        java.lang.reflect.Field instance = cache.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        java.lang.reflect.Field paths = cache.getDeclaredField("paths");
        paths.setAccessible(true);
        paths.set(instance.get(null), new ArrayList<String>());
        java.lang.reflect.Field refreshed = cache.getDeclaredField("lastRefreshMillis");
        refreshed.setAccessible(true);
        // Long.MAX_VALUE / 2 lies far beyond any real clock reading in milliseconds, and adding
        // any interval up to that half again stays below overflow.
        refreshed.set(instance.get(null), Long.MAX_VALUE / 2);
        TraitsHolder.Traits.init(app);
        // Both the default external storage and the app's external files directory are reported
        // mounted, since the app's video folder lives under the latter.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageState(app.getExternalFilesDir(null), Environment.MEDIA_MOUNTED);
        // The app's own video folder, which the storages test expects first in the folder list.
        videoDir = new File(app.getExternalFilesDir(null), "video");
        videoDir.mkdirs();
    }

    @After
    public void tearDown() {
        // card is static, so a value left by one test would otherwise carry into the next.
        SdCardContextShadow.card = null;
    }

    /** A removable card whose files directory sits at the usual place under its root. */
    private File card() {
        // The files directory is registered as removable and mounted so that it appears as a card
        // volume.
        File files = ShadowEnvironment.addExternalDir("sdcard/Android/data/" + app.getPackageName() + "/files");
        files.mkdirs();
        ShadowEnvironment.setExternalStorageRemovable(files, true);
        ShadowEnvironment.setExternalStorageState(files, Environment.MEDIA_MOUNTED);
        SdCardContextShadow.card = files;
        // Four steps up from .../sdcard/Android/data/<package>/files pass the package folder, data
        // and Android, and end at the sdcard directory.
        File root = files.getParentFile().getParentFile().getParentFile().getParentFile();
        // the card's directory outlives a test: start from an empty content folder
        File[] left = new File(root, app.getString(R.string.contents_sub_dir) + "/video").listFiles();
        // listFiles returns null when the folder does not exist yet; an empty array is used in
        // that case.
        for (File f : left == null ? new File[0] : left) f.delete();
        return root;
    }

    /**
     * Writes a DCF into dir, creating dir first. The DCF carries name, vendor and HTML description
     * headers that the details screen shows.
     */
    private static File dcf(File dir, String name) throws Exception {
        dir.mkdirs();
        return new Dcf("cid:1", "cid:loc", 4096, "Content-Name: Movie", "Content-Vendor: Vendor",
                "Content-Description: About <b>it</b>").writeTo(new File(dir, name));
    }

    private Activity open(File file) {
        // ContentActivity reads the file to show from the "file" extra, given as a path string.
        Intent intent = new Intent(app, ContentActivity.class).putExtra("file", file.getPath());
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs up to 500 rounds of idle plus a 20 ms sleep, about ten seconds, for work on other
     * threads that posts back to the main looper. The final idle and assertion fail the test if
     * the condition never held.
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(done.call());
    }

    @Test
    public void detailsOfDcfFile() throws Exception {
        File file = dcf(videoDir, "a.wsdcf");
        Activity activity = open(file);

        assertTrue(text(activity, R.id.name).contains("Movie"));
        assertEquals("Vendor", text(activity, R.id.vendor));
        assertEquals("a.wsdcf", text(activity, R.id.basename));
        assertEquals(videoDir.getPath(), text(activity, R.id.path));
        // The description header contains <b> tags, but only the plain text is expected on screen.
        assertTrue(text(activity, R.id.description).contains("About it"));
        String notAcquired = app.getString(R.string.wsdrm_typical_licenseNotAcquired);
        // The not-acquired label is split with splitLabel, and the part E() returns is expected
        // somewhere in the two license lines joined together.
        assertTrue((text(activity, R.id.license_1h) + text(activity, R.id.license_1d)).contains(
                DetailsView.splitLabel(notAcquired).E().toString()));
        // one content source: no storage label, and no other folder to move to
        assertEquals(View.GONE, activity.findViewById(R.id.storage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.license_2h).getVisibility());
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.move_to_ext_0).isVisible());
    }

    @Test
    public void playFromDetailsAndOpenTheContentsLink() throws Exception {
        File file = new Dcf("cid:2", "cid:loc", 4096, "Content-Name: Movie", "X-Link-Uri: http://example.com/page")
                .writeTo(new File(videoDir, "l.wsdcf"));
        Activity activity = open(file);

        shadowOf(activity).clickMenuItem(R.id.play);
        activity.findViewById(R.id.content_play_button).performClick();
        // The play menu item and the play button each start one player. Both intents are read in
        // order, and each carries the file's Uri as data.
        for (int i = 0; i < 2; i++) {
            Intent player = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals(Uri.fromFile(file), player.getData());
        }

        activity.findViewById(R.id.content_link_button).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(StealthLaunchActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link is handed to StealthLaunchActivity as data of the form <package>:browse:<link>,
        // after which the details screen finishes.
        assertEquals(app.getPackageName() + ":browse:http://example.com/page", link.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteRemovesFileAndSideFiles() throws Exception {
        File file = dcf(videoDir, "a.wsdcf");
        File xml = new File(videoDir, "a.xml");
        File json = new File(videoDir, "a.json");
        // The side files share the DCF's base name a, and delete is expected to remove all three
        // files.
        assertTrue(xml.createNewFile() && json.createNewFile());
        Activity activity = open(file);

        shadowOf(activity).clickMenuItem(R.id.delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the deletion; the details screen then finishes because its
        // file is gone.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(file.exists() || xml.exists() || json.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moveToCardThroughCopyService() throws Exception {
        card();
        File file = dcf(videoDir, "a.wsdcf");
        File xml = new File(videoDir, "a.xml");
        File json = new File(videoDir, "a.json");
        assertTrue(xml.createNewFile() && json.createNewFile());
        // The path in the card's video folder where the move is expected to land.
        File target = new File(new File(SdCardContextShadow.card, "video"), "a.wsdcf");
        // The service is created directly and its binder is registered, so any bindService call
        // for FileCopyService is answered with this binder.
        IBinder binder = Robolectric.buildService(FileCopyService.class).create().get()
                .onBind(FileCopyService.createIntent(app));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileCopyService.class), binder);
        // free space on the mount that holds the card (1 GiB)
        ShadowStatFs.registerStats(StoragePaths.MountTable.read().findMount(target.getParent()).mountPoint,
                262144, 262144, 262144);
        Activity details = open(file);

        shadowOf(details).clickMenuItem(R.id.move_to_ext_0);
        ShadowLooper.idleMainLooper();
        // The move starts CopyProgressActivity for a result. Robolectric only records that start,
        // so the activity is built by hand from the recorded intent and the test waits until it
        // finishes.
        Intent progressIntent = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(CopyProgressActivity.class.getName(), progressIntent.getComponent().getClassName());
        final Activity progress = Robolectric.buildActivity(CopyProgressActivity.class, progressIntent).setup().get();
        await(() -> progress.isFinishing());

        assertTrue(target.exists() && new File(target.getParentFile(), "a.xml").exists()
                && new File(target.getParentFile(), "a.json").exists());
        assertFalse(file.exists() || xml.exists() || json.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(progress).getResultCode());
        // The progress result is delivered back to the details screen by hand. The details screen
        // then starts ContentActivity on the moved file and finishes itself.
        shadowOf(details).receiveResult(progressIntent, shadowOf(progress).getResultCode(), shadowOf(progress).getResultIntent());
        Intent reopened = shadowOf(details).getNextStartedActivity();
        assertEquals(target.getAbsolutePath(), reopened.getStringExtra("file"));
        assertTrue(details.isFinishing());
        Activity newDetails = Robolectric.buildActivity(ContentActivity.class, reopened).setup().get();
        // The reopened details screen shows the card folder as the path.
        assertEquals(target.getParent(), text(newDetails, R.id.path));
    }

    @Test
    public void largeFileMoveAsksFirst() throws Exception {
        card();
        File big = new File(videoDir, "big.wsdcf");
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            // 2147483649 bytes is 2^31 + 1, above Integer.MAX_VALUE; setLength extends the file to
            // that size.
            out.setLength(2147483649L);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Intent> started = new ArrayList<Intent>();
        // A minimal CopyServiceConnection that uses the activity as its context. Instead of
        // starting each copy screen, it records the intent in a list.
        CopyServiceConnection connection = new CopyServiceConnection() {
            @Override public android.content.Context getContext() { return activity; }
            @Override public TaggedLogger getLogger() { return TaggedLogger.tagFor(this); }
            @Override public void startCopyActivity(Intent intent) { started.add(intent); }
        };
        String cardVideo = new File(SdCardContextShadow.card, "video").getPath();
        IBinder binder = Robolectric.buildService(FileCopyService.class).create().get()
                .onBind(FileCopyService.createIntent(app));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileCopyService.class), binder);

        // Asks to move the big file to the card's video folder. A confirmation dialog is expected
        // first, and nothing starts until it is accepted; after that exactly one copy screen
        // starts.
        new ShowMoveDialog(connection, big).apply(new DirProp(cardVideo, "card"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.reason_alert_title), shadowOf(dialog).getTitle().toString());
        assertTrue(started.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // the move went to the copy service, and its progress screen is opened
        assertEquals(1, started.size());
    }

    @Test
    public void moveOutOfReadOnlyFolderShowsMoveByPcDialog() throws Exception {
        File cardRoot = card();
        // The content sub-folder at the card's root, which the storages test lists as hidden.
        File hidden = new File(cardRoot, app.getString(R.string.contents_sub_dir) + "/video");
        File file = dcf(hidden, "c.wsdcf");
        Activity activity = open(file);

        shadowOf(activity).clickMenuItem(R.id.move_to_ext_0);
        ShadowLooper.idleMainLooper();

        // Instead of a move, a dialog fragment tagged move_folder_by_pc shows the source folder.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("move_folder_by_pc");
        assertNotNull(dialog);
        TextView from = (TextView) dialog.getDialog().findViewById(R.id.moveFrom);
        assertEquals(hidden.getPath(), from.getText().toString());
        assertTrue(file.exists());
        // No copy service was bound, so nothing was moved.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void autoMoveAtStart() throws Exception {
        // The shared external storage's content folder, listed as recursive in the storages test.
        File publicDir = new File(Environment.getExternalStorageDirectory(),
                app.getString(R.string.contents_sub_dir) + "/video");
        // The same name exists in both folders, so the incoming file cannot keep b.wsdcf. It is
        // expected as b_1.wsdcf, with its side file b.xml following as b_1.xml.
        dcf(videoDir, "b.wsdcf");
        dcf(publicDir, "b.wsdcf");
        assertTrue(new File(publicDir, "b.xml").createNewFile());

        FashionTransportState.start(app);
        final File moved = new File(videoDir, "b_1.wsdcf");
        // The move runs off the main thread; it counts as done once the renamed file exists and a
        // toast has been shown.
        await(() -> moved.exists() && ShadowToast.getLatestToast() != null);

        assertTrue(new File(videoDir, "b_1.xml").exists());
        assertFalse(new File(publicDir, "b.wsdcf").exists());
        String action = app.getPackageName() + ".intent.action.content.FOLDER_FASHION_TRANSPORT";
        // The first broadcast sent is expected to carry the package-prefixed folder transport
        // action.
        assertEquals(action, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void storagesAndContentFolders() throws Exception {
        File cardRoot = card();
        String sub = app.getString(R.string.contents_sub_dir);
        scala.collection.bk<ContentSource> sources = SourceLoader.loadSources(app);
        List<String> props = new ArrayList<String>();
        for (DirProp prop : SourceLoader.collectDirProps(sources)) {
            // Each prop becomes its name, an optional marker and its value. If a prop is both
            // hidden and recursive, only " hidden" is written.
            props.add(prop.getName() + (prop.isHidden() ? " hidden" : prop.isRecursive() ? " recursive" : "")
                    + " " + prop.getValue());
        }

        assertEquals(2, sources.g());
        List<String> expected = new ArrayList<String>();
        // Expected order: the app's folder, then the shared storage's content folder (recursive),
        // the card's files video folder, and the card root's content folder (hidden).
        expected.add(videoDir.getPath() + " " + app.getString(R.string.preference_entry_path_default));
        expected.add(Environment.getExternalStorageDirectory() + "/" + sub + "/video recursive "
                + app.getString(R.string.preference_entry_path_default));
        expected.add(new File(SdCardContextShadow.card, "video").getPath() + " "
                + app.getString(R.string.preference_entry_path_extra));
        expected.add(new File(cardRoot, sub + "/video").getPath() + " hidden "
                + app.getString(R.string.preference_entry_path_extra));
        assertEquals(expected, props);
        // content in the card's read-only folder is what the start-up warning is about
        assertTrue(ContentDialogHelper.collectFiles(sources).J_());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // While the card's hidden folder is still empty, asking for the start-up warning adds no
        // dialog.
        ContentDialogHelper.showMoveDialog(true, activity);
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("move_folder_by_pc"));
        // A single DCF in the hidden folder is enough for the warning to appear.
        dcf(new File(cardRoot, sub + "/video"), "d.wsdcf");
        assertEquals(1, ContentDialogHelper.collectFiles(sources).g());
        // the start-up warning: how to move it with a PC
        ContentDialogHelper.showMoveDialog(true, activity);
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("move_folder_by_pc");
        TextView to = (TextView) dialog.getDialog().findViewById(R.id.moveTo);
        // The dialog names the card's files video folder as the destination.
        assertEquals(new File(SdCardContextShadow.card, "video").getPath(), to.getText().toString());
    }
}
