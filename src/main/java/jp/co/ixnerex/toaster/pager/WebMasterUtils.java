/*
 * Static helpers over a WebMaster's traits and the shared SectionRegistry. They map a creator id
 * to its PageStore and a caller's two-argument function, read the Sections registered under the
 * WebMaster's section name, and re-register Sections with a serial when state is restored.
 */
package jp.co.ixnerex.toaster.pager;

import jp.co.ixnerex.toolbox.fragment.Sections.SectionRegistry;
import jp.co.ixnerex.toolbox.fragment.Sections.SectionFactories.BySeqFactory;
import jp.co.ixnerex.toolbox.utility.IntRef;
import jp.co.ixnerex.toolbox.log.TaggedLogger;

import scala.ad;
import scala.collection.bk;
import scala.collection.c.bj;
import scala.v;

public abstract class WebMasterUtils
{
  public static ad findOperators(final WebMaster webMaster, int creatorId, final v items)
  {
    // The chain is getCreator(creatorId), then OperatorMapper finds that Section's PageStore, then
    // OperatorMapping calls items with the store and the Section.
    return webMaster
        .traits()
        .getCreator(creatorId)
        .b(new OperatorMapper(webMaster, items));
  }

  public static bk sectionOperators(WebMaster webMaster)
  {
    return SectionRegistry.MODULE$
        .sectionsNamed(webMaster.traits().sectionName())
        .b(new CreatorProjector())
        .a(new EmptyOperatorsSupplier());
  }

  public static final void restoreRegistry(WebMaster thiz,
                                           int serial,
                                           bk operators)
  {
    TaggedLogger.forObject("WebMaster", thiz)
    .logInfo(new bj().f("restoreRegistry: serial=")
        .f(Integer.valueOf(serial)).f(", ").f((Object) operators).toString());
    // The serial is replaced before the Sections are registered under the traits' section name.
    thiz.jp$co$ixnerex$toaster$general$webwins$WebMaster$$mSerial_$eq(new IntRef(serial));
    SectionRegistry.MODULE$.register(
        thiz.traits().sectionName(),
        BySeqFactory.MODULE$.create(operators));
  }
}
