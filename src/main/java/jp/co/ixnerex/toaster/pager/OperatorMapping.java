/*
 * Second step of OperatorMapper. Given the PageStore found for a creator, it calls the mapper's
 * items with that store and the captured Section, and returns the result.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class OperatorMapping extends scala.e.f implements ar
{
  private final OperatorMapper mapper;
  private final Section creator;

  public OperatorMapping(OperatorMapper mapper, Section creator)
  {
    this.mapper = mapper;
    this.creator = creator;
  }

  @Override
  public final Object apply(Object v1)
  {
    PageStore operator = (PageStore) v1;
    return mapper.items.apply(operator, creator);
  }

}
