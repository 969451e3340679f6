/*
 * Tests whether a drawer element stands for one given section. It hands an EntryMatchPredicate
 * that compares against entry to the element's resolveIcon() result.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.f;
import scala.n;

public final class EntryFinder extends f<DrawerListElement, Object> implements ar {
    /**
     * Read by EntryMatchPredicate and compared by reference, not with equals.
     */
    public final Section entry;

    public EntryFinder(Section entry) {
        this.entry = entry;
    }

    @Override
    public Object apply(DrawerListElement elem) {
        return elem.resolveIcon().e((n<Section, Object>) (n) new EntryMatchPredicate(this));
    }
}
