/*
 * Registration screen that validates a phone number, password and six-digit verify code before
 * starting server checks. The verify-code button starts VerifyCodeTask after the phone check. The
 * register button walks through the phone, password, code and protocol checks in that order and,
 * with a network, starts RegisterCheckTask. register sends the entered phone and password through
 * RegisterTask. handleRegisterResult turns a JSON response into a LoginResult: on success it
 * stores the account through PreferenceHelper and opens MainActivity, and every failure path goes
 * to LoginActivity.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册UI类
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, TopFragmentCallback {

	private static final String TAG = RegisterActivity.class.getSimpleName();
	/**
	 * 用户名，手机号
	 */
	EditText usernameEdit;
	/**
	 * 用户名，手机号输入框后的“清除”按钮
	 */
	Button usernameCloseButton;
	/**
	 * 验证码
	 */
	EditText verifyCodeEdit;
	/**
	 * 获取验证码 按钮
	 */
	Button getVerifyCodeButton;
	/**
	 * 密码
	 */
	EditText passwordEdit;
	/**
	 * 密码后的“小眼睛”切换密码
	 */
	private Button changePasswordButton;
	/**
	 * 注册按钮
	 */
	ImageView registerButton;
	/**
	 * 同意服务协议的复选框
	 */
	private Button checkboxButton;
	/**
	 * 协议布局。未勾选协议时点了注册按钮后，布局整体左右摆动
	 */
	private LinearLayout protocolLayout;
	/**
	 * 会员条款
	 */
	private TextView memberArticlesText;
	/**
	 * 支付协议
	 */
	private TextView payText;
	/**
	 * 注册有错误时的左右摇晃动画
	 */
	private Animation shakeAnimation;
	/**
	 * 加载圈
	 */
	ProgressDialogView loadingView;

	/**
	 * 是否已勾选同意协议
	 */
	private boolean protocolChecked = true;

	/**
	 * 倒计时工具
	 */
	VerifyCodeCountDownTimer countDownTimer;

	/**
	 * One watcher instance is shared by the username, verify-code and password fields.
	 */
	private TextWatcher textWatcher = new RegisterTextWatcher(
			RegisterActivity.this);

	/**
	 * 注册结果
	 */
	LoginResult registerResult = null;

	/**
	 * 请求ID
	 */
	UUID uuid = UUID.randomUUID();

	/**
	 * 处理注册结果，成功后保存账号并进入主页，否则跳转到登录界面
	 */
	void handleRegisterResult(String response) {
		// The username and password are read from the edit boxes when the response arrives, not
		// taken from the request, so what is stored is whatever the boxes hold at that moment.
		try {
			JSONObject json = new JSONObject(response);
			registerResult = new LoginResult(json);
			if (registerResult.isSuccess()) {
				SMBHApplication.getInstance().getUserManager().reset();
				String username = usernameEdit.getText().toString().trim();
				String password = passwordEdit.getText().toString().trim();
				String userId = registerResult.getUserId();
				try {
					// encrypt runs before any write, so if it throws nothing is stored, yet the
					// activity still moves on to MainActivity.
					String encryptedPassword = EncryptUtil.encrypt(password);
					PreferenceHelper.putString(PreferenceHelper.KEY_USERNAME, username);
					PreferenceHelper.putString(PreferenceHelper.KEY_PASSWORD, encryptedPassword);
					PreferenceHelper.putString(PreferenceHelper.KEY_USER_ID, userId);
					PreferenceHelper.putString(PreferenceHelper.KEY_LOGGED_IN, "true");
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
				// New users get the bind-phone page, others the home page, both under baseUrl.
				if (registerResult.isNewUser()) {
					intent.putExtra("url", AppConfig.baseUrl + AppConfig.bindPhoneNumPath);
				} else {
					intent.putExtra("url", AppConfig.baseUrl + AppConfig.homePath);
				}
				startActivity(intent);
				// Finishing after the start removes the form from the back stack, so back does not
				// return to it.
				finish();
			} else {
				goToLogin();
			}
		} catch (JSONException e) {
			// A response that is not valid JSON is treated like a failed registration.
			goToLogin();
		}
	}

	/**
	 * 校验手机号
	 * 
	 * @return 手机号是否合法
	 */
	private boolean isPhoneNumberValid() {
		// 判断手机号过程
		String username = usernameEdit.getEditableText().toString()
				.trim();
		// Each failed check shakes the offending field, shows a toast and returns false so the
		// caller stops.
		if (TextUtils.isEmpty(username)) {
			usernameEdit.startAnimation(shakeAnimation);
			ToastUtil.showToast(R.string.please_enter_mobile_number);
			return false;
			// 1开头，第二位0-9，后面9位
		} else if (!Pattern.compile("1[0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]")
				.matcher(username).matches()) {
			// matches tests the whole string, so the pattern needs exactly 11 digits starting with
			// 1: 13800000000 passes, while the 10-digit 1380000000 or a number with a leading +
			// fails.
			usernameEdit.startAnimation(shakeAnimation);
			ToastUtil.showToast(R.string.please_enter_correct_mobile_number);
			return false;
		}
		return true;
	}

	/**
	 * 跳转到登录界面.
	 */
	final void goToLogin() {
		this.startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
		finish();
	}

	/**
	 * 注册
	 */
	public final void register() {
		try {
			String phone = usernameEdit.getText().toString().trim();
			String pwd = passwordEdit.getText().toString().trim();

			// A missing phone or password, no network, or any exception while reading the fields
			// all end on the login screen instead of registering.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
				goToLogin();
				return;
			}
			if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				goToLogin();
			} else {
				// The task gets the trimmed phone and password, in that order.
				new RegisterTask(this).execute(new String[] {phone, pwd});
			}

		} catch (Exception e) {
			goToLogin();
		}
	}

	@Override
	public final void bindFragment(TopFragment topTitleFragment) {
		topTitleFragment.setTitle(getResources().getString(R.string.fast_register));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 清除用户名、手机号
		case R.id.btn_register_username_close:
			usernameEdit.setText("");
			break;
		// 获取验证码按钮
		case R.id.btn_register_get_verifycode:
			if (isPhoneNumberValid()) {
				if (NetworkUtil.isNetworkAvailable(RegisterActivity.this)) {
					new VerifyCodeTask(this).execute();
				} else {
					ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
				}
			}

			break;
		// 切换密码是否可见
		case R.id.btn_register_changepassword:
			// 144 is 0x90, the value the else branch sets, so the test follows the toggle: 0x90
			// switches to 0x81, and any other type, including the starting one, switches to 0x90.
			if (passwordEdit.getInputType() == 144) {
				passwordEdit.setInputType(0x00000081);
				changePasswordButton.setBackgroundResource(R.drawable.icon_register_hidden_password);
			} else {
				passwordEdit.setInputType(0x00000090);
				changePasswordButton.setBackgroundResource(R.drawable.icon_register_show_password);
			}
			// Places the cursor at the trimmed text length; if the text has trailing spaces, the
			// cursor lands before them rather than at the very end.
			passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
			break;
		// 注册按钮
		case R.id.iv_register:
			// The checks run phone, then password, then verify code, then protocol. Each stage
			// runs only when the previous one passed, so one click reports at most one problem.
			boolean passwordValid = false;
			if (isPhoneNumberValid()) {
				// 判断密码过程
				String password = passwordEdit.getEditableText()
						.toString().trim();
				if (TextUtils.isEmpty(password)) {
					passwordEdit.startAnimation(shakeAnimation);
					ToastUtil.showToast(R.string.please_enter_password);
				} else if (password.length() > 20 || password.length() < 6) {
					// Length is measured after trimming: 6 to 20 characters pass, so a 5-character
					// or 21-character password is rejected here.
					passwordEdit.startAnimation(shakeAnimation);
					ToastUtil.showToast(R.string.password_for_six_to_twenty_characters);
				} else {
					passwordValid = true;
				}
				if (passwordValid) {
					boolean verifyCodeValid = false;
					// 判断验证码过程
					String verifyCode = verifyCodeEdit.getEditableText()
							.toString().trim();

					if (TextUtils.isEmpty(verifyCode)) {
						verifyCodeEdit.startAnimation(shakeAnimation);
						ToastUtil.showToast(R.string.please_enter_verify_code);
						// 6位
					} else if (!Pattern.compile("[0-9][0-9][0-9][0-9][0-9][0-9]").matcher(verifyCode)
							.matches()) {
						// The code must be exactly six ASCII digits, so 12345 or 1234567 fails.
						verifyCodeEdit.startAnimation(shakeAnimation);
						ToastUtil.showToast(R.string.please_enter_correct_verify_code);
					} else {
						verifyCodeValid = true;
					}
					if (verifyCodeValid) {
						// This is the only check in the chain that returns early, and it runs only
						// after the code check passed.
						if (!protocolChecked) {
							protocolLayout.startAnimation(shakeAnimation);
							ToastUtil.showToast(R.string.please_agress_protocol);
							return;
						}
						// 判断网络已连接再联网
						if (NetworkUtil.isNetworkAvailable(this.getApplicationContext())) {
							// RegisterCheckTask, not RegisterTask, is started here, and the form
							// values are not passed to it.
							new RegisterCheckTask(this).execute();
						} else {
							// 弹出土司提示未连接网络
							ToastUtil.showToast(R.string.network_is_unwork_please_check_network);
						}
					}
				}
			}
			break;
		// 同意服务协议的勾选按钮
		case R.id.iv_checkbox:
			// 切换勾选状态
			if (protocolChecked) {
				// protocolChecked starts as true, so the first tap unchecks it.
				protocolChecked = false;
				checkboxButton.setBackgroundResource(R.drawable.icon_register_checkbox_uncheck);
			} else {
				protocolChecked = true;
				checkboxButton.setBackgroundResource(R.drawable.icon_register_checkbox_checked);
			}

			break;
		case R.id.tv_sunimg_member_articles:			
			Intent intentArticles = new Intent(RegisterActivity.this,
					RuleActivity.class);
			// RuleActivity reads ruleType to choose between its two texts.
			intentArticles.putExtra("ruleType", "suning_member");
			this.startActivity(intentArticles);			
			break;
		case R.id.tv_sunimg_pay:
			Intent intentPay = new Intent(RegisterActivity.this,
					RuleActivity.class);
			intentPay.putExtra("ruleType", "suning_pay");
			this.startActivity(intentPay);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		// 用户名
		usernameEdit = (EditText) findViewById(R.id.et_register_username);
		usernameEdit.addTextChangedListener(textWatcher);
		// 用户名
		usernameEdit
				.setOnFocusChangeListener(new RegisterFocusListener(this));

		// 用户名输入框右边的关闭按钮
		usernameCloseButton = (Button) findViewById(R.id.btn_register_username_close);
		usernameCloseButton.setOnClickListener(this);

		// 验证码
		verifyCodeEdit = (EditText) findViewById(R.id.et_register_verifycode);
		verifyCodeEdit.addTextChangedListener(textWatcher);

		// 获取验证码
		getVerifyCodeButton = (Button) findViewById(R.id.btn_register_get_verifycode);
		getVerifyCodeButton.setOnClickListener(this);

		// 密码
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		passwordEdit.addTextChangedListener(textWatcher);
		// 密码输入框右边“小眼睛”按钮是否可见
		changePasswordButton = (Button) findViewById(R.id.btn_register_changepassword);
		changePasswordButton.setOnClickListener(this);
		// 注册按钮
		registerButton = (ImageView) findViewById(R.id.iv_register);
		registerButton.setOnClickListener(null);

		/**
		 * 同意服务协议的勾选框
		 */
		checkboxButton = (Button) findViewById(R.id.iv_checkbox);
		checkboxButton.setOnClickListener(this);

		// 服务协议所在的布局
		protocolLayout = (LinearLayout) findViewById(R.id.ll_register_protocol);

		// 会员条例
		memberArticlesText = (TextView) findViewById(R.id.tv_sunimg_member_articles);
		memberArticlesText.setOnClickListener(this);
		// 支付协议
		payText = (TextView) findViewById(R.id.tv_sunimg_pay);
		payText.setOnClickListener(this);
		// Moves from 0 to 10 pixels on x. CycleInterpolator(7) maps time to a sine of seven full
		// cycles, so over 1000 ms the view swings between -10 and +10 about seven times, roughly
		// 143 ms per swing, and ends at rest.
		shakeAnimation = new TranslateAnimation(0, 10, 0, 0);
		shakeAnimation.setDuration(1000);
		shakeAnimation.setInterpolator(new CycleInterpolator(7));
	}

}
