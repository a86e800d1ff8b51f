/*
 * Shows the ranking for request type 1 with its own adapter and layout. It reuses the
 * RankingCountView contract and RankingPresenter from the count ranking. The data is requested
 * once when the view is created, with a progress bar shown. The reply either replaces all rows or
 * shows a toast, and both paths hide the progress bar.
 */
package com.selnetix.cloudassistantclient.MainProject.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selnetix.cloudassistantclient.MainProject.Adapter.RankingReputationAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.Model.RankingModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.RankingModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.RankingCountView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.RankingPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseMvpFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankingReputationFragment extends BaseMvpFragment<RankingModel,RankingCountView,RankingPresenter> implements RankingCountView{
    private ListView lv_ranking;
    private RankingReputationAdapter adapter;
    /**
     * List handed to RankingReputationAdapter at creation; each successful reply replaces its
     * whole contents.
     */
    List<User> items=new ArrayList<>();
    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        lv_ranking=view.findViewById(R.id.lv_ranking);
        adapter=new RankingReputationAdapter(getActivity(), items);
        lv_ranking.setAdapter(adapter);
        GetPersonOrderList();
    }
    private void GetPersonOrderList() {
       showProgressBar("",getActivity());
        Map<String,String> map=new HashMap<>();
        // Type 1 is the only difference from the count ranking's request; the region filters are
        // sent empty.
        map.put("type","1");
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.GetPersonOrderList(map);
    }
    @Override
    public void ToastMessage(String string) {
        hintProgressBar();
        ToastUtils.disPlayShort(getActivity(),string);
    }
    @Override
    public int setLayoutID() {
         return R.layout.fragment_ranking_reputation;
    }
    @Override
    public RankingModel createModel() {
        return new RankingModelImp();
    }
    @Override
    public RankingPresenter createPresenter() {
        return new RankingPresenter();
    }
    @Override
    public RankingCountView createView() {
        return this;
    }
    @Override
    public void GetPersonOrderListSuccess(List<User> Items) {
        // Clear-then-add keeps a single copy of the ranking even if the presenter replies more
        // than once.
        items.clear();
        items.addAll(Items);
        hintProgressBar();
        adapter.notifyDataSetChanged();
    }
}
