/*
 * Owner sign-up screen. It checks the form and sends phone, SMS code, both passwords, a chosen
 * identity and a province/city/district address to RegisterPresenter, which also drives the
 * verification-code countdown through the RegisterView callbacks. A successful sign-up or
 * third-party login stores the user in MyApp and finishes with result code 10, which the opening
 * screen treats as a completed login. The three address pickers share one listener, addlisten,
 * which uses selectView to tell which level was picked and cascades downward through MyApp's city
 * list.
 */
package com.selnetix.cloudassistantclient.StartUp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnetix.cloudassistantclient.CustomDialog.ShowPopList;
import com.selnetix.cloudassistantclient.CustomDialog.ShowRightList;
import com.selnetix.cloudassistantclient.MainProject.Activity.TextHtmlActivity;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Model.RegisterModel;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.RegisterModelImp;
import com.selnetix.cloudassistantclient.StartUp.MyView.RegisterView;
import com.selnetix.cloudassistantclient.StartUp.Presenter.RegisterPresenter;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Address.JsonBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Regular.Regular;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity<RegisterModel,
        RegisterView, RegisterPresenter> implements RegisterView, View.OnClickListener {

    private EditText ed_phone;
    private EditText et_pwd;
    private EditText et_pwd2;
    private EditText et_code;
    private TextView tv_getCode;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_country;
    private TextView tv_choicestatus;
    /**
     * Anchor view for the identity pop list.
     */
    private View line_choicestatus;
    private CheckBox cb_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.main);
        intView();
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * 初始化页面元素
     */
    private void intView() {
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_country = (TextView) findViewById(R.id.tv_country);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        tv_choicestatus = (TextView) findViewById(R.id.tv_choicestatus);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);

        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_regulations).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_country.setOnClickListener(this);
        findViewById(R.id.tv_WeChatLogin).setOnClickListener(this);
        findViewById(R.id.tv_QQLogin).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        findViewById(R.id.tv_choicestatus).setOnClickListener(this);
        line_choicestatus = findViewById(R.id.line_choicestatus);
        // Labels for the identity pop list; poplisten uses the picked index both as the identity
        // value and to look up the text it shows.
        items = getResources().getStringArray(R.array.workType);
        cb_read = (CheckBox) findViewById(R.id.cb_read);
        //初始化省
        for (JsonBean bean : MyApp.getInstance().getCityList()) {
            povinces.add(bean.getName());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_QQLogin:
                // type is set before getPlatformInfo because authListener.onComplete copies it
                // into the request: "1" for QQ, "0" for WeChat.
                showProgressBar("");
                type = "1";
                mShareAPI.getPlatformInfo(RegisterActivity.this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.tv_WeChatLogin:
                showProgressBar("");
                type = "0";
                mShareAPI.getPlatformInfo(RegisterActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_choicestatus:
                // A new pop list is built on each tap, and poplisten receives the chosen position.
                popList = new ShowPopList(RegisterActivity.this, line_choicestatus);
                popList.setListent(poplisten);
                popList.show(items);
                break;
            case R.id.tv_city:
                // citys is filled only when a province is picked, so the city list stays blocked
                // until tv_province has a value.
                if (EmptyView(tv_province)) {
                    ToastUtils.disPlayShort(RegisterActivity.this, "请选择省份");
                    return;
                }
                addrList = new ShowRightList(this, findViewById(R.id.tv_line));
                // selectView tells the shared addlisten which TextView this list feeds, so it must
                // be set before the list can report a click.
                selectView = tv_city;
                addrList.setListent(addlisten);
                addrList.show(citys);
                break;
            case R.id.tv_country:
                // districts is rebuilt only when a city is picked. Picking a province clears
                // tv_city, so this guard also keeps a district list left over from the old
                // province from being shown.
                if (EmptyView(tv_city)) {
                    ToastUtils.disPlayShort(RegisterActivity.this, "请选择市区");
                    return;
                }
                addrList = new ShowRightList(this, findViewById(R.id.tv_line));
                selectView = tv_country;
                addrList.setListent(addlisten);
                addrList.show(districts);
                break;
            case R.id.tv_getCode:
                if (isEmpty(ed_phone)) {
                    return;
                }
                // Regular.isMobile rejects a badly formed number before any code is requested.
                if (!Regular.isMobile(ed_phone.getText().toString())) {
                    ToastUtils.disPlayShort(RegisterActivity.this, "手机格式不正确");
                    return;
                }
                presenter.SendRegistCode(ed_phone.getText().toString());
                // The countdown starts right after the send request, without waiting for its
                // reply.
                presenter.StartTime();
                break;
            case R.id.tv_province:
                addrList = new ShowRightList(this, findViewById(R.id.tv_line));
                selectView = tv_province;
                addrList.setListent(addlisten);
                addrList.show(povinces);
                break;
            case R.id.tv_register:
                // Checks run in this order and the first failure ends the tap: agreement box,
                // identity, all three address parts, phone, code, both passwords, then password
                // equality.
                if (!cb_read.isChecked()) {
                    ToastUtils.disPlayShort(RegisterActivity.this, "请阅读相关条例");
                    return;
                }
                if (isEmpty(tv_choicestatus))
                    return;
                if (EmptyView(tv_province) || EmptyView(tv_city) || EmptyView(tv_country)) {
                    ToastUtils.disPlayShort(RegisterActivity.this, "请现在地址");
                    return;
                }
                if (isEmpty(ed_phone))
                    return;
                if (isEmpty(et_code))
                    return;
                if (isEmpty(et_pwd))
                    return;
                if (isEmpty(et_pwd2))
                    return;
                if (!isSame(et_pwd, et_pwd2))
                    return;
                register();
                break;
            case R.id.tv_regulations:
                GetSystemParamters();
                break;
        }
    }

    /**
     * Compares the exact text, so "abc" and "abc " count as different. On a mismatch it shows a
     * toast and returns false, so register does not run.
     */
    private boolean isSame(TextView pwd, TextView confimPwd) {
        if (pwd.getText().toString().equals(confimPwd.getText().toString())) {
            return true;
        }
        ToastUtils.disPlayShort(RegisterActivity.this, "两次输入的密码不一致");
        return false;
    }

    /**
     * 注册
     */
    private void register() {
        showProgressBar("");
        Map map = new HashMap();
        map.put("phone", ed_phone.getText().toString());
        map.put("pwd", et_pwd.getText().toString());
        map.put("repwd", et_pwd2.getText().toString());
        map.put("ycode", et_code.getText().toString());
        // The referrer ID comes from Constants.SHARE_USERID, not from the form.
        map.put("recommentUserID", Constants.SHARE_USERID);
        // identity is the picked position as a string, for example "2" for the third item; it
        // stays "" until a pick, which the tv_choicestatus check above requires.
        map.put("identity", identity);
        map.put("usertype", "0");   //type=0 雇主 type=1工人
        map.put("province", tv_province.getText().toString());
        map.put("city", tv_city.getText().toString());
        map.put("district", tv_country.getText().toString());
        presenter.register(map);
    }

    @Override
    public void setTime(String msg) {
        tv_getCode.setText(msg);
    }

    @Override
    public void addTimeListen() {
        // Reattaches the click listener and restores the default label, undoing getRegistCode so a
        // new code can be requested.
        tv_getCode.setOnClickListener(this);
        tv_getCode.setText(getResources().getString(R.string.getCode));
    }

    @Override
    public void getRegistCode(String msg) {
        tv_getCode.setText(msg);
        // Removing the listener stops repeat taps from sending more codes until addTimeListen
        // restores it.
        tv_getCode.setOnClickListener(null);
    }

    @Override
    public void registerSuccess(User user) {
        // A user of type 1 gets a toast, and nothing is stored or returned; the screen stays open.
        if (user.getUserType() == 1) { //工人不可以注册
            ToastUtils.disPlayLong(RegisterActivity.this, "请登录工人账号");
            return;
        }
        MyApp.getInstance().setUserInfor(user);
        // Result code 10 tells the caller, which started this screen with request code 100, that
        // MyApp now holds the signed-in user.
        setResult(10);
        finish();
    }


    /**
     * 加载注册协议
     */
    private void GetSystemParamters() {
        // Requests the agreement text; GetSystemParamtersSuccess opens it when it arrives.
        showProgressBar("");
        Map map = new HashMap();
        map.put("type", "7");   //7是注册协议
        map.put("province", "");
        map.put("city", "");
        map.put("distinct", "");
        presenter.GetSystemParamters(map);
    }

    @Override
    public void GetSystemParamtersSuccess(SystemParamtersBean.ReturnDataBean.DataBean data, Object paramType) {
        hintProgressBar();
        // The agreement content from the server is shown in TextHtmlActivity under a fixed title.
        startActivity(new Intent(this, TextHtmlActivity.class)
                .putExtra("content", data.getContent()).putExtra("title", "注册协议"));
    }

    @Override
    public void gotoRegister(Map userinfor) {
        hintProgressBar();
        // A new third-party user is sent to ThridRegisterActivity with the presenter's map; its
        // result code 10 is passed on in onActivityResult.
        startActivityForResult(new Intent(RegisterActivity.this, ThridRegisterActivity.class)
                .putExtra("userInfor", (Serializable) userinfor), 100);
    }


    @Override
    public RegisterModel createModel() {
        return new RegisterModelImp();
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_register;
    }



    @Override
    public void ToastMessage(String msg) {
        // Hides the spinner for every message, so a failed request also ends with no spinner.
        hintProgressBar();
        ToastUtils.disPlayShort(RegisterActivity.this, msg);
    }

    @Override
    public void ThirdPartyLoinSuccess(User user) { //直接登录成功
        // Same outcome as registerSuccess: type 1 is refused, and any other user is stored in
        // MyApp and returned with result code 10.
        hintProgressBar();
        if (user.getUserType() == 1) { //不可以本人登录
            ToastUtils.disPlayLong(RegisterActivity.this, "请登录工人账号");
            return;
        }
        MyApp.getInstance().setUserInfor(user);
        setResult(10);
        finish();
    }

    /************************** 第三方登录    begin ************************/
    private UMShareAPI mShareAPI;
    /**
     * null until a QQ or WeChat tap sets it.
     */
    private String type;

    // 监听回调
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Builds the same blank-account map as the login screen, filling only type, openid,
            // headimg and nickname from the platform data. The spinner from the click stays up
            // here; ToastMessage, gotoRegister and ThirdPartyLoinSuccess each hide it when the
            // presenter replies.
            Map map = new HashMap();
            map.put("phone", "");
            map.put("pwd", "");
            map.put("repwd", "");
            map.put("identity", "");
            map.put("usertype", "");
            map.put("province", "");
            map.put("recommentUserID", "");
            map.put("city", "");
            map.put("district", "");
            map.put("ycode", "");
            map.put("type", type);
            map.put("openid", data.get("openid"));
            map.put("headimg", data.get("profile_image_url"));
            map.put("nickname", data.get("screen_name"));
            presenter.ThirdPartyLoin(map);
            LogUtil.logWrite("onComplete", data.get("openid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hintProgressBar();
            ToastUtils.disPlayLong(RegisterActivity.this, "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hintProgressBar();
            Toast.makeText(RegisterActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code 10 from ThridRegisterActivity is passed up with the same code, so the
        // screen that opened this one also completes the login.
        if (requestCode == 100 && resultCode == 10) {
            setResult(10);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the share SDK can complete QQ/WeChat authorization.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /*****************************第三方登录   end *****************************/


    /**
     * 以下是地址选择处理
     */
    private ShowRightList addrList;            //地址选择框
    private ShowPopList popList;            //状态选择框
    private ArrayList<String> povinces = new ArrayList<>();/*省级数据*/
    private ArrayList<String> citys = new ArrayList<>();/** 市级数据 */
    private ArrayList<String> districts = new ArrayList<>();/** 区级数据 */

    /**
     * Index of the picked province, needed later to find the districts of a picked city.
     */
    private int povinces_position = 0;
    private int citys_position = 0;
    /**
     * The address TextView the open list belongs to; onClick sets it just before each list is
     * shown.
     */
    private TextView selectView;

    /**
     * 地址选择回调
     */
    ShowRightList.DialogListent addlisten = new ShowRightList.DialogListent() {
        @Override
        public void ListItemClick(int postion) {
            // postion indexes whichever list was last shown for selectView.
            switch (selectView.getId()) {
                case R.id.tv_province:
                    povinces_position = postion;
                    tv_province.setText(povinces.get(postion));
                    //加载该省包含的市级数据
                    citys.clear();
                    // Loads the picked province's cities; for example, postion 2 reads
                    // getCityList().get(2).getCityList(). City and district text are then cleared
                    // because they belonged to the old province.
                    for (JsonBean.CityBean s : MyApp.getInstance().getCityList().get(postion).getCityList()) {
                        citys.add(s.getName());
                    }
                    //清空市级选择
                    tv_city.setText("");

                    //默认清空区级数据
                    tv_country.setText("");
                    break;
                case R.id.tv_city:
                    citys_position = postion;
                    //加载该市包含的区级数据
                    districts.clear();
                    // Districts come from the saved province and the picked city; for example,
                    // province 2 and city 0 read
                    // getCityList().get(2).getCityList().get(0).getArea().
                    districts.addAll(MyApp.getInstance().getCityList()
                            .get(povinces_position).getCityList().get(postion).getArea());
                    //默认情况下加载该城市
                    tv_city.setText(citys.get(postion));

                    //默认清空区级数据
                    tv_country.setText("");
                    break;
                case R.id.tv_country:
                    // districts was filled when the city was picked, so postion indexes it
                    // directly.
                    tv_country.setText(districts.get(postion));
                    break;
            }
        }
    };

    /** 以下是选择状态处理  */
    private String identity = "";
    private String[] items;
    ShowPopList.DialogListent poplisten = new ShowPopList.DialogListent() {
        @Override
        public void ListItemClick(int postion) {
            // The index is stored as a string, so the third item gives "2", and register sends
            // that string as identity.
            identity = "" + postion;
            tv_choicestatus.setText(items[postion]);
        }
    };

}
