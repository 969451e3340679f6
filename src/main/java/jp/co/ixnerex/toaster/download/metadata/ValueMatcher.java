/*
 * Maps a Keys enumeration value to its association with the stored string, built through
 * Predef.ArrowAssoc. AttributeCollector uses it to turn each key kept by NameMatcher into a key
 * and value entry.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Enumeration;
import scala.Predef$;
import scala.Serializable;
import scala.ai;
import scala.runtime.AbstractFunction1;

public final class ValueMatcher extends AbstractFunction1<Enumeration.Value, Object>
        implements Serializable
{
    private final String expectedValue;
    
    public ValueMatcher(String expectedValue)
    {
        this.expectedValue = expectedValue;
    }

    @Override
    public final Object apply(Enumeration.Value key)
    {
        final ai.d arrow = ai.d.MODULE$;
        final Predef$ predef = Predef$.MODULE$;
        return arrow.a(predef.ArrowAssoc(key), expectedValue);
    }
}
