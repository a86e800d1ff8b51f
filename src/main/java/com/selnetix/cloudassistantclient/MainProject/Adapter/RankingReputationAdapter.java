/*
 * Renders the reputation ranking from User items, using the same adapter_ranking layout and
 * placement rules as the completed-orders ranking. Here the value column shows each user's
 * credit-worthiness score. Rows 0 to 2 get medal images and special backgrounds, and later rows
 * get a numeric rank.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RankingReputationAdapter extends MyBaseAdapter{


    /**
     * The raw list must hold User objects, because getView casts each item.
     */
    public RankingReputationAdapter(Context context, List my) {
        super(context, my);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {

        View ll_item=holder.obtainView(convertView,R.id.ll_item);
        ImageView iv_picture=holder.obtainView(convertView,R.id.iv_picture);
        TextView tv_rank=holder.obtainView(convertView,R.id.tv_rank);
        TextView tv_name=holder.obtainView(convertView,R.id.tv_name);
        TextView tv_line=holder.obtainView(convertView,R.id.tv_line);
        TextView tv_value=holder.obtainView(convertView,R.id.tv_value);
        TextView tv_work=holder.obtainView(convertView,R.id.tv_work);
        User user=(User)getItem(position);
        tv_work.setText(user.getBigWork());
        // The empty-string prefix makes the score a String before it reaches setText.
        tv_value.setText(""+user.getCreditWorthiness());
        tv_name.setText(user.getName());
        // All branches reset visibility and background because rows are recycled. Without the
        // ll_item.setBackground(null) calls further down, a row scrolled into a lower position
        // could keep a medal background.
        if (position==0){
            ll_item.setBackground(mContext.getResources().getDrawable(R.mipmap.firs_bg));
            iv_picture.setVisibility(View.VISIBLE);
            tv_rank.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            Picasso.with(mContext).load(R.mipmap.first).into(iv_picture);

        }else if (position==1){
            iv_picture.setVisibility(View.VISIBLE);
            tv_rank.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            Picasso.with(mContext).load(R.mipmap.second).into(iv_picture);
            ll_item.setBackground(mContext.getResources().getDrawable(R.mipmap.second_bg));
        }else if (position==2){
            iv_picture.setVisibility(View.VISIBLE);
            tv_rank.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            Picasso.with(mContext).load(R.mipmap.third).into(iv_picture);
            ll_item.setBackground(mContext.getResources().getDrawable(R.mipmap.third_bg));
        }else if(position==myList.size()-1){
            iv_picture.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
            tv_rank.setVisibility(View.VISIBLE);
            tv_rank.setText(""+(position+1));
            ll_item.setBackground(null);
        }else {
            iv_picture.setVisibility(View.GONE);
            tv_rank.setVisibility(View.VISIBLE);
            tv_rank.setText(""+(position+1));
            tv_line.setVisibility(View.VISIBLE);
            ll_item.setBackground(null);
        }
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_ranking;
    }
}
