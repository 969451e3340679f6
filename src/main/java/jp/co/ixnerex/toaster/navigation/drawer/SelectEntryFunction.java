/*
 * Moves the content pager to the given section through Navigator.selectEntry and returns its
 * boolean result. ItemClickHandler applies it to the clicked element's section.
 */
package jp.co.ixnerex.toaster.navigation.drawer;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.f;

public final class SelectEntryFunction extends f<Section, Object> implements ar {
    private final Navigator navigator;

    public SelectEntryFunction(Navigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public Object apply(Section section) {
        return navigator.selectEntry(section);
    }
}
