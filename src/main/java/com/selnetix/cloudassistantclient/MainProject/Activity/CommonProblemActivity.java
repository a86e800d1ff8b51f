/*
 * Shows the list of common problems. On creation it builds a list view backed by a shared item
 * list and asks the presenter for the problems, sending empty province, city and district. It
 * fills the list when the presenter calls GetCommonProblemsList. The activity serves as its own
 * view for the base class, which pairs it with the model and presenter made by createModel and
 * createPresenter; errors come back through ToastMessage.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Adapter.CommonProblemAdapter;
import com.selnetix.cloudassistantclient.MainProject.Model.CommonProblemModle;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.CommonProblemModleImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.CommonProblemView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.CommonProblemPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Bean.GetCommonProblemsList;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常见问题
 * */
public class CommonProblemActivity extends BaseActivity<CommonProblemModle,CommonProblemView, CommonProblemPresenter> implements CommonProblemView {
    private CommonProblemAdapter adapter;
    @Override
    public int setLayoutID() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
    }

    private void intView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getStringArray(R.array.userinfor_title)[5]);
        ListView listView=findViewById(R.id.lv_problem);
        // The no_data view takes the list's place while the adapter holds no rows, so the screen
        // reads as empty until the first result arrives.
        listView.setEmptyView(findViewById(R.id.no_data));
        // The adapter holds the same item list that GetCommonProblemsList refills, so refilling it
        // in place and calling notifyDataSetChanged redraws the rows. item is already set here
        // because field initializers run before onCreate.
        adapter=new CommonProblemAdapter(this,item);
        listView.setAdapter(adapter);
        intData();
    }

    private void intData() {
        // The request carries province, city and district as empty strings.
        Map<String,String> map=new HashMap<>();
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.GetCommonProblemsList(map);

    }

    @Override
    public void ToastMessage(String msg) {
        ToastUtils.disPlayShort(this,msg);
    }

    @Override
    public CommonProblemModle createModel() {
        return new CommonProblemModleImp();
    }

    @Override
    public CommonProblemPresenter createPresenter() {
        return new CommonProblemPresenter();
    }
    private List<GetCommonProblemsList.ReturnDataBean.DataBean> item=new ArrayList<>();
    @Override
    public void GetCommonProblemsList(List<GetCommonProblemsList.ReturnDataBean.DataBean> datas) {
        // Each result replaces the whole list rather than adding to it, so a repeated call shows
        // only the latest data.
        item.clear();
        item.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public CommonProblemView createView() {
        return this;
    }


}
