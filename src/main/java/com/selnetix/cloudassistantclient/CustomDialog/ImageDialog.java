/*
 * Shows one image from a URL full-screen in a zoomable, rotatable view. The dialog closes on a
 * tap, on the back key or on a touch outside. Picasso loads the image and shows a default picture
 * while loading and on failure.
 */
package com.selnetix.cloudassistantclient.CustomDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.LogUtil;
import com.selnetix.cloudassistantclient.comment.CustomView.PhotoView.PhotoView;
import com.squareup.picasso.Picasso;

public class ImageDialog extends Dialog {

    public ImageDialog( Context context,String url) {
        super(context);
        //设置dialog的背景为空，也可写入style里去设置
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //去掉Dialog顶部的标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置可以用“返回键”关闭dialog
        setCancelable(true);
        //设置触摸dialog外围是否关闭
        setCanceledOnTouchOutside(true);
        intView(context,url);

        // Concatenating with the empty string turns a null url into the text null before it is
        // logged.
        LogUtil.logWrite("ImageDialog",""+url);
        //设置全屏
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    }


    private void intView(Context context,String url) {
        final View view = View.inflate(context, R.layout.dialog_image, null);
        PhotoView photoView = (PhotoView)view.findViewById(R.id.pv_image);
        photoView.enable();
        photoView.enableRotate();
        // Zoom is capped at five times the fitted size.
        photoView.setMaxScale(5);
        // Loading is asynchronous: the placeholder shows until the image arrives, and the same
        // picture stays if loading fails.
        Picasso.with(context).load(url).placeholder(R.mipmap.default_picture1).error(R.mipmap.default_picture1).into(photoView);
        setContentView(view);

        // A single tap anywhere on the image closes the dialog.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


}
