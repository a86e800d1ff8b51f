/*
 * Base for ListView adapters over a raw List. The framework's getView inflates a row only when no
 * recycled view is given and attaches a fresh ViewHolder as the row's tag. On recycled rows it
 * reuses that holder, then hands off to the four-argument getView that subclasses supply.
 * ViewHolder.obtainView looks each child up once per row and caches it by id.
 */
package com.selnetix.cloudassistantclient.comment.Base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter base: inflates itemLayoutRes for a new row and hands the row, with a ViewHolder
 * that caches its child views, to the subclass's getView.
 */
public abstract class MyBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected List myList;

    public MyBaseAdapter(Context mContext, List myList) {
        this.mContext = mContext;
        this.myList = myList;
    }

    public abstract int itemLayoutRes();

    public abstract View getView(int position, View convertView, ViewGroup parent, ViewHolder holder);

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return myList == null ? 0 : myList.size();
    }

    @Override
    public Object getItem(int position) {
        // The framework asks only for positions below getCount, so myList is non-null and the
        // index is in range whenever this runs.
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(itemLayoutRes(), parent, false);
            holder = new ViewHolder();
            // The tag is the only link between a row and its holder. The else branch depends on
            // every row having been made in this branch first.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return getView(position, convertView, parent, holder);
    }

    /** The child views of one row, found once. */
    public static class ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public <T extends View> T obtainView(View convertView, int id) {
            View view = views.get(id);
            if (view == null) {
                // Searches the row only on the first request for an id. If the id is missing, null
                // is stored, and since null counts as not cached, the next request searches again.
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            // An unchecked cast: asking for the wrong view type fails with ClassCastException
            // where the caller assigns the result.
            return (T) view;
        }
    }
}
