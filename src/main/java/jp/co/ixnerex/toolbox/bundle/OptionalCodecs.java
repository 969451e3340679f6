/*
 * Reads a typed value from a bundle as an Option, giving None when the key is absent.
 */
package jp.co.ixnerex.toolbox.bundle;

import android.os.Bundle;

import jp.co.ixnerex.toolbox.bundle.BundleCodecs.BasicCodecs.TypedCodec;

import scala.None$;
import scala.Option;
import scala.Option$;

public abstract class OptionalCodecs {

    public static Option readOptional(
            final TypedCodec<?> codec,
            final Bundle bundle,
            final String key) {

        // Presence is checked first because typed getters such as getInt return a default like 0
        // for a missing key.
        if (bundle.containsKey(key)) {
            return Option$.MODULE$.apply(codec.read(bundle, key));
        } else {
            return None$.MODULE$;
        }
    }
}
