/*
 * Reads the int array kept in a Bundle under a PageStore's name and hands it, through
 * ae.MODULE$.a, to a SectionOperatorLoader built on this loader.
 */
package jp.co.ixnerex.toaster.pager;

import android.os.Bundle;

import scala.ae;
import scala.ar;

public final class BundleOperatorLoader extends scala.e.f implements ar
{
  /**
   * Package-visible because SectionOperatorLoader reaches the WebMaster's traits through this
   * field.
   */
  final WebMaster webMaster;
  private final PageStore operator;

  public BundleOperatorLoader(WebMaster webMaster, PageStore operator)
  {
    this.webMaster = webMaster;
    this.operator = operator;
  }

  @Override
  public final Object apply(Object v1)
  {
    Bundle bundle = (Bundle) v1;
    int[] indexes = bundle.getIntArray(operator.getName());
    return ae.MODULE$.a(indexes).b(new SectionOperatorLoader(this));
  }
}
