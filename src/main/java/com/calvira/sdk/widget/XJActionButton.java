/*
 * Button whose background comes from DrawableFactory. Each constructor sets it after the
 * superclass has applied any XML attributes, so it replaces any background given in a layout.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvira.sdk.DrawableFactory;

public class XJActionButton extends Button {
    
    public XJActionButton(Context context) {
        super(context);
        initBackground(context);
    }

    private void initBackground(Context context) {
        // A new drawable is requested for each button.
        setBackground(DrawableFactory.getInstance().getButtonBackground(context));
    }

    public XJActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground(context);
    }

    public XJActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(context);
    }
}
