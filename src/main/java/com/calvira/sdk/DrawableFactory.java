package com.calvira.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.ScreenUtil;

public class DrawableFactory {
    private static final DrawableFactory INSTANCE = new DrawableFactory();

    public static DrawableFactory getInstance() {
        return INSTANCE;
    }

    /**
     * The drawable of that name in the app's resources, or null when there is none.
     */
    public Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }

    /**
     * The SDK's button background: its own colour when pressed and when disabled.
     */
    public Drawable getButtonBackground(Context context) {
        ReflectResource resource = ReflectResource.getInstance(context);
        float radius = ScreenUtil.dip2px(context, 6);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{-android.R.attr.state_enabled},
                roundRect(resource.getColor("button_disabled_color"), radius));
        background.addState(new int[]{android.R.attr.state_pressed},
                roundRect(resource.getColor("button_pressed_color"), radius));
        background.addState(new int[]{}, roundRect(resource.getColor("button_normal_color"), radius));
        return background;
    }

    private static GradientDrawable roundRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
