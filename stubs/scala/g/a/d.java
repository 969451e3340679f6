// Stand-in for scala.util.control.Exception (holder), under its short name.
package scala.g.a;

/**
 * Stand-in for scala.util.control.Exception (holder), under its short name. Its nested a_2 stands
 * for Exception.Catch; a_2.c and a_2.e for the two closures of Catch.opt (body wrapped in Some, and
 * a caught throwable mapped to None).
 */
public final class d {
  private d() {
  }

  /**
   * Stand-in for scala.util.control.Exception.Catch: runs a body and catches what the catcher
   * catches (allCatch: every throwable except control throwables), handing it to the handler, or
   * rethrowing it when there is no handler.
   */
  public static class a_2<T> {
    private final scala.n handler;

    a_2(scala.n handler) {
      this.handler = handler;
    }

    static boolean catches(Throwable t) {
      return !(t instanceof scala.util.control.ControlThrowable || t instanceof scala.e.ac);
    }

    /** withApply(f): a Catch whose caught throwables go to f. */
    public <U> a_2<U> a(scala.n f) {
      return new a_2<U>(f);
    }

    /** apply(body). */
    public Object a(scala.h body) {
      try {
        return body.apply();
      } catch (Throwable t) {
        if (!catches(t)) {
          throw t;
        }
        if (handler == null) {
          throw t;
        }
        return handler.apply(t);
      }
    }

    /**
     * either(body): Right(body()) or Left(the caught throwable). The body is any Function0: the
     * stand-in function classes (scala.e.a_2 and its kind) are real scala.Function0s too.
     */
    public scala.g.b_2<Throwable, T> b(final scala.Function0<?> body) {
      try {
        return new scala.g.i<Throwable, T>((T) body.apply());
      } catch (Throwable t) {
        if (!catches(t)) {
          throw t;
        }
        return new scala.g.d_2<Throwable, T>(t);
      }
    }

    /** Closure of Catch.opt: the body's result wrapped in Some. */
    public static final class c extends scala.e.a_2<Object> {
      private final scala.h body;

      public c(scala.h body) {
        this.body = body;
      }

      @Override
      public Object apply() {
        return new scala.as<Object>(body.apply());
      }
    }

    /** Closure of Catch.opt: any caught throwable gives None. */
    public static final class e extends scala.e.f<Throwable, Object> {
      public e() {
      }

      @Override
      public Object apply(Throwable t) {
        return scala.ac.MODULE$;
      }
    }
  }
}
