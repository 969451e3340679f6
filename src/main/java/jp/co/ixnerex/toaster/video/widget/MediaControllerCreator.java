/*
 * Creates and caches the host's MediaController on demand. apply runs the given creator only when
 * the host has no widget yet, logs that creation, and stores the result in the host. Repeated
 * calls with the same host then reuse that instance.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.content.Context;
import android.widget.MediaController;

import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ar;
import scala.collection.c.bj;

/**
 * MediaControllerを生成するために使う関数
 */
public final class MediaControllerCreator
        extends scala.e.f<scala.n<Context, MediaController>, MediaController> implements ar {
    private final MediaControllerHosts.MediaControllerHost host;

    public MediaControllerCreator(MediaControllerHosts.MediaControllerHost host) {
        this.host = host;
    }

    /**
     * The host is cast to Context before being passed to the creator, so the host object must
     * itself be a Context or a ClassCastException is thrown. If the creator returns null, the null
     * check passes again on the next call and the creator runs again.
     */
    @Override
    public MediaController apply(scala.n<Context, MediaController> creator) { // MediaControllerを生成する関数
        // MediaControllerホストに作成済みインスタンスがなければ関数を実行して生成
        if (host.getMediaControllerWidget() == null) {
            // 実行ログ
            TaggedLogger.forObject("MediaControllerCreator", host)
                    .logInfo(new bj()
                            .f("getMediaControllerWidget() creating MediaController by ").f((Object) creator)
                            .toString());

            // 関数を実行し、MediaController生成
            host.setMediaControllerWidget(creator.apply((Context) host));
        }

        // Read back from the host in both branches, so callers receive whatever instance the host
        // holds.
        return host.getMediaControllerWidget();
    }
}
