/*
 * Builds a test DCF image in memory: a version byte, the two id lengths and ids, variable-length
 * header and content sizes, the header text, a random IV, then the content encrypted with AES-CBC
 * and PKCS5 padding. The random generator is seeded with the content length, so two instances of
 * the same length get the same key, content and IV. The constructor fills key, plain and bytes,
 * and writeTo only copies bytes to disk. Tests can then compare decrypted output with plain and
 * hand key to readers.
 */
package jp.co.ixnerex.drm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Builds DCF files for tests: the header MetadataInputStream reads, then AES-CBC content. */
public final class Dcf {
    public final byte[] key = new byte[16];
    public final byte[] plain;
    public final byte[] bytes;

    /** @param headers header lines, "Name: value" each */
    public Dcf(String contentId, String location, int length, String... headers) throws Exception {
        // Seeding with the length makes every value below the same from run to run.
        Random random = new Random(length);
        random.nextBytes(key);
        plain = new byte[length];
        random.nextBytes(plain);
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] id = contentId.getBytes(StandardCharsets.UTF_8);
        byte[] loc = location.getBytes(StandardCharsets.UTF_8);
        byte[] head = String.join("\r\n", headers).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        // out.write keeps only the low eight bits, so each id must encode to at most 255 bytes to
        // be read back intact.
        out.write(id.length);
        out.write(loc.length);
        out.write(id);
        out.write(loc);
        varLong(out, head.length);
        // The stored content length is the plaintext length, not the ciphertext length: 100 bytes
        // encrypt to 112 after padding.
        varLong(out, length);
        out.write(head);
        out.write(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        out.write(cipher.doFinal(plain));
        bytes = out.toByteArray();
    }

    private static void varLong(ByteArrayOutputStream out, long value) {
        // 63 is a multiple of 7, so the scan starts at the top 7-bit group and steps down to the
        // first nonzero one. A value below 128, zero included, leaves shift at 0 and writes a
        // single byte.
        int shift = 63 - 63 % 7;
        while (shift > 0 && (value >>> shift) == 0) {
            shift -= 7;
        }
        // Groups go out most significant first, with the high bit set on all but the last: 100000
        // gives 0x86, 0x8D, 0x20, because 6·16384 + 13·128 + 32 = 100000.
        for (; shift > 0; shift -= 7) {
            out.write(0x80 | (int) ((value >>> shift) & 0x7f));
        }
        out.write((int) (value & 0x7f));
    }

    /**
     * Returns the same file so a test can build, write and use it in one expression.
     */
    public File writeTo(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
