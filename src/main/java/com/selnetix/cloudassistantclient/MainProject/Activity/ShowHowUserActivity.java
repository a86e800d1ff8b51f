/*
 * Walks the user through a guide of seven tappable images, showing a step number and a caption.
 * Each tap hides the tapped image, raises the step counter and sets the caption for that image.
 * The captions are taken in reverse of the image numbers: pv_image7 shows value[1], and pv_image2
 * shows value[6]. Tapping pv_image1 ends the guide and closes the screen with a fade.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

public class ShowHowUserActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_name;
    private TextView tv_number;


    /**
     * The step number shown; it starts at 1 to match value[0] and is raised before the switch, so
     * the first tap on pv_image7 shows 2 with value[1].
     */
    private int position = 1;
    /**
     * Seven captions. Caption i appears when the counter reads i+1, provided the images are tapped
     * from pv_image7 down to pv_image2.
     */
    private String value[] = {"登陆进入首页,显示不同分类下的待接单列表,点击列表信息进入订单详情页面",
            "工人在订单详情页面可以查看订单相关详情,点击接单按键进行接单.",
            "工人接单后点击个人中心,可以根据订单状态进行查看,例如点击\"全部\"订单,进入全部订单页面",
            "进入\"全部\"订单列表页,对未开始的订单可以进行\"出发\"或者\"取消\"操作",
            "完成订单后,可以对该订单进行\"评价\"和\"投诉\"的操作",
            "雇主可对\"进行中\"订单可以点击\"开工\"或\"取消\"",
            "对开工后,当施工完成后,雇主可以在APP订单-进行中点击\"完成\"或\"取消\"完成此单"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.transparent);
        intView();
    }

    private void intView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_number = (TextView) findViewById(R.id.tv_number);
        // Fake bold thickens the caption's glyphs without needing a bold typeface.
        tv_name.getPaint().setFakeBoldText(true);

        tv_number.setText(position + "");
        tv_name.setText(value[0]);
        ImageView pv_virst =(ImageView) findViewById(R.id.pv_image1);
        ImageView pv_two =(ImageView) findViewById(R.id.pv_image2);
        ImageView pv_three =(ImageView) findViewById(R.id.pv_image3);
        ImageView pv_four =(ImageView) findViewById(R.id.pv_image4);
        ImageView pv_five =(ImageView) findViewById(R.id.pv_image5);
        ImageView pv_six =(ImageView) findViewById(R.id.pv_image6);
        ImageView pv_seven =(ImageView) findViewById(R.id.pv_image7);

        pv_virst.setOnClickListener(this);
        pv_two.setOnClickListener(this);
        pv_three.setOnClickListener(this);
        pv_four.setOnClickListener(this);
        pv_five.setOnClickListener(this);
        pv_six.setOnClickListener(this);
        pv_seven.setOnClickListener(this);

    }


    @Override
    public Model createModel() {
        return null;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public MyView createView() {
        return null;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_show_how_user;
    }

    @Override
    public void onClick(View v) {
        // A hidden view takes no more taps, so each image advances the counter at most once.
        v.setVisibility(View.GONE);
        position++;
        tv_number.setText(position + "");
        switch (v.getId()) {
            case R.id.pv_image1:
                tv_number.setVisibility(View.GONE);
                tv_name.setText("");
                // finish() comes before overridePendingTransition so the fade replaces the default
                // closing animation.
                ShowHowUserActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.pv_image2:
                tv_name.setText(value[6]);
                break;
            case R.id.pv_image3:
                tv_name.setText(value[5]);
                break;
            case R.id.pv_image4:
                tv_name.setText(value[4]);
                break;
            case R.id.pv_image5:
                tv_name.setText(value[3]);
                break;
            case R.id.pv_image6:
                tv_name.setText(value[2]);
                break;
            case R.id.pv_image7:
                tv_name.setText(value[1]);
                break;
        }
    }
}
