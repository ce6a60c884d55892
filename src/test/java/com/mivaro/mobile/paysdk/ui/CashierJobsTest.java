/*
 * Runs the cashier flows against the PayServer from PayTestSupport.setUp: CashierPrepareActivity,
 * CashierActivity with its consumption and recharge fragments, PaySuccessActivity and the bank
 * list. Every LoginStatus the cashier reports to UserSession's callback is appended to results,
 * and tests check it by position (first or last) or by presence. The PayTestSupport helpers open a
 * cashier for an order string, find a shown fragment by tag, wait for non-null values and catch
 * started activities. Amounts are in hundredths: totalFee 1500 shows as 15.00, and the pay and
 * recharge tests both imply a starting balance of 10000 (8500 after paying 1500, 12050 after
 * adding 2050).
 */
package com.mivaro.mobile.paysdk.ui;

import static com.mivaro.mobile.paysdk.ui.PayTestSupport.openCashier;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.shown;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.started;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.text;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.type;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.bank.BankCard;
import com.mivaro.mobile.paysdk.bank.SecurityInfo;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.BusinessHallServer;
import standin.PayServer;

/**
 * The cashier jobs through the real screens against the payment stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierJobsTest {
	private PayServer server;
	/**
	 * A CopyOnWriteArrayList lets the callback append while the test reads, in case the two run on
	 * different threads.
	 */
	private final List<LoginStatus> results = new CopyOnWriteArrayList<LoginStatus>();

	@Before
	public void setUp() {
		server = PayTestSupport.setUp();
		// results is a new list for each test, so index 0 is this test's first reported status.
		UserSession.getInstance().setCallback(status -> results.add(status));
	}

	@Test
	public void openCashierShowsOrderAndAnnouncement() throws Exception {
		// 移动网络, 没有APN信息: 不用代理
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set by reflection so the connection reports MOBILE as its type name.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		server.notice = "Maintenance at midnight";
		// 订单信息中的引号原样送达
		CashierActivity cashier = openCashier("totalFee=1500&mainTitle=Phone bill \"June\"", "00");

		CashierConsumptionFragment page = shown(cashier, CashierConsumptionFragment.CONSUMPTION_TAG);
		View root = page.getView();
		assertEquals("Maintenance at midnight", text(root, IdRes.announcement));
		assertEquals("Phone bill \"June\"", text(root, IdRes.order_name));
		assertEquals("15.00", text(root, IdRes.order_amount));
		assertTrue(page.balanceCheckBox.isChecked());
	}

	@Test
	public void failedPrepareToastsFinishesAndReports() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierPrepareActivity.class);
		// A negative totalFee fails the prepare step with the amount toast, finishes the screen
		// and reports FAILURE first.
		intent.putExtra("orderInfo", "totalFee=-5");
		intent.putExtra("orderType", "00");
		CashierPrepareActivity prepare = Robolectric.buildActivity(CashierPrepareActivity.class, intent).setup().get();

		waitFor(() -> prepare.isFinishing());
		assertEquals("订单金额有误", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginStatus.FAILURE, results.get(0));

		// 认证应答成功却没有数据: 同样报告失败并结束
		intent.putExtra("orderInfo", "totalFee=800");
		CashierPrepareActivity noData = Robolectric.buildActivity(CashierPrepareActivity.class, intent).setup().get();
		// replyWithoutData answers prepareListener with a success that has no data; the screen
		// finishes inside that call, so no wait is needed.
		PayTestSupport.replyWithoutData(noData.paymentPresenter, "prepareListener");
		assertTrue(noData.isFinishing());
		assertEquals(LoginStatus.FAILURE, results.get(1));

		// 退出登录后收银台不再打开
		SMBHApplication.getInstance().getDataCenter().logout();
		// The test waits until sign-out has ended the server session, so the next prepare meets a
		// signed-out user.
		waitFor(() -> BusinessHallServer.start(0).sessions.isEmpty());
		CashierPrepareActivity refused = Robolectric.buildActivity(CashierPrepareActivity.class, intent).setup().get();
		waitFor(() -> refused.isFinishing());
		// Only the presence of NEEDLOGON is checked, not its position in results.
		assertTrue(results.contains(LoginStatus.NEEDLOGON));
	}

	@Test
	public void leaveCashierSendsExitAndAbort() throws Exception {
		CashierActivity cashier = openCashier("totalFee=800", "00");
		// Back is sent as a key event, and the confirmation dialog appears only after the main
		// looper runs.
		cashier.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) cashier.getSupportFragmentManager().findFragmentByTag(CustomDialog.TAG);
		assertNotNull(dialog);

		// dialog_right confirms leaving: the cashier finishes and ABORT is the last status
		// reported.
		dialog.getDialog().findViewById(IdRes.dialog_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(cashier.isFinishing());
		assertEquals(LoginStatus.ABORT, results.get(results.size() - 1));
	}

	@Test
	public void payOrderWithBalancePasswordAndSmsCode() throws Exception {
		CashierActivity cashier = openCashier("totalFee=1500&mainTitle=Phone bill", "00");
		CashierConsumptionFragment page = shown(cashier, CashierConsumptionFragment.CONSUMPTION_TAG);
		View root = page.getView();
		// Submit starts disabled and is only checked as enabled again after the password and SMS
		// steps.
		assertTrue(!page.submitButton.isEnabled());

		type(root, IdRes.password_edit, "abc123");
		root.findViewById(IdRes.send_sms).performClick();
		// waitFor returns the value once it is non-null: first the code the server issued, then
		// the SmsInfo set on the page.
		String code = waitFor(() -> server.lastSmsCode);
		waitFor(() -> page.smsInfo);
		// 短信到达手机后自动填写验证码
		PayTestSupport.SmsStore.receive("【示例】支付验证码" + code + "，5分钟内有效");
		waitFor(() -> code.equals(page.smsCodeEdit.getText().toString()));
		// 再次发送成功但应答没有数据: 提示已发送; 支付成功页带订单的支付单号
		PaymentApi api = ReflectionHelpers.getField(page, "paymentApi");
		for (String name : new String[] { "accountSmsResponseListener", "eppPaymentSmsResponseListener" }) {
			// Each SMS listener, given a success without data, still shows the sent toast.
			PayTestSupport.replyWithoutData(api, name);
			assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		}
		assertTrue(page.submitButton.isEnabled());
		page.submitButton.performClick();

		Intent success = started(cashier, PaySuccessActivity.class);
		assertEquals(1, server.paidOrders.size());
		// Paying 1500 from the balance leaves 8500, and the success intent carries the server's
		// payOrderId.
		assertEquals(8500, server.balance);
		assertEquals(server.paidOrders.get(0), success.getStringExtra("payOrderId"));
	}

	@Test
	public void rechargeWithBoundCard() throws Exception {
		CashierActivity cashier = openCashier("totalFee=1000&mainTitle=Top up", "01");
		CashierRechargeFragment page = shown(cashier, CashierRechargeFragment.RECHARGE_TAG);
		// The amount field starts from totalFee 1000, shown as 10.00.
		assertEquals("10.00", page.amountEdit.getText().toString());
		// 金额最多两位小数
		page.amountEdit.setText("20.505");
		assertEquals("20.50", page.amountEdit.getText().toString());

		page.passwordEdit.setText("abc123");
		page.sendSmsButton.performClick();
		String code = waitFor(() -> server.lastSmsCode);
		waitFor(() -> page.smsInfo);
		page.smsCodeEdit.setText(code);
		page.submitButton.performClick();

		Intent success = started(cashier, PaySuccessActivity.class);
		// The truncated 20.50 travels as totalFee 2050.
		assertEquals("2050", success.getStringExtra("totalFee"));
		assertEquals(Long.valueOf(2050), server.recharges.get(0));
		// The server recorded 2050 and the balance rose to 12050, while logonId names the account
		// that was topped up.
		assertEquals(12050, server.balance);
		assertEquals("13800138000", success.getStringExtra("logonId"));
	}

	@Test
	public void paySuccessActivatedAccountFinishesWithSuccess() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
		// With isActivate true, pressing the complete button finishes the screen and reports
		// SUCCESS first.
		intent.putExtra("isActivate", true);
		intent.putExtra("logonId", "13800138000");
		intent.putExtra("totalFee", "1500");
		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
		done.findViewById(IdRes.btn_complete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.isFinishing());
		assertEquals(LoginStatus.SUCCESS, results.get(0));
	}

	@Test
	public void supportedBanksTabsAndLetterIndex() throws Exception {
		CashierActivity cashier = openCashier("totalFee=1500", "00");
		cashier.findViewById(IdRes.supported_banks).performClick();
		// The bank list host is built from the intent the cashier started.
		QPayFirstActivity host = Robolectric.buildActivity(QPayFirstActivity.class,
				started(cashier, QPayFirstActivity.class)).setup().get();
		BankListFragment banks = shown(host, BankListFragment.class.getSimpleName());
		waitFor(() -> banks.bankListView.getAdapter());

		// 信用卡页: 字母分组和银行名
		assertEquals(View.VISIBLE, banks.contentLayout.getVisibility());
		// The credit tab is selected first, shown by its disabled state, and its list begins with
		// the letter header G followed by bank rows.
		assertTrue(!banks.creditTab.isEnabled());
		assertEquals("G", banks.bankListView.getAdapter().getItem(0));
		assertEquals("工商银行", banks.bankListView.getAdapter().getItem(1));
		int creditRows = banks.bankListView.getAdapter().getCount();
		host.findViewById(IdRes.tab_second).performClick();
		// The deposit tab lists exactly depositBankNames, one row per name with no header rows.
		assertEquals(banks.depositBankNames.length, banks.bankListView.getAdapter().getCount());
		assertTrue(banks.depositBankNames.length > 0 && creditRows > 0);

		// 字母索引: 触摸"Z"滚到该组, 抬起后提示框隐藏
		banks.lettersListView.layout(0, 0, 24, 260);
		banks.lettersListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 255, 0));
		assertEquals("Z", banks.titleView.getText().toString());
		// The list jumps to the position getBankIndex computes for Z's group.
		assertEquals(BankListFragment.getBankIndex(banks, "Z"), banks.bankListView.getSelectedItemPosition());
		banks.lettersListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 255, 0));
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// After the lift, the letter popup is hidden within one second of looper time.
		assertEquals(View.GONE, banks.titleView.getVisibility());

		// 图标由volley的图片加载器取得(服务端图标32像素, 默认图标48像素)
		View row = banks.bankListView.getAdapter().getView(1, null, banks.bankListView);
		ImageView icon = (ImageView) row.findViewById(IdRes.bank_icon);
		// 图片加载器延时100ms成批交付结果
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			return ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 32;
		});
	}

	@Test
	public void eachAnswerReachesItsListenerParsed() throws Exception {
		CashierConsumptionFragment page = shown(openCashier("totalFee=900", "00"), CashierConsumptionFragment.CONSUMPTION_TAG);
		List<Object> cardCheck = new CopyOnWriteArrayList<Object>();
		List<Object> paymentSms = new CopyOnWriteArrayList<Object>();
		List<Object> validate = new CopyOnWriteArrayList<Object>();
		// A fresh PaymentApi with only these three listeners, so each answer lands in its own
		// list.
		PaymentApi api = new PaymentApi();
		api.setCardCheckListener(response -> cardCheck.add(response.getData()));
		api.setPaymentSmsListener(response -> paymentSms.add(response.getData()));
		api.setValidatePaymentListener(response -> validate.add(response.getData()));

		// One Bundle is reused: cardNum is blanked and authPK added for the SMS request, then
		// payPwd is added for validation, so later calls also carry the earlier keys.
		Bundle bundle = new Bundle();
		bundle.putString("payOrderId", page.orderInfo.getPayOrderId());
		bundle.putString("cardNum", "6222620000000009");
		api.checkCardSign(bundle);
		bundle.putString("cardNum", "");
		bundle.putString("authPK", page.quickPayCard.getAuthPk());
		api.sendPaymentSms(bundle);
		bundle.putString("payPwd", "abc123");
		api.validatePayment(bundle);

		// Each answer's data arrives parsed into its own model type: BankCard, SmsInfo and
		// SecurityInfo.
		assertEquals("BCM", ((BankCard) waitFor(() -> cardCheck.isEmpty() ? null : cardCheck.get(0))).getBankRescId());
		assertEquals("138****8000", ((SmsInfo) waitFor(() -> paymentSms.isEmpty() ? null : paymentSms.get(0))).getMaskPhone());
		assertTrue(((SecurityInfo) waitFor(() -> validate.isEmpty() ? null : validate.get(0))).getUuidStr().length() > 0);
	}
}
