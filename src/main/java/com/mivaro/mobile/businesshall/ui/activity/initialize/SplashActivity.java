/*
 * Drives the launch screen: a three-page guide with staged icon animations, plus two checks, one
 * for an app update and one for auto-login, that decide whether the guide stays or the app jumps
 * to the main screen. onCreate starts both checks and settles each one at once when it cannot run.
 * Results come back through onUpdateChecked, onLoginResult and the update dialog's listener, and
 * each sets updateState or configState and then calls splashCallback. SplashHandler turns delayed
 * message codes into animation steps, and small listener classes chain those steps and record page
 * progress in flags that the navigator and page listener read. Network timeouts are shortened
 * while this screen lives.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.core.auth.LoginResult;
import com.mivaro.mobile.businesshall.core.http.NetworkConfig;
import com.mivaro.mobile.businesshall.model.SoftwareVersion;
import com.mivaro.mobile.businesshall.ui.activity.LoginActivity;
import com.mivaro.mobile.businesshall.ui.widget.CircleLayout;
import com.mivaro.mobile.businesshall.ui.widget.UpdateDialogListener;
import com.mivaro.mobile.businesshall.ui.widget.GuideScrollView;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.ui.widget.UpdateDialog;
import com.mivaro.mobile.businesshall.ui.widget.ValueSelectListener;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.FlipAnimation;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.PbeCipher;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;
import com.mivaro.mobile.businesshall.util.ToastUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:启动页面
 */
