/*
 * Sets the push alias for a user ID handed in by an Intent, and retries the push registration
 * after timeouts. onStartCommand reads the "UserID" extra, and setAlias queues it as a message.
 * The handler makes the JPushInterface.setAliasAndTags call, and the result lands in one of two
 * callbacks. On code 6002 each callback posts the same request to the handler again after 60
 * seconds, but only while ExampleUtil.isConnected reports a connection. The handler is the one
 * place requests are sent, so first attempts and retries run on the same thread.
 */
package com.selnetix.cloudassistantclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;

import java.util.Set;

public class JPushService extends Service {
    private static final String TAG = "JPushService";
    private static final int MSG_SET_ALIAS = 1001;
    private static final int MSG_SET_TAGS = 1002;

    /**
     * Created with the service instance, so it is bound to the looper of the thread that builds
     * the service. msg.obj must be a String for MSG_SET_ALIAS and a Set<String> for MSG_SET_TAGS,
     * or the casts below throw.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    // Sets only the alias and passes null for the tags; the outcome reaches
                    // mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    LogUtil.logWrite("JPushService", "" + msg.obj);
                    break;
                case MSG_SET_TAGS:
                    Log.d(TAG, "Set tags in handler.");
                    // Reached through the retry in mTagsCallback, which passes back the tags it
                    // received.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart by the system delivers the last intent again (START_REDELIVER_INTENT)
        if (intent != null && intent.hasExtra("UserID")) {
            String userID = intent.getStringExtra("UserID");
            setAlias(userID);
        }
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        LogUtil.logWrite("JPushService", "onDestroy");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Queues the user ID instead of calling JPush directly, so this first attempt takes the same
     * handler path as later retries.
     */
    private void setAlias(String userID) {
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, userID));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            LogUtil.logWrite("zyr~~!!!", "code:" + code);
            switch (code) {
                case 0:
                    Log.i(TAG + "~sevice=", alias);

                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // 1000 * 60 is 60000 ms. The alias the callback received is sent again,
                        // and another timeout schedules a further retry.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i("", "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };
}
