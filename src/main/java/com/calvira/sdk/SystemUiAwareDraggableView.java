package com.calvira.sdk;

import android.content.Context;

/**
 * The type that FloatBallView.setHideFloatView takes: a draggable window view that adds nothing to
 * DraggableWindowView.
 */
public abstract class SystemUiAwareDraggableView extends DraggableWindowView {
    public SystemUiAwareDraggableView(Context context) {
        super(context);
    }
}
