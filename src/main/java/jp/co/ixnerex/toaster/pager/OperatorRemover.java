/*
 * Two-argument function that calls pageSignal on the PageStore with the Section and returns that
 * result.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.ar;
import scala.e.m;

public final class OperatorRemover extends m implements ar
{
  @Override
  public final Object apply(Object operator, Object creator)
  {
    return ((PageStore) operator).pageSignal((Section) creator);
  }
}
