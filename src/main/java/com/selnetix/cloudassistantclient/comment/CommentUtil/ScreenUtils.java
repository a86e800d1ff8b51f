package com.selnetix.cloudassistantclient.comment.CommentUtil;

import android.content.Context;

/**
 * Screen width and status bar height in pixels, for sizing dialogs, drawers and title bars.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        // This is the width in the current orientation, so it changes when the screen is turned.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the system status bar, or 0 if the system does not report one. */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the system's resources. An id of 0 means no such
        // dimension exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
