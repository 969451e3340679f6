/*
 * Function given to SectionRegistry.sectionFor. For a SectionSource found under a name, it calls
 * sectionAt with the stored id and hands a RegisteredSectionCast to the a method of that result.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.fragment.Sections.SectionSource;

import scala.ad;
import scala.ar;

public final class SectionMapper extends scala.e.f implements ar {
  private final int sectionId;

  public SectionMapper(final int sectionId) {
    this.sectionId = sectionId;
  }

  @Override
  public final Object apply(final Object src) {
    final SectionSource source = (SectionSource) src;
    final int i = this.sectionId;

    // The source decides what the id means. BySeqSections matches it against each section's id(),
    // while AutoSections treats it as a one-based position.
    final ad<Section> section = source.sectionAt(i);
    final ad section1 = section.a(new RegisteredSectionCast());

    return section1;
  }

}
