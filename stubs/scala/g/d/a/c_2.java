// Stand-in for Parsers$class (the bodies of the Parsers trait's methods, the Parsers object passed first), under its short name.
package scala.g.d.a;

import java.util.ArrayList;
import java.util.List;

import scala.ad;
import scala.h;
import scala.n;
import scala.v;
import scala.collection.immutable.o;
import scala.g.d.a.b_2.ae;
import scala.g.d.a.b_2.ak;
import scala.g.d.a.b_2.am;
import scala.g.d.a.b_2.an;
import scala.g.d.a.b_2.ao;
import scala.g.d.a.b_2.ap;
import scala.g.d.b.j;

/**
 * Stand-in for Parsers$class (the bodies of the Parsers trait's methods, the Parsers object passed
 * first), under its short name.
 */
public final class c_2 {
  private c_2() {
  }

  /** The initial value of lastNoSuccessVar: a DynamicVariable holding no failure. */
  public static <T> scala.g.a_2<T> a() {
    return new scala.g.a_2<T>(null);
  }

  /** Parser(f). */
  @SuppressWarnings("unchecked")
  public static <T> ao<T> a(b_2 self, final n<j<Object>, an<T>> f) {
    return new ao<T>() {
      @Override
      public an<T> a(j<Object> in) {
        return f.apply(in);
      }
    };
  }

  /** OnceParser(f). */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static am b(b_2 self, final n f) {
    return new am() {
      @Override
      public an a(j in) {
        return (an) f.apply(in);
      }
    };
  }

  /** accept(e): the element e. */
  public static ao<Object> a(b_2 self, final Object e) {
    return a(self, new b_2.Fn<Object, Object>() {
      @Override
      public Object apply(Object x) {
        return x == null ? e == null : x.equals(e);
      }
    }, new b_2.Fn<Object, String>() {
      @Override
      public String apply(Object found) {
        return "'" + e + "' expected but " + found + " found";
      }
    });
  }

  /** accept(es)(f): the elements of the list f makes of es, in order. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <ES> ao<o<Object>> a(b_2 self, ES es, n<ES, o<Object>> f) {
    return seq(self, scala.collection.CollectionSupport.toList(f.apply(es)));
  }

  /** accept(expected, f): an element f is defined at, mapped by f. */
  public static <U> ao<U> a(b_2 self, String expected, scala.af<Object, U> f) {
    return b(self, expected, f);
  }

  /** acceptIf(p)(err): an element p accepts; else a Failure with err's message. */
  public static ao<Object> a(final b_2 self, final n<Object, Object> p, final n<Object, String> err) {
    return new ao<Object>() {
      @Override
      public an<Object> a(j<Object> in) {
        if (in.atEnd()) {
          return new b_2.FailureResult(self, "end of input", in);
        }
        Object first = in.first();
        if (Boolean.TRUE.equals(p.apply(first))) {
          return new ap<Object>(first, in.rest());
        }
        return new b_2.FailureResult(self, err.apply(first), in);
      }
    };
  }

  /** acceptMatch(expected, f): an element f is defined at, mapped by f. */
  public static <U> ao<U> b(final b_2 self, final String expected, final scala.af<Object, U> f) {
    return new ao<U>() {
      @Override
      @SuppressWarnings({"unchecked", "rawtypes"})
      public an<U> a(j<Object> in) {
        if (in.atEnd()) {
          return (an) new b_2.FailureResult(self, "end of input", in);
        }
        Object first = in.first();
        if (f.isDefinedAt(first)) {
          return new ap<U>(f.apply(first), in.rest());
        }
        return (an) new b_2.FailureResult(self, expected + " expected", in);
      }
    };
  }

  /** acceptSeq(es)(f): the elements of the iterable f makes of es, in order. */
  public static <ES> ao<o<Object>> b(b_2 self, ES es, n<ES, scala.collection.ah<Object>> f) {
    return seq(self, scala.collection.CollectionSupport.toList(f.apply(es)));
  }

  private static ao<o<Object>> seq(final b_2 self, final List<Object> elems) {
    return new ao<o<Object>>() {
      @Override
      @SuppressWarnings({"unchecked", "rawtypes"})
      public an<o<Object>> a(j<Object> in) {
        j<Object> at = in;
        for (Object e : elems) {
          an<Object> r = c_2.a(self, e).a(at);
          if (!(r instanceof ap)) {
            return (an) r;
          }
          at = r.next$;
        }
        return new ap<o<Object>>(list(elems), at);
      }
    };
  }

  /** chainl1(first, p, q): first, then (q p)*, folded from the left with q's functions. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T, U> ao<T> a(final b_2 self, final h<ao<T>> first, final h<ao<U>> p,
      final h<ao<v<T, U, T>>> q) {
    return new ao<T>() {
      @Override
      public an<T> a(j<Object> in) {
        an<T> r = first.apply().a(in);
        if (!(r instanceof ap)) {
          return r;
        }
        T acc = ((ap<T>) r).b;
        j<Object> at = r.next$;
        ao<ae<v<T, U, T>, U>> step = q.apply().a(p);
        while (true) {
          an<ae<v<T, U, T>, U>> s = step.a(at);
          if (isError(s)) {
            return (an) s;
          }
          if (!(s instanceof ap)) {
            return new ap<T>(acc, at);
          }
          ae<v<T, U, T>, U> pair = ((ap<ae<v<T, U, T>, U>>) s).b;
          acc = (T) pair.a.apply(acc, pair.b);
          at = s.next$;
        }
      }
    };
  }

  /** commit(p): p, with a Failure turned into an Error. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> ao<T> a(final b_2 self, final h<ao<T>> p) {
    return new ao<T>() {
      @Override
      public an<T> a(j<Object> in) {
        an<T> r = p.apply().a(in);
        if (r instanceof b_2.FailureResult) {
          return (an) new b_2.ErrorResult(self, ((ak) r).msg$, r.next$);
        }
        return r;
      }
    };
  }

  /** elem(kind, p): an element p accepts; else a Failure "kind expected". */
  public static ao<Object> a(b_2 self, final String kind, n<Object, Object> p) {
    return a(self, p, new b_2.Fn<Object, String>() {
      @Override
      public String apply(Object found) {
        return kind + " expected";
      }
    });
  }

