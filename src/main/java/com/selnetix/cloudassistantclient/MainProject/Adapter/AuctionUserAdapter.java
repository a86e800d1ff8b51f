/*
 * Shows one bidder per row for an auction: the name, the head count and the payment amount, a
 * round avatar loaded with Picasso, and a tag when the bid won. getView reads all of it from a
 * biddingRecords item, whose alternate field 4 supplies the shown name and field 5 the avatar
 * path.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.biddingRecords;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.selnetix.cloudassistantclient.comment.Base.MyItemClickListener;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform.CircleTransform;
import com.selnetix.cloudassistantclient.comment.CommentUtil.NumberUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AuctionUserAdapter extends MyBaseAdapter {
    MyItemClickListener listener;
    public AuctionUserAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_auction_user;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {
        TextView tvName = holder.obtainView(convertView, R.id.tv_name);
        TextView tvNumber = holder.obtainView(convertView, R.id.tv_number);
        TextView tvMoney = holder.obtainView(convertView, R.id.tv_money);
        TextView tvSubmit = holder.obtainView(convertView, R.id.tv_submit);
        ImageView iv_head = holder.obtainView(convertView, R.id.iv_picture);
        biddingRecords item = (biddingRecords)getItem(position);

        tvName.setText(item.getAlternateField4());
        tvNumber.setText("人数: "+item.getPeopleNum());
        // The amount goes through NumberUtils.getScale with a scale of 2 before it is shown.
        tvMoney.setText("金额: "+NumberUtils.getScale(item.getPayMoney(),2));

        // Paths starting with http are loaded as given; anything else is treated as relative and
        // prefixed with Constants.BASE_URL. Both branches crop the image to a circle and fall back
        // to default_picture1 if loading fails.
        if(item.getAlternateField5().startsWith("http")){
            Picasso.with(mContext)
                    .load(item.getAlternateField5())
                    .transform(new CircleTransform())//圆形图片
                    .error(R.mipmap.default_picture1)
                    .into(iv_head);
        }else{
            Picasso.with(mContext)
                    .load(Constants.BASE_URL+item.getAlternateField5())
                    .transform(new CircleTransform())//圆形图片
                    .error(R.mipmap.default_picture1)
                    .into(iv_head);
        }
        // Resets the button text first, so a recycled row that showed the won tag gets the default
        // text before the type is checked.
        tvSubmit.setText("合作");
        // The int type is turned into a string to match the string cases: 1 shows the won tag,
        // while 0 and 2 hide the button.
        switch (item.getType()+""){
            case "0":
                tvSubmit.setVisibility(View.GONE);
                break;
            case "1":
                tvSubmit.setVisibility(View.VISIBLE);
                tvSubmit.setText("已中标");
                break;
            case "2":
                tvSubmit.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    public void setListener(MyItemClickListener<String> listener){
        this.listener=listener;
    }
}