@SuppressLint("NewApi")
public class SplashActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Moved up by message 291 by the height of the start button.
     */
    View appNameView;

    ImageView cloudImage;
    GuideScrollView guideScrollView;
    private View page1View, page2View, page3View;

    private CircleLayout circleLayout;
    ImageView circleIcon1, circleIcon2, circleIcon3, circleIcon4, circleIcon5, circleIcon6, circleIcon7;
    ImageView simImage, cupImage, phoneImage, cardImage, musicImage, glassImage, guideAd1Image, guideAd2Image, guideAd3Image;
    ImageView toyAImage;
    ImageView handImage;
    ImageView phoneDiamondImage;
    ImageView enterImage;
    ImageView startBottomImage, arrowDownImage, arrowUpImage;

    /**
     * Once true, SplashNavigator no longer schedules the first-page intro messages.
     */
    boolean introPlayed = false;
    /**
     * While false, arriving on page 1 or page 2 schedules that page's animation again.
     */
    boolean page2Shown = false, page3Shown = false;

    Context context;
    ProgressDialogView pendingDialog;
    UpdateDialog updateDialog;

    /**
     * Created in onCreate, so sendDelayedMessage must not be called before onCreate has run.
     */
    private Handler messageHandler;

    /** 消息常量 */
    private final int MSG_CLOUD_SLIDE = 290;
    /**
     * SplashHandler, SplashNavigator and the listeners use these values as literals, so a changed
     * code must be changed in every one of those places.
     */
    private final int MSG_APP_NAME_SLIDE = 291;
    private final int MSG_SIM_SCALE = 294;
    private final int MSG_CUP_SLIDE = 295;
    private final int MSG_PHONE_SHOW = 296;
    private final int MSG_CARD_SHOW = 297;
    private final int MSG_MUSIC_SHOW = 304;
    private final int MSG_GLASS_SHOW = 305;
    private final int MSG_GUIDE_AD1 = 306;
    private final int MSG_HAND_SHOW = 307;
    private final int MSG_CIRCLE_ICONS = 308;

    /** 屏幕比例尺 */
    private float screenScale = 0f;
    /**
     * Written by message 306 from the widths and left edges of the second-page ad images; offsetX
     * and offsetY are the start offset of guideAd2Image's slide.
     */
    float offsetX, offsetY;
    float offsetX2, offsetY2;

    /**
     * Navigation waits on two states, each 0 until its check ends. updateState becomes 1 once the
     * update check is settled. configState becomes 1 to show the guide, or 2 after a successful
     * auto-login. loginResult is set before configState becomes 2.
     */
    LoginResult loginResult = null;
    SoftwareVersion softwareVersion = null;
    /** 1: 继续引导页, 2: 自动登录成功 */
    int updateState = 0, configState = 0;
    /**
     * Read from the launching intent's need_update extra, which defaults to true; false settles
     * the update check at once.
     */
    private boolean needUpdateCheck = true;

    /**
     * Time of the back press that last showed the exit hint; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;

    /**
     * Hand image width in pixels, from half the screen width less a scaled 25, divided by a fixed
     * ratio; message 307 also uses it to right-align the hand.
     */
    int handSize = (int) ((SMBHApplication.getScreenWidth() / 2 - DisplayUtils.scaleDimension(25, 0)) / 0.7728459530026109);


    /**
     * Shows and hides the arrows and starts each page's animation the first time that page is
     * reached.
     */
    private ValueSelectListener pageListener = new SplashPageListener(this);


    /**
     * Handed to the animations that SplashHandler and the helpers below start; glassAnimListener
     * links the end of the glass rise to the SIM scale step.
     */
    Animation.AnimationListener glassAnimListener = new GuideAnimationListener(this);
    Animation.AnimationListener simAnimListener = new IntroPlayedListener(this);
    Animation.AnimationListener guideAd2AnimListener = new LogoAnimationListener(this);
    Animation.AnimationListener guideAd3AnimListener = new ScaleInAnimationListener(this);
    Animation.AnimationListener toyAnimListener = new Page2ShownListener(this);
    Animation.AnimationListener handAnimListener = new SplashDelayListener(this);
    Animation.AnimationListener circleAnimListener = new TranslateInAnimationListener(this);
    Animation.AnimationListener enterAnimListener = new Page3ShownListener(this);

    /**
     * Receives the user's choice from updateDialog.
     */
    UpdateDialogListener updateActionHandler = new UpdateActionHandler(this);
    UUID sessionId = UUID.randomUUID();
    /**
     * Called after each change to updateState or configState; it acts only when updateState is 1
     * and configState is not 0.
     */
    CheckSettledCallback splashCallback = new SplashNavigator(this);

    /**
     * Posts a message carrying only its what code; SplashHandler maps each code to one animation
     * step. The delay is in milliseconds.
     */
    void sendDelayedMessage(int msgWhat, int delayTime) {
        Message msg = new Message();
        msg.what = msgWhat;
        messageHandler.sendMessageDelayed(msg, delayTime);
    }

    /**
     * Sets the view's layout height to the display height in pixels; the view must be inflated and
     * have layout params already.
     */
    private void setFullScreenHeight(View view) {
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = context.getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(params);
    }

    /**
     * The start offset runs from the view's own centre to the circle layout's centre. For example,
     * with a layout 600 wide and a view at left 400 and 100 wide, startX = 300 - 400 - 50 = -150,
     * so the view starts at the centre and overshoots out to its place. This needs a completed
     * layout, or every value reads 0.
     */
    final void flyInFromCenter(View onView, int duration, Animation.AnimationListener listener) {
        int startX = circleLayout.getWidth() / 2 - onView.getLeft() - onView.getWidth() / 2, startY = circleLayout.getHeight() / 2
                - onView.getTop() - onView.getHeight() / 2;

        TranslateAnimation translateAnimation = new TranslateAnimation(startX, 0, startY, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setAnimationListener(listener);
        translateAnimation.setDuration(duration);
        translateAnimation.setFillAfter(true);
        onView.setVisibility(View.VISIBLE);
        onView.startAnimation(translateAnimation);
    }

    /**
     * Every target rises by simImage's height, not its own, so all items move the same distance;
     * fill-after keeps them raised after the 900 ms animation.
     */
    void slideUpAndStay(ImageView targetView, Animation.AnimationListener listener) {
        targetView.setVisibility(View.VISIBLE);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -simImage.getHeight());

        translateAnimation.setDuration(900);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setAnimationListener(listener);
        translateAnimation.setFillAfter(true);
        targetView.startAnimation(translateAnimation);
    }

    /**
     * Parses the auto-login reply. On success it stores the member number and moves to configState
     * 2, which opens the main screen. A failed login or bad JSON turns auto-login off and moves to
     * configState 1, which shows the guide.
     */
    void onLoginResult(String response) {
        try {
            JSONObject json = new JSONObject(response);
            loginResult = new LoginResult(json);
            if (loginResult.isSuccess()) {
                // 会员编号供专题、回复使用
                PreferenceHelper.putString(PreferenceHelper.KEY_CUSTNUM, loginResult.getCustNum());
                configState = 2;

                if (splashCallback != null) {
                    splashCallback.onCheckSettled();
                }
            } else {
                PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "false");
                configState = 1;

                if (splashCallback != null) {
                    splashCallback.onCheckSettled();
                }
            }
        } catch (JSONException e) {
            PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "false");
            configState = 1;

            if (splashCallback != null) {
                splashCallback.onCheckSettled();
            }
        }
    }

    /**
     * 升级检查失败：按无升级继续启动
     */
    void onUpdateFailed() {
        // Only sets the state; splashCallback is not notified here, so navigation waits for a
        // later onCheckSettled call.
        updateState = 1;
    }

    /**
     * 自动登录无应答：关闭自动登录，转到引导页
     */
    void onLoginFailed() {
        // Like onUpdateFailed, this changes the state without notifying splashCallback.
        PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "false");
        configState = 1;
    }

    /**
     * 第一页开场动画播完
     */
    void onIntroPlayed() {
        introPlayed = true;
    }

    /**
     * 第二页引导动画播完
     */
    void onPage2Shown() {
        page2Shown = true;
    }

    /**
     * 第三页引导动画播完
     */
    void onPage3Shown() {
        page3Shown = true;
    }

    /**
     * Static so that SplashHandler can call it. It makes the view visible, then runs a 500 ms
     * accelerating FlipAnimation built from the start offset, and fill-after keeps the end state.
     */
    static void slideInFromOffset(float fromX, float fromY, View targetView, Animation.AnimationListener listener) {
        FlipAnimation translateAnimation = new FlipAnimation(fromX, fromY);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(listener);
        targetView.setVisibility(View.VISIBLE);
        targetView.startAnimation(translateAnimation);
    }

    /**
     * Turns the fetched softwareVersion into either a dialog or a settled update check.
     * updateState becomes 1 here only when there is no update or when an error occurs.
     */
    void onUpdateChecked() {
        try {
            // A new dialog is built on each call and stored so that UpdateActionHandler can
            // dismiss it.
            updateDialog = new UpdateDialog(context);
            // Any exception in this block, including one from a softwareVersion that is still
            // null, goes to the catch and is treated as no update.
            if (softwareVersion.getUpdate_Flag() == 1) {
                PreferenceHelper.putBoolean("haveUpdate", true);
                // For a forced update the dialog is shown and updateState stays 0; what happens
                // next depends on the button chosen in UpdateActionHandler.
                if (softwareVersion.getNeed_forced_update() == 1) {
                    updateDialog.setMode(UpdateDialog.MODE_FORCE_UPDATE);
                    updateDialog.setVersion(softwareVersion.getVersion());
                    updateDialog.setUpdateTime(softwareVersion.getCreate_time());
                    updateDialog.setUpdateContent(softwareVersion.getUpdate_content());
                    updateDialog.setListener(updateActionHandler);
                    updateDialog.show();
                } else if (softwareVersion.getUpdate_Flag() == 1) {
                    PreferenceHelper.putBoolean("haveUpdate", true);
                    if (softwareVersion.getNeed_forced_update() == 1) {
                        if (softwareVersion.getNeed_forced_update() == 1) {
                            updateDialog.setMode(UpdateDialog.MODE_FORCE_UPDATE);
                        } else {
                            updateDialog.setMode(UpdateDialog.MODE_NORMAL);
                        }
                    }
                    // For a non-forced update the dialog shows the version, time and content, and
                    // updateState stays 0 until UpdateActionHandler settles it.
                    updateDialog.setVersion(softwareVersion.getVersion());
                    updateDialog.setUpdateTime(softwareVersion.getCreate_time());
                    updateDialog.setUpdateContent(softwareVersion.getUpdate_content());
                    updateDialog.setListener(updateActionHandler);
                    updateDialog.show();
                } else {
                    updateState = 1;

                    if (splashCallback != null) {
                        splashCallback.onCheckSettled();
                    }
                }
            } else {
                // No update is available, so startup continues at once.
                PreferenceHelper.putBoolean("haveUpdate", false);
                updateState = 1;

                if (splashCallback != null) {
                    splashCallback.onCheckSettled();
                }
            }
        } catch (Exception e) {
            // An error counts as no update, so a broken check never blocks startup.
            PreferenceHelper.putBoolean("haveUpdate", false);
            e.printStackTrace();
            updateState = 1;

            if (splashCallback != null) {
                splashCallback.onCheckSettled();
            }
        }
    }

    /**
     * Two presses within 3000 ms exit the app. Presses at 1000 and 3500 ms exit; presses at 1000
     * and 4500 ms only re-arm the hint. On exit it broadcasts the FINISH action, finishes this
     * activity and kills the process.
     */
    @Override
    public void onBackPressed() {
        if (lastBackPressTime == 0) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showToast(getResources().getString(R.string.press_again_to_exit_application));
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 3000) {
                lastBackPressTime = currentTime;
                ToastUtil.showToast(getResources().getString(R.string.press_again_to_exit_application));
            } else {
                sendBroadcast(new Intent("com.mivaro.mobile.businesshall.intent.action.FINISH"));
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * The start button and the enter image both open LoginActivity and finish the splash; the
     * arrows move the guide one page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_bottom_iv:
            case R.id.entersnIv:
                // 跳转到登录页面
                Intent intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.arrow_down_iv:
                guideScrollView.nextPage();
                break;
            case R.id.arrow_up_iv:
                guideScrollView.previousPage();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Intent intent = getIntent();
        // The default of true means a plain launch always checks for updates.
        needUpdateCheck = intent.getBooleanExtra("need_update", true);

        context = this;
        messageHandler = new SplashHandler(this);
        // Scale against a 1136 px tall design: a 1920 px screen gives 1920 / 1136 ≈ 1.69.
        screenScale = context.getResources().getDisplayMetrics().heightPixels / 1136f;

        guideScrollView = (GuideScrollView) findViewById(R.id.guideScrollView);
        // Scrolling stays off until SplashNavigator turns it on in the guide case, so the user
        // cannot page before the checks settle.
        guideScrollView.setScrollDisabled(true);
        page1View = findViewById(R.id.page1);
        page2View = findViewById(R.id.page2);
        page3View = findViewById(R.id.page3);

        // Each guide page fills exactly one screen height.
        setFullScreenHeight(page1View);
        setFullScreenHeight(page2View);
        setFullScreenHeight(page3View);

        appNameView = findViewById(R.id.bg_appname);
        cloudImage = (ImageView) findViewById(R.id.cloudIv);
        android.view.ViewGroup.LayoutParams params = cloudImage.getLayoutParams();
        // The cloud height is a scaled 225.
        params.height = DisplayUtils.scaleDimension(225, 1);

        cloudImage.setLayoutParams(params);

        startBottomImage = (ImageView) findViewById(R.id.start_bottom_iv);
        arrowDownImage = (ImageView) findViewById(R.id.arrow_down_iv);
        arrowUpImage = (ImageView) findViewById(R.id.arrow_up_iv);
        DisplayUtils.setScaledMargins(0, 0, 50, 0, arrowUpImage);
        simImage = (ImageView) findViewById(R.id.icon_sim_iv);
        cupImage = (ImageView) findViewById(R.id.icon_cup_iv);
        phoneImage = (ImageView) findViewById(R.id.icon_phone_iv);
        cardImage = (ImageView) findViewById(R.id.icon_card_iv);
        musicImage = (ImageView) findViewById(R.id.icon_music_iv);
        glassImage = (ImageView) findViewById(R.id.icon_glass_iv);
        guideAd1Image = (ImageView) findViewById(R.id.guide_ad_1_iv);
        guideAd2Image = (ImageView) findViewById(R.id.guide_ad_2_iv);
        guideAd3Image = (ImageView) findViewById(R.id.guide_ad_3_iv);
        toyAImage = (ImageView) findViewById(R.id.toy_a_iv);
        DisplayUtils.setScaledSize(455, 270, guideAd1Image);
        DisplayUtils.setScaledMargins(0, 0, 135, 0, guideAd1Image);
        DisplayUtils.setScaledSize(455, 270, guideAd2Image);
        DisplayUtils.setScaledSize(455, 270, guideAd3Image);

        phoneDiamondImage = (ImageView) findViewById(R.id.phoneDiamond);
        DisplayUtils.setScaledSize(380, 720, phoneDiamondImage);
        DisplayUtils.setScaledMargins(0, 0, 130, 0, phoneDiamondImage);

        circleLayout = (CircleLayout) findViewById(R.id.circleLayout);
        circleLayout.init();
        // Radius follows the screen height: at a scale of 1.69, 235 × 1.69 ≈ 397 px.
        circleLayout.setRadius((int) (235 * screenScale));
        circleIcon1 = (ImageView) findViewById(R.id.circleIv1);
        circleIcon2 = (ImageView) findViewById(R.id.circleIv2);
        circleIcon3 = (ImageView) findViewById(R.id.circleIv3);
        circleIcon4 = (ImageView) findViewById(R.id.circleIv4);
        circleIcon5 = (ImageView) findViewById(R.id.circleIv5);
        circleIcon6 = (ImageView) findViewById(R.id.circleIv6);
        circleIcon7 = (ImageView) findViewById(R.id.circleIv7);
        handImage = (ImageView) findViewById(R.id.handIv);
        enterImage = (ImageView) findViewById(R.id.entersnIv);

        // handImage gets handSize as its width and handSize divided by a fixed ratio as its
        // height.
        int handWidth = (int) (handSize / 0.6003134796238244);
        android.view.ViewGroup.LayoutParams handParams = handImage.getLayoutParams();
        handParams.width = handSize;
        handParams.height = handWidth;

        guideScrollView.setPageListener(pageListener);
        startBottomImage.setOnClickListener(this);
        arrowDownImage.setOnClickListener(this);
        arrowUpImage.setOnClickListener(this);
        enterImage.setOnClickListener(this);

        // No retries and 3000/2000 ms timeouts make failing checks end quickly. These settings are
        // static, so they apply to every request until onDestroy raises them again.
        NetworkConfig.maxRetryCount = 0;
        NetworkConfig.connectTimeout = 3000;
        NetworkConfig.socketTimeout = 2000;

        // The update check is settled first. If it settles at once, the navigator still sees
        // configState 0 and waits for the auto-login block below.
        if (needUpdateCheck) {
            if (NetworkUtil.isNetworkAvailable(context)) {
                // When a network is present, updateState stays 0 until a result handler sets it.
                new CheckUpdateTask(this).execute();
            } else {
                updateState = 1;

                if (splashCallback != null) {
                    splashCallback.onCheckSettled();
                }
            }
        } else {
            updateState = 1;

            if (splashCallback != null) {
                splashCallback.onCheckSettled();
            }
        }

        // Auto-login runs only when the stored value is exactly "true"; a missing key reads as
        // "false".
        String isAutoLogin = PreferenceHelper.getStringOrDefault(PreferenceHelper.KEY_AUTO_LOGIN, "false");

        if (!"true".equals(isAutoLogin)) {
            configState = 1;

            if (splashCallback != null) {
                splashCallback.onCheckSettled();
            }
        } else {
            try {
                String username = PreferenceHelper.getString(PreferenceHelper.KEY_USERNAME);
                String password = PreferenceHelper.getString(PreferenceHelper.KEY_PASSWORD);

                // Missing credentials fall back to the guide.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                    configState = 1;

                    if (splashCallback != null) {
                        splashCallback.onCheckSettled();
                    }
                } else {
                    // The password is stored encrypted; a failure to decrypt throws and ends in
                    // the catch below.
                    password = PbeCipher.decrypt(password);

                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // configState stays 0 until onLoginResult or onLoginFailed sets it.
                        new LoginTask(this).execute(new String[]{username, password});
                    } else {
                        configState = 1;

                        if (splashCallback != null) {
                            splashCallback.onCheckSettled();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure to read or decrypt the credentials shows the guide instead.
                configState = 1;

                if (splashCallback != null) {
                    splashCallback.onCheckSettled();
                }
            }

        }

    }

    /**
     * Restores 3 retries and 15-second timeouts for screens opened after this one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetworkConfig.maxRetryCount = 3;
        NetworkConfig.connectTimeout = 15 * 1000;
        NetworkConfig.socketTimeout = 15 * 1000;
    }
}
