/*
 * Process-wide store for the current login status, user profile fields and one registered
 * ResultCallback. Callers first set the status and fields through the setters, then call dispatch,
 * which hands the stored status to the callback. SdkRequest follows this set-then-dispatch order
 * when the server reports an expired login. Nothing is reset after dispatch, so the last status
 * stays until it is overwritten.
 */
package com.mivaro.mobile.paysdk.session;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例模式，缓存用户数据并回调登陆状态
 */
public final class UserSession {

    private LoginStatus loginStatus;
    private String bindingCellPhone;
    private boolean isActivated;
    private boolean isFirstQuickPayment;
    private String authFlag;

    private static UserSession instance = new UserSession();


    private String userName;
    private String idCardNum;
    /**
     * Only one callback is held; setting a new one replaces the previous one.
     */
    private ResultCallback callback;


    public static UserSession getInstance() {
        return instance;
    }

    public final void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public final void setResult(LoginStatus loginStatus) {
        this.loginStatus = loginStatus;
    }

    public final void setCellPhone(String phone) {
        this.bindingCellPhone = phone;
    }


    public final void setFirstQuickPayment(boolean isFirstQuickPayment) {
        this.isFirstQuickPayment = isFirstQuickPayment;
    }

    /**
     * Callback and status are read into locals first, so the check and the call use the same
     * callback reference. If no callback is registered, the status is not delivered to anyone.
     */
    public final void dispatch() {
        ResultCallback currentCallback = this.callback;
        LoginStatus status = this.loginStatus;
        Map<String, Object> sessionInfo = new HashMap<String, Object>();
        sessionInfo.put("bindingCellPhone", this.bindingCellPhone);
        sessionInfo.put("isActivated", this.isActivated);
        sessionInfo.put("isFirstQuickPayment", this.isFirstQuickPayment);
        sessionInfo.put("authFlag", this.authFlag);
        sessionInfo.put("userName", this.userName);
        sessionInfo.put("idCardNum", this.idCardNum);
        if (currentCallback != null) {
            currentCallback.onResult(status);
        }

    }


    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void markActivated() {
        this.isActivated = true;
    }

    public final void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }
}
