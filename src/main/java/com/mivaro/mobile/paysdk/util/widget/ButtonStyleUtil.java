/*
 * Enables or disables a button and sets its text color to the matching enabled or disabled color
 * resource, so the color and the state change together.
 */
package com.mivaro.mobile.paysdk.util.widget;

import android.widget.Button;

import com.mivaro.mobile.paysdk.ColorRes;
import com.mivaro.mobile.paysdk.util.ResourceUtils;

public final class ButtonStyleUtil {

    public static void applyEnabledStyle(Button button, boolean isEnabled) {
        button.setEnabled(isEnabled);
        if (isEnabled) {
            button.setTextColor(ResourceUtils.getColor(ColorRes.ENABLED));
        } else {
            button.setTextColor(ResourceUtils.getColor(ColorRes.DISABLED));
        }
    }

}
