/*
 * Holds the quick-pay stamp: usable flag, checked marker and the list of bound cards. Each element
 * of "cards" becomes a BankCard that gets this stamp as its owner. A non-object element throws
 * JSONException, which stops the parse and leaves the cards read so far.
 */
package com.mivaro.mobile.paysdk.model.bean;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 易付宝信息
 * 
 * 
 */
public final class QpayStamp extends JsonModel implements Serializable {

	private static final long serialVersionUID = 1L;

	// 易付宝可用
	private boolean usable;
	// 易付宝checked
	private String checked;
	// 易付宝绑定的银行卡列表
	private List<BankCard> cards;

	public QpayStamp(JSONObject json) {
		super(json);
	}

	public final List<BankCard> getCards() {
		return cards;
	}

	@Override
	protected final void parseJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject.has("isUsable")) {
			usable = JsonUtils.getBoolean(jsonObject, "isUsable");
		}

		if (jsonObject.has("checked")) {
			checked = JsonUtils.getString(jsonObject, "checked");
		}

		if (jsonObject.has("cards")) {
			JSONArray bankJsonArray = JsonUtils.getJSONArray(jsonObject, "cards");

			// Created only when "cards" exists, so with no key getCards() returns null rather than
			// an empty list.
			cards = new ArrayList<BankCard>();
			for (int i = 0; i < bankJsonArray.length(); i++) {
				JSONObject bankJson = bankJsonArray.getJSONObject(i);
				// The card's owner field is set only after its own parse has finished.
				BankCard card = new BankCard(this, bankJson);
				cards.add(card);
			}
		}
	}

	public final String getChecked() {
		return checked;
	}
}
