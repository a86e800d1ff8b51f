/*
 * Lists open orders near the user: each row shows the contact, date, address, work types and pay,
 * plus the live distance from the current position held by MyApp. getView computes that distance
 * with getDistance, stores it back into the list item, and switches the row between an auction
 * layout and a take-order layout by item type. Taps on the order button and on the contact name go
 * to the ButtonClick set through setOnButtonClick.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.selnetix.cloudassistantclient.MainProject.Bean.WillOrderListBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.NumberUtils;

import java.util.List;

public class HomePageAdapter extends MyBaseAdapter {
    /**
     * Both tags end with a space, so hosts must compare against these constants, not bare words.
     */
    public static final String ORDER = "ORDER ";
    public static final String PHONE = "PHONE ";
    private ButtonClick buttonclick;
    /**
     * Earth radius in kilometres, which makes getDistance return kilometres.
     */
    private double EARTH_RADIUS = 6378.137;

    public HomePageAdapter(Context mContext, List mList) {
        super(mContext, mList);
    }

    @Override
    public int itemLayoutRes() {
        return R.layout.adapter_homepage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent, MyBaseAdapter.ViewHolder holder) {

        TextView tvUserName = holder.obtainView(convertView, R.id.tv_user);
        TextView tvTime = holder.obtainView(convertView, R.id.tv_time);
        TextView tvAddr = holder.obtainView(convertView, R.id.tv_addr);
        TextView tvWorkType1 = holder.obtainView(convertView, R.id.tv_needWorkType1);
        TextView tvWorkType2 = holder.obtainView(convertView, R.id.tv_needWorkType2);
        TextView tvMoney = holder.obtainView(convertView, R.id.tv_money);
        TextView tvTakeOrder = holder.obtainView(convertView, R.id.tv_take_order);
        TextView tvDistance = holder.obtainView(convertView, R.id.tv_distance);
        View ll_WorkType = holder.obtainView(convertView, R.id.ll_WorkType);
        TextView tvMoneyOrder = holder.obtainView(convertView, R.id.tv_money_order);
        WillOrderListBean.ReturnDataBean.DataBean item = (WillOrderListBean.ReturnDataBean.DataBean) getItem(position);

        tvUserName.setText(item.getContract() + "   ");
        tvTime.setText(item.getConstructDate());
        tvAddr.setText(item.getAddress());
        tvWorkType1.setText(item.getBigWork());
        tvWorkType2.setText(item.getSmallWork());

        // The distance is also written back into the item, so other code reading the list sees the
        // value from the last time this row was drawn.
        double distance = getDistance(item.getLatitude(), item.getLongitude());
        ((WillOrderListBean.ReturnDataBean.DataBean) myList.get(position)).setDistance(distance);

        // Under one kilometre the value is shown in metres: 0.2345 km becomes 234.5, passed to
        // getSysScale. Otherwise kilometres are shown, with the same scale of 2.
        if (distance < 1) {
            tvDistance.setText("实时距离" + NumberUtils.getSysScale(distance * 1000, 2) + " 米");
        } else {
            tvDistance.setText("实时距离" + NumberUtils.getSysScale(distance, 2) + " 千米");
        }


        // Listeners are attached only once a ButtonClick has been set; position is captured per
        // row.
        if (buttonclick != null) {
            tvTakeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonclick.OnButtonClick(ORDER, position);
                }
            });
            tvUserName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buttonclick.OnButtonClick(PHONE, position);
                }
            });
        }
        // Type "3" is an auction order: it gets the bid label and hides the work types and price.
        // Every other type shows them with the pay amount.
        if (item.getType().equals("3")) {
            tvTakeOrder.setText("竞拍");
            ll_WorkType.setVisibility(View.GONE);
            tvMoneyOrder.setVisibility(View.GONE);
            tvMoney.setText("");
        } else {
            tvTakeOrder.setText("接单");
            ll_WorkType.setVisibility(View.VISIBLE);
            tvMoneyOrder.setVisibility(View.VISIBLE);
            tvMoney.setText("¥ "+item.getPayMoney());
        }
        return convertView;
    }

    // 按球面公式计算与当前位置的距离，单位千米
    public double getDistance(double latitude, double longitude) {

        // Without a known current position the distance is 0, which lands in the metres branch of
        // getView.
        if(MyApp.getInstance().getCurrentPosition()==null)
        return 0;
        LatLng currentLatLng = MyApp.getInstance().getCurrentPosition();
        // Haversine formula, where a and b are the latitude and longitude differences in radians.
        // For two points 0.01 degrees apart in latitude on one meridian, a is about 0.0001745 and
        // s comes to about 1.1132 km.
        double radLat1 = rad(latitude);
        double radLat2 = rad(currentLatLng.latitude);
        double a = radLat1 - radLat2;
        double b = rad(longitude) - rad(currentLatLng.longitude);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));

        s = s * EARTH_RADIUS;

        // Rounds to four decimals, e.g. 1.113194 becomes 11132 / 10000.0 = 1.1132.
        s =   Math.round(s * 10000) / 10000.0;
        return s;

    }

    /**
     * 转化为弧度
     */
    private double rad(double d) {
        return d * Math.PI / 180.0;
    }

    public void setOnButtonClick(ButtonClick buttonclick) {
        this.buttonclick = buttonclick;
    }

    public interface ButtonClick {
        void OnButtonClick(String type, int position);
    }
}
