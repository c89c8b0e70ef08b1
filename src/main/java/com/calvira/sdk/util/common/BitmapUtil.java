/*
 * Loads an image over HTTP on HttpUtil's shared thread pool and reports through Url2BitmapCallback
 * on the main thread.
 */
package com.calvira.sdk.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

    public interface Url2BitmapCallback {
        void onFailed();

        void onSuccess(Bitmap bitmap);
    }

    /**
     * Fetches the image at url off the main thread and answers on the main thread.
     */
    public void url2Bitmap(Context context, final String url, final Url2BitmapCallback callback) {
        HttpUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Stays null on any failure, including decodeByteArray returning null for bytes
                // that aren't an image, so one null check picks onFailed.
                Bitmap bitmap = null;
                try {
                    byte[] data = HttpUtil.request(url, null);
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception e) {
                    LogUtil.debugM("image not fetched: " + url + " " + e);
                }
                // Copied into a final local because bitmap is assigned inside the try and can't be
                // captured by the inner Runnable.
                final Bitmap result = bitmap;
                HttpUtil.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            callback.onFailed();
                        } else {
                            callback.onSuccess(result);
                        }
                    }
                });
            }
        });
    }
}
