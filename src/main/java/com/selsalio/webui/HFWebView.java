/*
 * HFWebView is a WebView that adds callJSMethod. It builds a "javascript:name('a','b')" string
 * from a function name and string arguments, then evaluates it on the view's thread and hands the
 * result to the callback.
 */
package com.selsalio.webui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;

public class HFWebView extends WebView {
    public HFWebView(Context context) {
        super(context);
    }

    public HFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HFWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HFWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    public void callJSMethod(String jsMth, List<String> params, ValueCallback<String> resultCallback) {
        StringBuffer buffer = new StringBuffer("javascript:");
        buffer.append(jsMth).append("(");
        if(params != null) {
            int count = 0;
            for (String args : params) {
                // Each argument is wrapped in single quotes, with commas between arguments. For
                // example, f with ["a'b", "x"] becomes javascript:f('a\'b','x'), and null params
                // becomes javascript:f().
                if(count > 0) buffer.append(",'");
                else buffer.append("'");
                // Backslashes are escaped first so the backslashes added for quotes and line
                // breaks are not doubled. A null element becomes the string 'null'. jsMth itself
                // is inserted unescaped.
                buffer.append(String.valueOf(args).replace("\\", "\\\\").replace("'", "\\'")
                        .replace("\n", "\\n").replace("\r", "\\r")).append("'");
                count++;
            }
        }
        final StringBuffer sb = buffer.append(")");
        // post runs the evaluation on the view's thread, which evaluateJavascript requires, so
        // callJSMethod can be called from any thread.
        post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(sb.toString(), resultCallback);
            }
        });
    }
}
