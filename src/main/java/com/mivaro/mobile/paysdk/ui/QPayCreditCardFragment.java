/*
 * Extends the debit-card signing page with an expiry date and a three-digit CVV2, reusing its
 * shared form, validation and submit path. The parent builds the common fields in inflateCardForm,
 * this class adds its two fields, and isInputComplete builds on the parent's rule, so the next
 * button needs all five inputs. On next, the expiry and CVV2 are written into the shared
 * dataBundle first, then the parent's onClick adds the holder fields and sends the payment SMS.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;

import java.util.Calendar;

/**
 * 快捷支付信用卡签约页: 储蓄卡信息之外还需有效期(MM/yy)和卡背面CVV2
 */
public class QPayCreditCardFragment extends QPayDebitCardFragment {

    public static final String TAG = "QPayCreditCardFragment";

    /** 有效期, 由日期控件填入 */
    TextView expiryDateText;
    private EditText cvv2Edit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which created paymentApi and set the debit callback, so this
        // replaces that listener with the credit-card one; reversing the order would hit a null
        // paymentApi.
        paymentApi.setPaymentSmsListener(new QPayCreditCardResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        QPayCreditCardTextWatcher watcher = new QPayCreditCardTextWatcher(this);
        View v = inflateCardForm(inflater, container, LayoutRes.fragment_qpay_credit_card, IdRes.qpay_phone,
                watcher);
        expiryDateText = (TextView) v.findViewById(IdRes.qpay_expiry);
        cvv2Edit = (EditText) v.findViewById(IdRes.qpay_cvv2);
        // The expiry field gets the watcher too, so filling it from the date picker re-evaluates
        // the next button.
        expiryDateText.addTextChangedListener(watcher);
        cvv2Edit.addTextChangedListener(watcher);
        expiryDateText.setOnClickListener(this);
        // Must run after expiryDateText and cvv2Edit are assigned, because the overridden
        // isInputComplete reads them.
        updateNextButton();
        return v;
    }

    /** 储蓄卡各项之外, 有效期非空且CVV2为3位时可以下一步 */
    @Override
    boolean isInputComplete() {
        return super.isInputComplete()
                && !TextUtils.isEmpty(expiryDateText.getText())
                && cvv2Edit.getText().toString().trim().length() == 3;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.qpay_expiry) {
            // 只选年月
            Calendar calendar = Calendar.getInstance();
            // Seeds the dialog with today's year, zero-based month and day; the chosen value comes
            // back through QPayCreditCardDateSetListener.
            new YearMonthDatePickerDialog(getActivity(), new QPayCreditCardDateSetListener(this),
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
            return;
        }
        if (id == IdRes.qpay_next) {
            dataBundle.putString("overdue", expiryDateText.getText().toString());
            dataBundle.putString("cvv2", cvv2Edit.getText().toString().trim());
        }
        // 持卡人、证件号、手机号与其余点击同储蓄卡页
        super.onClick(v);
    }
}
