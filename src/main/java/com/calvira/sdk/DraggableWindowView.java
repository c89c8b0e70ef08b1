package com.calvira.sdk;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A view in a window of its own over the activity that it is made for, moved with the pointer.
 */
public abstract class DraggableWindowView extends FrameLayout {
    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    /** The pointer on screen. */
    protected float rawX, rawY;
    /** Where the pointer touched inside the view. */
    protected float offsetX, offsetY;
    protected float touchStartX, touchStartY;
    protected View.OnClickListener clickListener;

    public DraggableWindowView(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    public abstract View createContentView(LayoutInflater inflater);

    /**
     * Puts the view on screen over the activity it was made for.
     */
    public void show() {
        if (getParent() != null) {
            return;
        }
        if (getChildCount() == 0) {
            addView(createContentView(LayoutInflater.from(context)));
        }
        windowManager.addView(this, layoutParams);
    }

    protected float getEventY(MotionEvent event) {
        return event.getRawY();
    }

    /**
     * Moves the window to the pointer, less where it touched the view.
     */
    protected void updatePosition() {
        layoutParams.x = (int) (rawX - offsetX);
        layoutParams.y = (int) (rawY - offsetY);
        if (getParent() != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }
    }
}
