/*
 * Quick-pay SMS verification page. The payment Bundle from the previous step is kept as dataBundle
 * and reused for both the resend and the payment. The typed code is added under
 * "smsBankValideCode" just before paying. PaymentApi and its listeners are made in onCreate, so
 * they survive view recreation. The countdown and SMS monitor start in onCreateView, because the
 * code was already sent, and stop in onDestroyView.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.SmsCountDownTimer;
import com.mivaro.mobile.paysdk.util.sms.SmsCallback;
import com.mivaro.mobile.paysdk.util.sms.SmsMonitor;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 快捷支付银行短信验证页: 输入银行短信验证码后支付
 */
public class QPayBankSMSFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "QPayBankSMSFragment";

    /** 上一步传入的支付数据, 短信发送结果会写回其中 */
    Bundle dataBundle;
    SmsInfo smsInfo;

    EditText smsCodeEdit;
    Button confirmButton;
    private Button sendSmsButton;
    private TextView phoneHintText;

    SmsCountDownTimer countDownTimer;
    SmsMonitor smsMonitor = new SmsMonitor();
    /**
     * One callback per fragment, registered again on every onCreateView.
     */
    SmsCallback smsCallback = new QPayBankSMSCallback(this);

    private PaymentApi paymentApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same Bundle object as the arguments, so values written into it later stay in the
        // arguments.
        dataBundle = getArguments();
        paymentApi = new PaymentApi();
        paymentApi.setPaymentSmsListener(new QPayBankSMSSendResultCallback(this));
        paymentApi.setPayListener(new QPayBankSMSResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_qpay_bank_sms, container, false);
        initTitleBar(v);
        setTitle(ResourceUtils.getString(StringRes.qpay_sms_title));
        refreshTitleBar();

        phoneHintText = (TextView) v.findViewById(IdRes.qpay_phone_hint);
        smsCodeEdit = (EditText) v.findViewById(IdRes.qpay_sms_code);
        sendSmsButton = (Button) v.findViewById(IdRes.qpay_send_sms);
        confirmButton = (Button) v.findViewById(IdRes.qpay_confirm);

        String maskPhone = dataBundle.getString("maskPhone");
        // The hint is set only when a masked phone was passed; otherwise the layout text stays.
        if (!TextUtils.isEmpty(maskPhone)) {
            phoneHintText.setText(getString(StringRes.qpay_sms_phone_hint, maskPhone));
        }

        smsCodeEdit.addTextChangedListener(new QPayBankSMSTextWatcher(this));
        // Starts disabled until the code field's watcher changes it.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        sendSmsButton.setOnClickListener(this);

        // 进入本页前短信已由上一步发出: 直接开始倒计时并监听短信
        countDownTimer = new SmsCountDownTimer(sendSmsButton);
        countDownTimer.start();
        smsMonitor.register(smsCallback);
        return v;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.qpay_send_sms) {
            // 重发短信
            LoadingDialog.getInstance().show(getActivity());
            // Resend passes dataBundle unchanged, so it repeats the earlier request data,
            // including any code written by a previous confirm.
            paymentApi.sendPaymentSms(dataBundle);
        } else if (id == IdRes.qpay_confirm) {
            // The code is written into the shared Bundle before paying, so it stays there for
            // later requests.
            dataBundle.putString("smsBankValideCode", smsCodeEdit.getText().toString().trim());
            LoadingDialog.getInstance().show(getActivity());
            paymentApi.pay(dataBundle);
        }
    }

    @Override
    public void onDestroyView() {
        // Stop the timer and the monitor here because both are created again with the next view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        smsMonitor.unregister();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelling here rather than in onDestroyView lets a payment in flight finish across view
        // teardown, but not once the fragment is gone.
        RequestController.getInstance().cancel(paymentApi);
        super.onDestroy();
    }
}
