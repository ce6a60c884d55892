/*
 * Base for the response models: the JSON constructor calls the subclass parseJson and logs any
 * JSONException, keeping whatever fields were set before the failure.
 */
package com.mivaro.mobile.paysdk.model;

import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel {

	public JsonModel() {
	}

	/**
	 * JSON构建函数
	 * 
	 * @param json
	 */
	public JsonModel(JSONObject json) {
		try {
			// Runs before subclass field initializers, so an initializer on a parsed field would
			// overwrite the parsed value.
			parseJson(json);
		} catch (JSONException e) {
			LogUtil.logException(JsonModel.class, e);
		}
	}

	/**
	 * 解析JSON函数
	 * 
	 * @param json
	 */
	protected abstract void parseJson(JSONObject json) throws JSONException;
}
