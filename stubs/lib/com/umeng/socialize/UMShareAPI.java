package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in of the Umeng share SDK's entry point, a service that is not rebuilt: getPlatformInfo
 * logs in at once, with no QQ or WeChat app, as this install's own account on that platform. Its
 * profile has an openid of "qq-" (QQ, QZONE) or "wx-" (WEIXIN, WEIXIN_CIRCLE) plus an id made
 * the first time and kept in the app's SharedPreferences, so the same account comes back each
 * time, a screen_name, and an empty profile_image_url.
 */
public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private final Context context;

    private UMShareAPI(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    /** Calls listener.onStart, then onComplete with the profile, on the main thread. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        boolean qq = platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE;
        String id = installId();
        final Map<String, String> profile = new HashMap<>();
        profile.put("openid", (qq ? "qq-" : "wx-") + id);
        profile.put("screen_name", (qq ? "QQ用户" : "微信用户") + id.substring(0, 6));
        profile.put("profile_image_url", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** Nothing to finish: no platform app is ever started. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private String installId() {
        SharedPreferences prefs = context.getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }
}
