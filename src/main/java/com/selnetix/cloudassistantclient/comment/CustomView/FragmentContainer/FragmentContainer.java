package com.selnetix.cloudassistantclient.comment.CustomView.FragmentContainer;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of support fragments and shows one at a time, through the hosting activity's
 * support FragmentManager with this view as the container. A fragment is added the first time it
 * is shown and is only hidden, never removed, when another one is shown, so it keeps its state.
 */
public class FragmentContainer extends FrameLayout {

    /**
     * Told the index of the fragment now shown, each time setCurrentItem changes it.
     */
    public interface PageChange {
        void OnPageChange(int position);
    }

    private final List<Fragment> fragments = new ArrayList<>();
    private int current = -1;
    private PageChange pageChange;

    public FragmentContainer(Context context) {
        this(context, null);
    }

    public FragmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fragment transactions need a container id; one from the layout is kept.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
    }

    /**
     * Sets the fragments, in index order. Fragments of an earlier call are removed; nothing is
     * shown until setCurrentItem.
     */
    public void setLayoutView(List<Fragment> list) {
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        // Fragments the manager restored into this container after the activity was recreated
        // would lie under the new ones, so they go too.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.getId() == getId() && !list.contains(fragment)) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
        fragments.clear();
        fragments.addAll(list);
        current = -1;
    }

    /**
     * Shows the fragment at index and hides the one shown before. Does nothing for an index
     * outside the list or the index already shown; otherwise the PageChange listener, if any, is
     * told the new index.
     */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= fragments.size() || index == current) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
        }
        Fragment fragment = fragments.get(index);
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(getId(), fragment);
        }
        // Runs at once so the fragment is in place when the caller goes on.
        transaction.commitNowAllowingStateLoss();
        // As a pager does, the fragments are told which one the user now sees.
        if (current >= 0) {
            fragments.get(current).setUserVisibleHint(false);
        }
        fragment.setUserVisibleHint(true);
        current = index;
        if (pageChange != null) {
            pageChange.OnPageChange(index);
        }
    }

    public void SetOnPageChange(PageChange pageChange) {
        this.pageChange = pageChange;
    }

    private FragmentManager getFragmentManager() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("FragmentContainer must be placed in a FragmentActivity");
    }
}
