/*
 * Meant to be added to a text field, switching the given icon after each edit.
 */
package com.calvira.sdk.util.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the clear icon only while the field has text.
 */
public class CloseableTextWatcher implements TextWatcher {
    private final ImageView clearIcon;

    public CloseableTextWatcher(ImageView clearIcon) {
        this.clearIcon = clearIcon;
    }

    /**
     * Left empty: only the text after a change decides the icon.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so the hidden icon takes no space.
        clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
