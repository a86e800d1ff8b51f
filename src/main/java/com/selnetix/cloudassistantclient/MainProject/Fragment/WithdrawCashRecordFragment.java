/*
 * Shows the user's withdrawal records as a paged list with pull-down refresh and pull-up loading.
 * Each request asks the presenter for one page of 10 records for the current user, and the shared
 * pageindex counter chooses which page. Successful pages are appended to items, which the adapter
 * displays directly, while failures arrive through ToastMessage. Pulling down clears the list and
 * restarts at page 1, and pulling up advances the page. The first page is requested as soon as the
 * view is created.
 */
package com.selnetix.cloudassistantclient.MainProject.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.selnetix.cloudassistantclient.MainProject.Adapter.WithdrawCashRecordAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.BalanceUseRecordList;
import com.selnetix.cloudassistantclient.MainProject.Model.RecordModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.RecordModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.RecordView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.RecordPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseMvpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawCashRecordFragment extends BaseMvpFragment<RecordModel, RecordView, RecordPresenter> implements RecordView {
    private ListView lv_record;
    private WithdrawCashRecordAdapter adapter;
    /**
     * The adapter is built on this same list, so rows appended here appear once
     * notifyDataSetChanged is called.
     */
    private List<BalanceUseRecordList.ReturnDataBean.DataBean> items = new ArrayList<>();
    /**
     * One-based page number sent with the next request; only the refresh listener, Refresh and
     * ToastMessage change it.
     */
    private int pageindex = 1;
    private XRefreshView xrefreshview;


    @Override
    public void ToastMessage(String message) {
        // Failure path: stopping both animations lets the user pull again, whichever gesture
        // started the request.
        hintProgressBar();
        // The failed page is asked for again by the next pull-up.
        if (pageindex > 1) {
            pageindex--;
        }
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        ToastUtils.disPlayShort(getActivity(), message);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public RecordModel createModel() {
        return new RecordModelImp();
    }

    @Override
    public RecordPresenter createPresenter() {
        return new RecordPresenter();
    }

    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        xrefreshview = view.findViewById(R.id.xrefreshview);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setSilenceLoadMore(false);
        xrefreshview.setXRefreshViewListener(refreshlistener);
        lv_record = view.findViewById(R.id.lv_record);
        // The no_data view is shown while items is empty, including when every returned record had
        // a zero amount.
        lv_record.setEmptyView(view.findViewById(R.id.no_data));
        adapter = new WithdrawCashRecordAdapter(getActivity(), items);
        lv_record.setAdapter(adapter);
        /**
         * 获取提现数据
         */
        BalanceUseRecordSelectByWhere();
    }

    /**
     * @Explain 新数据的访问
     */
    public void Refresh() {
        // Clearing and notifying before the request keeps old rows from mixing with the new first
        // page while it loads.
        items.clear();
        adapter.notifyDataSetChanged();
        pageindex = 1;
        BalanceUseRecordSelectByWhere();
    }

    /**
     * @Explain 接口访问-获取提现数据
     */
    private void BalanceUseRecordSelectByWhere() {
        showProgressBar("", getActivity());
        //定义传递参数
        Map<String, String> map = new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("type", "0");
        map.put("pageindex", "" + pageindex);
        // The remaining filters are fixed: type "0" and empty province, city and district.
        map.put("pagesize", "10");
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        presenter.BalanceUseRecordSelectByWhere(map);
    }

    /**
     * @Explain 接口访问数据-成功
     */
    @Override
    public void BalanceUseRecordSelectByWhereSuccess(List<BalanceUseRecordList.ReturnDataBean.DataBean> list) {
        /**
         * 隐藏弹窗
         */
        hintProgressBar();
        // Keeps only records with an amount above zero. A page of 10 with 3 zero entries adds 7
        // rows, and a page that is all zeros adds none but still counts as loaded.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMoney()>0){
                items.add(list.get(i));
            }
        }

        // Only one of the two animations is running, the one that started this request; stopping
        // both covers either case.
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public RecordView createView() {
        return this;
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_record;
    }

    XRefreshView.SimpleXRefreshListener refreshlistener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onLoadMore(boolean isSilence) {
            // The page is advanced before the request and rolled back in ToastMessage if it fails.
            pageindex++;
            BalanceUseRecordSelectByWhere();
        }

        @Override
        public void onRefresh() {
            Refresh();

        }
    };
}
