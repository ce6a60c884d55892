/*
 * Delegates password encryption unchanged to PbeCipher.encrypt, passing on its exceptions.
 */
package com.mivaro.mobile.businesshall.util;

/**
 * 保存密码用的加密，与启动页解密所用的PbeCipher一致
 */
public final class EncryptUtil {

	public static String encrypt(String s) throws Exception {
		return PbeCipher.encrypt(s);
	}
}
