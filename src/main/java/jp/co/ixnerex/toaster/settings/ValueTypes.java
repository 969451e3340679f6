/*
 * Value wraps one string and behaves as a one-element product named "Value", compared and hashed
 * by that string. Its apply passes the string, with an empty first argument, to
 * DrmCipher.transform on a cipher built from the given context.
 */
package jp.co.ixnerex.toaster.settings;

import android.content.Context;

import scala.ak;
import scala.ar;
import scala.collection.aw;

public final class ValueTypes {
    public static final class Value implements ak, ar {
        private final String value;

        public Value(final String value) {
            this.value = value;
        }

        @Override
        public final String productPrefix() {
            return "Value";
        }

        @Override
        public final int productArity() {
            return 1;
        }

        @Override
        public final Object productElement(final int index) {
            // Only index 0 exists; any other index throws IndexOutOfBoundsException carrying that
            // index.
            if (0 == index) {
                return value;
            } else {
                throw new IndexOutOfBoundsException(Integer.toString(index));
            }
        }

        @Override
        public final aw<Object> productIterator() {
            return scala.e.ak.c(this);
        }

        @Override
        public final boolean canEqual(final Object other) {
            return other instanceof Value;
        }

        @Override
        public final String toString() {
            return scala.e.ak.a(this);
        }

        @Override
        public final int hashCode() {
            return scala.e.ak.b(this);
        }

        @Override
        public final boolean equals(final Object that) {
            if (this == that) {
                return true;
            } else if (!(that instanceof Value)) {
                return false;
            } else {
                final Value p = (Value) that;
                final boolean isSame;
                // Null-safe: two Values wrapping null strings are equal.
                isSame = null == this.value ? null == p.value : this.value.equals(p.value);
                // canEqual is asked of the other side too, as product equality expects; every
                // Value accepts every Value.
                return isSame && p.canEqual(this);
            }
        }

        public final String apply(final Context context) {
            // A new cipher is created for every call, so nothing is cached between calls.
            final DrmCipher cipher = new DrmCipher(context);
            return cipher.transform("", value);
        }
    }
}
