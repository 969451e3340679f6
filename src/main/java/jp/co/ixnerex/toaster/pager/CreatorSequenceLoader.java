/*
 * Given a SectionSource, runs a CreatorLookup over the stored indexes through aj.b(...).l_().c and
 * returns the outcome as a bk. SectionOperatorLoader builds one per restored index array.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.SectionSource;

import scala.aj;
import scala.ar;
import scala.collection.bk;
import scala.collection.bl;

public final class CreatorSequenceLoader extends scala.e.f implements ar
{
  /**
   * The array is kept as passed in, not copied.
   */
  private final int[] indexes;

  public CreatorSequenceLoader(int[] indexes)
  {
    this.indexes = indexes;
  }

  @Override
  public final Object apply(Object v1)
  {
    SectionSource source = (SectionSource) v1;
    return (bk) aj.b(indexes).l_()
        .c(new CreatorLookup(source), bl.MODULE$.a());
  }
}
