package com.selnetix.cloudassistantclient.comment.mvp;

/**
 * What every screen's view can do for its presenter.
 */
public interface MyView {
    void ToastMessage(String message);
}
