/*
 * Gives the id test PageTitleMatcher.isDefinedAt needs: a section matches when its id equals
 * owner.id. A non-Section argument fails the cast with ClassCastException.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.f;

public final class IdMatchProbe extends f implements ar {
    private final PageTitleMatcher owner;

    public IdMatchProbe(PageTitleMatcher owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object value) {
        return apply((Section) value);
    }

    public boolean apply(Section section) {
        return section.id() == owner.id;
    }
}
