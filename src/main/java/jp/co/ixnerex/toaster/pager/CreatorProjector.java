/*
 * Takes a SectionSource, wraps it and calls castTo with a tag built for BySeqSections. It then
 * passes CreatorValueSelector, which reads the sections field, to the result's a.
 * WebMasterUtils.sectionOperators applies it to the registry entry for the WebMaster's section
 * name.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.SectionSource;
import jp.co.ixnerex.toolbox.fragment.Sections.SectionFactories.BySeqSections;
import jp.co.ixnerex.toolbox.functional.TypeMarkerFactory;
import jp.co.ixnerex.toolbox.functional.ValueWrapper;
import jp.co.ixnerex.toolbox.functional.WrapperFactory;

import scala.ar;

public final class CreatorProjector extends scala.e.f implements ar
{
  @Override
  public final Object apply(Object v1)
  {
    SectionSource source = (SectionSource) v1;
    ValueWrapper wrapper = WrapperFactory.MODULE$.wrap(source);
    scala.d.e tag = scala.d.f.MODULE$.a(BySeqSections.class);
    TypeMarkerFactory.MODULE$.create();
    return wrapper.castTo(tag).a(new CreatorValueSelector());
  }
}
