// Stand-in for the rights protocol's key decoder (package crypto.key, not on Maven): turns the
// text of a rights response's {@code <KeyValue>} element into the key bytes. The element carries
// the key as Base64 text, as XML key values do.
package crypto.key;

import android.util.Base64;

public final class KeyDecoder {

    private KeyDecoder() {
    }

    /** Decodes the Base64 text of a KeyValue element; throws IllegalArgumentException if bad. */
    public static byte[] decode(String keyValueText) {
        return Base64.decode(keyValueText.trim(), Base64.DEFAULT);
    }
}
