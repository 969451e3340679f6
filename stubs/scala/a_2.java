// Stands for scala.Array$ (short-named Scala 2.11 library): the Array companion.
package scala;

import java.util.List;

import scala.collection.CollectionSupport;

public final class a_2 {
    private a_2() {
    }

    /** canBuildFrom(classTag): builds an array of the tag's class */
    public static scala.collection.b.a_2 a(final scala.d.e<?> tag) {
        return new scala.collection.b.a_2() {
            @Override
            public Object build$(Object from, List<?> elems) {
                return CollectionSupport.toArray(tag.b(), elems);
            }
        };
    }

    /** apply(xs)(classTag): an array of the tag's class holding xs */
    public static Object a(scala.collection.bk<?> xs, scala.d.e<?> tag) {
        return CollectionSupport.toArray(tag.b(), xs.elems$());
    }

    /** unapplySeq(array): Some(the array as a Seq) */
    public static ad<scala.collection.bk<Object>> a(Object array) {
        return array == null ? ae.<scala.collection.bk<Object>>a((scala.collection.bk<Object>) null) : new as<scala.collection.bk<Object>>(new scala.collection.c.bm<Object>(array));
    }
}
