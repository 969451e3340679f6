/*
 * Turns one Keys enumeration value into zero or one StringElement values. It looks the key up in
 * the held KeyValueMap and, when a value is present, builds an element named after the key that
 * holds that value.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Enumeration;
import scala.Option;
import scala.Option$;
import scala.Serializable;
import scala.runtime.AbstractFunction1;

public final class KeyToElementsFunction extends AbstractFunction1<Enumeration.Value, Object>
        implements Serializable
{
    private final KeyValueMap keyValues;
    
    public KeyToElementsFunction(KeyValueMap keyValues)
    {
        this.keyValues = keyValues;
    }
    
    @Override
    public final Object apply(Enumeration.Value key)
    {
        final Option$ options = Option$.MODULE$;
        final Option<String> mappedValue = keyValues.get(key);
        final PrefixedElementMapper mapper = new PrefixedElementMapper(key);
        // option2Iterable turns an absent key into an empty iterable, so XmlCodec.serialize's
        // flatMap emits nothing for keys without a value.
        return options.option2Iterable(mappedValue.map(mapper));
    }
}
