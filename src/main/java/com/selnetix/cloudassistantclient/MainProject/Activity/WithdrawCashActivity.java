/*
 * Lets the user withdraw money to an Alipay account or to a bank card. On start the bank card list
 * is fetched through the presenter, and GetBankCardListSuccess puts an empty Bank in front of the
 * cards so that row 0 stands for the user's Alipay account. Tapping a row makes it the selected
 * one. Submit checks the amount, turns the selected rows into a JSON array and sends it. On
 * success the screen returns result code 10 and closes, which WalletActivity uses to refresh its
 * withdrawal records.
 */
package com.selnetix.cloudassistantclient.MainProject.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Adapter.WithdrawCashAdapter;
import com.selnetix.cloudassistantclient.MainProject.Bean.Bank;
import com.selnetix.cloudassistantclient.MainProject.Model.WithdrawCashModel;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.WithdrawCashModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.WithdrawCashView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.WithdrawCashPresenter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.ToastUtils;
import com.selnetix.cloudassistantclient.comment.CustomView.NoScrollListview;
import com.selnetix.cloudassistantclient.comment.mvp.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现
 */

public class WithdrawCashActivity extends BaseActivity<WithdrawCashModel, WithdrawCashView, WithdrawCashPresenter> implements WithdrawCashView, View.OnClickListener {
    private EditText ed_money;
    private NoScrollListview lv_bank_cards;
    /**
     * Rows shown by the adapter. Once the card list has loaded, row 0 is the Alipay placeholder.
     */
    private List<Bank> item = new ArrayList<>();
    private WithdrawCashAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTopColor(R.color.white);
        intView();
        GetBankCardList();
    }

    private void intView() {
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.withdraw_cash));
        lv_bank_cards = (NoScrollListview) findViewById(R.id.lv_bank_cards);
        ed_money = (EditText) findViewById(R.id.ed_money);
        adapter = new WithdrawCashAdapter(this, item);
        lv_bank_cards.setAdapter(adapter);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        lv_bank_cards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every row before selecting the tapped one, so at most one row is selected
                // after any tap.
                for (Bank bank : item) {
                    bank.setSelect(false);
                }
                item.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取银行卡列表
     */
    private void GetBankCardList() {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        presenter.GetBankCardList(map);
    }

    /**
     * 提交提现申请
     */
    private void SubmitCashApplication(String json) {
        showProgressBar("");
        Map<String, String> map = new HashMap<>();
        map.put("userID", MyApp.getInstance().getUserInfor().getUserID());
        map.put("json", json);
        map.put("province", "");
        map.put("city", "");
        map.put("district", "");
        presenter.SubmitCashApplication(map);
    }

    @Override
    public void ToastMessage(String msg) {
        hintProgressBar();
        ToastUtils.disPlayShort(this, msg);
    }


    @Override
    public WithdrawCashModel createModel() {
        return new WithdrawCashModelImp();
    }

    @Override
    public WithdrawCashPresenter createPresenter() {
        return new WithdrawCashPresenter();
    }

    @Override
    public void GetBankCardListSuccess(List<Bank> data) {
        // Clearing first keeps a repeated load from duplicating rows.
        item.clear();
        Bank bank = new Bank();
        hintProgressBar();
        // The blank Bank goes first so that index 0 is the row onClick maps to AccountType "0".
        // Server cards follow from index 1.
        item.add(bank);
        item.addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void SubmitCashApplicationSuccess() {
        hintProgressBar();
        // WalletActivity checks for result code 10 to refresh its withdrawal list.
        setResult(10);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // isEmpty comes from BaseActivity; when it reports true, the click ends with no
                // request.
                if (isEmpty(ed_money)) {
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(ed_money.getText().toString());
                } catch (NumberFormatException e) {
                    // A lone "." reads as no amount.
                    money = 0;
                }
                // Zero or negative amounts are rejected, so "0.00" parses to 0.0 and stops here.
                if (money <= 0) {
                    ToastUtils.disPlayShort(this, "提现金额不能为 0");
                    return;
                }
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < item.size(); i++) {
                    if (item.get(i).isSelect()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("UserID", MyApp.getInstance().getUserInfor().getUserID());
                            // The raw text is sent, not the parsed number, so "12.50" goes out as
                            // "12.50".
                            jsonObject.put("Money", ed_money.getText().toString());
                            jsonObject.put("Type", "0");
                            // 第一项为支付宝账户，其余为银行卡
                            if (i == 0) {
                                jsonObject.put("AccountType", "0");
                                // Row 0 sends the Alipay account from the cached user info instead
                                // of a card number.
                                jsonObject.put("AccountNo", MyApp.getInstance().getUserInfor().getAlipay());
                            } else {
                                jsonObject.put("AccountType", "1");
                                jsonObject.put("AccountNo", item.get(i).getCardNum());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                }
                // With no row selected the array stays empty, so no request is sent.
                if (jsonArray.length() == 0) {
                    ToastUtils.disPlayShort(this, "请选择提现类型");
                    return;
                }
                SubmitCashApplication(jsonArray.toString());
                break;
        }
    }

    @Override
    public WithdrawCashView createView() {
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_withdraw_cash;
    }
}
