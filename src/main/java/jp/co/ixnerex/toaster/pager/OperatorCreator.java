/*
 * Two-argument function that has the given PageStore create a page, with the held Context, for a
 * Section the WebMaster makes.
 */
package jp.co.ixnerex.toaster.pager;

import android.content.Context;

import scala.ar;
import scala.e.m;

public final class OperatorCreator extends m implements ar
{
  private final WebMaster webMaster;
  private final Context context;

  public OperatorCreator(WebMaster webMaster, Context context)
  {
    this.webMaster = webMaster;
    this.context = context;
  }

  @Override
  public final Object apply(Object operator, Object v2)
  {
    // v2 is ignored, and each call makes a fresh Section through newCreator().
    return ((PageStore) operator).createPageFor(webMaster.newCreator(), context);
  }
}
