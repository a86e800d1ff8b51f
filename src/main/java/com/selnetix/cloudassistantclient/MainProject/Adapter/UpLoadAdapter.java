/*
 * Lists upload items, pairing each name from the base string array with the image path at the same
 * index in value. It loads that image with Picasso from Constants.BASE_URL plus the path, rounded
 * by RoundTransform.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseStringAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform.RoundTransform;
import com.squareup.picasso.Picasso;

public class UpLoadAdapter extends MyBaseStringAdapter {

    /**
     * Image paths parallel to the names; it needs at least as many entries as the name array,
     * because getView indexes it by the same position.
     */
    private String[] value;

    public UpLoadAdapter(Context mContext, String[] myList, String[] value) {
        super(mContext, myList);
        this.value = value;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        tv_name.setText((String)getItem(position));
        ImageView iv_picture = (ImageView) holder.obtainView(convertView, R.id.iv_picture);
        Picasso.with(mContext).load(Constants.BASE_URL + value[position]).transform(new RoundTransform(10)).error(R.mipmap.default_picture).
                placeholder(R.mipmap.default_picture).into(iv_picture);
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_up_load;
    }

}
