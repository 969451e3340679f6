/*
 * setTitle does not change titles in place but replaces the field with the result of a on it,
 * given the Section id and the interned title.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.aj;
import scala.collection.immutable.u;
import scala.collection.immutable.x;

public final class TitleMap {
    public u<Object, String> titles;
    
    public TitleMap() {
        this.titles = (u<Object, String>) aj.MODULE$.a.a(x.MODULE$);
    }
    
    public final void setTitle(final Section section, final String s) {
        this.titles = this.titles.a(section.id(), s.intern());
    }
}
