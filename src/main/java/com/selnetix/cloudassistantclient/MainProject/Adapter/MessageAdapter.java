/*
 * Fills each row of a message list from a MessageListBean data item: order number, address,
 * order-type and status labels, bill name, creation time and a round avatar. MyBaseAdapter
 * supplies the row layout through itemLayoutRes and the row views through the ViewHolder. getView
 * only binds data, and it binds it again on each call because rows are recycled.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.MessageListBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

//消息列表
public class MessageAdapter extends MyBaseAdapter {


    /**
     * The list is passed raw to MyBaseAdapter; getView casts each item to
     * MessageListBean.ReturnDataBean.DataBean, so the list must hold only those.
     */
    public MessageAdapter(Context context, List my) {
        super(context, my);
    }
    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_message;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {

        View tv_line=holder.obtainView(convertView,R.id.tv_line);
        TextView tv_timeName=holder.obtainView(convertView,R.id.tv_timeName);
        TextView tv_project_name=holder.obtainView(convertView,R.id.tv_project_name);
        TextView tv_static=holder.obtainView(convertView,R.id.tv_static);
        TextView tv_work_type=holder.obtainView(convertView,R.id.tv_work_type);
        TextView tv_addr=holder.obtainView(convertView,R.id.tv_addr);
        TextView tv_message_time=holder.obtainView(convertView,R.id.tv_message_time);
        TextView tv_name=holder.obtainView(convertView,R.id.tv_name);
        ImageView iv_picture=holder.obtainView(convertView,R.id.iv_picture);//头像
        MessageListBean.ReturnDataBean.DataBean dataBean=(MessageListBean.ReturnDataBean.DataBean) getItem(position);
        tv_project_name.setText(dataBean.getOrderNo());//订单编号
        tv_addr.setText(dataBean.getAddress());
        // Order type codes "0" to "3" pick the personal, special-trade, team and auction order
        // labels.
        switch (dataBean.getOrderType()){//类型
            case "0":
                tv_work_type.setText("个人订单");
                break;
            case "1":
                tv_work_type.setText("特殊工种订单");
                break;
            case "2":
                tv_work_type.setText("班组订单");
                break;
            case "3":
                tv_work_type.setText("竞拍订单");
                break;
        }
        // Status "1" also depends on order type: an auction order (type "3") reads as bidding in
        // progress, and any other type reads as in progress.
        switch (dataBean.getStatus()){//订单状态
            case "0":
                tv_static.setText("新订单");
                break;
            case "1":
                if (dataBean.getOrderType().equals("3")){
                    tv_static.setText("竞拍中");
                }else {
                    tv_static.setText("进行中");
                }

                break;
            case "2":
                tv_static.setText("已完成");
                break;
            case "3":
                tv_static.setText("已取消");
                break;
            case "4":
                tv_static.setText("已中标");
                break;
        }
        tv_timeName.setText("提醒时间:");
        // Runs after the status switch, so a message of type "7" shows the cancelled label
        // whatever status the order has.
        if (dataBean.getType().equals("7")){
           tv_static.setText("已取消");
        }
        tv_name.setText(dataBean.getBillName());//姓名
        tv_message_time.setText(dataBean.getCreateDate());//时间
        if (dataBean.getBillHeadImg().equals("")){
            Picasso.with(mContext).load(R.mipmap.default_picture1).transform(new CircleTransform()).placeholder(R.mipmap.default_picture1).error(R.mipmap.default_picture1).into(iv_picture);
        }else {
            String headImgUrl=dataBean.getBillHeadImg();
            if (!headImgUrl.startsWith("http")){
                headImgUrl=Constants.BASE_URL+headImgUrl;
            }
            Picasso.with(mContext).load(headImgUrl).transform(new CircleTransform()).placeholder(R.mipmap.default_picture1).error(R.mipmap.default_picture1).into(iv_picture);
        }

        // The divider is hidden only on the last row and set back to visible otherwise, because a
        // recycled former last row would still have it hidden.
        if (position==myList.size()-1){
            tv_line.setVisibility(View.GONE);
        }else {
            tv_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
