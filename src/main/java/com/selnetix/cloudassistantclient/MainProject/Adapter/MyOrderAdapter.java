/*
 * Binds order rows: contact, construction date, address, paid amount, live distance from the
 * device, and action buttons that depend on the order's status and process codes. Each action
 * click goes to a single ButtonClick listener as one of the string tags declared here plus the row
 * position, and the hosting screen carries out the action. getDistance works out the distance from
 * the order's coordinates and the position kept in MyApp. Click listeners are created on each
 * getView call, so they carry the row's current position even when views are recycled.
 */
package com.selnetix.cloudassistantclient.MainProject.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Bean.MyOrderListBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.Base.MyBaseAdapter;
import com.selnetix.cloudassistantclient.comment.CommentUtil.NumberUtils;

import java.util.List;

//我的订单
public class MyOrderAdapter extends MyBaseAdapter {

    /**
     * Action tags passed to ButtonClick.OnButtonClick; the listener compares against these
     * constants to tell which view was tapped.
     */
    public static final String EVALUATE = "EVALUATE";
    public static final String CANCEL = "CANCEL";
    public static final String COMPLAINT= "COMPLAINT";
    public static final String FINISH = "FINISH";
    public static final String SET_OUT= "SET_OUT";
    public static final String PHOTO= "PHOTO";
    /**
     * In kilometres, so getDistance returns kilometres.
     */
    private double EARTH_RADIUS = 6378.137;//地球半径

    /**
     * Single receiver for all row actions; it stays null until setOnButtonClick is called.
     */
    private ButtonClick buttonclick;
        public MyOrderAdapter(Context context, List my) {
                    super(context,my);
        }

                @Override
                public int itemLayoutRes() {
                    return R.layout.adapter_my_order;
                    }


