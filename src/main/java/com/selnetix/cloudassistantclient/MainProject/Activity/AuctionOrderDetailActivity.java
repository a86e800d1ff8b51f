/*
 * Shows one auction order fetched by its order number, and lets the user call the contact, view
 * the address on a map, or cancel the order. The flow runs onCreate, then intView, then
 * getIntentData, then the presenter request. The presenter answers through GetOrderDetailByOrderNo
 * or GetOrderDetailByOrderNoFail, and the success callback fills every view and draws the distance
 * as one digit per view. Click handlers read the shared dataBean field and do nothing until it is
 * set. The call path binds the number through a web endpoint before dialing, and cancelling
 * reports result code 10 back to the caller before closing.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.CustomDialog.MapDialog;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.AuctionUserAdapter;
import com.selnetix.cloudassistantclient.MainProject.Adapter.ShowPhotoAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.OrderDetailBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhoneBindBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhonyInforBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.SelectCityBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.biddingRecords;
import com.selnetix.cloudassistantclient.MainProject.Model.AuctionOrderDetailModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.AuctionOrderDetailModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.AuctionOrderDetailView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.AuctionOrderDetailPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.NumberUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.CommentUtil.PermissionUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.NoScrollGridView;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionOrderDetailActivity extends BaseActivity<AuctionOrderDetailModel, AuctionOrderDetailView, AuctionOrderDetailPresenter> implements AuctionOrderDetailView, View.OnClickListener {

    /**
     * View references are all bound in intView, so onCreate must call intView before any detail
     * request can return.
     */
    private TextView tv_order_No, tv_order_name, tv_order_static, tv_order_type, tv_order_time, tv_addr, tv_user, tv_needWorkType1, tv_needWorkType2, tv_useTime, tv_oneDayWages, tv_allWages, tv_order_detail, tv_cancel, tv_cell;
    private LinearLayout ll_distance;
    /**
     * Wraps photo_list itself, so filling that list and calling notifyDataSetChanged is enough to
     * show new photos.
     */
    private ShowPhotoAdapter adapter;
    /**
     * The type field holds the launcher's "type" extra, never null. A value of "5" hides the
     * cancel view.
     */
    private String orderno = "", type = "";
    private List<String> photo_list = new ArrayList<>();
    private List<biddingRecords> user = new ArrayList<>();
    /**
     * Stays null until the detail request succeeds, and onClick checks it before every action.
     */
    private OrderDetailBean.ReturnDataBean.DataBean dataBean;
    /**
     * Radius in kilometres, so getDistance returns kilometres.
     */
    private double EARTH_RADIUS = 6378.137;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // intView runs before getIntentData because the detail callback writes straight into the
        // views and the adapter.
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        getIntentData();
    }

    private void getIntentData() {
        // Without an "orderno" extra nothing is requested, the views stay empty and every click is
        // ignored.
        if (getIntent().hasExtra("orderno")) {
            orderno = getIntent().getStringExtra("orderno");
            type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
            GetOrderDetail(orderno);
        }
    }

    private void GetOrderDetail(String orderNo) {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("orderno", orderNo);
        // The user type is sent as text, for example 2 becomes "2".
        map.put("type", MyApp.getInstance().getUserInfor().getUserType() + "");
        presenter.GetOrderDetailByOrderNo(map);
    }

    @Override
    public void GetOrderDetailByOrderNoFail() {
        hintProgressBar();
        // A failed load closes the screen instead of showing empty fields.
        finish();
    }

    @Override
    public void GetOrderDetailByOrderNo(OrderDetailBean.ReturnDataBean.DataBean dataBean) {
        this.dataBean = dataBean;
        hintProgressBar();
        photo_list.clear();
        // imageDes is a ";"-separated list of photos. For example "a.jpg;b.jpg" gives two grid
        // items. An empty or null value leaves the grid empty.
        if (dataBean.getImageDes() != null && !dataBean.getImageDes().equals("")) {
            String[] photos = dataBean.getImageDes().split(";");
            for (String photo : photos)
                photo_list.add(photo);
            adapter.notifyDataSetChanged();
        }
        tv_order_No.setText(dataBean.getOrderNo());
        //根据status值判断
        tv_cancel.setVisibility(View.GONE);
        switch (dataBean.getStatus()) {
            case 0:
                tv_order_static.setText("待接单");
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_order_static.setText("进行中");
                tv_cancel.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_order_static.setText("已完成");
                break;
            case 3:
                tv_order_static.setText("已取消");
                break;
            case 4:
                tv_order_static.setText("竞拍成功");
                break;
            case 5:
                tv_order_static.setText("竞拍失败");
                break;
        }
        tv_cancel.setOnClickListener(this);
        //type为5时不显示取消
        if (type.equals("5")) {
            tv_cancel.setVisibility(View.GONE);
        }
        //如果有时间则说明已被取消
        if (!dataBean.getCancelDate1().equals("")) {
            tv_cancel.setVisibility(View.GONE);
            tv_order_static.setText("已取消");

        }
        // The numeric order type is used directly as an index into the ordertype string array
        // resource.
        tv_order_type.setText(getResources().getStringArray(R.array.ordertype)[dataBean.getType()]);
        tv_order_time.setText(dataBean.getConstructDate());
        tv_order_name.setText(dataBean.getOrderName());
        tv_needWorkType1.setText(dataBean.getBigWork());
        tv_needWorkType2.setText(dataBean.getSmallWork());
        tv_useTime.setText(dataBean.getConstructionPeriod() + "天");
        tv_oneDayWages.setText("¥  " + NumberUtils.getScale(dataBean.getSingleSalary(), 2));
        tv_allWages.setText("¥  " + NumberUtils.getScale(dataBean.getTotalSalary(), 2));
        tv_order_detail.setText(dataBean.getDescription());
        // The bidder list is filled into the same list that the new AuctionUserAdapter displays.
        user.addAll(dataBean.getBiddingRecords());
        ((ListView) findViewById(R.id.lv_user)).setAdapter(new AuctionUserAdapter(this, user));
        tv_addr.setText(dataBean.getAddress() + "  ");
        tv_user.setText(dataBean.getContract() + "  ");
        tv_user.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
        adapter.notifyDataSetChanged();
        //距离小于1千米显示米，否则显示千米
        int cell = 0;
        // With no current position known, getDistance returns 0, which takes the metre branch
        // below with cell 0.
        double distance = getDistance(dataBean.getLatitude(), dataBean.getLongitude());
        if (distance < 1) {
            // Under 1 km the value is shown in metres and truncated. For example 0.3456 km becomes
            // 345.
            cell = (int) (distance * 1000);
            tv_cell.setText(" 米");
        } else {
            // From 1 km up, whole kilometres are shown. For example 12.7 becomes 12.
            cell = (int) (distance * 1);
            tv_cell.setText(" 千米");
        }
        // Left-pads with zeros and keeps the last four characters. For example 345 gives
        // "0000345", then "0345".
        String str_distance = "0000" + cell;
        str_distance = str_distance.substring(str_distance.length() - 4);
        // The digit count is raised to at least 4 below. For example log10(345) gives 2, which
        // becomes 4, and log10(0) is negative infinity, which casts to Integer.MIN_VALUE and also
        // becomes 4, so 0 shows as "0000".
        int n = (int) Math.log10(cell);
        ll_distance.removeAllViews();
        if (n < 4) {
            n = 4;
        }
        // One inflated item_text view per character of the padded string, so "0345" gives the four
        // views 0, 3, 4, 5.
        for (int i = 0; i < n; i++) {
            TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.item_text, null, false);
            view.setText(str_distance.charAt(i) + "");
            ll_distance.addView(view);
        }
    }


    private void intView() {
        TextView tv_title = findViewById(R.id.tv_title);
        NoScrollGridView gv_picture = findViewById(R.id.gv_picturre);
        tv_title.setText(getResources().getString(R.string.order_title_detail));
        ll_distance = findViewById(R.id.ll_distance);
        tv_order_No = findViewById(R.id.tv_order_No);
        tv_order_name = findViewById(R.id.tv_order_name);
        tv_order_static = findViewById(R.id.tv_order_static);
        tv_order_type = findViewById(R.id.tv_order_type);
        tv_order_time = findViewById(R.id.tv_order_time);
        tv_addr = findViewById(R.id.tv_addr);
        tv_user = findViewById(R.id.tv_user);
        tv_needWorkType1 = findViewById(R.id.tv_needWorkType1);
        tv_needWorkType2 = findViewById(R.id.tv_needWorkType2);
        tv_useTime = findViewById(R.id.tv_useTime);
        tv_oneDayWages = findViewById(R.id.tv_oneDayWages);
        tv_allWages = findViewById(R.id.tv_allWages);
        tv_order_detail = findViewById(R.id.tv_order_detail);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cell = findViewById(R.id.tv_cell);
        adapter = new ShowPhotoAdapter(this, photo_list);
        gv_picture.setAdapter(adapter);
    }

    /**
     * Haversine great-circle distance, in kilometres, from the app's current position to the given
     * point.
     */
    public double getDistance(double lat, double lng) {

        if (MyApp.getInstance().getCurrentPosition() == null) {
            return 0;
        }
        double radLat1 = rad(lat);
        LatLng latLng = MyApp.getInstance().getCurrentPosition();
        double radLat2 = rad(latLng.latitude);
        double radLng1 = rad(lng);
        double radLng2 = rad(latLng.longitude);
        // s is the central angle in radians between the two points. Multiplying it by the radius
        // gives the arc length.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((radLat1 - radLat2) / 2), 2) +
                Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin((radLng1 - radLng2) / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimals. For example 1.234567 becomes 1.2346.
        s = Math.round(s * 10000) / 10000.0;
        return s;
    }

    @Override
    public AuctionOrderDetailView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_auction_order_detail;
    }

    @Override
    public AuctionOrderDetailModel createModel() {
        return new AuctionOrderDetailModelImp();
    }

    @Override
    public AuctionOrderDetailPresenter createPresenter() {
        return new AuctionOrderDetailPresenter();
    }

    @Override
    public void ToastMessage(String msg) {
        hintProgressBar();
        ToastUtils.disPlayShort(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user://拨打电话
                if (dataBean != null) {
                    // An empty contact number ends the handler before any dialog appears.
                    if (dataBean.getContractWay().equals(""))
                        return;
                    new WarningDialog(this).showMyDialog("确认拨打电话", new WarningDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            // With phone permission, the real number goes to the PhoneBindAXN
                            // endpoint and imp dials the number it returns. Without permission,
                            // the user is offered this app's system settings page.
                            if (PermissionUtil.CheckPhonePermission(AuctionOrderDetailActivity.this)) {
                                Map<String, String> map = new HashMap<>();
                                map.put("phone", dataBean.getContractWay());
                                MyObservable retrofitUtils = new MyObservable();
                                retrofitUtils.setMap(map);
                                retrofitUtils.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/PhoneBindAXN");
                                retrofitUtils.setResultImp(imp);
                                retrofitUtils.load();
                            } else {
                                //启动本应用的设置界面
                                new WarningDialog(AuctionOrderDetailActivity.this).showMyDialog("去设置中打开权限", new WarningDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        // 启动本应用的设置界面
                                        Uri uri = Uri.parse("package:com.selnetix.cloudassistantclient");
                                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case R.id.tv_addr://查看地址
                if (dataBean != null) {
                    GetAddr(dataBean.getAddress());
                }
                break;
            case R.id.tv_cancel://取消订单
                if (dataBean != null)
                    UpdateOrderStatus("确认取消订单?", "5", dataBean.getOrderNo());
                break;
        }
    }

    private void GetAddr(final String maddr) {
        // Searches points of interest by the address text, within the area named by the selectT
        // string resource.
        PoiSearch.Query query = new PoiSearch.Query(maddr, getResources().getString(R.string.selectT), "");
        final PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                List<SelectCityBean> cityList = new ArrayList<>();
                // The list is built only when the result code is 1000 and the result answers this
                // same query. Otherwise it stays empty and the toast below is shown.
                if (i == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                        if (poiResult.getQuery().equals(query)) {// 是否是同一条
                            List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                            for (PoiItem poiItem :
                                    poiItems) {
                                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                                String poiname = poiItem.getTitle();//获取poi名字
                                SelectCityBean latlngBean = new SelectCityBean();
                                String adddress = poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet();

                                latlngBean.setCity(poiItem.getCityName());
                                latlngBean.setProvince(poiItem.getProvinceName());
                                latlngBean.setDirection(poiItem.getAdName());
                                latlngBean.setLat(latLonPoint.getLatitude());
                                latlngBean.setLon(latLonPoint.getLongitude());
                                latlngBean.setName(poiname);
                                latlngBean.setAdddress(adddress);
                                cityList.add(latlngBean);
                            }
                        }
                    }
                }

                if (cityList.size() > 0) {
                    MapDialog mapDialog = new MapDialog(AuctionOrderDetailActivity.this);
                    MapDialog.Marker marker = new MapDialog.Marker();
                    // Only the first matching point places the marker, and its title is the
                    // original address text rather than the point's name.
                    marker.setLatitude(cityList.get(0).getLat());
                    marker.setLongitude(cityList.get(0).getLon());
                    marker.setTitle(maddr);
                    mapDialog.showDialog(marker);
                    mapDialog.setOnClickListener(clickListener);
                    LogUtil.logWrite("addrPath", marker.toString());
                } else {
                    ToastUtils.disPlayShort(AuctionOrderDetailActivity.this, "未查询到该地址");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
    }

    /**
     * MapDialog reports the chosen app's label and a ready-made intent. The intent starts only
     * after the user confirms a dialog showing that label.
     */
    MapDialog.ClickListener clickListener = new MapDialog.ClickListener() {
        @Override
        public void OnClickListener(String appType, final Intent intent) {
            new WarningDialog(AuctionOrderDetailActivity.this).showMyDialog(appType, new WarningDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    startActivity(intent); //启动调用
                }
            });
        }
    };

    @Override
    public void UpdateOrderStatusSuccess() {
        hintProgressBar();
        // Result code 10 tells the launching screen that the order status changed.
        setResult(10);
        finish();
    }

    /**
     * The type parameter shadows the field of the same name. The request always carries the value
     * passed in, for example "5" from the cancel click.
     */
    private void UpdateOrderStatus(String tis, final String type, final String orderNo) {
        new WarningDialog(AuctionOrderDetailActivity.this).showMyDialog(tis, new WarningDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                showProgressBar("");
                Map<String, String> map = new HashMap<>();
                map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
                map.put("usertype", MyApp.getInstance().getUserInfor().getUserType() + "");
                map.put("orderno", orderNo);
                map.put("type", type);
                presenter.UpdateOrderStatus(map);

            }
        });
    }

    private double rad(double d) {
        // Degrees to radians. For example 180 becomes π.
        return d * Math.PI / 180.0;
    }
    /**
     * Handles the PhoneBindAXN response. A return code of "200" takes the first data entry's
     * secret binding, stores its subscription id and secret number on the app object, and dials
     * that secret number rather than the contact's own.
     */
    ResultImp imp = new ResultImp<String>() {
        @Override
        public void Result(final String result) {
            PhoneBindBean phoneBindBean = new Gson().fromJson(result, PhoneBindBean.class);
            if (phoneBindBean.getReturnCode().equals("200")) {

                String subsId = phoneBindBean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSubsId();
                String secretNo = phoneBindBean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSecretNo();
                MyApp.getInstance().setPhonyinfor(new PhonyInforBean(subsId, secretNo));
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + secretNo));
                startActivity(intent);
            } else {
                // Any other return code only shows the server's message.
                ToastUtils.disPlayShort(AuctionOrderDetailActivity.this, phoneBindBean.getMsg());
            }
            LogUtil.logWrite("Result", "" + result);
        }
    };
}
