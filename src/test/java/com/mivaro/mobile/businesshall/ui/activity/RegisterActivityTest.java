package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.config.AppConfig;
import com.mivaro.mobile.businesshall.util.PbeCipher;
import com.mivaro.mobile.businesshall.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private static final String PHONE = "13911112222";

    private BusinessHallServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        server = BusinessHallServer.start(0);
        server.reset();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void fill(String phone, String code, String password) {
        activity.usernameEdit.setText(phone);
        activity.verifyCodeEdit.setText(code);
        activity.passwordEdit.setText(password);
    }

    private void expectToast(String text) throws Exception {
        ShadowToast.reset();
        activity.registerButton.performClick();
        ScreensWait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void smsCodeThenRegisterLogsInAndOpensHome() throws Exception {
        activity.usernameEdit.setText(PHONE);
        activity.getVerifyCodeButton.performClick();
        ScreensWait.until(() -> activity.dialogHelper != null);
        assertTrue(server.smsCodes.containsKey(PHONE));
        assertTrue(activity.getVerifyCodeButton.getText().toString().startsWith("重新获取"));
        assertFalse(activity.getVerifyCodeButton.isClickable());

        fill(PHONE, server.smsCodes.get(PHONE), "secret12");
        activity.registerButton.performClick();
        ScreensWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.baseUrl + AppConfig.homePath, next.getStringExtra("url"));
        assertEquals("secret12", server.accounts.get(PHONE).password);
        assertEquals(PHONE, PreferenceHelper.getString(PreferenceHelper.KEY_USERNAME));
        assertEquals("secret12", PbeCipher.decrypt(PreferenceHelper.getString(PreferenceHelper.KEY_PASSWORD)));
        assertEquals("true", PreferenceHelper.getString(PreferenceHelper.KEY_AUTO_LOGIN));
        assertEquals(server.accounts.get(PHONE).custNum, PreferenceHelper.getString(PreferenceHelper.KEY_CUSTNUM));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(activity.getString(R.string.get_verify_code), activity.getVerifyCodeButton.getText().toString());
        assertTrue(activity.getVerifyCodeButton.isClickable());
    }

    @Test
    public void fieldRulesStopRegisteringWithTheirToast() throws Exception {
        fill("1391111222", "123456", "secret12");
        expectToast("请输入正确的手机号");
        fill("23911112222", "123456", "secret12");
        expectToast("请输入正确的手机号");
        fill(PHONE, "123456", "12345");
        expectToast("密码为6-20位字符");
        fill(PHONE, "123456", "123456789012345678901");
        expectToast("密码为6-20位字符");
        fill(PHONE, "12345", "secret12");
        expectToast("请输入6位数字验证码");
        fill(PHONE, "123456", "secret12");
        activity.findViewById(R.id.iv_checkbox).performClick();
        expectToast("请阅读并同意服务协议");
        assertTrue(server.smsCodes.isEmpty());
    }

    @Test
    public void wrongSmsCodeShowsTheCheckMessage() throws Exception {
        activity.usernameEdit.setText(PHONE);
        activity.getVerifyCodeButton.performClick();
        ScreensWait.until(() -> activity.dialogHelper != null);
        fill(PHONE, "000000".equals(server.smsCodes.get(PHONE)) ? "111111" : "000000", "secret12");
        expectToast("短信验证码校验失败，请重试！");
        assertFalse(server.accounts.containsKey(PHONE));
    }

    @Test
    public void agreementLinksOpenTheirOwnTexts() {
        activity.findViewById(R.id.tv_sunimg_member_articles).performClick();
        Intent member = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.tv_sunimg_pay).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();

        RuleActivity memberRule = Robolectric.buildActivity(RuleActivity.class, member).setup().get();
        RuleActivity payRule = Robolectric.buildActivity(RuleActivity.class, pay).setup().get();
        assertEquals(memberRule.getString(R.string.suning_member_rule),
                ((TextView) memberRule.findViewById(R.id.tv_rule)).getText().toString());
        assertEquals(payRule.getString(R.string.suning_pay_rule),
                ((TextView) payRule.findViewById(R.id.tv_rule)).getText().toString());
        assertEquals(memberRule.getString(R.string.suning_member_articles),
                ((TextView) memberRule.findViewById(R.id.tv_title)).getText().toString());
    }
}
