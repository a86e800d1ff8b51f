/*
 * Lists the user's bank cards, showing each card number masked, with the card type and the issuing
 * bank taken from a Bank item.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.Bank;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.List;

public class BankCardAdapter extends MyBaseAdapter {

    public BankCardAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_bank_card;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
        TextView tv_bankNo = holder.obtainView(convertView,R.id.tv_bankNo);
        TextView tv_bankType = holder.obtainView(convertView,R.id.tv_bankType);
        TextView tv_bankName = holder.obtainView(convertView,R.id.tv_bankName);

        Bank bank = (Bank)getItem(position);
        // Numbers under ten characters are shown whole. Longer ones keep the first and last four
        // with ten asterisks between, so 1234567890123456 becomes 1234**********3456 whatever the
        // real length.
        if(bank.getCardNum().length()<10)
            tv_bankNo.setText(bank.getCardNum());
        else
            tv_bankNo.setText(bank.getCardNum().substring(0,4)+"**********"+bank.getCardNum().substring(bank.getCardNum().length()-4,bank.getCardNum().length()));
        //银行卡类型
        tv_bankType.setText(bank.getCardType());
        //银行名称
        tv_bankName.setText(bank.getOpenBank());
        return convertView;
    }
}
