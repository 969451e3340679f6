/*
 * Reads the package-private value out of a Holder for code outside this package, which cannot
 * reach the field directly.
 */
package jp.co.ixnerex.toolbox.holder;

public final class HolderOps {

    public static HolderOps                                MODULE$;
    static {
        new HolderOps();
    }
    private HolderOps() {
        MODULE$ = this;
    }

    public static <A, B> A get(final Holder<A, B> holder) {
        return holder.value;
    }

}
