/*
 * Wraps the cashier's card-check, SMS-code, recharge, payment, validation and contract-cancel
 * calls as encrypted form posts. Each request method copies values out of the caller's Bundle into
 * nested maps, turns them into JSON with Gson, encrypts that string with CipherUtils, and posts it
 * as one "data" parameter. The target is serviceUrl plus an endpoint path, and the post goes
 * through the RequestController singleton. Success replies arrive at one of the Volley Listener
 * fields, each built with this instance. This object, as an ErrorListener, is the error side of
 * every request. Callers attach ResultListener targets through the setters.
 */
package com.mivaro.mobile.paysdk.ui.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.mivaro.mobile.paysdk.config.EnvironmentUrls;
import com.mivaro.mobile.paysdk.model.ApiResponse;
import com.mivaro.mobile.paysdk.session.request.ErrorListener;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.session.request.ResultListener;
import com.mivaro.mobile.paysdk.session.request.SdkRequest;
import com.mivaro.mobile.paysdk.util.CipherUtils;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.PasswordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Extends ErrorListener so the instance can be passed as the error callback of every SdkRequest
 * and as the second argument of RequestController.send. Failure handling is inherited and is not
 * defined in this class.
 */
public final class PaymentApi extends ErrorListener {
	/**
	 * Built once during field initialisation and handed this instance. It is the Volley success
	 * listener for sendRechargeSms.
	 */
	private Listener<ApiResponse> rechargeSmsResponseListener = new RechargeSmsCallback(this);

	/**
	 * Result target for the recharge-SMS reply. It is null until setRechargeSmsListener runs. The
	 * field is package-private, and the setter is the public way to assign it.
	 */
	ResultListener<ApiResponse> rechargeSmsListener;

	/**
	 * Each setter only stores the reference. It replaces any earlier listener, and passing null
	 * clears it.
	 */
	public final void setRechargeSmsListener(ResultListener<ApiResponse> listener) {
		this.rechargeSmsListener = listener;
	}

	/**
	 * Success listener for recharge.
	 */
	private Listener<ApiResponse> rechargeResponseListener = new RechargeCallback(this);

	ResultListener<ApiResponse> rechargeListener;

	public final void setRechargeListener(ResultListener<ApiResponse> listener) {
		this.rechargeListener = listener;
	}

	/**
	 * Success listener for sendPaymentSms. sendEppPaymentSms posts to the same endpoint but uses a
	 * different listener.
	 */
	private Listener<ApiResponse> paymentSmsResponseListener = new PaymentSmsCallback(this);

	ResultListener<ApiResponse> paymentSmsListener;

	public final void setPaymentSmsListener(ResultListener<ApiResponse> listener) {
		this.paymentSmsListener = listener;
	}

	/**
	 * payResponseListener and paySdkResponseListener are two separate PayCallback objects. pay
	 * uses this one and paySdkSms uses the other, so both replies go through the same callback
	 * type.
	 */
	private Listener<ApiResponse> payResponseListener = new PayCallback(this);

	ResultListener<ApiResponse> payListener;

	public final void setPayListener(ResultListener<ApiResponse> listener) {
		this.payListener = listener;
	}

	/**
	 * Success listener for sendAccountPaymentSms.
	 */
	private Listener<ApiResponse> accountSmsResponseListener = new AccountPaymentSmsCallback(this);

	ResultListener<ApiResponse> accountPaymentSmsListener;

	public final void setAccountPaymentSmsListener(ResultListener<ApiResponse> listener) {
		this.accountPaymentSmsListener = listener;
	}

	/**
	 * Shared by validatePayment and validateBankPayment, so both replies end at the single
	 * validatePaymentListener.
	 */
	private Listener<ApiResponse> validateResponseListener = new ValidatePaymentCallback(this);

	ResultListener<ApiResponse> validatePaymentListener;

	public final void setValidatePaymentListener(ResultListener<ApiResponse> listener) {
		this.validatePaymentListener = listener;
	}

	/**
	 * Used only by paySdkSms. No ResultListener field or setter of its own pairs with it.
	 */
	private Listener<ApiResponse> paySdkResponseListener = new PayCallback(this);

	/**
	 * Used only by cancelContract. No ResultListener field or setter pairs with it.
	 */
	private Listener<ApiResponse> cancelResponseListener = new NoopCallback(this);

	private Listener<ApiResponse> eppPaymentSmsResponseListener = new EppPaymentSmsCallback(this);

	ResultListener<ApiResponse> eppPaymentSmsListener;

