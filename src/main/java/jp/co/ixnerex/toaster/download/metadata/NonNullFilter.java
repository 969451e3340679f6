/*
 * Predicate that rejects only null pairs and returns the test as a boxed Boolean.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Serializable;
import scala.Tuple2;
import scala.runtime.AbstractFunction1;

public final class NonNullFilter extends scala.e.f<Tuple2<String, String>, Object>
        implements Serializable
{
    @Override
    public final Object apply(Tuple2<String, String> m)
    {
        return m != null;
    }
}
