/*
 * Robolectric tests of WebViewActivity. They check that it loads the "url" extra into its
 * HFWebView, that it closes on the close control or when no url is given, and that
 * HFWebView.callJSMethod builds an escaped JavaScript call.
 */
package com.selsalio.webui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;

import com.selsalio.DH.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * When url is null, the extra is left out entirely, which is the case finishesWithoutAUrl
     * covers.
     */
    private WebViewActivity start(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        if (url != null) intent.putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheUrlAndClosesOnTheCloseControl() {
        WebViewActivity activity = start("http://127.0.0.1/page.html");
        HFWebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1/page.html", shadowOf(webView).getLastLoadedUrl());
        // The page's web view must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.iv_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutAUrl() {
        assertTrue(start(null).isFinishing());
    }

    @Test
    public void callJSMethodEvaluatesTheCallOnThePage() {
        // A null third argument must be accepted by callJSMethod.
        HFWebView webView = start("http://127.0.0.1/").findViewById(R.id.webView);
        webView.callJSMethod("onResult", Arrays.asList("a", "b"), null);
        // The evaluation only happens once the main looper runs, so the looper must be idled
        // before reading the last script.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("javascript:onResult('a','b')", shadowOf(webView).getLastEvaluatedJavascript());

        webView.callJSMethod("onResult", Arrays.asList("it's", "a\\b\nc"), null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Each argument becomes a single-quoted JavaScript string with escapes. The quote in it's
        // becomes \', and the input a, backslash, b, newline, c becomes a\\b\nc.
        assertEquals("javascript:onResult('it\\'s','a\\\\b\\nc')", shadowOf(webView).getLastEvaluatedJavascript());
    }
}
