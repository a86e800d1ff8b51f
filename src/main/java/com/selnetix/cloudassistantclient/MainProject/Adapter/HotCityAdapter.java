/*
 * Shows hot city names in a list, one name per row in adapter_hot_citiy.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.List;

public class HotCityAdapter extends MyBaseAdapter {
    public HotCityAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
        TextView name = holder.obtainView(convertView, R.id.name);
        // Items are cast straight to String, so the list given to the constructor must hold only
        // strings.
        String item = (String) getItem(position);
        name.setText(item);
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_hot_citiy;
    }
}
