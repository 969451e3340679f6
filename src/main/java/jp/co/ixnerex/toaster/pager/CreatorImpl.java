/*
 * A Section for one creator id. It copies the section name and fragment class out of the given
 * traits once, at construction, so later changes to what the traits return are not seen. apply()
 * asks SectionFragments to build a fragment for this Section.
 */
package jp.co.ixnerex.toaster.pager;

import android.support.v4.app.Fragment;

import jp.co.ixnerex.toolbox.fragment.SectionFragments;
import jp.co.ixnerex.toolbox.fragment.Sections.Section;

import scala.aj;
import scala.aw;
import scala.collection.immutable.an;

public final class CreatorImpl implements Section
{
  private final int creatorId;
  private final aw section;
  private final Class<? extends Fragment> fragmentClass;

  public CreatorImpl(WebMaster.WebMasterTraits traits, int creatorId)
  {
    this.creatorId = creatorId;
    this.section = traits.sectionName();
    this.fragmentClass = traits.fragment();
  }

  @Override
  public final Fragment apply()
  {
    return SectionFragments.createFragment(this);
  }

  @Override
  public final aw sectionName()
  {
    return section;
  }

  @Override
  public final Class<? extends Fragment> fragment()
  {
    return fragmentClass;
  }

  @Override
  public final int id()
  {
    return creatorId;
  }

  @Override
  public final String toString()
  {
    // The text comes from the pattern Creator(%d) filled with id().
    return new an(aj.MODULE$.a("Creator(%d)")).format(aj.MODULE$.a((Object) new Object[] { Integer.valueOf(id()) }));
  }
}
