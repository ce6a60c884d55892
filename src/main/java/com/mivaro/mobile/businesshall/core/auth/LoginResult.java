/*
 * Reads a login response JSON object into fields once, at construction, and exposes them through
 * getters plus alias getters that return the same values. Error text is not stored; each call
 * looks it up from errorCode through LoginErrorCode.
 */
package com.mivaro.mobile.businesshall.core.auth;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResult{

	private boolean success;
	private String errorCode;
	private int remainTimes;
	private boolean needVerifyCode;

	public final String getErrorCode() {
		return errorCode;
	}

	private boolean bindFlagPresent;
	public final boolean isBindFlagPresent() {
		return bindFlagPresent;
	}

	public final String getCustNum() {
		return custNum;
	}

	public final boolean isBindFlag() {
		return bindFlag;
	}

	private boolean bindFlag;
	private String custNum;
	private String phoneNum;

	private boolean tgtTimeoutOrKickoff;

	/**
	 * Each key is read only when present, so a missing key leaves the Java default: false, null or
	 * 0. A key whose value cannot be read as the requested type throws JSONException out of the
	 * constructor.
	 */
	public LoginResult(JSONObject jsonObject) throws JSONException {
		if (jsonObject.has("success")) {
			this.success = jsonObject.getBoolean("success");
		}

		if (jsonObject.has("errorCode")) {
			this.errorCode = jsonObject.getString("errorCode");
		}
		if (jsonObject.has("remainTimes")) {
			this.remainTimes = jsonObject.getInt("remainTimes");
		}

		if (jsonObject.has("needVerifyCode")) {
			this.needVerifyCode = jsonObject.getBoolean("needVerifyCode");
		}

		if (jsonObject.has("tgtTimeoutOrKickoff")) {
			this.tgtTimeoutOrKickoff = jsonObject
					.getBoolean("tgtTimeoutOrKickoff");
		}
		// bindFlagPresent tells a missing bindFlag apart from false. custNum and phoneNum are read
		// only inside this block, so a response without bindFlag leaves custNum null even if it
		// carries one.
		if (jsonObject.has("bindFlag")) {
			this.bindFlagPresent = true;
			this.bindFlag = jsonObject.getBoolean("bindFlag");
			if (jsonObject.has("custNum")) {
				this.custNum = jsonObject.getString("custNum");
			}

			if (jsonObject.has("phoneNum")) {
				this.phoneNum = jsonObject.getString("phoneNum");
			}
		}

	}

	public final String getErrorMessage() {
		// When errorCode was absent, the null code yields LoginErrorCode's network-error fallback,
		// not null.
		return LoginErrorCode.getMessageByCode(this.errorCode);
	}

	public final int getRemainTimes() {
		return this.remainTimes;
	}

	public final boolean isNeedVerifyCode() {
		return this.needVerifyCode;
	}

	public final boolean isSuccess() {
		return this.success;
	}

	public final boolean needVerifyCode() {
		return isNeedVerifyCode();
	}

	public final String getMessage() {
		return getErrorMessage();
	}

	public final int getRemainingTimes() {
		return getRemainTimes();
	}

	public final boolean isPhoneBound() {
		return isBindFlag();
	}

	/**
	 * 登录应答只带会员编号，作为用户标识
	 */
	public final String getToken() {
		return getCustNum();
	}

	public final String getUserId() {
		return getCustNum();
	}

	/**
	 * 未绑定手机的账号即新用户
	 */
	public final boolean isNewUser() {
		// bindFlag defaults to false, so a response with no bindFlag key also counts as a new
		// user.
		return !isBindFlag();
	}

}
