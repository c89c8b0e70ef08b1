/*
 * Countdown text view. start disables it and calls run, which lowers times by one, shows the
 * remaining count followed by loadingText, and posts itself again one second later. When times
 * reaches zero, reset re-enables the view, shows loadingOverText and puts times back to 60. With
 * the default of 60 the first number shown is 59 and reset happens 59 seconds after start. Run and
 * end colors and backgrounds are applied only when refreshCanvas is on and both the color and the
 * drawable for that phase are set.
 */
package com.calvira.sdk.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calvira.sdk.resource.ProxyContextImpl;
import com.calvira.sdk.resource.ReflectResource;

public class TimeTextView extends TextView implements Runnable {
	private Drawable runDrawable = null;// 正在倒计时的背景样式
	private Drawable endDrawable = null;// 倒计时结束后的背景样式
	private int runTextColor = 0;// 正在倒计时的文本样式
	private int endTextColor = 0;// 倒计时结束后的文本样式
	private long times = 60;// 计时次数
	private boolean running = false;// 当前是否正在倒计时
	private boolean started = false;// 该组件是否启动过
	public boolean refreshCanvas = true;// 颜色样式切换生效，是否需要刷新画布
	private String loadingText = "";// 正在加载的提示
	private String loadingOverText = "重新获取";// 加载结束的提示
    private Context context;

	public TimeTextView(Context context) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context);
		this.context = context;
		// The framework gets the unwrapped context, but the color lookup uses the context that was
		// passed in.
		setTextColor(ReflectResource.getInstance(context).getColor("lq_gray_color"));
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context, attrs);
		this.context = context;
		setTextColor(ReflectResource.getInstance(context).getColor("lq_gray_color"));
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context instanceof ProxyContextImpl ? ((ProxyContextImpl)context).getBaseContext() : context, attrs, defStyle);
		this.context = context;
		setTextColor(ReflectResource.getInstance(context).getColor("lq_gray_color"));
	}

	private void tick() {
		// A color of 0 counts as unset, so the style is left unchanged until both the run color
		// and the run drawable are given.
		if (refreshCanvas && runTextColor != 0 && runDrawable != null) {
			setTextColor(runTextColor);
			setBackgroundDrawable(runDrawable);
		}
		// Decrementing after the style change means the count shown in run is already one lower
		// than before this tick.
		times--;
	}

	public boolean isRunning() {
		return running;
	}

	public void start() {
		running = true;
		started = true;
		setEnabled(false);
		// The first tick happens right away rather than after a one-second delay.
		run();
	}

	public void reset() {
		if (refreshCanvas && endTextColor != 0 && endDrawable != null) {
			setTextColor(endTextColor);
			setBackgroundDrawable(endDrawable);
		}
		// Always puts the count back to 60, whatever value was given to setTimes.
		times = 60;
		running = false;
		setText(loadingOverText);
		setEnabled(true);
	}

	@Override public void run() {
		if (running) {
			tick();
			// Trace with times 2: the first run makes it 1 and shows "1" plus loadingText; the
			// next run makes it 0 and calls reset.
			if (times != 0) {
				setText(times + loadingText);
				postDelayed(this, 1000);
			} else {
				removeCallbacks(this);
				reset();
			}
		} else {
			// A callback still queued after reset sees running as false and stops without touching
			// the text.
			removeCallbacks(this);
		}
	}

	public void setEndDrawable(Drawable endDrawable) {
		this.endDrawable = endDrawable;
	}

	public void setEndTextColor(int endTextColor) {
		this.endTextColor = endTextColor;
	}

	public void setIsRefreshCanvas(boolean flag) {
		this.refreshCanvas = flag;
	}

	public void setLoadingOverText(String loadingOverText) {
		this.loadingOverText = loadingOverText;
	}

	public void setLoadingText(String loadingText) {
		this.loadingText = loadingText;
	}

	public void setRunDrawable(Drawable runDrawable) {
		this.runDrawable = runDrawable;
	}

	public void setRunTextColor(int runTextColor) {
		this.runTextColor = runTextColor;
	}

	/**
	 * Read at the next tick, so a change during a countdown takes effect one second later.
	 */
	public void setTimes(long times) {
		this.times = times;
	}
}
