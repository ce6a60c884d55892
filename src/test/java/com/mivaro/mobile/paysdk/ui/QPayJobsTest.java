/*
 * Exercises quick pay and recharge through the real screens against PayServer. Each test opens the
 * cashier, fills fields, and follows launched activities by building them from the intents it
 * captures. newCardForm reaches the card form, smsPageWithoutData replays a data-less SMS reply
 * and waits for the new SMS page, and confirmBankSms enters PayServer's code and expects the
 * success screen. Tests then read PayServer's orders, cards, recharges and balance to confirm what
 * was submitted.
 */
package com.mivaro.mobile.paysdk.ui;

import static com.mivaro.mobile.paysdk.ui.PayTestSupport.openCashier;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.shown;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.started;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.text;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.type;
import static com.mivaro.mobile.paysdk.ui.PayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.PaySdkViewIds;
import com.mivaro.mobile.paysdk.config.EnvironmentUrls;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PayServer;

/**
 * Quick pay with a new card, another card, the bank SMS check of a signed card, the bank agreement
 * page and recharge with a new debit card, through the real screens against the payment stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class QPayJobsTest {
	private PayServer server;

	@Before
	public void setUp() {
		server = PayTestSupport.setUp();
	}

	private static void waitForToast(String text) throws Exception {
		// Matches only the latest toast, so an earlier toast with the same text does not count.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Cashier without balance, a new card number, submit: the card-sign check opens the form. */
	private QPayFirstActivity newCardForm(String cardNum) throws Exception {
		// With balance unchecked, the card must pay the 1500 fee. A card number PayServer has not
		// bound sends submit into the card-sign check.
		CashierActivity cashier = openCashier("totalFee=1500&mainTitle=Phone bill", "00");
		CashierConsumptionFragment page = shown(cashier, CashierConsumptionFragment.CONSUMPTION_TAG);
		page.balanceCheckBox.setChecked(false);
		page.passwordEdit.setText("abc123");
		page.cardNumEdit.setText(cardNum);
		page.submitButton.performClick();
		return Robolectric.buildActivity(QPayFirstActivity.class, started(cashier, QPayFirstActivity.class)).setup().get();
	}

	/** Hands the fragment's SMS listener a reply that reports the SMS sent but carries no data. */
	private static void smsSentWithoutData(Object fragment) throws Exception {
		// The listener belongs to the fragment's paymentApi object, so the field is read from
		// there.
		PayTestSupport.replyWithoutData(ReflectionHelpers.getField(fragment, "paymentApi"), "paymentSmsResponseListener");
	}

	/** The card form's send succeeds again without data: the SMS page opens anew over the shown one. */
	private static QPayBankSMSFragment smsPageWithoutData(QPayFirstActivity host, QPayDebitCardFragment form) throws Exception {
		// Keeps the page shown now so the poll below can tell a newly added page from it by
		// identity.
		QPayBankSMSFragment shownPage = shown(host, QPayBankSMSFragment.TAG);
		smsSentWithoutData(form);
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		// shown may still return the old page; returning null keeps polling until a different
		// instance appears.
		return waitFor(() -> {
			QPayBankSMSFragment page = shown(host, QPayBankSMSFragment.TAG);
			return page != shownPage ? page : null;
		});
	}

	/** Types the code the stand-in sent, confirms, and returns the success intent. */
	private Intent confirmBankSms(QPayFirstActivity host) throws Exception {
		QPayBankSMSFragment sms = shown(host, QPayBankSMSFragment.TAG);
		// The hint masks the reserved phone: 13800138000 is displayed as 138****8000.
		assertEquals("银行已向138****8000发送验证码", text(sms.getView(), IdRes.qpay_phone_hint));
		sms.smsCodeEdit.setText(server.lastSmsCode);
		sms.confirmButton.performClick();
		// A confirmed code starts the success screen and finishes the SMS host.
		Intent success = started(host, PaySuccessActivity.class);
		assertTrue(host.isFinishing());
		return success;
	}

	@Test
	public void payWithNewDebitCard() throws Exception {
		// PayServer starts with a single card, so this number is new and gets bound.
		QPayFirstActivity host = newCardForm("6217000000000002");
		QPayDebitCardFragment form = shown(host, QPayDebitCardFragment.TAG);
		View root = form.getView();
		// 已实名账户: 持卡人与证件号由卡校验带出, 不可修改
		assertEquals("张三", text(root, IdRes.qpay_holder_name));
		assertFalse(root.findViewById(IdRes.qpay_id_number).isEnabled());
		assertFalse(root.findViewById(IdRes.qpay_next).isEnabled());

		// Eleven digits are displayed grouped 3-4-4.
		type(root, PaySdkViewIds.debit_card_next_field, "13800138000");
		assertEquals("138 0013 8000", text(root, PaySdkViewIds.debit_card_next_field));
		root.findViewById(IdRes.qpay_next).performClick();

		// 再次发送成功但应答没有数据: 新开的短信页沿用先前应答的数据
		QPayBankSMSFragment sms = smsPageWithoutData(host, form);
		// These values come from the earlier reply, since the data-less reply supplies none.
		assertTrue(sms.dataBundle.getBoolean("signingQpay"));
		assertEquals("1", sms.dataBundle.getString("cardType"));
		assertEquals("13800138000", sms.dataBundle.getString("retainPhoneNo"));
		assertNotNull(sms.dataBundle.getString("returnAuthPK"));
		// 重发: 倒计时60秒结束后才可点击, 重发后用新的验证码
		Button resend = (Button) sms.getView().findViewById(IdRes.qpay_send_sms);
		// Idling starts the resend countdown, which keeps the button disabled.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(resend.isEnabled());
		// Advancing the looper clock 61 seconds passes the 60-second countdown and re-enables
		// resend.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(resend.isEnabled());
		String first = server.lastSmsCode;
		resend.performClick();
		// A resend makes PayServer issue a new code and restarts the countdown.
		waitFor(() -> !first.equals(server.lastSmsCode) && !resend.isEnabled());
		// A data-less reply to the resend leaves the page working, with confirm disabled.
		smsSentWithoutData(sms);
		assertFalse(sms.confirmButton.isEnabled());
		// The first code is no longer valid after the resend.
		sms.smsCodeEdit.setText(first);
		sms.confirmButton.performClick();
		waitForToast("短信验证码错误");
		Intent success = confirmBankSms(host);

		// One paid order, and the new card is stored at index 1 after the seed card. The authPK on
		// the success intent matches the one in the SMS page's bundle.
		assertEquals(1, server.paidOrders.size());
		assertEquals(2, server.cards.size());
		assertEquals("6217000000000002", server.cards.get(1).cardNum);
		assertEquals(sms.dataBundle.getString("returnAuthPK"), success.getStringExtra("returnAuthPK"));
	}

	@Test
	public void anotherCardOpensCreditFormWithExpiryPicker() throws Exception {
		QPayFirstActivity host = newCardForm("6217000000000002");
		QPayDebitCardFragment debit = shown(host, QPayDebitCardFragment.TAG);
		debit.getView().findViewById(IdRes.qpay_other_card).performClick();

		QPaySecondAddCardFragment add = shown(host, QPaySecondAddCardFragment.TAG);
		View root = add.getView();
		// This number is already bound at PayServer, so next only shows the already-bound toast.
		type(root, IdRes.qpay_card_number, "6222020000000001");
		assertEquals("6222 0200 0000 0001", text(root, IdRes.qpay_card_number));
		root.findViewById(IdRes.qpay_next).performClick();
		waitForToast("该银行卡已绑定");

		type(root, IdRes.qpay_card_number, "6253300000000003");
		root.findViewById(IdRes.qpay_next).performClick();
		QPayCreditCardFragment credit = shown(host, QPayCreditCardFragment.TAG);
		assertEquals("6253300000000003", credit.dataBundle.getString("cardNum"));
		// The credit form gets card type 2, where the debit forms elsewhere get 1.
		assertEquals("2", credit.dataBundle.getString("cardType"));

		View form = credit.getView();
		form.findViewById(IdRes.qpay_expiry).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// 只有日隐藏, 英文环境下也是 (年的最大值超过两位, 月的不超过12)
		ViewGroup fields = (ViewGroup) ((ViewGroup) picker.getDatePicker().getChildAt(0)).getChildAt(0);
		for (int i = 0; i < fields.getChildCount(); i++) {
			int max = ((NumberPicker) fields.getChildAt(i)).getMaxValue();
			// Only the day spinner has a maximum between 13 and 99 (28 to 31), so it is the only
			// field that is gone. Month (12) and year (above 99) stay visible whatever their
			// order.
			assertEquals(max > 12 && max < 100, fields.getChildAt(i).getVisibility() == View.GONE);
		}
		// Months are zero-based, so 7 is August, and the field shows month/two-digit year: 08/29.
		picker.updateDate(2029, 7, 15);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("08/29", text(form, IdRes.qpay_expiry));
		// 日历模式(Lollipop起默认主题的日期选择)下也能打开
		host.setTheme(android.R.style.Theme_DeviceDefault_Light);
		form.findViewById(IdRes.qpay_expiry).performClick();
		// A different, showing dialog proves the expiry field also opens under the calendar-style
		// theme.
		assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();

		type(form, IdRes.qpay_phone, "13800138000");
		// A two-digit CVV2 keeps next disabled; three digits allow it.
		type(form, IdRes.qpay_cvv2, "12");
		assertFalse(form.findViewById(IdRes.qpay_next).isEnabled());
		type(form, IdRes.qpay_cvv2, "123");
		form.findViewById(IdRes.qpay_next).performClick();
		smsPageWithoutData(host, credit);
		confirmBankSms(host);

		assertEquals("2", server.cards.get(1).type);
	}

	@Test
	public void signedCardBankSmsCheckFillsCodeAndPays() throws Exception {
		CashierActivity cashier = openCashier("totalFee=1500&mainTitle=Phone bill", "00");
		CashierConsumptionFragment page = shown(cashier, CashierConsumptionFragment.CONSUMPTION_TAG);
		page.balanceCheckBox.setChecked(false);
		// The signed quick card pays instead of the balance. Sending the SMS starts
		// SMSCheckActivity on the bank SMS page, carrying the first card's authPK.
		page.quickCardCheckBox.setChecked(true);
		page.passwordEdit.setText("abc123");
		page.getView().findViewById(IdRes.send_sms).performClick();

		Intent intent = started(cashier, SMSCheckActivity.class);
		assertEquals(QPayBankSMSFragment.TAG, intent.getStringExtra("fragment"));
		assertEquals(server.cards.get(0).authPK, intent.getStringExtra("authPK"));
		// 再次发送成功但应答没有数据: 同样进入银行短信页, 带订单的支付单号
		smsSentWithoutData(page);
		assertEquals(page.orderInfo.getPayOrderId(), started(cashier, SMSCheckActivity.class).getStringExtra("payOrderId"));
		// The host is built from the first intent; the second was only checked.
		SMSCheckActivity host = Robolectric.buildActivity(SMSCheckActivity.class, intent).setup().get();
		QPayBankSMSFragment sms = shown(host, QPayBankSMSFragment.TAG);

		// 银行短信到达后自动填入验证码
		String code = server.lastSmsCode;
		// The message enters SmsStore, whose change notification lets the page read it and fill in
		// the code.
		PayTestSupport.SmsStore.receive("【示例】您的验证码为" + code + "，请勿泄露");
		waitFor(() -> code.equals(sms.smsCodeEdit.getText().toString()));
		sms.confirmButton.performClick();

		started(host, PaySuccessActivity.class);
		assertEquals(1, server.paidOrders.size());
		assertEquals(10000, server.balance);
	}

	@Test
	public void agreementPageFallsBackToGeneralOneAndProbesOffTheMainThread() throws Exception {
		// 交通银行没有自己的协议页
		QPayFirstActivity host = newCardForm("6222620000000005");
		QPayDebitCardFragment debit = shown(host, QPayDebitCardFragment.TAG);
		debit.getView().findViewById(IdRes.qpay_protocol).performClick();
		QPayProtocolFragment page = shown(host, QPayProtocolFragment.TAG);
		// Agreement pages are looked up under this path of the pay URL.
		String doc = EnvironmentUrls.getInstance().payUrl + "eppClientApp/bank/QuickPayment/SigningDoc/";
		// This bank has no page of its own, so the general EPPQuickPayment page is loaded.
		waitFor(() -> (doc + "EPPQuickPayment.htm").equals(shadowOf(page.webView).getLastLoadedUrl()));

		QPayProtocolWebViewClient client = (QPayProtocolWebViewClient) shadowOf(page.webView).getWebViewClient();
		// Returning true means the client takes over loading the URL.
		assertTrue(client.shouldOverrideUrlLoading(page.webView, doc + "ICBC.htm"));
		// 返回时尚未加载: 检查在后台线程进行
		assertEquals(doc + "EPPQuickPayment.htm", shadowOf(page.webView).getLastLoadedUrl());
		// The bank's own page loads later, once the background check finds it.
		waitFor(() -> (doc + "ICBC.htm").equals(shadowOf(page.webView).getLastLoadedUrl()));
	}

	@Test
	public void rechargeWithNewDebitCardRefusesCreditCards() throws Exception {
		server.activated = false;
		// Order type 01 opens the recharge page rather than the consumption page.
		CashierActivity cashier = openCashier("totalFee=1000&mainTitle=Top up", "01");
		CashierRechargeFragment page = shown(cashier, CashierRechargeFragment.RECHARGE_TAG);
		page.quickCardCheckBox.setChecked(false);
		// A credit card is refused for recharge, with a toast.
		page.cardNumEdit.setText("6253300000000003");
		page.submitButton.performClick();
		waitForToast("signCard  error Credit");

		page.cardNumEdit.setText("6228480000000004");
		// 20.00 yuan reaches PayServer as 2000, so the amount travels in cents.
		page.amountEdit.setText("20.00");
		page.submitButton.performClick();
		Intent intent = started(cashier, RechargeQPayFirstActivity.class);
		RechargeQPayFirstActivity host = Robolectric.buildActivity(RechargeQPayFirstActivity.class, intent).setup().get();
		RechargeQPayDebitCardFragment form = shown(host, RechargeQPayDebitCardFragment.FRAGMENT_TAG);
		View root = form.getView();
		type(root, IdRes.qpay_holder_name, "李四");
		type(root, IdRes.qpay_id_number, "110101199202022345");
		type(root, IdRes.next_input, "13800138000");
		root.findViewById(IdRes.qpay_next).performClick();

		// 再次发送成功但应答没有数据: 新开的短信页沿用先前应答的数据; 短信页重发得到同样的应答也不出错
		RechargeQPayBankSMSFragment shownSms = shown(host, RechargeQPayBankSMSFragment.FRAGMENT_TAG);
		// A data-less reply from the form's API reopens the SMS page with the earlier data.
		PayTestSupport.replyWithoutData(ReflectionHelpers.getField(form, "paymentApi"), "rechargeSmsResponseListener");
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		RechargeQPayBankSMSFragment sms = waitFor(() -> {
			RechargeQPayBankSMSFragment shownNow = shown(host, RechargeQPayBankSMSFragment.FRAGMENT_TAG);
			return shownNow != shownSms ? shownNow : null;
		});
		// The same data-less reply delivered to the SMS page's own API must not break the page.
		PayTestSupport.replyWithoutData(ReflectionHelpers.getField(sms, "paymentApi"), "rechargeSmsResponseListener");
		assertEquals("2000", sms.bundle.getString("totalFee"));
		assertNotNull(sms.bundle.getString("smsSessionId"));
		sms.smsCodeEdit.setText(server.lastSmsCode);
		sms.submitButton.performClick();

		Intent success = started(host, PaySuccessActivity.class);
		assertEquals(Long.valueOf(2000), server.recharges.get(0));
		assertEquals("6228480000000004", server.cards.get(1).cardNum);
		// The default of true makes this pass only if the extra is present and false.
		assertFalse(success.getBooleanExtra("isActivate", true));
	}

	@Test
	public void cardPickerHandsBackACardOrAddsANewOne() throws Exception {
		// A second card on the reserved phone gives the picker two rows.
		server.cards.add(new PayServer.Card("6217000000000002", server.reservedPhone));
		CashierActivity cashier = openCashier("totalFee=1000&mainTitle=Top up", "01");
		CashierRechargeFragment page = shown(cashier, CashierRechargeFragment.RECHARGE_TAG);
		page.getView().findViewById(IdRes.new_card).performClick();
		DialogSignCards picker = shown(cashier, DialogSignCards.TAG);
		ListView list = (ListView) picker.getView().findViewById(IdRes.sign_cards_list);
		// Row 1 is the added card; its label ends with the last four digits, 0002.
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(((TextView) row).getText().toString().endsWith("(尾号0002)"));
		list.performItemClick(row, 1, 1);
		// Picking a row hands that card's authPK back to the recharge page.
		assertEquals(server.cards.get(1).authPK, page.quickPayCard.getAuthPk());

		page.getView().findViewById(IdRes.new_card).performClick();
		// Waits for a picker instance different from the first one.
		DialogSignCards again = waitFor(() -> {
			DialogSignCards shownPicker = shown(cashier, DialogSignCards.TAG);
			return shownPicker != picker ? shownPicker : null;
		});
		again.getDialog().findViewById(IdRes.sign_cards_add).performClick();
		Intent intent = started(cashier, RechargeQPayFirstActivity.class);
		assertEquals(RechargeQPaySecondAddCardFragment.TAG, intent.getStringExtra("fragment"));

		RechargeQPayFirstActivity host = Robolectric.buildActivity(RechargeQPayFirstActivity.class, intent).setup().get();
		RechargeQPaySecondAddCardFragment add = shown(host, RechargeQPaySecondAddCardFragment.TAG);
		View root = add.getView();
		// Submit stays disabled while no card number is entered.
		assertFalse(add.submitButton.isEnabled());
		type(root, IdRes.qpay_card_number, "6228480000000004");
		// Sixteen digits are displayed grouped 4-4-4-4.
		assertEquals("6228 4800 0000 0004", text(root, IdRes.qpay_card_number));
		add.submitButton.performClick();

		// Submit reopens the recharge host on the debit form. It carries the new card as debit
		// (type 1), signing requested, and the order's 1000 fee.
		Intent next = started(host, RechargeQPayFirstActivity.class);
		assertEquals(RechargeQPayDebitCardFragment.TAG, next.getStringExtra("fragment"));
		assertEquals("6228480000000004", next.getStringExtra("cardNum"));
		assertEquals("1", next.getStringExtra("cardType"));
		assertTrue(next.getBooleanExtra("signingQpay", false));
		assertEquals("1000", next.getStringExtra("totalFee"));
	}
}
