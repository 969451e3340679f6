/*
 * Casts its argument to Section and returns it unchanged. PacketSectionLookup applies it to
 * registry lookups.
 */
package jp.co.ixnerex.toolbox.fragment;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class RegistrySectionCast extends scala.e.f implements ar {
  @Override
  public final Object apply(final Object section) {
    final Section s = (Section) section;

    return s;
  }

}
