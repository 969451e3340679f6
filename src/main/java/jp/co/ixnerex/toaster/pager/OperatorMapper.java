/*
 * For a Section, looks up its PageStore through findOperator and applies an OperatorMapping to
 * that result. The OperatorMapping calls items with the store and the Section.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.v;

public final class OperatorMapper extends scala.e.f implements ar
{
  private final WebMaster webMaster;
  /**
   * Public so that OperatorMapping can call it.
   */
  public final v items;
  public OperatorMapper(WebMaster webMaster, v items)
  {
    // A null WebMaster fails here at construction rather than later inside apply.
    if (webMaster == null)
      throw new NullPointerException();
    this.webMaster = webMaster;
    this.items = items;
  }
  @Override
  public final Object apply(Object v1)
  {
    Section creator = (Section) v1;
    return webMaster.findOperator(creator)
        .a(new OperatorMapping(this, creator));
  }
}
