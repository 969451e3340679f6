/*
 * Holds fixed integer values in a nested singleton: class initialization builds one Values, whose
 * constructor stores itself in MODULE$, so callers read fragmentOpen through Values.MODULE$.
 */
package jp.co.ixnerex.toolbox.constants;

public final class Flags {
  public static final class Values {
    public static Values MODULE$ = null;

    private final int invalidIndex;
    private final int zeroIndex;
    public final int fragmentOpen;
    private final int fragmentClose;
    private final int fragmentFade;

    static {
      new Values();
    }

    public Values() {
      MODULE$ = this;
      this.invalidIndex = -1;
      this.zeroIndex = 0;
      this.fragmentOpen = 4097;
      this.fragmentClose = 8194;
      this.fragmentFade = 4099;
    }


  }

}
