/*
 * Predicate given to BySeqSections.sectionAt that yields Boolean true when a Section's id() equals
 * the stored id. For example, IdMatcher(3) matches only a section whose id() is 3.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class IdMatcher extends scala.e.f implements ar {
  private final int id;

  public IdMatcher(final int id) {
    this.id = id;
  }

  @Override
  public final Object apply(final Object section) {
    final Section s = (Section) section;

    final int sectionId = s.id();
    final int id = this.id;
    final boolean matched = sectionId == id;

    return Boolean.valueOf(matched);
  }

}