	public final void setEppPaymentSmsListener(ResultListener<ApiResponse> listener) {
		this.eppPaymentSmsListener = listener;
	}

	/**
	 * Success listener for checkCardSign.
	 */
	private Listener<ApiResponse> cardCheckResponseListener = new CardCheckCallback(this);

	ResultListener<ApiResponse> cardCheckListener;

	public final void setCardCheckListener(ResultListener<ApiResponse> listener) {
		this.cardCheckListener = listener;
	}

	/**
	 * Posts card/signCardCheck.do with four flat fields. The bundle key "cardNum" is sent under
	 * the JSON name "cardNo", whereas the SMS methods keep the name "cardNum" inside
	 * bankSigningInfo.
	 */
	public final void checkCardSign(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));
		map.put("tradeOrderId", FormatUtils.getBundleString(bundle, "tradeOrderId", ""));
		map.put("cardNo", FormatUtils.getBundleString(bundle, "cardNum", ""));
		map.put("orderType", FormatUtils.getBundleString(bundle, "orderType", ""));
		

		// Gson writes a HashMap in its iteration order, not insertion order, so field order in the
		// JSON is not fixed.
		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The plain JSON is replaced by its CipherUtils result before being wrapped, so the
		// request body carries only the single "data" pair.
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		// The path is appended with no separator, so the URL is well-formed only when serviceUrl
		// already ends with "/". The same holds in every method below.
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("card/signCardCheck.do");

		// The reply goes to cardCheckResponseListener. This instance is passed both inside the
		// request and as the second argument of send.
		SdkRequest request = new SdkRequest(url.toString(), params, cardCheckResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

	/**
	 * Posts cashierSms/sendQuickPayRechargeSms.do with payOrderId, a payEppInfo block and a
	 * payQPayInfo block that nests bankSigningInfo. The body has the same shape as sendPaymentSms;
	 * only the endpoint, the listener and the key the amount is read from differ.
	 */
	public final void sendRechargeSms(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));

		Map<String, Object> bundleEppInfoMap = new HashMap<String, Object>();
		// Unlike every other method, fundAmount here is read from the bundle key "totalFee". A
		// bundle that sets only "fundAmount" therefore gets the "" fallback for this field.
		bundleEppInfoMap.put("fundAmount", FormatUtils.getBundleString(bundle, "totalFee", ""));
		bundleEppInfoMap.put("smsEppValideCode", FormatUtils.getBundleString(bundle, "smsEppValideCode", ""));
		// getBoolean is called on the bundle itself, so a null bundle fails with
		// NullPointerException here at the latest. An absent key yields false.
		bundleEppInfoMap.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
		map.put("payEppInfo", bundleEppInfoMap);

		Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
		payQPayInfoMap.put("payFromQPay", FormatUtils.getBundleString(bundle, "payFromQPay", ""));
		payQPayInfoMap.put("bankRescId", FormatUtils.getBundleString(bundle, "bankRescId", ""));
		payQPayInfoMap.put("authPK", FormatUtils.getBundleString(bundle, "authPK", ""));
		payQPayInfoMap.put("smsBankValideCode", FormatUtils.getBundleString(bundle, "smsBankValideCode", ""));
		payQPayInfoMap.put("smsSessionId", FormatUtils.getBundleString(bundle, "smsSessionId", ""));

		Map<String, Object> bankSigningInfoMap = new HashMap<String, Object>();
		bankSigningInfoMap.put("cardHolderName", FormatUtils.getBundleString(bundle, "cardHolderName", ""));
		bankSigningInfoMap.put("cardNum", FormatUtils.getBundleString(bundle, "cardNum", ""));
		bankSigningInfoMap.put("cardType", FormatUtils.getBundleString(bundle, "cardType", ""));
		bankSigningInfoMap.put("certificateNum", FormatUtils.getBundleString(bundle, "certificateNum", ""));
		bankSigningInfoMap.put("cvv2", FormatUtils.getBundleString(bundle, "cvv2", ""));
		bankSigningInfoMap.put("overdue", FormatUtils.getBundleString(bundle, "overdue", ""));
		bankSigningInfoMap.put("retainPhoneNo", FormatUtils.getBundleString(bundle, "retainPhoneNo", ""));
		bankSigningInfoMap.put("remark", FormatUtils.getBundleString(bundle, "remark", ""));
		// bankSigningInfo sits inside payQPayInfo rather than at the top level, so the card number
		// travels at payQPayInfo.bankSigningInfo.cardNum.
		payQPayInfoMap.put("bankSigningInfo", bankSigningInfoMap);

		// signingQpay is put after bankSigningInfo, but since the map is a HashMap, this ordering
		// does not fix its position in the JSON.
		payQPayInfoMap.put("signingQpay", bundle.getBoolean("signingQpay", false));
		map.put("payQPayInfo", payQPayInfoMap);

		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("cashierSms/sendQuickPayRechargeSms.do");

		SdkRequest request = new SdkRequest(url.toString(), params, rechargeSmsResponseListener, this);
		RequestController.getInstance().send(request,this);
	}

	/**
	 * Posts payment/recharge.do with payQPayInfo, paySDKInfo and a security block. Unlike pay, it
	 * sends no tradeOrderId and no payEppInfo, and its payQPayInfo has no payFromQPay or
	 * bankSigningInfo.
	 */
	public final void recharge(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));

		Map<String, Object> bundlePayQPayInfoMap = new HashMap<String, Object>();
		bundlePayQPayInfoMap.put("bankRescId", FormatUtils.getBundleString(bundle, "bankRescId", ""));
		// The value read for "authPK" is computed first and passed as the fallback argument of the
		// "returnAuthPK" lookup. With returnAuthPK "A" and authPK "B", "A" is sent; with only
		// authPK "B", "B" is sent.
		bundlePayQPayInfoMap.put("authPK", FormatUtils.getBundleString(bundle, "returnAuthPK", FormatUtils.getBundleString(bundle, "authPK", "")));
		bundlePayQPayInfoMap.put("smsBankValideCode", FormatUtils.getBundleString(bundle, "smsBankValideCode", ""));
		bundlePayQPayInfoMap.put("signingQpay", bundle.getBoolean("signingQpay", false));
		bundlePayQPayInfoMap.put("smsSessionId", FormatUtils.getBundleString(bundle, "smsSessionId", ""));
		map.put("payQPayInfo", bundlePayQPayInfoMap);

		Map<String, Object> bundlePaySDKInfoMap = new HashMap<String, Object>();
		bundlePaySDKInfoMap.put("useSDKSendSms", bundle.getBoolean("useSDKSendSms", false));
		// The SDK-side SMS code is carried separately from smsBankValideCode in payQPayInfo, so
		// both codes can appear in one request.
		bundlePaySDKInfoMap.put("smsSDKValideCode", FormatUtils.getBundleString(bundle, "smsSDKValideCode", ""));
		map.put("paySDKInfo", bundlePaySDKInfoMap);

		Map<String, Object> signatureMap = new HashMap<String, Object>();
		String pwd = FormatUtils.getBundleString(bundle, "payPwd", "");
		// The password is encrypted by PasswordUtils on its own and then encrypted again with the
		// whole JSON by CipherUtils. An unset payPwd still passes the "" fallback to
		// PasswordUtils.encrypt.
		signatureMap.put("payPwd", PasswordUtils.encrypt(pwd));
		map.put("security", signatureMap);

		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("payment/recharge.do");

		SdkRequest request = new SdkRequest(url.toString(), params, rechargeResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

	/**
	 * Same body shape as sendRechargeSms, but fundAmount comes from the "fundAmount" key. The post
	 * goes to cashierSms/sendQuickPayPaymentSms.do and reports through paymentSmsResponseListener.
	 */
	public final void sendPaymentSms(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));

		Map<String, Object> bundleEppInfoMap = new HashMap<String, Object>();
		bundleEppInfoMap.put("fundAmount", FormatUtils.getBundleString(bundle, "fundAmount", ""));
		bundleEppInfoMap.put("smsEppValideCode", FormatUtils.getBundleString(bundle, "smsEppValideCode", ""));
		bundleEppInfoMap.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
		map.put("payEppInfo", bundleEppInfoMap);

		Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
		payQPayInfoMap.put("payFromQPay", FormatUtils.getBundleString(bundle, "payFromQPay", ""));
		payQPayInfoMap.put("bankRescId", FormatUtils.getBundleString(bundle, "bankRescId", ""));
		payQPayInfoMap.put("authPK", FormatUtils.getBundleString(bundle, "authPK", ""));
		payQPayInfoMap.put("smsBankValideCode", FormatUtils.getBundleString(bundle, "smsBankValideCode", ""));
		payQPayInfoMap.put("smsSessionId", FormatUtils.getBundleString(bundle, "smsSessionId", ""));

		Map<String, Object> bankSigningInfoMap = new HashMap<String, Object>();
		bankSigningInfoMap.put("cardHolderName", FormatUtils.getBundleString(bundle, "cardHolderName", ""));
		bankSigningInfoMap.put("cardNum", FormatUtils.getBundleString(bundle, "cardNum", ""));
		bankSigningInfoMap.put("cardType", FormatUtils.getBundleString(bundle, "cardType", ""));
		bankSigningInfoMap.put("certificateNum", FormatUtils.getBundleString(bundle, "certificateNum", ""));
		bankSigningInfoMap.put("cvv2", FormatUtils.getBundleString(bundle, "cvv2", ""));
		bankSigningInfoMap.put("overdue", FormatUtils.getBundleString(bundle, "overdue", ""));
		bankSigningInfoMap.put("retainPhoneNo", FormatUtils.getBundleString(bundle, "retainPhoneNo", ""));
		bankSigningInfoMap.put("remark", FormatUtils.getBundleString(bundle, "remark", ""));
		payQPayInfoMap.put("bankSigningInfo", bankSigningInfoMap);

		payQPayInfoMap.put("signingQpay", bundle.getBoolean("signingQpay", false));
		map.put("payQPayInfo", payQPayInfoMap);

		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("cashierSms/sendQuickPayPaymentSms.do");

		SdkRequest request = new SdkRequest(url.toString(), params, paymentSmsResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

	/**
	 * Same payQPayInfo as sendPaymentSms but without bankSigningInfo. It posts to the same
	 * endpoint and reports through eppPaymentSmsResponseListener to the listener set by
	 * setEppPaymentSmsListener.
	 */
	public final void sendEppPaymentSms(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));

		Map<String, Object> bundleEppInfoMap = new HashMap<String, Object>();
		bundleEppInfoMap.put("fundAmount", FormatUtils.getBundleString(bundle, "fundAmount", ""));
		bundleEppInfoMap.put("smsEppValideCode", FormatUtils.getBundleString(bundle, "smsEppValideCode", ""));
		bundleEppInfoMap.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
		map.put("payEppInfo", bundleEppInfoMap);

		Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
		payQPayInfoMap.put("payFromQPay", FormatUtils.getBundleString(bundle, "payFromQPay", ""));
		payQPayInfoMap.put("bankRescId", FormatUtils.getBundleString(bundle, "bankRescId", ""));
		payQPayInfoMap.put("authPK", FormatUtils.getBundleString(bundle, "authPK", ""));
		payQPayInfoMap.put("smsBankValideCode", FormatUtils.getBundleString(bundle, "smsBankValideCode", ""));
		payQPayInfoMap.put("smsSessionId", FormatUtils.getBundleString(bundle, "smsSessionId", ""));
		// signingQpay is still sent here even though bankSigningInfo is left out.
		payQPayInfoMap.put("signingQpay", bundle.getBoolean("signingQpay", false));
		map.put("payQPayInfo", payQPayInfoMap);

		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("cashierSms/sendQuickPayPaymentSms.do");

		SdkRequest request = new SdkRequest(url.toString(), params, eppPaymentSmsResponseListener, this);
		RequestController.getInstance().send(request, this);

	}

	/**
	 * Posts payment/pay.do with both order ids and four blocks: payEppInfo, payQPayInfo,
	 * paySDKInfo and security. Only the security block has optional entries.
	 */
	public final void pay(Bundle bundle) {
		Map<String, Object> mapReq = new HashMap<String, Object>();
		mapReq.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));
		mapReq.put("tradeOrderId", FormatUtils.getBundleString(bundle, "tradeOrderId", ""));

		Map<String, Object> mapEppInfo = new HashMap<String, Object>();
		mapEppInfo.put("fundAmount", FormatUtils.getBundleString(bundle, "fundAmount", ""));
		mapEppInfo.put("smsEppValideCode", FormatUtils.getBundleString(bundle, "smsEppValideCode", ""));
		mapEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
		mapReq.put("payEppInfo", mapEppInfo);

		Map<String, Object> mapQPay = new HashMap<String, Object>();
		mapQPay.put("signingQpay", bundle.getBoolean("signingQpay", false));
		mapQPay.put("bankRescId", FormatUtils.getBundleString(bundle, "bankRescId", ""));
		// Uses the same returnAuthPK-then-authPK choice as recharge. The SMS methods read "authPK"
		// alone.
		mapQPay.put("authPK", FormatUtils.getBundleString(bundle, "returnAuthPK", FormatUtils.getBundleString(bundle, "authPK", "")));
		mapQPay.put("smsBankValideCode", FormatUtils.getBundleString(bundle, "smsBankValideCode", ""));
		mapQPay.put("smsSessionId", FormatUtils.getBundleString(bundle, "smsSessionId", ""));
		mapReq.put("payQPayInfo", mapQPay);

		Map<String, Object> bundlePaySDKInfoMap = new HashMap<String, Object>();
		bundlePaySDKInfoMap.put("useSDKSendSms", bundle.getBoolean("useSDKSendSms", false));
		bundlePaySDKInfoMap.put("smsSDKValideCode", FormatUtils.getBundleString(bundle, "smsSDKValideCode", ""));
		mapReq.put("paySDKInfo", bundlePaySDKInfoMap);

		Map<String, Object> mapSecurity = new HashMap<String, Object>();
		String pwd = FormatUtils.getBundleString(bundle, "payPwd", "");
		// payPwd is always present in security, even when encrypted from the "" fallback, unlike
		// the three entries below.
		mapSecurity.put("payPwd", PasswordUtils.encrypt(pwd));
		String fingerprintUuid = FormatUtils.getBundleString(bundle, "uuidStr", "");
		// uuidStr, signature and signTime are each added only when TextUtils.isEmpty is false,
		// meaning neither null nor "". An unset value drops the key from the JSON instead of
		// sending an empty string.
		if (!TextUtils.isEmpty(fingerprintUuid)) {
			mapSecurity.put("uuidStr", fingerprintUuid);
		}
		String signature = FormatUtils.getBundleString(bundle, "signature", "");
		if (!TextUtils.isEmpty(signature)) {
			mapSecurity.put("signature", signature);
		}

		String signTime = FormatUtils.getBundleString(bundle, "signTime", "");
		// Each optional entry is checked on its own, so any subset can appear. For example, with
		// uuidStr set and signature and signTime empty, security holds just payPwd and uuidStr.
		if (!TextUtils.isEmpty(signTime)) {
			mapSecurity.put("signTime", signTime);
		}

		mapReq.put("security", mapSecurity);

		String paramStr = new Gson().toJson(mapReq);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("payment/pay.do");

		SdkRequest request = new SdkRequest(url.toString(), params, payResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

	/**
	 * Sends a flat object with no nested blocks. authPK, useEppBalance and fundAmount sit at the
	 * top level beside the order ids, whereas the other SMS methods nest them under payEppInfo and
	 * payQPayInfo.
	 */
	public final void sendAccountPaymentSms(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));
		map.put("tradeOrderId", FormatUtils.getBundleString(bundle, "tradeOrderId", ""));
		map.put("authPK", FormatUtils.getBundleString(bundle, "authPK", ""));
		map.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
		map.put("fundAmount", FormatUtils.getBundleString(bundle, "fundAmount", ""));

		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("cashierSms/sendAccountPaymentSms.do");

		// The reply goes to accountSmsResponseListener, which pairs with accountPaymentSmsListener
		// through setAccountPaymentSmsListener.
		SdkRequest request = new SdkRequest(url.toString(), params, accountSmsResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

	/**
	 * Posts payment/validateOne.do with the order ids, payEppInfo and the separately encrypted pay
	 * password. There is no payQPayInfo block.
	 */
	public final void validatePayment(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));
		map.put("tradeOrderId", FormatUtils.getBundleString(bundle, "tradeOrderId", ""));

		Map<String, Object> bundleEppInfoMap = new HashMap<String, Object>();
		bundleEppInfoMap.put("fundAmount", FormatUtils.getBundleString(bundle, "fundAmount", ""));
		bundleEppInfoMap.put("smsEppValideCode", FormatUtils.getBundleString(bundle, "smsEppValideCode", ""));
		bundleEppInfoMap.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
		map.put("payEppInfo", bundleEppInfoMap);

		Map<String, Object> bundlePayPwdMap = new HashMap<String, Object>();
		String pwd = FormatUtils.getBundleString(bundle, "payPwd", "");
		// Same double encryption of payPwd as in recharge: PasswordUtils first, then CipherUtils
		// over the whole JSON.
		bundlePayPwdMap.put("payPwd", PasswordUtils.encrypt(pwd));
		map.put("security", bundlePayPwdMap);

		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("payment/validateOne.do");

		SdkRequest request = new SdkRequest(url.toString(), params, validateResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

	/**
	 * Same endpoint and listener as validatePayment, plus a payQPayInfo block with bank resource
	 * id, authPK, SMS code and session id. authPK is read only from "authPK", without the
	 * returnAuthPK lookup used by pay and recharge.
	 */
	public final void validateBankPayment(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));
		map.put("tradeOrderId", FormatUtils.getBundleString(bundle, "tradeOrderId", ""));

		Map<String, Object> bundleEppInfoMap = new HashMap<String, Object>();
		bundleEppInfoMap.put("fundAmount", FormatUtils.getBundleString(bundle, "fundAmount", ""));
		bundleEppInfoMap.put("smsEppValideCode", FormatUtils.getBundleString(bundle, "smsEppValideCode", ""));
		bundleEppInfoMap.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
		map.put("payEppInfo", bundleEppInfoMap);

		Map<String, Object> payQPayInfoMap = new HashMap<String, Object>();
		payQPayInfoMap.put("bankRescId", FormatUtils.getBundleString(bundle, "bankRescId", ""));
		payQPayInfoMap.put("authPK", FormatUtils.getBundleString(bundle, "authPK", ""));
		payQPayInfoMap.put("smsBankValideCode", FormatUtils.getBundleString(bundle, "smsBankValideCode", ""));
		payQPayInfoMap.put("smsSessionId", FormatUtils.getBundleString(bundle, "smsSessionId", ""));
		map.put("payQPayInfo", payQPayInfoMap);

		Map<String, Object> bundlePayPwdMap = new HashMap<String, Object>();
		String pwd = FormatUtils.getBundleString(bundle, "payPwd", "");
		bundlePayPwdMap.put("payPwd", PasswordUtils.encrypt(pwd));
		map.put("security", bundlePayPwdMap);

		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("payment/validateOne.do");

		// Because validateResponseListener is shared, replies from validatePayment and
		// validateBankPayment cannot be told apart by which listener receives them.
		SdkRequest request = new SdkRequest(url.toString(), params, validateResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

	/**
	 * Posts to the same payment/pay.do endpoint as pay, but omits payQPayInfo and the optional
	 * uuidStr, signature and signTime. Its reply goes to paySdkResponseListener.
	 */
	public final void paySdkSms(Bundle bundle) {
		Map<String, Object> mapReq = new HashMap<String, Object>();
		mapReq.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));
		mapReq.put("tradeOrderId", FormatUtils.getBundleString(bundle, "tradeOrderId", ""));

		Map<String, Object> mapEppInfo = new HashMap<String, Object>();
		mapEppInfo.put("fundAmount", FormatUtils.getBundleString(bundle, "fundAmount", ""));
		mapEppInfo.put("smsEppValideCode", FormatUtils.getBundleString(bundle, "smsEppValideCode", ""));
		mapEppInfo.put("useEppBalance", bundle.getBoolean("useEppBalance", false));
		mapReq.put("payEppInfo", mapEppInfo);

		Map<String, Object> bundlePaySDKInfoMap = new HashMap<String, Object>();
		bundlePaySDKInfoMap.put("useSDKSendSms", bundle.getBoolean("useSDKSendSms", false));
		bundlePaySDKInfoMap.put("smsSDKValideCode", FormatUtils.getBundleString(bundle, "smsSDKValideCode", ""));
		mapReq.put("paySDKInfo", bundlePaySDKInfoMap);

		Map<String, Object> mapSecurity = new HashMap<String, Object>();
		String pwd = FormatUtils.getBundleString(bundle, "payPwd", "");
		// Only payPwd is put into security here. There is no conditional addition of fingerprint
		// or signature entries as in pay.
		mapSecurity.put("payPwd", PasswordUtils.encrypt(pwd));

		mapReq.put("security", mapSecurity);

		String paramStr = new Gson().toJson(mapReq);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("payment/pay.do");

		SdkRequest request = new SdkRequest(url.toString(), params, paySdkResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

	/**
	 * Sends only payOrderId to common/cancelContract.do. The reply is handled by
	 * cancelResponseListener, and no ResultListener setter exists for this call.
	 */
	public final void cancelContract(Bundle bundle) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("payOrderId", FormatUtils.getBundleString(bundle, "payOrderId", ""));

		String paramStr = new Gson().toJson(map);
		// / 加密处理
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		paramStr = CipherUtils.encrypt(paramStr);
		params.add(new BasicNameValuePair("data", paramStr));
		StringBuffer url = new StringBuffer(EnvironmentUrls.getInstance().serviceUrl).append("common/cancelContract.do");

		SdkRequest request = new SdkRequest(url.toString(), params, cancelResponseListener, this);
		RequestController.getInstance().send(request, this);
	}

}
