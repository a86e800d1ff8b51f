/*
 * Lists the current user's bank cards, adds a card from an input dialog opened by the top-bar
 * icon, and deletes a card on a confirmed long press. Every add or delete that succeeds triggers
 * GetBankCardList, which reloads the whole list from the presenter. The item list is shared with
 * the adapter, so the refill in GetBankCardListSuccess plus notifyDataSetChanged redraws the list.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.CustomDialog.AddBankCardsDialog;
import com.selnetix.cloudassistantclient.CustomDialog.WarningDialog;
import com.selnetix.cloudassistantclient.MainProject.Adapter.BankCardAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.Bank;
import com.selnetix.cloudassistantclient.MainProject.Model.BankCardModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.BankCardModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.BankCardView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.BankCardPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardActivity extends BaseActivity<BankCardModel, BankCardView, BankCardPresenter> implements BankCardView, View.OnClickListener {

    private ListView lv_bank_cards;
    private BankCardAdapter adapter;
    /**
     * Owned jointly with the adapter. It is replaced in place, never reassigned.
     */
    private List<Bank> item = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        // Views and the adapter must exist before the first list request can answer.
        intView();
        GetBankCardList();
    }

    private void intView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.bankcard));
        ImageView iv_help = findViewById(R.id.iv_help);
        // The top-bar help icon is reused as the add button by swapping its image.
        iv_help.setImageDrawable(getResources().getDrawable(R.mipmap.add));
        lv_bank_cards = findViewById(R.id.lv_bank_cards);
        iv_help.setOnClickListener(this);
        adapter = new BankCardAdapter(this, item);
        lv_bank_cards.setAdapter(adapter);
        // Deletion is bound to long press only; a plain tap does nothing.
        lv_bank_cards.setOnItemLongClickListener(onItemClickListener);
    }

    @Override
    public void ToastMessage(String msg) {
        hintProgressBar();
        ToastUtils.disPlayShort(this, msg);
    }

    @Override
    public BankCardView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_bank_card;
    }

    @Override
    public BankCardModel createModel() {
        return new BankCardModelImp();
    }

    @Override
    public BankCardPresenter createPresenter() {
        return new BankCardPresenter();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_help:
                new AddBankCardsDialog(BankCardActivity.this).showMyInputDialog(new AddBankCardsDialog.SubmitListener() {
                    @Override
                    public void onSubmitClick(String bankNum) {
                        AddBankCard(bankNum);
                    }
                });
                break;
        }
    }

    private void AddBankCard(String bankNum) {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        // The entered card number is sent under the key "json". The empty province, city and
        // district keys are still sent.
        map.put("json", bankNum);
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        presenter.AddBankCard(map);
    }

    private void DeleteBankCard(String bankno) {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        // The server identifies the card by its ID, sent as text.
        map.put("ID", bankno);
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        presenter.DeleteBankCard(map);
    }

    @Override
    public void DeleteBankCardSuccess() {
        hintProgressBar();
        // Deleting only triggers a reload, so the list shows what the server now holds.
        GetBankCardList();
    }

    @Override
    public void AddBankCardSuccess() {
        hintProgressBar();
        GetBankCardList();

    }

    @Override
    public void GetBankCardListSuccess(List<Bank> list) {
        // Clearing before adding stops repeated loads from duplicating cards.
        item.clear();
        hintProgressBar();
        item.addAll(list);

        adapter.notifyDataSetChanged();
    }


    private void GetBankCardList() {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        presenter.GetBankCardList(map);
    }

    AdapterView.OnItemLongClickListener onItemClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            new WarningDialog(BankCardActivity.this).showMyDialog("删除该银行卡?", new WarningDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                    // The position is read when the user confirms, so it indexes whatever the list
                    // holds at that moment.
                    DeleteBankCard("" + item.get(position).getID());
                }
            });
            // Returning true consumes the long press, so no normal item click follows it.
            return true;
        }
    };
}
