/*
 * Gson type token for CheckUpdateModel; CheckUpdateTask creates one for each parse and passes its
 * getType() to fromJson.
 */
package com.mivaro.mobile.businesshall.ui.activity.user;

import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.businesshall.model.CheckUpdateModel;

/**
 * CheckUpdateModel 的 Gson 类型标记
 *
 */
final class CheckUpdateModelType extends TypeToken<CheckUpdateModel> {
    final CheckUpdateTask task;

    CheckUpdateModelType(CheckUpdateTask task) {
        this.task = task;
    }
}
