/*
 * Shows the settings screen as a list built from the about_us string array, and runs an action
 * chosen by the tapped row's position. Three rows ask the server for a system parameter: the about
 * text, the registration agreement and the latest version. GetSystemParamters sends the request
 * with the type and the user's region, and a MyResultImp remembers that type for the reply. The
 * reply then either opens TextHtmlActivity or compares the returned number with the installed
 * version code. Other rows clear the cache, open password editing, or confirm logout by finishing
 * with result code 100.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.UserTitleAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.DataCleanManager;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.NoScrollListview;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import java.util.HashMap;
import java.util.Map;

//设置
public class SetActivity extends BaseActivity {
    /**
     * Positions follow the order of the about_us array handed to the adapter in intView, so
     * reordering that array changes which action each row fires.
     */
    AdapterView.OnItemClickListener listen = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            switch (position) {
                case 0://关于我们
                    // The string is the server parameter type; MyResultImp switches on the same
                    // "8", "7" and "16", so any new type needs a matching case there.
                    GetSystemParamters("8");
                    break;
                case 1://注册协议
                    GetSystemParamters("7");
                    break;
                case 2://清理缓存
                    try {
                        // The size is read before clearing so the toast reports what was removed.
                        // If reading or clearing throws, the exception is only printed and no
                        // toast appears.
                        String totalCacheSize = DataCleanManager.getTotalCacheSize(SetActivity.this);
                        //清除缓存
                        DataCleanManager.clearAllCache(SetActivity.this);
                        ToastUtils.disPlayShort(SetActivity.this, "已清理" + " " + totalCacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    startActivity(new Intent(SetActivity.this, EditPwdActivity.class));
                    break;
                case 4://检查更新
                    GetSystemParamters("16");
                    break;
                case 5://退出
                    // Nothing happens unless the user confirms in the dialog.
                    new WarningDialog(SetActivity.this).showMyDialog("确定退出登陆?", new WarningDialog.ConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            // Result code 100 is how the starting activity learns of the logout;
                            // it must check for that code after this screen closes.
                            setResult(100);
                            finish();
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
    }

    private void intView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.title_set));
        NoScrollListview lv_title = (NoScrollListview) findViewById(R.id.lv_title);
        String[] abouts = getResources().getStringArray(R.array.about_us);
        UserTitleAdapter userTitleAdapter = new UserTitleAdapter(this, abouts);
        lv_title.setAdapter(userTitleAdapter);
        lv_title.setOnItemClickListener(listen);
    }

    /**
     * No presenter, view or model is created; this screen calls the network directly through
     * MyObservable.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public MyView createView() {
        return null;
    }

    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_set;
    }

    /**
     * 创建检查更新对话框
     */
    private void CheckUpdate() {
        new WarningDialog(SetActivity.this).showMyDialog("检查有新版本，是否更新?", new WarningDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                Intent intent = new Intent();
                // ACTION_VIEW with the page address hands it to whichever installed app handles
                // such links, typically a browser.
                intent.setAction("android.intent.action.VIEW");
                String updateUrl ="http://portal.example:8083/client.html?";

                Uri content_url = Uri.parse(updateUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取版本号
     */
    public synchronized int getVersionCode(Context context) {
        try {
            // 获取包管理者
            PackageManager pm = context.getPackageManager();
            // 获取packageinfo
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取系统参数(协议内容、版本号)
     *
     * @param type
     */
    private void GetSystemParamters(String type) {
        // The progress bar shown here is hidden at the start of MyResultImp.Result.
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("province", MyApp.getInstance().getUserInfor().getProvince());
        map.put("city", MyApp.getInstance().getUserInfor().getCity());
        // The region values come from the cached user info; the district is sent under the key
        // "distinct".
        map.put("distinct", MyApp.getInstance().getUserInfor().getDistrict());

        MyObservable observable = new MyObservable();
        observable.setMap(map);
        // Each request gets its own MyResultImp holding its type, so a reply is routed by the type
        // that was asked for and not by shared activity state.
        observable.setResultImp(new MyResultImp(type));
        observable.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetSystemParamters");
        observable.load();
    }

    class MyResultImp extends ResultImp<String> {
        private String type;

        public MyResultImp(String type) {
            this.type = type;
        }

        @Override
        public void Result(String result) {
            hintProgressBar();
            Gson gson = new Gson();
            SystemParamtersBean systemParamtersBean = gson.fromJson(result, SystemParamtersBean.class);
            // Only returnCode "200" counts as success; any other code toasts the server's msg. On
            // success, every case reads the content of the first data item of the first returnData
            // entry.
            if (systemParamtersBean.getReturnCode().equals("200")) {
                switch (type) {
                    case "8":
                        startActivity(new Intent(SetActivity.this, TextHtmlActivity.class)
                                .putExtra("content", systemParamtersBean.getReturnData().get(0).getData().get(0).getContent())
                                .putExtra("title", "关于我们"));
                        break;
                    case "7":
                        startActivity(new Intent(SetActivity.this, TextHtmlActivity.class)
                                .putExtra("content", systemParamtersBean.getReturnData().get(0).getData().get(0).getContent())
                                .putExtra("title", "注册协议"));
                        break;
                    case "16":
                        String data = systemParamtersBean.getReturnData().get(0).getData().get(0).getContent();
                        int version = getVersionCode(getApplicationContext());
                        // Example: content "12" with installed version 11 gives 12 > 11, so the
                        // update dialog opens; content "11" or empty shows the up-to-date toast.
                        if (!TextUtils.isEmpty(data) && (Integer.parseInt(data) > version))
                            CheckUpdate();
                        else ToastUtils.disPlayShort(getApplicationContext(), "当前为最新版本");
                        break;
                }
            } else {
                ToastUtils.disPlayShort(SetActivity.this, systemParamtersBean.getMsg());
            }
        }
    }
}
