/*
 * Turns saved indexes into Sections. On each call it reads the section name from the WebMaster's
 * traits and fetches that registry entry, then applies a CreatorSequenceLoader over the indexes to
 * it.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.SectionRegistry;

import scala.ar;
import scala.aw;

public final class SectionOperatorLoader extends scala.e.f implements ar
{
  private final BundleOperatorLoader loader;

  public SectionOperatorLoader(BundleOperatorLoader loader)
  {
    this.loader = loader;
  }

  @Override
  public final Object apply(Object v1)
  {
    int[] indexes = (int[]) v1;
    aw name = loader.webMaster.traits().sectionName();
    return SectionRegistry.MODULE$.sectionsNamed(name).a(new CreatorSequenceLoader(indexes));
  }
}
