// Stand-in for scala.util.parsing.combinator.Parsers (the trait), under its short name.
package scala.g.d.a;

import scala.ad;
import scala.h;
import scala.n;
import scala.v;
import scala.collection.immutable.o;
import scala.g.d.b.j;

/**
 * Stand-in for scala.util.parsing.combinator.Parsers (the trait), under its short name. Its
 * methods are implemented by the object that mixes it in (forwarding to c_2, which stands for
 * Parsers$class). Nested: ao = Parser, am = OnceParser, an = ParseResult, ap = Success,
 * ak = NoSuccess (with its cases FailureResult and ErrorResult), ae = ~ (a pair of results), and
 * the companions af (~$), ah (Error$), aj (Failure$), al (NoSuccess$), aq (Success$).
 */
public interface b_2 {
  am OnceParser(n fn);

  <T> ao<T> Parser(n<j<Object>, an<T>> fn);

  ao<Object> accept(Object e);

  ao<Object> acceptIf(n<Object, Object> p, n<Object, String> err);

  <U> ao<U> acceptMatch(String expected, scala.af<Object, U> f);

  <ES> ao<o<Object>> acceptSeq(ES es, n<ES, scala.collection.ah<Object>> fn);

  <T, U> ao<T> chainl1(h<ao<T>> first, h<ao<U>> p, h<ao<v<T, U, T>>> q);

  <T> ao<T> commit(h<ao<T>> p);

  <T> n<ae<T, o<T>>, o<T>> mkList();

  <T> ao<o<T>> rep(h<ao<T>> p);

  <T> ao<o<T>> rep1(h<ao<T>> p);

  <T> ao<o<T>> rep1(h<ao<T>> first, h<ao<T>> p0);

  <T> ao<o<T>> rep1sep(h<ao<T>> p, h<ao<Object>> q);

  <T> ao<T> success(T v);

  scala.g.a_2<ad<ad<ak>>> scala$util$parsing$combinator$Parsers$$lastNoSuccessVar();

  /** Stand-in for Parsers#~ (the pair a sequence of two parsers yields). */
  final class ae<A, B> {
    /** _1. */
    public final A a;
    /** _2. */
    public final B b;

    public ae(A a, B b) {
      this.a = a;
      this.b = b;
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof ae && java.util.Objects.equals(((ae<?, ?>) o).a, a)
          && java.util.Objects.equals(((ae<?, ?>) o).b, b);
    }

    @Override
    public int hashCode() {
      return java.util.Objects.hash(a, b);
    }

    @Override
    public String toString() {
      return "(" + a + "~" + b + ")";
    }
  }

  /** Stand-in for Parsers#ParseResult: the outcome of a parser and the input left after it. */
  abstract class an<T> {
    /** The input after what was read (for a NoSuccess: where it failed). */
    public final j<Object> next$;

    an(j<Object> next) {
      this.next$ = next;
    }
  }

  /** Stand-in for Parsers#Success. */
  final class ap<T> extends an<T> {
    /** The result. */
    public final T b;

    public ap(T result, j<Object> next) {
      super(next);
      this.b = result;
    }

    @Override
    public String toString() {
      return "[" + next$.pos() + "] parsed: " + b;
    }
  }

  /**
   * Stand-in for Parsers#NoSuccess. Each one made records itself as the last failure of its
   * parsers object unless an earlier-recorded one lies further in the input (phrase reports it).
   */
  abstract class ak extends an<Object> {
    /** The message. */
    public final String msg$;

    @SuppressWarnings({"unchecked", "rawtypes"})
    ak(b_2 owner, String msg, j<Object> next) {
      super(next);
      this.msg$ = msg;
      if (owner != null) {
        scala.g.a_2 last = owner.scala$util$parsing$combinator$Parsers$$lastNoSuccessVar();
        ak previous = (ak) last.value$();
        if (previous == null || next.pos().compareTo(previous.next$.pos()) >= 0) {
          last.value_$eq$(this);
        }
      }
    }

    abstract String kind$();

    @Override
    public String toString() {
      return "[" + next$.pos() + "] " + kind$() + ": " + msg$ + "\n\n" + next$.pos().longString();
    }
  }

  /** Stand-in for Parsers#Failure: a failure after which alternatives are tried. */
  final class FailureResult extends ak {
    public FailureResult(b_2 owner, String msg, j<Object> next) {
      super(owner, msg, next);
    }

    @Override
    String kind$() {
      return "failure";
    }
  }

  /** Stand-in for Parsers#Error: a failure that stops alternatives (no backtracking). */
  final class ErrorResult extends ak {
    public ErrorResult(b_2 owner, String msg, j<Object> next) {
      super(owner, msg, next);
    }

    @Override
    String kind$() {
      return "error";
    }
  }

