package com.selnetix.cloudassistantclient.comment.CommentUtil;

import android.util.Log;

/**
 * Debug log of requests and answers.
 */
public class LogUtil {
    public static void logWrite(String tag, String message) {
        // A null message is logged as the text "null".
        Log.d(tag, String.valueOf(message));
    }
}
