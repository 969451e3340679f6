/*
 * Function handed to FragmentFactory's packet codec. It takes a SectionPacket apart through
 * SectionPacketCompanion.unpack into its id and section name.
 */
package jp.co.ixnerex.toolbox.fragment;

import scala.ar;

public final class PacketAdapter extends scala.e.f implements ar {
  @Override
  public final Object apply(final Object packet) {
      final Sections.FragmentFactory.SectionPacket p = (Sections.FragmentFactory.SectionPacket) packet;
      Sections.FragmentFactory.SectionPacketCompanion ext = Sections.FragmentFactory.SectionPacketCompanion.MODULE$;

      return Sections.FragmentFactory.SectionPacketCompanion.unpack(p);
  }

}
