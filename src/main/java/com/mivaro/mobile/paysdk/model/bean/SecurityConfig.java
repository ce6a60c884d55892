/*
 * Holds the security flags for paying: small-sum no-password mode, SMS check, payment password,
 * plus two string settings. Each flag is read only when its key exists, so a missing key leaves it
 * false. The two strings stay null when absent.
 */
package com.mivaro.mobile.paysdk.model.bean;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 安全相关的配置信息
 * 
 * 
 */
public final class SecurityConfig extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 是否开启小额免密免短信
	private boolean jotPayEnabled;
	// 是否支付要验证短信验证码
	private boolean reqSdkSmsCheck;
	// 是否支持支付密码
	private boolean reqPaymentPwd;
	// 开通小额免密免短信展示使用
	private String jotPayCredit;
	// 小钱包余额不够的时候是否需要短信验证
	private String eppSmsChkQuota;

	public SecurityConfig(JSONObject json) {
		super(json);
	}

	@Override
	protected final void parseJson(JSONObject jsonObject) {
		if (jsonObject.has("jotPayEnabled")) {
			jotPayEnabled = JsonUtils.getBoolean(jsonObject, "jotPayEnabled");
		}

		// The key is spelled "isReqSDKSmsCheck", with SDK in capitals, while the field is
		// reqSdkSmsCheck.
		if (jsonObject.has("isReqSDKSmsCheck")) {
			reqSdkSmsCheck = JsonUtils.getBoolean(jsonObject, "isReqSDKSmsCheck");
		}

		if (jsonObject.has("isReqPaymentPwd")) {
			reqPaymentPwd = JsonUtils.getBoolean(jsonObject, "isReqPaymentPwd");
		}

		// Kept as the raw string; no number or flag conversion is done here.
		if (jsonObject.has("eppSmsChkQuota")) {
			eppSmsChkQuota = JsonUtils.getString(jsonObject, "eppSmsChkQuota");
		}

		if (jsonObject.has("jotPayCredit")) {
			jotPayCredit = JsonUtils.getString(jsonObject, "jotPayCredit");
		}
	}

	public final boolean isJotPayEnabled() {
		return jotPayEnabled;
	}

	public final boolean isReqPaymentPwd() {
		return reqPaymentPwd;
	}

	public final boolean isReqSdkSmsCheck() {
		return reqSdkSmsCheck;
	}

	public final String getEppSmsChkQuota() {
		return eppSmsChkQuota;
	}
}
