/*
 * Shows one order's details and lets the signed-in user act on it according to the order's state.
 * onCreate binds the views, reads the "orderno" extra and asks the presenter for the order. The
 * success callback fills the fields, stores the order in dataBean and decides which action buttons
 * appear, giving each a MyOrderListent with its action tag. Action taps pass through a
 * confirmation dialog before the presenter updates the status. Tapping the address runs a place
 * search and opens a map dialog. Tapping the contact requests a bound number and dials it.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Serves as its own MVP view and as the click listener for the address and contact fields; once
 * data has loaded, the action buttons use MyOrderListent instances instead.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailModel, OrderDetailView, OrderDetailPresenter> implements OrderDetailView, View.OnClickListener {

    /**
     * Action tags for MyOrderListent: its switch compares these strings, so each value must stay
     * distinct.
     */
    public final static String COMPLAINT="COMPLAINT";//投诉
    public final static String EVALUATE="EVALUATE";//评价
    public final static String SET_OUT="SET_OUT";//出发到工地
    public final static String TakeOrder="TakeOrder";//接单
    public final static String CANCEL="CANCEL";//取消

    private LinearLayout ll_distance;
    private TextView tv_order_No;
    private TextView tv_order_name;
    private TextView tv_order_static;
    private TextView tv_order_type;
    private TextView tv_order_time;
    private TextView tv_addr;
    private TextView tv_user1;
    private TextView tv_user2;
    private TextView tv_finished;
    private TextView tv_cancel;
    private TextView tv_evaluate;
    private TextView tv_complaint;
    private TextView tv_needWorkType1;
    private TextView tv_needWorkType2;
    private TextView tv_useTime;
    private TextView tv_oneDayWages;
    private TextView tv_allWages;
    private TextView tv_order_detail;
    private TextView tv_cell;

    private ShowPhotoAdapter adapter;
    /**
     * The adapter is given this list object itself, so clearing and refilling it and then calling
     * notifyDataSetChanged refreshes the photo grid.
     */
    private List<String> photo_list=new ArrayList<>();
    /**
     * Stays null until the first successful load; every click path returns early while it is null.
     */
    private OrderDetailBean.ReturnDataBean.DataBean dataBean;

    /**
     * Empty until the intent supplies it; status updates and the reload after evaluation both send
     * this value.
     */
    private String orderno="";
    /**
     * Kilometres, so getDistance returns kilometres.
     */
    private double EARTH_RADIUS = 6378.137;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        // Views must be bound before the request goes out, because the success callback writes
        // straight into these fields.
        getIntentData();
    }

    private void intView() {
        TextView view=findViewById(R.id.tv_title);
        NoScrollGridView picture=findViewById(R.id.gv_picturre);
        view.setText(getResources().getString(R.string.order_title_detail));
        tv_finished=findViewById(R.id.tv_finished);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_evaluate=findViewById(R.id.tv_evaluate);
        tv_complaint=findViewById(R.id.tv_complaint);
        // Until data arrives these taps reach onClick, which has no case for these ids, so they do
        // nothing; GetOrderDetailByOrderNo replaces these listeners.
        tv_finished.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_evaluate.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);


        tv_order_No=findViewById(R.id.tv_order_No);
        tv_order_name=findViewById(R.id.tv_order_name);
        tv_order_static=findViewById(R.id.tv_order_static);
        tv_order_type=findViewById(R.id.tv_order_type);
        tv_order_time=findViewById(R.id.tv_order_time);
        tv_addr=findViewById(R.id.tv_addr);
        tv_user1=findViewById(R.id.tv_user1);
        tv_user2=findViewById(R.id.tv_user2);
        tv_needWorkType1=findViewById(R.id.tv_needWorkType1);
        tv_needWorkType2=findViewById(R.id.tv_needWorkType2);
        tv_useTime=findViewById(R.id.tv_useTime);
        tv_oneDayWages=findViewById(R.id.tv_oneDayWages);
        tv_allWages=findViewById(R.id.tv_allWages);
        tv_order_detail=findViewById(R.id.tv_order_detail);
        ll_distance=findViewById(R.id.ll_distance);
        tv_cell=findViewById(R.id.tv_cell);

        picture.setAdapter(adapter=new ShowPhotoAdapter(this,photo_list));
    }

    private void getIntentData() {
        // Without the extra no request is made and the screen stays unfilled.
        if(getIntent().hasExtra("orderno")){
            orderno=getIntent().getStringExtra("orderno");
            GetOrderDetail(orderno);
        }
    }

    private void GetOrderDetail(String orderno) {
        showProgressBar("");
        Map<String,String> map=new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("orderno", orderno);
        // The user type is sent as its decimal string; these keys differ in case from the
        // status-update request.
        map.put("type",MyApp.getInstance().getUserInfor().getUserType()+"");
        presenter.GetOrderDetailByOrderNo(map);
    }

    @Override
    public void GetOrderDetailByOrderNoFail(String ToastStr) {
        // A failed load closes the screen; the message text is not shown here.
        finish();

    }

    @Override
    public void GetOrderDetailByOrderNo(OrderDetailBean.ReturnDataBean.DataBean dataBean) {
        this.dataBean=dataBean;
        hintProgressBar();
        // Clearing first keeps a reload from duplicating photos; split drops trailing empty parts,
        // so "a.jpg;b.jpg;" yields two paths.
        photo_list.clear();
        if(null!= dataBean.getImageDes()&&!dataBean.getImageDes().equals("")){
            String[] imgs=dataBean.getImageDes().split(";");
            for(String path:imgs){
                photo_list.add(path);
            }
        }
        adapter.notifyDataSetChanged();

        tv_order_No.setText(dataBean.getOrderNo());
        // Everything is hidden and unwired first, because a reload reuses the same views and must
        // not keep buttons from the previous state.
        tv_finished.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
        tv_evaluate.setVisibility(View.GONE);
        tv_complaint.setVisibility(View.GONE);
        tv_finished.setOnClickListener(null);
        tv_cancel.setOnClickListener(null);
        tv_evaluate.setOnClickListener(null);
        tv_complaint.setOnClickListener(null);
        switch (dataBean.getStatus()){//0未接单，1进行中，2，已完成，3已取消
            case 0://0待接单
                tv_finished.setVisibility(View.VISIBLE);
                tv_finished.setText("接单");
                tv_order_static.setText("待接单");
                tv_finished.setOnClickListener(new MyOrderListent(TakeOrder));
                break;
            case 1:
                // Within an in-progress order, process 0 offers set-out and cancel, 1 offers only
                // cancel, and 2 offers neither.
                switch (dataBean.getProcess()){
                    case 0:
                        tv_cancel.setVisibility(View.VISIBLE);
                        tv_finished.setVisibility(View.VISIBLE);
                        tv_finished.setText("出发");
                        tv_finished.setOnClickListener(new MyOrderListent(SET_OUT));
                        tv_cancel.setOnClickListener(new MyOrderListent(CANCEL));
                        break;
                    case 1://已出发
                        tv_cancel.setVisibility(View.VISIBLE);
                        tv_finished.setVisibility(View.GONE);
                        tv_cancel.setOnClickListener(new MyOrderListent(CANCEL));
                        break;
                    case 2:
                        tv_cancel.setVisibility(View.GONE);
                        tv_finished.setVisibility(View.GONE);
                        break;
                }
                tv_order_static.setText("进行中");
                break;
            case 2:
                tv_evaluate.setVisibility(View.VISIBLE);
                tv_evaluate.setOnClickListener(new MyOrderListent(EVALUATE));
                tv_complaint.setVisibility(View.VISIBLE);
                tv_complaint.setOnClickListener(new MyOrderListent(COMPLAINT));
                tv_order_static.setText("已完成");
                // A completed order that is not yet evaluated shows the evaluate button and a
                // plain complaint link; otherwise complaint alone gets the filled background and
                // white text.
                if(dataBean.getPJOrNot().equals("0")){//1已评价
                    tv_evaluate.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_complaint).setBackground(null);
                    tv_complaint.setTextColor(getResources().getColor(R.color.blue));
                }else{
                    tv_evaluate.setVisibility(View.GONE);
                    findViewById(R.id.tv_complaint).setBackground(getResources().getDrawable(R.drawable.main_8dip_shape));
                    tv_complaint.setTextColor(getResources().getColor(R.color.white));
                }
                break;
            case 3://已取消
                tv_finished.setVisibility(View.GONE);
                tv_cancel.setVisibility(View.GONE);
                tv_evaluate.setVisibility(View.GONE);
                tv_complaint.setVisibility(View.GONE);
                tv_finished.setOnClickListener(null);
                tv_cancel.setOnClickListener(null);
                tv_evaluate.setOnClickListener(null);
                tv_complaint.setOnClickListener(null);
                tv_order_static.setText("已取消");
                break;
        }

        // Only tv_user2 gets a click listener below, so dialing the contact is offered only when
        // the status is not 2.
        if(dataBean.getStatus()==2) {
            tv_user1.setVisibility(View.VISIBLE);
            tv_user2.setVisibility(View.GONE);
        }else {
            tv_user1.setVisibility(View.GONE);
            tv_user2.setVisibility(View.VISIBLE);
        }

        // These two checks run after the switch, so a cancel date or a missing receiver overrides
        // whatever buttons it enabled and labels the order cancelled.
        if(!dataBean.getCancelDate1().equals("")) {
            tv_finished.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_evaluate.setVisibility(View.GONE);
            tv_complaint.setVisibility(View.GONE);
            tv_finished.setOnClickListener(null);
            tv_cancel.setOnClickListener(null);
            tv_evaluate.setOnClickListener(null);
            tv_complaint.setOnClickListener(null);
            tv_order_static.setText("已取消");
        }

        if(dataBean.getReceiptUserID().equals("")) {
            tv_finished.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            tv_evaluate.setVisibility(View.GONE);
            tv_complaint.setVisibility(View.GONE);
            tv_finished.setOnClickListener(null);
            tv_cancel.setOnClickListener(null);
            tv_evaluate.setOnClickListener(null);
            tv_complaint.setOnClickListener(null);
            tv_order_static.setText("已取消");
        }

        // Type 3 orders show no wage rows.
        if(dataBean.getType()==3){
            findViewById(R.id.ll_allWages).setVisibility(View.GONE);
            findViewById(R.id.ll_oneDayWages).setVisibility(View.GONE);
        }else{
            findViewById(R.id.ll_allWages).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_oneDayWages).setVisibility(View.VISIBLE);
        }

        // The type is used directly as an index into the ordertype array, so it must fall within
        // that array's length.
        tv_order_type.setText(getResources().getStringArray(R.array.ordertype)[dataBean.getType()]);
        tv_order_time.setText(dataBean.getConstructDate());
        tv_order_name.setText(dataBean.getOrderName());
        tv_needWorkType1.setText(dataBean.getBigWork());
        tv_needWorkType2.setText(dataBean.getSmallWork());
        // The period is shown alone or with AlternateField1 appended as a suffix, for example 5
        // and a non-empty suffix become "5" followed by that suffix.
        if(TextUtils.isEmpty(dataBean.getAlternateField1())){
            tv_useTime.setText(dataBean.getConstructionPeriod()+"");
        }else{
            tv_useTime.setText(dataBean.getConstructionPeriod()+dataBean.getAlternateField1());
        }

        // Both amounts go through NumberUtils.getScale with 2 as its second argument, prefixed by
        // the currency sign.
        tv_oneDayWages.setText("¥  "+ NumberUtils.getScale(dataBean.getSingleSalary(),2));
        tv_allWages.setText("¥  "+NumberUtils.getScale(dataBean.getPayMoney(),2));
        tv_order_detail.setText(dataBean.getDescription());

        double distance=getDistance(dataBean.getLatitude(),dataBean.getLongitude());
        int m=0;
        // Under 1 km the value is shown in metres, otherwise in whole kilometres: 0.35 gives 350
        // with the metre label, and 12.6 gives 12 with the kilometre label.
        if(distance<1.0){
            m=(int)(distance*1000);
            tv_cell.setText(" 米");
        }else{
            m=(int)distance;
            tv_cell.setText(" 千米");
        }
        // show at least four digits, left-padded with zeros
        String padded="0000"+m;
        // Keeps the last four characters: m = 350 gives "0000350", then "0350".
        String digits=padded.substring(padded.length()-4,padded.length());
        // For m = 350, log10 is about 2.54, so size is 2; m = 0 gives a large negative size; both
        // cases run the loop four times.
        int size=(int)(Math.log10(m));
        ll_distance.removeAllViews();
        for(int i=0;i<(size<4?4:size);i++){
            // Each digit gets its own inflated item view, and the container is emptied first so a
            // reload does not append a second set.
            TextView textView=(TextView)LayoutInflater.from(this).inflate(R.layout.item_text,null,false);
            textView.setText(""+ digits.charAt(i));
            ll_distance.addView(textView);
        }

        tv_addr.setText(dataBean.getAddress()+"  ");
        tv_user1.setText(dataBean.getContract()+"  ");
        tv_user2.setText(dataBean.getContract()+"  ");

        // These are attached only after data exists, although onClick still guards against a null
        // dataBean.
        tv_user2.setOnClickListener(this);
        tv_addr.setOnClickListener(this);
    }

    /**
     * 更新订单状态
     *
     * @param title 确认对话框的提示
     * @param type  新的订单状态
     */
    private void UpdateOrderStatus(String title, String type) {
        // Nothing is sent until the user confirms; type carries the new status code chosen by
        // MyOrderListent.
        new WarningDialog(this).showMyDialog(title, new WarningDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                showProgressBar("");
                Map<String, String> map = new HashMap<>();
                map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
                map.put("usertype", MyApp.getInstance().getUserInfor().getUserType() + "");
                map.put("orderno", orderno);
                map.put("type", type);
                presenter.UpdateOrderStatus(map);
            }
        });
    }

    @Override
    public void UpdateOrderStatusSuccess(String type) {
        hintProgressBar();
        // A type of "4" opens evaluation with request code 100, which onActivityResult handles;
        // any other type sets result 10 for the caller and closes the screen.
        if(type.equals("4")){
            //评价
            if (dataBean != null)
                startActivityForResult(new Intent(OrderDetailActivity.this, EvaluateActivity.class)
                        .putExtra("BillUserID", dataBean.getReceiptUserID())
                        .putExtra("orderno", dataBean.getOrderNo()), 100);
        }else {
            setResult(10);
            finish();
        }
    }

    @Override
    public void ToastMessage(String toastStr) {
        // Errors reported here also end the progress indicator started by the request methods.
        hintProgressBar();
        ToastUtils.disPlayShort(this,toastStr);
    }

    /*
     * 计算两地之间的距离(千米)
     * */
    public double getDistance(double latitude,double longitude){
        // With no known current position the distance is 0, which the caller shows as 0000 metres.
        if(MyApp.getInstance().getCurrentPosition()==null)
            return 0.0;
        LatLng latLng=MyApp.getInstance().getCurrentPosition();

        double radLat1 = rad(latitude);
        double radLat2 = rad(latLng.latitude);
        double a = radLat1 - radLat2;
        double b = rad(longitude) - rad(latLng.longitude);
        // Haversine central angle between the order's point and the device's point, both converted
        // to radians.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        // Rounds to four decimal places of a kilometre: 0.123456 km becomes 1234.56, rounds to
        // 1235, and is returned as 0.1235.
        s = s * EARTH_RADIUS*10000;
        s = Math.round(s);
        return s/10000;
    }

    private double rad(double d)
    {
        // Converts degrees to radians.
        return d * Math.PI / 180.0;
    }


    /**
     * Supplies the model, view and presenter for the BaseActivity type parameters; the view is
     * this activity itself.
     */
    @Override
    public OrderDetailModel createModel() {
        return new OrderDetailModelImp();
    }

    @Override
    public OrderDetailView createView() {
        return this;
    }

    @Override
    public OrderDetailPresenter createPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_order_detail;
    }


    @Override
    public void onClick(View v) {
        // Handles only the address and contact ids; other views routed here fall through without
        // effect.
        switch (v.getId()){
            case R.id.tv_addr:
                if(dataBean==null)
                    return;
                GetAddr(dataBean.getAddress());
                break;

            case R.id.tv_user2:
                // An order without a contact number offers no call.
                if(dataBean==null||dataBean.getContractWay().equals(""))
                    return;

                new WarningDialog(this).showMyDialog("确认拨打电话", new WarningDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // Direct dialing with ACTION_CALL needs the phone permission, so without
                        // it the user is offered the app's settings page instead.
                        if(PermissionUtil.CheckPhonePermission(OrderDetailActivity.this)
                        ){
                            Map<String,String> map=new HashMap<>();
                            map.put("phone",dataBean.getContractWay());
                            MyObservable observable=new MyObservable();
                            observable.setMap(map);
                            // The response is parsed and acted on by imp below.
                            observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/PhoneBindAXN");
                            observable.setResultImp(imp);
                            observable.load();
                        }else{
                            new WarningDialog(OrderDetailActivity.this)
                                    .showMyDialog("去设置中打开权限",new WarningDialog.ConfirmListener(){
                                        @Override
                                        public void onConfirmClick() {
                                            // Opens the system details page for this package so
                                            // the permission can be granted there.
                                            Uri packageURI = Uri.parse("package:com.selnetix.cloudassistantclient");
                                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    packageURI);
                                            startActivity(intent);
                                        }
                                    });

                        }
                    }
                });

                break;
        }
    }
    /**
     * Handles the PhoneBindAXN response: on success it stores the binding and dials the returned
     * number.
     */
    ResultImp imp=new ResultImp<String>() {
        @Override
        public void Result(String result) {
            PhoneBindBean bean=new Gson().fromJson(result,PhoneBindBean.class);
            // Only return code "200" counts as success; the nested getters then read the first
            // element of each list.
            if(bean.getReturnCode().equals("200")){
                String SubsId=bean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSubsId();
                String Secretno=bean.getReturnData().get(0).getData().get(0).getSecretBindDTO().getSecretNo();
                // The subscription id and Secretno are kept on MyApp as a PhonyInforBean.
                MyApp.getInstance().setPhonyinfor(new PhonyInforBean(SubsId,Secretno));
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + Secretno);
                intent.setData(data);
                startActivity(intent);
            }else {
                ToastUtils.disPlayShort(OrderDetailActivity.this,bean.getMsg());
            }
            // The raw response is logged on both branches.
            LogUtil.logWrite("Result",""+result);
        }
    };
    @Override
    public void gongrenAuctionSuccess() {
        hintProgressBar();
        setResult(10);
        finish();
    }


    /**
     * Binds one action tag to a button, so a single class serves all four action buttons.
     */
    private class MyOrderListent implements View.OnClickListener {
        private final String type;

        public MyOrderListent(String type) {
            this.type=type;
        }

        @Override
        public void onClick(View v) {
            // Guards against taps before any order has loaded.
            if(dataBean==null)
                return;
            switch (type){
                case COMPLAINT://投诉
                    startActivity(new Intent(OrderDetailActivity.this,ComplaintActivity.class)
                    .putExtra("orderno",dataBean.getOrderNo())
                    .putExtra("puserid",dataBean.getBillUserID()));
                    break;
                case EVALUATE://评价
                    // Request code 100 brings the user back through onActivityResult, which
                    // reloads the order.
                    startActivityForResult(new Intent(OrderDetailActivity.this, EvaluateActivity.class)
                            .putExtra("BillUserID", dataBean.getBillUserID())
                            .putExtra("orderno", dataBean.getOrderNo()), 100);
                    break;
                case SET_OUT://出发
                    // Status codes sent: "1" takes the order, "2" marks set-out, "5" cancels.
                    UpdateOrderStatus("确定出发?","2");
                    break;
                case TakeOrder://接单

                    UpdateOrderStatus("确定接单?","1");
                    break;
                case CANCEL://取消订单
                    UpdateOrderStatus("确认取消订单?","5");
                    break;
            }
        }
    }


    /**
     * Looks up the order address as a place keyword, using the category string from resources and
     * no city, and shows the first match on a map.
     */
    private void GetAddr(String addr){
        PoiSearch.Query query=new PoiSearch.Query(addr
                ,getResources().getString(R.string.selectT),"");
        PoiSearch poiSearch=new PoiSearch(this,query);
        // The search runs asynchronously and its result arrives in the listener set below.
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(final PoiResult poiResult, int rCode) {
                List<SelectCityBean> list=new ArrayList<>();
                // Only rCode 1000 builds the list; any other code leaves it empty, which leads to
                // the "not found" toast.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        // Results are used only when they belong to this exact query.
                        if (poiResult.getQuery().equals(query)) {
                            List<PoiItem> poiItems = poiResult.getPois();
                            for (PoiItem item : poiItems) {
                                LatLonPoint latLonPoint = item.getLatLonPoint();
                                String name = item.getTitle();
                                SelectCityBean bean = new SelectCityBean();
                                // This loop-local address combines city, district and snippet and
                                // is stored on the bean.
                                String addr = item.getCityName() + item.getAdName() + item.getSnippet();
                                bean.setCity(item.getCityName());
                                bean.setProvince(item.getProvinceName());
                                bean.setDirection(item.getAdName());
                                bean.setLat(latLonPoint.getLatitude());
                                bean.setLon(latLonPoint.getLongitude());
                                bean.setName(name);
                                bean.setAdddress(addr);
                                list.add(bean);
                            }
                        }
                    }
                }

                // Only the first place found becomes the marker; further matches are ignored.
                if(list.size()>0) {
                    MapDialog mapDialog=new MapDialog(OrderDetailActivity.this);
                    MapDialog.Marker marker=new MapDialog.Marker();
                    marker.setLatitude(list.get(0).getLat());
                    marker.setLongitude(list.get(0).getLon());
                    // Here addr is the searched order address, because the loop's local addr is
                    // out of scope.
                    marker.setTitle(addr);
                    mapDialog.showDialog(marker);
                    mapDialog.setOnClickListener(clickListener);
                    LogUtil.logWrite("addrPath",marker.toString());
                }else {
                    ToastUtils.disPlayShort(OrderDetailActivity.this,"未查询到该地址");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
    }
    /**
     * When the map dialog reports a choice, asks for confirmation using the label it passed and
     * then launches the intent it supplied.
     */
    MapDialog.ClickListener clickListener = new MapDialog.ClickListener() {
        @Override
        public void OnClickListener(String type, final Intent intent) {

            new WarningDialog(OrderDetailActivity.this).showMyDialog(type, new WarningDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    startActivity(intent);
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 10 from the evaluation screen triggers a reload, and result 10 is
        // passed on so this screen's caller receives it as well.
        if (requestCode == 100 && resultCode == 10){
            GetOrderDetail(orderno);
            setResult(10);
        }
    }
}
