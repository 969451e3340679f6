// Stands for scala.runtime.AbstractPartialFunction (short-named Scala 2.11 library): base of partial function classes.
package scala.e;

public abstract class r<A, B> extends f<A, B> implements scala.af<A, B> {
    @Override
    public abstract boolean isDefinedAt(A x);

    public abstract <A1 extends A, B1> B1 applyOrElse(A1 x, scala.n<A1, B1> fallback);

    /** apply: the result where defined, else a MatchError. */
    @SuppressWarnings("unchecked")
    @Override
    public B apply(A x) {
        return (B) applyOrElse(x, new scala.n<A, Object>() {
            @Override
            public Object apply(A v) {
                throw new scala.ab(v);
            }
        });
    }

    @Override
    public scala.n<A, scala.ad<B>> lift() {
        return scala.af.super.lift();
    }
}
