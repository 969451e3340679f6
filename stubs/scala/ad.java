// Stands for scala.Option (short-named Scala 2.11 library); extends the real scala.Option so values also pass where it is expected.
package scala;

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
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final A a(h fallback) {
        return isEmpty() ? (A) fallback.apply() : get();
    }

    /** orNull(ev) */
    public final A a(scala.Predef.$less$colon$less<?, ?> ev) {
        return isEmpty() ? null : get();
    }

    /** map */
    @SuppressWarnings("unchecked")
    public final <B> ad<B> a(n<? super A, ? extends B> f) {
        return isEmpty() ? (ad<B>) ac.MODULE$ : new as<B>(f.apply(get()));
    }

    /** flatMap */
    @SuppressWarnings("unchecked")
    public final <B> ad<B> b(n<? super A, ?> f) {
        return isEmpty() ? (ad<B>) ac.MODULE$ : (ad<B>) f.apply(get());
    }

    /** orElse(alternative) */
    @SuppressWarnings("unchecked")
    public final <B> ad<B> b(h<?> alternative) {
        return isEmpty() ? (ad<B>) alternative.apply() : (ad<B>) this;
    }

    /** filter */
    @SuppressWarnings("unchecked")
    public final ad<A> c(n<? super A, ?> p) {
        return isEmpty() || scala.e.x.a(p.apply(get())) ? this : (ad<A>) ac.MODULE$;
    }

    /** withFilter */
    public final WithFilter<A> d(n<? super A, ?> p) {
        return new WithFilter<A>(this, p);
    }

    /** exists */
    public final boolean e(n<? super A, ?> p) {
        return !isEmpty() && scala.e.x.a(p.apply(get()));
    }

    /** forall */
    public final boolean f(n<? super A, ?> p) {
        return isEmpty() || scala.e.x.a(p.apply(get()));
    }

    /** foreach */
    public final void g(n<? super A, ?> f) {
        if (!isEmpty()) {
            f.apply(get());
        }
    }

    /** toList */
    @SuppressWarnings("unchecked")
    public final scala.collection.immutable.o<A> l_() {
        scala.collection.immutable.o<A> nil = (scala.collection.immutable.o<A>) scala.collection.immutable.x.MODULE$;
        return isEmpty() ? nil : nil.a(get());
    }

    /** Option.WithFilter: the option seen through a predicate. */
    public static final class WithFilter<A> {
        private final ad<A> self;
        private final n<? super A, ?> p;

        WithFilter(ad<A> self, n<? super A, ?> p) {
            this.self = self;
            this.p = p;
        }

        /** map */
        public <B> ad<B> a(n<? super A, ? extends B> f) {
            return self.c(p).a(f);
        }

        /** flatMap */
        public <B> ad<B> b(n<? super A, ?> f) {
            return self.c(p).b(f);
        }

        /** foreach */
        public void c(n<? super A, ?> f) {
            self.c(p).g(f);
        }

        /** withFilter */
        public WithFilter<A> d(final n<? super A, ?> q) {
            return new WithFilter<A>(self, new n<A, Object>() {
                @Override
                public Object apply(A x) {
                    return scala.e.x.a(p.apply(x)) && scala.e.x.a(q.apply(x));
                }
            });
        }
    }
}
