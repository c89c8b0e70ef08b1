/*
 * Frame layout that clips its children to a rectangle whose top-left and bottom-left corners are
 * rounded. The radius is 10 dp and is converted to pixels on each draw.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.util.common.ScreenUtil;

public class BannerLayout extends FrameLayout {
	private Path clipPath = new Path();
	private RectF bounds = new RectF();
	private int cornerRadius = 10;

	public BannerLayout(Context context) {
		this(context, null);
	}

	public BannerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		// A ProxyContextImpl is replaced by its base context before it reaches the framework; any
		// other context passes through unchanged.
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context, attrs, defStyleAttr);
	}

	@Override protected void dispatchDraw(Canvas canvas) {
		// The bounds are rebuilt from the current size on each draw, so the clip follows size
		// changes without any extra hook.
		int width = getWidth(), height = getHeight();
		bounds.left = 0;
		bounds.top = 0;
		bounds.right = width;
		bounds.bottom = height;
		// addRoundRect reads the radii as x,y pairs for top-left, top-right, bottom-right and
		// bottom-left. Here only the first and last pairs are nonzero; at density 2, for example,
		// each becomes 20 px.
		float[] radiusArray = new float[] { ScreenUtil.dip2px(getContext(), cornerRadius), ScreenUtil.dip2px(getContext(), cornerRadius),0,0,0,0,ScreenUtil.dip2px(getContext(), cornerRadius),ScreenUtil.dip2px(getContext(), cornerRadius)};
		clipPath.reset();
		clipPath.addRoundRect(bounds, radiusArray, Path.Direction.CCW);
		canvas.clipPath(clipPath);
		canvas.clipPath(clipPath);
		// The clip is set before children draw, so they are cut to the rounded path.
		super.dispatchDraw(canvas);
	}
}
