/*
 * Function that returns a Section's id(), boxed to Integer because apply returns Object.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class CreatorIdGetter extends scala.e.f implements ar
{
  @Override
  public final Object apply(Object v1)
  {
    return ((Section) v1).id();
  }
}
