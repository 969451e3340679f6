/*
 * Keeps one encrypted rights record per content identifier in the app's private files, under a key
 * built from the device's ANDROID_ID and the package name. save, load and delete all take one
 * process-wide lock, then hand off to write, read or deleteFile. write puts the cipher IV first
 * and then an object stream of the record's fields, and read must take those fields back in
 * exactly that order. RightsRecord holds the decoded fields and decides through isValid whether
 * the rights may still be used.
 */
package jp.co.ixnerex.drm.android;

import android.content.Context;
import android.provider.Settings;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.co.ixnerex.toolbox.url.UrlEncoder;

import org.joda.time.b_2;
import org.joda.time.e_2;
import org.joda.time.n;

final class RightsStore {

    /**
     * Static, so every RightsStore instance in the process shares it and no save, load or delete
     * can overlap another, even on a different identifier.
     */
    private static final Object lock = new Object();

    private Context context;

    /**
     * Builds a 32-byte AES key. The SHA-256 digest of ANDROID_ID is XORed with a byte stream
     * seeded from the package name, so the same device and app always give the same key.
     */
    private byte[] deriveKey() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
        }
        catch(NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
        byte[] key = digest.digest(androidId.getBytes());
        // Fold the package name into a seed, then scramble the digest with a linear congruential sequence.
        int seed = 0;
        String packageName = context.getApplicationContext().getPackageName();
        for(int i = 0; i < packageName.length(); ++i) {
            // Addition binds tighter than &, so each step rotates the seed left 8 bits and adds
            // (low byte of seed + char) & 0xff; for "ab": 0 then 0x61, then 0x6100 +
            // ((0x61+0x62)&0xff = 0xC3) = 0x61C3.
            seed = Integer.rotateLeft(seed, 8) + ((0xff & seed) + (0xff & packageName.charAt(i)) & 0xff);
        }
        for(int i = 0; i < key.length; ++i) {
            // Int arithmetic wraps on overflow; each of the 32 digest bytes is XORed with the top
            // 8 bits of the next value in the sequence.
            seed = seed * 5437771 + 23;
            key[i] ^= (byte)(seed >> 24);
        }
        return key;
    }

    private static String rightsSuffix = ".rights";

    /**
     * The encoded identifier becomes the file name, so two identifiers that encode the same way
     * share one file.
     */
    private static String fileName(String identifier) {
        return UrlEncoder.UTF8.encode(identifier) + rightsSuffix;
    }

    private void write(String identifier, RightsRecord record) throws IOException {
        // MODE_PRIVATE replaces any existing file for this identifier.
        FileOutputStream fos = context.openFileOutput(fileName(identifier), Context.MODE_PRIVATE);
        try {
        Cipher cipher = null;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // No IV is passed in encrypt mode, so the provider generates one; it must be stored
            // for read to decrypt.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(deriveKey(), "AES"));
        }
        catch(NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
        catch(NoSuchPaddingException ex) {
            throw new RuntimeException(ex);
        }
        catch(InvalidKeyException ex) {
            throw new RuntimeException(ex);
        }
        // The IV goes out in plain bytes ahead of the ciphertext; read takes exactly 16 bytes, one
        // AES block, before it starts decrypting.
        fos.write(cipher.getIV());
        ObjectOutputStream oos = new ObjectOutputStream(new CipherOutputStream(fos, cipher));
        oos.writeObject(record.contentKey);
        // A null play limit, expiry date or start date is written as -1 and read back as null, so
        // a stored value of -1 would also come back as null.
        oos.writeInt(record.playLimit != null ? record.playLimit.intValue() : -1);
        oos.writeLong(record.expiryDate != null ? record.expiryDate.a : -1);
        oos.writeLong(record.startDate != null ? record.startDate.a : -1);
        // issueDate has no null check, so every saved record must have one.
        oos.writeLong(record.issueDate.a);
        oos.writeObject(record.duration != null ? record.duration.toString() : null);
        // Closing the object stream flushes the cipher's final padded block; without it the file
        // ends short and cannot be decrypted.
        oos.close();
        }
        finally {
            fos.close();
        }
    }

    /**
     * Reverses write step by step; a wrong key or a damaged file shows up as an IOException or a
     * RuntimeException while reading.
     */
    private RightsRecord read(String identifier) throws IOException {
        FileInputStream fis = context.openFileInput(fileName(identifier));
        try {
        Cipher cipher = null;
        try {
            byte[] iv = new byte[16];
            fis.read(iv);
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(deriveKey(), "AES"), ivSpec);
        }
        catch(NoSuchAlgorithmException ex) {
            throw new RuntimeException(ex);
        }
        catch(NoSuchPaddingException ex) {
            throw new RuntimeException(ex);
        }
        catch(InvalidAlgorithmParameterException ex) {
            throw new RuntimeException(ex);
        }
        catch(InvalidKeyException ex) {
            throw new RuntimeException(ex);
        }
        // The reads below must match write's order: key, int, three longs, then the duration
        // string.
        ObjectInputStream ois = new ObjectInputStream(new CipherInputStream(fis, cipher));
        RightsRecord record = new RightsRecord();
        try {
            record.contentKey = (byte[])ois.readObject();
            int tmp = ois.readInt();
            record.playLimit = (tmp != -1 ? Integer.valueOf(tmp) : null);
            long tmpDate = ois.readLong();
            record.expiryDate = (tmpDate != -1 ? new b_2(tmpDate) : null);
            tmpDate = ois.readLong();
            record.startDate = (tmpDate != -1 ? new b_2(tmpDate) : null);
            record.issueDate = new b_2(ois.readLong());
            String tmpDuration = (String)ois.readObject();
            record.duration = (tmpDuration != null ? new n(tmpDuration) : null);
        }
        catch(ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
        ois.close();
        return record;
        }
        finally {
            fis.close();
        }
    }

    /**
     * Keeps only the application context, so the store holds no Activity.
     */
    RightsStore(Context ctx) {
        context = ctx.getApplicationContext();
    }

    final void save(String identifier, RightsRecord record) throws IOException {
        synchronized(lock) {
            write(identifier, record);
        }
    }

    /**
     * Returns false when there is no file for the identifier.
     */
    final boolean delete(String identifier) {
        synchronized(lock) {
            return context.deleteFile(fileName(identifier));
        }
    }

    final RightsRecord load(String identifier) throws IOException {
        synchronized(lock) {
            return read(identifier);
        }
    }

    static final class RightsRecord {

        byte[] contentKey;
        Integer playLimit;

        /** Nullable */
        b_2 expiryDate;

        /** Nullable */
        b_2 startDate;

        b_2 issueDate;

        /** Nullable */
        n duration;

        /**
         * Returns false at the first check that fails. The two issueDate checks run only when a
         * duration is set, and they compare issueDate, and issueDate plus the duration, against
         * e_2.a().
         */
        final boolean isValid() {
            if(playLimit != null && playLimit.intValue() <= 0) {
                return false;
            }
            if(expiryDate != null && expiryDate.b(e_2.a())) {
                return false;
            }
            if(startDate != null && startDate.c(e_2.a())) {
                return false;
            }
            if(duration != null) {
                if(issueDate.b(e_2.a())) {
                    return false;
                }
                if(issueDate.a(duration).c(e_2.a())) {
                    return false;
                }
            }
            return true;
        }
    }
}
