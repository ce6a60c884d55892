/*
 * Gson type token that captures TopicModel as a Type for deserialization; it is created with a
 * browser activity reference.
 */
package com.mivaro.mobile.businesshall.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.businesshall.model.TopicModel;

final class TopicModelTypeToken extends TypeToken<TopicModel> {

    final BrowserActivity activity;

    TopicModelTypeToken(BrowserActivity browseractivity) {
        activity = browseractivity;
    }
}
