/*
 * Decodes a URL-encoded link of the form name:{json} into an operation name and its JSON text, and
 * pulls orderInfo out of that JSON. Parsing happens once in the constructor. If the pattern does
 * not match or the JSON is invalid, the affected fields stay null.
 */
package com.mivaro.mobile.businesshall.model;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客戶端提供的所有本地業務
 * snhulian://PaySuccess:{"orderInfo": "大供N2000|3298|415626"}
 */
public class LocationBean {

    private String operate = null; // 操作
    private String orderInfo = null; // 订单信息
    private String jsonStr;
    
    /**
     * Group 1 is a run of ASCII letters and digits, possibly empty. It is followed by a half-width
     * colon, a '|' or a full-width colon, with optional spaces around it, and then a brace block.
     * Group 2 keeps the braces. The greedy inner part extends it to the last '}' in the string.
     */
    private static final String PATTERNSTR = "([a-zA-Z0-9]{0,})[\\s]{0,}[:|：][\\s]{0,}(\\{([\\s\\S]{0,})\\})";
    private static final Pattern PATTERN = Pattern.compile(PATTERNSTR);
    
    public static final String OPERATE_RECHARGE = "snhulian"; // 充值通道
    
    public static final String OPERATE_PREROGATIVE = "snnetgotoprivilege"; // 特权加速器
    public static final String OPERATE_TOPIC_LIST = "snnetgotoTopicList"; // 专题列表
    public static final String OPERATE_TOPIC_DETAIL = "snnetgotoTopicDetail"; // 专题详情
    public static final String OPERATE_CALL = "snnetgotogetcall"; // 电话排队系统
    public static final String OPERATE_OUT_LET = "snnetgotonearbystore"; // 自营网点
    public static final String OPERATE_SETTING = "snnetgotosetting"; // 设置
    public static final String OPERATE_ALERT = "snnetgotoAlert"; // 弹窗
    
    
    public LocationBean(String urlStr){
    	// The one-argument decode uses the platform default charset, turns '+' into a space, and
    	// throws IllegalArgumentException on a malformed % escape.
    	String decodeUrl = URLDecoder.decode(urlStr);
        Matcher matcher = PATTERN.matcher(decodeUrl);
        // find() takes the first match anywhere in the string. In the class Javadoc example,
        // "snhulian" is followed by "//" rather than '{', so the match starts later and operate
        // becomes "PaySuccess".
        if(matcher.find()){
            operate = matcher.group(1);
            jsonStr = matcher.group(2);
            parseData(jsonStr);         
        }
    }
    
    private void parseData(String str){
        try {
            JSONObject obj = new JSONObject(str);
          
            if (obj.has("orderInfo"))
                orderInfo = obj.getString("orderInfo");
        } catch (JSONException e) {
            // Invalid JSON is only printed, and orderInfo stays null.
            e.printStackTrace();
        }

    }
    
	public String getJsonStr() {
		return jsonStr;
	}

	public String getOperate() {
		return operate;
	}

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    private static final String TAG = "LocationBean";
    
}
