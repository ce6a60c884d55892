/*
 * Encrypts a payment password with RsaEncryptor and the public key of the current EnvironmentUrls
 * instance. Any exception is logged, and an empty string is returned instead.
 */
package com.mivaro.mobile.paysdk.util;

import com.mivaro.mobile.paysdk.config.EnvironmentUrls;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

/**
 * 支付密码加密: 用环境公钥RSA加密
 */
public final class PasswordUtils {

    public static String encrypt(String pwd) {
        try {
            return RsaEncryptor.encryptByPublicKey(pwd, EnvironmentUrls.getInstance().publicKey);
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            return "";
        }
    }
}
