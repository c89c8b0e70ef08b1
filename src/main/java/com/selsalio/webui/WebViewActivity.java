/*
 * WebViewActivity shows the page named by the "url" intent extra in an HFWebView with a close
 * button. Following the base class order, initView finds and configures the web view before
 * initData loads the URL. The web view is destroyed and released when the activity is destroyed.
 */
package com.selsalio.webui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.selsalio.DH.R;

public class WebViewActivity extends HFBaseActivity {

    private HFWebView mWebView;
    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference after destroy means a later call here finds null and skips a
        // second destroy.
        if(mWebView != null){
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    protected void initData() {
        mUrl = getIntent().getStringExtra("url");
        // TextUtils.isEmpty covers both a missing extra (null) and "". finish() does not stop this
        // method, so the return is what prevents loadUrl.
        if(TextUtils.isEmpty(mUrl)){
            finish();
            return;
        }
        Log.d("------", "加载url:"+mUrl);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.webView);
        initWebView();
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
    }

    private void initWebView(){
        mWebView.requestFocus();
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        mWebView.setWebViewClient(new WebViewClient(){
            // Every navigation is loaded in this same WebView. Returning true tells WebView the
            // app has handled the URL.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        // File access is turned off, including access from file: URLs to other files or origins.
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setBuiltInZoomControls(true);
        // Pages are always fetched from the network, never from the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Zoom support is off, and the on-screen zoom controls are hidden.
        webSetting.setSupportZoom(false);
        webSetting.setDisplayZoomControls(false);
        //设置大小自适应
        webSetting.setUseWideViewPort(true);
        // Combined with the wide viewport, this zooms the page out so its full width fits the
        // screen.
        webSetting.setLoadWithOverviewMode(true);

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //js执行window.open相关操作
        //https页面不加载http内容
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_webview_ui;
    }
}
