/*
 * Reflector whose target class comes from the tag through aj.a(tag).b(); apply delegates to
 * ReflectorFactory.create.
 */
package jp.co.ixnerex.toolbox.functional.reflect;

import scala.aj;
import scala.d.i;
import jp.co.ixnerex.toolbox.functional.TypeMarker;

public class TypedReflector<A> extends Reflector
{
    public TypedReflector(A self, final i<A> tag, TypeMarker<A> marker)
    {
        super(self, aj.a(tag).b());
    }
    
    public static <A> TypedReflector<A> apply(A self, final i<A> tag, TypeMarker<A> marker) {
        return ReflectorFactory.create(self, tag, marker);
    }
}
