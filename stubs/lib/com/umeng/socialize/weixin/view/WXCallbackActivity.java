package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in of the Umeng share SDK's WeChat callback screen, a service that is not rebuilt: no
 * WeChat app ever answers, so it closes as soon as it opens.
 */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
