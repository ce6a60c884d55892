/*
 * Encrypts a string with an RSA public key given as Base64 X.509 bytes and returns the ciphertext
 * as Base64 text. The input bytes, in the platform default charset, are split into blocks of at
 * most 200 bytes. Each block is encrypted on its own with PKCS#1 padding, and the cipher blocks
 * are joined before encoding.
 */
package com.mivaro.mobile.paysdk.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaEncryptor {
    public static String signAlgorithm = "SHA1withRSA";

    public static String encryptByPublicKey(String src, String key) throws IOException,
            InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        byte[] contentBytes = src.getBytes();
        byte[] buffer = Base64.decode(key, Base64.DEFAULT);

        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        int length = contentBytes.length;
        // PKCS#1 padding needs 11 bytes, so a 200-byte block requires a modulus of at least 211
        // bytes, such as a 2048-bit key with 256 bytes. With a smaller key, doFinal throws.
        int MAX_ENCRYPT_BLOCK = 200;
        int offSet = 0;
        byte[] cache;
        int i = 0;

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // 分段加密，每段最多200字节
        while ((length - offSet) > 0) {
            if ((length - offSet) > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(contentBytes, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(contentBytes, offSet, length - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // For a 450-byte input the blocks are 200, 200 and 50 bytes, giving three cipher
            // blocks of modulus size. An empty input skips the loop and yields an empty result.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        String result = bytesToUtf8(Base64.encode(encryptedData, Base64.DEFAULT));
        return result.replaceAll("\r\n", "");

    }

    private static String bytesToUtf8(byte[] input) {
        String s = null;
        try {
            s = new String(input, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return s;
    }
}
