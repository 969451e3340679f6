/*
 * Function over PageStores that returns, boxed, containsCreator for the Section fixed at
 * construction.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class OperatorSelector extends scala.e.f implements ar
{
  private final Section section;

  public OperatorSelector(Section section)
  {
    this.section = section;
  }

  @Override
  public final Object apply(Object operator)
  {
    return ((PageStore) operator).containsCreator(section);
  }
}
