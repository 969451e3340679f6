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
        return values.e(key);
    }
    
    @Override
    public final String toString()
    {
        return values.a(new StringBuilder()
                .f(getClass().getSimpleName())
                .f("(").toString(), ", ", ")");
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
            super(0);

            MODULE$ = this;
            
            PostPlayUrl = c("post_play_url");
            Metadata = c("metadata");
        }
        
        public static Keys MODULE$ = null;
        
        static
        {
            new Keys();
        }
    }
}
