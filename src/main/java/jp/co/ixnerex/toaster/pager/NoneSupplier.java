/*
 * Zero-argument function that returns ac.MODULE$ on every call.
 */
package jp.co.ixnerex.toaster.pager;

import scala.ac;
import scala.ar;

public final class NoneSupplier extends scala.e.a_2 implements ar
{
  @Override
  public final Object apply()
  {
    return ac.MODULE$;
  }
}
