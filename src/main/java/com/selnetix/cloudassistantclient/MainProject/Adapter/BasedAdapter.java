/*
 * Generic ListView adapter base that holds the backing list and answers count, item and id queries
 * from it. It also gives subclasses helpers for view lookup, inflation, resources and starting
 * activities from the stored Context. Subclasses supply getView. The list can be swapped with
 * updateListView, which refreshes the view, or with setList, which does not.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BasedAdapter<T> extends BaseAdapter {
    private Context mContext;
    /**
     * Fallback count, used only while mList is null.
     */
    private int mCount;
    private LayoutInflater mLayoutInflater;
    public List<Object> mList;



    /**
     * Keeps the caller's list itself, so later changes to it show up here.
     */
    public BasedAdapter(Context context, List<? extends Object> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = (List<Object>) list;
    }

    /**
     * Copies the array into a new list; a null or empty array gives an empty list, not null.
     */
    public BasedAdapter(Context context, Object[] array) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = new ArrayList<Object>();
        if (array != null && array.length > 0) {
            for (int i = 0; i < array.length; i++) {
                mList.add(array[i]);
            }
        }
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public void updateListView(List<?> list) {
        this.mList = (List<Object>) list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the view; call notifyDataSetChanged afterwards or use updateListView.
     */
    public void setList(List<? extends Object> list) {
        this.mList = (List<Object>) list;
    }

    /**
     * Caches child views per row in a SparseArray kept in the row's tag, so findViewById runs once
     * per id per row view. The tag must hold nothing else, or the cast fails.
     */
    protected <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray) view.getTag();

        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    protected Resources getResources() {
        return mContext.getResources();
    }

    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    protected void startActivity(Class<?> cls, String name, Serializable s)
    {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra(name, s);
        getContext().startActivity(intent);
    }

    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    protected LayoutInflater getLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * Inflates with no parent, so the layout parameters on the layout's root are not applied.
     */
    protected View inflate(int layoutId) {
        return mLayoutInflater.inflate(layoutId, null);
    }

    protected Context getContext() {
        return mContext;
    }
    protected List<T> getList(){
        return (List<T>) mList;
    }

    /**
     * With a null list the count comes from setCount, and a negative value there throws.
     */
    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        } else if (mCount >= 0) {
            return mCount;
        } else {
            throw new RuntimeException("Please set the count of the items first!");
        }
    }
    public void clear(){
        mList.clear();
    }
    /**
     * Returns a placeholder Object rather than null when there is no list.
     */
    @Override
    public Object getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return new Object();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
