/*
 * Maps a storage source entry to the value PathCache caches as its path, combining data from the
 * entry's files with VideoScanner's videoDir; PathCache.computePath applies it to the selected
 * volume.
 */
package jp.co.ixnerex.toaster.settings;

import scala.ai;
import scala.aj;
import scala.ar;

public final class EntryPathMapper extends scala.e.f implements ar {
    @Override
    public final Object apply(Object v1) {
        final SourceImpls.SourceProvider entry = (SourceImpls.SourceProvider) v1;
        return ai.e.a(aj.d(entry.getFiles().b()), VideoScanner.MODULE$.videoDir);
    }
}
