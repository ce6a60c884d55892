/*
 * Reads payment security values (pay password, a uuid string, a signature and a sign time) from a
 * nested security object in the given JSON, and keeps the whole JSON object as well. A value is
 * read only when the security key and its own inner key both exist; otherwise the field stays
 * null.
 */
package com.mivaro.mobile.paysdk.bank;

import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

public final class SecurityInfo extends JsonModel {
    private JSONObject json;
    private String payPwd;
    private String uuidStr;
    private String signature;
    private String signTime;

    public SecurityInfo(JSONObject json) {
        super(json);
    }

    public String getUuidStr() {
        return uuidStr;
    }

    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        this.json = json;
        if (json.has("security")) {
            // This is the org.json call rather than JsonUtils, so a security value that is not an
            // object throws JSONException to the caller.
            JSONObject security = json.getJSONObject("security");
            if (security.has("payPwd")) {
                payPwd = JsonUtils.getString(security, "payPwd");
            }
            if (security.has("uuidStr")) {
                uuidStr = JsonUtils.getString(security, "uuidStr");
            }
            if (security.has("signature")) {
                signature = JsonUtils.getString(security, "signature");
            }
            if (security.has("signTime")) {
                signTime = JsonUtils.getString(security, "signTime");
            }
        }
    }

    public String getSignature() {
        return signature;
    }

    public String getSignTime() {
        return signTime;
    }

}
