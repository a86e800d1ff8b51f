/*
 * Shows two ranking pages, a count page and a reputation page, inside a FragmentContainer and
 * keeps a RadioGroup tab bar in step with the visible page. onCreate first finds the views and
 * checks the count tab. It then fills the container with the two fragments in a fixed order, count
 * at 0 and reputation at 1. Tapping a tab moves the container to that index, and a page change
 * checks the matching tab, so the two listeners mirror each other.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.selnetix.cloudassistantclient.MainProject.Fragment.RankingCountFragment;
import com.selnetix.cloudassistantclient.MainProject.Fragment.RankingReputationFragment;
import com.selnetix.cloudassistantclient.MainProject.Model.RankingModel;
import com.selnetix.cloudassistantclient.MainProject.MyView.RankingCountView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.RankingPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CustomView.FragmentContainer.FragmentContainer;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RankingActivity extends BaseActivity<RankingModel, RankingCountView, RankingPresenter> {

    private RadioGroup rg_ranking;
    private FragmentContainer fv_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        intFragmentcontainer();

    }

    private void intView() {
        rg_ranking = findViewById(R.id.rg_ranking);
        fv_container = findViewById(R.id.fv_container);
        // The count tab is checked before the listener is attached, so this first check does not
        // call setCurrentItem on a container that has no fragments yet.
        rg_ranking.check(R.id.rb_ranking_count);
        rg_ranking.setOnCheckedChangeListener(changeListener);
    }

    private void intFragmentcontainer(){
        List<Fragment> fragments = new ArrayList<>();
        RankingCountFragment rankingCountFragment = new RankingCountFragment();
        RankingReputationFragment rankingReputationFragment = new RankingReputationFragment();
        // The order of these adds fixes the page indices that both listeners rely on: 0 is the
        // count page and 1 the reputation page.
        fragments.add(rankingCountFragment);
        fragments.add(rankingReputationFragment);
        fv_container.setLayoutView(fragments);
        fv_container.setCurrentItem(0);
        fv_container.SetOnPageChange(pageChange);
    }
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_ranking_count:
                    fv_container.setCurrentItem(0);
                    break;
                case R.id.rb_ranking_reputation:
                    fv_container.setCurrentItem(1);
                    break;
            }
        }
    };
    FragmentContainer.PageChange pageChange = new FragmentContainer.PageChange() {
        @Override
        public void OnPageChange(int position) {
            // RadioGroup.check returns without notifying when the id is already checked, so the
            // tab listener and the page listener do not keep calling each other.
            switch (position) {
                case 0:
                    rg_ranking.check(R.id.rb_ranking_count);
                    break;
                case 1:
                    rg_ranking.check(R.id.rb_ranking_reputation);
                    break;
            }

        }
    };
    @Override
    public RankingCountView createView() {
        return null;
    }

    @Override
    public RankingModel createModel() {
        return null;
    }

    @Override
    public RankingPresenter createPresenter() {
        return null;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_ranking;
    }
}
