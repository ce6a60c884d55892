/*
 * Shows one web page from the intent's "url" and runs a location client alongside it. The page URL
 * decides behaviour: on the configured home URL the title bar is hidden and two back presses
 * within 3 seconds broadcast a finish action and kill the process; on the phone-binding URL the
 * bar is shown and back turns off auto login and returns to LoginActivity. The settings screen can
 * also send the user to login through request code 10. Location requests start in onCreate, stop
 * in onStop and restart in onRestart.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.model.LocationBean;
import com.mivaro.mobile.businesshall.ui.activity.user.SettingActivity;
import com.mivaro.mobile.businesshall.ui.widget.CallPhoneLayout;
import com.mivaro.mobile.businesshall.ui.widget.webview.ProgressWebView;
import com.mivaro.mobile.businesshall.util.ToastUtil;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements TopFragmentCallback {
    TopFragment topFragment;
    ProgressWebView webView;
    /**
     * Set from the intent in onCreate and compared by exact string with the configured home and
     * phone-binding URLs.
     */
    String pageUrl;
    LocationClient locationClient;
    private long lastBackPressTime = 0;

    /**
     * 显示拨打电话对话框
     */
    static void showCallDialog(MainActivity activity, LocationBean bean) {
        try {
            // The bean carries a JSON string; without a "phoneNumber" key no dialog appears, and
            // bad JSON is only logged.
            JSONObject object = new JSONObject(bean.getJsonStr());
            if (object.has("phoneNumber")) {
                String phoneNumber = object.getString("phoneNumber");
                new CallPhoneLayout(activity, phoneNumber).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开设置界面
     */
    protected final void openSettings() {
        // Request code 10 is checked in onActivityResult.
        startActivityForResult(new Intent(this, SettingActivity.class), 10);
    }

    /**
     * 绑定标题栏
     */
    @Override
    public final void bindFragment(TopFragment fragment) {
        // For any URL other than these two, the fragment's visibility is left as it is.
        if ((AppConfig.baseUrl + AppConfig.homePath).equals(pageUrl)) {
            fragment.hide();
        } else if ((AppConfig.baseUrl + AppConfig.bindPhoneNumPath).equals(pageUrl)) {
            fragment.show();
        }
        this.topFragment = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 10 from settings leads to login; other results are ignored.
        if (requestCode == 10 && resultCode == 10) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing on pages other than the home and phone-binding URLs.
        if ((AppConfig.baseUrl + AppConfig.homePath).equals(pageUrl)) {
            if (lastBackPressTime == 0) {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtil.showToast(getResources().getString(R.string.press_again_to_exit_application));
            } else {
                long now = System.currentTimeMillis();
                if (now - lastBackPressTime > 3 * 1000) {
                    lastBackPressTime = now;
                    ToastUtil.showToast(getResources().getString(R.string.press_again_to_exit_application));
                } else {
                    // The finish broadcast goes out before this activity finishes and the process
                    // is killed.
                    sendBroadcast(new Intent("com.mivaro.mobile.businesshall.intent.action.FINISH"));
                    finish();
                    Process.killProcess(Process.myPid());
                }

            }
        } else if ((AppConfig.baseUrl + AppConfig.bindPhoneNumPath).equals(pageUrl)) {
            // Auto login is turned off before going to login.
            PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "false");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // 获取页面地址
        pageUrl = getIntent().getStringExtra("url");
        // 浏览器控件
        webView = (ProgressWebView) findViewById(R.id.main_progress_webview);
        // 初始化设置
        webView.setInitialScale(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        String dbPath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // These settings match those BrowserActivity gives its pages, including the shared
        // "database" directory.
        webView.getSettings().setDatabasePath(dbPath);
        // 功能监听器
        webView.setWebChromeClient(new MainChromeClient(this, webView));
        webView.setWebViewClient(new MainWebViewClient(this, webView));
        // 加载页面
        String cookie_value = CookieManager.getInstance().getCookie(pageUrl);
        boolean accept_cookie = CookieManager.getInstance().acceptCookie();
        webView.loadUrl(pageUrl);

        // 定位
        locationClient = new LocationClient(this.getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locOption = new LocationClientOption();
        locOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        locOption.setCoorType("gcj02");//返回gcj02坐标系的经纬度
        // A 3000 ms span makes the client repeat location requests every 3 seconds while started.
        locOption.setScanSpan(3000);//设置发起定位请求的间隔时间为3000ms
        locOption.setTimeOut(3000);
        locOption.setIsNeedAddress(true);//返回的定位结果包含地址信息
        locationClient.setLocOption(locOption);
        locationClient.start();

    }

    @Override
    protected void onDestroy() {
        webView.stopLoading();
        webView.clearFormData();
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        webView.onPause();

        super.onPause();
    }


    @Override
    protected void onResume() {
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onRestart() {
        // onStop stops the client, so coming back to this screen starts it again.
        super.onRestart();
        // 返回本页时重新定位（onStop 已停止）
        locationClient.start();
    }

    @Override
    protected void onStop() {
        // 停止定位
        locationClient.stop();
        // Stopping here keeps location requests from running while the screen is not visible.
        super.onStop();
    }

    /**
     * Though declared last, this field is initialised when the activity is constructed, so it is
     * ready when onCreate registers it.
     */
    private BDLocationListener locationListener = new LocationReceiver(this);

}
