/*
 * Checks how CheckUpdateModel.transferIntoSoftwareVersion turns update fields into a
 * SoftwareVersion. The update flag is 1 only when the version code is above the installed code
 * that SMBHApplication reports. The force flag is parsed from its string, and lastModified seconds
 * become a yyyy-MM-dd date. A version code or force flag that is not a number gives 0 for both
 * flags.
 */
package com.mivaro.mobile.businesshall.model;

import static org.junit.Assert.assertEquals;

import com.mivaro.mobile.businesshall.SMBHApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateModelTest {

    /**
     * Fixes lastModified at 1400000000 so that only the version and force inputs change between
     * cases. The expected date multiplies this by 1000, which treats the value as seconds turned
     * into milliseconds.
     */
    private static CheckUpdateModel model(String versionCode, String force) {
        CheckUpdateModel model = new CheckUpdateModel();
        model.setVersionCode(versionCode);
        model.setForce_update(force);
        model.setLastModified("1400000000");
        return model;
    }

    @Test
    public void newerVersionCodeMeansUpdateAndForceFlagIsParsed() {
        int installed = SMBHApplication.getInstance().getVersionCode();
        // installed + 1 is the smallest code that counts as newer; the equal code below shows that
        // equality alone gives no update.
        SoftwareVersion newer = model(String.valueOf(installed + 1), "1").transferIntoSoftwareVersion();
        assertEquals(1, newer.getUpdate_Flag());
        assertEquals(1, newer.getNeed_forced_update());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1400000000000L)), newer.getCreate_time());

        SoftwareVersion same = model(String.valueOf(installed), "0").transferIntoSoftwareVersion();
        assertEquals(0, same.getUpdate_Flag());
        assertEquals(0, same.getNeed_forced_update());

        // 非数字的版本号、强制标志按无更新、非强制处理
        SoftwareVersion garbled = model("x", null).transferIntoSoftwareVersion();
        assertEquals(0, garbled.getUpdate_Flag());
        assertEquals(0, garbled.getNeed_forced_update());
    }
}
