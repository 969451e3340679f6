/*
 * Applied to an XML node, it runs a fixed chain of calls on that node. The chain starts from the
 * StringElement tag name and then uses StringPairMapper, NonNullFilter and AttributeCollector, in
 * that order. The result is returned untyped as Object.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Serializable;
import scala.collection.bl;
import scala.collection.immutable.ab;
import scala.runtime.AbstractFunction1;

public final class ChildEntryExtractor extends scala.e.f<scala.xml.p, Object>
        implements Serializable
{
    @Override
    public final Object apply(scala.xml.p e)
    {
        final SspXmlCodec.StringElement se = SspXmlCodec.StringElement.MODULE$;
        final SspXmlCodec.StringElement.StringPairMapper m = new SspXmlCodec.StringElement.StringPairMapper();
        final NonNullFilter fnn = new NonNullFilter();
        final AttributeCollector collector = new AttributeCollector();
        // The helpers are created anew on each call. NonNullFilter and AttributeCollector have no
        // fields, so a fresh instance carries no state from earlier calls.
        return e.c(se.tagName)
                .b(m, ab.MODULE$.a())
                .i(fnn)
                .c(collector, bl.MODULE$.a());
    }
}
