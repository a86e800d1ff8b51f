/*
 * Shows a grid of photo paths as circular images, where an empty string in the last slot stands
 * for an add-photo tile. Each delete button removes its entry from the shared list, puts an empty
 * slot back if none is left, and refreshes, so the add tile reappears after any delete.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.selnetix.cloudassistantclient.comment.CustomView.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TakePhotoAdapter extends MyBaseAdapter {

    public TakePhotoAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        String data = (String) getItem(position);
        CircleImageView civ_photo = (CircleImageView) holder.obtainView(convertView, R.id.civ_photo);
        CircleImageView civ_delete = (CircleImageView) holder.obtainView(convertView, R.id.civ_delete);
        // Only an empty string in the last position gets the add icon and no delete button; e.g.
        // the list ["a.jpg", ""] shows one photo followed by the add tile.
        if ((position == myList.size() - 1) && (data.equals(""))) {
            Picasso.with(mContext).load(R.mipmap.add_photo).into(civ_photo);
            civ_delete.setVisibility(View.GONE);
        }else {
            civ_delete.setVisibility(View.VISIBLE);
            // Paths not beginning with "http" are relative, so "img/a.jpg" is loaded from
            // Constants.BASE_URL followed by "img/a.jpg".
            if (!data.startsWith("http")){
                data = Constants.BASE_URL + data;
            }
            Picasso.with(mContext).load(data).placeholder(R.mipmap.default_picture1).error(R.mipmap.logo).into(civ_photo);
        }

        /**
         * 删除当前图片
         */
        civ_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myList.remove(position);
                if (!myList.contains("")){
                    myList.add("");
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_take_photo;
    }

}
