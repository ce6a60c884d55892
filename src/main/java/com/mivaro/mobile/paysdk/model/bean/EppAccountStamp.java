/*
 * Holds the small wallet stamp: usable flag, checked marker and balance, plus per-bill limits read
 * from a nested "quota" object. Missing keys leave strings null and usable false. Amounts stay
 * strings as sent.
 */
package com.mivaro.mobile.paysdk.model.bean;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 小钱包信息
 * 
 * 
 */
public final class EppAccountStamp extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 是否可用
	private boolean usable;
	// 是否选择
	private String checked;
	// 小钱包余额
	private String balance;
	// 单笔支付的状态
	private String perBillStatus;
	// 单笔最大支付金额
	private String perBillMax;

	public EppAccountStamp(JSONObject json) {
		super(json);
	}

	public final String getBalance() {
		return balance;
	}

	@Override
	protected final void parseJson(JSONObject jsonObject) {
		if (jsonObject.has("isUsable")) {
			usable = JsonUtils.getBoolean(jsonObject, "isUsable");
		}

		if (jsonObject.has("checked")) {
			checked = JsonUtils.getString(jsonObject, "checked");
		}

		if (jsonObject.has("balance")) {
			balance = JsonUtils.getString(jsonObject, "balance");
		}

		// Unlike WalletAccount, "quota" here is an object; perBillStatus and perBillMax come from
		// inside it.
		if (jsonObject.has("quota")) {
			JSONObject quotaJson = JsonUtils.getJSONObject(jsonObject, "quota");
			if (quotaJson.has("perBillStatus")) {
				perBillStatus = JsonUtils.getString(quotaJson, "perBillStatus");
			}
			if (quotaJson.has("perBillMax")) {
				perBillMax = JsonUtils.getString(quotaJson, "perBillMax");
			}
		}
	}

	public final String getPerBillStatus() {
		return perBillStatus;
	}

	public final boolean isUsable() {
		return usable;
	}

	public final String getChecked() {
		return checked;
	}
}
