package com.mivaro.mobile.businesshall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mobstat.f;
import com.mivaro.mobile.businesshall.service.MessageGetService;
import com.mivaro.mobile.paysdk.PaySdk;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMBHApplicationTest {

    @Test
    public void startUpSetsUpPaySdkStatisticsOneApiPhotoFolderAndPushService() {
        SMBHApplication app = (SMBHApplication) RuntimeEnvironment.getApplication();

        assertSame(app, SMBHApplication.getInstance());
        assertSame(app, PaySdk.getApplication());
        // 渠道号来自清单的meta-data
        assertEquals("mivaro", f.channel);
        assertTrue(f.started);
        // 所有调用方拿到同一个BusinessApi（同一个Cookie存储）
        assertSame(app.getDataCenter(), app.getApiClient());
        assertSame(app.getDataCenter(), app.getServerApi());
        assertSame(app.getDataCenter(), app.getHttpService());
        assertEquals(1, app.getVersionCode());
        // 相机、监控、扫描用同一个目录
        assertEquals(SMBHApplication.getPostPhotoPath(), SMBHApplication.getPhotoDir());
        assertEquals(SMBHApplication.getPostPhotoPath(), SMBHApplication.getImageDir());
        assertTrue(new File(SMBHApplication.getPhotoDir()).isDirectory());
        assertTrue(SMBHApplication.getScreenWidth() > 0 && SMBHApplication.getDensity() > 0);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MessageGetService.class.getName(), service.getComponent().getClassName());
    }
}
