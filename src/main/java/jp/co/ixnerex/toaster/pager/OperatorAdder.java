/*
 * Two-argument function over a PageStore and a Section that calls removeCreator on the store with
 * that Section.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.m;
import scala.e.w;

public final class OperatorAdder extends m implements ar
{
  @Override
  public final Object apply(Object operator, Object creator)
  {
    ((PageStore) operator).removeCreator((Section) creator);
    // Whatever removeCreator yields is dropped, and w.a is returned instead.
    return w.a;
  }
}
