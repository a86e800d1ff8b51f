/*
 * Shows one order, fetched by the number in the launching intent, and lets the current user take
 * it, bid on it, see its address on a map or call its contact. onCreate binds the views and then
 * asks the presenter for the detail. The presenter answers through the OrderDetailView callbacks,
 * where GetOrderDetailByOrderNo stores the bean in dataBean and fills the screen. Click handlers
 * act only once dataBean is set, and taking or bidding reuse orderno from the intent. A failed
 * load, a successful take or a successful bid closes the screen with finish().
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.CustomDialog.AuctionDialog;
import com.selnetix.cloudassistantclient.CustomDialog.MapDialog;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.ShowPhotoAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.OrderDetailBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhoneBindBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhonyInforBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.SelectCityBean;
import com.selnetix.cloudassistantclient.MainProject.Model.OrderDetailModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.OrderDetailModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.OrderDetailView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.OrderDetailPresenter;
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

/**
 * Info: 接单详情
 */
public class TakeOrderDetailActivity extends BaseActivity<OrderDetailModel, OrderDetailView, OrderDetailPresenter> implements OrderDetailView, View.OnClickListener {

    private TextView tv_take, tv_order_No, tv_order_name, tv_order_static, tv_order_type, tv_order_time, tv_addr,
            tv_user, tv_needWorkType1, tv_needWorkType2, tv_useTime, tv_oneDayWages, tv_allWages, tv_order_detail, tv_cell;
    private LinearLayout ll_distance;
    private ShowPhotoAdapter adapter;
    /**
     * The adapter is built over this list, and the list is cleared and refilled in place before
     * the adapter is notified.
     */
    private List<String> photo_list = new ArrayList<>();
    /**
     * Stays empty unless the intent carries an "orderno" extra, and both the take and bid requests
     * send it.
     */
    private String orderno = "";
    /**
     * Radius in kilometres, so getDistance returns kilometres.
     */
    private double EARTH_RADIUS = 6378.137;
    /**
     * Null until the detail callback runs, and onClick checks it before reading any field.
     */
    private OrderDetailBean.ReturnDataBean.DataBean dataBean;

