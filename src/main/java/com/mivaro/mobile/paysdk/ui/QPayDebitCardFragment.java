/*
 * Collects the cardholder name, ID number and bank-reserved phone for a card whose details arrive
 * in the fragment arguments, then asks PaymentApi to send the payment SMS. The arguments bundle is
 * kept as dataBundle and acts as shared request state: it supplies bank name, card type, card
 * number and prefilled holder data, and each step writes its inputs back into it before a request.
 * inflateCardForm and fillHolderInfo are shared with the credit-card and recharge pages, and
 * subclasses extend isInputComplete and onClick instead of replacing them. Requests made through
 * paymentApi are cancelled in onDestroy.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.mivaro.mobile.paysdk.PaySdkViewIds;
import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.bank.BankCard;
import com.mivaro.mobile.paysdk.bank.BankProperty;
import com.mivaro.mobile.paysdk.bank.SmsInfo;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.widget.EditTextClearUtil;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 快捷支付储蓄卡签约页: 持卡人、证件号、银行预留手机号
 */
public class QPayDebitCardFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "QPayDebitCardFragment";

    Bundle dataBundle;
    SmsInfo smsInfo;
    BaseActivity hostActivity;

    private EditText nameEdit;
    /** 证件号输入框, 软键盘下一步跳到手机号 */
    EditText inputEdit;
    private EditText phoneEdit;
    private Button nextButton;

    PaymentApi paymentApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the arguments bundle itself, so values put here on next also land in the bundle
        // the host passed in.
        dataBundle = getArguments();
        paymentApi = new PaymentApi();
        paymentApi.setPaymentSmsListener(new QPayDebitCardResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateCardForm(inflater, container, LayoutRes.fragment_qpay_debit_card,
                PaySdkViewIds.debit_card_next_field, new QPayDebitCardTextWatcher(this));
        // Only the debit page wires the keyboard action on the ID field; the credit page overrides
        // onCreateView and does not.
        inputEdit.setOnEditorActionListener(new QPayDebitCardEditorActionListener(this));
        updateNextButton();
        return v;
    }

    /**
     * 储蓄卡页与信用卡页共有的部分: 标题、卡信息、持卡人、证件号、手机号和各点击.
     */
    final View inflateCardForm(LayoutInflater inflater, ViewGroup container, int layoutId, int phoneId,
            TextWatcher watcher) {
        View v = inflater.inflate(layoutId, container, false);
        initTitleBar(v);
        // The cast requires a BaseActivity host; onClick uses it to push the protocol and
        // other-card pages.
        hostActivity = (BaseActivity) getActivity();
        setTitle(ResourceUtils.getString(StringRes.qpay_card_title));
        refreshTitleBar();

        TextView cardInfoText = (TextView) v.findViewById(IdRes.qpay_card_info);
        nameEdit = (EditText) v.findViewById(IdRes.qpay_holder_name);
        inputEdit = (EditText) v.findViewById(IdRes.qpay_id_number);
        phoneEdit = (EditText) v.findViewById(phoneId);
        nextButton = (Button) v.findViewById(IdRes.qpay_next);

        // Builds the card line from bankName and cardTypeCn, each defaulting to empty when absent,
        // plus the last four digits of cardNum.
        cardInfoText.setText(getString(StringRes.qpay_card_info,
                FormatUtils.getBundleString(dataBundle, "bankName", ""),
                FormatUtils.getBundleString(dataBundle, "cardTypeCn", ""),
                FormatUtils.getLastFourDigits(dataBundle.getString("cardNum"))));

        // Prefill runs before the watchers are attached below, so setting these texts does not
        // fire them; this matters for the credit page, whose completeness check reads fields
        // assigned only after this method returns.
        fillHolderInfo(dataBundle, nameEdit, inputEdit);

        nameEdit.addTextChangedListener(watcher);
        inputEdit.addTextChangedListener(watcher);
        phoneEdit.addTextChangedListener(watcher);
        // 手机号 3-4-4 分组并带清除按钮
        EditTextClearUtil.bindClearButton(phoneEdit, v.findViewById(IdRes.qpay_phone_clear));

        v.findViewById(IdRes.qpay_protocol).setOnClickListener(this);
        v.findViewById(IdRes.qpay_other_card).setOnClickListener(this);
        nextButton.setOnClickListener(this);
        return v;
    }

    /**
     * 卡校验结果中的持卡人姓名、证件号默认值填入输入框; 已实名用户(readOnly)不可修改.
     */
    static void fillHolderInfo(Bundle data, EditText nameEdit, EditText idNumberEdit) {
        // Missing signCardCheck data or a null property list leaves both fields empty, but the
        // enabled state below is still applied.
        BankCard bankCard = (BankCard) data.getSerializable("signCardCheck");
        if (bankCard != null && bankCard.getPropertyList() != null) {
            // Keys other than the two below are ignored; if a key appears more than once, the last
            // property's default value wins.
            for (BankProperty property : bankCard.getPropertyList()) {
                if ("cardHolderName".equals(property.getElementKey())) {
                    nameEdit.setText(property.getDefaultValue());
                } else if ("certificateNum".equals(property.getElementKey())) {
                    idNumberEdit.setText(property.getDefaultValue());
                }
            }
        }
        // An absent readOnly flag means both fields stay editable.
        boolean readOnly = data.getBoolean("readOnly", false);
        nameEdit.setEnabled(!readOnly);
        idNumberEdit.setEnabled(!readOnly);
    }

    final void updateNextButton() {
        // Goes through the possibly overridden isInputComplete, so a subclass's extra fields count
        // too.
        nextButton.setEnabled(isInputComplete());
    }

    /** 持卡人、证件号非空且手机号为11位时可以下一步 */
    boolean isInputComplete() {
        // The phone check strips spaces, so the 3-4-4 grouped "123 4567 8901" gives 11 digits;
        // name and ID only need non-whitespace content.
        return !TextUtils.isEmpty(nameEdit.getText().toString().trim())
                && !TextUtils.isEmpty(inputEdit.getText().toString().trim())
                && phoneEdit.getText().toString().replaceAll(" ", "").length() == 11;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.qpay_next) {
            dataBundle.putString("cardHolderName", nameEdit.getText().toString().trim());
            dataBundle.putString("certificateNum", inputEdit.getText().toString().trim());
            // The phone is stored without its grouping spaces; name and ID are trimmed.
            dataBundle.putString("retainPhoneNo", phoneEdit.getText().toString().replaceAll(" ", ""));
            LoadingDialog.getInstance().show(getActivity());
            // The reply goes to the listener set in onCreate, which is the credit-card callback on
            // the credit page.
            paymentApi.sendPaymentSms(dataBundle);
        } else if (id == IdRes.qpay_protocol) {
            QPayProtocolFragment protocolFragment = new QPayProtocolFragment();
            // The protocol page gets this same bundle instance, while the other-card page below
            // gets a copy, so the cardNum it writes does not overwrite this page's card.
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
        // Cancels requests made through this fragment's paymentApi before teardown.
        RequestController.getInstance().cancel(paymentApi);
        super.onDestroy();
    }
}
