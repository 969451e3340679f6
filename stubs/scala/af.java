// Stands for scala.PartialFunction (short-named Scala 2.11 library): a function defined on part of its domain.
package scala;

public interface af<A, B> extends n<A, B> {
    boolean isDefinedAt(A x);

    /** lift: a function giving Some(result) where defined, else None. */
    default n<A, ad<B>> lift() {
        final af<A, B> self = this;
        return new n<A, ad<B>>() {
            @SuppressWarnings("unchecked")
            @Override
            public ad<B> apply(A x) {
                return self.isDefinedAt(x) ? new as<B>(self.apply(x)) : (ad<B>) ac.MODULE$;
            }
        };
    }
}