    // 隐私号绑定结果，成功后拨打绑定的号码
    ResultImp imp = new ResultImp<String>() {
        @Override
        public void Result(String data) {
            // Only return code "200" counts as bound. The first data entry of the first return
            // item then supplies the binding id and secret number, which are kept on the app
            // instance before ACTION_CALL dials the secret number directly. ACTION_CALL needs the
            // phone permission, which onClick checks before it sends the bind request.
            PhoneBindBean phoneBindBean = new Gson().fromJson(data, PhoneBindBean.class);
            if (phoneBindBean.getReturnCode().equals("200")) {
                PhoneBindBean.ReturnDataBean.DataBean bindData = phoneBindBean.getReturnData().get(0).getData().get(0);
                String subsId = bindData.getSecretBindDTO().getSubsId();
                String secretNo = bindData.getSecretBindDTO().getSecretNo();
                MyApp.getInstance().setPhonyinfor(new PhonyInforBean(subsId, secretNo));
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + secretNo));
                startActivity(intent);
            } else {
                ToastUtils.disPlayShort(TakeOrderDetailActivity.this, phoneBindBean.getMsg());
            }
            // The raw response is logged on both outcomes.
            LogUtil.logWrite("Result", "" + data);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views and the photo adapter are bound before the intent is read, because the detail
        // callback writes into them.
        setTopColor(R.color.white);
        //初始化组件
        intView();
        // 获取传值
        getIntentData();
    }

    /**
     * 初始化组件
     */
    private void intView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        NoScrollGridView gv_picturre = (NoScrollGridView) findViewById(R.id.gv_picturre);
        tv_title.setText(getResources().getString(R.string.order_title_detail));
        tv_take = (TextView) findViewById(R.id.tv_take);
        tv_take.setOnClickListener(this);
        tv_order_No = (TextView) findViewById(R.id.tv_order_No);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        tv_order_static = (TextView) findViewById(R.id.tv_order_static);
        tv_order_type = (TextView) findViewById(R.id.tv_order_type);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_needWorkType1 = (TextView) findViewById(R.id.tv_needWorkType1);
        tv_needWorkType2 = (TextView) findViewById(R.id.tv_needWorkType2);
        tv_useTime = (TextView) findViewById(R.id.tv_useTime);
        tv_oneDayWages = (TextView) findViewById(R.id.tv_oneDayWages);
        tv_allWages = (TextView) findViewById(R.id.tv_allWages);
        tv_order_detail = (TextView) findViewById(R.id.tv_order_detail);
        ll_distance = (LinearLayout) findViewById(R.id.ll_distance);
        tv_cell = (TextView) findViewById(R.id.tv_cell);


        adapter = new ShowPhotoAdapter(this, photo_list);
        gv_picturre.setAdapter(adapter);
    }

    /**
     * 获取传值
     */
    private void getIntentData() {
        // With no "orderno" extra, no request is sent and the screen stays empty.
        if (getIntent().hasExtra("orderno")) {
            orderno = getIntent().getStringExtra("orderno");
            GetOrderDetail(orderno);
        }
    }

    /**
     * 获取订单详情
     *
     * @param orderno
     */
    private void GetOrderDetail(String orderno) {
        showProgressBar("");
        Map<String, String> params = new HashMap<>();
        // User id and type come from the logged-in user on the app instance, and the type is sent
        // as a decimal string.
        params.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        params.put("orderno", orderno);
        params.put("type", MyApp.getInstance().getUserInfor().getUserType() + "");

        presenter.GetOrderDetailByOrderNo(params);
    }

    @Override
    public void GetOrderDetailByOrderNoFail(String msg) {
        // A failed load closes the screen instead of showing an empty order.
        finish();
    }

    /**
     * 获取订单详情成功
     *
     * @param dataBean
     */
    @Override
    public void GetOrderDetailByOrderNo(OrderDetailBean.ReturnDataBean.DataBean dataBean) {
        // Kept for onClick, which reads the type, bill user, address and contact from it.
        this.dataBean = dataBean;
        hintProgressBar();
        photo_list.clear();
        // The image field is a semicolon-separated list, so "a.jpg;b.jpg" gives two grid entries.
        if (dataBean.getImageDes() != null && !dataBean.getImageDes().equals("")) {
            String[] split = dataBean.getImageDes().split(";");
            for (String imgurl : split) {
                photo_list.add(imgurl);
            }
            adapter.notifyDataSetChanged();
        }
        tv_order_No.setText(dataBean.getOrderNo());
        // Type 3 is an auction. It hides the duration, sub-work-type and both wage rows and labels
        // the button for bidding, while every other type shows all four rows and the take label.
        if (dataBean.getType() == 3){//任务竞拍
            findViewById(R.id.ll_userTime).setVisibility(View.GONE);
            findViewById(R.id.ll_small_work).setVisibility(View.GONE);
            tv_take.setText(getResources().getString(R.string.auction));
            tv_order_static.setText("竞拍中");
            findViewById(R.id.ll_allWages).setVisibility(View.GONE);
            findViewById(R.id.ll_oneDayWages).setVisibility(View.GONE);
        }else{
            tv_take.setText(getResources().getString(R.string.take_order));
            tv_order_static.setText("待接单");
            findViewById(R.id.ll_small_work).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_allWages).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_oneDayWages).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_userTime).setVisibility(View.VISIBLE);
        }

        // The order type doubles as an index into the ordertype array, so it must fall within that
        // array's range.
        tv_order_type.setText(getResources().getStringArray(R.array.ordertype)[dataBean.getType()]);
        tv_order_time.setText(dataBean.getConstructDate());
        tv_order_name.setText(dataBean.getOrderName());
        tv_needWorkType1.setText(dataBean.getBigWork());
        tv_needWorkType2.setText(dataBean.getSmallWork());
        tv_useTime.setText(dataBean.getConstructionPeriod() + "天");
        tv_oneDayWages.setText("¥  " + NumberUtils.getScale(dataBean.getSingleSalary(), 2));
        tv_allWages.setText("¥  " + NumberUtils.getScale(dataBean.getPayMoney(), 2));
        tv_order_detail.setText(dataBean.getDescription());
        // getDistance gives kilometres rounded to four decimals, or 0.0 when no current position
        // is known, which then shows as 0 metres.
        double distance = getDistance(dataBean.getLatitude(), dataBean.getLongitude());  // 不足1千米时按米显示
        int shownDistance = 0;
        // Under 1 km the value becomes whole metres by truncation (0.3456 km gives 345). Otherwise
        // it becomes whole kilometres (12.9 gives 12).
        if (distance < 1){
            tv_cell.setText(" 米");
             shownDistance = (int)(distance*1000);
        }else {
             shownDistance = (int) distance;
            tv_cell.setText(" 千米");
        }
        // The count is left-padded with zeros and cut to its last four characters. For example,
        // 0.35 km gives shownDistance = 350, so num becomes "00000350" and then "0350", one digit per
        // cell.
        String num = "0000" + shownDistance;
        num = num.substring(num.length() - 4, num.length());
        // The floored log10 is one less than the digit count. For 0 it is negative infinity, whose
        // int cast is Integer.MIN_VALUE, so the minimum of 4 below still applies.
        int length = (int) (Math.log10(shownDistance));
        // Cells are rebuilt on every load so repeated callbacks don't stack digits.
        ll_distance.removeAllViews();
        if (length < 4)
            length = 4;
        for (int i = 0; i < length; i++) {
            // Each digit gets its own view inflated from item_text with no parent, then added to
            // the row.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_text, null, false);

            tv.setText(num.charAt(i) + "");
            ll_distance.addView(tv);
        }

        tv_addr.setText(dataBean.getAddress() + "  ");
        tv_user.setText(dataBean.getContract() + "  ");
        // Address and contact become clickable only after data arrives.
        tv_user.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
    }

    @Override
    public void UpdateOrderStatusSuccess(String data) {
        // A successful take closes the screen.
        hintProgressBar();
        finish();
    }

    /**
     * 接单
     */
    private void UpdateOrderStatus(String mess, String type) {
        // Nothing is sent until the user confirms the dialog. The type is the status code sent,
        // and onClick passes "1" for taking an order.
        WarningDialog warningDialog = new WarningDialog(this);
        warningDialog.showMyDialog(mess, new WarningDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                showProgressBar("");
                Map<String, String> params = new HashMap<>();
                // This request uses the lower-case keys "userid" and "usertype", unlike the detail
                // request.
                params.put("userid", MyApp.getInstance().getUserInfor().getUserID());
                params.put("usertype", MyApp.getInstance().getUserInfor().getUserType() + "");
                params.put("orderno", orderno);
                params.put("type", type);

                presenter.UpdateOrderStatus(params);
            }
        });

    }

    @Override
    public void ToastMessage(String msg) {
        // Hides the progress bar so a request ending in a message doesn't leave it spinning.
        hintProgressBar();
        ToastUtils.disPlayShort(this,msg);
    }

    /**
     * 转化为弧度(rad)
     */
    private double rad(double d) {
        // Degrees to radians, so 180 gives π.
        return d * Math.PI / 180.0;
    }

    // 根据经纬度计算距离
    public double getDistance(double lat, double lon) {
        if (MyApp.getInstance().getCurrentPosition() == null) {
            return 0.0;
        }
        LatLng locationLatLng = MyApp.getInstance().getCurrentPosition();
        double radLat1 = rad(lat);
        double radLat2 = rad(locationLatLng.latitude);
        double a = radLat1 - radLat2;
        double b = rad(lon) - rad(locationLatLng.longitude);
        // Haversine formula: the central angle between the two points, from the latitude
        // difference a and the longitude difference b.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Multiplying by the radius gives kilometres. Scaling by 10000, rounding and dividing back
        // keeps four decimals, so 1.234567 becomes 1.2346.
        s = s * EARTH_RADIUS * 10000d;
        s = Math.round(s);
        s = s / 10000d;
        return s;
    }

    @Override
    public OrderDetailModel createModel() {
        return new OrderDetailModelImp();
    }

    @Override
    public OrderDetailView createView() {
        // The activity itself implements OrderDetailView, so presenter callbacks land in this
        // class.
        return this;
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_take_order_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_take:// 接单
                if (dataBean == null)
                    return;
                // Checks run in order: blacklist, not certified (0), certification failed (2),
                // then identity against order type. The first that fails shows a toast and stops.
                if (MyApp.getInstance().getUserInfor().getInBlackList() == 1) {
                    ToastUtils.disPlayShort(this, "该账号已进人黑名单");
                    return;
                }
                // 没有认证
                if (MyApp.getInstance().getUserInfor().getIsCertification() == 0) {
                    ToastUtils.disPlayShort(this, "您的账号未认证，请先完善个人资料");
                    return;
                }
                // 认证失败
                if (MyApp.getInstance().getUserInfor().getIsCertification() == 2) {
                    ToastUtils.disPlayShort(this, "您的账号未通过认证，请先完善个人资料");
                    return;
                }
                // 身份0不能接类型2、3的订单
                if (MyApp.getInstance().getUserInfor().getUserIdentity()==0&&(this.dataBean.getType() == 2 || this.dataBean.getType() == 3)) {
                    ToastUtils.disPlayShort(this, "该账号身份不能接此类订单");
                    return;
                }
                // 身份1不能接类型0、1、2的订单
                if (MyApp.getInstance().getUserInfor().getUserIdentity()==1&&(this.dataBean.getType() == 0 || this.dataBean.getType() == 1 || this.dataBean.getType() == 2)) {
                    ToastUtils.disPlayShort(this, "该账号身份不能接此类订单");
                    return;
                }
                // Past the checks, identity 0 arrives only with type 0 or 1, identity 1 only with
                // type 3, and type 2 is refused to both. Type 3 opens a bid dialog. Every other
                // type confirms a take with status "1".
                if (this.dataBean.getType() == 3){//竞拍任务
                    new AuctionDialog(this).showMyInputDialog(new AuctionDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick(String number, String money) {
                            // The head count and amount from the dialog are passed on as entered,
                            // together with the order owner's id.
                            gongrenAuction(dataBean.getBillUserID(),number,money);
                        }
                    });
                }else {
                    UpdateOrderStatus("确定接单", "1");
                }
                break;

            case R.id.tv_addr:
                // Tapping the address geocodes its text through a POI search.
                if (dataBean != null)
                    GetAddr(dataBean.getAddress());
                break;

            case R.id.tv_user:// 联系雇主
                if (dataBean == null)
                    return;
                new WarningDialog(this).showMyDialog("确认拨打电话", new WarningDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // Only with the phone permission is the contact number sent to
                        // PhoneBindAXN, and the reply is handled by imp.
                        if (PermissionUtil.CheckPhonePermission(TakeOrderDetailActivity.this)) {
                            Map<String, String> map = new HashMap<>();
                            map.put("phone", dataBean.getContractWay());
                            MyObservable observable = new MyObservable();
                            observable.setMap(map);
                            observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/PhoneBindAXN");
                            observable.setResultImp(imp);
                            observable.load();
                        } else {
                            // Without the permission, a dialog offers this app's details page in
                            // system settings.
                            new WarningDialog(TakeOrderDetailActivity.this).showMyDialog("去设置中打开权限", new WarningDialog.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:com.selnetix.cloudassistantclient")));
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    /**
     * 工人竞拍
     * @param PuserID   订单用户ID
     * @param peopleNum 人数
     * @param payMoney    金额
     */
    private void gongrenAuction(String PuserID,String peopleNum,String payMoney) {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("puserID", PuserID);
        map.put("orderno", orderno);
        map.put("peopleNum", peopleNum);
        map.put("payMoney", payMoney);
        // Province, city and district are sent as empty strings.
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        presenter.gongrenAuction(map);

    }

    @Override
    public void gongrenAuctionSuccess() {
        // A successful bid closes the screen.
        hintProgressBar();
        finish();
    }

    // 获取地址坐标
    private void GetAddr(String keyWords) {
        // The query uses the address text as keywords, a category string from resources and an
        // empty city.
        PoiSearch.Query query = new PoiSearch.Query(keyWords, getResources().getString(R.string.selectT), "");
        final PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // 拿到地址位置
                List<SelectCityBean> dataBeen = new ArrayList<>();

                // 1000 is the success code of the AMap search. The query equality check keeps only
                // results that belong to this search.
                if (i == 1000) {// 正确获取到
                    if (poiResult != null && poiResult.getQuery() != null) {
                        if (poiResult.getQuery().equals(query)) {
                            List<PoiItem> poiItems = poiResult.getPois();
                            for (int j = 0; j < poiItems.size(); j++) {
                                LatLonPoint llpLatLonPoint = poiItems.get(j).getLatLonPoint();
                                String title = poiItems.get(j).getTitle();
                                String text = poiItems.get(j).getSnippet();
                                SelectCityBean dataBean = new SelectCityBean();
                                // The display address joins the city, area name and snippet.
                                String Address = poiItems.get(j).getCityName() + poiItems.get(j).getAdName() + text;
                                dataBean.setCity(poiItems.get(j).getCityName());
                                dataBean.setProvince(poiItems.get(j).getProvinceName());
                                dataBean.setDirection(poiItems.get(j).getAdName());
                                dataBean.setLat(llpLatLonPoint.getLatitude());
                                dataBean.setLon(llpLatLonPoint.getLongitude());
                                dataBean.setName(title);
                                dataBean.setAdddress(Address);
                                dataBeen.add(dataBean);
                            }
                        }
                    }

                }
                // Only the first POI's coordinates are used, and the marker title is the searched
                // text rather than the POI name. With no POI a toast is shown.
                if (dataBeen.size() > 0) {// 查询到数据
                    MapDialog mapDialog = new MapDialog(TakeOrderDetailActivity.this);
                    MapDialog.Marker marker = new MapDialog.Marker();
                    marker.setLatitude(dataBeen.get(0).getLat());
                    marker.setLongitude(dataBeen.get(0).getLon());
                    marker.setTitle(keyWords);
                    mapDialog.showDialog(marker);
                    mapDialog.setOnClickListener(clickListener);
                    LogUtil.logWrite("addrPath", marker.toString());

                } else {// 未查询到数据
                    ToastUtils.disPlayShort(TakeOrderDetailActivity.this, "未查询到该地址");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }

    /**
     * MapDialog hands over a label and a ready Intent, and the Intent is launched only after the
     * user confirms.
     */
    MapDialog.ClickListener clickListener = new MapDialog.ClickListener() {
        @Override
        public void OnClickListener(String name, final Intent intent) {
            new WarningDialog(TakeOrderDetailActivity.this)
                    .showMyDialog(name, new WarningDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            startActivity(intent);
                        }
                    });
        }
    };



}
