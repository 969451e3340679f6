/*
 * Function that wraps a Section with WrapperFactory, runs castTo with the tag given at
 * construction, and hands a SectionCaster to the a method of the castTo result.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;
import jp.co.ixnerex.toolbox.functional.TypeMarker;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ad;
import scala.ar;

public final class SectionRenderer extends scala.e.f implements ar {
  /**
   * This same tag is passed to castTo on every apply call, whichever section comes in.
   */
  private final scala.d.e sectionTag;
  private final TypeMarker typeMarker;

  public SectionRenderer(final scala.d.e sectionTag, final TypeMarker typeMarker) {
    this.sectionTag = sectionTag;
    this.typeMarker = typeMarker;
  }

  @Override
  public final Object apply(final Object section) {
    // A value that is not a Section throws ClassCastException.
    final Section s = (Section) section;
    final ValueWrapper md = WrapperFactory.MODULE$.wrap(s);

    final ad typedSection = md.castTo(this.sectionTag);

    return typedSection.a(new SectionCaster());
  }

}
