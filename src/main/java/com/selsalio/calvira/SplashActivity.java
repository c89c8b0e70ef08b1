/*
 * SplashActivity is the concrete splash screen. When the splash ends, it opens MainActivity and
 * finishes itself, so Back does not return here. It uses a white background and leaves the Xj
 * hooks empty or zero.
 */
package com.selsalio.calvira;

import android.content.Intent;
import android.graphics.Color;

import com.calvira.sdk.channel.quicksdk.CalviRaQuickSdkSplashActivity;
import com.zdbjl.llcom.MainActivity;

public class SplashActivity extends CalviRaQuickSdkSplashActivity {

    @Override
    public void onSplashStop() {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void onXjSplashStop() {

    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getXjBackgroundColor() {
        return 0;
    }
}
