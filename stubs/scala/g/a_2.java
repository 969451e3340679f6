// Stand-in for scala.util.DynamicVariable (a value per thread, inherited by child threads), under its short name.
package scala.g;

/**
 * Stand-in for scala.util.DynamicVariable (a value per thread, inherited by child threads), under
 * its short name.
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
}
