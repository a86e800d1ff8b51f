/*
 * Shows two QR codes that encode two portal page addresses, and offers to share either page
 * through the social share panel. When the logged-in user has an ID, the codes and the shared
 * links both carry "userId=" plus that ID; otherwise they use the bare page address. The share API
 * instance is created in onCreate and receives every activity result, which it needs to finish
 * shares that pass through another app.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.ModelImpl.VipModelImp;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.QRCodeUtil;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Serves as its own MyView; ToastMessage is empty, so messages from the model are dropped.
 */
public class ShareActivity extends BaseActivity implements MyView, View.OnClickListener {
    private ImageView img_zxing,img_zxing_worker;
    private UMShareAPI mShareAPI;
    private TextView tv_share_count;
    private TextView tv_youxiao_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        // Kept in a field so onActivityResult can forward results to it.
        mShareAPI = UMShareAPI.get(this);
    }

    private void intView() {
        TextView tv_title = findViewById(R.id.tv_title);
        // The title is entry 6 of userinfor_title, so that array needs at least seven entries.
        tv_title.setText(getResources().getStringArray(R.array.userinfor_title)[6]);
        findViewById(R.id.tv_share_app1).setOnClickListener(this);
        findViewById(R.id.tv_share_app2).setOnClickListener(this);
        img_zxing =  findViewById(R.id.img_zxing);
        img_zxing_worker =  findViewById(R.id.img_zxing_worker);
        tv_share_count = findViewById(R.id.tv_share_count);
        tv_youxiao_count = findViewById(R.id.tv_youxiao_count);
        String userId = MyApp.getInstance().getUserInfor().getUserID();
        // Example: userId "42" turns "…server.html?" into "…server.html?userId=42". An empty or
        // null ID keeps the bare address, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(userId))
        {
            // Both codes are drawn at 320 by 320 pixels.
            Bitmap bm = QRCodeUtil.createQRCodeBitmap("http://portal.example:8083/server.html?", 320, 320);
            img_zxing.setImageBitmap(bm);
            Bitmap bm1 = QRCodeUtil.createQRCodeBitmap("http://portal.example:8083/client.html?", 320, 320);
            img_zxing_worker.setImageBitmap(bm1);
        }else {
            Bitmap bm = QRCodeUtil.createQRCodeBitmap("http://portal.example:8083/server.html?"+"userId="+userId, 320, 320);
            img_zxing.setImageBitmap(bm);
            Bitmap bm1 = QRCodeUtil.createQRCodeBitmap("http://portal.example:8083/client.html?"+"userId="+userId, 320, 320);
            img_zxing_worker.setImageBitmap(bm1);
        }

    }

    @Override
    public Model createModel() {
        // The model is a VipModelImp, while no presenter is created.
        return new VipModelImp();
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public MyView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_share;
    }

    @Override
    public void onClick(View v) {
        // As on the QR codes, a link without a user ID carries no referral.
        String userId = TextUtils.isEmpty(MyApp.getInstance().getUserInfor().getUserID()) ? "" : "userId=" + MyApp.getInstance().getUserInfor().getUserID();
        switch (v.getId()) {
            // tv_share_app1 shares the same page that img_zxing_worker encodes, and tv_share_app2
            // the page in img_zxing.
            case R.id.tv_share_app1:
                ShowWeb("http://portal.example:8083/client.html?"+userId,"云助工",R.mipmap.logo);
                break;
            case R.id.tv_share_app2:
                ShowWeb("http://portal.example:8083/server.html?"+userId,"雇工端",R.mipmap.logo1);
                break;
        }
    }


    /**
     * Builds a web share whose title comes from the share_content string, with the given
     * description and a thumbnail from the given drawable. open() shows a panel limited to QQ,
     * QZone, WeChat and WeChat Moments.
     */
    private void ShowWeb(String url,String description,int logo) {
        UMImage image = new UMImage(ShareActivity.this, logo);
        UMWeb web = new UMWeb(url);
        web.setTitle(getString(R.string.share_content));
        web.setThumb(image);  //缩略图
        web.setDescription(description);
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the share API after the base handling so it can complete or report the
        // share.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ToastMessage(String msg) {
    }
}
