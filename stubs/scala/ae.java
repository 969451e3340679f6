// Stands for scala.Option$ (short-named Scala 2.11 library): the Option companion.
package scala;

public final class ae {
    public static final ae MODULE$ = new ae();

    private ae() {
    }

    /** Option.apply: null gives None, anything else Some */
    @SuppressWarnings("unchecked")
    public static <A> ad<A> a(A value) {
        return value == null ? (ad<A>) ac.MODULE$ : new as<A>(value);
    }

    /**
     * Option.option2Iterable: an Option seen as a collection of zero or one element (the same
     * obfuscated name as apply; chosen when the argument is an Option). The stand-in collections
     * read an Option as such a collection, so the Option itself is returned.
     */
    public static <A> ad<A> a(ad<A> option) {
        return option;
    }
}
