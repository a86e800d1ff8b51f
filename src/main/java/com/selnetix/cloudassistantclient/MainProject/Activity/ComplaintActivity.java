/*
 * Collects a complaint about an order: the text, up to three uploaded photos, and the puserid and
 * orderno passed in by the starting intent. Photos go through a loop. Tapping the empty
 * placeholder cell opens the photo picker; takeSuccess scales the picture and encodes it as
 * Base64; UploadImage sends it through the presenter; UploadImageSuccess swaps the placeholder for
 * the returned server path. Submitting joins the uploaded paths with semicolons and sends them
 * with the text through OrderComplaints. A success closes the screen, and any error hides the
 * progress bar and shows a toast.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.jph.takephoto.model.TResult;
import com.selnetix.cloudassistantclient.MainProject.Adapter.TakePhotoAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Model.ComplaintModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.ComplaintModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.ComplaintView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.ComplaintPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.FileUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.TakePhoto.PhoneUtil;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.NoScrollGridView;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉
 * */
public class ComplaintActivity extends BaseActivity<ComplaintModel, ComplaintView, ComplaintPresenter> implements ComplaintView, View.OnClickListener {

    private NoScrollGridView gv_picturre;
    private EditText tv_complaint_content;
    private TakePhotoAdapter adapter;
    /**
     * Holds server image paths. While there are fewer than three photos it also holds one empty
     * string, which the grid shows as the add-photo cell.
     */
    List<String> photo_list=new ArrayList<>();//选择的图片
    /**
     * Both stay null if the intent has no puserid extra, and are then sent as null in the
     * complaint.
     */
    private String puserid,orderno;
    @Override
    public int setLayoutID() {
        return R.layout.activity_complant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        // orderno is read only when puserid is present.
        if (getIntent().hasExtra("puserid")){
            puserid=getIntent().getStringExtra("puserid");
            orderno=getIntent().getStringExtra("orderno");
        }

    }

    private void intView() {
        gv_picturre=(NoScrollGridView) findViewById(R.id.gv_picturre);
        tv_complaint_content=(EditText) findViewById(R.id.tv_complaint_content);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.complaint));
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.iv_help).setOnClickListener(this);
        // The list starts with only the placeholder, so the grid first shows a single add cell.
        photo_list.add("");
        adapter=new TakePhotoAdapter(this,photo_list);
        gv_picturre.setAdapter(adapter);
        gv_picturre.setOnItemClickListener(itemlisten);
    }
    AdapterView.OnItemClickListener itemlisten=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the placeholder cell opens the picker; tapping an uploaded photo does nothing.
            if (photo_list.get(position).equals("")){
                setTakePhone(true,findViewById(R.id.parent));
            }
        }
    };
    @Override
    public void ToastMessage(String msg) {
        // Hides the progress bar because errors from both the upload request and the complaint
        // request arrive here.
        hintProgressBar();
        ToastUtils.disPlayShort(this,msg);
    }

    @Override
    public ComplaintModel createModel() {
        return new ComplaintModelImp();
    }

    @Override
    public ComplaintPresenter createPresenter() {
        return new ComplaintPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_help:
                startActivity(new Intent(ComplaintActivity.this,RuleActivity.class));
                break;
            case R.id.tv_submit:
                // 已上传的图片路径，以;分割
                String img="";
                // Skips the placeholder and joins the paths. For example, the list [a, b, ""]
                // gives "a;b", and with no photos img stays empty.
                for (String s:photo_list){
                    if (!s.equals("")){
                        if (img.equals("")){
                            img=s;
                        }else {
                            img=img+";"+s;
                        }
                    }
                }
                 OrderComplaints(img);
                break;
        }

    }

    private void OrderComplaints(String img) {
        showProgressBar("");
        Map map=new HashMap<>();
        map.put("userid",MyApp.getInstance().getUserInfor().getUserID());
        map.put("puserid",puserid);
        map.put("orderno",orderno);
        // The complaint text is sent exactly as typed.
        map.put("content",tv_complaint_content.getText().toString());
        map.put("images",img);
        presenter.OrderComplaints(map);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Decodes the compressed copy made by the photo library, then scales it down with
        // imageZoom before the Base64 encoding for the upload request.
        Bitmap bitmap=BitmapFactory.decodeFile(result.getImage().getCompressPath());
        Bitmap bp = PhoneUtil.imageZoom(bitmap);    //压缩图片
        String base64str = FileUtils.Bitmap2StrByBase64(bp);
        UploadImage(base64str);
    }

    private void UploadImage(String base64str) {
        showProgressBar("");
        Map map=new HashMap<>();
        map.put("type","1");
        map.put("base64str",base64str);
        presenter.UploadImage(map);
    }

    @Override
    public void setOrderComplaintsSuccess() {
        // Closes the screen once the complaint is accepted.
        hintProgressBar();
        finish();
    }

    @Override
    public void UploadImageSuccess(UploadImageBean.ReturnDataBean.DataBean bean) {
        hintProgressBar();
        // Removes the placeholder, appends the new path, and adds the placeholder back only while
        // the list holds fewer than three entries. After the second upload, [p1, p2] becomes [p1,
        // p2, ""]. After the third, the list is [p1, p2, p3] and no add cell remains.
        photo_list.remove("");
        photo_list.add(bean.getImagePath());
        if (photo_list.size()<3){
            photo_list.add("");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public ComplaintView createView() {
        return this;
    }
}
