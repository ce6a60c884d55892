/*
 * Opens PostNewActivity for a result with request code 260, passing the post type given at
 * construction as "post_type"; a context that is not an Activity gets no response to the tap.
 */
package com.mivaro.mobile.businesshall.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.businesshall.ui.activity.newPost.PostNewActivity;

public final class PostNewClickListener implements View.OnClickListener {
    private Context context;

    private int postType = -1;

    public PostNewClickListener(Context context, int postType) {
        this.postType = postType;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PostNewActivity.class);
        intent.putExtra("post_type", postType);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent,
                    260);
        }
    }
}
