/*
 * Frame layout that clips its children to a rectangle with square top corners and rounded bottom
 * corners of 10 dp. It rebuilds the path from the current size on every draw. Unlike BannerLayout,
 * it passes its context to the framework unchanged.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calvira.sdk.util.common.ScreenUtil;

public class PayWebLayout extends FrameLayout {
	private Path clipPath = new Path();
	private RectF bounds = new RectF();
	private int cornerRadius = 10;

	public PayWebLayout(Context context) {
		this(context, null);
	}

	public PayWebLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PayWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override protected void dispatchDraw(Canvas canvas) {
		// The bounds are refreshed on each draw so the clip matches the current width and height.
		int width = getWidth(), height = getHeight();
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = width;
		bounds.bottom = height;
		// The pairs run top-left, top-right, bottom-right, bottom-left, so zeros in the first four
		// entries keep the top corners square.
		float[] radiusArray = new float[] { 0,0,0,0,ScreenUtil.dip2px(getContext(), cornerRadius),ScreenUtil.dip2px(getContext(), cornerRadius),ScreenUtil.dip2px(getContext(), cornerRadius),ScreenUtil.dip2px(getContext(), cornerRadius)};
		clipPath.reset();
		clipPath.addRoundRect(bounds, radiusArray, Path.Direction.CCW);
		canvas.clipPath(clipPath);
		canvas.clipPath(clipPath);
		// Clipping before super.dispatchDraw limits what the children draw to the path.
		super.dispatchDraw(canvas);
	}
}
