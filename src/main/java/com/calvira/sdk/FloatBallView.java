/*
 * Shows a draggable floating ball in its own window that snaps to the nearest screen edge, tucks
 * half of itself off screen after a delay, and remembers its position in PrefStore.
 * createContentView builds and binds the views first. onAttachedToWindow then restores the saved
 * position, or keeps the ball hidden if it was last dropped in the hide area. onTouchEvent drags
 * the ball through updatePosition; on release, attachToScreenEdge clamps, snaps, saves and
 * schedules the half-hide through the main-thread handler. The flags isMoving, isLongPressed,
 * isShowHalf and isAttachSlide are shared by the touch, click and animation paths, and all
 * position math depends on the screenWidth and screenHeight that updateVisibleFrame computes.
 */
package com.calvira.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.calvira.sdk.resource.ReflectResource;
import com.calvira.sdk.util.common.BitmapUtil;
import com.calvira.sdk.util.common.LogUtil;
import com.calvira.sdk.util.common.ScreenUtil;

import java.util.Arrays;

/**
 * Also listens for system UI visibility changes so the fullscreen immersive flags can be applied
 * again each time they change.
 */
public class FloatBallView extends DraggableWindowView implements View.OnSystemUiVisibilityChangeListener {
    private static final String TAG = "k1";

    private View contentView;

    private ImageView logoView, redPacketLogoView, customerMsgView;
    private static FloatBallView instance = null;

    /**
     * Usable area in pixels. bindViews sets it from DisplayMetrics, then updateVisibleFrame
     * replaces it with the window's visible frame; clamping, snapping and the hide-area test all
     * read it.
     */
    private int screenWidth, screenHeight; // 屏幕尺寸

    /**
     * Raw display size. It is the fallback when the visible frame cannot be read, and in landscape
     * it is compared with the frame's edges.
     */
    private int displayWidth, displayHeight;

    /**
     * Which half of the screen the ball is in. This chooses the edge to snap to and the sign of
     * the half-hide shift.
     */
    private boolean isLeft, isTop;

    /**
     * Set once startStickAnimation has pushed the ball half off screen. While it is set,
     * onTouchEvent takes its separate half-hidden branch.
     */
    private boolean isShowHalf;
    private PrefStore locationStore;
    /**
     * 处于拖动过程中
     */
    private boolean isMoving = false;

    /**
     * 处于长按过程中
     */
    private boolean isLongPressed = false;

    /**
     * 处于边缘吸附过程中
     */
    private boolean isAttachSlide = false;

    /**
     * Position read from PrefStore on attach. When both are zero, initPosition treats it as no
     * stored position and uses the default.
     */
    private int savedX = 0, savedY = 0;
    private boolean wasInHideArea = false;

    /**
     * 是否处于隐藏区域（靠近屏幕边缘）
     */
    public boolean isInHideArea = false;


    /**
     * Relative distances to the nearest vertical and horizontal edge, written by
     * shouldSnapHorizontal on every call.
     */
    float xPercent = 0, yPercent = 0;

    /**
     * Runs on the main looper so layout updates happen on the UI thread. 8193 starts the half-hide
     * animation, 8194 re-snaps only when not dragging and still attached, and 8195 refreshes the
     * unread badge.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8193: {
                    startStickAnimation();
                    break;
                }
                case 8194: {
                    if (!isMoving && isAttached()) {
                        attachToScreenEdge();
                    }
                    break;
                }

                case 8195: {
                    updateBadgeVisibility();
                    break;
                }

            }
        }
    };
    /**
     * Measured size of the ball, or the 58x50 dp fallback before measurement. The clamps in
     * initPosition and attachToScreenEdge subtract these values.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * 标记是否已经在等待初始化
     */
    private boolean isInitPending = false;

    /**
     * Press time, used on release to accept a click only under 500 ms.
     */
    private long touchDownTime = 0;

    public FloatBallView(Context context) {
        super(context);
    }


