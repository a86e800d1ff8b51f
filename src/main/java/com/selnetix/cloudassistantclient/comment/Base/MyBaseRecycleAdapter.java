/*
 * Base for RecyclerView adapters over a raw List. onCreateViewHolder inflates the layout chosen
 * for each view type and wraps it in an anonymous ViewHolder. onBindViewHolder hands only the row
 * view and its position to the subclass's BindViewHolder. The click listener is only stored here;
 * subclasses fetch it with getItemClickListent and call it themselves.
 */
package com.selnetix.cloudassistantclient.comment.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter base: rows from itemLayoutResId, bound by BindViewHolder, and a listener
 * that the subclass tells of a tapped row.
 */
public abstract class MyBaseRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List mLise;
    /**
     * Null until setItemClickListent is called, so a subclass must check it before calling.
     */
    private ItemClickListent itemClickListent;

    public interface ItemClickListent {
        void OnItemClickListent(int position);
    }

    public MyBaseRecycleAdapter(Context context, List mLise) {
        this.context = context;
        this.mLise = mLise;
    }

    public abstract int itemLayoutResId(int viewType);

    public abstract void BindViewHolder(View mView, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(itemLayoutResId(viewType), parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed. It caches
        // nothing, so subclasses find child views from itemView on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BindViewHolder(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mLise == null ? 0 : mLise.size();
    }

    public void setItemClickListent(ItemClickListent itemClickListent) {
        this.itemClickListent = itemClickListent;
    }

    public ItemClickListent getItemClickListent() {
        return itemClickListent;
    }
}
