package com.calvira.sdk.base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * One share channel: set up once, then asked to share.
 */
public interface ICalviRaShare {
    void init(Context context, CalviRaShareConfigInfo configInfo);

    void startShare(Activity activity, XJShareInfo info, XJOnShareListener listener);

    /** The host forwards its activity results here. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    ShareCheckResult onCheck(Context context);

    void onDestroy();
}
