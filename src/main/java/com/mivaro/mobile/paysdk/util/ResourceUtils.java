/*
 * Looks up colours and strings through the resources of PaySdk.getContext(), so that context must
 * be set before any call. getFormattedString fills the string's format placeholders from args.
 */
package com.mivaro.mobile.paysdk.util;

import com.mivaro.mobile.paysdk.PaySdk;

public final class ResourceUtils {

    public static int getColor(int resource_id) {
        return PaySdk.getContext().getResources().getColor(resource_id);
    }

    public static String getFormattedString(int res_id, Object... args) {
        return PaySdk.getContext().getResources().getString(res_id, args);
    }

    public static String getString(int res_id){
    	return PaySdk.getContext().getResources().getString(res_id);
    }

}
