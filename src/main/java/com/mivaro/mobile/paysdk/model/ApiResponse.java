/*
 * Turns a server reply envelope into errorCode, message and success, and decrypts its "data"
 * field. When success is true the "data" string is decrypted with CipherUtils, parsed as JSON and
 * put back under "data" in the same object kept as rawJson. Otherwise "data" is replaced by an
 * empty object. getData returns only what setData stored.
 */
package com.mivaro.mobile.paysdk.model;

import com.mivaro.mobile.paysdk.util.log.LogUtil;
import com.mivaro.mobile.paysdk.util.CipherUtils;
import com.mivaro.mobile.paysdk.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiResponse extends JsonModel {

	private String errorCode;
	private String message;
	private boolean success;
	private Object data;
	
	private JSONObject rawJson;
	
	public ApiResponse() {
	}
	
	public ApiResponse(JSONObject json) {
		super(json);
	}

	public final void setData(Object data) {
		this.data = data;
	}

	/**
	 * 解析JSON函数
	 * 
	 * @param jsonObject
	 */
	@Override
	protected final void parseJson(JSONObject jsonObject) throws JSONException {
		rawJson = jsonObject;
		
		if (jsonObject.has("errorCode")) {
			errorCode = JsonUtils.getString(jsonObject, "errorCode");
		}

		if (jsonObject.has("message")) {
			message = JsonUtils.getString(jsonObject, "message");
			
			// The message is cut at the first '&', or at the first '<' when it has no '&'; e.g.
			// "支付失败&code=1" becomes "支付失败". A marker at index 0 leaves the text whole, and an '&'
			// at 0 also stops the '<' search.
			int iPos = message.indexOf('&');
			if (iPos == -1) {
				iPos = message.indexOf('<');
			}
			
			if (iPos > 0) {
				message = message.substring(0, iPos);
			}
		}

		if (jsonObject.has("success")) {
			success = JsonUtils.getBoolean(jsonObject, "success");
		}

		if (jsonObject.has("data")) {
			JSONObject json = null;
			if (false == jsonObject.isNull("data")) {
				String dataStr = JsonUtils.getString(jsonObject, "data");

				// Depends on "success" having been read above; for a failed reply the string is
				// not decrypted and the key ends up holding an empty object.
				if (success) {
					String decrypt = CipherUtils.decrypt(dataStr);
					LogUtil.logDebugTagged("CashierBean data", decrypt);
					
					// If the decrypted text is not valid JSON, the JSONException reaches the
					// JsonModel constructor, which logs it, and "data" keeps its encrypted string.
					json = new JSONObject(decrypt);
				}
			}

			if (json == null) {
				json = new JSONObject();
			}

			// Writes into the caller's object, which is also rawJson, so the decrypted payload is
			// read through getRawJson().
			jsonObject.put("data", json);
		}
	}

	public final boolean isSuccess() {
		return success;
	}
	
	public final void clearSuccess() {
		success = false;
	}

	public final String getMessage() {
		return message;
	}

	public final Object getData() {
		return data;
	}
	
	public final JSONObject getRawJson() {
		return rawJson;
	}
}
