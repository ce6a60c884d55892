/*
 * Static helpers for device checks and system actions: active network, external storage state,
 * package presence, starting an APK install and running a command.
 */
package com.mivaro.mobile.businesshall.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public final class NetworkUtil {

	/**
	 * 是否有可用网络
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no active network, which this treats as
		// unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 外部存储是否可用
	 */
	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
	}

	/**
	 * 安装APK，可在Service中调用
	 */
	public static void installApk(Context context, File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed when starting an activity from a non-activity context, such as a
		// Service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * 执行系统命令，等待其结束
	 */
	public static void execCommand(String[] command) {
		try {
			Process process = Runtime.getRuntime().exec(command);
			// Blocks the calling thread until the process ends; failures are only printed, and the
			// exit code is not checked.
			process.waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 应用是否已安装，包名为空时返回false
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			// Flag 0 asks for basic package info only; the lookup is used just to see whether the
			// package exists.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
