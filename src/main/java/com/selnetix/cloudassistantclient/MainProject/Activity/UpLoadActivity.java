/*
 * Shows and resubmits the user's certification images and identity details. onCreate loads the
 * user from the server, and GetUserInfoSuccess fills the two image grids, the licence picture and
 * the name and ID fields from it. Tapping a grid cell or the licence picture records the target
 * array in select and the slot in position, then opens the photo picker. takeSuccess
 * base64-encodes the picture and uploads it, and UploadImageSuccess writes the returned path into
 * that slot. The submit button checks the form, joins the certificate paths and posts everything;
 * on success the cached user is updated and the activity returns result code 10.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.selnetix.cloudassistantclient.MainProject.Adapter.UpLoadAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.Model.UpLoadModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.UpLoadModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.UpLoadView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.UpLoadPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.FileUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Regular.PanDuanIdCard;
import com.selnetix.cloudassistantclient.comment.CommentUtil.TakePhoto.PhoneUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.NoScrollGridView;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**认证
 */

public class UpLoadActivity extends BaseActivity<UpLoadModel, UpLoadView, UpLoadPresenter> implements UpLoadView, View.OnClickListener {
    private EditText et_upload_name;
    private EditText et_card_no;
    private NoScrollGridView gv_upload1;
    private NoScrollGridView gv_upload2;
    /**
     * ID image paths, in the order front, reverse, hand-held, as showInfor fills them; an empty
     * string marks a slot with no image.
     */
    private String[] uplaod_value1;
    /**
     * Certificate image paths, four slots, filled from the semicolon-separated certificate string;
     * unused slots stay empty strings.
     */
    private String[] uplaod_value2;
    /**
     * Single-slot array holding the licence photo path, so it can be targeted through select like
     * the grid arrays.
     */
    private String[] uplaod_value3;
    /**
     * Slot in select that the next uploaded image path is written to; set together with select
     * before the photo picker opens.
     */
    private int position;
    /**
     * Refers to one of the three path arrays, not a copy, so writing select[position] on upload
     * success changes the array the adapters and submit code read.
     */
    private String[] select;
    private UpLoadAdapter adapter1;
    private UpLoadAdapter adapter2;
    private ImageView iv_picture;
    /**
     * Semicolon-joined certificate paths built at submit time and kept so UploadProofSuccess can
     * store the same value in the cached user.
     */
    private String QuaCertificate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // intView runs before the request so the views exist when GetUserInfoSuccess calls
        // showInfor.
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        getUserInfor();
    }

    public void getUserInfor() {
        showProgressBar("");
        Map map = new HashMap<>();
        map.put("userID",MyApp.getInstance().getUserInfor().getUserID());
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        // The result arrives in GetUserInfoSuccess or GetUserInfoFail; either way the progress bar
        // is cleared or the screen closes.
        presenter.GetUserInfoByUserID(map);
    }

    @Override
    public void GetUserInfoSuccess(User userinfor) {
        hintProgressBar();
        // A null user leaves nothing to show or edit, so the screen closes instead of showing
        // empty fields.
        if (userinfor==null){
            finish();
        }else {
            showInfor(userinfor);
            MyApp.getInstance().setUserInfor(userinfor);
        }
    }
    private void showInfor(User user){
        uplaod_value1=new String[]{"","","",};
        uplaod_value1[0]=user.getFrontCardImg();
        uplaod_value1[1]=user.getReverseCardImg();
        uplaod_value1[2]=user.getHandCardImg();
        String[] uplaod1_name= getResources().getStringArray(R.array.uplaod_name1);
        adapter1=new UpLoadAdapter(this,uplaod1_name,uplaod_value1);
        gv_upload1.setAdapter(adapter1);


        // split(";") always returns at least one entry: an empty certificate string gives [""], so
        // slot 0 stays empty; "a;b" fills slots 0 and 1 and leaves 2 and 3 as "".
        String[] evidence_name=user.getQuaCertificate().split(";");
        uplaod_value2=new String[]{"","","","",};
        for (int i=0;i<evidence_name.length;i++){
            uplaod_value2[i]=evidence_name[i] ;
        }
        String[] uplaod2_name=getResources().getStringArray(R.array.uplaod_name2);
        adapter2=new UpLoadAdapter(this,uplaod2_name,uplaod_value2);
        gv_upload2.setAdapter(adapter2);
        uplaod_value3=new String[]{""};
        uplaod_value3[0]=user.getLicencePhoto();

        // Listeners are attached only here, after the path arrays exist, because the click
        // handlers read those arrays.
        setListenter();

        et_upload_name.setText(user.getName());
        et_card_no.setText(user.getCardID());
        // The stored path is relative and is prefixed with Constants.BASE_URL; the default picture
        // shows while loading and when the load fails.
        Picasso.with(this)
                .load(Constants.BASE_URL+uplaod_value3[0])
                .placeholder(R.mipmap.default_picture)
                .error(R.mipmap.default_picture)
                .into(iv_picture);
    }

    @Override
    public void GetUserInfoFail() {
        finish();
    }

    private void intView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.upload));
        et_upload_name = (EditText) findViewById(R.id.et_upload_name);
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        gv_upload1 = (NoScrollGridView) findViewById(R.id.gv_upload1);
        gv_upload2 = (NoScrollGridView) findViewById(R.id.gv_upload2);
    }

    private void setListenter() {
        iv_picture.setOnClickListener(this);
        findViewById(R.id.tv_up_load).setOnClickListener(this);
        gv_upload1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //上传身份证信息
                select = uplaod_value1;
                UpLoadActivity.this.position = position;
                // The picture flow ends in takeSuccess, which uploads the image whose result lands
                // in select[position].
                setTakePhone(true, findViewById(R.id.view));
            }
        });
        gv_upload2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //上传其他信息
                select = uplaod_value2;
                UpLoadActivity.this.position = position;
                setTakePhone(true, findViewById(R.id.view));
            }
        });
    }

    @Override
    public void ToastMessage(String meg) {
        ToastUtils.disPlayShort(this, meg);
        hintProgressBar();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed copy's path is used, and PhoneUtil.imageZoom scales the bitmap again
        // before encoding to keep the request body smaller.
        String photoPath = result.getImage().getCompressPath();
        Bitmap bm = BitmapFactory.decodeFile(photoPath);
        //把图片转成base64
        String base64str = FileUtils.Bitmap2StrByBase64(PhoneUtil.imageZoom(bm));
        UploadImage(base64str);
    }

    private void UploadImage(String base64str) {
        showProgressBar("");
        Map map = new HashMap<>();
        // The profile screen sends type "2" for its avatar upload; this screen sends "3".
        map.put("type", "3");
        map.put("base64str", base64str);
        presenter.UploadImage(map);
    }

    @Override
    public UpLoadModel createModel() {
        return new UpLoadModelImp();
    }

    @Override
    public UpLoadPresenter createPresenter() {
        return new UpLoadPresenter();
    }

    @Override
    public void UploadImageSuccess(UploadImageBean.ReturnDataBean.DataBean dataBean) {
        hintProgressBar();
        // Writes into whichever array the last tap selected; both adapters are refreshed because
        // either grid may own it, and the licence picture is reloaded in case select was
        // uplaod_value3.
        select[position] = dataBean.getImagePath();
        adapter2.notifyDataSetChanged();
        adapter1.notifyDataSetChanged();
        Picasso.with(this)
                .load(Constants.BASE_URL+uplaod_value3[0])
                .placeholder(R.mipmap.default_picture)
                .error(R.mipmap.default_picture)
                .into(iv_picture);
    }

    @Override
    public void UploadProofSuccess() {
        hintProgressBar();
        // Mirrors the submitted paths into the cached user so UserInforActivity, which started
        // this screen with request code 101, can copy them back on result 10.
        MyApp.getInstance().getUserInfor().setFrontCardImg(uplaod_value1[0]);
        MyApp.getInstance().getUserInfor().setReverseCardImg(uplaod_value1[1]);
        MyApp.getInstance().getUserInfor().setHandCardImg(uplaod_value1[2]);
        MyApp.getInstance().getUserInfor().setLicencePhoto(uplaod_value3[0]);
        MyApp.getInstance().getUserInfor().setQuaCertificate(QuaCertificate);
        setResult(10);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_up_load:
                //上传提交
                if (EmptyView(et_upload_name)){
                    ToastUtils.disPlayShort(this, "请输入姓名");
                    return;
                }
                if (EmptyView(et_card_no)){
                    ToastUtils.disPlayShort(this, "请输入身份证");
                    return;
                }
                if (!new PanDuanIdCard().isValidatedAllIdcard(et_card_no.getText().toString())){
                    ToastUtils.disPlayShort(this, "请输入正确的身份证号码");
                    return;
                }
                if (uplaod_value1[0].equals("")){
                    ToastUtils.disPlayShort(this, "请上传身份证正面图片");
                    return;
                }
                if (uplaod_value1[1].equals("")){
                    ToastUtils.disPlayShort(this, "请上传身份证反面图片");
                    return;
                }
                if (uplaod_value1[2].equals("")){
                    ToastUtils.disPlayShort(this, "请上传手持身份证图片");
                    return;
                }
                if (MyApp.getInstance().getUserInfor().getUserIdentity()==1&&uplaod_value3[0].equals("")) {
                    ToastUtils.disPlayShort(this, "请上传营业执照");
                    return;
                }
                // Empty slots are skipped when joining, so ["a","","b",""] becomes "a;b" and no
                // empty segments are produced.
                QuaCertificate="";
                for (int i=0;i<uplaod_value2.length;i++){
                    if (!uplaod_value2[i].equals("")){
                        if (QuaCertificate.equals("")){
                            QuaCertificate=uplaod_value2[i];
                        }else {
                            QuaCertificate=QuaCertificate+";"+uplaod_value2[i];
                        }
                    }
                }
                // The blacklist flag is checked after the form checks, so a blacklisted user still
                // sees form errors first.
                if (MyApp.getInstance().getUserInfor().getInBlackList()==1){
                    ToastUtils.disPlayShort(this, "该账号已进人黑名单,不能提交认证");
                    return;
                }
                UploadProof();
                break;
            // The licence picture uses the same upload path as the grids, with slot 0 of its
            // one-element array.
            case R.id.iv_picture:
                select = uplaod_value3;
                position = 0;
                setTakePhone(true, findViewById(R.id.view));
                break;
        }
    }

    private void UploadProof() {
        showProgressBar("");
        Map map = new HashMap<>();
        // The server expects a JSON array holding one object with the identity fields; the user ID
        // and empty region fields are also sent beside it as plain map entries.
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("UserID", MyApp.getInstance().getUserInfor().getUserID());
            object.put("Name", et_upload_name.getText().toString());
            object.put("CardID", et_card_no.getText().toString());
            object.put("FrontCardImg", uplaod_value1[0]);
            object.put("ReverseCardImg", uplaod_value1[1]);
            object.put("HandCardImg", uplaod_value1[2]);
            object.put("LicencePhoto", uplaod_value3[0]);
            object.put("QuaCertificate", QuaCertificate);
            array.put(object);
            map.put("json", array.toString());
            map.put("userID",MyApp.getInstance().getUserInfor().getUserID());
            map.put("province", "");
            map.put("city", "");
            map.put("district", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Success arrives in UploadProofSuccess; errors come back through ToastMessage, which also
        // hides the progress bar.
        presenter.UploadProof(map);
    }

    @Override
    public UpLoadView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_up_load;
    }
}
