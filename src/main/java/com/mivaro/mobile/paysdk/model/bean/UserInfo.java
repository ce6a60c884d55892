/*
 * Holds one member account from the cashier's account list. Two flags are read as booleans, while
 * "isFrozen" is kept as a string. Fields whose keys are missing stay null or false.
 */
package com.mivaro.mobile.paysdk.model.bean;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 会员信息
 * 
 * 
 */
public final class UserInfo extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 是否已经激活
	private boolean activated;
	// 会员账号ID
	private String memberId;
	// 登录账号
	private String userName;
	// 账号ID
	private String accountNo;
	// 会员昵称
	private String nickName;
	private String frozen;
	// 是否首次登录使用
	private boolean firstLogin;
	private String authFlag;

	public UserInfo(JSONObject json) {
		super(json);
	}

	@Override
	protected final void parseJson(JSONObject jsonObject) {
		if (jsonObject.has("isActivate")) {
			activated = JsonUtils.getBoolean(jsonObject, "isActivate");
		}

		if (jsonObject.has("isFirstLogin")) {
			firstLogin = JsonUtils.getBoolean(jsonObject, "isFirstLogin");
		}

		if (jsonObject.has("nickName")) {
			nickName = JsonUtils.getString(jsonObject, "nickName");
		}

		if (jsonObject.has("authFlag")) {
			authFlag = JsonUtils.getString(jsonObject, "authFlag");
		}

		// Read as a string, not a boolean, so callers get the server's raw value.
		if (jsonObject.has("isFrozen")) {
			frozen = JsonUtils.getString(jsonObject, "isFrozen");
		}

		if (jsonObject.has("userName")) {
			userName = JsonUtils.getString(jsonObject, "userName");
		}

		if (jsonObject.has("accountNo")) {
			accountNo = JsonUtils.getString(jsonObject, "accountNo");
		}

		if (jsonObject.has("memberId")) {
			memberId = JsonUtils.getString(jsonObject, "memberId");
		}
	}

	public final boolean isActivate() {
		return activated;
	}

	/**
	 * Returns the value read from the "userName" key.
	 */
	public final String getLogonId() {
		return userName;
	}

}
