/*
 * Lists work subcategories with a check mark, showing each item's selected flag as a checked icon
 * with blue text or an unchecked icon with hint-coloured text. The adapter only reads the flag, so
 * a change in selection shows once the flag is updated on the item and the list is refreshed.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.List;

public class WorkSmallTypeAdapter extends MyBaseAdapter {

    public WorkSmallTypeAdapter(Context mContext, List myList) {
        super(mContext, myList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_key = (TextView) holder.obtainView(convertView, R.id.tv_key);
        ImageView iv_checked = (ImageView) holder.obtainView(convertView, R.id.iv_checked);
        GetWorkTypeBean.ReturnDataBean.DataBean data = (GetWorkTypeBean.ReturnDataBean.DataBean) getItem(position);
        // Both branches set the icon and the colour, so a reused row never keeps another item's
        // checked look.
        if (data.isSelect()){
            iv_checked.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.big_check));
            tv_key.setTextColor(mContext.getResources().getColor(R.color.blue));
        }else {
            tv_key.setTextColor(mContext.getResources().getColor(R.color.hintcolor));
            iv_checked.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.big_uncheck));
        }
        tv_key.setText(data.getWorkName());
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_work_small_type;
    }

}
