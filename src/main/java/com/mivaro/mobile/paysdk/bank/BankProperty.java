/*
 * Describes one input element of a bank card, with its kind, key, validation rule and default
 * value, parsed from one entry of the card's property array. The owning BankCard is kept in a
 * final field. Both classes are Serializable, so serializing a property also writes its card.
 */
package com.mivaro.mobile.paysdk.bank;

import java.io.Serializable;

import org.json.JSONObject;

import com.mivaro.mobile.paysdk.model.JsonModel;
import com.mivaro.mobile.paysdk.util.JsonUtils;

public final class BankProperty extends JsonModel implements Serializable {
    private static final long serialVersionUID = 1L;
    final BankCard bankCard;
    String elementKind;
    String elementKey;
    String validateRule;
    String defaultValue;

    public BankProperty(final BankCard bankCard, JSONObject json) {
        super(json);
        this.bankCard = bankCard;
    }

    public String getElementKey() {
        return elementKey;
    }

    @Override
    protected void parseJson(JSONObject json) {
        if (json.has("elementKind")) {
            elementKind = JsonUtils.getString(json, "elementKind");
        }
        if (json.has("elementKey")) {
            elementKey = JsonUtils.getString(json, "elementKey");
        }
        if (json.has("validateRule")) {
            validateRule = JsonUtils.getString(json, "validateRule");
        }
        // The default value comes from the JSON key defultVale, not from a key named defaultValue.
        if (json.has("defultVale")) {
            defaultValue = JsonUtils.getString(json, "defultVale");
        }
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
