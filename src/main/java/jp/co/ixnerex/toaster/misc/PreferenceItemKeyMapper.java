/*
 * Maps a ContentSource to its root path; items of any other type fail the cast.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toaster.settings.ContentSource;
import scala.ar;

public final class PreferenceItemKeyMapper extends scala.e.f implements ar {
    @Override
    public final Object apply(Object source) {
        return ((ContentSource) source).getRootPath();
    }
}
