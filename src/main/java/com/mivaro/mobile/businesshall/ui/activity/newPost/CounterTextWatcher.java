package com.mivaro.mobile.businesshall.ui.activity.newPost;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Updates the character counter of the post body after every edit. It shows the current length and
 * switches the counter to a red tone when the text reaches the 300-character limit shown beside
 * it.
 */
final class CounterTextWatcher implements TextWatcher {

    final PostNewActivity activity;

    CounterTextWatcher(PostNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int length = s.length();
        int textColor = Color.argb(0xFF, 0x99, 0x99, 0x99);
        // Only a length of exactly 300 selects the red tone; 299 characters, for example, keeps
        // the grey counter.
        if (length == 300) {
            textColor = Color.argb(0xFF, 0xE6, 0x44, 0x44);
        }
        activity.indexerText.setText(length + "");
        activity.indexerText.setTextColor(textColor);
    }
}
