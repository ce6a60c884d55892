/*
 * Holds the 零钱宝 stamp: usable flag, checked marker, balance and quota. Fields are read only when
 * their keys exist. The no-arg constructor leaves every field null or false.
 */
package com.mivaro.mobile.paysdk.model.bean;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 零钱宝模型
 * 
 * 
 */
public final class WalletAccount extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 是否可用
	private boolean usable;
	// 是否选中
	private String checked;
	// 零钱宝余额
	private String balance;
	// 零钱宝限额
	private String quota;

	public WalletAccount() {
	}

	public WalletAccount(JSONObject json) {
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

		// Here "quota" is a flat string, unlike the nested object EppAccountStamp reads under the
		// same key.
		if (jsonObject.has("quota")) {
			quota = JsonUtils.getString(jsonObject, "quota");
		}
	}

	public final boolean isUsable() {
		return usable;
	}

	public final String getChecked() {
		return checked;
	}
}
