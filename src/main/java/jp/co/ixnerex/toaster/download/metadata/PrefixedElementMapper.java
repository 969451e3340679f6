/*
 * Builds a StringElement named after the stored Keys value, holding the string it is applied to.
 * Example: with key Metadata, applying it to "x" calls StringElement.create("metadata", "x").
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Enumeration;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class PrefixedElementMapper extends AbstractFunction1<String, Object>
        implements Serializable
{
    private final Enumeration.Value key;
    
    public PrefixedElementMapper(Enumeration.Value key)
    {
        this.key = key;
    }
    
    @Override
    public final Object apply(String value)
    {
        final SspXmlCodec.StringElement se = SspXmlCodec.StringElement.MODULE$;
        final KeyValueMapFactory kvf = KeyValueMapFactory.MODULE$;
        final String keyName = kvf.keyName(key);
        return se.create(keyName, value);
    }
}
