/*
 * Signs a user in with account, password and, when shown, a captcha. onClick checks the inputs are
 * not empty, copies them into shared fields and runs LoginTask, and handleLoginResult then handles
 * the JSON reply. On success it saves the account, encrypted password and token and opens
 * MainActivity on the home or phone-binding URL after 200 ms. On failure it may fetch a new
 * captcha through CaptchaLoadTask and shows the server message. A second back press within 3
 * seconds ends the process.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.core.auth.LoginResult;
import com.mivaro.mobile.businesshall.ui.widget.ProgressDialogView;
import com.mivaro.mobile.businesshall.util.EncryptUtil;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;
import com.mivaro.mobile.businesshall.util.ToastUtil;

import java.util.UUID;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText usernameInput;
    Button clearUsernameButton;
    EditText verifyCodeInput;
    ImageView verifyCodeImage;
    ProgressDialogView loadingDialog;
    RelativeLayout verifyCodeLayout;
    /**
     * username, password and verifyCode change only after all input checks pass; handleLoginResult
     * reads username and password from here, and clearVerifyCode sets verifyCode to null.
     */
    String verifyCode;
    String username;
    String password;
    /**
     * A random id created once for each activity instance.
     */
    UUID sessionId = UUID.randomUUID();
    private EditText passwordInput;
    private Button togglePasswordButton;
    private ImageView loginButton;
    private ImageView registerButton;
    private Animation shakeAnimation;
    /**
     * Zero means back has not been pressed yet on this screen.
     */
    private long lastBackPressTime = 0;
    private TextWatcher usernameWatcher = new LoginTextWatcher(this);

    /**
     * 处理登录接口返回的数据
     */
    static void handleLoginResult(LoginActivity activity, String json) {
        try {
            JSONObject object = new JSONObject(json);
            LoginResult result = new LoginResult(object);
            if (result.isSuccess()) {
                SMBHApplication.getInstance().getSession().update();
                // The stored values are the ones captured when login was started, not what the
                // inputs hold now.
                String savedUsername = activity.username;
                String savedPassword = activity.password;
                String token = result.getToken();
                // Saving is wrapped on its own, so an encryption or storage error is only logged
                // and navigation still happens.
                try {
                    String encryptedPassword = EncryptUtil.encrypt(savedPassword);
                    PreferenceHelper.putString(PreferenceHelper.KEY_USERNAME, savedUsername);
                    PreferenceHelper.putString(PreferenceHelper.KEY_PASSWORD, encryptedPassword);
                    PreferenceHelper.putString(PreferenceHelper.KEY_TOKEN, token);
                    PreferenceHelper.putString(PreferenceHelper.KEY_AUTO_LOGIN, "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(activity, MainActivity.class);
                // A bound phone leads to the home page, otherwise to the phone-binding page;
                // MainActivity reads this "url" extra.
                if (result.isPhoneBound()) {
                    intent.putExtra("url", AppConfig.baseUrl + AppConfig.homePath);
                } else {
                    intent.putExtra("url", AppConfig.baseUrl + AppConfig.bindPhoneNumPath);
                }
                // Launching is posted 200 ms later on a Handler created on this thread.
                new Handler().postDelayed(new LaunchIntentRunnable(activity, intent), 200L);
            } else {
                // A new captcha is loaded only when the network is up, and the error message is
                // shown either way.
                if (result.needVerifyCode()) {
                    if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                        new CaptchaLoadTask(activity).execute();
                    }
                } else {
                    // When the server does not ask for a captcha, its row is hidden, so the next
                    // login skips the captcha check.
                    activity.verifyCodeLayout.setVisibility(View.GONE);
                }
                String message = result.getMessage();
                // For the two bad-password codes the message is a format string filled with the
                // remaining attempts; for example, with 2 remaining, a "%d" in it shows 2. Any
                // other code shows the message as is.
                ToastUtil.showToast(result.getErrorCode().equals("badPassword.msg1")
                        || result.getErrorCode().equals("badPassword.msg2")
                        ? String.format(result.getMessage(), Integer.valueOf(result.getRemainingTimes())) : message);
            }
        } catch (Exception e) {
            // Bad JSON or any other exception, such as a null error code, ends here with a generic
            // failure toast.
            ToastUtil.showToast(R.string.login_failed_please_try_later);
            e.printStackTrace();
        }
    }

    static void clearVerifyCode(LoginActivity activity) {
        activity.verifyCode = null;
    }

    @Override
    public void onBackPressed() {
        // First press stores the time and warns; for example presses at 0 s and 2 s exit, while 0
        // s and 4 s only reset the timer to 4 s.
        if (lastBackPressTime == 0) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtil.showToast(getResources().getString(R.string.press_again_to_exit_application));
        } else {
            long now = System.currentTimeMillis();
            if (now - lastBackPressTime > 3 * 1000) {
                lastBackPressTime = now;
                ToastUtil.showToast(getResources().getString(R.string.press_again_to_exit_application));
            } else {
                finish();
                // After finish the process itself is killed, so nothing of the app keeps running.
                Process.killProcess(Process.myPid());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_username_close:    //删除用户名按钮
                usernameInput.setText("");
                break;
            case R.id.btn_login_changepassword:
                // Only an input type exactly equal to the visible-password variation counts as
                // shown; any other type is switched to visible.
                if (passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    togglePasswordButton.setBackgroundResource(R.drawable.icon_register_hidden_password);
                } else {
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    togglePasswordButton.setBackgroundResource(R.drawable.icon_register_show_password);
                }
                // The cursor goes to the trimmed length, so for "abc " it lands at 3, before the
                // trailing space.
                passwordInput.setSelection(passwordInput.getText().toString().trim().length());
                break;
            case R.id.iv_login_verifycode:    //验证码
                if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
                    new CaptchaLoadTask(this).execute();
                } else {
                    ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
                }
                break;
            case R.id.iv_login:    //立即登录
                String tmpPhoneNumber = usernameInput.getEditableText().toString();
                String tmpPassword = passwordInput.getEditableText().toString();
                String tmpVerifyCode = verifyCodeInput.getEditableText().toString();
                if (TextUtils.isEmpty(tmpPhoneNumber)) {
                    usernameInput.startAnimation(shakeAnimation);
                    ToastUtil.showToast("请输入账号！");
                } else if (TextUtils.isEmpty(tmpPassword)) {
                    passwordInput.startAnimation(shakeAnimation);
                    ToastUtil.showToast("请输入密码！");
                } else if (verifyCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(tmpVerifyCode)) {
                    verifyCodeInput.startAnimation(shakeAnimation);
                    ToastUtil.showToast("请输入验证码！");
                } else {    //账号密码验证码都不为空
                    username = tmpPhoneNumber;
                    password = tmpPassword;
                    verifyCode = tmpVerifyCode;
                    if (NetworkUtil.isNetworkAvailable(SMBHApplication.getInstance().getApplicationContext())) {
                        // LoginTask reads the fields just set above.
                        new LoginTask(this).execute();
                    } else {
                        ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
                    }
                }
                break;
            case R.id.iv_loging_to_register:    //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 输入框
        usernameInput = (EditText) findViewById(R.id.et_login_username);
        usernameInput.addTextChangedListener(usernameWatcher);
        usernameInput.setOnFocusChangeListener(new LoginFocusListener(this));
        clearUsernameButton = (Button) findViewById(R.id.btn_login_username_close);
        clearUsernameButton.setOnClickListener(this);
        passwordInput = (EditText) findViewById(R.id.et_login_password);
        togglePasswordButton = (Button) findViewById(R.id.btn_login_changepassword);
        togglePasswordButton.setOnClickListener(this);
        verifyCodeLayout = (RelativeLayout) findViewById(R.id.rl_login_verifycode);
        verifyCodeInput = (EditText) findViewById(R.id.et_login_verifycode);
        verifyCodeImage = (ImageView) findViewById(R.id.iv_login_verifycode);
        verifyCodeImage.setOnClickListener(this);
        // 登陆按钮
        loginButton = (ImageView) findViewById(R.id.iv_login);
        loginButton.setOnClickListener(this);
        // 注册按钮
        registerButton = (ImageView) findViewById(R.id.iv_loging_to_register);
        registerButton.setOnClickListener(this);
        // 摇晃动画
        shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
        shakeAnimation.setDuration(1000);
        shakeAnimation.setInterpolator(new CycleInterpolator(7));
        // 记忆账号
        String lastUsername = PreferenceHelper.getStringOrDefault(PreferenceHelper.KEY_USERNAME, "");
        if (!TextUtils.isEmpty(lastUsername)) {
            usernameInput.setText(lastUsername);
        }
    }
}
