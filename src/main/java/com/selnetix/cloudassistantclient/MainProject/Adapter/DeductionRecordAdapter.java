/*
 * Lists balance deduction records: each row shows the order number, the amount with a yen sign,
 * the creation date, the work type and an order-kind label chosen from the item's bType.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.BalanceUseRecordList;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.List;

public class DeductionRecordAdapter extends MyBaseAdapter  {

    public DeductionRecordAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_deduction_record;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
        TextView tv_name = holder.obtainView(convertView,R.id.tv_name);
        TextView tv_workType = holder.obtainView(convertView,R.id.tv_workType);
        TextView tv_type = holder.obtainView(convertView,R.id.tv_type);
        TextView tv_money = holder.obtainView(convertView,R.id.tv_money);
        TextView tv_time = holder.obtainView(convertView,R.id.tv_time);

        BalanceUseRecordList.ReturnDataBean.DataBean item = (BalanceUseRecordList.ReturnDataBean.DataBean)getItem(position);
        //订单号
        tv_name.setText(item.getOrderNo());
        //金额
        tv_money.setText("¥ "+item.getMoney());
        //时间
        tv_time.setText(item.getCreateDate());
        // Codes 0 to 3 map to personal, special-trade, team and auction orders; any other code
        // leaves the label as it was.
        switch (item.getBType()){
            case 0:
                tv_type.setText("个人订单");
                break;
            case 1:
                tv_type.setText("特殊工种订单");
                break;
            case 2:
                tv_type.setText("班组订单");
                break;
            case 3:
                tv_type.setText("竞拍订单");
                break;
        }
        tv_workType.setText(item.getBigWork());

        return convertView;
    }
}
