/*
 * Hosts the bank SMS check for an already signed card: it always opens QPayBankSMSFragment,
 * whatever the extras contain, and passes the launch extras on as its arguments.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.BaseActivity;

/**
 * 已签约快捷卡的银行短信校验页容器 (收银台 payType "4")
 */
public class SMSCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // 启动数据中的 "fragment" 只有 QPayBankSMSFragment.TAG 一种
        QPayBankSMSFragment fragment = new QPayBankSMSFragment();
        fragment.setArguments(extras);
        addFragment(fragment, QPayBankSMSFragment.TAG);
    }
}
