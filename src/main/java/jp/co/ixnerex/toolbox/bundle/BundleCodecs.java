/*
 * Defines how values are read from and written to an Android Bundle under a string key: getters
 * return an Option, setters put a value, and a codec does both. BundleFormat adds turning a whole
 * value into its own Bundle and back, so it can be stored as a nested bundle. BasicCodecs supplies
 * int, int array and string array codecs whose get checks key presence through OptionalCodecs
 * before reading. StringValueCodec stores any value as a string through a NameCodec.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.os.Bundle;

import jp.co.ixnerex.toolbox.functional.NameCodec;

import scala.Option;
import scala.Option$;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class BundleCodecs {

    /**
     * Joins reading and writing so one object can be passed wherever a getter or a setter is
     * expected, as CodecBuilder does for each field.
     */
    public interface BundleCodec<A> extends BundleGetter<A>, BundleSetter<A> {
    }

    public interface BundleFormat<A>
            extends BundleCodec<A> {

        /**
         * Builds a value from the fields of a nested bundle; toBundle below does the reverse,
         * writing the value's fields into a new bundle.
         */
        scala.ad<A> compose(Bundle data);
        Bundle toBundle(A value);
    }

    public interface BundleGetter<A> {

        /**
         * Returns an Option rather than a raw value, so a missing key can be told apart from a
         * stored default.
         */
        Option<A> get(Bundle bundle, String key);
    }

    public interface BundleSetter<A> {

        void put(Bundle bundle, String key, A value);
    }

    public final static class BasicCodecs implements StringCodecs {

        public interface TypedCodec<A> extends BundleCodec<A> {

            /**
             * Raw read with no presence check; get wraps it so that a missing key becomes None
             * instead of a type default.
             */
            A read(Bundle bundle, String key);
        }

        public final static class IntCodec implements TypedCodec<Object> {

            /**
             * Singleton slot filled by the constructor; the static block creates the instance on
             * class load, and any later construction replaces it.
             */
            public static IntCodec MODULE$ = null;

            static {
                new IntCodec();
            }

            public IntCodec() {
                MODULE$ = this;
            }

            @Override
            public Object read(final Bundle bundle, final String key) {
                // Bundle.getInt returns 0 for a missing key, so readOptional checks containsKey
                // before calling this; the int is boxed to fit the Object type parameter.
                return bundle.getInt(key);
            }

            @Override
            public Option<Object> get(final Bundle bundle, final String key) {
                return OptionalCodecs.readOptional(this, bundle, key);
            }

            @Override
            public void put(final Bundle bundle, final String key, final Object value) {
                // The value arrives boxed as Object and is unboxed to a primitive int before it is
                // stored.
                bundle.putInt(key, BoxesRunTime.unboxToInt(value));
            }
        }

        public final static class IntArrayCodec implements TypedCodec<int[]> {

            public static IntArrayCodec MODULE$ = null;

            static {
                new IntArrayCodec();
            }

            public IntArrayCodec() {
                MODULE$ = this;
            }

            @Override
            public int[] read(final Bundle bundle, final String key) {
                // Returns null for a missing key; readOptional's Option.apply also turns a null
                // stored under a present key into None.
                return bundle.getIntArray(key);
            }

            @Override
            public Option<int[]> get(final Bundle bundle, final String key) {
                return OptionalCodecs.readOptional(this, bundle, key);
            }

            @Override
            public void put(final Bundle bundle, final String key, final int[] value) {
                bundle.putIntArray(key, value);
            }
        }

        public final static class StringArrayCodec implements TypedCodec<String[]> {

            public static StringArrayCodec MODULE$ = null;

            static {
                new StringArrayCodec();
            }

            public StringArrayCodec() {
                MODULE$ = this;
            }

            @Override
            public String[] read(final Bundle bundle, final String key) {
                return bundle.getStringArray(key);
            }

            @Override
            public Option<String[]> get(final Bundle bundle, final String key) {
                return OptionalCodecs.readOptional(this, bundle, key);
            }

            @Override
            public void put(final Bundle bundle, final String key, final String[] value) {
                bundle.putStringArray(key, value);
            }
        }

        public static BasicCodecs MODULE$ = null;

        static {
            new BasicCodecs();
        }

        public BasicCodecs() {
            MODULE$ = this;
        }
    }

    public interface StringCodecs {

        public final static class StringValueCodec<A> implements BundleCodec<A> {

            public final NameCodec<A> codec;
            public final StringCodecs outer;

            public StringValueCodec(
                    final StringCodecs outer,
                    final NameCodec<A> codec) {

                this.codec = codec;
                // A null outer fails at construction with a NullPointerException rather than at a
                // later call.
                if (outer == null) {
                    throw null;
                }
                this.outer = outer;
            }

            @Override
            public Option<A> get(final Bundle bundle, final String key) {
                // A missing key gives a null string, which Option.apply turns into None; otherwise
                // flatMap hands the string to fromName, so a string the NameCodec does not map
                // also yields None.
                return Option$.MODULE$.apply(bundle.getString(key)).flatMap(new AbstractFunction1<String, Option<A>>() {

                    @Override
                    public Option<A> apply(final String v1) {
                        return codec.fromName(v1);
                    }
                });
            }

            @Override
            public void put(final Bundle bundle, final String key, final A value) {
                // Only the name from toName is stored, so reading back through get depends on
                // fromName accepting that same string.
                bundle.putString(key, codec.toName(value));
            }
        }
    }
}
