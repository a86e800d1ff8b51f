package com.selnetix.cloudassistantclient.comment.mvp;

/**
 * Base of the work type screens: the same as BaseActivity.
 */
public abstract class BaseMvpActivity<M extends Model, V extends MyView, P extends BasePresenter> extends BaseActivity<M, V, P> {
}
