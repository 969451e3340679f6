package jp.co.ixnerex.toolbox.codec.digest;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stable hex digests of text, used where a text must become a file name. */
public final class Digest {
    private Digest() {
    }

    /** The MD5 of the UTF-8 bytes of text, as 32 lower-case hex digits. */
    public static String hash(final String text) {
        final byte[] bytes;
        try {
            bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (final NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
        final StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (final byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
