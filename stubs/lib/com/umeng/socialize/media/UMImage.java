package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in of the Umeng share SDK's image to share, a service that is not rebuilt: holds the
 * drawable resource it was made from.
 */
public class UMImage {
    private final int resId;

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }
}
