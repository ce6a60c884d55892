/*
 * Turns a bank card query response into BankInfo lists and flattened, pipe-separated strings for
 * each card category. The bank codes come from a resource string array read once in the
 * constructor, and their order sets the order of groups in the output. For "creditBank" and
 * "depositBank" under "data", each code present gets a group; the strings go into a map that is
 * set as the response data before bankCardCallback receives it. A failed response, a missing
 * "data" or any JSON error gives the callback null instead.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.ArrayRes;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.bank.BankInfo;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class BankListResponseListener implements Response.Listener {
	/**
	 * Rebuilt on each response that carries this category.
	 */
	private List<BankInfo> creditBankList;
	private String bankCode[];
	final BankCardPresenter presenter;
	private int bankCodeCount;
	private List<BankInfo> depositBankList;

	BankListResponseListener(BankCardPresenter presenter) {
		this.presenter = presenter;
		bankCode = PaySdk.getContext().getResources()
				.getStringArray(ArrayRes.BANK_CODES);
		bankCodeCount = this.bankCode.length;
	}

	@Override
	public final void onResponse(Object response) {
		ApiResponse apiResponse = (ApiResponse) response;
		if (apiResponse.isSuccess()) {
			JSONObject jsonObject = apiResponse.getRawJson();
			Map map = new HashMap();
			try {
				if (jsonObject.has("data")) {
					JSONObject dataJson = jsonObject.getJSONObject("data");
					int i;
					StringBuffer ebank = new StringBuffer();
					StringBuffer url = new StringBuffer();
					// Example: codes [A, B] and creditBank {"B": [x, y]} give "B|" plus x's name
					// and "|" plus y's name and "|", i.e. "B|nx|ny|", and the URL string
					// "B|ux|uy|"; code A is skipped because the object lacks it.
					if (dataJson.has("creditBank")) {
						creditBankList = new ArrayList<BankInfo>();
						// If creditBank is not an object, no credit entries are parsed and only an
						// empty creditCardUrl is stored.
						if (dataJson.get("creditBank") instanceof JSONObject) {
							JSONObject creditJson = dataJson
									.getJSONObject("creditBank");
							// Each entry is "code|" followed by the names (or icon URLs) of that code's banks.
							for (i = 0; i < bankCodeCount; i++) {
								// Keys in the JSON that are not in the resource array are ignored.
								if (creditJson.has(bankCode[i])) {
									ebank.append(
											(new StringBuilder(
													String.valueOf(bankCode[i])))
													.append("|").toString());
									url.append((new StringBuilder(
											String.valueOf(bankCode[i])))
											.append("|").toString());
									JSONArray jsonarray = creditJson
											.getJSONArray(bankCode[i]);
									int j = 0;
									while (j < jsonarray.length()) {
										// getJSONObject throws JSONException when an element is
										// not an object, which ends the whole parse with a null
										// result.
										BankInfo bi = new BankInfo(
												jsonarray.getJSONObject(j));
										creditBankList.add(bi);
										ebank.append((new StringBuilder(
												String.valueOf(bi
														.getEBankName())))
												.append("|").toString());
										url.append((new StringBuilder(
												String.valueOf(bi
														.getBankIconUrl())))
												.append("|").toString());
										j++;
									}
								}
							}

							LogUtil.logDebugTagged(BankCardPresenter.TAG,
									ebank.toString());

							map.put("creditBank", ebank.toString());
							LogUtil.logDebugTagged(BankCardPresenter.TAG,
									url.toString());
						}
						map.put("creditCardUrl", url.toString());
					}
					if (dataJson.has("depositBank")) {
						depositBankList = new ArrayList<BankInfo>();
						// Unlike creditBank, depositBank is read as an object with no type check;
						// any other type throws and yields null.
						JSONObject depositJson = dataJson
								.getJSONObject("depositBank");
						StringBuffer depositEbank = new StringBuffer();
						StringBuffer depositUrl = new StringBuffer();
						for (i = 0; i < bankCodeCount; i++) {
							if (depositJson.has(bankCode[i])) {
								depositEbank.append((new StringBuilder(
										String.valueOf(bankCode[i])))
										.append("|").toString());
								depositUrl.append((new StringBuilder(
										String.valueOf(bankCode[i]))).append(
										"|").toString());
								JSONArray jsonarray = depositJson
										.getJSONArray(bankCode[i]);
								int j = 0;
								while (j < jsonarray.length()) {
									BankInfo bi = new BankInfo(
											jsonarray.getJSONObject(j));
									depositBankList.add(bi);
									depositEbank.append((new StringBuilder(String
											.valueOf(bi.getEBankName())))
											.append("|").toString());
									depositUrl.append((new StringBuilder(String
											.valueOf(bi.getBankIconUrl())))
											.append("|").toString());
									j++;
								}
							}
						}

						LogUtil.logDebugTagged(BankCardPresenter.TAG,
								depositEbank.toString());

						map.put("depositBank", depositEbank.toString());
						LogUtil.logDebugTagged(BankCardPresenter.TAG,
								depositUrl.toString());

						map.put("depositCardUrl", depositUrl.toString());
					}
					// The map holds up to four keys: creditBank, creditCardUrl, depositBank and
					// depositCardUrl. A category missing from data leaves its keys out, and with
					// neither present the empty map is still passed on.
					apiResponse.setData(map);
					presenter.bankCardCallback.onResult(apiResponse);
				} else {
					LogUtil.logDebugTagged(BankCardPresenter.TAG,
							"data error");
					presenter.bankCardCallback.onResult(null);
				}
			} catch (JSONException js) {
				LogUtil.logDebugTagged(BankCardPresenter.TAG,
						"json error");
				presenter.bankCardCallback.onResult(null);
			}
		} else {
			LogUtil.logDebugTagged(BankCardPresenter.TAG,
					"success false");
			// A failed response is reported as null, so its message does not reach the callback.
			presenter.bankCardCallback.onResult(null);
		}
	}
}
