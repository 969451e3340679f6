/*
 * Declares the MediaControllerHost contract that ControllerAccessor and MediaControllerCreator
 * call. It exposes the anchor, the stored controller widget with its setter, creator and
 * controller accessors, callback registration, and release and reset.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.widget.MediaController;

import scala.ad;
import scala.e.w;

public final class MediaControllerHosts {
    public interface MediaControllerHost {
        MediaController getAnchor();

        ad<scala.n<Context, MediaController>> getCreatorOption();

        ad<MediaController> getMediaControllerOption();

        MediaController getControllerView();

        /**
         * MediaControllerCreator calls this with the creator's result and then reads it back
         * through getMediaControllerWidget.
         */
        void setMediaControllerWidget(MediaController mediaController);

        MediaController getMediaControllerWidget();

        void addCallback(scala.h<w> callback);

        void release();

        void reset();
    }
}
