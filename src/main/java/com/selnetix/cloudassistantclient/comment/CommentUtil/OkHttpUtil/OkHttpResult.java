/*
 * Pairs a response string with the RxJava emitter that delivers it, so MyOkHttp's callback can set
 * the text and then emit this same object.
 */
package com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil;

import io.reactivex.ObservableEmitter;

public class OkHttpResult {
    private String result;
    private ObservableEmitter<OkHttpResult> emitter;

    public OkHttpResult(ObservableEmitter<OkHttpResult> emitter) {
        this.emitter = emitter;
    }

    public ObservableEmitter<OkHttpResult> getEmitter() {
        return emitter;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
