package jp.co.ixnerex.drm.android.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;

import jp.co.ixnerex.drm.Dcf;
import jp.co.ixnerex.drm.android.ContentSession;
import jp.co.ixnerex.drm.android.os.hdmi.HdmiPrefs;
import jp.co.ixnerex.drm.android.rights.DrmClientFactory;
import jp.co.ixnerex.drm.android.rights.error.HdmiForbiddenException;
import jp.co.ixnerex.toaster.video.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** P8: the HDMI state kept from the system broadcasts, and the ban reported to the player. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HdmiBanTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    private boolean plugged() {
        return HdmiPrefs.isPlugged(new HdmiPrefs(context).preferences);
    }

    @Test
    public void hdmiBroadcastsSetThePluggedState() {
        context.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plugged());
        context.sendBroadcast(new Intent("com.sonyericsson.intent.action.HDMI_EVENT")
                .putExtra("com.sonyericsson.intent.extra.HDMI_STATE", "HDMI_NOT_IN_USE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(plugged());
    }

    @Test
    public void theDcfPlayerArmsTheBanAndShowsItsDialog() throws Exception {
        File file = new Dcf("cid:1", "", 100).writeTo(tmp.newFile("a.wsdcf"));
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(context, VideoPlayerActivity.class).setData(Uri.fromFile(file))).setup().get();
        Field mode = ContentSession.class.getDeclaredField("mode");
        mode.setAccessible(true);
        assertTrue(((DrmClientFactory.PlaybackFlags) mode.get(activity.getFacade())).escaping);
        // The session stops a stream only once stored rights let it start, and the licence server
        // refuses every request: its error is handed to the player's sink as the session hands it.
        activity.getSink().onError(new HdmiForbiddenException());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("This content cannot be played while HDMI is connected.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
