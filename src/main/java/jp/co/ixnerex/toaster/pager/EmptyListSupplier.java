/*
 * Zero-argument function whose every call returns bl.MODULE$.a applied to x.MODULE$, cast to bk.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ar;
import scala.collection.bk;
import scala.collection.bl;
import scala.collection.immutable.x;

/** Return empty records */
public final class EmptyListSupplier extends scala.e.a_2 implements ar
{
  @Override
  public final Object apply()
  {
    return (bk) bl.MODULE$.a(x.MODULE$);
  }
}
