/*
 * Returns a Section's id() boxed to Integer; same body as CreatorIdGetter.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class OperatorIdGetter extends scala.e.f implements ar
{
  @Override
  public final Object apply(Object v1)
  {
    return ((Section) v1).id();
  }
}
