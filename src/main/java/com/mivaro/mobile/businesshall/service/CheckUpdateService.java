/*
 * Installs the newest app package when the caller passes a SoftwareVersion extra. It first looks
 * for an already-downloaded APK whose version code matches and installs that directly; otherwise
 * it starts a DownloadApkTask. The service and the task share package-private fields: the task
 * fills in notificationManager and notification, reads softwareVersion, writes progress, and calls
 * getApkFile so both sides use the same path. The service stops itself after a direct install,
 * when the input is missing, or once the task finishes.
 */
package com.mivaro.mobile.businesshall.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.mivaro.mobile.businesshall.SMBHApplication;
import com.mivaro.mobile.businesshall.model.SoftwareVersion;
import com.mivaro.mobile.businesshall.util.NetworkUtil;

import java.io.File;
import java.util.Locale;

/**
 * 检查更新服务
 */
public class CheckUpdateService extends Service {

    /**
     * 上下文
     */
    Context context = null;
    /**
     * 应用
     */
    private SMBHApplication app;
    /**
     * 下载任务
     */
    private DownloadApkTask downloadTask;
    /**
     * 通知管理
     */
    NotificationManager notificationManager = null;

    /**
     * 通知
     */
    Notification notification = null;
    /**
     * Last published download percent, written by DownloadApkTask so that it only publishes when
     * the value changes.
     */
    int progress;
    /**
     * Kept across start commands, so a restart that arrives with a null intent reuses the version
     * from the previous start.
     */
    SoftwareVersion softwareVersion;

    @Override
    public IBinder onBind(Intent intent) {
        return null;// service 不需要和外界通信
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        app = SMBHApplication.getInstance();

    }

    /**
     * 获取本地缓存的已下载APK
     */
    final File getApkFile() {
        // External storage is preferred; otherwise the file goes to the app's private cache dir,
        // which is why DownloadApkTask changes the file mode in that case.
        if (NetworkUtil.isExternalStorageAvailable()) {
            return new File(Environment.getExternalStorageDirectory(), "SuMobileBusinessHall.apk");
        } else {
            return new File(app.getCacheDir(), "SuMobileBusinessHall.apk");
        }
    }

    /**
     * 获取已下载的APK，版本号不一致时返回null
     */
    private File findDownloadedApk(Context mContext, String version) {
        File ret = null;
        try {
            String apkPath = getApkFile().getAbsolutePath();
            if (new File(apkPath).exists()) {
                // The value stays -1 for a path not ending in .apk and becomes 0 when the archive
                // can't be read or belongs to another package. Only a matching package whose
                // versionCode equals the parsed version, e.g. 12 == 12, returns the file.
                int localVersion = -1;
                if (new File(apkPath).exists()
                        && apkPath.toLowerCase(Locale.getDefault()).endsWith(".apk")) {
                    localVersion = 0;
                    PackageInfo pi = mContext.getPackageManager().getPackageArchiveInfo(apkPath,
                            PackageManager.GET_ACTIVITIES);// 得到安装包信息
                    if (pi != null) {
                        ApplicationInfo appInfo = pi.applicationInfo;
                        if (null != appInfo
                                && appInfo.packageName.equalsIgnoreCase(mContext.getPackageName())) {
                            localVersion = pi.versionCode;
                        }
                    }
                }
                // A non-numeric version makes parseInt throw, which the catch below turns into
                // null, so a fresh download follows.
                ret = localVersion == Integer.parseInt(version) ? // 比较本地APK 版本号和最新版本号
                        new File(apkPath) : null;
            } else {
                ret = null;
            }
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives while a download is running is ignored, so repeated update requests
        // don't launch parallel downloads into the same file.
        if (downloadTask == null || downloadTask.getStatus() != AsyncTask.Status.RUNNING) {
            if (intent != null) {
                softwareVersion = (SoftwareVersion) intent
                        .getSerializableExtra(SoftwareVersion.class.getSimpleName());
            }
            // Without a download URL there is nothing to fetch, so the service ends at once.
            if (softwareVersion == null || TextUtils.isEmpty(softwareVersion.getDownload_url())){
                stopSelf();
                return START_REDELIVER_INTENT;
            }
                File apk = findDownloadedApk(app, softwareVersion.getVersion_code());
                if (apk != null) {
                    NetworkUtil.installApk(context, apk);
                    stopSelf();
                } else {
                    downloadTask = new DownloadApkTask(this);
                    downloadTask.execute();
                }
        }
        return Service.START_REDELIVER_INTENT;
    }
}
