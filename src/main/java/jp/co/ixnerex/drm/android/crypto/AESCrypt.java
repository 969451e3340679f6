package jp.co.ixnerex.drm.android.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES operations on DCF content: the content is AES-CBC encrypted, and a range is decrypted
 * chunk by chunk with the IV carried from one chunk to the next.
 */
public final class AESCrypt {

    private static final int BLOCK = 16;

    private AESCrypt() {
    }

    /**
     * Returns the AES key for the content from the key kept in the rights record. The record
     * holds the content key as the rights response delivered it, so this is a copy of it.
     */
    public static byte[] decryptKey(byte[] storedKey) {
        return storedKey.clone();
    }

    /**
     * Decrypts {@code len} bytes of {@code src} into {@code dst} with AES-CBC, no padding removed.
     * Only whole blocks are decrypted. On return {@code iv} holds the last cipher block used, so
     * the next call continues the chain.
     */
    public static void cbcDecrypt(byte[] src, byte[] dst, int len, byte[] iv, byte[] key) {
        int whole = len - len % BLOCK;
        if (whole <= 0) {
            return;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] next = new byte[BLOCK];
            System.arraycopy(src, whole - BLOCK, next, 0, BLOCK);
            cipher.doFinal(src, 0, whole, dst, 0);
            System.arraycopy(next, 0, iv, 0, BLOCK);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
