/*
 * Pairs a name with an ad<String> value, both held in final fields, with value equality. equals
 * compares both fields, treating two nulls as equal, and also requires the other object's canEqual
 * to accept this one. The class presents itself as a two-element product with the name at index 0
 * and the value at index 1. It passes itself to scala.e.ak helpers for hashCode, toString and the
 * element iterator.
 */
package jp.co.ixnerex.toaster.download.metadata;

import scala.ad;
import scala.ak;
import scala.ar;
import scala.collection.aw;

/**
 * 名前と省略可能な値を 1 ペアにしたオブジェクト
 */
public final class SspHolder implements ak, ar {
    final String name;
    final ad<String> value;

    public SspHolder(String name, ad<String> value) {
        this.name = name;
        this.value = value;
    }

    @Override public final boolean canEqual(Object o) {
        return o instanceof SspHolder;
    }

    @Override public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o instanceof SspHolder) {
            SspHolder obj = (SspHolder) o;
            return (name == null ? obj.name == null : name.equals(obj.name))
                    && (value == null ? obj.value == null : value.equals(obj.value))
                    && obj.canEqual(this);
        } else {
            return false;
        }
    }

    @Override public final int hashCode() {
        return scala.e.ak.b(this);
    }

    @Override public final int productArity() {
        return 2;
    }

    @Override public final Object productElement(int arg1) {
        switch (arg1) {
        case 0:
            return name;
        case 1:
            return value;
        default:
            // Any index other than 0 or 1 throws, with the bad index as the message.
            throw new IndexOutOfBoundsException(Integer.valueOf(arg1).toString());
        }
    }

    @Override public final aw<Object> productIterator() {
        return scala.e.ak.c(this);
    }

    @Override public final String productPrefix() {
        return "SspHolder";
    }

    @Override public final String toString() {
        return scala.e.ak.a(this);
    }
}
