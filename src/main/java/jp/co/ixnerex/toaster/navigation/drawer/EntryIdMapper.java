package jp.co.ixnerex.toaster.navigation.drawer;

import scala.ar;
import scala.e.f;

/**
 * Maps a drawer element to its resolveIcon() result. rebuildEntries uses it to build the pager's
 * entries.
 */
public final class EntryIdMapper extends f<DrawerListElement, Object> implements ar {
    public EntryIdMapper() {}

    @Override
    public Object apply(DrawerListElement element) {
        // The Option itself is the result (Option's iterable view): flatMap keeps the section of
        // each element that has one.
        return element.resolveIcon();
    }
}
