/*
 * Validates two kinds of password with regular expressions: one of 6 to 20 characters that mixes
 * character classes, and an alphanumeric code of 4 to 10 characters. Both reject any character in
 * the CJK range checked by containsChinese before their main pattern runs. The patterns are
 * compiled again on every call.
 */
package com.mivaro.mobile.paysdk.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PasswordValidator {

    /**
     * 只能输入6-20个字母、数字、符号组成，不能全是数字、全是大写字母、全是小写字母或全是符号
     * 
     * @param password
     * @return true or false
     */
    public static boolean isValidPassword(String password) {
        String regex = "[•~!@#$%\\^\\&*()=\\-_+\\[\\]{}|;:,.<>? 0-9a-zA-Z]{6,20}";
        String symbolsOnlyRegex = "[•~!@#$%\\^\\&*()=\\-_+\\[\\]{}|;:,.<>? ]{6,20}";
        String digitsOnlyRegex = "[0-9]{6,20}";
        String upperOnlyRegex = "[A-Z]{6,20}";
        String lowerOnlyRegex = "[a-z]{6,20}";
        boolean isValid = true;
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password) || password.length() < 6
                || password.length() > 20) {
            isValid = false;
        } else if (containsChinese(password)) {
            isValid = false;
        } else if (password.equals(password)) {
            // Every character must come from the allowed set of letters, digits, space and the
            // listed symbols. The string is then rejected if it is made of only one class. For
            // example, abc123 and ABC!@# pass, while 123456, abcdef and !@#$%^ fail.
            if (!Pattern.compile(regex).matcher(password).matches()) {
                isValid = false;
            } else if (Pattern.compile(symbolsOnlyRegex).matcher(password).matches()) {
                isValid = false;
            } else if (Pattern.compile(digitsOnlyRegex).matcher(password).matches()) {
                isValid = false;
            } else if (Pattern.compile(upperOnlyRegex).matcher(password).matches()) {
                isValid = false;
            } else if (Pattern.compile(lowerOnlyRegex).matcher(password).matches()) {
                isValid = false;
            }
        } else {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 服务密码(字母和数字)限制：密码由4-10位字母、数字组成；
     * 
     * @param alphanumeric
     */
    public static boolean isValidAlphanumeric(String alphanumeric) {
        if (alphanumeric == null || alphanumeric.equals("")) {
            return false;
        } else if (alphanumeric.length() < 4 || alphanumeric.length() > 10) {
            return false;
        } else if (containsChinese(alphanumeric)) {
            return false;
        }
        String regex = "^[a-zA-Z0-9]{4,10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(alphanumeric);
        // The pattern is anchored with ^ and $, so find succeeds only when the whole string
        // matches. For example, ab12 passes and ab-12 fails.
        return matcher.find();
    }

    /**
     * @param str
     * @return 是否含有中文
     */
    private static boolean containsChinese(String str) {
        String regex = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

}
