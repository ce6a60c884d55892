/*
 * Null-tolerant readers over org.json objects that never throw. A null object, an empty key, a
 * missing key or a JSON null value all give the default, and a lookup exception is logged and also
 * gives the default. The defaults are an empty string for getString, false for getBoolean, and
 * null for getJSONObject and getJSONArray, so only the last two need null checks by callers.
 */
package com.mivaro.mobile.paysdk.util;

import android.text.TextUtils;

import com.mivaro.mobile.paysdk.util.log.LogUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    public static final String getString(JSONObject json, String key) {
        String result = "";
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                // isNull is true both for a missing key and for an explicit JSON null, so this one
                // test covers both cases.
                if (!json.isNull(key)) {
                    result = json.getString(key);
                }
            } catch (JSONException e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return result;
    }

    public static final boolean getBoolean(JSONObject json, String key) {
        boolean result = false;
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                if (!json.isNull(key)) {
                    result = json.getBoolean(key);
                }
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return result;
    }

    public static final JSONObject getJSONObject(JSONObject json, String key) {
        JSONObject jsonObject = null;
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                // A value of the wrong type, such as a string under this key, throws inside the
                // try block, and the method returns null.
                if (!json.isNull(key)) {
                    jsonObject = json.getJSONObject(key);
                }
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return jsonObject;
    }

    public static final JSONArray getJSONArray(JSONObject json, String key) {
        JSONArray jsonArray = null;
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                if (!json.isNull(key)) {
                    jsonArray = json.getJSONArray(key);
                }
            } catch (Exception e) {
                LogUtil.logError(e.getMessage());
            }
        }
        return jsonArray;
    }
}
