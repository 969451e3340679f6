package jp.co.ixnerex.cenclib;

import jp.co.ixnerex.toaster.content.LibrarySectionEntry;

import scala.ar;
import scala.e.f;

/**
 * Maps a library section entry to its content source (an Option). LibraryOptionsFragment passes it to b().
 */
public final class ContentIdFunction extends f<LibrarySectionEntry, Object> implements ar {
    @Override
    public final Object apply(LibrarySectionEntry content) {
        return content.factory;
    }
}
