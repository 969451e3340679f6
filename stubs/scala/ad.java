// Stands for scala.Option (short-named Scala 2.11 library); extends the real scala.Option so values also pass where it is expected.
package scala;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class ad<A> extends scala.Option<A> {
    /** isEmpty */
    public final boolean a() {
        return isEmpty();
    }

    /** isDefined */
    public final boolean c() {
        return !isEmpty();
    }

    /** get */
    public final A b() {
        return get();
    }

    /** getOrElse(default) */
    public final <B> B a(h fallback) {
        return (B) (isEmpty() ? fallback.apply() : get());
    }

    /** orNull(ev) */
    public final <B> B a(scala.Predef.$less$colon$less ev) {
        // The evidence is ignored and null is returned directly; Scala returns ev(null), which
        // gives the same result with the identity evidence.
        return isEmpty() ? null : (B) get();
    }

    /** map */
    public final <B> ad<B> a(n f) {
        return isEmpty() ? (ad<B>) ac.MODULE$ : new as<B>((B) f.apply(get()));
    }

    /** flatMap */
    public final <B> ad<B> b(n f) {
        return isEmpty() ? (ad<B>) ac.MODULE$ : (ad<B>) f.apply(get());
    }

    /** orElse(alternative) */
    public final <B> ad<B> b(h alternative) {
        return isEmpty() ? (ad<B>) alternative.apply() : (ad<B>) this;
    }

    /** filter */
    public final ad<A> c(n p) {
        return isEmpty() || scala.e.x.a(p.apply(get())) ? this : (ad<A>) ac.MODULE$;
    }

    /** withFilter */
    public final WithFilter<A> d(n p) {
        return new WithFilter<A>(this, p);
    }

    /** exists */
    public final boolean e(n p) {
        return !isEmpty() && scala.e.x.a(p.apply(get()));
    }

    /** forall */
    public final boolean f(n p) {
        return isEmpty() || scala.e.x.a(p.apply(get()));
    }

    /** foreach */
    public final void g(n f) {
        if (!isEmpty()) {
            f.apply(get());
        }
    }

    /** toList */
    public final scala.collection.immutable.o<A> l_() {
        scala.collection.immutable.o<A> nil = (scala.collection.immutable.o<A>) scala.collection.immutable.x.MODULE$;
        return isEmpty() ? nil : nil.a(get());
    }

    /** Option.WithFilter: the option seen through a predicate. */
    public static final class WithFilter<A> {
        private final ad<A> self;
        private final n p;

        WithFilter(ad<A> self, n p) {
            this.self = self;
            this.p = p;
        }

        /** map */
        public <B> ad<B> a(n f) {
            return self.c(p).a(f);
        }

        /** flatMap */
        public <B> ad<B> b(n f) {
            return self.c(p).b(f);
        }

        /** foreach */
        public void c(n f) {
            self.c(p).g(f);
        }

        /** withFilter */
        public WithFilter<A> d(final n q) {
            return new WithFilter<A>(self, new n<Object, Object>() {
                @Override
                public Object apply(Object x) {
                    return scala.e.x.a(p.apply(x)) && scala.e.x.a(q.apply(x));
                }
            });
        }
    }
}
