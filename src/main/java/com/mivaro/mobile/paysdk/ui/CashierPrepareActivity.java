/*
 * Starts the cashier by passing the intent extras to a login controller for authentication.
 * openCashier asks the same controller for an announcement for the order type. Pending requests
 * for that controller are cancelled when the activity is destroyed.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.model.bean.OrderInfo;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.TrustLoginController;

/**
 * 收银台启动页面
 *
 */
public class CashierPrepareActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_cashier_prepare);
		requestCallback = new CashierPrepareCallback(this);
		presenterListener = new CashierOpenCallback(this);

		// The request callback is set at construction and the announcement callback right after
		// it, both before authenticate runs, so either request's result has a receiver.
		paymentPresenter = new TrustLoginController(requestCallback);
		paymentPresenter.setAnnouncementCallback(presenterListener);

		/**
		 * 请求收银台所需信息
		 */
		Bundle data = getIntent().getExtras();
		paymentPresenter.authenticate(data);
	}

	private com.mivaro.mobile.paysdk.session.request.ResultListener<com.mivaro.mobile.paysdk.model.ApiResponse> requestCallback;
	private CashierOpenCallback presenterListener;
	com.mivaro.mobile.paysdk.ui.pay.TrustLoginController paymentPresenter;
	com.mivaro.mobile.paysdk.model.CashierInfo cashierInfoHolder;

	/**
	 * Needs cashierInfoHolder to hold the cashier data already; the order type is sent as the
	 * announcement request's argument.
	 */
	static void openCashier(final CashierPrepareActivity activity) {
		OrderInfo orderInfo = activity.cashierInfoHolder.getOrderInfo();

		String version = orderInfo.getOrderType();
		activity.paymentPresenter.getAnnouncement(version);
	}

	@Override
	protected void onDestroy() {
		// Cancels requests registered under the controller before the activity is torn down.
		if (null != paymentPresenter)
			RequestController.getInstance().cancel(paymentPresenter);
		super.onDestroy();
	}
}
