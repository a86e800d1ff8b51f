package com.selnetix.cloudassistantclient.MainProject.Util;

import android.util.Log;

/**
 * Error log of the main screens' answers.
 */
public class ConstantUtil {
    private static final String TAG = "cloudassistant";

    public static void log_e(String message) {
        // String.valueOf turns a null message into "null" rather than passing null to Log.e.
        Log.e(TAG, String.valueOf(message));
    }
}
