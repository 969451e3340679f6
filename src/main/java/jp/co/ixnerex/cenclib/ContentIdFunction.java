package jp.co.ixnerex.cenclib;

import jp.co.ixnerex.toaster.content.ContentInfo;

import scala.ar;
import scala.e.f;

/**
 * Maps a ContentInfo to its contentId. LibraryOptionsFragment passes it to b().
 */
public final class ContentIdFunction extends f<ContentInfo, Object> implements ar {
    @Override
    public final Object apply(ContentInfo content) {
        return content.contentId;
    }
}
