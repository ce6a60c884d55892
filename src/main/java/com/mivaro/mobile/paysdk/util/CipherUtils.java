/*
 * Provides symmetric string encryption with PBEWithMD5AndDES. generateRandomKey creates an
 * eight-character password and stores it in a static field, and encrypt and decrypt both derive a
 * key from that stored password with a fixed salt and 50 iterations. encrypt turns its result into
 * upper-case hex, and decrypt parses that hex back before decrypting, so the two are inverses only
 * while the same stored key is in place. Calling generateRandomKey again replaces the key for
 * every caller, and text encrypted earlier can then no longer be decrypted.
 */
package com.mivaro.mobile.paysdk.util;

import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public final class CipherUtils {
    private static byte[] salt = "SALTSALT".getBytes();
    /**
     * Null until generateRandomKey runs. Until then deriveKey calls toCharArray on null, which
     * throws inside the try blocks, so encrypt and decrypt both return an empty string.
     */
    private static String key = null;

    /**
     * 生成8位随机数，使用大小写字母及数字
     *
     * @return random key
     */
    public static String generateRandomKey() {
        Random r = new SecureRandom();
        StringBuffer sb = new StringBuffer(8);
        for (int i = 0; i < 8; i++) {
            // The unsigned shift clears the sign bit, so the remainder is 0, 1 or 2, choosing a
            // digit, a lower-case letter or an upper-case letter. For example, 2 % 26 + 97 gives
            // 'c'. Each branch appends exactly one character, so the key is always eight
            // characters.
            int rand = (r.nextInt() >>> 1) % 3;
            if (rand == 0) {
                sb.append((r.nextInt() >>> 1) % 10);
            } else if (rand == 1) {
                sb.append((char) ((r.nextInt() >>> 1) % 26 + 97));
            } else {
                sb.append((char) ((r.nextInt() >>> 1) % 26 + 65));
            }
        }
        return key = sb.toString();
    }

    /**
     * 加密字符串 <br/>
     * 采用动态key加密算法
     *
     * @param source 要加密的字符串
     * @return 加密后的字符串
     */
    public static String encrypt(String source) {
        byte[] ret = null;
        // Trimming happens before the try block, so a null source throws to the caller instead of
        // returning an empty string.
        source = source.trim();
        byte[] src = source.getBytes();
        try {
            ret = encrypt(key, salt, src);
            return toHexString(ret);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }
        return "";
    }

    /**
     * 将二进制转换成16进制
     *
     * @param arrB 需要转换的byte数组
     * @return 转换后的Hex字符串
     */
    private static String toHexString(byte[] arrB) {
        int len = arrB.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            int intTmp = arrB[i];
            // A negative byte is shifted into the range 0 to 255. Byte -1 becomes 255 and prints
            // as FF, and byte 10 prints as 0A after zero padding.
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            if (intTmp < 16) {// 如果小于16，前面补0
                sb.append("0" + Integer.toHexString(intTmp));
            } else {
                sb.append(Integer.toHexString(intTmp));
            }
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 使用动态key加密算法 <br/>
     * 采用PBEWithMD5AndDES算法
     *
     * @param pwd password
     * @param salt salt
     * @param src to be encrypt
     * @return encrypted bytes[]
     */
    private static byte[] encrypt(String pwd, byte[] salt, byte[] src) throws Exception {
        Cipher cipher = null;
        byte[] encrypted = null;
        Key pbeKey = deriveKey(pwd);
        PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 50);
        cipher = Cipher.getInstance("PBEWITHMD5andDES");
        cipher.init(Cipher.ENCRYPT_MODE, pbeKey, pbeParamSpec);
        encrypted = cipher.doFinal(src);
        return encrypted;
    }

    /**
     * 解密字符串
     *
     * @param source 待解密的Hex字符串
     * @return 解密后的字符串
     */
    public static String decrypt(String source) {
        String result = "";
        byte[] ret = hexToBytes(source);
        try {
            result = new String(decrypt(key, salt, ret));
        } catch (Exception e) {
            LogUtil.logError(e.getMessage());
        }
        return result;
    }

    /**
     * Hex产生byte
     *
     * @param str 需要转换的Hex字符串
     * @return 转换后的数组
     */
    private static byte[] hexToBytes(String str) {
        if (str == null) {
            return null;
        } else {
            str = str.trim();
        }
        int len = str.length();
        // Empty or odd-length input yields null, as does a pair that is not hex. For "0AFF" the
        // result is {10, -1}.
        if (len <= 0 || len % 2 != 0) {
            return null;
        }

        byte[] b = new byte[len / 2];
        try {
            for (int i = 0; i < str.length(); i += 2) {
                b[i / 2] = (byte) Integer.decode("0x" + str.substring(i, i + 2)).intValue();
            }
            return b;
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            return null;
        }
    }

    /**
     * 解密 <br/>
     * 采用PBEWithMD5AndDES算法
     *
     * @return 解密后的字节数组
     */
    private static byte[] decrypt(String pwd, byte[] salt, byte[] src) throws Exception {

        Cipher cipher = null;
        byte[] decrypted = null;
        Key pbeKey = deriveKey(pwd);
        PBEParameterSpec pbeParamSpec = new PBEParameterSpec(salt, 50);
        cipher = Cipher.getInstance("PBEWITHMD5andDES");
        cipher.init(Cipher.DECRYPT_MODE, pbeKey, pbeParamSpec);
        decrypted = cipher.doFinal(src);
        return decrypted;
    }

    /**
     * 由密码生成PBE密钥
     */
    private static Key deriveKey(String pwd) throws NoSuchAlgorithmException, InvalidKeySpecException {

        PBEKeySpec pbeKeySpec = new PBEKeySpec(pwd.toCharArray());
        return SecretKeyFactory.getInstance("PBEWITHMD5andDES").generateSecret(pbeKeySpec);
    }

}
