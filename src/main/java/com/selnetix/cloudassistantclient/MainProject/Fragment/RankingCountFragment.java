/*
 * Shows a ranking list for request type 0 in a ListView. onCreateView attaches an adapter over
 * items and at once requests the data, showing a progress bar. The presenter replies through
 * GetPersonOrderListSuccess, which replaces the rows, or through ToastMessage, which shows the
 * message. Both replies hide the progress bar.
 */
package com.selnetix.cloudassistantclient.MainProject.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selnetix.cloudassistantclient.MainProject.Adapter.RankingCountAdapter;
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

public class RankingCountFragment extends BaseMvpFragment<RankingModel,RankingCountView,RankingPresenter> implements RankingCountView{
    private ListView lv_ranking;
    private RankingCountAdapter adapter;
    /**
     * List handed to the adapter at creation; each successful reply replaces its whole contents.
     */
    List<User> items=new ArrayList<>();
    @Override
    public void onCreateView(View view, Bundle savedInstanceState) {
        lv_ranking=view.findViewById(R.id.lv_ranking);
        adapter=new RankingCountAdapter(getActivity(), items);
        lv_ranking.setAdapter(adapter);
        GetPersonOrderList();
    }
    @Override
    public void ToastMessage(String string) {
        hintProgressBar();
        ToastUtils.disPlayShort(getActivity(),string);
    }
    @Override
    public int setLayoutID() {
        return R.layout.fragment_ranking_count;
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
        // Clearing before addAll makes a repeated reply replace the rows instead of doubling them.
        items.clear();
        items.addAll(Items);
        hintProgressBar();
        adapter.notifyDataSetChanged();
    }
    private void GetPersonOrderList() {
        showProgressBar("",getActivity());
        Map<String,String> map=new HashMap<>();
        // Type 0 picks this ranking; RankingReputationFragment sends 1 through the same presenter
        // call. The province, city and district filters are sent empty.
        map.put("type","0");
        map.put("province","");
        map.put("city","");
        map.put("district","");
        presenter.GetPersonOrderList(map);
    }
}
