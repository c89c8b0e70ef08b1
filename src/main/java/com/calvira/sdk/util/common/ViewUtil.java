/*
 * Helpers for input fields: clearing them, making them focusable and switching password
 * visibility.
 */
package com.calvira.sdk.util.common;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvira.sdk.DrawableFactory;

public class ViewUtil {

    public static void clearInput(EditText editText) {
        editText.setText("");
    }

    public static void setFocusable(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setFocusable(true);
            // Also needed for touch, since setFocusable alone doesn't let a tap give the field
            // focus.
            editText.setFocusableInTouchMode(true);
        }
    }

    /**
     * Shows or hides the password as plain text, keeps the cursor at its end and sets the icon to
     * match.
     */
    public static void isShowPassword(Activity activity, EditText editText, boolean show, ImageView icon) {
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Selects at the text length, e.g. 8 for an 8-character password, so the caret lands after
        // the last character.
        editText.setSelection(editText.getText().length());
        // The icon is fetched by drawable name through DrawableFactory, with the activity as
        // context.
        icon.setImageDrawable(DrawableFactory.getInstance().getDrawable(activity,
                show ? "lq_icon_show_password" : "lq_icon_hide_password"));
    }
}
