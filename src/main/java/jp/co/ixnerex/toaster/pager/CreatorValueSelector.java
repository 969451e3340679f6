/*
 * Reads the sections field of a BySeqSections; any other argument type fails with
 * ClassCastException.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.SectionFactories.BySeqSections;

import scala.ar;

public final class CreatorValueSelector extends scala.e.f implements ar
{
  @Override
  public final Object apply(Object v1)
  {
    return ((BySeqSections) v1).sections;
  }
}
