/*
 * Lists job postings. getView casts each item to EmployInfoBean and copies eleven bean values,
 * from getId to getRemark, each into its own TextView in the adapter_recuite row. The row layout
 * comes from itemLayoutRes and the view lookup from MyBaseAdapter's ViewHolder.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.EmployInfoBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.List;

public class RecruitAdapter extends MyBaseAdapter{

    public RecruitAdapter(Context context, List my) {
        super(context, my);
    }
    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_recuite;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_zp_id=holder.obtainView(convertView,R.id.tv_zp_id);
        TextView tv_zp_dw=holder.obtainView(convertView,R.id.tv_zp_dw);
        TextView tv_zp_dx=holder.obtainView(convertView,R.id.tv_zp_dx);
        TextView tv_zp_dz=holder.obtainView(convertView,R.id.tv_zp_dz);
        TextView tv_zp_xz=holder.obtainView(convertView,R.id.tv_zp_xz);
        TextView tv_zp_count=holder.obtainView(convertView,R.id.tv_zp_count);
        TextView tv_zp_zz=holder.obtainView(convertView,R.id.tv_zp_zz);
        TextView tv_zp_lxr=holder.obtainView(convertView,R.id.tv_zp_lxr);
        TextView tv_zp_dh=holder.obtainView(convertView,R.id.tv_zp_dh);
        TextView tv_zp_expire=holder.obtainView(convertView,R.id.tv_zp_expire);
        TextView tv_zp_remark=holder.obtainView(convertView,R.id.tv_zp_remark);
        EmployInfoBean employInfoBean=(EmployInfoBean)getItem(position);
        // id, money and remark are prefixed with "" so each reaches setText as a String; the other
        // values are passed as returned.
        tv_zp_id.setText(""+employInfoBean.getId());
        tv_zp_dw.setText(employInfoBean.getOrg());
        tv_zp_dx.setText(employInfoBean.getObj());
        tv_zp_dz.setText(employInfoBean.getAddress());
        tv_zp_xz.setText(""+employInfoBean.getMoney());
        tv_zp_count.setText(employInfoBean.getCount());
        tv_zp_zz.setText(employInfoBean.getApt());
        tv_zp_lxr.setText(employInfoBean.getContact());
        tv_zp_dh.setText(employInfoBean.getPhone());
        tv_zp_expire.setText(employInfoBean.getExpire());
        tv_zp_remark.setText(""+employInfoBean.getRemark());
        return convertView;
    }
    /**
     * Callback taking a type string and a row position; setListener stores one listener, replacing
     * any earlier one.
     */
    public interface Listener {
        void OnClickListener(String Type,int position);
    }
    Listener listener;
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
