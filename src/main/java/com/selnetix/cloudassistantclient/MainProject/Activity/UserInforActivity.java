/*
 * Profile editing screen: it loads the user from the server, edits a Gson deep copy through
 * dialogs and child screens, and saves that copy when the save button is pressed. Each list row
 * position opens one editor; text dialogs report back through MySubmitListener, the address and
 * identity pickers write straight into the copy, and work type and certification come back through
 * onActivityResult. Every change refreshes the adapter so the list redraws from the same User
 * object. Avatar pictures go through takeSuccess and UploadImage, whose result sets the head image
 * path. After a successful save the copy replaces the cached user and the screen returns result
 * code 10.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jph.takephoto.model.TResult;
import com.selnetix.cloudassistantclient.CustomDialog.InPutDialog;
import com.selnetix.cloudassistantclient.CustomDialog.ListDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.UserInforAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.Model.UserInforModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.UserInforModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.UserInforView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.UserInforPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Address.CitysSelect;
import com.selnetix.cloudassistantclient.comment.CommentUtil.FileUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.TakePhoto.PhoneUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.NoScrollListview;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人信息
 */

public class UserInforActivity extends BaseActivity<UserInforModel, UserInforView, UserInforPresenter> implements UserInforView, View.OnClickListener {
    private NoScrollListview lv_title;
    /**
     * Created in showInfor, once the user has loaded; text rows open it only after the adapter
     * exists.
     */
    private InPutDialog inPutDialog;
    private UserInforAdapter adapter;
    /**
     * The editable copy; the adapter was built with this object, so setters on it followed by
     * notifyDataSetChanged update the list.
     */
    private User user;
    private TextView tv_infor_certified;
    private TextView tv_value;
    private TextView tv_vip_end_time;
    private TextView tv_xinyudu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // intView comes first because showInfor, reached from the request, writes into the views
        // it finds.
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        getUserInfor();
    }

    public void getUserInfor() {
        showProgressBar("");
        Map map = new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        presenter.GetUserInfoByUserID(map);
    }

    private void intView() {
        lv_title = (NoScrollListview) findViewById(R.id.lv_title);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.tv_save).setOnClickListener(this);
        lv_title.setOnItemClickListener(itemclicklistener);
        tv_title.setText(getResources().getString(R.string.user_infor));
        tv_value= (TextView) findViewById(R.id.tv_value);
        tv_vip_end_time = (TextView) findViewById(R.id.tv_vip_end_time);
        tv_xinyudu = (TextView) findViewById(R.id.tv_xinyudu);
        tv_infor_certified = (TextView) findViewById(R.id.tv_infor_certified);
    }

    private void showInfor(User user) {
        this.user = user;
        tv_vip_end_time.setText(user.getPeriod());
        // The credit value is shown with the 星 suffix and the balance with a ¥ prefix.
        tv_xinyudu.setText(user.getCreditWorthiness() + "星");
        tv_value.setText("¥ " + user.getTotalMoney());
        // Certification status 1 and 2 each pick their own drawable; every other value, including
        // 0, shows the uncertified drawable.
        if (user.getIsCertification() == 1) {
            tv_infor_certified.setBackground(getResources().getDrawable(R.mipmap.infor_certified));
        } else if (user.getIsCertification() == 2) {
            tv_infor_certified.setBackground(getResources().getDrawable(R.mipmap.infor_midcertified));
        } else {
            tv_infor_certified.setBackground(getResources().getDrawable(R.mipmap.infor_uncertified));
        }
        String[] userinfor_infor = getResources().getStringArray(R.array.userinfor_infor);
        adapter = new UserInforAdapter(this, userinfor_infor, user);
        lv_title.setAdapter(adapter);
        inPutDialog = new InPutDialog(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                UpdateUserInfo();
                break;
        }
    }

    @Override
    public void ToastMessage(String meg) {
        ToastUtils.disPlayShort(this, meg);
        hintProgressBar();
    }

    @Override
    public UserInforModel createModel() {
        return new UserInforModelImp();
    }

    @Override
    public UserInforPresenter createPresenter() {
        return new UserInforPresenter();
    }


    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        String photoPath = result.getImage().getCompressPath();
        Bitmap bm = BitmapFactory.decodeFile(photoPath);
        //把图片转成base64
        String base64str = FileUtils.Bitmap2StrByBase64(PhoneUtil.imageZoom(bm));
        UploadImage(base64str);
    }

    private void UploadImage(String base64str) {
        showProgressBar("");
        Map map = new HashMap<>();
        // Type "2" marks this as the avatar upload; UpLoadActivity sends "3" for its images.
        map.put("type", "2");
        map.put("base64str", base64str);
        presenter.UploadImage(map);
    }

    private void UpdateUserInfo() {
        // The phone is the only field checked before saving; all other fields are sent as they are
        // in the copy.
        if (user.getPhone().equals("")){
            ToastUtils.disPlayShort(this, "请输入手机号");
            return;
        }
        showProgressBar("");
        // Sends one JSON object inside an array; certification images are not in this payload,
        // since UpLoadActivity submits those itself.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("UserID", user.getUserID());
            object.put("HeadImg", user.getHeadImg());
            object.put("Name", user.getName());
            object.put("Address", user.getAddress());
            object.put("Phone", user.getPhone());
            object.put("WeChatAccount", user.getWeChatAccount());
            object.put("Alipay", user.getAlipay());
            object.put("UserType", user.getUserType());
            object.put("UserIdentity", user.getUserIdentity());
            object.put("BigWork", user.getBigWork());
            object.put("SmallWork", user.getSmallWork());
            array.put(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        presenter.UpdateUserInfo(array.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Request 100 is the work type screen; either extra may be missing, in which case the
            // current value is kept.
            case 100:
                if (resultCode==10){
                    String bigWork = data.getStringExtra("bigwork");
                    if (bigWork!=null)
                    user.setBigWork(bigWork);
                    String smallwork = data.getStringExtra("smallwork");
                    if (smallwork!=null)
                    user.setSmallWork(smallwork);
                    adapter.notifyDataSetChanged();
                }
                break;
            // Request 101 is UpLoadActivity, which on result 10 has already written the new image
            // paths into the cached user; they are copied into the edited copy so a later save
            // does not lose them.
            case 101:
                if (resultCode==10){
                    user.setFrontCardImg(MyApp.getInstance().getUserInfor().getFrontCardImg());
                    user.setReverseCardImg(MyApp.getInstance().getUserInfor().getReverseCardImg());
                    user.setHandCardImg(MyApp.getInstance().getUserInfor().getHandCardImg());
                    user.setLicencePhoto(MyApp.getInstance().getUserInfor().getLicencePhoto());
                    user.setQuaCertificate(MyApp.getInstance().getUserInfor().getQuaCertificate());
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void UpdateUserSuccess() {
        hintProgressBar();
        // The edited copy becomes the cached user only here, after the server confirmed the save.
        MyApp.getInstance().setUserInfor(user);
        setResult(10);
        finish();
    }

    @Override
    public void UploadImageSuccess(UploadImageBean.ReturnDataBean.DataBean dataBean) {
        hintProgressBar();
        // Only the path is stored; the new avatar is sent to the server when the user presses
        // save.
        user.setHeadImg(dataBean.getImagePath());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void GetUserInfoSuccess(User userinfor) {
        hintProgressBar();
        if (userinfor == null) {
            finish();
        } else {
            // The form edits a copy, so the cached user changes only when a save succeeds.
            showInfor(new Gson().fromJson(new Gson().toJson(userinfor), User.class));
            MyApp.getInstance().setUserInfor(userinfor);
        }
    }

    @Override
    public void GetUserInfoFail() {
        finish();
    }

    @Override
    public UserInforView createView() {
        return this;
    }

    AdapterView.OnItemClickListener itemclicklistener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Row positions follow the order of R.array.userinfor_infor; position 0 and any row
            // past 10 do nothing.
            switch (position) {
                case 1:
                    //上传图片
                    setTakePhone(true, findViewById(R.id.view));
                    break;
                case 2:
                    inPutDialog.showMyInputDialog("用户名称", new MySubmitListener(2));
                    break;
                case 3:
                    //修改常住地址
                    CitysSelect.Show(UserInforActivity.this, "常住地址", new CitysSelect.CitySelectListen() {
                        @Override
                        public void OnCitySelect(String p, String c, String d) {
                            // Province, city and district are joined without separators; the city
                            // is dropped when it repeats the province, and the district when it is
                            // 其他, so ("A","A","其他") gives "A" and ("A","B","C") gives "ABC".
                            String address = p;
                            if (!p.equals(c)) {
                                address = address + c;
                            }
                            if (!d.equals("其他")) {
                                address += d;
                            }
                            user.setAddress(address);
                            adapter.notifyDataSetChanged();
                        }
                    });
                    break;
                case 4:
                    //修改联系电话
                    inPutDialog.showMyInputDialog("联系电话", new MySubmitListener(4));
                    break;
                case 5:
                    //修改工作种类
                    startActivityForResult(new Intent(UserInforActivity.this, WorkTypeActivity.class), 100);
                    break;
                case 6:
                    inPutDialog.showMyInputDialog("微信账号", new MySubmitListener(6));
                    break;
                case 7:
                    inPutDialog.showMyInputDialog("支付宝账号", new MySubmitListener(7));
                    break;
                case 8:
                    startActivity(new Intent(UserInforActivity.this,BankCardActivity.class));
                    break;
                case 9:
                    //修改身份性质
                    new ListDialog(UserInforActivity.this).showMyInputDialog("身份性质", getResources().getStringArray(R.array.workType), new ListDialog.SubmitListener() {
                        @Override
                        public void onSubmitClick(String value) {
                            switch (value){
                                case "0":
                                    user.setUserIdentity(0);
                                    break;
                                case "1":
                                    user.setUserIdentity(1);
                                    break;
                                case "2":
                                    user.setUserIdentity(2);
                                    break;
                            }
                            adapter.notifyDataSetChanged();;
                        }
                    });
                    break;
                case 10:
                    startActivityForResult(new Intent(UserInforActivity.this, UpLoadActivity.class), 101);
                    break;
            }
        }
    };

    /**
     * 对话框提交监听
     */
    class MySubmitListener implements InPutDialog.SubmitListener {
        private int position;

        public MySubmitListener(int position) {
            this.position = position;
        }

        @Override
        public void onSubmitClick(String value) {
            // Positions without a case here leave the user unchanged; the list is refreshed either
            // way.
            switch (position) {
                case 2:
                    user.setName(value);
                    break;
                case 4:
                    user.setPhone(value);
                    break;
                case 6:
                    user.setWeChatAccount(value);
                    break;
                case 7:
                    user.setAlipay(value);
                    break;
            }
            adapter.notifyDataSetChanged();;
        }
    }



    @Override
    public int setLayoutID() {
        return R.layout.activity_user_infor;
    }
}
