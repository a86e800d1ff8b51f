/*
 * Lists top-level work categories, binding only each item's work name into the row's key text
 * view; the items are read, never changed.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.List;

public class WorkBigTypeAdapter extends MyBaseAdapter {

    public WorkBigTypeAdapter(Context mContext, List myList) {
        super(mContext, myList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_key = (TextView) holder.obtainView(convertView, R.id.tv_key);
        // Every item must be a GetWorkTypeBean.ReturnDataBean.DataBean, since it is cast without a
        // check.
        GetWorkTypeBean.ReturnDataBean.DataBean data = (GetWorkTypeBean.ReturnDataBean.DataBean) getItem(position);
        tv_key.setText(data.getWorkName());
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_work_big_type;
    }

}
