/*
 * Renders a horizontal row of title tabs that share the screen width equally and keep a single
 * selected tab. Binding reads each TitleType's selected flag to colour its label and underline. A
 * click clears every flag, sets the clicked one, refreshes the whole list and then reports the
 * position to the registered item listener, if there is one.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.TitleType;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseRecycleAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;

import java.util.List;

public class TitleRecycleAdapter extends MyBaseRecycleAdapter {

    public TitleRecycleAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycle_titletype_item,null);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created to wrap
        // the inflated row.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void BindViewHolder(View mView, final int position) {
        LinearLayout llayout = (LinearLayout) mView.findViewById(R.id.item);
        // Each tab's width is the screen width divided by the item count using integer division;
        // e.g. 1080 px over 4 tabs gives 270 px each, and over 7 tabs gives 154 px, leaving 2 px
        // unused.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context)/mLise.size(), LinearLayout.LayoutParams.MATCH_PARENT);
        llayout.setLayoutParams(params);
        final  TitleType title = (TitleType) mLise.get(position);
        TextView name = (TextView) mView.findViewById(R.id.name);
        TextView line = (TextView) mView.findViewById(R.id.line);
        name.setText(title.getName());
        // Both branches set the colours, so a rebound view never keeps the previous tab's
        // highlight.
        if (title.isSelect()){
            line.setBackgroundColor(context.getResources().getColor(R.color.main));
            name.setTextColor(context.getResources().getColor(R.color.main));
        }else {
            line.setBackgroundColor(context.getResources().getColor(R.color.white));
            name.setTextColor(context.getResources().getColor(R.color.textcolor));
        }
        llayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //首先把所有的选择状态改成false
                for(int i = 0;i<mLise.size();i++){
                    TitleType type = (TitleType) mLise.get(i);
                    type.setSelect(false);
                }
                //改变选中的颜色状态
                TitleType type =(TitleType) mLise.get(position);
                type.setSelect(true);
                notifyDataSetChanged();
                // The listener is called after notifyDataSetChanged, so it sees the flags already
                // updated.
                if (getItemClickListent()!=null){
                    getItemClickListent().OnItemClickListent(position);
                }
            }
        });
    }

    @Override
    public int itemLayoutResId(int viewType) {
        return R.layout.recycle_titletype_item;
    }
}
