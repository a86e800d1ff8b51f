/*
 * Checks the wallet presenters end to end against the server replacement. Each test attaches a
 * presenter to its model and a view of the given interface through attach, calls presenter
 * methods, and reads the named view callback's outcome. first and call return what that callback
 * receives, and refused returns the message of a failed call. The card test adds, lists and
 * deletes cards of the existing user W100001. The withdrawal test ties a cash application to that
 * user's balance, read through the user-info presenter, and to the usage records. The VIP test
 * reads the price parameters, submits an order and asks for its payment string.
 */
package com.selnetix.cloudassistantclient.MainProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import com.selnetix.cloudassistantclient.MainProject.Bean.BalanceUseRecordList;
import com.selnetix.cloudassistantclient.MainProject.Bean.Bank;
import com.selnetix.cloudassistantclient.MainProject.Bean.SubmitOrderBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.SystemParamtersBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.BankCardModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.RecordModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.UpLoadModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.VipModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.WithdrawCashModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.BankCardView;
import com.selnetix.cloudassistantclient.MainProject.MyView.RecordView;
import com.selnetix.cloudassistantclient.MainProject.MyView.UpLoadView;
import com.selnetix.cloudassistantclient.MainProject.MyView.VipView;
import com.selnetix.cloudassistantclient.MainProject.MyView.WithdrawCashView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.BankCardPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.RecordPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.UpLoadPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.VipPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.WithdrawCashPresenter;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Bank cards, withdrawals and their records, the VIP order (BankCard, WithdrawCash, Record, Vip). */
public class WalletPresentersTest extends ServerBacked {
    /**
     * Shared by the records helper and the withdrawal test; JUnit 4 makes a new test instance per
     * test method, so each test gets its own attached presenter.
     */
    private final RecordPresenter records = attach(new RecordPresenter(), new RecordModelImp(), RecordView.class);

    /**
     * Reads page 1 of up to 10 usage records of one type; the tests treat the first entry as the
     * newest.
     */
    private List<BalanceUseRecordList.ReturnDataBean.DataBean> records(String user, String type) throws InterruptedException {
        return first(() -> records.BalanceUseRecordSelectByWhere(map("userID", user, "type", type, "pageindex", "1", "pagesize", "10")),
                "BalanceUseRecordSelectByWhereSuccess");
    }

    private double balance(String user) throws InterruptedException {
        // A fresh user-info presenter is attached on every call, so each balance read is a new
        // request rather than a cached value.
        UpLoadPresenter users = attach(new UpLoadPresenter(), new UpLoadModelImp(), UpLoadView.class);
        return this.<User>first(() -> users.GetUserInfoByUserID(map("userID", user)), "GetUserInfoSuccess").getBalance();
    }

    @Test
    public void cardsAreAddedListedAndDeleted() throws Exception {
        BankCardPresenter cards = attach(new BankCardPresenter(), new BankCardModelImp(), BankCardView.class);
        // Empty province, city and district values are sent as they are.
        Map<String, String> list = map("userID", "W100001", "province", "", "city", "", "district", "");
        // The user starts with one card, so every later count is relative to that.
        assertEquals(1, this.<List<Bank>>first(() -> cards.GetBankCardList(list), "GetBankCardListSuccess").size());
        String card = "[{\"UserID\":\"W100001\",\"CardNum\":\"6217000010012345678\",\"CardType\":\"储蓄卡\",\"OpenProvince\":\"北京市\","
                + "\"OpenCity\":\"北京市\",\"OpenBank\":\"中国建设银行\",\"Holder\":\"张强\"}]";
        call(() -> cards.AddBankCard(map("json", card, "userID", "W100001")), "AddBankCardSuccess");
        List<Bank> two = first(() -> cards.GetBankCardList(list), "GetBankCardListSuccess");
        // The seeded card stays first and the new card is appended after it, which is why
        // two.get(1) below is the card just added.
        assertEquals(asList("6222020200112233445", "6217000010012345678"), two.stream().map(Bank::getCardNum).collect(Collectors.toList()));
        // Submitting the same card a second time is refused, and so is a card number cut to five
        // digits on the next line.
        assertEquals("该银行卡已添加", refused(() -> cards.AddBankCard(map("json", card, "userID", "W100001")), "AddBankCardSuccess"));
        assertEquals("银行卡号不正确", refused(() -> cards.AddBankCard(map("json", card.replace("6217000010012345678", "62170"), "userID", "W100001")), "AddBankCardSuccess"));

        // The map is kept so the second delete names the same, now removed, card id and gets the
        // not-found message.
        Map<String, String> delete = map("ID", "" + two.get(1).getID(), "userID", "W100001");
        call(() -> cards.DeleteBankCard(delete), "DeleteBankCardSuccess");
        assertEquals(1, this.<List<Bank>>first(() -> cards.GetBankCardList(list), "GetBankCardListSuccess").size());
        assertEquals("银行卡不存在", refused(() -> cards.DeleteBankCard(delete), "DeleteBankCardSuccess"));
    }

