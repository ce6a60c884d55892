/*
 * Maps result codes of a verification-code check to user-facing Chinese messages, looked up the
 * same way as SmsResultCode.
 */
package com.mivaro.mobile.businesshall.core.code;

import android.text.TextUtils;

public enum VerifyResultCode {

    CODE_1002("1002", "验证码校验成功"),
    CODE_1101("1101", "短信验证码校验失败，请重试！"),
    CODE_1103("1103", "验证短信验证码达到最大容错次数限制"),
    CODE_1107("1107", "校验验证码请求失败,请重试！");

    String code;
    String message;

    VerifyResultCode(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static String getMessageByCode(String code) {
        String message = "验证码有误，请重新输入！";

        // TextUtils.isEmpty treats both null and "" as missing, so either one returns the default
        // wrong-code message without scanning the constants.
        if (!TextUtils.isEmpty(code)) {
            VerifyResultCode[] verifyResultCodes = values();
            int len = verifyResultCodes.length;
            for(int i = 0;i<len;i++){
                VerifyResultCode resultCode = verifyResultCodes[i];
                if (resultCode.code.equals(code)) {
                    message = resultCode.message;
                    break;
                }
            }
        }
        return message;
    }
}
