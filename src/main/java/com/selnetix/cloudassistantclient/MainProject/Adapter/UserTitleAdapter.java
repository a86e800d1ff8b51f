/*
 * Lists menu titles from a string array, drawing the title "推荐有奖" in red and hiding the divider
 * under the last row.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseStringAdapter;

public class UserTitleAdapter extends MyBaseStringAdapter {

    public UserTitleAdapter(Context mContext, String[] myList) {
        super(mContext, myList);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        View tv_line = (View) holder.obtainView(convertView, R.id.tv_line);
        TextView tv_title = (TextView) holder.obtainView(convertView, R.id.tv_title);
        // The colour is set in both branches, so a reused row that once held the red title goes
        // back to the normal text colour.
        if (myList[position].equals("推荐有奖")){
            tv_title.setTextColor(mContext.getResources().getColor(R.color.red));
        }else {
            tv_title.setTextColor(mContext.getResources().getColor(R.color.textcolor));
        }
        tv_title.setText(myList[position]);
        // Only the last row, at index length minus one, loses its divider; e.g. with 5 titles,
        // that is row 4.
        if (position == myList.length-1){
            tv_line.setVisibility(View.GONE);
        }else {
            tv_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_usertitle;
    }

}
