/*
 * Holds one bank card entry parsed from a JSON object: bank identity, card type, icon URL, a
 * read-only flag and a list of BankProperty items built from a nested array. parseJson copies each
 * value only when its key is present, so an absent key leaves its field at the default (null, or
 * false for readOnly). Every BankProperty it builds receives a reference back to the card that
 * owns it. Getters expose the parsed values, and nothing here changes them after parsing.
 */
package com.mivaro.mobile.paysdk.bank;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

public final class BankCard extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bankRescId;
    private String bankName;
    private String bankNameAbbr;
    private String cardType;
    private String cardTypeCn;
    private String bankIconUrl;
    private boolean readOnly;
    private List<BankProperty> propertyList;

    public BankCard(JSONObject json) {
        super(json);
    }

    public String getBankRescId() {
        return bankRescId;
    }

    @Override
    protected void parseJson(JSONObject json) throws JSONException {
        if (json.has("bankRescId")) {
            bankRescId = JsonUtils.getString(json, "bankRescId");
        }
        if (json.has("bankName")) {
            bankName = JsonUtils.getString(json, "bankName");
        }
        if (json.has("bankNameAbbr")) {
            bankNameAbbr = JsonUtils.getString(json, "bankNameAbbr");
        }
        if (json.has("cardType")) {
            cardType = JsonUtils.getString(json, "cardType");
        }
        if (json.has("cardTypeCn")) {
            cardTypeCn = JsonUtils.getString(json, "cardTypeCn");
        }
        if (json.has("bankIconUrl")) {
            bankIconUrl = JsonUtils.getString(json, "bankIconUrl");
        }
        if (json.has("readOnly")) {
            readOnly = JsonUtils.getBoolean(json, "readOnly");
        }
        // A missing array leaves propertyList null rather than empty, so callers must check for
        // null. The array is read with getJSONArray directly instead of through JsonUtils, so a
        // value that is not an array throws JSONException out of parseJson, as does any element
        // that is not an object.
        if (json.has("bankPropertyInfoList")) {
            JSONArray propertyJson = json.getJSONArray("bankPropertyInfoList");
            propertyList = new ArrayList<BankProperty>();
            for (int i = 0; i < propertyJson.length(); i++) {
                BankProperty bankProperty = new BankProperty(this, propertyJson.getJSONObject(i));
                propertyList.add(bankProperty);
            }
        }
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNameAbbr() {
        return bankNameAbbr;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCardTypeCn() {
        return cardTypeCn;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public List<BankProperty> getPropertyList() {
        return propertyList;
    }
}
