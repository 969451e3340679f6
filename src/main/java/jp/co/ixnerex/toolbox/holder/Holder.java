/*
 * Wraps one value in an immutable holder whose type parameter B is never stored; Factory.of boxes
 * an int into one, and HolderOps.get reads it back.
 */
package jp.co.ixnerex.toolbox.holder;

public final class Holder<A, B> {

    final A                                     value;

    public static final class Factory {
        /**
         * Each Factory constructor call stores its instance here, so any later public construction
         * replaces the one the static initializer made.
         */
        public static Factory                      MODULE$;
        static {
            new Factory();
        }
        public Factory() {
            MODULE$ = this;
        }

        public static <B> Holder<Object, B> of(final int value) {
            return new Holder<Object, B>(value);
        }
    }

    public Holder(final A value) {
        this.value = value;
    }

}
