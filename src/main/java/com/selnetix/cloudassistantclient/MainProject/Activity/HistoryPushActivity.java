/*
 * Shows a paged list of recruitment posts with pull-to-refresh and pull-up loading. The list
 * view's adapter holds the same mList that each loaded page is added to. Pages of ten are
 * requested through the presenter; GetEmployerListSuccess appends each page that arrives and
 * advances pageindex. A refresh empties the list and starts again from page one, and failures stop
 * both spinners and show a toast. The add and delete callbacks of the recruit view are left empty
 * here.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.selnetix.cloudassistantclient.MainProject.Adapter.RecruitAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.EmployInfoBean;
import com.selnetix.cloudassistantclient.MainProject.Model.RecruitModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.RecruitModelImpl;
import com.selnetix.cloudassistantclient.MainProject.MyView.RecruitView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.RecruitPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史推送
 * */
public class HistoryPushActivity extends BaseActivity<RecruitModel, RecruitView, RecruitPresenter> implements RecruitView {

    private ListView lv_push_history;
    private RecruitAdapter adapter;
    private XRefreshView xrefreshview_push_history;
    @Override
    public int setLayoutID() {
        return R.layout.activity_history_push;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
    }

    private void intView() {
        ((TextView)findViewById(R.id.tv_title)).setText("招工信息");
        xrefreshview_push_history= (XRefreshView) findViewById(R.id.xrefreshview_push_history);

        lv_push_history=(ListView)findViewById(R.id.lv_push_history);
        // mList is already set here because field initializers run before onCreate, and the
        // adapter reads this same list.
        adapter=new RecruitAdapter(this,mList);
        lv_push_history.setAdapter(adapter);
        xrefreshview_push_history.setPullLoadEnable(true);
        xrefreshview_push_history.setPullRefreshEnable(true);
        xrefreshview_push_history.setSilenceLoadMore(false);
        xrefreshview_push_history.setXRefreshViewListener(refreshlistener);
        lv_push_history.setEmptyView(findViewById(R.id.no_data));
        // The first page is requested with the literal 1, and pageindex stays 1 until that page
        // arrives and raises it to 2.
        GRecruitList(1);
    }
    private List<EmployInfoBean> mList=new ArrayList<>();
    private int pageindex=1;
    private XRefreshView.SimpleXRefreshListener refreshlistener=new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onLoadMore(boolean isSilence) {
            // pageindex is the page to ask for next; it is advanced only when that page arrives,
            // so a failed load asks for the same page on the next pull.
            GRecruitList(pageindex);
        }

        @Override
        public void onRefresh() {
            // The old rows are cleared and redrawn away before the request goes out, and pageindex
            // returns to 1 so that the next success sets it to 2.
            mList.clear();
            adapter.notifyDataSetChanged();
            pageindex=1;
            GRecruitList(pageindex);
        }
    };

    /**
     * The parameter is the page index; the page size is fixed at 10.
     */
    private void GRecruitList(int page) {
        Map<String,String> map=new HashMap<>();
        map.put("pageindex",page+"");
        map.put("pagesize","10");
        map.put("creator","");
        presenter.getRecruitList(map);
    }

    /**
     * A failed load: the refresh and load-more spinners are stopped and the message shown.
     */
    @Override
    public void ToastMessage(String msg) {
        xrefreshview_push_history.stopLoadMore();
        xrefreshview_push_history.stopRefresh();
        ToastUtils.disPlayShort(this, msg);
    }

    @Override
    public RecruitModel createModel() {
        return new RecruitModelImpl();
    }

    @Override
    public RecruitPresenter createPresenter() {
        return new RecruitPresenter();
    }

    @Override
    public void GetEmployerListSuccess(List<EmployInfoBean> rowse) {
        hintProgressBar();
        xrefreshview_push_history.stopLoadMore();
        xrefreshview_push_history.stopRefresh();
        // Each page is appended rather than replacing the list. For example, after pages 1 and 2
        // of ten rows each, mList holds 20 entries and pageindex is 3.
        mList.addAll(rowse);
        adapter.notifyDataSetChanged();
        pageindex++;
    }

    /**
     * Left empty; this screen only lists posts and never adds or deletes them.
     */
    @Override
    public void GetAddEmlpoyerSucess() {

    }

    @Override
    public void delEmployerSucess() {

    }

    @Override
    public RecruitView createView() {
        return this;
    }
}
