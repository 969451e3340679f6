package jp.co.ixnerex.toaster.download.metadata;

import scala.Serializable;
import scala.collection.bl;
import scala.collection.immutable.ab;
import scala.runtime.AbstractFunction1;

public final class ChildEntryExtractor extends AbstractFunction1<scala.xml.p, Object>
        implements Serializable
{
    @Override
    public final Object apply(scala.xml.p e)
    {
        final XmlElements.StringElement se = XmlElements.StringElement.MODULE$;
        final StringPairMapper m = new StringPairMapper();
        final NonNullFilter fnn = new NonNullFilter();
        final AttributeCollector collector = new AttributeCollector();
        return e.c(se.tagName)
                .b(m, ab.MODULE$.a())
                .i(fnn)
                .c(collector, bl.MODULE$.a());
    }
}