  /** failure(msg): always a Failure with msg. */
  public static ao<scala.e.ad> a(final b_2 self, final String msg) {
    return new ao<scala.e.ad>() {
      @Override
      @SuppressWarnings({"unchecked", "rawtypes"})
      public an<scala.e.ad> a(j<Object> in) {
        return (an) new b_2.FailureResult(self, msg, in);
      }
    };
  }

  /** opt(p): Some(p's result), or None without reading. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> ao<ad<T>> d(final b_2 self, final h<ao<T>> p) {
    return new ao<ad<T>>() {
      @Override
      public an<ad<T>> a(j<Object> in) {
        an<T> r = p.apply().a(in);
        if (r instanceof ap) {
          return new ap<ad<T>>(new scala.as<T>(((ap<T>) r).b), r.next$);
        }
        if (isError(r)) {
          return (an) r;
        }
        return new ap<ad<T>>((ad<T>) (ad) scala.ac.MODULE$, in);
      }
    };
  }

  /**
   * phrase(p): p, which must read the whole input. On a failure, or when input is left, the
   * failure furthest into the input is reported.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> ao<T> a(final b_2 self, final ao<T> p) {
    return new ao<T>() {
      @Override
      public an<T> a(j<Object> in) {
        scala.g.a_2 last = self.scala$util$parsing$combinator$Parsers$$lastNoSuccessVar();
        Object saved = last.value$();
        last.value_$eq$(null);
        try {
          an<T> r = p.a(in);
          ak furthest = (ak) last.value$();
          if (r instanceof ap) {
            if (r.next$.atEnd()) {
              return r;
            }
            if (furthest != null && furthest.next$.pos().compareTo(r.next$.pos()) >= 0) {
              return (an) furthest;
            }
            return (an) new b_2.FailureResult(self, "end of input expected", r.next$);
          }
          return furthest != null ? (an) furthest : r;
        } finally {
          last.value_$eq$(saved);
        }
      }
    };
  }

  /** rep(p): p zero or more times. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> ao<o<T>> b(final b_2 self, final h<ao<T>> p) {
    return new ao<o<T>>() {
      @Override
      public an<o<T>> a(j<Object> in) {
        an<o<T>> r = c_2.c(self, p).a(in);
        if (r instanceof ap || isError(r)) {
          return r;
        }
        return new ap<o<T>>((o<T>) (o) scala.collection.immutable.x.MODULE$, in);
      }
    };
  }

  /** rep1(p): p one or more times. */
  public static <T> ao<o<T>> c(b_2 self, h<ao<T>> p) {
    return b(self, p, p);
  }

  /** rep1(first, p0): first once, then p0 as often as it succeeds; an Error stops all. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> ao<o<T>> b(final b_2 self, final h<ao<T>> first, final h<ao<T>> p0) {
    return new ao<o<T>>() {
      @Override
      public an<o<T>> a(j<Object> in) {
        an<T> r = first.apply().a(in);
        if (!(r instanceof ap)) {
          return (an) r;
        }
        List<Object> elems = new ArrayList<>();
        elems.add(((ap<T>) r).b);
        j<Object> at = r.next$;
        ao<T> p = p0.apply();
        while (true) {
          an<T> s = p.a(at);
          if (isError(s)) {
            return (an) s;
          }
          if (!(s instanceof ap)) {
            return new ap<o<T>>((o<T>) list(elems), at);
          }
          elems.add(((ap<T>) s).b);
          at = s.next$;
        }
      }
    };
  }

  /** rep1sep(p, q): p, then (q p)*, keeping p's results. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> ao<o<T>> c(final b_2 self, final h<ao<T>> p, final h<ao<Object>> q) {
    final h<ao<T>> sepThenP = new scala.e.a_2<ao<T>>() {
      @Override
      public ao<T> apply() {
        return q.apply().b(p);
      }
    };
    return b(self, p, sepThenP);
  }

  /** repsep(p, q): rep1sep(p, q), or the empty list without reading. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static <T> ao<o<T>> a(final b_2 self, final h<ao<T>> p, final h<ao<Object>> q) {
    return new ao<o<T>>() {
      @Override
      public an<o<T>> a(j<Object> in) {
        an<o<T>> r = c_2.c(self, p, q).a(in);
        if (r instanceof ap || isError(r)) {
          return r;
        }
        return new ap<o<T>>((o<T>) (o) scala.collection.immutable.x.MODULE$, in);
      }
    };
  }

  /** success(v): v without reading. */
  public static <T> ao<T> b(b_2 self, final T v) {
    return new ao<T>() {
      @Override
      public an<T> a(j<Object> in) {
        return new ap<T>(v, in);
      }
    };
  }

  static boolean isError(Object result) {
    return result instanceof b_2.ErrorResult;
  }

  /** The elements as a stand-in List. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  static o<Object> list(List<?> elems) {
    o list = scala.collection.immutable.x.MODULE$;
    for (int k = elems.size() - 1; k >= 0; k--) {
      list = list.a(elems.get(k));
    }
    return list;
  }
}
