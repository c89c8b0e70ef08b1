/*
 * Runs the SDK's share channels for WeChat, Weibo, QQ and Douyin under Robolectric. None of those
 * apps is installed unless a test installs one. The tests check toasts, started intents, Uri
 * grants and what reaches the share listener. Each test builds a channel, calls init with the
 * config from config, then calls startShare with a link or image request from info. Results
 * records listener calls as ordered strings and keeps the last error. GrantRecordingActivity logs
 * each Uri grant. The WeChat tests read and set static fields on XJWXBaseConfig, which the channel
 * and XJWXEntryActivity both use.
 */
package com.calvira.sdk.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.calvira.sdk.base.login.XJThirdPartLoginCallback;
import com.calvira.sdk.base.login.XJUserInfo;
import com.calvira.sdk.base.share.CalviRaShareConfigInfo;
import com.calvira.sdk.base.share.XJOnShareListener;
import com.calvira.sdk.base.share.XJShareInfo;
import com.calvira.sdk.base.share.XJShareType;
import com.calvira.sdk.exception.BaseXJException;
import com.calvira.sdk.share.douyinapi.DouYinEntryActivity;
import com.calvira.sdk.weixin.base.XJWXBaseConfig;
import com.calvira.sdk.weixin.base.XJWXEntryActivity;
import com.gallelio.Await;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareChannelsTest {

    /** Records what the share listener is told. */
    static class Results implements XJOnShareListener {
        /**
         * Each callback appends a tag, so tests compare the exact sequence; an error appends
         * "error:" followed by its message.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * The last exception given to onShareError, kept so its error code can be checked.
         */
        BaseXJException error;

        @Override
        public void onShareSuc() {
            calls.add("suc");
        }

        @Override
        public void onShareCancel() {
            calls.add("cancel");
        }

        @Override
        public void onShareError(BaseXJException e) {
            calls.add("error:" + e.getMessage());
            error = e;
        }
    }

    /** An activity that records the Uri grants it makes. */
    public static class GrantRecordingActivity extends Activity {
        final List<String> grants = new ArrayList<>();

        @Override
        public void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            grants.add(toPackage + " " + uri);
            // Recorded first, then passed to super, so the grant still takes effect.
            super.grantUriPermission(toPackage, uri, modeFlags);
        }
    }

    /**
     * scene is stored as given; the tests use 0 and 1. shareType holds the code from the share
     * type's getType.
     */
    private static XJShareInfo info(int scene, XJShareType type) {
        XJShareInfo info = new XJShareInfo();
        info.scene = scene;
        info.shareType = type.getType();
        info.title = "Come and play";
        info.shareUrl = "https://example.com/invite?code=1";
        info.description = "An invitation";
        return info;
    }

    /**
     * App id, key, redirect Url and scope are what each channel's init reads.
     */
    private static CalviRaShareConfigInfo config() {
        CalviRaShareConfigInfo config = new CalviRaShareConfigInfo();
        config.setupAppId = "app123";
        config.setupAppKey = "key123";
        config.redirectUrl = "https://example.com/callback";
        config.scope = "all";
        return config;
    }

    @Test
    public void weChatWithoutTheAppToastsKeepsTheListenerAndHandsOnTheRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalviRaShareWXImp channel = new CalviRaShareWXImp();
        channel.init(activity, config());
        Results results = new Results();

        channel.startShare(activity, info(0, XJShareType.SHARE_TYPE_LINK), results);

        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        // startShare stores the listener and app id in static XJWXBaseConfig fields, where the
        // WeChat entry activity later looks them up.
        assertSame(results, XJWXBaseConfig.xjOnShareListener);
        assertEquals("app123", XJWXBaseConfig.mAppId);
        // The SDK refuses the request here (no WeChat app) without calling back.
        assertTrue(results.calls.isEmpty());
    }

    @Test
    public void weiboReportsTheErrorBeforeInitAndToastsWithoutTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalviRaShareWBImp channel = new CalviRaShareWBImp();
        channel.init(activity, config());
        Results results = new Results();

        channel.startShare(activity, info(0, XJShareType.SHARE_TYPE_LINK), results);
        // A share right after init fails through the listener with a not-initialised error.
        assertEquals("error:分享微博失败，请先初始化", results.calls.get(0));

        // Await.until reruns the share, clearing the list each time, until an attempt produces no
        // listener call.
        Await.until(() -> {
            results.calls.clear();
            channel.startShare(activity, info(0, XJShareType.SHARE_TYPE_LINK), results);
            return results.calls.isEmpty();
        });
        // Once past that point and with no Weibo app, a share only shows the install toast.
        assertEquals("请安装微博", ShadowToast.getTextOfLatestToast());

        // With Weibo installed, the SDK's own share screen (declared in the app's manifest) opens.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(activity.getPackageManager()).installPackage(weibo);
        // checkActivities(true) makes starting an undeclared activity throw, so the next share
        // also proves the share screen is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The SDK drops shares less than 5 s apart by the clock, and Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        channel.startShare(activity, info(0, XJShareType.SHARE_TYPE_LINK), results);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo.sdk.share.ShareTransActivity", sent.intent.getComponent().getClassName());
        // The share screen is started for a result with request code 10001.
        assertEquals(10001, sent.requestCode);
    }

    @Test
    public void qqLinkToAFriendGoesToQqAndItsResultReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalviRaShareQQImp channel = new CalviRaShareQQImp();
        Results results = new Results();
        channel.startShare(activity, info(0, XJShareType.SHARE_TYPE_LINK), results);
        // Before init, the missing Tencent instance is reported through the listener; removing
        // that entry empties the list for the check at the end.
        assertEquals("error:mTencent is null", results.calls.remove(0));

        channel.init(activity, config());
        channel.startShare(activity, info(0, XJShareType.SHARE_TYPE_LINK), results);

        // The install toast appears, yet the request still goes out as an intent for a result
        // addressed to the QQ package.
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, sent.intent.getPackage());
        Bundle extras = sent.intent.getExtras();
        // The extras carry a request type of 1 and the title and target Url from info.
        assertEquals(1, extras.getInt("req_type"));
        assertEquals("Come and play", extras.getString("title"));
        assertEquals("https://example.com/invite?code=1", extras.getString("targetUrl"));

        // Three results are replayed through onActivityResult. RESULT_OK with an empty intent
        // gives success, RESULT_CANCELED gives cancel, and RESULT_OK with error_code -5 gives an
        // error carrying error_msg.
        channel.onActivityResult(sent.requestCode, Activity.RESULT_OK, new Intent());
        channel.onActivityResult(sent.requestCode, Activity.RESULT_CANCELED, null);
        channel.onActivityResult(sent.requestCode, Activity.RESULT_OK, new Intent().putExtra("error_code", -5).putExtra("error_msg", "busy"));
        assertEquals(List.of("suc", "cancel", "error:busy"), results.calls);
    }

    @Test
    public void douyinImageToAContactGrantsTheThreePackagesAContentUri() throws Exception {
        GrantRecordingActivity activity = Robolectric.buildActivity(GrantRecordingActivity.class).setup().get();
        // A three-byte file in the cache dir is enough for the channel to share it from a local
        // path.
        File image = new File(activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        CalviRaShareDYImp channel = new CalviRaShareDYImp();
        channel.init(activity, config());
        XJShareInfo info = info(0, XJShareType.SHARE_TYPE_IMAGE);
        // imageUrl holds a plain file path, which the channel turns into a content Uri.
        info.imageUrl = image.getPath();

        channel.startShare(activity, info, new Results());

        assertEquals("请先安装抖音", ShadowToast.getTextOfLatestToast());
        // The file is exposed through the channel's FileProvider authority under its cache path.
        // The same Uri is granted to three packages, in this order.
        String uri = "content://com.selsalio.DH.xjdyshare.fileProvider/cache/share.png";
        assertEquals(List.of("com.ss.android.ugc.aweme " + uri, "com.ss.android.ugc.aweme.lite " + uri,
                "com.ss.android.ugc.live " + uri), activity.grants);
        // Douyin isn't installed, so no share to contacts goes out.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void douyinAnswersStartTheEntryScreenNamedInTheShareAndReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalviRaShareDYImp channel = new CalviRaShareDYImp();
        channel.init(activity, config());
        Results results = new Results();
        // Scene 1, unlike scene 0 in the previous test, sends the share intent to the Douyin
        // package even though it isn't installed.
        channel.startShare(activity, info(1, XJShareType.SHARE_TYPE_IMAGE), results);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DouYinOpenApiFactory.DOUYIN_PACKAGE, sent.getPackage());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The replies are addressed to the package and entry class named in the request's extras,
        // with error code 0 for success.
        Intent success = new Intent().setClassName(sent.getStringExtra("caller_package"), sent.getStringExtra("caller_local_entry"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(DouYinOpenApiFactory.EXTRA_ERROR_CODE, 0);
        // The failure reply copies the success intent and overrides the code with -3, adding a
        // message.
        Intent failure = new Intent(success).putExtra(DouYinOpenApiFactory.EXTRA_ERROR_CODE, -3)
                .putExtra(DouYinOpenApiFactory.EXTRA_ERROR_MSG, "share refused");
        for (Intent answer : List.of(success, failure)) {
            // Throws ActivityNotFoundException unless the manifest declares the entry screen.
            RuntimeEnvironment.getApplication().startActivity(answer);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The entry activity built from each reply hands it to the listener and finishes.
            assertTrue(Robolectric.buildActivity(DouYinEntryActivity.class, started).setup().get().isFinishing());
        }

        assertEquals(List.of("suc", "error:share refused"), results.calls);
        // The -3 from the failure reply becomes the listener exception's error code.
        assertEquals(-3, results.error.getErrorCode());
    }

    @Test
    public void theWeChatEntryRoutesALoginCodeAndAShareCancel() {
        List<String> calls = new ArrayList<>();
        // A login callback that records each outcome as a string, to show which responses reach
        // it.
        XJWXBaseConfig.xjThirdPartLoginCallback = new XJThirdPartLoginCallback() {
            @Override
            public void onSuccess(XJUserInfo userInfo) {
                calls.add("login:" + userInfo.code);
            }

            @Override
            public void onCancel() {
                calls.add("login-cancel");
            }

            @Override
            public void onFailure(BaseXJException e) {
                calls.add("login-failure");
            }
        };
        Results share = new Results();
        XJWXBaseConfig.xjOnShareListener = share;
        XJWXBaseConfig.mAppId = "app123";

        XJWXEntryActivity entry = Robolectric.buildActivity(XJWXEntryActivity.class).setup().get();
        SendAuth.Resp login = new SendAuth.Resp();
        login.errCode = BaseResp.ErrCode.ERR_OK;
        login.code = "code-42";
        // An ERR_OK SendAuth response reaches the login callback with its code.
        entry.onResp(login);
        SendMessageToWX.Resp canceled = new SendMessageToWX.Resp();
        canceled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled SendMessageToWX response reaches the share listener as cancel and never the
        // login callback.
        entry.onResp(canceled);

        assertEquals(List.of("login:code-42"), calls);
        assertEquals(List.of("cancel"), share.calls);
        // The entry activity finishes after handling a response.
        assertTrue(entry.isFinishing());

        // A login answer with no login callback set only closes the screen.
        XJWXBaseConfig.xjThirdPartLoginCallback = null;
        XJWXEntryActivity next = Robolectric.buildActivity(XJWXEntryActivity.class).setup().get();
        next.onResp(login);
        assertTrue(next.isFinishing());
    }
}
