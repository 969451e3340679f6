/*
 * Static helpers that build a KeyValueMap from a map and give a key's name. keyName returns the
 * enumeration value's toString, for example "metadata" for Keys.Metadata.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Enumeration;
import scala.collection.immutable.Map;

public final class KeyValueMapFactory
{
    public static KeyValueMap create(Map<Enumeration.Value, String> values)
    {
        return new KeyValueMap(values);
    }
    
    public static String keyName(Enumeration.Value key)
    {
        return key.toString();
    }
    
    private KeyValueMapFactory()
    {
        // The private constructor stores itself as the single instance, and the static block
        // creates it once.
        MODULE$ = this;
    }
    
    public static KeyValueMapFactory MODULE$ = null;
    
    static
    {
        new KeyValueMapFactory();
    }
}
