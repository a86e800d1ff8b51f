package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in of the Umeng share SDK's share board, a service that is not rebuilt: open() lists the
 * platforms in a dialog that closes when one is picked; the platform apps are not here, so the
 * picked one hands the link on as a plain text send intent (subject: the title).
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] platforms = {};

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public void open() {
        String[] names = new String[platforms.length];
        for (int i = 0; i < names.length; i++) {
            SHARE_MEDIA p = platforms[i];
            names[i] = p == SHARE_MEDIA.QQ ? "QQ" : p == SHARE_MEDIA.QZONE ? "QQ空间"
                    : p == SHARE_MEDIA.WEIXIN ? "微信" : "微信朋友圈";
        }
        new AlertDialog.Builder(activity)
                .setTitle(web != null ? web.getTitle() : null)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (web == null) {
                            return;
                        }
                        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                                .putExtra(Intent.EXTRA_TEXT, web.toUrl());
                        try {
                            activity.startActivity(send);
                        } catch (ActivityNotFoundException e) {
                            // Nothing here can send text: the share ends as the real one does
                            // when the platform app is missing.
                        }
                    }
                })
                .show();
    }
}
