/*
 * Maps a position to the Section the wrapped SectionSource holds there. The position is read
 * through x.e and the Section is passed to ae.MODULE$.a. CreatorSequenceLoader applies this to
 * each saved index.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.SectionSource;

import scala.ae;
import scala.ar;
import scala.e.x;

public final class CreatorLookup extends scala.e.f implements ar
{
  private final SectionSource creator;

  public CreatorLookup(SectionSource creator)
  {
    this.creator = creator;
  }

  @Override
  public final Object apply(Object v1)
  {
    int position = x.e(v1);
    return ae.MODULE$.a(creator.sectionAt(position));
  }
}
