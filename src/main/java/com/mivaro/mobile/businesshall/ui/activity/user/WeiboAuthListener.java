/*
 * Receives the Weibo SDK authorization callbacks for AboutusActivity. The bundle callback replaces
 * the activity's accessToken with a_2.a(values). When that object's a() returns true, it saves the
 * results of b(), c() and d() under the uid, access_token and expires_in keys that
 * AboutusActivity.onCreate reads back. In every other case, and on the no-argument and exception
 * callbacks, it only shows a toast.
 */
package com.mivaro.mobile.businesshall.ui.activity.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.a.a_2;
import com.mivaro.mobile.businesshall.util.ToastUtil;

/**
 * 微博授权回调
 *
 */
final class WeiboAuthListener implements com.sina.weibo.sdk.a.d {
    final AboutusActivity activity;

    WeiboAuthListener(AboutusActivity activity) {
        this.activity = activity;
    }

        @Override
        public final void a(Bundle values) {
            // 从 Bundle 中解析 Token
            activity.accessToken = a_2.a(values);
            if (activity.accessToken.a()) {
                SharedPreferences.Editor editor = activity.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
                editor.putString("uid", activity.accessToken.b());
                editor.putString("access_token", activity.accessToken.c());
                editor.putLong("expires_in", activity.accessToken.d());
                // commit writes synchronously, so the values are stored before the success toast
                // appears.
                editor.commit();
          
                ToastUtil.showToast("授权成功");
            } else {
                String code = values.getString("code");
                String message = "授权失败";
                // A non-empty code from the bundle is added on a new line, so a code of xyz gives
                // "授权失败\nObtained the code: xyz".
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
              
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
 
        @Override
        public final void a() {
            Toast.makeText(activity, "取消授权", Toast.LENGTH_LONG).show();
        }
 
        @Override
        public final void a(com.sina.weibo.sdk.b.c e) {
       
            Toast.makeText(activity, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
}
