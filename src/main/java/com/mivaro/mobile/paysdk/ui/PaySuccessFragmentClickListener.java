/*
 * Handles the success screen's button in one of two ways, chosen by the fragment's activated flag.
 * An activated account ends the flow by broadcasting the exit action and reporting SUCCESS through
 * the shared UserSession. An unactivated account is sent to EppActivateActivity with a copy of the
 * fragment's data plus the tag of the first activation step.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.session.LoginStatus;
import com.mivaro.mobile.paysdk.session.UserSession;

/**
 * 点击事件监听
 */

final class PaySuccessFragmentClickListener implements View.OnClickListener {

    final PaySuccessFragment fragment;

    PaySuccessFragmentClickListener(PaySuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.activated) {
            Intent intent = new Intent("com.mivaro.mobile.paysdk.intent.action.EXIT");
            fragment.context.sendBroadcast(intent);

            UserSession.getInstance().setResult(LoginStatus.SUCCESS);
            UserSession.getInstance().dispatch();

        } else {
            Bundle bundle = new Bundle();
            // Copying into a new Bundle keeps the toWhichFragment entry out of the fragment's own
            // dataBundle.
            bundle.putAll(fragment.dataBundle);
            // 邮箱账号先绑定手机,否则直接设置密码
            if (fragment.account.contains("@")) {
                bundle.putString("toWhichFragment", EppBindPhoneFragment.TAG);
            } else {
                bundle.putString("toWhichFragment", EppSetPasswordFragment.TAG);
            }
            //激活
            Intent trafficIntent = new Intent(fragment.getActivity(), EppActivateActivity.class);
            trafficIntent.putExtras(bundle);
            fragment.startActivity(trafficIntent);
        }
    }
}
