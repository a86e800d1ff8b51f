/*
 * Hosts the main screen: a bottom tab bar switching three fragments in one container, and a left
 * drawer whose entries open other screens once a user is stored. On creation it reads the first
 * saved local user row and asks the presenter for that user's details with key "1". LoginSuccess
 * stores the returned user, and for key "1" it sets the login flag and registers the push ID. The
 * flag makes each later onResume refresh with key "2", which skips push setup. OutLogin undoes the
 * state by stopping the push service, deleting local rows, clearing the app-wide user and
 * restarting this activity.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.Fragment.FunctionFragment;
import com.selnetix.cloudassistantclient.MainProject.Fragment.HomePageFragment;
import com.selnetix.cloudassistantclient.MainProject.Fragment.UserFragment;
import com.selnetix.cloudassistantclient.MainProject.Model.MainModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.UserModelImpl;
import com.selnetix.cloudassistantclient.MainProject.MyView.MainView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.MainPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Activity.LoginActivity;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform.CircleTransform;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ScreenUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;
import com.selnetix.cloudassistantclient.comment.CustomView.FragmentContainer.FragmentContainer;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.service.JPushService;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The MVP base class builds the model, view and presenter from the create methods below, and takes
 * the layout from setLayoutID.
 */
public class MainActivity extends BaseActivity<MainModel, MainView, MainPresenter>
        implements MainView, View.OnClickListener {
    private HomePageFragment fragment1;
    private UserFragment fragment2;
    private FunctionFragment fragment3;
    private FragmentContainer fragmentcontainer;
    private RadioGroup rg_bottom;
    private DrawerLayout dl_view;//侧滑布局
    private View ll_left;//左侧栏布局
    private ImageView iv_photo;
    private TextView tv_username;
    //侧滑事件
    private DrawerLayout.SimpleDrawerListener mSimpleDrawerListener = new DrawerLayout.SimpleDrawerListener() {
        @Override
        public void onDrawerOpened(View drawerView) {//全部打开
            // The drawer can open before any user is known, so the name and photo are only filled
            // when user info exists; a relative image path is joined to the base URL.
            if (MyApp.getInstance().getUserInfor() != null) {
                tv_username.setText(MyApp.getInstance().getUserInfor().getName());
                if (MyApp.getInstance().getUserInfor().getHeadImg().startsWith("http")) {
                    //Picasso加载图片
                    Picasso.with(MainActivity.this)
                            .load(MyApp.getInstance().getUserInfor().getHeadImg())
                            .transform(new CircleTransform())
                            .error(R.mipmap.default_picture1)
                            .into(iv_photo);
                } else {
                    //Picasso加载图片
                    Picasso.with(MainActivity.this)
                            .load(Constants.BASE_URL + MyApp.getInstance().getUserInfor().getHeadImg())
                            .transform(new CircleTransform())
                            .error(R.mipmap.default_picture1)
                            .into(iv_photo);
                }
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {//完全关闭的时候
            super.onDrawerClosed(drawerView);
        }
    };
    private SqlHelper sqlHelper;
    private SqlBean sqlBean;
    private Intent intentService;
    /**
     * Becomes true only after a key "1" login result, so the first onResume, which runs right
     * after onCreate, does not fetch the user a second time.
     */
    private boolean login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.transparent);
        intView();
        // Runs after the views are set up because it may start the guide screen on top of this
        // one.
        getCount();
    }

    private void intView() {
        sqlHelper = new SqlHelper(this, 1);
        intFragmentcontainer();

        initDrawer();
        intBootom();
        // Key "1" marks the first load; LoginSuccess only registers push for this key.
        getUserInfor("1");
    }

    //Bottom
    private void intBootom() {
        rg_bottom = (RadioGroup) findViewById(R.id.rg_bottom);
        rg_bottom.check(R.id.rb_item1);
        rg_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The container holds home at 0, function at 1 and user at 2, so the second radio
                // button maps to index 2 and the function button to index 1. Both need a stored
                // user; otherwise login opens and this activity finishes.
                switch (checkedId) {
                    case R.id.rb_item1:
                        fragmentcontainer.setCurrentItem(0);
                        break;
                    case R.id.rb_item2:
                        if (MyApp.getInstance().getUserInfor() == null) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            finish();
                            return;
                        }

                        fragmentcontainer.setCurrentItem(2);
                        break;
                    case R.id.rb_item_function:
                        if (MyApp.getInstance().getUserInfor() == null) {
                            startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            finish();
                            return;
                        }

                        fragmentcontainer.setCurrentItem(1);
                        break;
                }
            }
        });
    }

    //Fragment
    private void intFragmentcontainer() {
        fragmentcontainer = (FragmentContainer) findViewById(R.id.fragmentcontainer);
        List<Fragment> list = new ArrayList<>();

        fragment1 = new HomePageFragment();
        fragment3 = new FunctionFragment();
        fragment2 = new UserFragment();

        list.add(fragment1);
        list.add(fragment3);
        list.add(fragment2);

        fragmentcontainer.setLayoutView(list);
        // Shows home first, matching the first radio button checked in intBootom.
        fragmentcontainer.setCurrentItem(0);
    }

    //Drawer
    private void initDrawer() {
        ll_left = findViewById(R.id.ll_left);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_username = (TextView) findViewById(R.id.tv_username);
        ViewGroup.LayoutParams params = ll_left.getLayoutParams();
        // The drawer takes three quarters of the screen width; on a 1080-pixel-wide screen that is
        // 810 pixels.
        params.width = (int) (ScreenUtils.getScreenWidth(this) * 3.0 / 4.0);
        ll_left.setLayoutParams(params);

        dl_view = (DrawerLayout) this.findViewById(R.id.dl_view);
        dl_view.addDrawerListener(mSimpleDrawerListener);
        // The panel itself gets this listener, so a tap on its empty space closes the drawer, or
        // sends a guest to login, without opening a screen.
        ll_left.setOnClickListener(this);
        findViewById(R.id.tv_UserInfor).setOnClickListener(this);
        findViewById(R.id.tv_Order).setOnClickListener(this);
        findViewById(R.id.tv_integral).setOnClickListener(this);
        findViewById(R.id.tv_message).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
    }

    @Override
    public void ToastMessage(String message) {
        ToastUtils.disPlayShort(this, message);
    }

    @Override
    public MainModel createModel() {
        return new UserModelImpl();
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 打开左侧侧滑栏
     */
    public void OpenLeftView() {
        dl_view.openDrawer(ll_left);
    }

    @Override
    public void onClick(View v) {
        // Every drawer entry needs a stored user; without one, login opens and this activity
        // finishes so it is rebuilt after login.
        if (MyApp.getInstance().getUserInfor() == null) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
            return;
        }

        // The drawer is closed before the new screen starts so it is shut when the user comes
        // back.
        dl_view.closeDrawer(ll_left);
        switch (v.getId()) {
            case R.id.tv_UserInfor:
                startActivity(new Intent(MainActivity.this, UserInforActivity.class));
                break;
            case R.id.tv_Order:
                startActivity(new Intent(MainActivity.this, WalletActivity.class));
                break;
            case R.id.tv_integral:
                startActivity(new Intent(MainActivity.this, RankingActivity.class).putExtra("position", 0));
                break;
            case R.id.tv_message:
                startActivity(new Intent(MainActivity.this, MessageActivity.class));
                break;
            case R.id.tv_help:
                startActivity(new Intent(MainActivity.this, RuleActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JPushInterface.onResume(getApplicationContext());
        // Only after the first login result; key "2" updates the stored user without setting up
        // push again.
        if (login) {
            getUserInfor("2");
        }
    }

    public void getUserInfor(String key) {
        // Only the first saved row is used; with no rows no request is made and the app-wide user
        // stays as it was.
        if (sqlHelper.SelectUserBeans() != null) {
            if (sqlHelper.SelectUserBeans().size() > 0) {
                sqlBean = sqlHelper.SelectUserBeans().get(0);
                Map<String, String> map = new HashMap<>();
                map.put("userID", sqlBean.getUserID());
                // Province, city and district are sent as empty strings.
                map.put("province", "");
                map.put("city", "");
                map.put("district", "");
                presenter.GetUserInfoByUserID(map, key);
            }
        }
    }

    @Override
    public void LoginSuccess(User loginBean, String LoginKey) {
        //userType为1时直接删除本地登录数据
        if (loginBean.getUserType() == 1) {
            // A user of type 1 is not stored in the app and the local rows are removed, so the
            // next start loads no user.
            sqlHelper.delete();
            return;
        }

        MyApp.getInstance().setUserInfor(loginBean);
        switch (LoginKey) {
            case "1":
                login = true;
                // Push is set up once, for the first load only.
                setJPush(loginBean.getUserID());
                break;
            case "2":
                break;
        }
    }

    /**
     * 注册ID为空时，延时2秒后重试
     */
    private void setJPush(final String userID) {
        // The registration ID can be empty until push registers; this retries every 2 seconds while
        // this activity lives and shows a toast on each failed try.
        String id = JPushInterface.getRegistrationID(getApplicationContext());
        if (!id.isEmpty()) {
            // The presenter is given the user and registration IDs to check; the push service
            // starts in the no-argument CheckRegID callback.
            CheckRegID(userID, id);
        } else {
            ToastUtils.disPlayShort(this, "极光推送设置失败");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isDestroyed()) {
                        setJPush(userID);
                    }
                }
            }, 2000);
        }
    }

    //校验RegId
    private void CheckRegID(String userid, String regid) {
        Map<String, String> m = new HashMap<>();
        m.put("userid", userid);
        m.put("regid", regid);
        presenter.CheckRegID(m);
    }

    /**
     * Reads the user ID from the app-wide user, so it depends on LoginSuccess having stored one
     * first.
     */
    @Override
    public void CheckRegID() {
        //通过开启服务将UserID传给JPushService
        intentService = new Intent(this, JPushService.class);
        intentService.putExtra("UserID", MyApp.getInstance().getUserInfor().getUserID());
        // Kept in a field so OutLogin can stop the same service.
        startService(intentService);
    }

    public void OutLogin() {
        if (intentService != null) {
            stopService(intentService);
        }
        sqlHelper.delete();
        MyApp.getInstance().setUserInfor(null);
        // Starts a fresh instance of this activity with no stored user and finishes this one, so
        // every fragment and the drawer are rebuilt as for a guest.
        startActivity(new Intent(MainActivity.this, MainActivity.class));
        finish();
    }

    //使用次数
    public void getCount() {
        // Uses a separate table from the login rows, opened in a local helper that shadows the
        // field.
        SqlHelper sqlHelper = new SqlHelper(this, 1, "Count_TBLE");
        // A result of 0 means nothing is stored yet, so a row with "1" is saved and the guide
        // screen opens; otherwise the table is cleared and one row with the value read is saved
        // back.
        if (sqlHelper.SelectUserBean() == 0) {
            sqlHelper.saveUserInfor(new SqlBean("1"));
            startActivity(new Intent(this, ShowHowUserActivity.class));
        } else {
            int count = sqlHelper.SelectUserBean();
            sqlHelper.delete();
            sqlHelper.saveUserInfor(new SqlBean(count + ""));
        }
    }

    @Override
    public MainView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_main;
    }

}
