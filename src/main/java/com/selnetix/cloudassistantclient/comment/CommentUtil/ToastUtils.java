package com.selnetix.cloudassistantclient.comment.CommentUtil;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message as a short or long toast.
 */
public class ToastUtils {
    public static void disPlayShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void disPlayLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    // A fragment that is no longer attached passes a null context; nothing is shown then.
    private static void show(Context context, String message, int duration) {
        if (context == null) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, duration).show();
    }
}
