/*
 * Computes the MD5 of a stream as a 32-character lowercase hex string, using one MessageDigest
 * created when the class loads. That digest is shared static state, so calls must not overlap
 * across threads.
 */
package com.mivaro.mobile.businesshall.util;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
	private static MessageDigest digest = null;
	private static String ALGORITHM = "MD5";
	static {
		try {
			digest = MessageDigest.getInstance(ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public static String md5Hex(InputStream inputStream) throws IOException {
		byte[] fileByte = new byte[1024 * 128];
		int byteRead;
		// Drops bytes left by an earlier call whose stream failed before digest() ran.
		digest.reset();
		// Reads until read returns -1, and the stream is left open for the caller to close.
		while ((byteRead = inputStream.read(fileByte, 0, fileByte.length)) >= 0) {
			digest.update(fileByte, 0, byteRead);
		}

		byte messageDigest[] = digest.digest();
		BigInteger bigInt = new BigInteger(1, messageDigest);
		// BigInteger drops leading zero bytes, so a digest starting with 0x0f would print only 31
		// digits; %032x pads it back to 32.
		return String.format("%032x", bigInt);
	}

	private static final byte[] HEX_CHARS = { (byte) '0', (byte) '1',
			(byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6',
			(byte) '7', (byte) '8', (byte) '9', (byte) 'A', (byte) 'B',
			(byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F' };

	
}
