/*
 * Downloads the APK named by the service's softwareVersion on a background thread, writes it to
 * the service's getApkFile path, checks its MD5 when one is given, and then installs it on the UI
 * thread. Progress goes to a single notification with id 0: onPreExecute posts it at 0%,
 * onProgressUpdate refreshes it, and onPostExecute cancels it. The constructor must run before
 * execute because it creates the notification objects on the service that these callbacks use.
 * Whatever the outcome, onPostExecute stops the service.
 */
package com.mivaro.mobile.businesshall.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.util.DisplayUtils;
import com.mivaro.mobile.businesshall.util.NetworkUtil;
import com.mivaro.mobile.businesshall.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载APK
 *
 */
public final class DownloadApkTask extends AsyncTask {


    private PendingIntent contentIntent = null;

    final CheckUpdateService service;

    public DownloadApkTask(CheckUpdateService service) {
        this.service = service;
        this.service.notificationManager = (NotificationManager) this.service.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.service.notification = new Notification();
        this.service.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        this.service.notification.icon = R.drawable.ic_launcher;
        contentIntent = PendingIntent.getActivity(this.service.context, 0, new Intent(), 0);
    }

    /**
     * 下载应用程序
     */
    private Boolean downloadApk() {
        HttpEntity httpEntity = null;
        long filelength = 0;// 文件总大小
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        try {
            String downLoadUrl = service.softwareVersion.getDownload_url(); // 获取下载地址
            // 非 http/https 地址不下载
            String lowerUrl = downLoadUrl.toLowerCase(Locale.getDefault());
            if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                return false;
            }

            HttpResponse response;
            HttpClient client = new DefaultHttpClient();
            response = client.execute(new HttpGet(downLoadUrl));
            // 非200应答（如404错误页）不是安装包
            if (response.getStatusLine().getStatusCode() != 200) {
                return false;
            }
            httpEntity = response.getEntity();
            InputStream is = httpEntity.getContent();
            filelength = httpEntity.getContentLength();

            File file = service.getApkFile();
            // Returns true without writing anything, so onPostExecute will then try to install
            // whatever file already sits at that path.
            if (is == null || file == null) {
                return true;
            }
            fos = new FileOutputStream(file);
            bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            float total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // For 512 of 1024 bytes this gives 50. At the full length the modulo would wrap
                // 100 to 0, so the check below forces 100.
                int percent = (int) (total / filelength * 100 % 100);
                if ((long) total == filelength) {
                    percent = 100;
                }
                // Publishing only on change limits notification updates to about one per percent
                // instead of one per 1 KB buffer.
                if (service.progress != percent) {
                    publishProgress(new Integer[]{percent});
                    service.progress = percent;
                }
            }
            // A mismatching file is deleted so that findDownloadedApk can't later offer it for
            // install.
            if (!TextUtils.isEmpty(service.softwareVersion.getMd5Value())) {
                if (service.softwareVersion.getMd5Value().equalsIgnoreCase(DisplayUtils.computeFileMd5(file.getAbsolutePath()))) {
                    ToastUtil.showToast(R.string.text_download_apk_success);
                } else {
                    file.delete();
                    ToastUtil.showToast(R.string.text_download_apk_failed);
                    return false;
                }
            }
        } catch (IOException e) {
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            // Flushing and closing here covers every path, including the early returns inside the
            // try.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return downloadApk();
    }

    @Override
    protected final void onPostExecute(Object object) {
        Boolean result = (Boolean) object;
        super.onPostExecute(result);
        if (result) {
            // The cache-dir copy is private to the app; mode 604 adds read access for other users
            // so another process, such as the package installer, can read the file.
            if (!NetworkUtil.isExternalStorageAvailable()) {
                String command[] = {"chmod", "604", service.getApkFile().getAbsolutePath()};
                NetworkUtil.execCommand(command);
            }
            service.notificationManager.cancel(0);
            NetworkUtil.installApk(service.context, service.getApkFile());
        } else {
            service.notificationManager.cancel(0);
            ToastUtil.showToast(R.string.apk_download_failure_toast_message);
        }
        service.stopSelf();
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        service.notification.tickerText = "开始下载";
        service.notification.setLatestEventInfo(service.context, "示例应用", "0%", contentIntent);
        // Clears any earlier notifications from this manager before the 0% notification is posted
        // under id 0.
        service.notificationManager.cancelAll();
        service.notificationManager.notify(0, service.notification);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // values[0] is the Integer percent published by downloadApk.
        service.notification.setLatestEventInfo(service.context, "示例应用", "正在下载     " + values[0]
                + "%", contentIntent);
        service.notificationManager.notify(0, service.notification);
    }
}
