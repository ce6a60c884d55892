/*
 * Drives the registration screen under Robolectric against a local BusinessHallServer: it types
 * into the screen's fields, clicks its buttons, and waits on the main looper for toasts, started
 * activities or the verify-code countdown. The test reads the server's smsCodes and accounts maps
 * directly to choose a wrong code and the right code, and to check the account that gets created.
 * On the happy path requestCode runs first, so smsCodes holds a code for PHONE that the test can
 * read back. A successful registration is then followed through the server record, the stored
 * preferences and the home intent.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.LooperWait;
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

    /**
     * Eleven digits pass the phone rule. The field-rules test drops the last digit to get a
     * ten-digit number that must be rejected.
     */
    private static final String PHONE = "13911112222";

    private BusinessHallServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() {
        // Each test gets a server and a fresh activity. reset runs right after start, so every
        // test begins from the server's reset state whatever an earlier test left.
        server = BusinessHallServer.start(0);
        server.reset();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * countDownTimer turning non-null is the sign that the request went through and the countdown
     * began. Later reads of smsCodes depend on that.
     */
    private void requestCode() {
        activity.usernameEdit.setText(PHONE);
        activity.getVerifyCodeButton.performClick();
        assertTrue(LooperWait.until(() -> activity.countDownTimer != null));
    }

    /**
     * All three fields are set on every call, so each call fully replaces the last values. The
     * toast shadow is cleared before the click, so the wait cannot match a toast from an earlier
     * call. With a null toast nothing is awaited, and the caller waits for its own outcome.
     */
    private void register(String phone, String code, String password, String toast) {
        activity.usernameEdit.setText(phone);
        activity.verifyCodeEdit.setText(code);
        activity.passwordEdit.setText(password);
        ShadowToast.reset();
        activity.registerButton.performClick();
        if (toast != null) {
            assertTrue(toast, LooperWait.until(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void smsCodeThenWrongAndRightCodeRegistersLogsInAndOpensHome() throws Exception {
        requestCode();
        // While the countdown runs, the button shows the re-fetch text and is not clickable, so a
        // second request cannot go out.
        assertTrue(activity.getVerifyCodeButton.getText().toString().startsWith("重新获取"));
        assertFalse(activity.getVerifyCodeButton.isClickable());

        // Picks a six-digit code that must differ from the one sent. If the server sent 000000 the
        // test uses 111111, otherwise it uses 000000.
        String wrong = "000000".equals(server.smsCodes.get(PHONE)) ? "111111" : "000000";
        register(PHONE, wrong, "secret12", "短信验证码校验失败，请重试！");
        assertFalse(server.accounts.containsKey(PHONE));

        register(PHONE, server.smsCodes.get(PHONE), "secret12", null);
        // A successful registration goes on to log in. peek waits without consuming, so the intent
        // stays queued for getNextStartedActivity below.
        assertTrue(LooperWait.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.baseUrl + AppConfig.homePath, next.getStringExtra("url"));
        assertEquals("secret12", server.accounts.get(PHONE).password);
        assertEquals(PHONE, PreferenceHelper.getString(PreferenceHelper.KEY_USERNAME));
        // The password is stored encrypted with PbeCipher, so it is decrypted before comparing.
        // The customer number must equal the one the server gave the new account.
        assertEquals("secret12", PbeCipher.decrypt(PreferenceHelper.getString(PreferenceHelper.KEY_PASSWORD)));
        assertEquals("true", PreferenceHelper.getString(PreferenceHelper.KEY_AUTO_LOGIN));
        assertEquals(server.accounts.get(PHONE).custNum, PreferenceHelper.getString(PreferenceHelper.KEY_CUSTNUM));

        // Moving the main looper 61 seconds ahead lets the countdown run out. After that the
        // button is back to its get-code text and clickable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(activity.getString(R.string.get_verify_code), activity.getVerifyCodeButton.getText().toString());
        assertTrue(activity.getVerifyCodeButton.isClickable());
    }

    @Test
    public void fieldRulesStopRegisteringWithTheirToast() {
        // Each call breaks one rule and keeps the other fields valid: a ten-digit phone, a
        // five-character password, a seven-digit code. Last, all fields are valid but the checkbox
        // click leaves the agreement unaccepted.
        register("1391111222", "123456", "secret12", "请输入正确的手机号");
        register(PHONE, "123456", "12345", "密码为6-20位字符");
        register(PHONE, "1234567", "secret12", "请输入6位数字验证码");
        activity.findViewById(R.id.iv_checkbox).performClick();
        register(PHONE, "123456", "secret12", "请阅读并同意服务协议");
    }

    @Test
    public void agreementLinksOpenTheirOwnTexts() {
        // Each link starts RuleActivity. The intent it started is used to build a real
        // RuleActivity, so the extras the link put in decide the title and text. Intents are taken
        // in click order, member first.
        activity.findViewById(R.id.tv_sunimg_member_articles).performClick();
        RuleActivity member = Robolectric.buildActivity(RuleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tv_sunimg_pay).performClick();
        RuleActivity pay = Robolectric.buildActivity(RuleActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Each screen must show its own title and body, so extras swapped between the two links
        // fail here.
        assertEquals(member.getString(R.string.suning_member_rule), text(member, R.id.tv_rule));
        assertEquals(member.getString(R.string.suning_member_articles), text(member, R.id.tv_title));
        assertEquals(pay.getString(R.string.suning_pay_rule), text(pay, R.id.tv_rule));
        assertEquals(pay.getString(R.string.suning_pay_protocol), text(pay, R.id.tv_title));
    }

    private static String text(RuleActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
