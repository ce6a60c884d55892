/*
 * Encrypts and decrypts strings with PBEWithMD5AndDES, deriving the key from the fixed password,
 * salt and iteration count on each call. Ciphertext travels as an ISO-8859-1 string, which maps
 * every byte from 0 to 255 to exactly one character, so decrypt's getBytes recovers the exact
 * bytes encrypt produced. Plaintext uses the platform default charset in both directions.
 */
package com.mivaro.mobile.businesshall.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * PBE加密与解密，算法基于PBEWithMD5AndDES。
 *
 */
public final class PbeCipher {
	static Cipher cipher;

	/**
	 * This algorithm takes an 8-byte salt; changing salt, iterationCount or password makes earlier
	 * ciphertext undecryptable.
	 */
	static byte[] salt = "SALTSALT".getBytes();

	static int iterationCount = 888;

	static String password = "PBE_PASSWORD_PLACEHOLDER";

	/**
	 * Method for encrypting the string
	 * 
	 * @param s
	 *            String to be encrypted.
	 * @return <code>String</code>
	 */

	public static String encrypt(String s) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		cipher = Cipher.getInstance("PBEWithMD5AndDES");
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("PBEWithMD5AndDES");
		PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
		SecretKey key = keyFactory.generateSecret(pbeKeySpec);
		cipher.init(Cipher.ENCRYPT_MODE, key, new PBEParameterSpec(salt,
				iterationCount));
		// DES pads to 8-byte blocks, so 5 plaintext bytes give 8 ciphertext bytes and 8 give 16.
		byte[] ciphertext = cipher.doFinal(s.getBytes());
		return new String(ciphertext, "ISO-8859-1");
	}

	/**
	 * Method for decrypting the string.
	 * 
	 * @param s
	 *            String to be decrypted.
	 * @return <code>String</code>
	 */

	public static String decrypt(String s) throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] ciphertext = s.getBytes("ISO-8859-1");
		cipher = Cipher.getInstance("PBEWithMD5AndDES");
		SecretKeyFactory keyFactory = SecretKeyFactory
				.getInstance("PBEWithMD5AndDES");
		PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
		SecretKey key = keyFactory.generateSecret(pbeKeySpec);
		cipher.init(Cipher.DECRYPT_MODE, key, new PBEParameterSpec(salt,
				iterationCount));
		// A wrong key or an altered input string usually fails here with BadPaddingException.
		byte[] plaintext = cipher.doFinal(ciphertext);
		return new String(plaintext);
	}
}
