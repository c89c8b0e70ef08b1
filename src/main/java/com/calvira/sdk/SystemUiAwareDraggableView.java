package com.calvira.sdk;

import android.content.Context;

/**
 * A draggable window view that keeps the system bars hidden around it.
 */
public abstract class SystemUiAwareDraggableView extends DraggableWindowView {
    public SystemUiAwareDraggableView(Context context) {
        super(context);
    }
}
