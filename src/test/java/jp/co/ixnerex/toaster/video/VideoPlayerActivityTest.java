/*
 * Robolectric tests of VideoPlayerActivity over the DRM session: play() launches the player on a
 * file URI and idles the main looper until the session answers or five seconds pass. Each test
 * either plays an eight-byte file made in setUp or a DCF written against a refusing rights issuer,
 * then checks the player view's URI and resume position, the rights page it starts, the
 * orientation and scale menu items, or the side controller layout with FLAG_SECURE. Preferences
 * are committed before play() so the activity reads them when it is built.
 */
package jp.co.ixnerex.toaster.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.MediaFakeController;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.File;

import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.drm.testing.RefusingRightsIssuer;
import jp.co.ixnerex.toaster.R;
import jp.co.ixnerex.toaster.settings.TraitsHolder;
import jp.co.ixnerex.toaster.video.view.ScalableView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The video player over the DRM session, its resume position and its menu. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /**
     * The files made through this rule are deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private File video;

    @Before
    public void setUp() throws Exception {
        TraitsHolder.Traits.init(context);
        // Eight bytes only, enough for the player to have a file to open; the shadowed views never
        // decode it.
        video = tmp.newFile("clip.mp4");
        java.nio.file.Files.write(video.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
    }

    /** Starts the player on file and waits for the session's answer. */
    public static ActivityController<VideoPlayerActivity> play(File file) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(context, VideoPlayerActivity.class).setData(Uri.fromFile(file))).setup();
        VideoPlayerActivity activity = controller.get();
        // A five-second deadline; play() returns even when it passes, so the callers' assertions
        // fail on a timeout.
        long until = System.currentTimeMillis() + 5000;
        // do-while so the looper is idled at least once; it stops on a set URI, a shown dialog, or
        // an activity started for a result.
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.getFacade().getUri() == null && ShadowDialog.getLatestDialog() == null
                && shadowOf(activity).peekNextStartedActivityForResult() == null
                && System.currentTimeMillis() < until);
        return controller;
    }

    @Test
    public void positionIsSavedOnLeavingAndResumedOnReturn() throws Exception {
        ActivityController<VideoPlayerActivity> first = play(video);
        VideoView view = (VideoView) first.get().getPlayerView().getView();
        assertEquals(Uri.fromFile(video).toString(), shadowOf(view).getVideoURIString());
        // The shadow has no media to read, so the length is set by hand before seeking to 20000 of
        // 60000 ms.
        shadowOf(view).setDuration(60000);
        view.seekTo(20000);
        // Leaving the activity through pause, stop and destroy is where the position has to be
        // saved.
        first.pause().stop().destroy();

        ActivityController<VideoPlayerActivity> second = play(video);
        VideoView again = (VideoView) second.get().getPlayerView().getView();
        shadowOf(again).setDuration(60000);
        // Firing onPrepared by hand is when the player restores the saved position, so 20000 is
        // expected.
        shadowOf(again).getOnPreparedListener().onPrepared(null);
        assertEquals(20000, again.getCurrentPosition());
    }

    @Test
    public void drmFileWithoutRightsOpensTheRightsPage() throws Exception {
        // try-with-resources closes the issuer once the test is done.
        try (RefusingRightsIssuer issuer = new RefusingRightsIssuer()) {
            // The Rights-Issuer header points at the issuer's "/rights" path, so the player has a
            // rights page to open for content without rights.
            File file = new Dcf("cid:paid", "cid:paid-location", 100,
                    "Rights-Issuer: " + issuer.url("/rights")).writeTo(tmp.newFile("paid.wsdcf"));
            VideoPlayerActivity activity = play(file).get();
            // play() returns once an activity is started for a result, which is the rights page.
            Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(DrmRightsActivity.class.getName(), page.getComponent().getClassName());
        }
    }

    @Test
    public void orientationItemsFreezeAndReleaseTheScreen() throws Exception {
        VideoPlayerActivity activity = play(video).get();
        shadowOf(activity).clickMenuItem(R.id.orientation_freeze);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(activity.getString(R.string.playerToast_orientationFreeze), ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.orientation_sensor);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void sideLayoutTakesOverTheButtonsAndSeekingShowsTheThumbnailBar() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.preference_key_player_controllerLayout),
                        context.getString(R.string.prefPlayer_valueControllerLayout_alignLeft))
                .putBoolean(context.getString(R.string.preference_key_player_secure_auto), false)
                .putBoolean(context.getString(R.string.preference_key_player_secure_window), true)
                .commit();
        VideoPlayerActivity activity = play(video).get();
        // Set because secure-auto is off and secure-window on in the preferences above.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        MediaController controller = activity.getControllerView();
        // as VideoView does once its player is open
        controller.setMediaPlayer(activity.getPlayerView().getMediaPlayerControl());
        controller.setAnchorView(activity.getPlayerView().getView());
        // Climbs to the root view, because the side frame is found in the whole window rather than
        // inside the controller.
        View top = controller;
        while (top.getParent() instanceof View) {
            top = (View) top.getParent();
        }
        ViewGroup left = top.findViewById(R.id.leftSideFrame);
        View side = left.findViewById(R.id.sideController);
        // The side controller's pause button is the one the controller itself holds in
        // mPauseButton.
        assertSame(side.findViewById(R.id.pause), field(controller, "mPauseButton"));

        SeekBar bar = (SeekBar) field(controller, "mProgress");
        // The seek bar's own listener is called, as a touch that starts dragging would.
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        assertEquals(View.VISIBLE, top.findViewById(R.id.thumbnailBar).getVisibility());
    }

    /**
     * Reads a private field declared on MediaFakeController; get throws if target is of another
     * class, and a missing name gives NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = MediaFakeController.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    @Test
    public void scaleItemChangesThePictureScaling() throws Exception {
        VideoPlayerActivity activity = play(video).get();
        shadowOf(activity).clickMenuItem(R.id.scale_outside);
        // The cast fails if the player view is not a ScalableVideoView.
        assertSame(ScalableView.OutsideScaleType.MODULE$,
                ((ScalableVideoView) activity.getPlayerView()).currentScaleType());
    }
}
