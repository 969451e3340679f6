/*
 * Returns whether a WebView's creator id equals the captured Section's id; the argument must be a
 * WebView that also implements HasCreatorId, or a cast throws.
 */
package jp.co.ixnerex.toaster.pager;

import android.webkit.WebView;

import jp.co.ixnerex.toolbox.fragment.HasCreatorId;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class MatchesCreatorIdFunction extends scala.e.f implements ar
{
    private final Section creator;
    
    public MatchesCreatorIdFunction(final Section creator) {
        super();
        this.creator = creator;
    }
    
    @Override
    public final Object apply(final Object o) {
        return ((HasCreatorId)(WebView)o).creatorId() == this.creator.id();
    }
}
