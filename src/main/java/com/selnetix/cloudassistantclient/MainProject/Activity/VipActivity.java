/*
 * Sells membership plans: it loads plan prices, lets the user pick the months, season or years
 * plan, and pays for it with Alipay or WeChat Pay. Every server call goes through the presenter,
 * which answers through the VipView callbacks; a progress bar is shown before each request and
 * hidden in the callbacks. onClick stores type and money, MemberCharge_SubmitOrder submits the
 * order, and SubmitOrderSuccess branches on payway. For "0" it fetches an Alipay order string and
 * pays on a worker thread that posts its result to handler. For "1" it requests a WeChat prepay id
 * and sends a PayReq, whose outcome arrives as a "WXPayEntry" broadcast to WeixinReceiver.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.selnetix.cloudassistantclient.MainProject.Bean.SubmitOrderBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Model.VipModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.VipModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.VipView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.VipPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MD5Util;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;
import com.selnetix.cloudassistantclient.wxapi.WXUtil;
import com.selnetix.cloudassistantclient.wxapi.XMLParse;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipActivity extends BaseActivity<VipModel,VipView,VipPresenter> implements VipView,View.OnClickListener{
    private TextView tv_months;
    private TextView tv_seasons;
    private TextView tv_years;
    /**
     * Holds the chosen plan's price as text, taken from its price label. It starts empty, so the
     * payment buttons refuse to submit until a plan is tapped.
     */
    private String money="";
    /**
     * Plan code sent with the order: "0", "1" or "2" for the months, season and years rows. It
     * stays null until a plan is tapped.
     */
    private String type;
    private View ll_months;
    private View ll_season;
    private View ll_years;
    /**
     * Created only in SubmitOrderSuccess for payway "1", and then used by the weixinPay callback
     * to send the PayReq.
     */
    private IWXAPI api;
    /**
     * Kept so onDestroy can unregister the receiver registered in onCreate.
     */
    private WeixinReceiver weixinReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        // Prices are loaded at start because onClick reads money straight from the price labels
        // this request fills.
        GetSystemParamters();
        registerWeixinReceiver();
    }

    private void registerWeixinReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with action "WXPayEntry" reach WeixinReceiver, which reads the "Code"
        // extra of that intent.
        filter.addAction("WXPayEntry");
        weixinReceiver = new WeixinReceiver(); // 创建Receiver
        registerReceiver(weixinReceiver, filter);
    }

    private void intView() {
        TextView tv_title=findViewById(R.id.tv_title);
        findViewById(R.id.ll_weixin).setOnClickListener(this);
        findViewById(R.id.ll_zhifubao).setOnClickListener(this);
        ll_months=findViewById(R.id.ll_months);
        ll_months.setOnClickListener(this);
        ll_season=findViewById(R.id.ll_season);
        ll_season.setOnClickListener(this);
        ll_years=findViewById(R.id.ll_years);
        ll_years.setOnClickListener(this);
        tv_months=findViewById(R.id.tv_months);
        tv_seasons=findViewById(R.id.tv_seasons);
        tv_years=findViewById(R.id.tv_years);
        tv_title.setText(getResources().getString(R.string.title_vip));
    }


    /**
     * Submits the order for the chosen plan. payway is "0" for Alipay and "1" for WeChat, and the
     * presenter hands it back to SubmitOrderSuccess so the matching payment path runs.
     */
    private void MemberCharge_SubmitOrder(String payway){
        showProgressBar("");
        Map<String, String> map =new HashMap<>();
        map.put("userid", MyApp.getInstance().getUserInfor().getUserID());
        map.put("money",money);
        map.put("type",type);
        map.put("payway",payway);
        presenter.MemberCharge_SubmitOrder(map);


    }

    @Override
    public void SubmitOrderSuccess(SubmitOrderBean.ReturnDataBean.DataBean bean, String payway) {
        hintProgressBar();
        // Any other payway value only hides the progress bar.
        switch (payway) {
            case "0":
                GetPayInfo(bean);
                break;
            case "1":
                // The API object is registered before the install check, since
                // isWXAppInstalledAndSupported queries this same instance.
                api = WXAPIFactory.createWXAPI(VipActivity.this, "YOUR_WECHAT_APP_ID");
                api.registerApp("YOUR_WECHAT_APP_ID");
                if(isWXAppInstalledAndSupported(api)){
                    // The order number gets the same "_2" suffix as in GetPayInfo, so order "A100"
                    // is paid as "A100_2".
                    weixinPay(bean.getPayMoney(),bean.getTOrderNo()+"_"+2);
                }else
                {
                    ToastUtils.disPlayShort(this,"未检测到微信客户端,请先安装微信");
                }
                break;

        }
    }


    @Override
    public void GetPayInfoSuccess(String data) {
        hintProgressBar();
        final String orderInfo = data;   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                // payV2 blocks until the payment flow returns, so it runs off the UI thread. Its
                // result map is posted to handler with what set to 0.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the server for an Alipay order string. getPayMoney() is a double turned into text by
     * concatenation, so 30.0 is sent as "30.0".
     */
    private void GetPayInfo(SubmitOrderBean.ReturnDataBean.DataBean bean){
        showProgressBar("");
        Map map =new HashMap<>();
        map.put("out_trade_no",bean.getTOrderNo()+"_"+2);
        map.put("money",bean.getPayMoney()+"");
        map.put("ordername",bean.getTOrderName());
        map.put("type","1");
        presenter.GetPayInfo(map);
    }

    /**
     * Requests system parameters with type "3". GetSystemParamtersSuccess then sorts the reply by
     * each entry's own type.
     */
    private void GetSystemParamters(){
        showProgressBar("");
        Map<String, String> map =new HashMap<>();
        map.put("type","3");
        map.put("province","");
        map.put("city","");
        map.put("distinct","");
        presenter.GetSystemParamters(map);
    }


    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread. That
     * lets it show toasts and finish the activity when the worker thread posts the Alipay result.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            HashMap<String, String> result = (HashMap<String, String>) msg.obj;
            for (Map.Entry entry : result.entrySet()) {
                LogUtil.logWrite("Hashres", entry.getKey() + "=" + entry.getValue());
            }
            switch (msg.what) {
                case 0:
                    // Only resultStatus "9000" counts as success and closes the screen. Any other
                    // status shows a failure toast and leaves the user on the page to try again.
                    if (result.get("resultStatus").equals("9000")) {
                        Toast.makeText(VipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        hintProgressBar();
                        finish();
                    } else {
                        Toast.makeText(VipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
            return false;
        }
    });

    @Override
    public void GetSystemParamtersSuccess(List<SystemParamtersBean.ReturnDataBean.DataBean> dataBeans) {
        hintProgressBar();
        for (SystemParamtersBean.ReturnDataBean.DataBean bean : dataBeans) {
            switch (bean.getType()) {
                case 3:
                    tv_months.setText("¥ " + bean.getContent());
                    break;
                case 4:
                    tv_seasons.setText("¥ " + bean.getContent());
                    break;
                case 5:
                    tv_years.setText("¥ " + bean.getContent());
                    break;
            }
        }
    }

    /**
     * Posts the XML body from WXUtil.genPayReq to the unified order endpoint, then signs and sends
     * a PayReq for the returned prepay id. total is the order amount and order the suffixed order
     * number.
     */
    private void weixinPay(double total,String order)
    {
        String Pasrambody = WXUtil.genPayReq(total,order);
        MyObservable observable = new MyObservable();
        ResultImp<String> resultImp  = new ResultImp<String>() {
            @Override
            public void Result(String data) {
                // The XML reply is read into a map of element names to text. Only a return_code of
                // "SUCCESS" goes on to the payment request.
                HashMap<String,String> map = XMLParse.xmlElements(data);
                if(map.get("return_code").equals("SUCCESS"))
                {
                    String prepayid = map.get("prepay_id");
                    PayReq payreq = new PayReq();
                    payreq.appId = "YOUR_WECHAT_APP_ID";
                    payreq.partnerId = WXUtil.Wxmch_id;
                    payreq.prepayId = prepayid;
                    // nonceStr and timeStamp are generated here and must be the exact values
                    // placed in the signature string below.
                    payreq.nonceStr = WXUtil.getRandomString(15);
                    payreq.timeStamp = String.valueOf(System.currentTimeMillis());
                    payreq.packageValue = "Sign=WXPay";
                    // The parameters are listed in alphabetical key order and end with the
                    // merchant key. The upper-cased MD5 of this string becomes payreq.sign, so any
                    // change in order or values changes the signature.
                    String buffer = "appid="+payreq.appId+"&noncestr="
                            +payreq.nonceStr+"&package="+payreq.packageValue+"&partnerid="
                            +payreq.partnerId+"&prepayid="+payreq.prepayId+"&timestamp="+payreq.timeStamp+"&key="+WXUtil.KEY;
                    payreq.sign = MD5Util.toMD5String(buffer).toUpperCase();
                    // A false return means the request was not handed to WeChat. The reply's
                    // return_msg is shown and the screen closes.
                    if(!api.sendReq(payreq)){
                        Toast.makeText(VipActivity.this,map.get("return_msg"),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Toast.makeText(VipActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                }
            }
        };
        observable.setResultImp(resultImp);
        observable.setUrl("https://api.mch.weixin.qq.com/pay/unifiedorder");
        observable.load_xml(Pasrambody);
    }

    @Override
    public void ToastMessage(String msg) {
        hintProgressBar();
        ToastUtils.disPlayShort(this,msg);
    }


    @Override
    public VipModel createModel() {
        return new VipModelImp();
    }

    @Override
    public VipPresenter createPresenter() {
        return new VipPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_months:
                type="0";
                // Strips the currency sign and spaces from the label, so "¥ 30" becomes "30".
                money = tv_months.getText().toString().replace("¥", "").replace(" ", "");
                setBackground(ll_months);
                break;
            case R.id.ll_season:
                type="1";
                money = tv_seasons.getText().toString().replace("¥", "").replace(" ", "");
                setBackground(ll_season);
                break;
            case R.id.ll_years:
                type="2";
                money = tv_years.getText().toString().replace("¥", "").replace(" ", "");
                setBackground(ll_years);
                break;
            case R.id.ll_zhifubao:
                if (money.equals("")) {
                    ToastUtils.disPlayShort(this,"请选择充值金额");
                    return;
                }
                MemberCharge_SubmitOrder("0");
                break;
            case R.id.ll_weixin:
                if (money.equals("")) {
                    ToastUtils.disPlayShort(this,"请选择充值金额");
                    return;
                }
                MemberCharge_SubmitOrder("1");
                break;
        }
    }

    /**
     * Resets all three rows to the plain shape before giving the chosen row the highlighted shape,
     * so exactly one row stays highlighted.
     */
    private void setBackground(View view) {
        ll_months.setBackground(getResources().getDrawable(R.drawable.edit_shape));
        ll_season.setBackground(getResources().getDrawable(R.drawable.edit_shape));
        ll_years.setBackground(getResources().getDrawable(R.drawable.edit_shape));
        view.setBackground(getResources().getDrawable(R.drawable.yellow_shape));
    }

    private boolean isWXAppInstalledAndSupported(IWXAPI api) {

        // Paying needs WeChat installed and reporting an API level of at least
        // Build.PAY_SUPPORTED_SDK_INT.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;

        return sIsWXAppInstalledAndSupported;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(weixinReceiver != null){
            unregisterReceiver(weixinReceiver);
        }
    }

    /**
     * Receives the WeChat Pay outcome broadcast with action "WXPayEntry". A "Code" of "0" is
     * treated as success and closes the screen; other codes are ignored.
     */
    public class WeixinReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("Code");
            if (data.equals("0")) {
                Toast.makeText(VipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                hintProgressBar();
                finish();
            }

        }
    }

    @Override
    public VipView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_vip;
    }
}
