/*
 * Drives e-wallet activation end to end under Robolectric. Each test pays as an account PayServer
 * marks not activated, taps complete on the pay-success screen and walks the activation fragments
 * by typing into their fields and clicking their buttons. PayServer's recorded fields (SMS phone
 * and code, bound phone, pay password, jotPay) show what the screens actually sent. Every
 * LoginStatus the user session reports is collected in results, so a test can check the last one
 * after leaving the flow.
 */
package com.mivaro.mobile.paysdk.ui;

import static com.mivaro.mobile.paysdk.ui.PayTestSupport.openCashier;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.shown;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.started;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;

import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.PayServer;

/**
 * E-wallet activation from the pay-success screen against the payment stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EppActivationTest {
	/**
	 * Reset by PayTestSupport.setUp before every test, so its recorded fields only reflect what
	 * the current test caused.
	 */
	private PayServer server;
	/**
	 * A copy-on-write list lets the session callback add entries while the test reads them. Tests
	 * only read the last element, which throws if the callback never ran.
	 */
	private final List<LoginStatus> results = new CopyOnWriteArrayList<LoginStatus>();

	@Before
	public void setUp() {
		server = PayTestSupport.setUp();
		// Appends every status the SDK session reports, in arrival order.
		UserSession.getInstance().setCallback(status -> results.add(status));
	}

	/** Pay success of a not yet activated account (new card, bank reserved phone), then "activate". */
	private EppActivateActivity openActivation(String logonId) throws Exception {
		// 收银台会话(clientKey)由准备页建立
		server.activated = false;
		// The cashier has to be opened first; only a 500 fee and the order type are given.
		openCashier("totalFee=500", "00");
		// The extras describe a payment by an account that is not yet activated. They carry the
		// order id, the bank-reserved phone and the first card's authPK. The first test expects
		// all three to reach the set-password step unchanged.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
		intent.putExtra("isActivate", false);
		intent.putExtra("logonId", logonId);
		intent.putExtra("payOrderId", "P100");
		intent.putExtra("retainPhoneNo", "13800138000");
		intent.putExtra("returnAuthPK", server.cards.get(0).authPK);
		// setup() runs create, start and resume, so the success fragment already has a view when
		// shown looks it up.
		PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
		PaySuccessFragment page = shown(success, PaySuccessFragment.TAG);
		// Complete only records a start of EppActivateActivity. Robolectric does not launch it, so
		// the activity is built here from the intent that started captures.
		page.getView().findViewById(IdRes.btn_complete).performClick();
		return Robolectric.buildActivity(EppActivateActivity.class, started(success, EppActivateActivity.class)).setup().get();
	}

	@Test
	public void emailAccountBindsPhoneSetsPasswordAndSwitchesJotPay() throws Exception {
		EppActivateActivity activate = openActivation("buyer@mail.cn");
		EppBindPhoneFragment bind = shown(activate, EppBindPhoneFragment.TAG);
		// An e-mail logon id has no phone, so activation starts by binding one. This number
		// differs from the reserved phone, so an SMS is required.
		bind.phoneEdit.setText("13912345678");
		bind.nextButton.performClick();
		EppPhoneSMSFragment sms = shown(activate, EppPhoneSMSFragment.TAG);
		assertEquals("13912345678", server.lastSmsPhone);

		String code = server.lastSmsCode;
		// Picks a code certain to be wrong. If PayServer sent 000000 the test types 111111;
		// otherwise it types 000000.
		sms.smsCodeEdit.setText(code.equals("000000") ? "111111" : "000000");
		sms.nextButton.performClick();
		waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A rejected code must not advance the flow to the set-password step.
		assertNull(activate.getSupportFragmentManager().findFragmentByTag(EppSetPasswordFragment.TAG));

		sms.smsCodeEdit.setText(code);
		sms.nextButton.performClick();
		EppSetPasswordFragment password = shown(activate, EppSetPasswordFragment.TAG);
		// 各步的数据一路带到设置密码
		assertEquals("13912345678", password.dataBundle.getString("retainPhoneNo"));
		assertEquals(code, password.dataBundle.getString("code"));
		assertEquals("P100", password.dataBundle.getString("payOrderId"));
		assertEquals(server.cards.get(0).authPK, password.dataBundle.getString("returnAuthPK"));

		// A mixed letter-and-digit password passes the format check, unlike 123456, which the last
		// test shows is refused.
		password.passwordEdit.setText("pay4me");
		password.confirmPasswordEdit.setText("pay4me");
		password.confirmButton.performClick();
		// Confirming the password activates the account on PayServer and records a start of the
		// activating-success screen. The test builds that screen by hand below.
		Intent done = started(activate, EppActivatingSuccessActivity.class);
		assertTrue(server.activated);
		assertEquals("13912345678", server.boundPhone);
		assertEquals("pay4me", server.payPassword);

		EppActivatingSuccessActivity success = Robolectric.buildActivity(EppActivatingSuccessActivity.class, done).setup().get();
		EppActivatingSuccess page = shown(success, EppActivatingSuccess.TAG);
		page.switchButton.performClick();
		// The switch completes asynchronously, so waitFor polls until the page's switchOn flag
		// becomes true.
		waitFor(() -> page.switchOn);
		assertTrue(server.jotPay);
		assertEquals(ResourceUtils.getString(PaySdkResIds.switch_opened), ShadowToast.getTextOfLatestToast());

		page.getView().findViewById(IdRes.epp_exit_button).performClick();
		// Idling the main looper runs the work the exit button posted before the finish and status
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginStatus.SUCCESS, results.get(results.size() - 1));
		assertTrue(success.isFinishing());
		assertTrue(activate.isFinishing());
	}

	@Test
	public void phoneIsGrouped344CheckedAndReservedPhoneSkipsSms() throws Exception {
		EppActivateActivity activate = openActivation("buyer@mail.cn");
		EppBindPhoneFragment bind = shown(activate, EppBindPhoneFragment.TAG);
		// Ten digits are displayed grouped 3-4-3 but leave next disabled.
		bind.phoneEdit.setText("1391234567");
		assertEquals("139 1234 567", bind.phoneEdit.getText().toString());
		assertFalse(bind.nextButton.isEnabled());

		// Eleven digits enable next even with a leading 2. The bad number is caught only on click,
		// by the invalid-number toast.
		bind.phoneEdit.setText("23912345678");
		assertTrue(bind.nextButton.isEnabled());
		bind.nextButton.performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

		// 银行预留手机号无需再验证短信
		bind.phoneEdit.setText("13800138000");
		// 13800138000 equals the retainPhoneNo that openActivation passed in.
		bind.nextButton.performClick();
		// Scans the fragment list for any EppSetPasswordFragment, whatever its tag, until the
		// set-password step appears.
		EppSetPasswordFragment password = waitFor(() -> {
			for (Object f : activate.getSupportFragmentManager().getFragments()) {
				if (f instanceof EppSetPasswordFragment) return (EppSetPasswordFragment) f;
			}
			return null;
		});
		// Still null after PayServer's reset, so no SMS request was made for the reserved phone.
		assertNull(server.lastSmsPhone);
		assertEquals("13800138000", password.dataBundle.getString("retainPhoneNo"));
	}

	@Test
	public void phoneAccountSetsPasswordFirstAndBackAsksBeforeLeaving() throws Exception {
		// A phone-number logon id needs no binding, so the flow opens directly on set password.
		EppActivateActivity activate = openActivation("13800138000");
		shown(activate, EppSetPasswordFragment.TAG);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		// Back is delivered straight to onKeyDown. Instead of finishing, the activity shows a
		// confirmation dialog.
		activate.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = shown(activate, CustomDialog.TAG);
		// The left button dismisses the dialog and keeps the user in the flow.
		dialog.getDialog().findViewById(IdRes.dialog_left).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activate.isFinishing());

		activate.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		shadowOf(Looper.getMainLooper()).idle();
		dialog = shown(activate, CustomDialog.TAG);
		// The right button leaves the flow, and the session reports SUCCESS.
		dialog.getDialog().findViewById(IdRes.dialog_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activate.isFinishing());
		assertEquals(LoginStatus.SUCCESS, results.get(results.size() - 1));
	}

	@Test
	public void setPasswordNeedsValidFormatAndBothEntriesEqual() throws Exception {
		EppActivateActivity activate = openActivation("13800138000");
		EppSetPasswordFragment page = shown(activate, EppSetPasswordFragment.TAG);
		// A five-character confirmation keeps confirm disabled, while six characters enable it. An
		// unequal pair of the same length is therefore caught only on click.
		page.passwordEdit.setText("abc123");
		page.confirmPasswordEdit.setText("abc12");
		assertFalse(page.confirmButton.isEnabled());
		page.confirmPasswordEdit.setText("abc124");
		assertTrue(page.confirmButton.isEnabled());
		page.confirmButton.performClick();
		assertEquals(ResourceUtils.getString(PaySdkResIds.pwd_not_match), ShadowToast.getTextOfLatestToast());
		// A mismatch clears only the confirmation field, whereas the format error below clears
		// both fields.
		assertEquals("abc123", page.passwordEdit.getText().toString());
		assertEquals("", page.confirmPasswordEdit.getText().toString());

		page.passwordEdit.setText("123456");
		page.confirmPasswordEdit.setText("123456");
		page.confirmButton.performClick();
		// showedToast checks every toast shown during the test, not only the latest one.
		assertTrue(ShadowToast.showedToast(ResourceUtils.getString(PaySdkResIds.pwd_format_error)));
		assertEquals("", page.passwordEdit.getText().toString());
		assertEquals("", page.confirmPasswordEdit.getText().toString());
	}
}
