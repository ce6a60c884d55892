/*
 * A push message (id, text, ad id and ad type) that can be built from a server JSON object. A list
 * of these is persisted as one Gson JSON string under the preference key "PushMessages".
 * saveMessageInfos overwrites that string and getMessageInfosFromSP reads it back. Equality and
 * hashing use only id and content, so two messages that differ only in their ad fields count as
 * the same.
 */
package com.mivaro.mobile.businesshall.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageInfo implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    private int id;
    private String content, adId, adTypeCode;
    
    public MessageInfo() {
        
    }
    
    /**
     * Each key is optional: an absent key leaves id at 0 or the string at null. A JSONException,
     * for example a messageId that cannot be read as an int, silently stops the remaining reads.
     * Fields assigned before the failure are kept.
     */
    public MessageInfo(JSONObject messageObj) {
        try {
            if (messageObj.has("messageId") ) {
                this.id = messageObj.getInt("messageId");
            }
            if (messageObj.has("messageContent") ) {
                this.content = messageObj.getString("messageContent");
            }
            if (messageObj.has("adId")) {
                // The ad fields are trimmed, while the content is stored as received.
                this.adId = messageObj.getString("adId").trim();
            }
            if (messageObj.has("adTypeCode")) {
                this.adTypeCode = messageObj.getString("adTypeCode").trim();
            }
        } catch (JSONException e) {
        }
    }
    
    public static List<MessageInfo> getMessageInfosFromSP() {
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        String jsonStr = PreferenceHelper.getStringOrDefault("PushMessages", "");
        Gson gson = new Gson();
        // The returned value is whatever Gson parses, replacing the empty list built above, except
        // for the empty string stored before any save, for which Gson gives null.
        list = gson.fromJson(jsonStr, new TypeToken<List<MessageInfo>>(){}.getType());
        return list != null ? list : new ArrayList<MessageInfo>();
    }
    
    /**
     * Replaces the whole stored list rather than appending to it. A null list is written by Gson
     * as "null", which the loader above turns back into an empty list.
     */
    public static void saveMessageInfos(List<MessageInfo> messageinfos) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(messageinfos);
        PreferenceHelper.putString("PushMessages", jsonStr);
    }
    
    @Override
    public boolean equals(Object o) {
        // Two messages are equal when both id and content match (two null contents match).
        if( o instanceof MessageInfo)
            return (getId() == ((MessageInfo)o).getId() && (getContent() == null
                    ? ((MessageInfo)o).getContent() == null : getContent().equals(((MessageInfo)o).getContent())));
        else 
            return false;
    }
    
    public String getAdId() {
        return adId;
    }

    public String getAdTypeCode() {
        return adTypeCode;
    }
    
    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }
    
    @Override
    public int hashCode() {
        // From id and content, as equals, so hash-based collections match equal messages too.
        return 31 * getId() + (getContent() == null ? 0 : getContent().hashCode());
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdTypeCode(String adTypeCode) {
        this.adTypeCode = adTypeCode;
    }
    
    public void setContent(String content) {
        this.content = content;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public String toString() {
        StringBuffer result = new StringBuffer();
        
        // The order is id, adId, content, then type, with null values shown as "null".
        result.append("Message:Id→").append(this.getId()).
                append(";adId→").append(this.getAdId()).
                append(";content→").append(this.getContent()).
                append(";type→").append(this.getAdTypeCode());
        
        return result.toString();
    }
}
