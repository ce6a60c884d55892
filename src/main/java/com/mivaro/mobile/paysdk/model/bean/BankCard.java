/*
 * Holds one bound bank card from a quick-pay card list, copying each known key into a field. Keys
 * that are missing leave strings null and flags false. Some key spellings differ from the field
 * names: "authPK", "isSameEppAndBank", "isReqSmsCheck" and "typecn".
 */
package com.mivaro.mobile.paysdk.model.bean;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 易付宝绑定的银行卡信息
 * 
 * 
 */
public final class BankCard extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set after super(json) returns, so it is still null while parseJson runs; the parse must not
	 * use it.
	 */
	final QpayStamp owner;
	private String authPk;
	// 银行卡资源ID 用户判断支持该银行卡
	private String bankRescId;
	// 是否和易付宝相同
	private boolean sameEppAndBank;
	// 是否需要短信校验
	private boolean reqSmsCheck;
	// 银行卡后几位
	private String endNum;
	// 银行名称
	private String bankName;
	// 绑定银行卡类型
	private String type;
	// 绑定类型的中文名字
	private String typeCn;

	public BankCard(QpayStamp owner, JSONObject json) {
		super(json);
		this.owner = owner;
	}

	public final String getTypeCn() {
		return typeCn;
	}

	@Override
	protected final void parseJson(JSONObject jsonObject) {
		// The key is "authPK" with capital K; a lowercase key is not read.
		if (jsonObject.has("authPK")) {
			authPk = JsonUtils.getString(jsonObject, "authPK");
		}

		if (jsonObject.has("bankRescId")) {
			bankRescId = JsonUtils.getString(jsonObject, "bankRescId");
		}

		// Only present keys are read; otherwise the flag keeps its default false.
		if (jsonObject.has("isSameEppAndBank")) {
			sameEppAndBank = JsonUtils.getBoolean(jsonObject, "isSameEppAndBank");
		}

		if (jsonObject.has("isReqSmsCheck")) {
			reqSmsCheck = JsonUtils.getBoolean(jsonObject, "isReqSmsCheck");
		}

		if (jsonObject.has("endNum")) {
			endNum = JsonUtils.getString(jsonObject, "endNum");
		}

		if (jsonObject.has("bankName")) {
			bankName = JsonUtils.getString(jsonObject, "bankName");
		}

		if (jsonObject.has("type")) {
			type = JsonUtils.getString(jsonObject, "type");
		}

		// Lowercase "typecn" is the key that fills typeCn.
		if (jsonObject.has("typecn")) {
			typeCn = JsonUtils.getString(jsonObject, "typecn");
		}
	}

	public final String getAuthPk() {
		return authPk;
	}

	public final String getBankRescId() {
		return bankRescId;
	}

	public final boolean isSameEppAndBank() {
		return sameEppAndBank;
	}

	public final boolean isReqSmsCheck() {
		return reqSmsCheck;
	}

	public final String getEndNum() {
		return endNum;
	}

	public final String getBankName() {
		return bankName;
	}
}
