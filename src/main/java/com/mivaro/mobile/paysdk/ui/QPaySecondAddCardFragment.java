/*
 * Takes a different card number, strips the display spaces and sends it with the rest of the
 * arguments bundle to PaymentApi.checkCardSign, whose reply goes to
 * QPaySecondAddCardResultCallback. The next button follows onCardNumberChanged, evaluated once
 * when the view is built and then through QPaySecondAddCardTextWatcher.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.StringRes;
import com.mivaro.mobile.paysdk.session.request.RequestController;
import com.mivaro.mobile.paysdk.ui.pay.PaymentApi;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.util.widget.EditTextClearUtil;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

/**
 * 使用其他银行卡: 输入卡号(每4位一组), 校验卡签约信息后进入储蓄卡或信用卡页
 */
public class QPaySecondAddCardFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "QPaySecondAddCardFragment";

    Bundle dataBundle;
    BaseActivity hostActivity;

    private EditText cardNumEdit;
    private Button nextButton;

    private PaymentApi paymentApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When opened from the debit or credit page this is a copy of that page's bundle, so the
        // cardNum written below stays in this flow.
        dataBundle = getArguments();
        paymentApi = new PaymentApi();
        paymentApi.setCardCheckListener(new QPaySecondAddCardResultCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_qpay_second_add_card, container, false);
        initTitleBar(v);
        hostActivity = (BaseActivity) getActivity();
        setTitle(ResourceUtils.getString(StringRes.qpay_add_card_title));
        refreshTitleBar();

        cardNumEdit = (EditText) v.findViewById(IdRes.qpay_card_number);
        nextButton = (Button) v.findViewById(IdRes.qpay_next);
        // 卡号每4位插入空格, 带清除按钮
        EditTextClearUtil.bindClearButtonWithFocus(cardNumEdit, v.findViewById(IdRes.qpay_card_clear));
        cardNumEdit.addTextChangedListener(new QPaySecondAddCardTextWatcher(this));
        nextButton.setOnClickListener(this);
        // Sets the initial button state, since the watcher reacts only to later edits.
        onCardNumberChanged(this);
        return v;
    }

    /** 去掉分组空格后的卡号 */
    final String getCardNum() {
        // Removes every space, not only the grouping ones.
        return cardNumEdit.getText().toString().replaceAll(" ", "");
    }

    /** 卡号至少12位才能下一步 */
    static void onCardNumberChanged(QPaySecondAddCardFragment fragment) {
        // Digits are counted after space removal: "1234 5678 9012" has 12 and enables the button,
        // 11 digits disable it.
        fragment.nextButton.setEnabled(fragment.getCardNum().length() >= 12);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.qpay_next) {
            // Overwrites any cardNum already in the bundle.
            dataBundle.putString("cardNum", getCardNum());
            LoadingDialog.getInstance().show(getActivity());
            paymentApi.checkCardSign(dataBundle);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels requests made through this fragment's paymentApi before teardown.
        RequestController.getInstance().cancel(paymentApi);
        super.onDestroy();
    }
}
