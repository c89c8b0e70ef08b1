/*
 * Reads an asset's text and whole input streams into memory.
 */
package com.calvira.sdk.util.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * The text of the named asset, or "" when it can't be read.
     */
    public static String getKeyFromAssets(Context context, String assetName) {
        // Try-with-resources closes the asset stream even when reading fails.
        try (InputStream in = context.getAssets().open(assetName)) {
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            LogUtil.debugM("asset not read: " + assetName + " " + e);
            return "";
        }
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read gives -1 only at end of stream and may fill less than the buffer, hence writing
        // just the first n bytes.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
