/*
 * Function from a Section to the result of WebMaster.findOperator. It uses the Section overload,
 * not the int one.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;

public final class OperatorFinder extends scala.e.f implements ar
{
  private final WebMaster webMaster;

  public OperatorFinder(WebMaster webMaster)
  {
    this.webMaster = webMaster;
  }

  @Override
  public final Object apply(Object v1)
  {
    Section section = (Section) v1;
    return webMaster.findOperator(section);
  }
}
