/*
 * Checks the state that application startup leaves behind, which Robolectric runs before the test
 * body. It covers the singleton, PaySdk's application, fields of f, the version code, the photo
 * folder, the display metrics and the first started service.
 */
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
    public void startUpSetsUpPaySdkStatisticsPhotoFolderAndPushService() {
        SMBHApplication app = (SMBHApplication) RuntimeEnvironment.getApplication();

        assertSame(app, SMBHApplication.getInstance());
        assertSame(app, PaySdk.getApplication());
        // 渠道号来自清单的meta-data
        assertEquals("mivaro", f.channel);
        assertTrue(f.started);
        assertEquals(1, app.getVersionCode());
        assertTrue(new File(SMBHApplication.getPostPhotoPath()).isDirectory());
        assertTrue(SMBHApplication.getScreenWidth() > 0 && SMBHApplication.getDensity() > 0);

        // getNextStartedService returns the earliest started service not yet taken, so
        // MessageGetService must be the first one the application starts.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(MessageGetService.class.getName(), service.getComponent().getClassName());
    }
}
