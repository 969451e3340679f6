/*
 * Declares hooks that forward to a player activity's superclass onPrepared, onCreate and
 * onOptionsItemSelected, plus shouldUseDrm. A nested mixin lets ActionBarMediaControllerHelper
 * reach a controller's superclass hide, show and key dispatch and its MenuBackKeyListener.
 */
package jp.co.ixnerex.toaster.video;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import jp.co.ixnerex.toaster.video.widget.MediaControllerHosts;

public interface VideoPlayerCallbacks extends MediaControllerHosts.MediaControllerHost {

    void superOnPrepared(MediaPlayer mp);

    void superOnCreate(Bundle savedInstanceState);

    boolean superOnOptionsItemSelected(MenuItem item);

    boolean shouldUseDrm();

    public interface ActionBarMediaControllerMixin {

        void superHide();

        void superShow(int timeout);

        boolean superDispatchKeyEvent(KeyEvent event);

        MenuBackKeyListener getKeyListener();

        void setKeyListener(MenuBackKeyListener listener);
    }
}
