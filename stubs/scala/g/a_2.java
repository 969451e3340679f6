package scala.g;

/**
 * Stand-in for scala.util.DynamicVariable (a value per thread, inherited by child threads, set for
 * the extent of a block), under its short name.
 */
public class a_2<T> {
  private final InheritableThreadLocal<T> tl;

  public a_2(final T init) {
    tl = new InheritableThreadLocal<T>() {
      @Override
      protected T initialValue() {
        return init;
      }
    };
  }

  /** value. */
  public T value$() {
    return tl.get();
  }

  /** value_=. */
  public void value_$eq$(T v) {
    tl.set(v);
  }

  /** withValue(v)(body): body runs with the value set to v; the old value comes back after. */
  public <S> S withValue$(T v, java.util.function.Supplier<S> body) {
    T old = tl.get();
    tl.set(v);
    try {
      return body.get();
    } finally {
      tl.set(old);
    }
  }
}
