/*
 * Shows the user's balance-use records (request type 1) as a paged list with pull-down refresh and
 * pull-up loading. onCreateView wires the list, its adapter and the refresh view, then requests
 * page 1. Each pull-up raises pageindex and requests the next page; a pull-down clears the rows
 * and starts again at page 1. The presenter replies through BalanceUseRecordSelectByWhereSuccess,
 * which appends the filtered rows, or through ToastMessage, which steps the page back. Both
 * replies stop the refresh view's spinners.
 */
package com.selnetix.cloudassistantclient.MainProject.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.andview.refreshview.XRefreshView;
import com.selnetix.cloudassistantclient.MainProject.Adapter.DeductionRecordAdapter;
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

public class DeductionRecordFragment extends BaseMvpFragment<RecordModel,RecordView,RecordPresenter> implements RecordView{
    private ListView lv_record;
    private DeductionRecordAdapter adapter;
    /**
     * Rows the adapter shows; the adapter receives this list at creation. Load-more appends to it
     * and refresh empties it, and each change is followed by notifyDataSetChanged.
     */
    private   List<BalanceUseRecordList.ReturnDataBean.DataBean> items = new ArrayList<>();
    /**
     * Page number, starting at 1, sent with every request; the refresh listener moves it and a
     * failed reply steps it back.
     */
    private  int pageindex=1;
    private XRefreshView xrefreshview;
    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        lv_record=view.findViewById(R.id.lv_record);
        xrefreshview=view.findViewById(R.id.xrefreshview);
        xrefreshview.setPullLoadEnable(true);
        xrefreshview.setPullRefreshEnable(true);
        xrefreshview.setSilenceLoadMore(false);
        xrefreshview.setXRefreshViewListener(refreshlistener);
        lv_record=view.findViewById(R.id.lv_record);
        // The no_data view is shown while the adapter has no rows, for example before the first
        // reply and right after a refresh clears the list.
        lv_record.setEmptyView(view.findViewById(R.id.no_data));

        adapter=new DeductionRecordAdapter(getActivity(), items);
        lv_record.setAdapter(adapter);
        BalanceUseRecordSelectByWhere();
    }
    XRefreshView.SimpleXRefreshListener refreshlistener=new XRefreshView.SimpleXRefreshListener(){
        @Override
        public void onLoadMore(boolean isSilence) {
            pageindex++;
            BalanceUseRecordSelectByWhere();
        }
        @Override
        public void onRefresh() {
            // The rows are cleared before the page-1 request so the reload does not add onto the
            // pages already shown.
            items.clear();
            adapter.notifyDataSetChanged();
            pageindex=1;
            BalanceUseRecordSelectByWhere();
        }
    };
    private void BalanceUseRecordSelectByWhere() {
        // Every value is sent as a string, so pageindex 3 goes as "3". Type, pagesize and the
        // empty province, city and district entries are the same on every call.
        Map<String,String> map=new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("type","1");
        map.put("pageindex",pageindex+"");
        map.put("pagesize","10");
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.BalanceUseRecordSelectByWhere(map);
    }
    @Override
    public void ToastMessage(String string) {
        hintProgressBar();
        // The failed page is asked for again by the next pull-up.
        if (pageindex>1){
            // The guard keeps pageindex at 1 or more, so a failed first load or refresh leaves it
            // at 1. A failed page 3 drops it to 2, and the next onLoadMore asks for 3 again.
            pageindex--;
        }
        // Both spinners are stopped because this callback cannot tell whether a refresh or a
        // load-more was running.
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        ToastUtils.disPlayShort(getActivity(),string);
    }
    @Override
    public int setLayoutID() {
        return R.layout.fragment_record;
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
    public RecordView createView() {
        return this;
    }
    @Override
    public void BalanceUseRecordSelectByWhereSuccess(List<BalanceUseRecordList.ReturnDataBean.DataBean> items) {
        hintProgressBar();
        // Records with an empty or no order number are dropped, so a page may add fewer than 10
        // rows.
        for (int i=0 ;i<items.size();i++){
             if (items.get(i).getOrderNo()!=null&&!items.get(i).getOrderNo().equals("")){
                 // The parameter named items hides the field, so the qualified name is needed to
                 // append to the shown list; rows from earlier pages stay.
                 DeductionRecordFragment.this. items.add(items.get(i));
             }
        }
        xrefreshview.stopLoadMore();
        xrefreshview.stopRefresh();
        adapter.notifyDataSetChanged();
    }
}
