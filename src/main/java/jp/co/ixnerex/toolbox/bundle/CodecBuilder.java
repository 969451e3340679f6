/*
 * Builds BundleFormat instances for values made of two or four fields, each field read and written
 * by its own codec under its own key inside a nested bundle. A format draws its field keys from
 * the front of a supplied key collection when it is created. compose reads every field and
 * combines them only when all are present, and toBundle splits the value and writes each field.
 * stringKeys supplies an endless lazy run of keys "_1", "_2" and so on for these formats.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.os.Bundle;

import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BundleCodec;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BundleFormat;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BundleGetter;
import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BundleSetter;

import scala.Function1;
import scala.Function2;
import scala.Function4;
import scala.None$;
import scala.Option;
import scala.Serializable;
import scala.Some;
import scala.Tuple2;
import scala.Tuple4;
import scala.collection.Iterator;
import scala.ac;
import scala.ad;
import scala.as;
import scala.collection.ah;
import scala.collection.immutable.ag;
import scala.collection.immutable.Stream;
import scala.collection.immutable.Stream$;
import scala.runtime.AbstractFunction0;
import scala.runtime.AbstractFunction1;
import scala.runtime.BoxesRunTime;

public final class CodecBuilder {

    public static CodecBuilder MODULE$ = null;

    static {
        new CodecBuilder();
    }

    private CodecBuilder() {
        MODULE$ = this;
    }

    public static <A> Option<A> readWith(
            final Bundle bundle,
            final String key,
            final BundleGetter<A> getter) {

        return getter.get(bundle, key);
    }

    public static <A> void writeWith(
            final Bundle bundle, final String key, final A item, final BundleSetter<A> writer) {

        writer.put(bundle, key, item);
    }

    /**
     * combine builds the value from its two fields and split takes them back out; keys must yield
     * at least two names, used in order for codec1 and codec2.
     */
    public static <A, T1, T2> BundleFormat<A> pairCodec(
            final Function2<T1, T2, A> combine,
            final Function1<A, Option<Tuple2<T1, T2>>> split,
            final ah<String> keys,
            final BundleCodec<T1> codec1,
            final BundleCodec<T2> codec2) {

        return new BundleFormat<A>() {

            private final Iterator<String> keyIterator;
            private final String firstKey;
            private final String secondKey;

            {
                // Keys are drawn once, when the format is created: the first two elements name the
                // fields, and a collection with fewer than two makes next throw here.
                keyIterator = keys.e();
                firstKey = keyIterator.next();
                secondKey = keyIterator.next();
            }

            @Override
            public Option<A> get(final Bundle bundle, final String key) {
                // The value lives as a nested bundle under key; get and put hand it to compose and
                // toBundle through CodecHelpers.
                return CodecHelpers.readNested(this, bundle, key);
            }

            @Override
            public void put(final Bundle bundle, final String key, final A value) {
                CodecHelpers.writeNested(this, bundle, key, value);
            }

            @Override
            public ad<A> compose(final Bundle data) {
                // Both fields are read before any check, so each codec's get runs even when the
                // other field is missing.
                final Tuple2<Option<T1>, Option<T2>> items = new Tuple2<>(
                        readWith(data, firstKey, codec1),
                        readWith(data, secondKey, codec2));

                final Option<T1> a = items._1();
                final Option<T2> b = items._2();
                // combine runs only when both fields are present; for example with stringKeys, a
                // nested bundle holding "_1" but not "_2" gives ac.MODULE$ instead of a value.
                if (a.isDefined() && b.isDefined()) {
                    final A composed = combine.apply(
                            a.get(),
                            b.get());
                    return new as<A>(composed);
                } else {
                    return (ad<A>) ac.MODULE$;
                }
            }

            @Override
            public Bundle toBundle(final A item) {
                final Bundle bundle = new Bundle();
                // split's Option is unwrapped with get, so a split that returns no fields throws
                // here before anything is written.
                final Tuple2<T1, T2> item2 = ((Option<Tuple2<T1, T2>>) split.apply(item)).get();
                writeWith(bundle, firstKey, item2._1(), codec1);
                writeWith(bundle, secondKey, item2._2(), codec2);
                return bundle;
            }
        };
    }

    /**
     * Same scheme as pairCodec with four fields; keys must yield at least four names, taken in
     * order for codec1 to codec4.
     */
    public static <A, T1, T2, T3, T4> BundleFormat<A> quadCodec(
            final Function4<T1, T2, T3, T4, A> combine,
            final Function1<A, Option<Tuple4<T1, T2, T3, T4>>> split,
            final ah<String> keys,
            final BundleCodec<T1> codec1,
            final BundleCodec<T2> codec2,
            final BundleCodec<T3> codec3,
            final BundleCodec<T4> codec4) {

        return new BundleFormat<A>() {

            private final Iterator<String> keyIterator;
            private final String firstKey;
            private final String secondKey;
            private final String thirdKey;
            private final String fourthKey;

            {
                keyIterator = keys.e();
                firstKey = keyIterator.next();
                secondKey = keyIterator.next();
                thirdKey = keyIterator.next();
                fourthKey = keyIterator.next();
            }

            @Override
            public Option<A> get(final Bundle bundle, final String key) {
                return CodecHelpers.readNested(this, bundle, key);
            }

            @Override
            public void put(final Bundle bundle, final String key, final A value) {
                CodecHelpers.writeNested(this, bundle, key, value);
            }

            @Override
            public ad<A> compose(final Bundle data) {
                final Tuple4<Option<T1>, Option<T2>, Option<T3>, Option<T4>> items =
                        new Tuple4<>(
                                readWith(data, firstKey, codec1),
                                readWith(data, secondKey, codec2),
                                readWith(data, thirdKey, codec3),
                                readWith(data, fourthKey, codec4));

                final Option<T1> a = items._1();
                final Option<T2> b = items._2();
                final Option<T3> c = items._3();
                final Option<T4> d = items._4();
                // All four must be present; one missing field makes the whole value absent, with
                // no partial result.
                if (a.isDefined() && b.isDefined() && c.isDefined() && d.isDefined()) {
                    final A composed = combine.apply(
                            a.get(),
                            b.get(),
                            c.get(),
                            d.get());
                    return new as<A>(composed);
                } else {
                    return (ad<A>) ac.MODULE$;
                }
            }

            @Override
            public Bundle toBundle(final A item) {
                final Bundle bundle = new Bundle();
                final Tuple4<T1, T2, T3, T4> item2 = ((Option<Tuple4<T1, T2, T3, T4>>) split.apply(item)).get();
                writeWith(bundle, firstKey, item2._1(), codec1);
                writeWith(bundle, secondKey, item2._2(), codec2);
                writeWith(bundle, thirdKey, item2._3(), codec3);
                writeWith(bundle, fourthKey, item2._4(), codec4);
                return bundle;
            }
        };
    }

    // Lazy stream of consecutive integers starting at index
    public static Stream keysFrom(final int index) {
        // The tail is passed as a thunk, so keysFrom(index + 1) runs only when the tail is forced:
        // keysFrom(1) yields 1, then 2 on the next step, and never builds the whole stream. Past
        // Integer.MAX_VALUE the addition wraps to negative numbers.
        return Stream$.MODULE$.consWrapper(new AbstractFunction0<Stream<Object>>() {

            @Override
            public Stream<Object> apply() {
                return CodecBuilder.keysFrom(index + 1);
            }
        }).$hash$colon$colon(index);
    }

    /**
     * Formats an index as a key; for example 3 becomes "_3".
     */
    private static class KeyFormatter extends AbstractFunction1<Integer, String> implements Serializable {

        @Override
        public String apply(final Integer v1) {
            return new scala.collection.mutable.StringBuilder()
                    .append("_")
                    .append(Integer.valueOf(BoxesRunTime.unboxToInt(v1)))
                    .toString();
        }
    }

    // Lazy stream of keys "_1", "_2", ...
    public static ag<String> stringKeys() {
        // Stream's canBuildFrom keeps the result a lazy Stream, so mapping the endless keysFrom(1)
        // formats each key only when it is reached.
        final Stream<String> keys = (Stream<String>) ((scala.collection.TraversableLike) CodecBuilder.keysFrom(1)).map(
                new KeyFormatter(),
                Stream$.MODULE$.canBuildFrom());
        // Seen as the short-named collection its callers take; only its iterator is read, since
        // the keys never end.
        return new ag<String>() {
            @Override
            public Iterator<String> e() {
                // Each call returns a fresh iterator starting at "_1", so every format built from
                // this collection takes "_1", "_2" and so on from the start.
                return keys.iterator();
            }

            @Override
            public java.util.List<String> elems$() {
                throw new UnsupportedOperationException("endless keys");
            }
        };
    }
}
