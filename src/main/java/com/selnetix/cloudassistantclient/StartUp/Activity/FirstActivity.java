/*
 * Launch screen that records whether a network is connected, asks the presenter for the city and
 * the guide page images, and on first launch shows a privacy dialog before requesting runtime
 * permissions. Once permissions are held or the request returns, intData waits three seconds and
 * reads the pictures list that setGuidePages fills from the presenter. If that list is still empty
 * the app goes straight to MainActivity; otherwise the carousel is shown and MainActivity opens
 * when the user pages past its end. The pending delayed step is dropped in onDestroy.
 */
package com.selnetix.cloudassistantclient.StartUp.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.selnetix.cloudassistantclient.CustomDialog.PrivateWarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.TextHtmlActivity;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Bean.GuidePageBean;
import com.selnetix.cloudassistantclient.StartUp.Model.FirstModel;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.FirstModelImp;
import com.selnetix.cloudassistantclient.StartUp.MyView.FirstView;
import com.selnetix.cloudassistantclient.StartUp.Presenter.FirstPresenter;
import com.selnetix.cloudassistantclient.StartUp.Utils.SharePreferenceUtils;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.PermissionUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.CarouselFigure;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页面
 */
public class FirstActivity extends BaseActivity<FirstModel, FirstView, FirstPresenter> implements FirstView {

    /**
     * All of these must already be granted for getPermission to continue without a system request;
     * any missing one triggers a request with code 1.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.PROCESS_OUTGOING_CALLS,
            Manifest.permission.READ_PHONE_STATE};
    private boolean permission;
    private CarouselFigure cf_picture;
    /**
     * Guide image paths appended by setGuidePages; the size check in intData runs once, so images
     * that arrive after the delay do not change which screen comes next.
     */
    List<String> pictures = new ArrayList<>();
    /**
     * Delay in milliseconds before intData decides where to go: 3000 ms is 3 s.
     */
    int time=3000;
    private Handler handler = new Handler();
    @Override
    public int setLayoutID() {
        return R.layout.activity_first;
    }

    @Override
    public FirstModel createModel() {
        return new FirstModelImp();
    }

    @Override
    public FirstView createView() {
        return this;
    }

    @Override
    public FirstPresenter createPresenter() {
        return new FirstPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.transparent);
        getCityName();
        intView();
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The result is stored app-wide in MyApp; a null active network counts as disconnected.
        if (info != null && info.isConnected()) {
            MyApp.getInstance().setConnect(true);
        } else {
            MyApp.getInstance().setConnect(false);
        }
        presenter.GetGuidePages();
        //检查是否为第一次加载
        checkFristLoad();
    }
    private void checkFristLoad() {
        // The flag defaults to true, so a fresh install shows the privacy dialog; it is set to
        // false only after the user confirms.
        boolean isFrist = SharePreferenceUtils.getBoolean(FirstActivity.this, "IS_FRIST_LOAD", true);
        if (isFrist) {
            new PrivateWarningDialog(this, "隐私权限提示", "同意并授权", "取消并退出").showMyDialog("    感谢您对本公司的支持!本公司非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《云助工法律声明及隐私权政策》内的所有条款，尤其是:\n" +
                            " 1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;\n" +
                            " 2. 约定我们的限制责任、免责条款;\n" +
                            " 3.其他以颜色或加粗进行标识的重要条款。\n" +
                            "如您对以上协议有任何疑问，可通过app内部留言反馈与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击“同意”，开始使用我们的产品和服务!",
                    new PrivateWarningDialog.PrivateConfirmListener() {
                        @Override
                        public void onConfirmClick() {
                            getPermission();
                            SharePreferenceUtils.setBoolean(FirstActivity.this, "IS_FRIST_LOAD", false);
                        }

                        @Override
                        public void onCancelClick() {
                            // Declining closes the launch screen without requesting permissions or
                            // saving the flag, so the dialog appears again on the next start.
                            finish();

                        }

                        @Override
                        public void onPrivateClick() {
                            startActivity(new Intent(FirstActivity.this, TextHtmlActivity.class)
                                    .putExtra("content", getResources().getString(R.string.string_private))
                                    .putExtra("title", "注册协议"));

                        }
                    });

        } else {
            // getPermission 在授权完成或请求结果返回后会调用 intData
            getPermission();
        }
    }

    private void getPermission() {
        // If every permission is already held, intData runs right away; otherwise the system
        // dialog is shown and intData runs from onRequestPermissionsResult.
        permission = PermissionUtil.CheckPermissions(this, permissions);
        if (!permission) {
            PermissionUtil.getPermissions(this, permissions, 1);
        } else {
            intData();
        }
    }

    /**
     * 初始化
     */
    private void intData() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(pictures.size()==0){
                    startActivity(new Intent(FirstActivity.this, MainActivity.class));
                    finish();
                }else{
                    cf_picture.setVisibility(View.VISIBLE);
                    // Starts the carousel moving and registers pagerChange, so reaching the last
                    // page opens MainActivity.
                    cf_picture.startMove(1000);
                    cf_picture.setOnPagerChange( pagerChange);
                }

            }
        }, time);
    }

    private void intView() {
        cf_picture = (CarouselFigure) findViewById(R.id.cf_picture);
    }


    /**
     * 请求获取城市
     */
    private void getCityName() {
        presenter.getCityName(this);
    }

    @Override
    public void ToastMessage(String content) {
        ToastUtils.disPlayShort(this, content);
    }

    /**
     * 设置引导页图片
     */
    @Override
    public void setGuidePages(GuidePageBean.ReturnDataBean returnData) {
        cf_picture.setDotsGone(true);
        // Each returned entry adds one image path in order; the dots are hidden before the images
        // are set.
        for (GuidePageBean.ReturnDataBean.DataBean datas:returnData.getData()){
            pictures.add(datas.getImagePath());
        }
        cf_picture.setImage(pictures);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Runs intData whatever the grant results are, so the app continues to the next screen
        // even if permissions are denied.
        intData();
    }

    @Override
    protected void onDestroy() {
        // Leaving during the wait drops the pending start of the main screen or the carousel.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called by the carousel at its end; finishing here keeps the launch screen out of the back
     * stack.
     */
    CarouselFigure.OnPagerChange pagerChange=new CarouselFigure.OnPagerChange() {
        @Override
        public void PagerChangeToEnd() {
            startActivity(new Intent(FirstActivity.this, MainActivity.class));
            finish();
        }
    };
}