                    @SuppressLint("SetTextI18n")
                    @Override
                    public View getView(final int position, View convertView, ViewGroup parent, ViewHolder holder) {

                    TextView tv_complaint=holder.obtainView(convertView,R.id.tv_complaint);
                    TextView tv_set_out=holder.obtainView(convertView,R.id.tv_set_out);
                    TextView tv_button=holder.obtainView(convertView,R.id.tv_button);//点击按钮
                    TextView tv_user1=holder.obtainView(convertView,R.id.tv_user1);//用户
                    TextView tv_user2=holder.obtainView(convertView,R.id.tv_user2);//用户(可拨打电话)
                    TextView tv_time=holder.obtainView(convertView,R.id.tv_time);
                    TextView tv_money=holder.obtainView(convertView,R.id.tv_money);
                    TextView tv_addr=holder.obtainView(convertView,R.id.tv_addr);//地址
                    TextView tv_distance=holder.obtainView(convertView,R.id.tv_distance);
                    MyOrderListBean.ReturnDataBean.DataBean dataBean=(MyOrderListBean.ReturnDataBean.DataBean) getItem(position);
                        // Distances under 1 km are shown in metres and the rest in kilometres,
                        // both formatted by NumberUtils with scale 2. For example, 0.35 km takes
                        // the metre branch with 350, and 2.5 km takes the kilometre branch. With
                        // no known device position, getDistance returns 0, which falls into the
                        // metre branch.
                        double distance=getDistance(dataBean.getLatitude(),dataBean.getLongitude());
                        if (distance<1){
                            tv_distance.setText("实时距离"+ NumberUtils.getSysScale(distance*1000,2)+" 米");
                        }else {
                            tv_distance.setText("实时距离"+NumberUtils.getSysScale(distance,2)+" 千米");
                        }

                        // Both contact views get the same text; only one is shown, and the status
                        // check further down chooses which.
                        tv_user1.setText(dataBean.getContract()+"   ");
                        tv_user2.setText(dataBean.getContract()+"   ");
                        tv_time.setText(dataBean.getConstructDate());
                        tv_addr.setText(dataBean.getAddress());
                        tv_money.setText("¥ "+NumberUtils.getScale(dataBean.getPayMoney(),2));
                    // Status 1 always puts the cancel label and handler on tv_button, but
                    // visibility follows process: 0 shows cancel and set-out, 1 shows only cancel,
                    // and 2 hides both. Status 2 shows complaint plus an evaluate button. Status 3
                    // hides all three action views.
                    switch (dataBean.getStatus()){
                        case 1:
                            switch (dataBean.getProcess()){
                                case 0:
                                    tv_button.setVisibility(View.VISIBLE);
                                    tv_set_out.setVisibility(View.VISIBLE);
                                    tv_set_out.setText("出发");
                                    // A new listener is made on each call and captures this call's
                                    // position, replacing any listener left on a recycled row.
                                    tv_set_out.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (buttonclick!=null){
                                                buttonclick.OnButtonClick(SET_OUT,position);
                                            }
                                        }
                                    });
                                    break;
                                case 1:
                                    tv_button.setVisibility(View.VISIBLE);
                                    tv_set_out.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    tv_button.setVisibility(View.GONE);
                                    tv_set_out.setVisibility(View.GONE);
                                    tv_set_out.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (buttonclick!=null){
                                                buttonclick.OnButtonClick(FINISH,position);
                                            }

                                        }
                                    });
                                    break;
                            }
                            tv_complaint.setVisibility(View.GONE);
                            tv_button.setText("取消");
                            tv_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (buttonclick!=null){
                                        buttonclick.OnButtonClick(CANCEL,position);
                                    }

                                }
                            });
                            break;
                        case 2:
                            tv_complaint.setVisibility(View.VISIBLE);
                            tv_button.setVisibility(View.VISIBLE);
                            tv_button.setText("评价");
                            tv_set_out.setVisibility(View.GONE);
                            tv_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (buttonclick!=null){
                                        buttonclick.OnButtonClick(EVALUATE,position);
                                    }

                                }
                            });
                            tv_complaint.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (buttonclick!=null){
                                        buttonclick.OnButtonClick(COMPLAINT,position);
                                    }

                                }
                            });
                            // Overrides the visibility set above: the evaluate button stays only
                            // when getPJOrNot is "0"; otherwise it is hidden while complaint stays
                            // visible.
                            if (dataBean.getPJOrNot().equals("0")){
                                tv_button.setVisibility(View.VISIBLE);
                            }else {
                                tv_button.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            tv_complaint.setVisibility(View.GONE);
                            tv_button.setVisibility(View.GONE);
                            tv_set_out.setVisibility(View.GONE);
                            break;
                    }
                    // Checked after the switch so that it overrides it. When the order has a
                    // non-empty cancel date and its userID1 equals the logged-in user's ID from
                    // MyApp, all three action views are hidden whatever the status.
                    if (!dataBean.getCancelDate1().equals("")&& MyApp.getInstance().getUserInfor().getUserID().equals(dataBean.getUserID1())){
                        tv_complaint.setVisibility(View.GONE);
                        tv_button.setVisibility(View.GONE);
                        tv_set_out.setVisibility(View.GONE);
                    }
                    tv_user2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the clickable contact first asks for confirmation in a
                            // WarningDialog; PHOTO is reported for this row only on confirm.
                            new WarningDialog(mContext).showMyDialog("确认拨打电话", new WarningDialog.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                    buttonclick.OnButtonClick(PHOTO,position);
                                }
                            });
                        }
                    });
                    // Status 2 shows the plain contact view and hides the clickable one; every
                    // other status does the reverse.
                    if (dataBean.getStatus()==2){
                        tv_user2.setVisibility(View.GONE);
                        tv_user1.setVisibility(View.VISIBLE);
                        }else {
                            tv_user2.setVisibility(View.VISIBLE);
                            tv_user1.setVisibility(View.GONE);
                        }
                    return convertView;
                    }

                    //点击事件
                public interface ButtonClick{
                    /**
                     * type is one of the tag constants above, and position is the adapter position
                     * of the row whose view was tapped.
                     */
                    void OnButtonClick(String type,int position);
}
                /**
                 * Replaces any earlier listener; only one is kept.
                 */
                public void setOnButtonClick(ButtonClick onbuttonclick){
                    buttonclick=onbuttonclick;
}


    /**
     * Great-circle (haversine) distance in kilometres between the given point and MyApp's current
     * position. Example: two points 1 degree of latitude apart at the same longitude give a =
     * 0.017453 rad and b = 0, so s = 2·asin(sin(0.0087266)) = 0.017453 rad, and times 6378.137
     * that is 111.3195 km. Returns 0 while no position is known.
     */
    public double getDistance(double latitude,double longitude) {
        if (MyApp.getInstance().getCurrentPosition()==null){
            return 0;
        }
        LatLng currentPosition=MyApp.getInstance().getCurrentPosition();
        double radLat = rad(latitude);
        double radCurrentLat = rad(currentPosition.latitude);
        double a = radLat - radCurrentLat;
        double b = rad(longitude) - rad(currentPosition.longitude);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(radLat) * Math.cos(radCurrentLat) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Multiplying by 10000, rounding and dividing keeps four decimal places of kilometres (0.1
        // m), e.g. 1.234567 becomes 1.2346.
        s = Math.round(s * 10000d) / 10000d;

        return s;
    }

    /**
     * Converts degrees to radians, as Math.sin and Math.cos expect; 180 becomes π.
     */
    private double rad(double d)
    {
        return d * Math.PI / 180.0;
    }

}
