/*
 * Holds the order details shown by the cashier, copying each known key as a string. Amounts such
 * as totalFee are kept as the server sends them, with no number parsing. CashierInfo reads
 * orderType and parses the wallet stamps only when it equals "00". Any key that is missing leaves
 * its field null.
 */
package com.mivaro.mobile.paysdk.model.bean;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 订单前端展示信息
 * 
 * 
 */
public final class OrderInfo extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 交易订单号
	private String tradeOrderId;
	// 支付订单号
	private String payOrderId;
	// 订单金额
	private String totalFee;
	// 子订单描述
	private String subDesc;
	// 主标题
	private String mainTitle;
	// 支付渠道
	private String supportPayChannel;
	// 订单类型
	private String orderType;

	public OrderInfo(JSONObject json) {
		super(json);
	}

	public final String getTotalFee() {
		return totalFee;
	}

	@Override
	protected final void parseJson(JSONObject jsonObject) {
		if (jsonObject.has("totalFee")) {
			totalFee = JsonUtils.getString(jsonObject, "totalFee");
		}

		// CashierInfo compares this with "00" using equals, so a missing key (null) counts as not
		// "00".
		if (jsonObject.has("orderType")) {
			orderType = JsonUtils.getString(jsonObject, "orderType");
		}

		if (jsonObject.has("supportPayChannel")) {
			supportPayChannel = JsonUtils.getString(jsonObject, "supportPayChannel");
		}

		if (jsonObject.has("payOrderId")) {
			payOrderId = JsonUtils.getString(jsonObject, "payOrderId");
		}

		if (jsonObject.has("subDesc")) {
			subDesc = JsonUtils.getString(jsonObject, "subDesc");
		}

		if (jsonObject.has("mainTitle")) {
			mainTitle = JsonUtils.getString(jsonObject, "mainTitle");
		}

		if (jsonObject.has("tradeOrderId")) {
			tradeOrderId = JsonUtils.getString(jsonObject, "tradeOrderId");
		}
	}

	public final String getOrderType() {
		return orderType;
	}

	public final String getSupportPayChannel() {
		return supportPayChannel;
	}

	public final String getMainTitle() {
		return mainTitle;
	}

	public final String getPayOrderId() {
		return payOrderId;
	}

	public final String getTradeOrderId() {
		return tradeOrderId;
	}
}
