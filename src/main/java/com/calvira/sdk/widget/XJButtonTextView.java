/*
 * Button styled with the factory background and the button_text_color color found through
 * ReflectResource. Each constructor applies both after the superclass constructor, so they
 * override any background or text color set in XML attributes.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.calvira.sdk.DrawableFactory;
import com.calvira.sdk.resource.ReflectResource;

public class XJButtonTextView extends Button {
    
    public XJButtonTextView(Context context) {
        super(context);
        initStyle(context);
    }

    private void initStyle(Context context) {
        setBackground(DrawableFactory.getInstance().getButtonBackground(context));
        // The color is looked up by name through ReflectResource with the constructor's context.
        setTextColor(ReflectResource.getInstance(context).getColor("button_text_color"));
    }

    public XJButtonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    public XJButtonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }

}
