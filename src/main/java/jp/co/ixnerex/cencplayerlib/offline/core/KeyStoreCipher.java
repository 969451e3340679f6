/*
 * Encrypts and decrypts byte arrays with an RSA key pair kept in the Android Keystore under an
 * alias equal to the app's package name. The constructor loads the keystore. Encrypt takes the
 * public key from the stored certificate and decrypt takes the private key, and either one creates
 * the pair on first use if the alias is missing. Each call builds a new RSA/ECB/PKCS1Padding
 * cipher, and every failure is rethrown as a RuntimeException that carries only the exception's
 * string form.
 */
package jp.co.ixnerex.cencplayerlib.offline.core;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

/**
 * 機能：KeyStoreによる暗号化と復号を行う。
 */
public final class KeyStoreCipher {
	private final Context context;
	private final KeyStore keyStore;
	private final String alias;

	/**
	 * コンストラクタ。
	 * @param ctx コンテキスト。
	 */
	public KeyStoreCipher(Context ctx){
		context = ctx;
		// The package name is used both when generating and when looking up, so one key pair
		// exists per app.
		alias = ctx.getPackageName();
		try {
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			// The Android Keystore needs no input stream, but load must run before containsAlias,
			// getKey or getCertificate are used.
			keyStore.load(null);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.toString());
		}
	}

	private KeyPair generateKeyPair(){
		KeyPairGenerator generator;
		try {
			generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
			Calendar startDate = Calendar.getInstance();
			Calendar endDate = Calendar.getInstance();
			// The self-signed certificate is valid from now until 100 years later.
			endDate.add(Calendar.YEAR, 100);
			KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
					.setAlias(alias)
					.setSubject(new X500Principal(String.format("CN=%s", alias)))
					.setSerialNumber(BigInteger.valueOf(1))
					.setStartDate(startDate.getTime())
					.setEndDate(endDate.getTime())
					.build();

			generator.initialize(spec);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.toString());
		}
		// With the AndroidKeyStore provider the generated pair is stored under the alias, so later
		// lookups find it through containsAlias instead of generating again.
		return generator.generateKeyPair();
	}

	private PublicKey getPublicKey(){
		try {
			if (keyStore.containsAlias(alias)) {
				return keyStore.getCertificate(alias).getPublicKey();
			} else {
				// The first call to either getter creates the pair, and the other getter then
				// reads the same stored pair.
				return generateKeyPair().getPublic();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.toString());
		}
	}

	private PrivateKey getPrivateKey(){
		try {
			if (keyStore.containsAlias(alias)) {
				return (PrivateKey) keyStore.getKey(alias, null);
			} else {
				return generateKeyPair().getPrivate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * 暗号化を行う。
	 * @param plainText 平文。
	 * @return 暗号文。
	 */
	public final byte[] encrypt(byte[] plainText){
		try {
			Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			output.init(Cipher.ENCRYPT_MODE, getPublicKey());
			// PKCS#1 v1.5 padding limits the plaintext to the key length minus 11 bytes, and
			// longer input makes doFinal throw, which surfaces as a RuntimeException.
			return output.doFinal(plainText);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * 復号を行う。
	 * @param cipherText 暗号文。
	 * @return 平文。
	 */
	public final byte[] decrypt(byte[] cipherText){
		try {
			Cipher output = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			output.init(Cipher.DECRYPT_MODE, getPrivateKey());
			return output.doFinal(cipherText);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e.toString());
		}
	}

}
