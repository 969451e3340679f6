/*
 * Side-effecting function used when SectionFragments builds a fragment. It encodes the held
 * section's id and sectionName as a SectionPacket through FragmentFactory's codec and sets the
 * resulting Bundle as the fragment's arguments.
 */
package jp.co.ixnerex.toolbox.fragment;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.fragment.Sections.FragmentFactory;
import jp.co.ixnerex.toolbox.fragment.Sections.FragmentFactory.SectionPacket;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.w;

public final class SectionArgsWriter extends scala.e.f implements ar {
  private final Section section;

  public SectionArgsWriter(final Section section) {
    // A null section fails at construction with NullPointerException instead of during apply.
    if (section == null) throw null;
    this.section = section;
  }

  @Override
  public final Object apply(final Object recreated) {
    final Fragment r = (Fragment) recreated;
    final FragmentFactory factory = FragmentFactory.MODULE$;
    // The id and name are read at apply time, so they reflect the section's state when the
    // fragment is made.
    r.setArguments(factory.codec.toBundle(new SectionPacket(section.id(), section.sectionName())));

    return w.a;
  }

}
