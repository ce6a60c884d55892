/*
 * Static access to one SharedPreferences file named by PREF_FILE, opened in mode 0 (private)
 * through the application context, with getters that fall back to an empty string or false and
 * setters that commit one key per call. Several key constants are aliases of others, so different
 * names can address the same stored entry.
 */
package com.mivaro.mobile.businesshall.util;

import android.content.SharedPreferences;

import com.mivaro.mobile.businesshall.SMBHApplication;

public final class PreferenceHelper {
    public static String PREF_FILE;
    public static String KEY_AUTO_LOGIN;
    public static String KEY_CUSTNUM;
    public static String KEY_PASSWORD;
    public static String KEY_USERNAME;
	public static String KEY_LAST_CITY;
	public static String KEY_LOCATION_CITY;
	public static String KEY_REFRESH_DATE;
	public static String KEY_TOKEN;
	public static String KEY_USER_ID;
	public static String KEY_LOGGED_IN;
	static {
		PREF_FILE = "snmobile";
		KEY_USERNAME = "username";
		KEY_PASSWORD = "password";
		KEY_CUSTNUM = "custnum";
		KEY_AUTO_LOGIN = "autologin";
		KEY_LAST_CITY = "last_city";
		KEY_LOCATION_CITY = "location_city";
		KEY_REFRESH_DATE ="refresh_date";
		// 登录应答的会员编号即用户标识，存在"custnum"下
		KEY_TOKEN = KEY_CUSTNUM;
		// Aliases copy the string at class load: KEY_TOKEN, KEY_USER_ID and KEY_CUSTNUM all name
		// custnum, and KEY_LOGGED_IN and KEY_AUTO_LOGIN both name autologin, so writing one
		// overwrites the others; reassigning KEY_CUSTNUM later does not move the aliases.
		KEY_USER_ID = KEY_CUSTNUM;
		KEY_LOGGED_IN = KEY_AUTO_LOGIN;
	}
    public static String getString(final String key) {
        return SMBHApplication.getInstance()
        .getApplicationContext()
        .getSharedPreferences(PREF_FILE, 0)
        .getString(key, "");
    }

    public static void putString(final String key, final String value) {
    	final SharedPreferences sp = SMBHApplication.getInstance().getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    	SharedPreferences.Editor editor = sp.edit();
    	editor.putString(key, value);
    	// commit writes to disk synchronously on the calling thread before returning.
    	editor.commit();
    }

    public static void putBoolean(final String key, final boolean value) {
    	final SharedPreferences sp = SMBHApplication.getInstance().getApplicationContext().getSharedPreferences(PREF_FILE, 0);
    	final SharedPreferences.Editor editor = sp.edit();
    	editor.putBoolean(key, value);
    	editor.commit();
    }

    public static boolean getBoolean(final String key) {
        return SMBHApplication.getInstance()
        .getApplicationContext().getSharedPreferences(PREF_FILE, 0).getBoolean(key, false);
    }

    public static String getStringOrDefault(final String key, final String defaultValue) {
        return SMBHApplication.getInstance()
        .getApplicationContext().getSharedPreferences(PREF_FILE, 0).getString(key, defaultValue);
    }
}
