package com.selnetix.cloudassistantclient.StartUp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's own SharedPreferences file, such as whether this is the first launch.
 */
public class SharePreferenceUtils {
    /**
     * One private file holds every flag. Renaming it loses the saved values, such as the
     * first-launch flag.
     */
    private static final String NAME = "cloud_assistant_config";

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply saves asynchronously, but in-memory reads see the new value at once.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
