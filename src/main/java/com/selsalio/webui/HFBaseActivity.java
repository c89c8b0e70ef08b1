/*
 * HFBaseActivity is an abstract AppCompat base that fixes the order of screen setup: the
 * subclass's layout first, then initView, then initData, then immersive full screen. Full-screen
 * mode extends content into display cutouts on Android P and later, hides the status and
 * navigation bars, and hides the status bar again when the system shows it. The decor view is made
 * transparent while paused and opaque again on resume.
 */
package com.selsalio.webui;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

abstract public class HFBaseActivity extends AppCompatActivity {

    private String mCurrentActivityName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs after setContentView so that findViewById can locate the layout's views.
        // initData follows so that those views already exist when data is loaded.
        this.setContentView(getLayoutId());
        initView();
        initData();
        setFullscreen((ViewGroup) getWindow().getDecorView());
    }


    public static void showFullScreen(Activity activity) {
        Window window = activity.getWindow();
        // layoutInDisplayCutoutMode only exists from API 28, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
    }

    protected void setFullscreen(ViewGroup view){
        showFullScreen(this);
        // When the FULLSCREEN bit is cleared, meaning the status bar is showing, the listener sets
        // SYSTEM_UI_FLAG_FULLSCREEN alone. This replaces the wider set of flags applied below.
        view.setOnSystemUiVisibilityChangeListener(visibility -> {
            if((visibility&View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // These flags are OR-ed into the existing window flags rather than replacing them, letting
        // content lay out over the whole screen, including beyond its limits.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        getWindow().setAttributes(params);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_FULLSCREEN
                        |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_IMMERSIVE
                        |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Content stays invisible from onPause until the next onResume restores alpha 1.
        getWindow().getDecorView().setAlpha(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setAlpha(1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 得到页面布局文件ID
     *
     * @return 布局文件ID
     */
    abstract protected int getLayoutId();

    /**
     * 初始化界面
     */
    abstract protected void initView();

    /**
     * 初始化数据
     */
    abstract protected void initData();
}
