/*
 * Runs CheckUpdateService against the local BusinessHallServer. Each test builds the service with
 * a SoftwareVersion extra holding the download URL, MD5 and version code, starts it, and waits
 * until the service stops itself. A download whose MD5 matches, ignoring case, ends with an
 * install intent for the saved APK. A wrong MD5, a non-http URL or an error answer ends with no
 * activity started. An APK already on disk whose archive info names this package and version is
 * reused without a new download.
 */
package com.mivaro.mobile.businesshall.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.mivaro.mobile.businesshall.LooperWait;
import com.mivaro.mobile.businesshall.R;
import com.mivaro.mobile.businesshall.model.SoftwareVersion;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import standin.BusinessHallServer;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateServiceTest {

    private BusinessHallServer server;
    private Application app;

    @Before
    public void setUp() {
        // Tests never use a fixed port; every address is read back through url(). reset() runs
        // before each test.
        server = BusinessHallServer.start(0);
        server.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the controller after create() only, so a test can prepare files or package info
     * before startCommand starts the work. The extra is keyed by SoftwareVersion's simple class
     * name.
     */
    private ServiceController<CheckUpdateService> service(String url, String md5) {
        SoftwareVersion version = new SoftwareVersion();
        version.setDownload_url(url);
        version.setMd5Value(md5);
        version.setVersion_code("2");
        Intent intent = new Intent(app, CheckUpdateService.class)
                .putExtra(SoftwareVersion.class.getSimpleName(), version);
        return Robolectric.buildService(CheckUpdateService.class, intent).create();
    }

    private CheckUpdateService start(String url, String md5) {
        // Passes no flags and start id 1, then returns the service instance.
        return service(url, md5).startCommand(0, 1).get();
    }

    @Test
    public void downloadsTheApkChecksItsMd5AndStartsTheInstaller() throws Exception {
        // 服务端给的MD5大小写与本地计算的不同
        CheckUpdateService service = start(server.url() + "/apk/update.apk", server.apkMd5().toUpperCase(Locale.US));

        // The service finishes asynchronously, so the looper is polled until it calls stopSelf;
        // only then are the intent and the file checked.
        assertTrue(LooperWait.until(() -> shadowOf(service).isStoppedBySelf()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The install intent's data is a file URI for getApkFile(), and that file's bytes must
        // equal what the server sent.
        File apk = new File(install.getData().getPath());
        assertEquals(service.getApkFile(), apk);
        assertArrayEquals(server.apkBytes, Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void md5MismatchNonHttpAddressOrErrorAnswerStopsTheInstall() {
        // A well-formed but wrong MD5 must delete the downloaded file and show the
        // download-failure toast.
        CheckUpdateService service = start(server.url() + "/apk/update.apk", "0123456789abcdef0123456789abcdef");
        assertTrue(LooperWait.until(() -> shadowOf(service).isStoppedBySelf()));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(service.getApkFile().exists());
        assertEquals(app.getString(R.string.apk_download_failure_toast_message), ShadowToast.getTextOfLatestToast());

        // An ftp address starts no install screen.
        CheckUpdateService ftp = start("ftp://127.0.0.1/update.apk", server.apkMd5());
        assertTrue(LooperWait.until(() -> shadowOf(ftp).isStoppedBySelf()));
        assertNull(shadowOf(app).getNextStartedActivity());

        // 无MD5时，服务端的404错误页不当作安装包
        CheckUpdateService missing = start(server.url() + "/download/update.apk", null);
        assertTrue(LooperWait.until(() -> shadowOf(missing).isStoppedBySelf()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anApkOfThisAppAndVersionAlreadyDownloadedIsReused() throws Exception {
        ServiceController<CheckUpdateService> controller = service(server.url() + "/apk/update.apk", server.apkMd5());
        File apk = controller.get().getApkFile();
        // Writes content that differs from the server's APK, so the last assert proves the file
        // was not downloaded again.
        Files.write(apk.toPath(), "earlier download".getBytes("UTF-8"));
        PackageInfo archive = new PackageInfo();
        // Version code 2 and the app's own package name match the version_code set in service(),
        // so the file counts as a finished download of this update.
        archive.versionCode = 2;
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);

        // No wait here: the test expects the reused file to reach the installer intent as soon as
        // startCommand returns.
        controller.startCommand(0, 1);
        assertEquals(Uri.fromFile(apk), shadowOf(app).getNextStartedActivity().getData());
        assertEquals("earlier download", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
