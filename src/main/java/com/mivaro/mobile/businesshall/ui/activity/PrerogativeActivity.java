/*
 * Detail screen for one Prerogative passed in the launching intent under the key prerogative.
 * onCreate fills the image, introduction and usage text from it, starts PrerogativeCheckTask, and
 * shows the open-or-download button only when a package name is set. The button launches the
 * installed app or opens the download url in a viewer, and the copy button puts the key text on
 * the clipboard. The button image is chosen in onCreate and again in onResume, so it switches to
 * the open image after returning from an install.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.businesshall.BaseActivity;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.model.Prerogative;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.NetworkUtil;

/**
 * 优惠的详情页
 */

public class PrerogativeActivity extends BaseActivity implements
		View.OnClickListener, TopFragmentCallback {

	/** 优惠 */
	Prerogative	prerogative;

	/**
	 * Reads prerogative, so it relies on onCreate having assigned it before the title fragment
	 * binds.
	 */
	@Override
	public final void bindFragment(TopFragment topTitleFragment) {
		topTitleFragment.setTitle(prerogative.getName());
	}

	/**
	 * 图片
	 */
	private ImageView	prerogativeImage;
	/**
	 * 密码框
	 */
	RelativeLayout		keyLayout;
	/**
	 * 密码
	 */
	TextView					keyNumberText;

	/**
	 * 复制按钮
	 */
	private Button		copyButton;
	/**
	 * 优惠介绍
	 */
	private TextView	introduceText;
	/**
	 * 使用说明
	 */
	private TextView	usageText;
	/**
	 * 打开或下载apk
	 */
	private ImageView	openOrDownloadButton;

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_open_or_download:
			String packageName = prerogative.getPackageName();
			// An installed app is launched; otherwise the download url is opened. A null launch
			// intent does nothing, and any exception is only printed.
			boolean isAppInstalled = NetworkUtil.isAppInstalled(getApplicationContext(), packageName);
			if (isAppInstalled) {
				Context context = getApplicationContext();
				String packageNameTemp = prerogative.getPackageName();
				PackageManager packageManager = context.getPackageManager();
				try {
					Intent intent = packageManager.getLaunchIntentForPackage(packageNameTemp);
					if (intent != null) {
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				String url = prerogative.getDownloadUrl();
				Intent viewIntent = new Intent();
				viewIntent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				if (content_url.toString().contains("http://") || content_url.toString().contains("https://")) {
					content_url = Uri.parse(url);
				} else {
					content_url = Uri.parse("http://" + url);
				}
				viewIntent.setData(content_url);
				startActivity(viewIntent);
			}
			break;

		case R.id.btn_prerogative_copy:
			// 设置到剪切板上
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);// 获取系统剪贴板
			// Copies whatever keyNumberText shows at click time.
			clipboard.setText(keyNumberText.getText().toString());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prerogative);
		// The cast requires the extra to be a Prerogative; every later step in onCreate and
		// onResume reads this field.
		prerogative = (Prerogative) getIntent().getExtras().get("prerogative");
		prerogativeImage = (ImageView) findViewById(R.id.iv_prerogative);
		// The image is full width, with a height from DisplayUtils.scaleDimension(400, 1), and
		// these params are set before the image load is queued.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				DisplayUtils.scaleDimension(400, 1));
		prerogativeImage.setLayoutParams(lp);
		SMBHApplication.getInstance().getImageManager().getImageLoader()
				.loadImage(prerogative.getImageUrl(), prerogativeImage, 0);

		keyLayout = (RelativeLayout) findViewById(R.id.rl_key);
		keyNumberText = (TextView) findViewById(R.id.tv_key_number);
		// keyLayout and keyNumberText are assigned just before the task is started, while the
		// remaining views are looked up after it.
		new PrerogativeCheckTask(this).execute();

		copyButton = (Button) findViewById(R.id.btn_prerogative_copy);
		copyButton.setOnClickListener(this);

		introduceText = (TextView) findViewById(R.id.tv_preprogative_introduce_content);
		if (!TextUtils.isEmpty(prerogative.getIntroduce())) {
			introduceText.setText(prerogative.getIntroduce());
		}

		usageText = (TextView) findViewById(R.id.tv_preprogative_usage_content);
		if (!TextUtils.isEmpty(prerogative.getUsage())) {
			usageText.setText(prerogative.getUsage());
		}

		openOrDownloadButton = (ImageView) findViewById(R.id.iv_open_or_download);
		openOrDownloadButton.setOnClickListener(this);
		if (TextUtils.isEmpty(prerogative.getPackageName())) {
			openOrDownloadButton.setVisibility(View.GONE);
		} else {
			openOrDownloadButton.setVisibility(View.VISIBLE);
		}

		// Two specific package names get their own download images, and every other uninstalled
		// package gets the generic one; this choice is repeated in onResume.
		if (NetworkUtil.isAppInstalled(getApplicationContext(),
				prerogative.getPackageName())) {
			openOrDownloadButton.setImageResource(R.drawable.btn_open_apk);
		} else {
			if ("com.pplive.androidphone".equals(prerogative.getPackageName())) {

				openOrDownloadButton
						.setImageResource(R.drawable.btn_download_pptv);

			} else if ("com.mivaro.mobile.subook".equals(prerogative
					.getPackageName())) {

				openOrDownloadButton
						.setImageResource(R.drawable.btn_download_ebook);

			} else {
				openOrDownloadButton
						.setImageResource(R.drawable.btn_download_apk);
			}
		}
	}

	@Override
	protected void onResume() {
		// Re-checking here refreshes the image when the user comes back, for example after
		// installing the app from the download page.
		super.onResume();
		if (NetworkUtil.isAppInstalled(getApplicationContext(),
				prerogative.getPackageName())) {
			openOrDownloadButton.setImageResource(R.drawable.btn_open_apk);
		} else {
			if ("com.pplive.androidphone".equals(prerogative.getPackageName())) {

				openOrDownloadButton
						.setImageResource(R.drawable.btn_download_pptv);

			} else if ("com.mivaro.mobile.subook".equals(prerogative
					.getPackageName())) {

				openOrDownloadButton
						.setImageResource(R.drawable.btn_download_ebook);

			} else {
				openOrDownloadButton
						.setImageResource(R.drawable.btn_download_apk);
			}
		}

	}

}
