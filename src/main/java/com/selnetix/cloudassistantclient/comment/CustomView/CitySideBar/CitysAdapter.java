/*
 * Shows each string of the array passed in as one list row. getView puts that string into the name
 * TextView of the layout named by itemLayoutRes and returns the same convertView it was given.
 */
package com.selnetix.cloudassistantclient.comment.CustomView.CitySideBar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseStringAdapter;

public class CitysAdapter extends MyBaseStringAdapter{



    public CitysAdapter(Context context, String[] string) {
        super(context, string);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_cityitem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder viewHolder) {
        TextView tv_name = (TextView) viewHolder.obtainView(convertView,R.id.name);
        // The item is cast to String, so the adapter's data must hold strings.
        tv_name.setText((String) getItem(position));
        return convertView;
    }


}
