/*
 * Step in restoring a section from a Bundle. A decoded SectionPacket's id and section name go to
 * SectionRegistry.sectionFor, and a RegistrySectionCast is passed to the a method of the result.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.fragment.Sections.FragmentFactory.SectionPacket;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ad;
import scala.ar;

public final class PacketSectionLookup extends scala.e.f implements ar {
  @Override
  public final Object apply(final Object packet) {
    // A value that is not a SectionPacket throws ClassCastException.
    final SectionPacket sectionPacket = (SectionPacket) packet;
    final ad<Section> section = Sections.SectionRegistry.MODULE$.sectionFor(sectionPacket.id, sectionPacket.sectionName);

    final ad s = section.a(new RegistrySectionCast());

    return s;
  }

}
