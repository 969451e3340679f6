package jp.co.ixnerex.toaster.download.metadata;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.bl;
import scala.runtime.AbstractFunction1;

public final class AttributeCollector extends AbstractFunction1<Tuple2<String, String>, Object>
        implements Serializable
{
    @Override
    public final Object apply(Tuple2<String, String> item)
    {
        if (item == null)
        {
            throw new MatchError(item);
        }
        
        final String key = item.a();
        final String value = item.b();
        
        final NameMatcher nf = new NameMatcher(key);
        final ValueMatcher vc = new ValueMatcher(value);
        return KeyValueMap.Keys.MODULE$.b()
                .m_()
                .i(nf)
                .b(vc, bl.MODULE$.a());
    }
}
