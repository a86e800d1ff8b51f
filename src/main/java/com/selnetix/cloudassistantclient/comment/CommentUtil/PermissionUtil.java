package com.selnetix.cloudassistantclient.comment.CommentUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks and requests runtime permissions.
 */
public class PermissionUtil {
    /** True only when every permission in the list is granted. */
    public static boolean CheckPermissions(Context context, String[] permissions) {
        // An empty list returns true, because nothing is missing.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; the answer arrives in the activity's onRequestPermissionsResult. */
    public static void getPermissions(Activity activity, String[] permissions, int requestCode) {
        // This returns at once. Nothing is granted until the callback with this requestCode
        // arrives.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Whether the app may place calls itself (ACTION_CALL). */
    public static boolean CheckPhonePermission(Context context) {
        return CheckPermissions(context, new String[]{Manifest.permission.CALL_PHONE});
    }

    /** Whether the app may read the location, coarse or fine. */
    public static boolean CheckMapPermission(Context context) {
        // Either grant is enough. The fine permission is checked first, and the coarse one only
        // when fine is missing.
        return CheckPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                || CheckPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
    }
}
