/*
 * Shared get and put for BundleFormat implementations: a value is stored as a nested bundle under
 * the key, built by toBundle on write and rebuilt by compose on read.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.os.Bundle;

import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BundleFormat;

import scala.Option;
import scala.Option$;
import scala.runtime.AbstractFunction1;

public abstract class CodecHelpers {

    public static <A> Option<A> readNested(
            final BundleFormat<A> format,
            final Bundle bundle,
            final String key) {

        // A missing key gives a null bundle, which Option.apply turns into None without calling
        // compose.
        return Option$.MODULE$.apply(bundle.getBundle(key)).flatMap(new AbstractFunction1<Bundle, Option<A>>() {

            @Override
            public Option<A> apply(final Bundle v1) {
                return format.compose(v1);
            }
        });
    }

    public static <A> void writeNested(
            final BundleFormat<A> format,
            final Bundle bundle,
            final String key,
            final A value) {

        bundle.putBundle(key, format.toBundle(value));
    }
}
