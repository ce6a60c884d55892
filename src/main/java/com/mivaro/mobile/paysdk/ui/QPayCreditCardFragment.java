package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.widget.EditTextClearUtil;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

import java.util.Calendar;

/**
 * 快捷支付信用卡签约页: 储蓄卡信息之外还需有效期(MM/yy)和卡背面CVV2
 */
public class QPayCreditCardFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "QPayCreditCardFragment";

    Bundle dataBundle;
    SmsInfo smsInfo;
    BaseActivity hostActivity;

    private EditText nameEdit;
    private EditText idNumberEdit;
    private EditText phoneEdit;
    /** 有效期, 由日期控件填入 */
    TextView expiryDateText;
    private EditText cvv2Edit;
    private Button nextButton;

    private PaymentApi paymentApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBundle = getArguments();
        paymentApi = new PaymentApi();
        paymentApi.setPaymentSmsListener(new QPayCreditCardResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_qpay_credit_card, container, false);
        initTitleBar(v);
        hostActivity = (BaseActivity) getActivity();
        setTitle(ResourceUtils.getString(StringRes.qpay_card_title));
        refreshTitleBar();

        TextView cardInfoText = (TextView) v.findViewById(IdRes.qpay_card_info);
        nameEdit = (EditText) v.findViewById(IdRes.qpay_holder_name);
        idNumberEdit = (EditText) v.findViewById(IdRes.qpay_id_number);
        phoneEdit = (EditText) v.findViewById(IdRes.qpay_phone);
        expiryDateText = (TextView) v.findViewById(IdRes.qpay_expiry);
        cvv2Edit = (EditText) v.findViewById(IdRes.qpay_cvv2);
        nextButton = (Button) v.findViewById(IdRes.qpay_next);

        cardInfoText.setText(getString(StringRes.qpay_card_info,
                FormatUtils.getBundleString(dataBundle, "bankName", ""),
                FormatUtils.getBundleString(dataBundle, "cardTypeCn", ""),
                FormatUtils.getLastFourDigits(dataBundle.getString("cardNum"))));

        QPayDebitCardFragment.fillHolderInfo(dataBundle, nameEdit, idNumberEdit);

        QPayCreditCardTextWatcher watcher = new QPayCreditCardTextWatcher(this);
        nameEdit.addTextChangedListener(watcher);
        idNumberEdit.addTextChangedListener(watcher);
        phoneEdit.addTextChangedListener(watcher);
        expiryDateText.addTextChangedListener(watcher);
        cvv2Edit.addTextChangedListener(watcher);
        EditTextClearUtil.bindClearButton(phoneEdit, v.findViewById(IdRes.qpay_phone_clear));

        expiryDateText.setOnClickListener(this);
        v.findViewById(IdRes.qpay_protocol).setOnClickListener(this);
        v.findViewById(IdRes.qpay_other_card).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        updateNextButton();
        return v;
    }

    /** 各项非空、手机号11位、CVV2为3位时可以下一步 */
    final void updateNextButton() {
        nextButton.setEnabled(!TextUtils.isEmpty(nameEdit.getText().toString().trim())
                && !TextUtils.isEmpty(idNumberEdit.getText().toString().trim())
                && phoneEdit.getText().toString().replaceAll(" ", "").length() == 11
                && !TextUtils.isEmpty(expiryDateText.getText())
                && cvv2Edit.getText().toString().trim().length() == 3);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.qpay_expiry) {
            // 只选年月
            Calendar calendar = Calendar.getInstance();
            new YearMonthDatePickerDialog(getActivity(), new QPayCreditCardDateSetListener(this),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        } else if (id == IdRes.qpay_next) {
            dataBundle.putString("cardHolderName", nameEdit.getText().toString().trim());
            dataBundle.putString("certificateNum", idNumberEdit.getText().toString().trim());
            dataBundle.putString("retainPhoneNo", phoneEdit.getText().toString().replaceAll(" ", ""));
            dataBundle.putString("overdue", expiryDateText.getText().toString());
            dataBundle.putString("cvv2", cvv2Edit.getText().toString().trim());
            LoadingDialog.getInstance().show(getActivity());
            paymentApi.sendPaymentSms(dataBundle);
        } else if (id == IdRes.qpay_protocol) {
            QPayProtocolFragment protocolFragment = new QPayProtocolFragment();
            protocolFragment.setArguments(dataBundle);
            hostActivity.addFragment(protocolFragment, QPayProtocolFragment.TAG, true);
        } else if (id == IdRes.qpay_other_card) {
            QPaySecondAddCardFragment secondAddCardFragment = new QPaySecondAddCardFragment();
            secondAddCardFragment.setArguments(new Bundle(dataBundle));
            hostActivity.addFragment(secondAddCardFragment, QPaySecondAddCardFragment.TAG, true);
        }
    }

    @Override
    public void onDestroy() {
        RequestController.getInstance().cancel(paymentApi);
        super.onDestroy();
    }
}