    @Test
    public void aWithdrawalLowersTheBalanceAndIsRecordedButNotBeyondTheBalance() throws Exception {
        WithdrawCashPresenter cash = attach(new WithdrawCashPresenter(), new WithdrawCashModelImp(), WithdrawCashView.class);
        assertEquals("6222020200112233445", this.<List<Bank>>first(() -> cash.GetBankCardList(map("userID", "W100001")), "GetBankCardListSuccess").get(0).getCardNum());
        String toCard = "[{\"UserID\":\"W100001\",\"Money\":\"%s\",\"Type\":\"0\",\"AccountType\":\"1\",\"AccountNo\":\"6222020200112233445\"}]";
        // One withdrawal record exists before; after the successful application it becomes two, so
        // the two refused applications below add no records.
        assertEquals(1, records("W100001", "0").size());
        call(() -> cash.SubmitCashApplication(map("userID", "W100001", "json", String.format(toCard, "100.25"))), "SubmitCashApplicationSuccess");
        // 100.25 is taken from the balance, leaving 580.25.
        assertEquals(580.25, balance("W100001"), 0.001);
        BalanceUseRecordList.ReturnDataBean.DataBean latest = records("W100001", "0").get(0);
        assertEquals(100.25, latest.getMoney(), 0.001);
        assertEquals(1, latest.getAccountType());

        // 600 exceeds the 580.25 left, so the application is refused. The next one swaps the card
        // prefix so the account number matches no card of the user.
        assertEquals("余额不足", refused(() -> cash.SubmitCashApplication(map("userID", "W100001", "json", String.format(toCard, "600"))), "SubmitCashApplicationSuccess"));
        assertEquals("银行卡不存在", refused(() -> cash.SubmitCashApplication(map("userID", "W100001", "json", String.format(toCard, "1").replace("622202", "999999"))),
                "SubmitCashApplicationSuccess"));
        // Neither refusal changed the balance.
        assertEquals(580.25, balance("W100001"), 0.001);
        assertEquals(2, records("W100001", "0").size());

        // Type "1" lists a different kind of record, carrying an order number and a work name
        // instead of a withdrawal account.
        BalanceUseRecordList.ReturnDataBean.DataBean deduction = records("W100001", "1").get(0);
        assertEquals("D2026120021", deduction.getOrderNo());
        assertEquals("装修工程", deduction.getBigWork());
        // Only the record types the server accepts pass; type "2" is answered with a parameter
        // error.
        assertEquals("参数错误", refused(() -> records.BalanceUseRecordSelectByWhere(map("userID", "W100001", "type", "2")), "BalanceUseRecordSelectByWhereSuccess"));
        // With the app marked offline, the request is answered with the network message instead of
        // reaching the server, so this step comes last in the test.
        MyApp.getInstance().setConnect(false);
        assertEquals("网络异常", refused(() -> records.BalanceUseRecordSelectByWhere(map("userID", "W100001", "type", "1")), "BalanceUseRecordSelectByWhereSuccess"));
    }

    @Test
    public void aVipOrderAtTheSeededPriceGetsAPaymentString() throws Exception {
        VipPresenter vip = attach(new VipPresenter(), new VipModelImp(), VipView.class);
        List<SystemParamtersBean.ReturnDataBean.DataBean> prices = first(() -> vip.GetSystemParamters(map("type", "3", "province", "", "city", "", "distinct", "")),
                "GetSystemParamtersSuccess");
        // The price parameters come back as types 3, 4 and 5, and the second of them holds the
        // price 80 that the order below pays.
        assertEquals(asList(3, 4, 5), prices.stream().map(SystemParamtersBean.ReturnDataBean.DataBean::getType).collect(Collectors.toList()));
        assertEquals("80", prices.get(1).getContent());

        // call returns every argument the success callback got: the order bean first, then a
        // string that must be "0".
        Object[] submitted = call(() -> vip.MemberCharge_SubmitOrder(map("userid", "W100001", "money", "80", "type", "1", "payway", "0")), "SubmitOrderSuccess");
        SubmitOrderBean.ReturnDataBean.DataBean order = (SubmitOrderBean.ReturnDataBean.DataBean) submitted[0];
        assertEquals("0", submitted[1]);
        assertEquals("季度会员", order.getTOrderName());
        assertEquals(80, order.getPayMoney(), 0.001);
        // The trade number sent is the order number with "_2" appended, and the returned string
        // must echo it together with an amount field and a signature part.
        String sign = first(() -> vip.GetPayInfo(map("out_trade_no", order.getTOrderNo() + "_2", "money", "80.0", "ordername", order.getTOrderName(), "type", "1")),
                "GetPayInfoSuccess");
        assertTrue(sign, sign.contains(order.getTOrderNo() + "_2") && sign.contains("total_amount") && sign.contains("&sign="));

        // Paying 30 for member type 2 does not match its price and is refused. A trade number of
        // an order that does not exist gets no payment string.
        assertEquals("支付金额不正确", refused(() -> vip.MemberCharge_SubmitOrder(map("userid", "W100001", "money", "30", "type", "2", "payway", "0")), "SubmitOrderSuccess"));
        assertEquals("订单不存在", refused(() -> vip.GetPayInfo(map("out_trade_no", "VIP0_2", "money", "80")), "GetPayInfoSuccess"));
    }
}
