/*
 * Maps a ContentSource to its path, the counterpart of the root path from PreferenceItemKeyMapper.
 */
package jp.co.ixnerex.toaster.misc;

import jp.co.ixnerex.toaster.settings.ContentSource;
import scala.ar;

public final class PreferenceItemValueMapper extends scala.e.f implements ar {
    @Override
    public final Object apply(Object p1) {
        return ((ContentSource) p1).getPath();
    }
}
