/*
 * Turns one string key/value pair into a list of entries. It keeps each Keys enumeration value
 * whose name equals the key, and ValueMatcher joins each one with the value. A key that matches no
 * enumeration name gives an empty list.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.MatchError;
import scala.Serializable;
import scala.Tuple2;
import scala.collection.bl;
import scala.runtime.AbstractFunction1;

public final class AttributeCollector extends scala.e.f<Tuple2<String, String>, Object>
        implements Serializable
{
    @Override
    public final Object apply(Tuple2<String, String> item)
    {
        // A null pair is rejected with MatchError rather than being skipped.
        if (item == null)
        {
            throw new MatchError(item);
        }
        
        final String key = item._1();
        final String value = item._2();
        
        final NameMatcher nf = new NameMatcher(key);
        final ValueMatcher vc = new ValueMatcher(value);
        // Example: for the pair ("metadata", "x"), the Keys values in id order are post_play_url
        // and metadata. NameMatcher keeps only Metadata, so the result is a one-element list
        // holding Metadata associated with "x". For ("foo", "x") the list is empty.
        return ((scala.collection.TraversableLike) KeyValueMap.Keys.MODULE$.values()
                .toList()
                .filter(nf))
                .map(vc, scala.collection.immutable.List$.MODULE$.canBuildFrom());
    }
}
