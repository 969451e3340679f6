/*
 * Builds the EntryCache for playback positions with a start time earlier than the current clock.
 * Also supplies dropFirst, which buildTrimFilter in PlaybackPositions calls with the number of
 * entries over capacity.
 */
package jp.co.ixnerex.toaster.video.player;

import scala.as;
import scala.collection.aj;
import scala.collection.bk;

public final class CacheFactory {
    public static CacheFactory MODULE$ = null;

    static {
        new CacheFactory();
    }

    private CacheFactory () {
        MODULE$ = this;
    }

    public static PlaybackPositions.EntryCache createCache () {
        // 28 days in ms (28 * 86400000), as a long so it does not overflow
        long startTime = System.currentTimeMillis() - 2419200000L;
        as<Object> optionalStartTime = new as<Object>(startTime);
        return new PlaybackPositions.EntryCache(optionalStartTime);
    }

    public static <A, B> bk<A> dropFirst (bk<A> entries, int count, scala.c.o<B> ord) {
        aj sorted = (aj)entries.c(ord);
        return (bk<A>)sorted.b(count);
    }
}
