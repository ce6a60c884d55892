package com.mivaro.mobile.paysdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilsTest {

	@Test
	public void clientKeyCipherRoundTrip() {
		String key = CipherUtils.generateRandomKey();
		assertEquals(8, key.length());
		String json = "{\"payOrderId\":\"P1\",\"payEppInfo\":{\"useEppBalance\":true}}";
		String hex = CipherUtils.encrypt(json);
		assertNotEquals(json, hex);
		assertEquals(json, CipherUtils.decrypt(hex));
	}

	@Test
	public void rsaEncryptsInBlocksThePrivateKeyReads() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair pair = generator.generateKeyPair();
		StringBuilder plain = new StringBuilder();
		while (plain.length() < 450) {
			plain.append("{\"deviceInfo\":\"x\"},");
		}
		String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

		byte[] encrypted = Base64.decode(RsaEncryptor.encryptByPublicKey(plain.toString(), publicKey), Base64.DEFAULT);

		// 200-byte blocks, each 256 bytes once encrypted with a 2048-bit key
		assertEquals(3 * 256, encrypted.length);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < encrypted.length; offset += 256) {
			out.write(cipher.doFinal(encrypted, offset, 256));
		}
		assertEquals(plain.toString(), out.toString("UTF-8"));
	}
}
