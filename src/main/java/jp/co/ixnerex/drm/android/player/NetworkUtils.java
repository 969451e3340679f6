package jp.co.ixnerex.drm.android.player;

import android.view.View;

/** Gives access to the view that shows the video; {@link PlayerActivity} implements it. */
public interface NetworkUtils {

    /** The view of the player, as placed in the layout. */
    View getView();
}
