/*
 * Hosts the cashier screens. On creation it blocks screenshots, attaches the title-bar back
 * listener and, when the intent carries a "cashier" object, adds a consumption or recharge
 * fragment chosen by the order type. The back key opens a confirmation dialog whose right button
 * gets an exit listener.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.model.CashierInfo;
import com.mivaro.mobile.paysdk.model.bean.OrderInfo;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

/**
 * 收银台容器Activity
 *
 */
public class CashierActivity extends BaseActivity {
	/** 标题条监听器 */
	View.OnClickListener titleBarListener = new CashierBackClickListener(this);

	/** 显示统一的退出对话框 */
	final void showExitDialog() {
		/** 弹窗展示 */
		Bundle data = new Bundle();
		data.putString("content", ResourceUtils.getString(PaySdkResIds.STR_EXITBANDS));
		data.putString("leftTxt", ResourceUtils.getString(PaySdkResIds.STR_CANCLE));
		data.putString("rightTxt", ResourceUtils.getString(PaySdkResIds.STR_SURE));
		// The button texts also go through the CustomDialog setters. Both click listeners are
		// registered statically on CustomDialog, and this happens before showDialog so they are in
		// place when it appears.
		CustomDialog.setLeftButtonText(data, ResourceUtils.getString(PaySdkResIds.STR_CANCLE));
		CustomDialog.setRightButtonText(data, ResourceUtils.getString(PaySdkResIds.STR_SURE));
		CustomDialog.setLeftClickListener(new DialogClickListener(this));
		CustomDialog.setRightClickListener(new ExitClickListener(this));
		CustomDialog.showDialog(getSupportFragmentManager(), data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** 获取启动数据 */
		Bundle extras = getIntent().getExtras();

		// 标题条按需添加监听器
		setTitleBackListener(titleBarListener);

		// Android 4.0 禁止截屏的方法
		if (Build.VERSION.SDK_INT >= 14) {
			this.getWindow().addFlags(LayoutParams.FLAG_SECURE);
		}

		/** 打开收银台页面 */
		if (null != extras && extras.containsKey("cashier")) {
			// 1. 获取收银台数据对象
			CashierInfo cashier = (CashierInfo) extras.getSerializable("cashier");
			// 2. 按业务类型分发到具体的Fragment
			OrderInfo orderInfo = cashier.getOrderInfo();
			// Only "00" and "01" are handled; any other order type leaves the activity without a
			// fragment.
			if ("00".equals(orderInfo.getOrderType())) {
				// 消费Fragment
				CashierConsumptionFragment dialog = new CashierConsumptionFragment();
				dialog.setArguments(extras);
				addFragment(dialog, CashierConsumptionFragment.CONSUMPTION_TAG);
			} else if ("01".equals(orderInfo.getOrderType())) {
				// 充值Fragment
				CashierRechargeFragment dialog = new CashierRechargeFragment();
				dialog.setArguments(extras);
				addFragment(dialog, CashierRechargeFragment.RECHARGE_TAG);
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/**
		 * 点击返回键，弹出确认提示
		 */
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			showExitDialog();
			// super is skipped for the back key, so the default back handling in onKeyDown does
			// not run; the dialog decides whether to leave.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
