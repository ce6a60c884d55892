/*
 * Supplies Gson with the CheckUpdateModel type through a TypeToken subclass; CheckUpdateTask
 * passes its getType() to fromJson.
 */
package com.mivaro.mobile.businesshall.ui.activity.initialize;

import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.businesshall.model.CheckUpdateModel;

final class CheckUpdateModelToken extends TypeToken<CheckUpdateModel> {

    final CheckUpdateTask task;

    CheckUpdateModelToken(CheckUpdateTask task) {
        this.task = task;
    }
}
