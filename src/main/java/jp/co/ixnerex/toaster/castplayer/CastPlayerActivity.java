/*
 * Player screen that plays through a CastPlaybackFragment, wires the cast_button route button in
 * its layout, and keeps CastApplicationHelper.castActive true from onCreate until finish.
 */
package jp.co.ixnerex.toaster.castplayer;

import android.os.Bundle;
import android.support.v7.app.MediaRouteButton;
import android.view.KeyEvent;

import com.google.android.gms.cast.framework.CastButtonFactory;

import jp.co.ixnerex.cenclib.ExtendPlayerActivity;
import jp.co.ixnerex.cencplayerlib.castplayer.ui.CastPlaybackFragment;
import jp.co.ixnerex.cencplayerlib.player.ui.PlayerFragment;
import jp.co.ixnerex.toaster.R;

public class CastPlayerActivity extends ExtendPlayerActivity {
    @Override
    public final PlayerFragment createPlayerFragment() {
        return new CastPlaybackFragment();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so cast_button is looked up in the content the parent set up.
        MediaRouteButton mediaRouteButton = (MediaRouteButton) findViewById(R.id.cast_button);
        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);

        CastApplicationHelper.castActive = true;
    }

    @Override
    public final String getReturnUrl() {
        // Before the fragment exists this returns null instead of delegating to the parent.
        if (playerFragment == null) {
            return null;
        }
        return super.getReturnUrl();
    }

    @Override
    public void finish() {
        // The flag is cleared only here, so it stays true if the activity ends without finish()
        // being called.
        CastApplicationHelper.castActive = false;
        super.finish();
    }
}
