// Stands for scala.Predef (short-named Scala 2.11 library): static forwarders of Predef$ plus its MODULE$.
package scala;

import scala.collection.c.bm;
import scala.collection.c.k;

public final class aj {
    public static final aj MODULE$ = new aj();

    /** Predef.Map: the immutable Map companion */
    public final scala.collection.immutable.v a = scala.collection.immutable.v.MODULE$;

    /** $conforms: the identity evidence passed to Option.orNull */
    public final scala.Predef.$less$colon$less<Object, Object> d = scala.Predef$.MODULE$.$conforms();

    private aj() {
    }

    /** augmentString (StringOps is a value class: the string itself) */
    public static String a(String s) {
        return s;
    }

    /** wrapRefArray */
    @SuppressWarnings("rawtypes")
    public static bm a(Object[] xs) {
        return new bm<Object>(xs);
    }

    /** wrapIntArray */
    public static bm<Object> a(int[] xs) {
        return new bm<Object>(xs);
    }

    /** wrapLongArray */
    public static bm<Object> a(long[] xs) {
        return new bm<Object>(xs);
    }

    /** genericWrapArray (the argument is an array typed as Object) */
    @SuppressWarnings("rawtypes")
    public static bm a(Object xs) {
        return new bm<Object>(xs);
    }

    /** manifest(m) / implicitly: the same Manifest */
    public static <T> scala.d.i<T> a(scala.d.i<T> m) {
        return m;
    }

    /** assert(assertion) */
    public static void a(boolean assertion) {
        if (!assertion) {
            throw new AssertionError("assertion failed");
        }
    }

    /** require(requirement, message) */
    public static void a(boolean requirement, h<?> message) {
        if (!requirement) {
            throw new IllegalArgumentException("requirement failed: " + message.apply());
        }
    }

    /** refArrayOps */
    public static <A> k<A> b(A[] xs) {
        return k.of$(xs);
    }

    /** intArrayOps */
    public static k<Object> b(int[] xs) {
        return k.of$(xs);
    }

    /** implicitly(classTag): the same ClassTag */
    public static <T> scala.d.e<T> b(scala.d.e<T> tag) {
        return tag;
    }

    /** assume(assumption) */
    public static void b(boolean assumption) {
        if (!assumption) {
            throw new AssertionError("assumption failed");
        }
    }

    /** require(requirement) */
    public static void c(boolean requirement) {
        if (!requirement) {
            throw new IllegalArgumentException("requirement failed");
        }
    }

    /** ArrowAssoc(x) (a value class: x itself) */
    public static <A> A c(A x) {
        return x;
    }

    /** any2stringadd(x) (a value class: x itself) */
    public static <A> A d(A x) {
        return x;
    }
}
