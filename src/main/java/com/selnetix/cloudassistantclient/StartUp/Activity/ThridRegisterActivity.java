/*
 * Registers a new account linked to a QQ or WeChat login. The user picks an identity from a pop-up
 * list and then a province, city and district from cascading side lists built from the app's
 * cached region data. The user also requests an SMS code and confirms a password. On submit, the
 * form fields are added to the map taken from the launching intent or from gotoRegister, and that
 * map goes to the presenter. Presenter callbacks hide the progress bar and update the view. A
 * returned user whose type is not 1 is stored in MyApp, and the activity finishes with result code
 * 10.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThridRegisterActivity extends BaseActivity<RegisterModel, RegisterView, RegisterPresenter> implements RegisterView, View.OnClickListener {
    private EditText ed_phone, et_pwd, et_pwd2, et_code;
    private TextView tv_getCode, tv_choicestatus;
    private CheckBox cb_read;
    /**
     * Province names are loaded once in intView. citys and districts are refilled on every
     * province or city pick, so they only hold the children of the current selection.
     */
    private List<String> povinces = new ArrayList<>();
    private List<String> citys = new ArrayList<>();
    private List<String> districts = new ArrayList<>();
    /**
     * Identity labels from R.array.workType. The index of the chosen label becomes identity.
     */
    private String[] items;
    private View line_choicestatus;
    private UMShareAPI mShareAPI;
    /**
     * Raw map shared by the third-party login result and the form submission. It stays null until
     * the intent extra or gotoRegister supplies it.
     */
    private Map map;
    private TextView tv_country, tv_province;
    private TextView tv_city;
    /**
     * "1" for QQ and "0" for WeChat. It is set just before the platform request and read later in
     * authListener.onComplete.
     */
    private String type = "";
    /**
     * Position of the chosen identity as a string, for example "2" for the third label. It stays
     * empty until a label is picked.
     */
    private String identity = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.main);
        intView();
        mShareAPI = UMShareAPI.get(this);
        // ThirdPartyLoin writes the form fields into this map, so the register button relies on
        // the activity having been started with this extra, or on a QQ or WeChat login made here
        // (gotoRegister).
        if (getIntent().hasExtra("userInfor")) {
            map = (Map) getIntent().getSerializableExtra("userInfor");
        }
    }

    private void intView() {
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_country = (TextView) findViewById(R.id.tv_country);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        et_code = (EditText) findViewById(R.id.et_code);
        tv_choicestatus = (TextView) findViewById(R.id.tv_choicestatus);
        findViewById(R.id.tv_regulations).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        tv_province.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_country.setOnClickListener(this);
        findViewById(R.id.tv_QQLogin).setOnClickListener(this);
        findViewById(R.id.tv_WeChatLogin).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_choicestatus).setOnClickListener(this);
        line_choicestatus = findViewById(R.id.line_choicestatus);
        // Provinces keep the order of MyApp's city list, because a picked position is later used
        // to index straight back into getCityList().
        items = getResources().getStringArray(R.array.workType);
        for (JsonBean bean : MyApp.getInstance().getCityList()) {
            povinces.add(bean.getName());
        }
        cb_read = (CheckBox) this.findViewById(R.id.cb_read);
    }

    @Override
    public void ToastMessage(String message) {
        this.hintProgressBar();
        ToastUtils.disPlayShort(this, message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_QQLogin:
                // The progress bar shown here is hidden by onError or onCancel, or by a presenter
                // callback after onComplete.
                showProgressBar("");
                type = "1";
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.tv_WeChatLogin:
                showProgressBar("");
                type = "0";
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_choicestatus:
                // A new popup is built on each click and anchored to line_choicestatus.
                popList = new ShowPopList(this, line_choicestatus);
                popList.setListent(poplisten);
                popList.show(items);
                break;
            case R.id.tv_province:
                // The three address fields share addrList and addlisten. selectView records which
                // field opened the list, so the listener knows what the clicked position refers
                // to.
                addrList = new ShowRightList(this, findViewById(R.id.tv_line));
                selectView = tv_province;
                addrList.setListent(addlisten);
                addrList.show(povinces);
                break;
            case R.id.tv_city:
                // citys is only filled after a province is picked, so the city list is blocked
                // until then.
                if (EmptyView(tv_province)) {
                    ToastUtils.disPlayShort(this, "请选择省份");
                    return;
                }
                addrList = new ShowRightList(this, findViewById(R.id.tv_line));
                selectView = tv_city;
                addrList.setListent(addlisten);
                addrList.show(citys);
                break;
            case R.id.tv_country:
                if (EmptyView(tv_city)) {
                    ToastUtils.disPlayShort(this, "请选择市区");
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
                // Only a number that passes Regular.isMobile requests a code. StartTime begins the
                // countdown, which comes back through setTime and addTimeListen.
                if (Regular.isMobile(ed_phone.getText().toString())) {
                    presenter.SendRegistCode(ed_phone.getText().toString());
                    presenter.StartTime();
                } else {
                    ToastUtils.disPlayShort(this, "手机格式不正确");
                }
                break;
            case R.id.tv_regulations://注册协议需要
                GetSystemParamters();
                break;
            case R.id.tv_register:
                // Checks run in a fixed order: agreement box, identity, address, phone and code,
                // both passwords, then password match. The first failure stops the submit.
                if (!cb_read.isChecked()) {
                    ToastUtils.disPlayShort(this, "请阅读相关条例");
                    return;
                }
                if (isEmpty(tv_choicestatus)) {
                    return;
                }
                if (EmptyView(tv_province) || EmptyView(tv_city) || EmptyView(tv_country)) {
                    ToastUtils.disPlayShort(this, "请现在地址");
                    return;
                }
                if (isEmpty(ed_phone) || isEmpty(et_code)) {
                    return;
                }
                if (isEmpty(et_pwd) || isEmpty(et_pwd2)) {
                    return;
                }
                if (!isSame(et_pwd, et_pwd2)) {
                    return;
                }
                ThirdPartyLoin();
                break;
        }
    }

    /**
     * Compares the raw text exactly, with no trimming, and shows its own toast when the two
     * differ.
     */
    private boolean isSame(TextView pwd, TextView confirmPwd) {
        if (pwd.getText().toString().equals(confirmPwd.getText().toString())) {
            return true;
        } else {
            ToastUtils.disPlayShort(this, "两次输入的密码不一致");
            return false;
        }
    }

    private ShowPopList popList;
    private ShowRightList addrList;
    ShowPopList.DialogListent poplisten = new ShowPopList.DialogListent() {
        @Override
        public void ListItemClick(int position) {
            tv_choicestatus.setText(items[position]);
            identity = (position + "");
        }
    };
    private TextView selectView;
    /**
     * The province position is kept so that a later city pick can reach the same province's city
     * and area lists.
     */
    private int povinces_position;
    private int citys_position;
    ShowRightList.DialogListent addlisten = new ShowRightList.DialogListent() {
        @Override
        public void ListItemClick(int position) {
            switch (selectView.getId()) {
                case R.id.tv_province:
                    // Example: picking position 2 fills citys from
                    // getCityList().get(2).getCityList(). It then clears the city and district
                    // text so a city from the earlier province cannot be submitted.
                    povinces_position = position;
                    tv_province.setText(povinces.get(position));
                    citys.clear();
                    List<JsonBean.CityBean> list = MyApp.getInstance().getCityList().get(position).getCityList();
                    for (JsonBean.CityBean name : list
                            ) {
                        citys.add(name.getName());
                    }
                    tv_city.setText("");
                    tv_country.setText("");
                    break;
                case R.id.tv_city:
                    citys_position = position;
                    districts.clear();
                    // The area list comes from province povinces_position and the picked city, so
                    // it always matches the two names shown.
                    districts.addAll(MyApp.getInstance().getCityList().get(povinces_position).getCityList().get(citys_position).getArea());
                    tv_city.setText(citys.get(position));
                    tv_country.setText("");
                    break;
                case R.id.tv_country:
                    tv_country.setText(districts.get(position));
                    break;
            }
        }
    };

    private void ThirdPartyLoin() {
        showProgressBar("");
        // These form values are written over the entries onComplete sent empty. The platform type,
        // openid, avatar and nickname already in the map are kept.
        map.put("phone", ed_phone.getText().toString());
        map.put("pwd", et_pwd.getText().toString());
        map.put("repwd", et_pwd2.getText().toString());
        map.put("recommentUserID", Constants.SHARE_USERID);
        map.put("identity", identity);
        map.put("ycode", et_code.getText().toString());
        // usertype is sent as "0" for every submit from this screen.
        map.put("usertype", "0");
        map.put("province",tv_province.getText().toString());
        map.put("city",tv_city.getText().toString());
        map.put("district",tv_country.getText().toString());
        presenter.ThirdPartyLoin(map);
    }

    @Override
    public void ThirdPartyLoinSuccess(User user) {
        this.hintProgressBar();
        // A user of type 1 gets a toast and stays on this screen. The user is neither stored nor
        // returned to the caller.
        if(user.getUserType()==1){
            ToastUtils.disPlayLong(this,"请登录工人账号");
            return ;
        }
        MyApp.getInstance().setUserInfor(user);
        // Result code 10 tells the caller that a user was registered and stored.
        setResult(10);
        finish();
    }

    private void GetSystemParamters() {
        showProgressBar("");
        Map map = new HashMap();
        // Type "7" is sent with empty region values. The returned content opens in
        // TextHtmlActivity under the agreement title.
        map.put("type", "7");
        map.put("province", "");
        map.put("city", "");
        map.put("distinct", "");
        presenter.GetSystemParamters(map);
    }

    @Override
    public void GetSystemParamtersSuccess(SystemParamtersBean.ReturnDataBean.DataBean data, Object paramType) {
        this.hintProgressBar();
        startActivity(new Intent(this, TextHtmlActivity.class)
                .putExtra("content", data.getContent())
                .putExtra("title", "注册协议")
        );
    }

    @Override
    public void gotoRegister(Map map) {
        this.hintProgressBar();
        this.map = map;
        ToastUtils.disPlayShort(this, "请完成绑定注册");
    }

    @Override
    public void setTime(String s) {
        // Shows each countdown tick while the code button is disabled.
        tv_getCode.setText(s);
    }

    @Override
    public void addTimeListen() {
        // When the countdown ends, clicks are restored and the label resets so a new code can be
        // requested.
        tv_getCode.setOnClickListener(this);
        tv_getCode.setText(getResources().getString(R.string.getCode));
    }

    @Override
    public void getRegistCode(String message) {
        tv_getCode.setText(message);
        // Removing the listener blocks repeat code requests until addTimeListen restores it.
        tv_getCode.setOnClickListener(null);
    }

    @Override
    public void registerSuccess(User user) {
        this.hintProgressBar();
        if(user.getUserType()==1){
            ToastUtils.disPlayLong(this,"请登录工人账号");
            return ;
        }
        MyApp.getInstance().setUserInfor(user);
        setResult(10);
        finish();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorization results are forwarded to UMShareAPI so that its callbacks reach
        // authListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Builds a login request with every form field empty, plus the platform type, openid,
            // avatar URL and nickname. The reply arrives through one of the RegisterView
            // callbacks.
            Map params = new HashMap();
            params.put("phone", "");
            params.put("pwd", "");
            params.put("repwd", "");
            params.put("identity", "");
            params.put("usertype", "");
            params.put("province", "");
            params.put("city", "");
            params.put("district", "");
            params.put("type", type);
            params.put("openid", data.get("openid"));
            params.put("headimg", data.get("profile_image_url"));
            params.put("nickname", data.get("screen_name"));
            presenter.ThirdPartyLoin(params);
            LogUtil.logWrite("onComplete", data.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The progress bar from the login click must be hidden here, because no presenter call
            // follows a failed authorization.
            hintProgressBar();
            ToastUtils.disPlayLong(ThridRegisterActivity.this, "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hintProgressBar();
            Toast.makeText(ThridRegisterActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public RegisterView createView() {
        // The activity serves as its own RegisterView for the presenter.
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_thrid_register;
    }
}
