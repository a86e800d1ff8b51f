package com.selnetix.cloudassistantclient.comment.mvp;

/**
 * Callback of a model: Result gets the answer, onComplete is called when the request has ended.
 */
public abstract class ResultImp<T> {
    public abstract void Result(T value);

    public void onComplete() {
    }
}
