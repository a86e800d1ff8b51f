/*
 * Owner login screen. It asks for runtime permissions at start, then signs in with phone and
 * password or through QQ/WeChat authorization via the Umeng share SDK, passing each request to
 * LoginPresenter as a map. Replies arrive through the LoginView callbacks: LoginSuccess stores the
 * user in MyApp, saves its ID locally and opens MainActivity; gotoRegister sends a new third-party
 * user to ThridRegisterActivity; ToastMessage reports failures. A child screen started with
 * request code 100 that returns result code 10 counts as a finished login, so onActivityResult
 * runs the same save-and-open-main path.
 */
package com.selnetix.cloudassistantclient.StartUp.Activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.jph.takephoto.model.TResult;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Model.LoginModel;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.LoginModelImpl;
import com.selnetix.cloudassistantclient.StartUp.MyView.LoginView;
import com.selnetix.cloudassistantclient.StartUp.Presenter.LoginPresenter;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.PermissionUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity<LoginModel, LoginView,
        LoginPresenter> implements LoginView, View.OnClickListener {

    private EditText et_phone;
    private EditText et_pwd;

    /**
     * Last result of PermissionUtil.CheckPermissions; refreshed once in getPermission at startup
     * and again in canThirdLogin before each third-party login.
     */
    private boolean permission;

    //权限数组
    private String[] mPermissionList = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.GET_ACCOUNTS};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.main);
        // 获取权限
        getPermission();
        intView();
        // Obtained after the layout is bound; it is only used from click handlers, authListener
        // and onActivityResult, which all run later.
        mShareAPI = UMShareAPI.get(this);
    }

    /**
     * Requests the whole mPermissionList with request code 2 only when at least one entry is not
     * granted; nothing here reacts to the user's answer, which is why third-party login checks
     * again at tap time.
     */
    private void getPermission() {
        // 动态权限申请
        permission = PermissionUtil.CheckPermissions(this, mPermissionList);
        // CheckPermissions is true when all are granted, so the request is sent when any is missing.
        if (!permission) {
            PermissionUtil.getPermissions(this, mPermissionList, 2);
        }
    }

    /**
     * 初始化页面元素
     */
    private void intView() {
        findViewById(R.id.tv_QQLogin).setOnClickListener(this);
        findViewById(R.id.tv_WeChatLogin).setOnClickListener(this);
        findViewById(R.id.tv_Login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_pass).setOnClickListener(this);

        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_QQLogin:
                // When permissions are missing, canThirdLogin returns false and shows its dialog,
                // so neither the spinner nor the authorization starts.
                if (canThirdLogin()) {
                    showProgressBar("");
                    // ThirdPartyLoin reads type once authListener.onComplete fires: "1" marks QQ
                    // and "0" marks WeChat, so it must be set before getPlatformInfo is called.
                    type = "1";
                    mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
                }
                break;
            case R.id.tv_WeChatLogin:
                if (canThirdLogin()) {
                    showProgressBar("");
                    type = "0";
                    mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
                break;
            case R.id.tv_Login:
                // Either empty field ends the tap without a request; Login runs only when both
                // fields hold text.
                if (isEmpty(et_phone))
                    return;
                if (isEmpty(et_pwd))
                    return;
                Login();
                break;
            case R.id.tv_forget_pass:
                // Both child screens use request code 100; onActivityResult acts only when one of
                // them returns result code 10.
                startActivityForResult(new Intent(this, ForgetPassActivity.class), 100);
                break;
            case R.id.tv_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), 100);
                break;
        }
    }

    /**
     * 第三方登录之前看看是否有权限
     *
     * @return
     */
    private boolean canThirdLogin() {
        // Checked again here because the startup request may have been denied. If anything is
        // missing, the dialog's confirm opens this package's system details page and finishes the
        // activity, and false tells the caller to skip authorization.
        permission = PermissionUtil.CheckPermissions(this, mPermissionList);
        if (!permission) {
            new WarningDialog(this)
                    .showMyDialog("去设置中打开权限,并重新登录", new WarningDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            Uri packageURI = Uri.parse("package:com.selnetix.cloudassistantclient");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                            finish();
                        }
                    });
        }
        return permission;
    }

    /**
     * 登录
     */
    private HashMap map;

    /**
     * The map field is replaced on every call, so each request carries the current field text and
     * the fixed userType "0".
     */
    private void Login() {
        showProgressBar("");
        map = new HashMap();
        map.put("phone", et_phone.getText().toString());
        map.put("pwd", et_pwd.getText().toString());
        map.put("userType", "0");    //0 业主  1工人
        presenter.getUserInfor(map);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
    }


    @Override
    public LoginModel createModel() {
        return new LoginModelImpl();
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    public int setLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    public void LoginSuccess(User user) {
        hintProgressBar();
        // The progress bar is hidden first so both branches clear it. A user of type 1 gets a
        // toast and stays on this screen, and nothing is stored for them.
        if (user.getUserType() == 1) {  //不可以用此登录
            ToastUtils.disPlayLong(LoginActivity.this, "请登录工人账号");
            return;
        }
        // The user must be in MyApp before SaveUserInfor runs, because that method reads the ID
        // from there.
        MyApp.getInstance().setUserInfor(user);
        SaveUserInfor();
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.disPlayShort(LoginActivity.this, msg);
        hintProgressBar();
    }



    /**
     * **************************以下是第三方登录   begin**************************
     */

    private UMShareAPI mShareAPI;
    private String type = "";

    // 监听回调
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // This hides the spinner started at the click, but ThirdPartyLoin shows it again for
            // the server request.
            hintProgressBar();
            ThirdPartyLoin(data);
            LogUtil.logWrite("onComplete", data.get("openid"));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            hintProgressBar();
            ToastUtils.disPlayLong(LoginActivity.this, "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            hintProgressBar();
            Toast.makeText(LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Sends the same key set as registration, with the account fields blank. Only type, openid,
     * profile_image_url (sent as headimg) and screen_name (sent as nickname) come from the
     * platform data.
     */
    private void ThirdPartyLoin(Map<String, String> data) {
        showProgressBar("");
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
    }

    @Override
    public void gotoRegister(Map userinfor) {
        // The presenter's user map goes to ThridRegisterActivity as a Serializable extra; when
        // that screen finishes with result code 10, onActivityResult completes the login.
        hintProgressBar();
        startActivityForResult(new Intent(LoginActivity.this, ThridRegisterActivity.class)
                .putExtra("userInfor", (Serializable) userinfor), 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 means the child screen signed a user in and put it in MyApp, so the same
        // save-and-open path as LoginSuccess runs here.
        if (requestCode == 100 && resultCode == 10) {
            SaveUserInfor();
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            finish();
        }
        // Every result, including those from child screens, is forwarded so the share SDK can
        // complete QQ/WeChat authorizations that return through this activity.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private void SaveUserInfor() {
        // helper.delete() is called before saveUserInfor. The saved SqlBean holds only the user ID
        // taken from MyApp, so a user must already be set there.
        SqlHelper helper = new SqlHelper(LoginActivity.this, 1);
        helper.delete();
        helper.saveUserInfor(new SqlBean(MyApp.getInstance().getUserInfor().getUserID()));
    }



    @Override
    public LoginView createView() {
        // The activity itself is the LoginView the presenter reports to.
        return this;
    }

}
