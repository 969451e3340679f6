/*
 * Wraps an immutable map from Keys enumeration values to strings. It also defines the Keys
 * enumeration, whose two values are named post_play_url and metadata. Lookups return a Scala
 * Option, which is empty for keys not present in the map.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.Enumeration;
import scala.Option;
import scala.collection.immutable.Map;
import scala.collection.mutable.StringBuilder;

public final class KeyValueMap
{
    private final Map<Enumeration.Value, String> values;
    
    public KeyValueMap(Map<Enumeration.Value, String> values)
    {
        this.values = values;
    }
    
    public final Option<String> get(Enumeration.Value key)
    {
        return values.get(key);
    }
    
    @Override
    public final String toString()
    {
        // Map entries print as tuples, so a map holding Metadata to "x" renders as
        // KeyValueMap((metadata,x)).
        return values.mkString(new StringBuilder()
                .append(getClass().getSimpleName())
                .append("(").toString(), ", ", ")");
    }
    
    public static final class Keys extends Enumeration
    {
        private final Enumeration.Value PostPlayUrl;
        private final Enumeration.Value Metadata;
        
        public final Enumeration.Value PostPlayUrl()
        {
            return PostPlayUrl;
        }
        
        public final Enumeration.Value Metadata()
        {
            return Metadata;
        }
        
        public Keys()
        {
            // Ids start at 0, so PostPlayUrl gets id 0 and Metadata gets id 1. values() lists them
            // in that order, which fixes the order of the serialised child elements.
            super(0);

            // The singleton is published before the Value calls run, so MODULE$ is already set
            // while the enumeration is being built.
            MODULE$ = this;
            
            // The string passed to Value becomes the value's toString. That string is the element
            // name written by serialize and the key name matched when parsing.
            PostPlayUrl = Value("post_play_url");
            Metadata = Value("metadata");
        }
        
        public static Keys MODULE$ = null;
        
        static
        {
            new Keys();
        }
    }
}
