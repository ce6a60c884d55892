/*
 * Reads device and network identifiers from Android system services. The TelephonyManager is
 * fetched once, when the class is first used, from PaySdk.getContext(), so that context must be
 * available before any method here runs. getDeviceId and getMacAddress fall back to fixed or empty
 * values instead of returning nothing. getSimSerialNumber and getSubscriberId pass on whatever the
 * telephony service returns, null included.
 */
package com.mivaro.mobile.paysdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.util.log.LogUtil;

public final class DeviceInfo {
    private static TelephonyManager telephonyManager = (TelephonyManager) PaySdk.getContext()
            .getSystemService(Context.TELEPHONY_SERVICE);

    public static String getDeviceId() {
        String imei = telephonyManager.getDeviceId();
        // An empty string and the literal text null are treated as a missing IMEI. The same rule
        // then applies to ANDROID_ID, and if that is missing too, a fixed constant string is
        // returned.
        if (imei == null || "".equals(imei) || "null".equals(imei)) {
            String android_id = Settings.Secure.getString(PaySdk.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (android_id == null || "".equals(android_id) || "null".equals(android_id)) {
                imei = "9774d56d682e549c";
            } else {
                imei = android_id;
            }
        }
        return imei;
    }

    public static String getApnProxyHost(Context c) {
        String proxy = null;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo currentNetwork = cm.getActiveNetworkInfo();
            // Only an active mobile connection with APN extra info is checked; Wi-Fi, no
            // connection or an unlisted APN name returns null. The APN name is lower-cased first,
            // so CMWAP matches cmwap.
            if (currentNetwork != null && "mobile".equals(currentNetwork.getTypeName().toLowerCase())
                    && currentNetwork.getExtraInfo() != null) {
                String curApn = currentNetwork.getExtraInfo().toLowerCase();
                LogUtil.logDebugTagged("apn", curApn);
                if ("cmwap".equals(curApn)) {
                    proxy = "10.0.0.172";
                } else if ("3gwap".equals(curApn)) {
                    proxy = "10.0.0.172";
                } else if ("uniwap".equals(curApn)) {
                    proxy = "10.0.0.172";
                } else if ("ctwap".equals(curApn)) {
                    proxy = "10.0.0.200";
                }
            }
        }
        return proxy;
    }

    /**
     * 获取SIM卡序列号
     */
    public static String getSimSerialNumber() {
        return telephonyManager.getSimSerialNumber();
    }

    public static String getSerialNumber() {
        String serial = "";
        // Build.SERIAL exists only from API level 9, so older devices get an empty string.
        if (Build.VERSION.SDK_INT < 9) {
            serial = "";
        } else {
            serial = Build.SERIAL;

        }

        return serial;
    }

    /**
     * 获取设备Mac地址
     */
    public static String getMacAddress() {
        String macAddress = "";

        WifiManager wifiMgr = (WifiManager) PaySdk.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

        // The Wi-Fi info is read before the version check. A null or empty address is replaced
        // with an empty string below, so a returned value is never null.
        if (Build.VERSION.SDK_INT < 9) {
            macAddress = "";
        } else {
            macAddress = wifiInfo.getMacAddress();
        }

        if (TextUtils.isEmpty(macAddress)) {
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * IMSI码。
     */
    public static String getSubscriberId() {
        return telephonyManager.getSubscriberId();
    }

    /**
     * 获取设备名称
     *
     * @return String
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /** ★★★★获取sdk版本★★★★ */
    public static int getSdkVersion() {

        return Build.VERSION.SDK_INT;
    }
}
