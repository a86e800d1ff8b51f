/*
 * Binds frequently asked questions into a list, one title and its answer text per row, from
 * GetCommonProblemsList.ReturnDataBean.DataBean items that getView casts, so the list passed in
 * must hold only that type.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Bean.GetCommonProblemsList;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.List;

public class CommonProblemAdapter extends MyBaseAdapter {

    public CommonProblemAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_common_problem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
        TextView tvTitle = holder.obtainView(convertView,R.id.tv_title);
        TextView tvContent = holder.obtainView(convertView,R.id.tv_content);
        // Both fields are set on every bind, so recycled rows never keep old text.
        GetCommonProblemsList.ReturnDataBean.DataBean item = (GetCommonProblemsList.ReturnDataBean.DataBean)getItem(position);
        tvTitle.setText(item.getTitle());
        tvContent.setText(item.getContent());
        return convertView;
    }
}
