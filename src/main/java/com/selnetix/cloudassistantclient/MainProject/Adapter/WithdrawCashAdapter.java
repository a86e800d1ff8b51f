/*
 * Lists withdrawal targets from a list of Bank items: the first row is always the Alipay option
 * and every later row is a bank card with a masked number. Each row's check icon follows the
 * item's selected flag, which this adapter reads but never changes.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.Bank;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WithdrawCashAdapter extends MyBaseAdapter {


    public WithdrawCashAdapter(Context mContext, List myList) {
        super(mContext, myList);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
        ImageView iv_picture = (ImageView) holder.obtainView(convertView, R.id.iv_picture);
        ImageView iv_check = (ImageView) holder.obtainView(convertView, R.id.iv_check);
        TextView tv_name = (TextView) holder.obtainView(convertView, R.id.tv_name);
        TextView tv_content = (TextView) holder.obtainView(convertView, R.id.tv_content);

        // Item 0 is still cast to Bank and its selected flag drives the check icon, so the list
        // must hold a Bank at position 0 even though its card number is not shown.
        Bank bank = (Bank) getItem(position);
        if (position == 0){
            Picasso.with(mContext).load(R.mipmap.zhifubao).into(iv_picture);
            tv_content.setText("持有支付宝,网银的用户使用");
            tv_name.setText("提现到支付宝");
        }else {
            // Numbers longer than four characters keep the first four and the last four around ten
            // asterisks; e.g. "1234567890123456" becomes "1234**********3456". Numbers of four or
            // fewer characters are shown whole.
            if (bank.getCardNum().length()>4){
                tv_content.setText(bank.getCardNum().substring(0,4)
                        +"**********"+bank.getCardNum().substring(bank.getCardNum().length()-4,bank.getCardNum().length()));
            }else {
                tv_content.setText(bank.getCardNum());
            }
            Picasso.with(mContext).load(R.mipmap.qianbao).into(iv_picture);
            tv_name.setText("提现到银行卡");
        }
        if (bank.isSelect()){
            iv_check.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.big_check));
        }else {
            iv_check.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.big_uncheck));
        }
        return convertView;
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_withdrawcash;
    }

}
