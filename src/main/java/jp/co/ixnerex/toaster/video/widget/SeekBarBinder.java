/*
 * Hooks a thumbnail-aware listener onto the controller's progress SeekBar and provides a timing
 * helper. bindSeekBar reads mProgress from the MediaControllerView of the thumbnail bar's host
 * controller, casts it to SeekBar and chains SeekListenerSource and PlayerSource onto it. It ends
 * with AttachSeekListener, which installs a ThumbnailWidget.SeekBarListener.
 * HappyCompat.InitSeekBarAction is what runs bindSeekBar.
 */
package jp.co.ixnerex.toaster.video.widget;

import android.widget.SeekBar;

import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.aj;
import scala.ar;
import scala.collection.c.bj;
import scala.collection.immutable.an;
import scala.e.w;

public final class SeekBarBinder {

    public static SeekBarBinder MODULE$ = null;

    static {
        new SeekBarBinder();
    }

    private SeekBarBinder() {
        MODULE$ = this;
    }

    static public <A, B> A measureElapsed(
        final scala.n<String, B> trace, final String backetName, final scala.h<A> block) {
        // The start message goes to trace before the block runs. The end message is written in
        // finally, so it appears even when the block throws, and the exception then propagates.
        trace.apply(new bj().f(backetName).f(" start-->>").toString());
        final long start = System.currentTimeMillis();
        final A result;
        try {
            result = block.apply();
        } finally {
            final long end = System.currentTimeMillis();
            // Milliseconds are turned into seconds, so a 1234 ms run gives 1.234, written through
            // the %.3f pattern.
            final double elapsed = (end - start) / 1000.0;
            trace.apply(new bj()
                .f(backetName)
                .f(new an(aj.a(" <<--end: elapsed=%.3f"))
                    .format(aj.a((Object)new Object[] {elapsed}))).toString());
        }
        return result;
    }

    static public void bindSeekBar(final ThumbnailWidget.ThumbnailBarView binder) {
        final MediaControllerView controllerView = MediaControllerBindings.forController(
            binder.host.mediaController);
        final ValueWrapper progress = WrapperFactory.wrap(controllerView.mProgress().getValue());
        final scala.d.e seekBarType = scala.d.f.MODULE$.a(SeekBar.class);
        TypeMarkerFactory.create();
        progress.castTo(seekBarType)
            .d(new SeekListenerSource(controllerView))
            .d(new PlayerSource(controllerView))
            .c(new AttachSeekListener(binder, controllerView));
    }

    /**
     * Ignores its argument and returns c() of the controller view's mPlayer option.
     */
    static private final class PlayerSource extends scala.e.f implements ar {
        final MediaControllerView controllerView;

        public PlayerSource(final MediaControllerView controllerView) {
            super();
            this.controllerView = controllerView;
        }

        @Override
        public final Object apply(final Object v1) {
            return this.controllerView.mPlayer().toOption().c();
        }
    }

    /**
     * Ignores its argument and returns c() of the controller view's mSeekListener option.
     */
    static private final class SeekListenerSource extends scala.e.f implements ar {
        final MediaControllerView controllerView;

        public SeekListenerSource(final MediaControllerView controllerView) {
            super();
            this.controllerView = controllerView;
        }

        @Override
        public final Object apply(final Object v1) {
            return this.controllerView.mSeekListener().toOption().c();
        }
    }

    static private final class AttachSeekListener extends scala.e.f implements ar {
        final MediaControllerView controllerView;
        final ThumbnailWidget.ThumbnailBarView binder;

        public AttachSeekListener(
            final ThumbnailWidget.ThumbnailBarView binder, final MediaControllerView controllerView) {
            super();
            this.controllerView = controllerView;
            this.binder = binder;
        }

        /**
         * Android keeps one OnSeekBarChangeListener per SeekBar, so this replaces the previous one
         * with a listener that gets the controller view and the thumbnail bar.
         */
        @Override
        public final Object apply(final Object v1) {
            ((SeekBar)v1).setOnSeekBarChangeListener(
                new ThumbnailWidget.SeekBarListener(this.controllerView, this.binder));
            return w.a;
        }
    }

}
