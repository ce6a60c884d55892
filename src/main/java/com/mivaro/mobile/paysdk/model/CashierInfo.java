/*
 * Builds the cashier screen model from a decrypted payload, turning each known key into its own
 * bean. The order info is parsed first because its order type decides whether the wallet and 零钱宝
 * stamps are read at all. The account list, quick-pay stamp and security config are read whatever
 * the order type. A JSONException thrown partway, e.g. a list element that is not an object, stops
 * parsing; fields already set stay, and later ones stay null.
 */
package com.mivaro.mobile.paysdk.model;

import com.mivaro.mobile.paysdk.model.bean.EppAccountStamp;
import com.mivaro.mobile.paysdk.model.bean.OrderInfo;
import com.mivaro.mobile.paysdk.model.bean.QpayStamp;
import com.mivaro.mobile.paysdk.model.bean.SecurityConfig;
import com.mivaro.mobile.paysdk.model.bean.UserInfo;
import com.mivaro.mobile.paysdk.model.bean.WalletAccount;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台前端展示信息
 * 
 * 
 */
public final class CashierInfo extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private OrderInfo orderInfo;
	private ArrayList<UserInfo> userInfos;
	private EppAccountStamp eppAccountStamp;
	private WalletAccount lingQianBaoStamp;
	private QpayStamp qpayStamp;
	private SecurityConfig security;

	public CashierInfo(JSONObject json) {
		super(json);
	}

	public CashierInfo() {

	}

	public final OrderInfo getOrderInfo() {
		return orderInfo;
	}

	@Override
	protected final void parseJson(JSONObject jsonObject) throws JSONException {
		// Must stay ahead of the stamp parsing below, which reads orderInfo.getOrderType().
		if (jsonObject.has("orderInfo")) {
			JSONObject orderInfoJson = JsonUtils.getJSONObject(jsonObject, "orderInfo");
			if (orderInfoJson != null) {
				orderInfo = new OrderInfo(orderInfoJson);
			}
		}

		if (jsonObject.has("eppAccountUserInfoList")) {
			// The list is created as soon as the key exists, so a present but null or unreadable
			// array still gives an empty list, while an absent key leaves getUserInfos() null.
			userInfos = new ArrayList<UserInfo>();
			JSONArray userInfoArray = JsonUtils.getJSONArray(jsonObject, "eppAccountUserInfoList");
			if (userInfoArray != null) {
				for (int i = 0; i < userInfoArray.length(); i++) {
					// Throws JSONException if an element is not an object, which ends the whole
					// parse.
					JSONObject userInfoJson = userInfoArray.getJSONObject(i);
					UserInfo userInfo = new UserInfo(userInfoJson);
					userInfos.add(userInfo);
				}
			}
		}

		// 订单类型为"00"时才解析小钱包和零钱宝信息
		if (null != orderInfo && "00".equals(orderInfo.getOrderType())) {
			// With no orderInfo, or any type other than "00", both stamps stay null even when
			// their keys are present.
			if (jsonObject.has("eppAccountStamp")) {
				JSONObject eppAccountJson = JsonUtils.getJSONObject(jsonObject, "eppAccountStamp");
				eppAccountStamp = new EppAccountStamp(eppAccountJson);
			}

			if (jsonObject.has("lingQianBaoStamp")) {
				JSONObject lingQianBaoJson = JsonUtils.getJSONObject(jsonObject, "lingQianBaoStamp");
				lingQianBaoStamp = new WalletAccount(lingQianBaoJson);
			}
		}

		if (jsonObject.has("qpayStamp")) {
			JSONObject qpayJson = JsonUtils.getJSONObject(jsonObject, "qpayStamp");
			qpayStamp = new QpayStamp(qpayJson);
		}

		if (jsonObject.has("security")) {
			JSONObject securityJson = JsonUtils.getJSONObject(jsonObject, "security");
			security = new SecurityConfig(securityJson);
		}
	}

	public final ArrayList<UserInfo> getUserInfos() {
		return userInfos;
	}

	public final EppAccountStamp getEppAccountStamp() {
		return eppAccountStamp;
	}

	public final WalletAccount getLingQianBaoStamp() {
		return lingQianBaoStamp;
	}

	public final QpayStamp getQpayStamp() {
		return qpayStamp;
	}
	
	public final SecurityConfig getSecurity() {
		return security;
	}
}
