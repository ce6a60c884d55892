/*
 * Shows a tabbed list of banks with a letter index while a presenter fetches the bank cards for an
 * order. onCreateView inflates the layout, looks up the views, creates the presenter and wires the
 * click listeners. onActivityCreated runs later and relies on that presenter: it shows a loading
 * dialog and starts the query with the order id and type from the arguments. Tab clicks restyle
 * the two tabs and pass one pair of name and icon arrays to showBanks, which builds a new list
 * adapter. Two static helpers search the fragment's code and name arrays by linear scan.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.ArrayRes;
import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.ColorRes;
import com.mivaro.mobile.paysdk.IdRes;
import com.mivaro.mobile.paysdk.LayoutRes;
import com.mivaro.mobile.paysdk.PaySdk;
import com.mivaro.mobile.paysdk.PaySdkResIds;
import com.mivaro.mobile.paysdk.ui.pay.BankCardPresenter;
import com.mivaro.mobile.paysdk.util.FormatUtils;
import com.mivaro.mobile.paysdk.util.ResourceUtils;
import com.mivaro.mobile.paysdk.view.LettersListView;
import com.mivaro.mobile.paysdk.view.LoadingDialog;

public class BankListFragment extends BaseFragment implements View.OnClickListener {
	TextView secondTab;
	LinearLayout contentLayout;
	String[] firstTabNames;
	String[] secondTabNames;
	String[] firstTabIconUrls;
	String[] secondTabIconUrls;
	/**
	 * Both arrays are read from resources when the fragment is constructed, so PaySdk must already
	 * hold a context by then; showBanks later replaces bankCodes.
	 */
	String[] bankNames = PaySdk.getContext().getResources().getStringArray(ArrayRes.bank_names), bankCodes = PaySdk.getContext().getResources().getStringArray(ArrayRes.bank_codes);
	ListView bankListView;
	TextView titleView;
	LettersListView lettersListView;
	Handler uiHandler = new UiHandler(this);
	private BankCardPresenter presenter;
	TextView submitButton;
	private TextView firstTab;
	String[] creditBankNames;
	String[] creditIconUrls;
	String[] depositBankNames;
	String[] depositIconUrls;
	LinearLayout tabLayout;
	TextView creditTab;
	TextView depositTab;

	LoadingDialog loadingDialog;
	BaseActivity hostActivity;

	/**
	 * Passed to the host activity's title button in onCreateView.
	 */
	View.OnClickListener tabClickListener = new TitleButtonClickListener(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		loadingDialog = new LoadingDialog(getActivity(), IdRes.dialog_loading);
		loadingDialog.showLoading();
		presenterCallback = new BankListCallback(this);
		presenter.setBankCardCallback(presenterCallback);
		Bundle data = getArguments();
		// Missing arguments fall back to an empty order id and type, and the query still runs.
		presenter.queryBankCards(FormatUtils.getBundleString(data, "payOrderId", ""),
				FormatUtils.getBundleString(data, "orderType", ""));
		// The content and the submit button stay hidden while the query runs; BankListCallback
		// shows the content again.
		submitButton.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The selected tab is disabled and the other enabled, so only the unselected tab reacts to
		// taps; the text colours mark which tab is checked.
		if (id == IdRes.tab_first) {
			firstTab.setEnabled(false);
			secondTab.setEnabled(true);
			firstTab.setTextColor(ResourceUtils.getColor(ColorRes.tab_checked));
			secondTab.setTextColor(ResourceUtils.getColor(ColorRes.tab_unchecked));
			showBanks(firstTabNames, firstTabIconUrls);
		} else if (id == IdRes.tab_second) {
			firstTab.setEnabled(true);
			secondTab.setEnabled(false);
			secondTab.setTextColor(ResourceUtils.getColor(ColorRes.tab_checked));
			firstTab.setTextColor(ResourceUtils.getColor(ColorRes.tab_unchecked));
			showBanks(secondTabNames, secondTabIconUrls);
		} else if (id == IdRes.btn_submit) {
			// Disabling the button blocks repeated taps; this method does nothing else on submit.
			submitButton.setEnabled(false);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutRes.fragment_bank_list, container, false);
		initTitleBar(v);
		hostActivity = (BaseActivity) getActivity();
		submitButton = (TextView) v.findViewById(IdRes.btn_submit);
		contentLayout = (LinearLayout) v.findViewById(IdRes.layout_content);
		firstTab = (TextView) v.findViewById(IdRes.tab_first);
		secondTab = (TextView) v.findViewById(IdRes.tab_second);
		tabLayout = (LinearLayout) v.findViewById(IdRes.tab_layout);
		// The credit tab is the same view as the first tab, not a separate lookup.
		creditTab = firstTab;
		depositTab = (TextView) v.findViewById(IdRes.tv_deposit);
		titleView = (TextView) v.findViewById(IdRes.tv_title);
		bankListView = (ListView) v.findViewById(IdRes.lv_banks);
		lettersListView = (LettersListView) v.findViewById(IdRes.lv_letters);
		// Created here because onActivityCreated, which runs after this method, needs it for the
		// callback and the query.
		presenter = new BankCardPresenter();
		setTitle(ResourceUtils.getString(PaySdkResIds.STR_BANK_LIST_TITLE));
		refreshTitleBar();
		hostActivity.setTitleButton(PaySdkResIds.STR_TITLE_BUTTON, tabClickListener);

		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		lettersListView.setOnLetterSelectedListener(new LetterIndexListener(this));
		return v;
	}

	final void showBanks(String[] bankNames, String[] iconUrls) {
		// the shown names become the list searched by getBankIndex
		this.bankCodes = bankNames;
		BankListAdapter adapter = new BankListAdapter(this, bankNames, iconUrls);
		bankListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private BankListCallback presenterCallback;

	/**
	 * Returns the first position in bankCodes equal to code, or -1 when none matches. After
	 * showBanks that array holds the shown names, so code "B" against {"A","B"} gives 1. code must
	 * not be null, since equals is called on it.
	 */
	static int getBankIndex(BankListFragment fragment, String code) {
		for (int i = 0; i < fragment.bankCodes.length; i++) {
			if (code.equals(fragment.bankCodes[i]))
				return i;
		}
		return -1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the references to the list views and the name array; hasBankName reads bankNames,
		// so it depends on running before this point.
		lettersListView = null;
		bankNames = null;
		bankListView = null;
	}

	/**
	 * True when bankName equals any entry of the resource bank names; unlike getBankIndex, its
	 * result does not change after showBanks.
	 */
	static boolean hasBankName(BankListFragment fragment, String bankName) {
		for (int i = 0; i < fragment.bankNames.length; i++) {
			if (bankName.equals(fragment.bankNames[i])) {
				return true;
			}
		}
		return false;
	}
}
