/*
 * Maps a Section to its id(); any other argument makes the cast throw.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class CreatorIdFunction extends scala.e.f implements ar
{
    @Override
    public final Object apply(final Object o) {
        return ((Section)o).id();
    }
}
