/*
 * Chooses the first page of new-card signing from the "fragment" string in the launch extras and
 * hands those extras to it as arguments; any unrecognised or missing value opens the debit-card
 * page.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.util.FormatUtils;

/**
 * 快捷支付新卡签约容器Activity: 按启动数据中的 "fragment" 打开卡号/储蓄卡/信用卡页
 */
public class QPayFirstActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        String tag = FormatUtils.getBundleString(extras, "fragment", "");

        Fragment fragment;
        if (QPayCreditCardFragment.TAG.equals(tag)) {
            // 信用卡
            fragment = new QPayCreditCardFragment();
        } else if (BankListFragment.class.getSimpleName().equals(tag)) {
            // 支持的银行
            fragment = new BankListFragment();
        } else if (QPaySecondAddCardFragment.TAG.equals(tag)) {
            // 输入其他卡号
            fragment = new QPaySecondAddCardFragment();
        } else {
            // 储蓄卡
            tag = QPayDebitCardFragment.TAG;
            // The tag was just reset, so the page is registered under the debit TAG even when the
            // input was empty or unknown.
            fragment = new QPayDebitCardFragment();
        }
        fragment.setArguments(extras);
        addFragment(fragment, tag);
    }
}
