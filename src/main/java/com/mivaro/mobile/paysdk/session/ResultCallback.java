/*
 * Receives the LoginStatus that UserSession.dispatch reports to the host app.
 */
package com.mivaro.mobile.paysdk.session;

/**
 * 登陆状态结果回调
 */
public interface ResultCallback {
    void onResult(LoginStatus user);
}
