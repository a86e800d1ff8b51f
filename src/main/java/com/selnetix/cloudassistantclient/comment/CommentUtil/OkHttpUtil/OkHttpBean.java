package com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil;

import okhttp3.Request;

/**
 * One request of MyOkHttp with the address it goes to, for the log of its answer.
 */
public class OkHttpBean {
    /**
     * This is the name the answer is logged under.
     */
    private String urlName;
    private Request request;

    /**
     * Both fields are set only here and never change, since there are no setters.
     */
    public OkHttpBean(String urlName, Request request) {
        this.urlName = urlName;
        this.request = request;
    }

    public String getUrlName() {
        return urlName;
    }

    public Request getRequest() {
        return request;
    }
}
