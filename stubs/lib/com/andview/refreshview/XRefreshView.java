package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * Replacement of the XRefreshView library, which no registry serves: a vertical container around
 * a list that calls onRefresh() when the list is pulled down from its top (or on startRefresh()),
 * and onLoadMore() when the list is scrolled or pulled up at its end while loading more is
 * enabled. Neither is called again until stopRefresh() / stopLoadMore().
 */
public class XRefreshView extends LinearLayout {
    private final int touchSlop;
    private final int refreshDistance;
    private SimpleXRefreshListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean silenceLoadMore;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // Only a list that was scrolled down to its end, not a short one at rest.
                    View list = list();
                    if (list != null && list.canScrollVertically(-1)) {
                        loadMoreIfAtEnd();
                    }
                }
            };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Callbacks; override the ones needed. */
    public static class SimpleXRefreshListener {
        public void onRefresh() {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Passed on as onLoadMore's isSilence argument. */
    public void setSilenceLoadMore(boolean silence) {
        silenceLoadMore = silence;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        // Only the flag is cleared; this stub shows and hides no footer, unlike the library's
        // load-more footer.
        loadingMore = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return track(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View list = list();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (track(dy) && list != null) {
                    // Only the list moves here, by half the pull; the library also shows its
                    // header view, which this stub never draws.
                    list.setTranslationY(Math.max(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (list != null) {
                    list.setTranslationY(0);
                }
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
                        && ev.getY() - downY >= refreshDistance) {
                    startRefresh();
                }
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Follows a vertical move of dy; true once it is a pull down at the top of the list. */
    private boolean track(float dy) {
        View list = list();
        if (!dragging && dy > touchSlop && pullRefreshEnable && !refreshing && !loadingMore
                && (list == null || !list.canScrollVertically(-1))) {
            dragging = true;
        } else if (!dragging && dy < -touchSlop) {
            loadMoreIfAtEnd();
        }
        return dragging;
    }

    private void loadMoreIfAtEnd() {
        View list = list();
        if (!pullLoadEnable || refreshing || loadingMore || list == null
                || list.canScrollVertically(1)) {
            return;
        }
        boolean hasItems = list instanceof AdapterView
                ? ((AdapterView<?>) list).getCount() > 0 : list.canScrollVertically(-1);
        if (hasItems) {
            loadingMore = true;
            if (listener != null) {
                listener.onLoadMore(silenceLoadMore);
            }
        }
    }

    /** The visible list child, else the first visible child (an empty view shown instead). */
    private View list() {
        View first = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                if (child instanceof AdapterView) {
                    return child;
                }
                first = first == null ? child : first;
            }
        }
        return first;
    }
}
