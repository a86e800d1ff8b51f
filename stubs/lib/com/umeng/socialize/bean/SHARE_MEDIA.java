package com.umeng.socialize.bean;

/**
 * Stand-in of the Umeng share SDK's platform list, a service that is not rebuilt: the platforms
 * the app logs in with or offers to share to.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
