/*
 * Renders each auction order row in a list: getView casts the item to
 * MyOrderListBean.ReturnDataBean.DataBean and fills in the contract, date, work type and address.
 * It then derives the state label and whether the cancel button and its divider show. The status
 * code picks a first label, after which the bid type and the cancelling user can overwrite it, so
 * later checks win. Taps are forwarded with the row position to the ButtonClick set through
 * setOnButtonClick, tagged CANCEL or PHOTO.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Bean.MyOrderListBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;

import java.util.List;

public class AuctionOrderAdapter extends MyBaseAdapter {
    /**
     * Tags passed to ButtonClick so the host can tell a cancel tap from a confirmed call request.
     */
    public static final String CANCEL = "CANCEL";
    public static final String PHOTO = "PHOTO";
    /**
     * Null until setOnButtonClick is called; rows bound while it is null get no click listeners,
     * so set it before the list is first drawn or refresh afterwards.
     */
    private ButtonClick buttonclick;

    public AuctionOrderAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_auction_order;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {

        TextView tvCancel = holder.obtainView(convertView, R.id.tv_cancel);
        TextView tvState = holder.obtainView(convertView, R.id.tv_static);
        TextView tvUserName = holder.obtainView(convertView, R.id.tv_username);
        TextView tvTime = holder.obtainView(convertView, R.id.tv_time);
        TextView tvAddr = holder.obtainView(convertView, R.id.tv_addr);
        TextView tv_line = holder.obtainView(convertView, R.id.tv_line);
        MyOrderListBean.ReturnDataBean.DataBean item = (MyOrderListBean.ReturnDataBean.DataBean) getItem(position);

        TextView tvbigWork = holder.obtainView(convertView, R.id.tv_bigwork);
        tvUserName.setText(item.getContract() + "  ");
        tvTime.setText("" + item.getConstructionPeriod());
        tvTime.setText(item.getConstructDate());
        tvbigWork.setText(item.getBigWork());
        tvAddr.setText( item.getAddress());
        // Default for recycled rows: a status outside 0 to 5 matches no case below and keeps the
        // cancel button visible.
        tvCancel.setVisibility(View.VISIBLE);

        // Only status 1 (bidding in progress) shows the cancel button and divider; each other
        // listed status hides both.
        switch (item.getStatus()){
            case 0:
                tvState.setText("待接单");
                tvCancel.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
                break;
            case 1:
                tvState.setText("竞拍中");
                tvCancel.setVisibility(View.VISIBLE);
                tv_line.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvState.setText("已完成");
                tvCancel.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
                break;
            case 3:
                tvState.setText("已取消");
                tvCancel.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
                break;
            case 4:
                tvState.setText("竞拍成功");
                tvCancel.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
                break;
            case 5:
                tvState.setText("竞拍失败");
                tvCancel.setVisibility(View.GONE);
                tv_line.setVisibility(View.GONE);
                break;
        }
        // Bid type 2 overrides the status label with the failed-bid text but leaves the button as
        // the status set it, e.g. status 1 with bid type 2 shows the failure label with cancel
        // still visible.
        if (item.getBidType() == 2) {
            tvState.setText("竞拍失败");
        }

        // Runs last, so when the current user is the one who cancelled, the cancelled label and
        // hidden button win over both earlier checks.
        if (item.getCancleUserID().equals(MyApp.getInstance().getUserInfor().getUserID())) {
            tvState.setText("已取消");
            tvCancel.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
        }

        if (buttonclick != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonclick.OnButtonClick(CANCEL, position);
                }
            });

            tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The call request goes through a confirmation dialog; PHOTO reaches the host
                    // only after the user confirms.
                    new WarningDialog(mContext).showMyDialog("确认拨打电话", new WarningDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            buttonclick.OnButtonClick(PHOTO, position);
                        }
                    });
                }
            });


        }
        return convertView;
    }

    public void setOnButtonClick(ButtonClick buttonclick) {
        this.buttonclick = buttonclick;
    }

    /**
     * Implemented by the host screen; position indexes this adapter's list, and type is one of the
     * constants above.
     */
    public interface ButtonClick {
        void OnButtonClick(String type, int position);
    }
}
