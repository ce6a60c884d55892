/*
 * Outcomes of a login flow passed to ResultCallback; SdkRequest sets NEEDLOGON when the server
 * signals that the login has expired.
 */
package com.mivaro.mobile.paysdk.session;

/**
 * 登陆状态结果参数
 */
public enum LoginStatus {
    SUCCESS,
    FAILURE,
    ABORT,
    NEEDLOGON,
    ERROR
}