  /**
   * Stand-in for Parsers#Parser: a function from input to ParseResult, with its combinators.
   * a(in) = apply; a(F0) = ~; b(F0) = ~>; c(F0) = <~; a(F1) = >> (into); c(F1) = ^^;
   * d(F0) = | ; e(F0) = ^^^.
   */
  abstract class ao<T> {
    /** apply(in). */
    public abstract an<T> a(j<Object> in);

    /** p ~ q: both in sequence, keeping both results. */
    public <U> ao<ae<T, U>> a(final h<? extends ao<U>> q) {
      final ao<T> self = this;
      final Lazy<ao<U>> next = new Lazy<ao<U>>(q);
      return new ao<ae<T, U>>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public an<ae<T, U>> a(j<Object> in) {
          an<T> r1 = self.a(in);
          if (!(r1 instanceof ap)) {
            return (an) r1;
          }
          ap<T> s1 = (ap<T>) r1;
          an<U> r2 = next.get().a(s1.next$);
          if (!(r2 instanceof ap)) {
            return (an) r2;
          }
          return new ap<ae<T, U>>(new ae<T, U>(s1.b, ((ap<U>) r2).b), r2.next$);
        }
      };
    }

    /** p ~> q: both in sequence, keeping q's result. */
    public <U> ao<U> b(final h<? extends ao<U>> q) {
      return a(q).c(new Fn<ae<T, U>, U>() {
        @Override
        public U apply(ae<T, U> pair) {
          return pair.b;
        }
      });
    }

    /** p <~ q: both in sequence, keeping p's result. */
    public <U> ao<T> c(final h<? extends ao<U>> q) {
      return a(q).c(new Fn<ae<T, U>, T>() {
        @Override
        public T apply(ae<T, U> pair) {
          return pair.a;
        }
      });
    }

    /** p >> f (into / flatMap): the parser f makes of p's result continues the input. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <U> ao<U> a(final n f) {
      final ao<T> self = this;
      return new ao<U>() {
        @Override
        public an<U> a(j<Object> in) {
          an<T> r1 = self.a(in);
          if (!(r1 instanceof ap)) {
            return (an) r1;
          }
          return ((ao<U>) f.apply(((ap<T>) r1).b)).a(r1.next$);
        }
      };
    }

    /** p ^^ f: p's result mapped by f. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <U> ao<U> c(final n<? super T, ? extends U> f) {
      final ao<T> self = this;
      return new ao<U>() {
        @Override
        public an<U> a(j<Object> in) {
          an<T> r1 = self.a(in);
          if (!(r1 instanceof ap)) {
            return (an) r1;
          }
          return new ap<U>(f.apply(((ap<T>) r1).b), r1.next$);
        }
      };
    }

    /**
     * p | q (q's result type being a supertype of p's): p, or else q from the same input. A failure of p that is an Error stops q; of two
     * failures, the one further in the input is kept (q's on a tie).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <U> ao<U> d(final h<? extends ao<? extends U>> q) {
      final ao<T> self = this;
      final Lazy<ao<? extends U>> alt = new Lazy<ao<? extends U>>(q);
      return new ao<U>() {
        @Override
        public an<U> a(j<Object> in) {
          an<U> r1 = (an) self.a(in);
          if (r1 instanceof ap || r1 instanceof ErrorResult) {
            return r1;
          }
          an<U> r2 = (an) alt.get().a(in);
          if (r2 instanceof ap) {
            return r2;
          }
          return r2.next$.pos().compareTo(r1.next$.pos()) < 0 ? r1 : r2;
        }
      };
    }

    /** p ^^^ v: p's result replaced by v (evaluated once). */
    public <U> ao<U> e(final h<? extends U> value) {
      final Lazy<U> v = new Lazy<U>(value);
      return c(new Fn<T, U>() {
        @Override
        public U apply(T ignored) {
          return v.get();
        }
      });
    }
  }

  /** Stand-in for Parsers#OnceParser (a parser whose sequences commit after it). */
  abstract class am<T> extends ao<T> {
  }

  /** Stand-in for the ~$ companion. */
  final class af {
    public af(b_2 outer) {
    }
  }

  /** Stand-in for the Error$ companion. */
  final class ah {
    public ah(b_2 outer) {
    }
  }

  /** Stand-in for the Failure$ companion. */
  final class aj {
    public aj(b_2 outer) {
    }
  }

  /** Stand-in for the NoSuccess$ companion. */
  final class al {
    public al() {
    }
  }

  /** Stand-in for the Success$ companion. */
  final class aq {
    public aq(b_2 outer) {
    }
  }

  /** A by-name argument evaluated once, on first use. */
  final class Lazy<T> {
    private final h<? extends T> source;
    private volatile T value;
    private volatile boolean done;

    Lazy(h<? extends T> source) {
      this.source = source;
    }

    T get() {
      if (!done) {
        value = source.apply();
        done = true;
      }
      return value;
    }
  }

  /** A plain function object for the combinators' own mappings. */
  abstract class Fn<A, B> extends scala.e.f<A, B> {
  }
}
