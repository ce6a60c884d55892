/*
 * Reads an order id, authPK, an SMS session id and a masked phone number from the top level of a
 * JSON object, and keeps that object too. Each field is filled only when its key exists. A key
 * that is present but null becomes an empty string through JsonUtils, and a missing key leaves the
 * field null.
 */
package com.mivaro.mobile.paysdk.bank;

import org.json.JSONObject;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

public final class SmsInfo extends JsonModel {
    private JSONObject json;
    private String orderId;
    private String authPK;
    private String smsSessionId;
    private String maskPhone;

    public SmsInfo(JSONObject json) {
        super(json);
    }

    public String getMaskPhone() {
        return maskPhone;
    }

    @Override
    protected void parseJson(JSONObject json) {
        this.json = json;
        if (json.has("orderId")) {
            orderId = JsonUtils.getString(json, "orderId");
        }
        if (json.has("authPK")) {
            authPK = JsonUtils.getString(json, "authPK");
        }
        if (json.has("smsSessionId")) {
            smsSessionId = JsonUtils.getString(json, "smsSessionId");
        }
        if (json.has("maskPhone")) {
            maskPhone = JsonUtils.getString(json, "maskPhone");
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAuthPK() {
        return authPK;
    }

    public String getSmsSessionId() {
        return smsSessionId;
    }
}
