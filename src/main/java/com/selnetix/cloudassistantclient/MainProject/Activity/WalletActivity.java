/*
 * Shows the wallet. The balance figures and avatar come from the cached user info in MyApp, and
 * two record lists, withdrawal records and deduction records, sit in a FragmentContainer. The
 * RadioGroup and the container mirror each other: checking a button selects a page, and a page
 * change checks the matching button. The withdraw button opens WithdrawCashActivity for a result,
 * and a result code of 10 makes the withdrawal record list refresh.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Fragment.DeductionRecordFragment;
import com.selnetix.cloudassistantclient.MainProject.Fragment.WithdrawCashRecordFragment;
import com.selnetix.cloudassistantclient.MainProject.Model.WalletModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.WalletModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.WalletView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.WalletPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.MyTransform.CircleTransform;
import com.selnetix.cloudassistantclient.comment.CommentUtil.NumberUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.FragmentContainer.FragmentContainer;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包界面
 */

public class WalletActivity extends BaseActivity<WalletModel, WalletView, WalletPresenter> implements WalletView, View.OnClickListener {
    FragmentContainer fv_container;
    private TextView tv_canTake;
    private TextView tv_allMoney;
    private TextView tv_finished;
    private TextView tv_total_moeny;
    private RadioGroup rg_group;
    /**
     * Kept as a field because onActivityResult calls Refresh on it after a withdrawal. The
     * deduction fragment needs no later access and stays local.
     */
    private WithdrawCashRecordFragment fragment1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.main);
        intView();
        // Must run after intView, since it uses the fv_container found there.
        intFragmentcontainer();
    }

    private void intView() {
        findViewById(R.id.tv_withdraw_cash).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getStringArray(R.array.userinfor_title)[0]);
        ImageView iv_photo = (ImageView) findViewById(R.id.iv_photo);
        fv_container = (FragmentContainer) findViewById(R.id.fv_container);
        tv_canTake = (TextView) findViewById(R.id.tv_canTake);
        tv_allMoney = (TextView) findViewById(R.id.tv_allMoney);
        tv_total_moeny = (TextView) findViewById(R.id.tv_total_moeny);
        tv_finished = (TextView) findViewById(R.id.tv_finished);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        // The button is checked before the listener is attached. That way this first check does
        // not call setCurrentItem on a container that has no fragments yet.
        rg_group.check(R.id.rb_withdraw_cash_recode);
        rg_group.setOnCheckedChangeListener(changeListener);
        // Amounts pass through NumberUtils.getScale with 2, and the completed order count is shown
        // with the "单" suffix.
        tv_total_moeny.setText("总金额:¥ " + NumberUtils.getScale(MyApp.getInstance().getUserInfor().getTotalMoney(), 2));
        tv_canTake.setText("¥ " + NumberUtils.getScale(MyApp.getInstance().getUserInfor().getBalance(), 2));
        tv_finished.setText(MyApp.getInstance().getUserInfor().getCompletedOrderNum() + "单");
        tv_allMoney.setText("¥ " + NumberUtils.getScale(MyApp.getInstance().getUserInfor().getTotalTurnoverMoney(), 2));
        //加载头像
        if (MyApp.getInstance().getUserInfor().getHeadImg().startsWith("http")) {
            Picasso.with(this).load(MyApp.getInstance().getUserInfor().getHeadImg()).transform(new CircleTransform())
                    .placeholder(R.mipmap.default_picture1).error(R.mipmap.default_picture1).into(iv_photo);
        } else {
            Picasso.with(this).load(Constants.BASE_URL + MyApp.getInstance().getUserInfor().getHeadImg()).transform(new CircleTransform())
                    .placeholder(R.mipmap.default_picture1).error(R.mipmap.default_picture1).into(iv_photo);
        }
    }

    private void intFragmentcontainer() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragment1 = new WithdrawCashRecordFragment();
        DeductionRecordFragment fragment2 = new DeductionRecordFragment();
        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        // Page 0 holds withdrawal records and page 1 deduction records. These indexes must match
        // the ones used in changeListener and pageChange.
        fv_container.setLayoutView(fragmentList);
        fv_container.setCurrentItem(0);
        fv_container.SetOnPageChange(pageChange);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_withdraw_cash:
                Intent intent = new Intent(this,WithdrawCashActivity.class);
                // Request code 100 is matched against result code 10 in onActivityResult.
                startActivityForResult(intent,100);
                break;
        }
    }

    @Override
    public WalletModel createModel() {
        return new WalletModelImp();
    }

    @Override
    public WalletPresenter createPresenter() {
        return new WalletPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WithdrawCashActivity sets result 10 only after a successful submission, so leaving that
        // screen any other way keeps the list as it was.
        if(requestCode == 100 && resultCode == 10){
            fragment1.Refresh();
        }
    }

    @Override
    public void ToastMessage(String msg) {

    }

    /**
     * Maps the checked button to its page; any other id is ignored.
     */
    RadioGroup.OnCheckedChangeListener changeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_withdraw_cash_recode:
                    fv_container.setCurrentItem(0);
                    break;
                case R.id.rb_deduction_recode:
                    fv_container.setCurrentItem(1);
                    break;
            }
        }
    };

    /**
     * Maps a page back to its button; positions other than 0 and 1 are ignored.
     */
    FragmentContainer.PageChange pageChange = new FragmentContainer.PageChange() {
        @Override
        public void OnPageChange(int position) {
            switch (position) {
                case 0:
                    rg_group.check(R.id.rb_withdraw_cash_recode);
                    break;
                case 1:
                    rg_group.check(R.id.rb_deduction_recode);
                    break;
            }
        }
    };


    @Override
    public WalletView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_wallet;
    }
}
