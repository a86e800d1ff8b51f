package com.selnetix.cloudassistantclient.comment.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds the model and a weak reference to the view; the screen attaches both and detaches the view
 * when it is destroyed.
 */
public abstract class BasePresenter<M extends Model, V extends MyView> {
    protected M model;
    private WeakReference<V> view;

    public void attach(M model, V view) {
        this.model = model;
        this.view = new WeakReference<>(view);
    }

    public void detach() {
        if (view != null) {
            view.clear();
            view = null;
        }
        onViewDestroy();
    }

    public V getView() {
        return view == null ? null : view.get();
    }

    protected abstract void onViewDestroy();
}
