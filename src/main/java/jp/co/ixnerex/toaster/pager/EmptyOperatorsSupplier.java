/*
 * Same body as EmptyListSupplier. WebMasterUtils.sectionOperators passes it to a after projecting
 * the registry entry.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.immutable.x;

public final class EmptyOperatorsSupplier extends scala.e.a_2 implements ar
{
  @Override
  public final Object apply()
  {
    return (bk) bl.MODULE$.a(x.MODULE$);
  }
}
