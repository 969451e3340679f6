/*
 * Two BufferPercent implementations: a constant zero and one derived from a ProgressTracker.
 */
package jp.co.ixnerex.drm.android.player.playback;

import jp.co.ixnerex.drm.android.ContentFile;

/**
 * {@link BufferPercent}の実装を提供します。
 */
public final class BufferPercents {

    /** 常に0を返します。 */
    public static final class ZeroBufferPercent implements BufferPercent {
        private ZeroBufferPercent() {}
        /**
         * The byte argument is ignored; it only gives the class a public constructor.
         */
        public ZeroBufferPercent(byte unused) { this(); }
        public final int getBufferPercent() { return 0; }
    }

    /** 進捗情報からバッファ量を計算します。 */
    public static final class ActualBufferPercent implements BufferPercent {
        final ContentFile.ProgressTracker source;
        public ActualBufferPercent(ContentFile.ProgressTracker source) {
            this.source = source;
        }
        public final int getBufferPercent() {
            // Once progress reaches 1 this reports 0, not 100.
            if (1 <= source.progress) return 0;
            double pos = source.getRemainingRatio();
            // The cast truncates toward zero, so a ratio of 0.456 yields 45.
            return (int)(pos * 100);
        }
    }
}
