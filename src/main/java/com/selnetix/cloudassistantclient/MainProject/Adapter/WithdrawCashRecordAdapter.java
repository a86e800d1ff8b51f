/*
 * Lists past withdrawals, each row showing the amount, the creation date as the record holds it,
 * and the target account type as text.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.BalanceUseRecordList;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.NumberUtils;

import java.util.List;

public class WithdrawCashRecordAdapter extends MyBaseAdapter {


    public WithdrawCashRecordAdapter(Context mContext, List myList) {
        super(mContext, myList);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        TextView tv_pay_type = (TextView) holder.obtainView(convertView, R.id.tv_pay_type);
        TextView tv_time = (TextView) holder.obtainView(convertView, R.id.tv_time);
        BalanceUseRecordList.ReturnDataBean.DataBean data = (BalanceUseRecordList.ReturnDataBean.DataBean) getItem(position);
        // The amount is passed through NumberUtils.getScale with scale 2 and prefixed with the
        // withdrawal label and yuan sign.
        tv_name.setText("提现:¥ "+NumberUtils.getScale(data.getMoney(),2));
        tv_time.setText(data.getCreateDate());
        // Account types 0, 1 and 2 map to Alipay, bank card and WeChat; any other value leaves the
        // type label as it was.
        switch (data.getAccountType()){
            case 0:
                tv_pay_type.setText("支付宝");
                break;
            case 1:
                tv_pay_type.setText("银行卡");
                break;
            case 2:
                tv_pay_type.setText("微信");
                break;
        }
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_withdrawcash_record;
    }

}
