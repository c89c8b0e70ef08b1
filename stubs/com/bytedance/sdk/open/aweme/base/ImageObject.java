package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

/**
 * Stand-in for the Douyin open SDK (it hands requests to the Douyin app, not on this machine):
 * images to share, as content Uri strings.
 */
public class ImageObject {
    public ArrayList<String> mImagePaths;
}
