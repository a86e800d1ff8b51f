/*
 * Lets the user rate the other party of an order. The starting intent supplies orderno and
 * BillUserID. When orderno is present the activity fetches that user's profile, and
 * GetUserInfoSuccess shows the name and a round avatar. Submitting sends the star rating with the
 * order number and the current user ID; on success the activity returns result code 10 to its
 * caller and closes. Errors from either request hide the progress bar and show a toast.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.Model.EvaluateModle;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.EvaluateModleImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.EvaluateView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.EvaluatePresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform.CircleTransform;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价雇主/雇员
 * */
public class EvaluateActivity extends BaseActivity<EvaluateModle,EvaluateView,EvaluatePresenter> implements EvaluateView, View.OnClickListener {

    /**
     * Both are set only from the intent in onCreate. They stay null if the intent has no orderno
     * extra, and then no profile is loaded.
     */
    private String orderno,BillUserID;
    @Override
    public int setLayoutID() {
        return R.layout.activity_evaluate;
    }
    private ImageView iv_picture;
    private TextView tv_name;
    private RatingBar ratingbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        // BillUserID is read and looked up only when orderno is present.
        if (getIntent().hasExtra("orderno")){
            orderno=getIntent().getStringExtra("orderno");
            BillUserID=getIntent().getStringExtra("BillUserID");
            getUserInfor(BillUserID);
        }

    }
    /**
     * Requests one user's profile by ID with empty location fields; the reply arrives in
     * GetUserInfoSuccess.
     */
    public  void getUserInfor(String userid){
        showProgressBar("");
        Map<String,String> map=new HashMap<>();
        map.put("userID",userid);
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.GetUserInfoByUserID(map);
    }
    private void intView() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        iv_picture=(ImageView)findViewById(R.id.iv_picture);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tvTitle.setText(getResources().getString(R.string.evaluate));
        ratingbar=(RatingBar)findViewById(R.id.ratingbar);
    }
    private void OrderEvaluate() {
        showProgressBar("");
        Map<String,String> map=new HashMap<>();
        map.put("userid",MyApp.getInstance().getUserInfor().getUserID());
        map.put("type","1");
        map.put("orderno",orderno);
        // The cast drops the fractional part of the rating, so 3.5 stars is sent as "3".
        map.put("evascore",(int)ratingbar.getRating()+"");
        presenter.OrderEvaluate(map);
    }
    @Override
    public void ToastMessage(String msg) {
        hintProgressBar();
        ToastUtils.disPlayShort(this,msg);
    }

    @Override
    public EvaluateModle createModel() {
        return new EvaluateModleImp();
    }

    @Override
    public EvaluatePresenter createPresenter() {
        return new EvaluatePresenter();
    }
    @Override
    public void OrderEvaluateSuccess() {
        hintProgressBar();
        // Hands result code 10 back to the calling activity before closing.
        setResult(10);
        finish();
    }

    @Override
    public void GetUserInfoSuccess(User user) {
        hintProgressBar();
        tv_name.setText(user.getName());
        // A path that starts with http is loaded as given. Any other path is prefixed with
        // Constants.BASE_URL, so img/a.png becomes BASE_URL followed by img/a.png. The default
        // picture shows if loading fails.
        if (user.getHeadImg().startsWith("http")){
            Picasso.with(this).load(user.getHeadImg()).transform(new CircleTransform()).error(R.mipmap.default_picture1).into(iv_picture);
        }else {
            Picasso.with(this).load(Constants.BASE_URL+user.getHeadImg()).transform(new CircleTransform()).error(R.mipmap.default_picture1).into(iv_picture);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                OrderEvaluate();
                break;
        }

    }

    @Override
    public EvaluateView createView() {
        return this;
    }

}