    /**
     * Compares how far the touch point is from its nearer left/right edge and its nearer
     * top/bottom edge, each as a fraction of the screen size. For example, on a 1080x2000 area
     * with isLeft false and isTop true, rawX 900 gives 180/1080 ≈ 0.167 and rawY 400 gives 0.2, so
     * it returns true and the ball snaps sideways.
     */
    private boolean shouldSnapHorizontal() {
        if (isLeft) {
            xPercent = rawX / screenWidth;
        } else {
            xPercent = (screenWidth - rawX) / screenWidth;
        }

        if (isTop) {
            yPercent = rawY / screenHeight;
        } else {
            yPercent = (screenHeight - rawY) / screenHeight;
        }
        DebugLogger.getLogger(false).debug(TAG, "isLeft =" + isLeft + ",isTop =" + isTop + ",xPercent =" + xPercent + ",yPercent" + yPercent);
        DebugLogger.getLogger(false).debug(TAG, "xInScreen =" + rawX + ",screenWidth =" + screenWidth + ",yInScreen =" + rawY + ",screenHeight" + screenHeight);
        return xPercent < yPercent;
    }


    /**
     * Acts only when both configuration switches are "100". Otherwise the badge is left as it is.
     * The cast to Activity lets the update run on the UI thread; the badge shows when unreadCount
     * is above zero.
     */
    private void updateBadgeVisibility() {
        // 检查总开关和小红点开关是否都打开
        if ("100".equals(XJAgent.sdkConfig.cimRedDotStatus)
                && "100".equals(XJAgent.sdkConfig.cimRedDotSuspendedBallStatus)) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (MessageBadgeManager.unreadCount > 0) {
                        customerMsgView.setVisibility(View.VISIBLE);  // 有消息
                    } else {
                        customerMsgView.setVisibility(View.GONE);     // 无消息
                    }
                }
            });
        }
    }


    /**
     * Places the ball when it is first attached, then schedules the half-hide. It depends on
     * screenWidth and screenHeight already holding the visible frame.
     */
    private void initPosition() {
        // 获取View的真实尺寸
        viewWidth = getWidth();
        viewHeight = getHeight();

        // Before the first measure pass getWidth() returns 0, so the dp fallback keeps the clamp
        // below from using a zero size.
        if (viewWidth == 0 || viewHeight == 0) {
            // 如果还未测量，使用dp值换算
            viewWidth = ScreenUtil.dip2px(context, 58);
            viewHeight = ScreenUtil.dip2px(context, 50);
        }

        DebugLogger.getLogger(false).debug(TAG, "更新初始位置，屏幕尺寸: " + screenWidth + "x" + screenHeight + ", View尺寸: " + viewWidth + "x" + viewHeight);

        // With no stored position, the ball starts at the left edge at half the screen height, and
        // that default is written back so later reads find it.
        if (savedX == 0 && savedY == 0) {
            // 默认左侧中间
            layoutParams.x = 0;
            layoutParams.y = screenHeight / 2;
            // 保存初始位置到SharedPreferences
            locationStore.putBoolean("float_location_is_hide_area", false);
            locationStore.putInt("float_location_x", layoutParams.x);
            locationStore.putInt("float_location_y", layoutParams.y);
        } else {
            // 使用之前保存的位置，但需要确保在屏幕内
            // 限制位置在可见区域内
            layoutParams.x = Math.max(0, Math.min(savedX, screenWidth - viewWidth));
            layoutParams.y = Math.max(0, Math.min(savedY, screenHeight - viewHeight));
        }
        // 显示悬浮球
        setVisibility(View.VISIBLE);
        // 根据位置判断所在的左右、上下半屏
        isLeft = layoutParams.x < screenWidth / 2;
        isTop = layoutParams.y < screenHeight / 2;
        // Rebuilds the touch-point coordinates from the layout position. attachToScreenEdge
        // subtracts offsetX and offsetY, and shouldSnapHorizontal reads these same values.
        rawX = layoutParams.x + offsetX;
        rawY = layoutParams.y + offsetY;
        DebugLogger.getLogger(false).debug(TAG, "设置初始位置: x=" + layoutParams.x + ", y=" + layoutParams.y + ", isLeft=" + isLeft + ", isTop=" + isTop);
        // 应用位置设置
        if (getParent() != null) {
            windowManager.updateViewLayout(this, layoutParams);
        }

        // 延迟执行贴边
        handler.sendEmptyMessageDelayed(8193, 2000);

    }

    public int getRealScreenHeight() {
        return screenHeight;
    }

    public int getRealScreenWidth() {
        return screenWidth;
    }


    /**
     * Slides the ball half past the edge it is snapped to. It does nothing while dragging, while
     * detached, or when the ball is already half hidden.
     */
    public void startStickAnimation() {
        DebugLogger.getLogger(false).debug(TAG, "location = " + Arrays.toString(
                getLocation()));
        if (isMoving || !isAttached() || isShowHalf) { //如果当前处于移动状态，不会移动到边缘
            return;
        }
        // Set before the shift so that a second 8193 message arriving meanwhile returns early
        // instead of shifting again.
        isShowHalf = true;
        isAttachSlide = true; //动画状态
        DebugLogger.getLogger(false).debug(TAG, "startStickAnim 开启动画, isLeft = " + isLeft + ",-getWidth() / 2 =" + (-getWidth() / 2) + ",getWidth() / 2 =" + getWidth() / 2);
        try {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            // The same relative-distance test picks the axis. For example, a 150-wide ball at x 0
            // on the left edge moves to x -75, leaving 75 px visible.
            if (shouldSnapHorizontal()) {
                // 左右贴边，显示一半宽度
                layoutParams.x += isLeft ? -getWidth() / 2 : getWidth() / 2;
            } else {
                // 上下贴边，显示一半高度
                layoutParams.y += isTop ? -getHeight() / 2 : getHeight() / 2;
            }

            if (getParent() != null) {
                windowManager.updateViewLayout(this, layoutParams);
                isShowHalf = true;
                isLongPressed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Restores the stored position and hide flag every time the ball is attached. It also forces
     * top-left gravity, so that layoutParams.x and y are measured from the top-left corner.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DebugLogger.getLogger().debug(TAG, "onAttachedToWindow");
        locationStore = PrefStore.getInstance(context);
        savedX = locationStore.getInt("float_location_x", 0);
        savedY = locationStore.getInt("float_location_y", 0);
        wasInHideArea = locationStore.getBoolean("float_location_is_hide_area", false);
        DebugLogger.getLogger(false).debug(TAG, "读取位置信息：location = [" + savedX + "," + savedY + "]");
        DebugLogger.getLogger(false).debug(TAG, "读取是否隐藏区域：" + wasInHideArea);

        // 确保使用正确的gravity
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 如果之前处于隐藏区域，直接不显示
        if (wasInHideArea) {
            DebugLogger.getLogger(false).debug(TAG, "之前处于隐藏状态，不显示悬浮球");
            setVisibility(View.GONE);
            return;
        }

        // 首次延迟初始化，等待可见区域计算完成
        if (!isInitPending) {
            isInitPending = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateVisibleFrame();
                    isInitPending = false;
                    initPosition();
                }
            }, 100);
        } else {
            initPosition();
        }
    }

    /**
     * The display metrics are read immediately. The frame and the snap wait 300 ms so the rotated
     * window has been laid out first.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 更新悬浮球位置适配屏幕方向变化
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
        // 延迟执行以确保view已经正确重新布局
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateVisibleFrame();
                attachToScreenEdge();
            }
        }, 300);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugLogger.getLogger().debug(TAG, "onDetachedFromWindow");
    }

    /**
     * Any change re-applies the fullscreen flags instead of accepting the change.
     */
    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        hideSystemUi();
    }

    /**
     * Always consumes the event. A half-hidden ball and a fully shown ball are handled in separate
     * branches, and each branch decides between a drag and a click on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 处理半隐藏状态
        if (isShowHalf) { // 半隐藏状态
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    touchStartX = event.getRawX();
                    touchStartY = getEventY(event);
                    offsetX = event.getX();
                    offsetY = event.getY();
                    rawX = event.getRawX();
                    rawY = getEventY(event);
                    isShowHalf = false; // 恢复完整状态
                    isAttachSlide = false;
                    // Cancels a pending half-hide so it cannot shift the ball while it is being
                    // dragged.
                    handler.removeMessages(8193);
                    isLongPressed = true;
                    isMoving = true; // 直接开启移动状态

                    DebugLogger.getLogger(false).debug(TAG, "半隐藏状态按下，恢复完整状态，可以拖动");
                    break;

                case MotionEvent.ACTION_MOVE:
                    // 像普通移动一样处理
                    if (isLongPressed && isMoving) {
                        rawX = event.getRawX();
                        rawY = getEventY(event);
                        updatePosition();

                        // 确保viewWidth和viewHeight已初始化
                        if (viewWidth == 0 || viewHeight == 0) {
                            viewWidth = getWidth();
                            viewHeight = getHeight();
                            if (viewWidth == 0 || viewHeight == 0) {
                                viewWidth = ScreenUtil.dip2px(context, 58);
                                viewHeight = ScreenUtil.dip2px(context, 50);
                            }
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    isLongPressed = false;
                    // After a drag the ball snaps to an edge first. If the last move fell in the
                    // hide area, it is then stored as hidden and removed from view.
                    if (isMoving) { // 拖动后不会执行点击事件
                        isMoving = false;
                        attachToScreenEdge();
                        if (isInHideArea) {
                            DebugLogger.getLogger(false).debug(TAG, "进入隐藏区域，隐藏悬浮球");
                            hideToEdge();
                        }
                    } else {
                        // 如果不是拖动，则检查是否为短点击
                        long touchUpTime = System.currentTimeMillis();
                        long pressDuration = touchUpTime - touchDownTime;
                        // A release counts as a click only within 500 ms and within 16 px of the
                        // press on both axes.
                        if (pressDuration < 500) {
                            float moveX = Math.abs(touchStartX - event.getRawX());
                            float moveY = Math.abs(touchStartY - getEventY(event));
                            int touchSlop = 16;
                            if (moveX < touchSlop && moveY < touchSlop) {
                                if (clickListener != null) {
                                    clickListener.onClick(this);
                                }
                            }
                        }
                    }
                    // Reset after every release so the next gesture starts outside the hide area.
                    isInHideArea = false;
                    break;
            }
            return true; // 完全由半隐藏逻辑处理
        }

        // 正常状态的处理（未半隐藏时）
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                offsetX = event.getX();
                offsetY = event.getY();
                touchStartX = event.getRawX();
                touchStartY = getEventY(event);
                rawX = event.getRawX();
                rawY = getEventY(event);
                isShowHalf = false;
                touchDownTime = System.currentTimeMillis(); // 记录触摸开始时间

                DebugLogger.getLogger(false).debug(TAG, "TouchDown ==> isLongClick = " + isLongPressed
                        + ",isMove = " + isMoving + ",isShowHalf = " + isShowHalf);
                // 确保清除所有消息，避免干扰
                handler.removeCallbacksAndMessages(null);
                // If no drag has started after 300 ms, the press becomes a long-press drag.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isMoving) {
                            isLongPressed = true;
                            isMoving = true;
                            DebugLogger.getLogger(false).debug(TAG, "进入长按移动状态");
                        }
                    }
                }, 300); // 长按时间300ms
                break;

            case MotionEvent.ACTION_MOVE:
                DebugLogger.getLogger(false).debug(TAG, "TouchMove ==> isLongClick = " + isLongPressed
                        + ",isMove = " + isMoving + ",isShowHalf = " + isShowHalf);
                // 如果检测到移动距离超过阈值，立即进入移动状态
                if (!isLongPressed && !isMoving) {
                    float moveX = Math.abs(touchStartX - event.getRawX());
                    float moveY = Math.abs(touchStartY - getEventY(event));
                    int touchSlop = 8; // 移动阈值
                    if (moveX > touchSlop || moveY > touchSlop) {
                        isLongPressed = true;
                        isMoving = true;
                        DebugLogger.getLogger(false).debug(TAG, "移动距离超过阈值，进入移动状态");
                    }
                }

                if (isLongPressed && isMoving) {
                    DebugLogger.getLogger(false).debug(TAG, "isLongClick = " + isLongPressed + ", isMove = "
                            + isMoving);
                    rawX = event.getRawX();
                    rawY = getEventY(event);

                    // 立即更新位置，不用延迟
                    updatePosition();

                    // 确保viewWidth和viewHeight已初始化
                    if (viewWidth == 0 || viewHeight == 0) {
                        viewWidth = getWidth();
                        viewHeight = getHeight();
                        if (viewWidth == 0 || viewHeight == 0) {
                            viewWidth = ScreenUtil.dip2px(context, 58);
                            viewHeight = ScreenUtil.dip2px(context, 50);
                        }
                    }

                    // 计算view的右下角位置，并输出隐藏区域判断日志
                    float viewRight = rawX + viewWidth;
                    float viewBottom = rawY + viewHeight;
                    float hideThresholdX = screenWidth * 0.8f;
                    float hideThresholdY = screenHeight * 0.8f;

                    boolean isNearRightEdge = viewRight > hideThresholdX;
                    boolean isNearBottomEdge = viewBottom > hideThresholdY;
                    isInHideArea = isNearRightEdge || isNearBottomEdge;

                    DebugLogger.getLogger(false).debug(TAG, "隐藏区域判断: viewRight=" + viewRight + ", viewBottom=" + viewBottom +
                            ", hideThresholdX=" + hideThresholdX + ", hideThresholdY=" + hideThresholdY +
                            ", isNearRightEdge=" + isNearRightEdge + ", isNearBottomEdge=" + isNearBottomEdge);
                }
                break;

            case MotionEvent.ACTION_UP:
                DebugLogger.getLogger(false).debug(TAG, "TouchUp ==> isLongClick = " + isLongPressed
                        + ",isMove = " + isMoving + ",isShowHalf = " + isShowHalf);
                // Cancels the 300 ms long-press runnable so it cannot start a drag after the
                // finger is lifted.
                handler.removeCallbacksAndMessages(null);
                isLongPressed = false;

                if (isMoving) { // 拖动后不会执行点击事件
                    isMoving = false;
                    attachToScreenEdge();

                    if (isInHideArea) {
                        // 处于隐藏区域时，隐藏悬浮球
                        DebugLogger.getLogger(false).debug(TAG, "进入隐藏区域，隐藏悬浮球");
                        hideToEdge();
                    }
                } else {
                    // 如果不是拖动且按下时间较短，则视为点击事件
                    long touchUpTime = System.currentTimeMillis();
                    long pressDuration = touchUpTime - touchDownTime;
                    // In this branch only the press duration is checked; distance does not matter
                    // here.
                    if (pressDuration < 500) {
                        if (clickListener != null) {
                            clickListener.onClick(this);
                        }
                    }
                }
                isInHideArea = false;
                break;
        }
        return true;
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visible) {
        super.onWindowSystemUiVisibilityChanged(visible);
        DebugLogger.getLogger().debug(TAG, "onWindowSystemUiVisibilityChanged viviable = " + visible);
        hideSystemUi(); // 这里再强制调一次
    }

    /**
     * Each change refreshes the badge. While the window is visible, the badge manager listens with
     * this handler; otherwise it stops. Both calls are told whether both switches are "100".
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        DebugLogger.getLogger().debug(TAG, "onWindowVisibilityChanged visibility = " + visibility);
        updateBadgeVisibility();
        if (visibility == View.VISIBLE) {
            isShowHalf = false;
            MessageBadgeManager.getInstance().startListening(handler,
                    "100".equals(XJAgent.sdkConfig.cimRedDotStatus) && "100".equals(XJAgent.sdkConfig.cimRedDotSuspendedBallStatus));
        } else {
            MessageBadgeManager.getInstance().stopListening("100".equals(XJAgent.sdkConfig.cimRedDotStatus) && "100".equals(XJAgent.sdkConfig.cimRedDotSuspendedBallStatus));
        }
    }


    /**
     * 强制隐藏当前的系统状态栏/导航栏
     */
    private void hideSystemUi() {
        DebugLogger.getLogger().debug("hideSystemUI");
        System.out.println(getRootView());
        // The fullscreen immersive flags go on both the root view and this view.
        getRootView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }

    /**
     * Builds the tap action used by onTouchEvent. It also registers this view for system UI
     * changes.
     */
    private void initClickListener() {
        clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogger.getLogger(false).debug(TAG, "onclick == > isShowHalf = " + isShowHalf + ", " +
                        "isAttachSlide = " + isAttachSlide + ", isMove = " + isMoving);
                if (isMoving) {
                    return;
                }
                if ("100".equals(XJAgent.sdkConfig.gameSpeedStatus)) {
                    LogUtil.debugM("100.equals(XJConfig.GAMESPEEDSTATUS");
                }
                // A tap that arrives while the ball is tucked away only clears the flags and
                // schedules another half-hide in 2 s. Otherwise the tap opens the red packet or
                // the float menu.
                if (isAttachSlide) {
                    isAttachSlide = false;
                    isShowHalf = false;
                    handler.sendEmptyMessageDelayed(8193, 2000);
                } else {
                    XJAgent.floatBallNotClicked = false;
                    // Without a current activity there is nothing to open, so the tap is ignored.
                    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                    if (activity == null) {
                        return;
                    }
                    if ("100".equals(XJAgent.sdkConfig.redPacketSuspendedBallStatus)) {
                        RedPacketLauncher.openRedPacket(activity);
                    } else {
                        RedPacketLauncher.openFloatMenu(activity);
                    }
                }
            }
        };
        setOnSystemUiVisibilityChangeListener(this);
    }

    private void initOptional() {
    }

    /**
     * In red-packet mode the normal logo is hidden and the configured image is loaded from its
     * URL. If the load fails, the red-packet view is still shown with the drawable that bindViews
     * set earlier.
     */
    private void refreshLogoImage() {
        if ("100".equals(XJAgent.sdkConfig.redPacketSuspendedBallStatus)) {
            logoView.setVisibility(GONE);
            new BitmapUtil().url2Bitmap(context, XJAgent.sdkConfig.redPacketSuspendedBallStatusImage, new BitmapUtil.Url2BitmapCallback() {
                @Override
                public void onFailed() {
                    redPacketLogoView.setVisibility(VISIBLE);
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (bitmap != null) {
                        redPacketLogoView.setVisibility(VISIBLE);
                        redPacketLogoView.setImageBitmap(bitmap);

                    }
                }
            });

        } else {
            logoView.setVisibility(VISIBLE);
            redPacketLogoView.setVisibility(GONE);
        }
    }

    /**
     * Finds the three image views by resource name in the inflated layout. It seeds the screen
     * size from DisplayMetrics, and a one-shot layout listener later replaces it with the visible
     * frame.
     */
    private void bindViews() {
        logoView = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView, "iv_logo");
        redPacketLogoView = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView, "iv_logo_red_packet");
        customerMsgView = (ImageView) ReflectResource.getInstance(context).getWidgetView(contentView, "iv_customer_msg");

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeight = displayMetrics.heightPixels;
        screenWidth = displayWidth;
        screenHeight = displayHeight;
        logoView.setImageDrawable(DrawableFactory.getInstance().getDrawable(ActivityTracker.getInstance().getActivity(), "lq_icon_logo"));

        redPacketLogoView.setImageDrawable(DrawableFactory.getInstance().getDrawable(ActivityTracker.getInstance().getActivity(), "lq_icon_logo"));
        refreshLogoImage();


        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the frame is computed once per content
                // view and not on every layout pass.
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateVisibleFrame();
            }
        });


    }


    /**
     * Position in screen coordinates, used only for logging in startStickAnimation.
     */
    public int[] getLocation() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location;
    }

    /**
     * True while the view is added to a window. Layout updates and the snap message check this
     * first.
     */
    public boolean isAttached() {
        return getParent() != null;
    }

    /**
     * 根据Activity窗口的可见区域计算可用屏幕尺寸
     */
    private void updateVisibleFrame() {
        // Uses the decor view's visible display frame as the usable area. In landscape with a
        // navigation bar, the frame's right or bottom edge is compared with the display size.
        try {
            // 获取屏幕尺寸
            View decorView = ((Activity) context).getWindow().getDecorView();
            Rect visibleFrame = new Rect();
            decorView.getWindowVisibleDisplayFrame(visibleFrame);

            DebugLogger.getLogger(false).debug(TAG, "屏幕区域计算: ");
            DebugLogger.getLogger(false).debug(TAG, "DisplayMetrics: " + displayWidth + "x" + displayHeight);
            DebugLogger.getLogger(false).debug(TAG, "VisibleFrame: left=" + visibleFrame.left +
                    ", top=" + visibleFrame.top +
                    ", right=" + visibleFrame.right +
                    ", bottom=" + visibleFrame.bottom);
            DebugLogger.getLogger(false).debug(TAG, "VisibleFrame尺寸: " +
                    visibleFrame.width() + "x" + visibleFrame.height());

            // 计算可用区域
            screenWidth = visibleFrame.width();
            screenHeight = visibleFrame.height();


            // Only the first edge that falls short of the display is applied: right is checked
            // before bottom.
            if (ScreenUtil.getCurrentOrientation(context)) {
                DebugLogger.getLogger(false).debug(TAG, "横屏模式，重新计算可用区域");
                // 获取导航栏高度
                boolean hasNavBar = ScreenUtil.checkDeviceHasNavigationBar(context);
                int navigationBarHeight = ScreenUtil.getNavigationBarHeight(context);
                DebugLogger.getLogger(false).debug(TAG, "是否有导航栏: " + hasNavBar + ", 高度: " + navigationBarHeight);
                //如果有导航栏
                if (hasNavBar && navigationBarHeight > 0) {
                    if ((visibleFrame.right < displayWidth)) {
                        screenWidth = visibleFrame.right - visibleFrame.left;
                        DebugLogger.getLogger(false).debug(TAG, "导航栏在右侧，可用宽度: " + screenWidth);
                    } else if (visibleFrame.bottom < displayHeight) {
                        screenHeight = visibleFrame.bottom - visibleFrame.top;
                        DebugLogger.getLogger(false).debug(TAG, "导航栏在底部，可用高度: " + screenHeight);
                    }
                }
            }
            DebugLogger.getLogger(false).debug(TAG, "最终可用区域: " + screenWidth + "x" + screenHeight);
        } catch (Exception e) {
            DebugLogger.getLogger(false).error(TAG, "计算屏幕尺寸异常: " + e.getMessage());
            e.printStackTrace();
            // 降级到DisplayMetrics
            screenWidth = displayWidth;
            screenHeight = displayHeight;
        }

    }


    /**
     * Stores the current position together with the hide flag, so the next onAttachedToWindow
     * keeps the ball GONE; then it hides the ball now.
     */
    private void hideToEdge() {
        isInHideArea = false;
        XJAgent.firstOpenAPP = true;
        // 确保locationStore已初始化
        if (locationStore == null) {
            locationStore = PrefStore.getInstance(context);
        }
        locationStore.putBoolean("float_location_is_hide_area", true);
        locationStore.putInt("float_location_x", layoutParams.x);
        locationStore.putInt("float_location_y", layoutParams.y);

        setVisibility(GONE);


    }


    /**
     * Order matters: bindViews needs contentView, and the click listener is set up after the views
     * exist.
     */
    @Override
    public View createContentView(LayoutInflater inflater) {
        contentView = ReflectResource.getInstance(context).getLayoutView("float_view_speed");  //把界面最终导入到contentView对象
        bindViews();
        initOptional();
        initClickListener();
        return contentView;
    }

    /**
     * Moves the ball to the nearest edge, saves the position, and queues a half-hide 1 s later.
     */
    protected void attachToScreenEdge() {
        DebugLogger.getLogger(false).debug(TAG, "AttachScreen 前 ==> isLongClick = " + isLongPressed
                + ",isMove = " + isMoving + ",isShowHalf = " + isShowHalf + ",isLeft = " + isLeft + ",isTop = " + isTop
                + "\r\n xInScreen = " + rawX + ",screenWidth = " + screenWidth + ",viewWidth = " + viewWidth);

        // 确保使用正确的gravity
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // Converts the touch point back to the view's top-left corner. For example, on a 1080x2000
        // area with a 150x130 ball, rawX 900 and offsetX 50 give x 850, and rawY 400 and offsetY
        // 30 give y 370.
        float x = rawX - offsetX;
        float y = rawY - offsetY;


        // 限制位置在可见区域内
        x = Math.max(0, Math.min(x, screenWidth - viewWidth));
        y = Math.max(0, Math.min(y, screenHeight - viewHeight));

        // 判断应该贴到左边还是右边
        if ((x - (screenWidth) / 2) > 0) {
            isLeft = false;
        } else {
            isLeft = true;
        }

        // 判断应该贴到上边还是下边
        if ((y - (screenHeight) / 2) > 0) {
            isTop = false;
        } else {
            isTop = true;
        }
        // 计算目标位置 - 确保在安全区域内
        if (shouldSnapHorizontal()) {
            // 左右贴边
            if (isLeft) {
                layoutParams.x = 0;  // 紧贴左边
                DebugLogger.getLogger(false).debug(TAG, "向左贴边，x=0");
            } else {
                // 紧贴右边 - 确保不会超出屏幕
                layoutParams.x = screenWidth - viewWidth;
                DebugLogger.getLogger(false).debug(TAG, "向右贴边，x=" + layoutParams.x + " (screenWidth=" + screenWidth + ", viewWidth=" + viewWidth + ")");
            }
            layoutParams.y = (int) y;
        } else {
            // 上下贴边
            if (isTop) {
                layoutParams.y = 0;  // 紧贴顶部
            } else {
                // 紧贴底部 - 确保不会超出屏幕
                layoutParams.y = screenHeight - viewHeight;
            }
            layoutParams.x = (int) x;
        }

        // 最终安全检查 - 确保不超出屏幕边界
        layoutParams.x = Math.max(0, Math.min(layoutParams.x, screenWidth - viewWidth));
        layoutParams.y = Math.max(0, Math.min(layoutParams.y, screenHeight - viewHeight));

        DebugLogger.getLogger(false).debug(TAG, "贴边后坐标: x=" + layoutParams.x + ", y=" + layoutParams.y);

        // 保存位置
        if (locationStore == null) {
            locationStore = PrefStore.getInstance(context);
        }
        // The hide flag is written as false here. hideToEdge, called right after when needed,
        // writes it back to true.
        locationStore.putInt("float_location_x", layoutParams.x);
        locationStore.putInt("float_location_y", layoutParams.y);
        locationStore.putBoolean("float_location_is_hide_area", false);

        // 应用位置
        if (isAttached()) {
            windowManager.updateViewLayout(this, layoutParams);
            DebugLogger.getLogger(false).debug(TAG, "更新WindowManager位置成功");
        } else {
            DebugLogger.getLogger(false).debug(TAG, "View已从WindowManager移除，不更新位置");
        }
        DebugLogger.getLogger(false).debug(TAG, "AttachScreen 后 ==> x=" + layoutParams.x + ", y=" + layoutParams.y);

        // 延迟恢复为半隐藏状态
        if (!isShowHalf) {
            // Only queued when the ball is fully shown, so the half-hide is not scheduled twice.
            handler.sendEmptyMessageDelayed(8193, 1000);
        }
    }

    public void setHideFloatView(SystemUiAwareDraggableView instance) {
    }
}
