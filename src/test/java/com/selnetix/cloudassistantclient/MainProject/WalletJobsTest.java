/*
 * Drives the wallet, withdrawal, bank card and VIP screens under Robolectric, restarting the test
 * server before each test so every test starts from the seed with W100001 logged in. Screens are
 * reached the way a user reaches them: the main activity starts the wallet, the wallet starts the
 * withdrawal screen, and the intents they start are replayed with Robolectric.buildActivity. Lists
 * fill in asynchronously, so each check waits with until before reading rows.
 */
package com.selnetix.cloudassistantclient.MainProject;

import static com.selnetix.cloudassistantclient.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Activity.BankCardActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.VipActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.WalletActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.WithdrawCashActivity;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.FirstModelImp;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The wallet, withdrawal, bank card and VIP jobs on their screens, each against a fresh server. */
public class WalletJobsTest extends ServerBacked {
    /**
     * The main screen stays alive for the whole test; resuming it makes the user be read again,
     * which the withdrawal and VIP tests depend on.
     */
    private ActivityController<MainActivity> main;

    /** Each test starts from the seed, W100001 logged in. */
    @Before
    public void loggedIn() throws Exception {
        // Restarting the server resets its data, so records added by an earlier test never reach
        // this one.
        stopServer();
        startServer();
        // Saving W100001 in the local database is what lets MainActivity start as a logged-in
        // user.
        new SqlHelper(app, 1).saveUserInfor(new SqlBean("W100001"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The user arrives asynchronously, so the test waits for it before opening any screen that
        // reads it.
        until(() -> MyApp.getInstance().getUserInfor() != null);
    }

    // ---- wallet ----

    @Test
    public void walletShowsBalanceAndBothRecordListsWithRefreshAndPaging() throws Exception {
        WalletActivity wallet = wallet();
        assertEquals("¥ 680.50", text(wallet, R.id.tv_canTake));
        ListView withdrawals = list(wallet);
        // The withdrawal list fills in asynchronously, and the seed holds one withdrawal.
        until(() -> withdrawals.getCount() == 1);
        assertEquals("提现:¥ 300.00 银行卡", row(withdrawals, 0, R.id.tv_name, R.id.tv_pay_type));

        // Switching the radio button shows the deduction fragment, which has a record list view of
        // its own.
        wallet.findViewById(R.id.rb_deduction_recode).performClick();
        ListView deductions = list(wallet);
        assertTrue(deductions != withdrawals);
        until(() -> deductions.getCount() == 1);
        assertEquals("D2026120021 ¥ 35.0 个人订单 装修工程", row(deductions, 0, R.id.tv_name, R.id.tv_money, R.id.tv_type, R.id.tv_workType));
        // A refresh that fails offline lets the next one through.
        MyApp.getInstance().setConnect(false);
        // A 400-pixel drag down the list triggers a refresh.
        pull(deductions, 400);
        assertToast("网络异常");
        MyApp.getInstance().setConnect(true);
        pull(deductions, 400);
        until(() -> deductions.getCount() == 1);

        // Ten more withdrawals made elsewhere: a pull down shows the first page, a pull up the next.
        for (int i = 0; i < 10; i++) {
            // These withdrawals go straight to the server without touching the screens, so the
            // list shows them only after a refresh.
            post("SubmitCashApplication", "userID=W100001&json=[{\"UserID\":\"W100001\",\"Money\":\"1\",\"Type\":\"0\",\"AccountType\":\"0\",\"AccountNo\":\"13800000001\"}]");
        }
        wallet.findViewById(R.id.rb_withdraw_cash_recode).performClick();
        assertEquals(withdrawals, list(wallet));
        // A page holds ten rows, newest first, so the ten new 1.00 withdrawals fill the first page
        // and push the seeded 300.00 one off it.
        pull(withdrawals, 400);
        until(() -> withdrawals.getCount() == 10);
        assertEquals("提现:¥ 1.00 支付宝", row(withdrawals, 0, R.id.tv_name, R.id.tv_pay_type));
        // Selecting the last row scrolls the list to its end before the upward drag, and the wait
        // gives the scroll time to settle.
        withdrawals.setSelection(9);
        waitFor(200);
        // A load that fails offline leaves the next one asking for the same page.
        MyApp.getInstance().setConnect(false);
        // A 100-pixel drag up asks for the next page.
        pull(withdrawals, -100);
        assertToast("网络异常");
        MyApp.getInstance().setConnect(true);
        pull(withdrawals, -100);
        // The eleventh row is the seeded withdrawal, which shows that the load after the failure
        // asked for page two and not page three.
        until(() -> withdrawals.getCount() == 11);
        assertEquals("提现:¥ 300.00 银行卡", row(withdrawals, 10, R.id.tv_name, R.id.tv_pay_type));
    }

    // ---- withdrawing ----

    @Test
    public void aWithdrawalToAChosenCardShowsInTheWalletAndLowersTheBalance() throws Exception {
        WalletActivity wallet = wallet();
        wallet.findViewById(R.id.tv_withdraw_cash).performClick();
        // started returns the intent the wallet launched, and the withdrawal screen is built from
        // that same intent.
        Intent opened = started(wallet, WithdrawCashActivity.class);
        WithdrawCashActivity cash = Robolectric.buildActivity(WithdrawCashActivity.class, opened).setup().get();
        ListView targets = cash.findViewById(R.id.lv_bank_cards);
        // Two targets are listed: Alipay first, then the seeded bank card with its masked number.
        until(() -> targets.getCount() == 2);
        assertEquals("提现到支付宝 提现到银行卡 6222**********3445", row(targets, 0, R.id.tv_name) + " " + row(targets, 1, R.id.tv_name, R.id.tv_content));

        // The checks run in this order: empty amount, zero amount (a lone dot also counts as
        // zero), no target chosen, and an amount above the 680.50 balance.
        submit(cash, "");
        assertToast("请输入提现金额");
        submit(cash, "0");
        assertToast("提现金额不能为 0");
        submit(cash, ".");
        assertToast("提现金额不能为 0");
        submit(cash, "100.25");
        assertToast("请选择提现类型");
        // Position 1 is the bank card row.
        targets.performItemClick(null, 1, 1);
        submit(cash, "1000");
        assertToast("余额不足");
        // A refused submission leaves the screen open.
        assertFalse(cash.isFinishing());

        submit(cash, "100.25");
        assertToast("提现申请已提交");
        assertTrue(cash.isFinishing());
        // On success the screen finishes with result code 10, and handing that result to the
        // wallet makes it reload its records, now two of them.
        assertEquals(10, shadowOf(cash).getResultCode());
        shadowOf(wallet).receiveResult(opened, 10, null);
        ListView records = list(wallet);
        until(() -> records.getCount() == 2);
        assertEquals("提现:¥ 100.25 银行卡", row(records, 0, R.id.tv_name, R.id.tv_pay_type));

        // Back on the main screen the user is read again: the wallet shows the lower balance.
        main.pause().resume();
        // 680.50 minus 100.25 leaves 580.25; waiting for the balance to drop below 600 makes sure
        // the reread user is in place before the wallet opens again.
        until(() -> MyApp.getInstance().getUserInfor().getBalance() < 600);
        assertEquals("¥ 580.25", text(wallet(), R.id.tv_canTake));
    }

    // ---- bank cards ----

    @Test
    public void aCardIsAddedThroughTheDialogWithItsChecksAndDeletedAfterTheWarning() throws Exception {
        // The province list is loaded into MyApp first, because the card dialog's province and
        // city pickers are used below.
        new FirstModelImp().getCityName(app);
        until(() -> MyApp.getInstance().getProvinces() != null);
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        ListView list = cards.findViewById(R.id.lv_bank_cards);
        until(() -> list.getCount() == 1);
        assertEquals("6222**********3445 储蓄卡 中国工商银行北京望京支行", row(list, 0, R.id.tv_bankNo, R.id.tv_bankType, R.id.tv_bankName));

        // The add button's image is checked at its centre pixel, which is white.
        Bitmap plus = ((BitmapDrawable) ((ImageView) cards.findViewById(R.id.iv_help)).getDrawable()).getBitmap();
        assertEquals(Color.WHITE, plus.getPixel(plus.getWidth() / 2, plus.getHeight() / 2));
        cards.findViewById(R.id.iv_help).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        // Old toasts are cleared so the first assertToast sees only the toast from this submit.
        ShadowToast.reset();
        form.findViewById(R.id.tv_submit).performClick();
        assertToast("请输入银行卡号");
        // The short number 62170000100 passes the empty check and is refused only once every other
        // field is filled, so the number format is checked last.
        type(form, R.id.et_cardNo, "62170000100");
        type(form, R.id.et_card_type, "储蓄卡");
        form.findViewById(R.id.tv_submit).performClick();
        assertToast("请选择开户省");
        // Opening the city picker before choosing a province gives the same province toast.
        form.findViewById(R.id.ll_city).performClick();
        assertToast("请选择开户省");
        // Province position 2 and city position 1 give 河北省 and 唐山市.
        pick(form, R.id.ll_province, 2);
        pick(form, R.id.ll_city, 1);
        assertEquals("河北省 唐山市", text(form, R.id.tv_province) + " " + text(form, R.id.tv_city));
        type(form, R.id.et_bank_name, "中国建设银行");
        form.findViewById(R.id.tv_submit).performClick();
        assertToast("请输入开户人姓名");
        type(form, R.id.et_bankpeople_name, "张强");
        form.findViewById(R.id.tv_submit).performClick();
        assertToast("银行卡号不正确");
        type(form, R.id.et_cardNo, "6217000010012345678");
        form.findViewById(R.id.tv_submit).performClick();
        // A valid submit closes the dialog and adds the card as the second row, showing only the
        // first four and last four digits of the number.
        assertFalse(form.isShowing());
        until(() -> list.getCount() == 2);
        assertEquals("6217**********5678 储蓄卡 中国建设银行", row(list, 1, R.id.tv_bankNo, R.id.tv_bankType, R.id.tv_bankName));

        // The same number again is refused by the server.
        cards.findViewById(R.id.iv_help).performClick();
        // A second dialog with the same number but a different card type and province passes the
        // client checks, yet the server refuses it and the list keeps two cards.
        Dialog again = ShadowDialog.getLatestDialog();
        type(again, R.id.et_cardNo, "6217000010012345678");
        type(again, R.id.et_card_type, "信用卡");
        pick(again, R.id.ll_province, 0);
        pick(again, R.id.ll_city, 0);
        type(again, R.id.et_bank_name, "中国建设银行");
        type(again, R.id.et_bankpeople_name, "张强");
        again.findViewById(R.id.tv_submit).performClick();
        assertToast("该银行卡已添加");
        assertEquals(2, list.getCount());

        // The long-click listener is called directly with the view and position of the second row,
        // the card just added.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("删除该银行卡?", text(warning, R.id.content));
        // Confirming the warning deletes the added card, and the seeded card remains.
        warning.findViewById(R.id.confirm).performClick();
        until(() -> list.getCount() == 1);
        assertEquals("6222**********3445", row(list, 0, R.id.tv_bankNo));
    }

    // ---- VIP ----

    @Test
    public void vipPricesAreShownAndPayingLeavesTheUserANonMember() throws Exception {
        // The prices load from the server, so the test waits until the yearly price text is
        // filled.
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        until(() -> !text(vip, R.id.tv_years).isEmpty());
        assertEquals("¥ 30 ¥ 80 ¥ 288", text(vip, R.id.tv_months) + " " + text(vip, R.id.tv_seasons) + " " + text(vip, R.id.tv_years));
        // With no amount chosen, both payment buttons are refused with the same toast.
        click(vip, R.id.ll_zhifubao);
        assertToast("请选择充值金额");
        click(vip, R.id.ll_weixin);
        assertToast("请选择充值金额");

        // Alipay: the order and its payment string go to the real SDK, which answers unpaid here.
        vip.findViewById(R.id.ll_season).performClick();
        click(vip, R.id.ll_zhifubao);
        assertToast("支付失败");
        click(vip, R.id.ll_weixin);
        assertToast("未检测到微信客户端,请先安装微信");
        assertFalse(vip.isFinishing());

        // Clearing the stored user and resuming the main screen forces the user to be read again,
        // and an empty period shows that no membership was granted.
        MyApp.getInstance().setUserInfor(null);
        main.pause().resume();
        until(() -> MyApp.getInstance().getUserInfor() != null);
        assertEquals("", MyApp.getInstance().getUserInfor().getPeriod());
    }

    // ---- helpers ----

    /** The wallet as the drawer of the main screen opens it. */
    private WalletActivity wallet() throws InterruptedException {
        // This drawer entry on the main screen starts the wallet, and that intent is then replayed
        // to build it.
        main.get().findViewById(R.id.tv_Order).performClick();
        return Robolectric.buildActivity(WalletActivity.class, started(main.get(), WalletActivity.class)).setup().get();
    }

    /** The record list of the fragment the wallet shows. */
    private static ListView list(WalletActivity wallet) {
        // Only the visible fragment's list is returned, which is how the tests tell the withdrawal
        // list from the deduction list.
        for (android.support.v4.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getView().findViewById(R.id.lv_record);
            }
        }
        // Reached only when no fragment is visible, so the wallet showed no record list.
        throw new AssertionError("no record list shown");
    }

    /** A finger drawn down (dy > 0) or up over the pull-to-refresh view holding the list. */
    private static void pull(ListView list, float dy) throws InterruptedException {
        // The drag runs on the list's parent, the pull-to-refresh view. It starts 20 pixels from
        // the top for a pull down or 20 from the bottom for a pull up, then waits briefly for the
        // gesture to take effect.
        drag((View) list.getParent(), list.getWidth() / 2f, dy > 0 ? 20 : list.getHeight() - 20, dy, 2);
        waitFor(100);
    }

    /**
     * Sets the amount and clicks submit, so each call runs the full validation on the new amount.
     */
    private static void submit(WithdrawCashActivity cash, String money) {
        ((TextView) cash.findViewById(R.id.ed_money)).setText(money);
        click(cash, R.id.tv_submit);
    }

    /**
     * Clicking the field opens a popup window, and the row at the given position is clicked in the
     * latest popup's list.
     */
    private void pick(Dialog form, int field, int position) {
        form.findViewById(field).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_pop_lv))
                .performItemClick(null, position, position);
    }

    /**
     * Toasts are cleared before typing, so the toast from the next submit is the only one
     * assertToast sees.
     */
    private static void type(Dialog form, int field, String text) {
        ShadowToast.reset();
        ((TextView) form.findViewById(field)).setText(text);
    }

    /**
     * Reads the text of a view inside a dialog.
     */
    private static String text(Dialog form, int view) {
        return ((TextView) form.findViewById(view)).getText().toString();
    }
}
