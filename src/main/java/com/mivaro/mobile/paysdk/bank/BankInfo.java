/*
 * Holds one bank entry read from a JSON object: resource id, bank name and its abbreviation, card
 * type, an initial and an icon URL. Every value goes through JsonUtils.getString, so parseJson
 * throws nothing. A key that is present but JSON null becomes an empty string, while a missing key
 * leaves the field null.
 */
package com.mivaro.mobile.paysdk.bank;

import java.io.Serializable;

import org.json.JSONObject;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

public final class BankInfo extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bankRescId;
    private String eBankName;
    private String eBankNameAbbr;
    private String cardType;
    private String initial;
    private String bankIconUrl;

    public BankInfo(JSONObject json) {
        super(json);
    }

    public String getEBankName() {
        return eBankName;
    }

    public String getBankIconUrl() {
        return bankIconUrl;
    }

    @Override
    protected void parseJson(JSONObject json) {
        if (json.has("bankRescId")) {
            bankRescId = JsonUtils.getString(json, "bankRescId");
        }
        // The keys read here carry the e prefix, unlike BankCard, which reads bankName and
        // bankNameAbbr.
        if (json.has("eBankNameAbbr")) {
            eBankNameAbbr = JsonUtils.getString(json, "eBankNameAbbr");
        }
        if (json.has("eBankName")) {
            eBankName = JsonUtils.getString(json, "eBankName");
        }
        if (json.has("cardType")) {
            cardType = JsonUtils.getString(json, "cardType");
        }
        if (json.has("initial")) {
            initial = JsonUtils.getString(json, "initial");
        }
        if (json.has("bankIconUrl")) {
            bankIconUrl = JsonUtils.getString(json, "bankIconUrl");
        }
    }
}
