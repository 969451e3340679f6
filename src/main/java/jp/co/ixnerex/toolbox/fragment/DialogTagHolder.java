/*
 * Singleton whose tag field holds the constant "dialog", assigned once when the static block
 * builds the instance.
 */
package jp.co.ixnerex.toolbox.fragment;

public final class DialogTagHolder {
  public static DialogTagHolder MODULE$ = null;
  public final String tag;

  static {
    new DialogTagHolder();
  }

  private DialogTagHolder() {
    MODULE$ = this;
    tag = "dialog";
  }
}
