package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Replacement of the Banner library's ImageLoader, which no registry serves: puts one banner image
 * (whatever setImages was given for that page) into the page's ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
