package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK, which hands requests to the QQ app (not on this machine): it sends
 * each share to QQ's package as an Intent for a result, and turns the forwarded result back into
 * the listener's calls.
 */
public class Tencent {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_SHARE = "com.tencent.tauth.action.SHARE";

    private static boolean permissionGranted;
    private final String appId;
    private final String authorities;

    private Tencent(String appId, String authorities) {
        this.appId = appId;
        this.authorities = authorities;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId, authorities);
    }

    /** The user's consent to the SDK's privacy terms; no request goes out before it. */
    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, DefaultUiListener listener) {
        send(activity, "shareToQQ", params, REQUEST_QQ_SHARE, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, DefaultUiListener listener) {
        send(activity, "shareToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, DefaultUiListener listener) {
        send(activity, "publishToQzone", params, REQUEST_QZONE_SHARE, listener);
    }

    private void send(Activity activity, String method, Bundle params, int requestCode, DefaultUiListener listener) {
        if (!permissionGranted) {
            listener.onError(new UiError(-1, "privacy consent not given", null));
            return;
        }
        Intent intent = new Intent(ACTION_SHARE).setPackage(QQ_PACKAGE).putExtras(params)
                .putExtra("method", method)
                .putExtra("appid", appId)
                .putExtra("file_provider_authorities", authorities);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
        }
    }

    /**
     * Answers a share's result to the listener: canceled, an error_code extra, or the extras as
     * JSON. False for a request code that isn't a share's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, DefaultUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
        int errorCode = extras.getInt("error_code", 0);
        if (errorCode != 0) {
            listener.onError(new UiError(errorCode, extras.getString("error_msg"), extras.getString("error_detail")));
            return true;
        }
        JSONObject response = new JSONObject();
        try {
            for (String key : extras.keySet()) {
                response.put(key, extras.get(key));
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "result not read", e.getMessage()));
            return true;
        }
        listener.onComplete(response);
        return true;
    }
}
