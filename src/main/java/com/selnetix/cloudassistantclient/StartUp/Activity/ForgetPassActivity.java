/*
 * Password reset screen: a valid phone number lets the user request a verification code, after
 * which the presenter drives a countdown through setTime, getRegistCode and addTimeListen.
 * Submitting with all four fields filled and matching passwords sends the phone, new password,
 * repeat and code through the presenter, and forgetPassSuccess shows the message and closes the
 * screen. It also handles the third-party login path, where a new user is sent to
 * ThridRegisterActivity and result code 10 is passed back to the caller.
 */
package com.selnetix.cloudassistantclient.StartUp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Activity.TextHtmlActivity;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Model.ForgetModel;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.ForgetModelImp;
import com.selnetix.cloudassistantclient.StartUp.MyView.ForgetView;
import com.selnetix.cloudassistantclient.StartUp.Presenter.ForGetPresenter;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Address.JsonBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Regular.Regular;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForgetPassActivity extends BaseActivity<ForgetModel, ForgetView, ForGetPresenter> implements ForgetView, View.OnClickListener {
    private EditText ed_phone, et_code;
    private EditText et_pwd, et_pwd2;
    private TextView tv_getCode;
    /**
     * Filled with the name of each city list entry from MyApp when the views are set up.
     */
    private List<String> povinces = new ArrayList<>();
    private UMShareAPI mShareAPI;

    @Override
    public int setLayoutID() {
        return R.layout.activity_forget_pass;
    }

    @Override
    public ForgetModel createModel() {
        return new ForgetModelImp();
    }

    @Override
    public ForgetView createView() {
        return this;
    }

    @Override
    public ForGetPresenter createPresenter() {
        return new ForGetPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.main);
        intView();
        // Kept so that onActivityResult can forward results to the share SDK.
        mShareAPI = UMShareAPI.get(this);
    }

    private void intView() {
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd2 = (EditText) findViewById(R.id.et_pwd2);
        tv_getCode = (TextView) findViewById(R.id.tv_getCode);
        findViewById(R.id.tv_register).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        //获取城市信息
        for (JsonBean b : MyApp.getInstance().getCityList()) {
            povinces.add(b.getName());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_getCode:
                // A code is requested only for a non-empty number that passes Regular.isMobile;
                // the send and the countdown start together, without waiting for the send result.
                if (!isEmpty(ed_phone)) {
                    if (Regular.isMobile(ed_phone.getText().toString())) {
                        presenter.SendRegistCode(ed_phone.getText().toString());
                        presenter.StartTime();
                    } else {
                        ToastUtils.disPlayShort(ForgetPassActivity.this, "手机格式不正确");
                    }
                }
                break;
            case R.id.tv_register:
                // The && chain stops at the first empty field, so later fields are not checked
                // once one fails.
                if (!isEmpty(ed_phone) && !isEmpty(et_code) && !isEmpty(et_pwd) && !isEmpty(et_pwd2)) {
                    if (isSame(et_pwd, et_pwd2)) {
                        forgetPass();
                    }
                }
                break;
        }
    }

    /**
     * 判断两次输入的密码是否一致
     *
     * @return true为一致
     */
    private boolean isSame(TextView tv1, TextView tv2) {
        // Exact string comparison, so trailing spaces count as a difference: "abc " and "abc" do
        // not match.
        if (tv1.getText().toString().equals(tv2.getText().toString())) {
            return true;
        } else {
            ToastUtils.disPlayShort(this, "两次输入的密码不一致");
            return false;
        }
    }

    /**
     * 忘记密码
     */
    private void forgetPass() {
        // The progress bar stays up until the presenter answers through forgetPassSuccess or
        // ToastMessage, each of which hides it.
        showProgressBar("");
        Map<String, String> map = new HashMap<String, String>();
        // Both password fields are sent, even though they were already checked to be equal.
        map.put("phone", ed_phone.getText().toString());
        map.put("pwd", et_pwd.getText().toString());
        map.put("repwd", et_pwd2.getText().toString());
        map.put("ycode", et_code.getText().toString());
        presenter.forgetPass(map);
    }
    /**
     * 获取倒计时
     *
     * @param time
     */
    @Override
    public void setTime(String time) {
        tv_getCode.setText(time);
    }

    /**
     * 结束计时，恢复获取验证码按钮
     */
    @Override
    public void addTimeListen() {
        // Re-registering the listener undoes getRegistCode, which removes it so the button cannot
        // be pressed during the countdown.
        tv_getCode.setOnClickListener(this);
        tv_getCode.setText(getResources().getString(R.string.getCode));
    }

    /**
     * 获取注册验证码
     *
     * @param code
     */

    @Override
    public void getRegistCode(String code) {
        tv_getCode.setText(code);
        tv_getCode.setOnClickListener(null);
    }

    /**
     * 忘记密码
     */
    @Override
    public void forgetPassSuccess( String  msg) {
        // ToastMessage also hides the progress bar before the screen closes.
        ToastMessage(msg);
        finish();
    }

    /**
     * 获取注册协议
     */
    private void GetSystemParamters() {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        map.put("type", "7");
        // Region values are sent as empty strings rather than left out.
        map.put("province", "");
        map.put("city", "");
        map.put("distinct", "");
        presenter.GetSystemParamters(map);
    }

    @Override
    public void GetSystemParamtersSuccess(SystemParamtersBean.ReturnDataBean.DataBean data, Object paramType) {
        hintProgressBar();
        startActivity(new Intent(this, TextHtmlActivity.class)
                .putExtra("content", data.getContent())
                .putExtra("title", "注册协议"));
    }

    @Override
    public void gotoRegister(Map map) {
        hintProgressBar();
        // Request code 100 is matched in onActivityResult; the map is cast to Serializable so it
        // can travel as an extra.
        startActivityForResult(new Intent(ForgetPassActivity.this, ThridRegisterActivity.class)
                .putExtra("userInfor", (Serializable) map), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 10 from that screen is passed on unchanged and this screen closes, the same
        // outcome as a successful third-party login here.
        if (requestCode == 100 && resultCode == 10) {
            setResult(10);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including 100, is also forwarded to the share SDK so its authorization
        // flow can complete.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取网络错误信息
     *
     * @param msg
     */
    @Override
    public void ToastMessage(String msg) {
        // Hides any progress bar first, so error messages from the presenter also end a pending
        // request's loading state.
        hintProgressBar();
        ToastUtils.disPlayShort(this, msg);
    }

    @Override
    public void ThirdPartyLoinSuccess(User user) {
        hintProgressBar();
        // An employer account (user type 1) stays on this screen with a prompt to log in with a
        // worker account, as on the login and register screens.
        if (user.getUserType() != 1) {
            // The user is stored app-wide before result 10 is returned to the caller.
            MyApp.getInstance().setUserInfor(user);
            setResult(10);
            finish();
        } else {
            ToastUtils.disPlayLong(this, "请登录工人账号");
        }
    }
}
