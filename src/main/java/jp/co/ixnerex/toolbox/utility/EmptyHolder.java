/*
 * Holds only one eagerly created instance, published through MODULE$ at initialization.
 */
package jp.co.ixnerex.toolbox.utility;

public final class EmptyHolder {
  public static EmptyHolder MODULE$ = null;

  static {
    new EmptyHolder();
  }

  private EmptyHolder() {
    MODULE$ = this;
  }
}
