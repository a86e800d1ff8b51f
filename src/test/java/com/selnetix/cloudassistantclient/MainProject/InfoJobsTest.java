/*
 * Drives messages, job-post history, rankings, help, feedback, settings, sharing and the two
 * web-page screens through Robolectric against the server. Each test builds its activity directly
 * and waits on a list or reads a view. The local drag helper keeps gesturing until the list
 * reaches one end and then pulls once more, so a pull down refreshes from the top and a pull up
 * loads the next page. Connectivity is switched through MyApp to check the network-error toasts,
 * and QR codes are decoded with ZXing to compare the links they carry.
 */
package com.selnetix.cloudassistantclient.MainProject;

import static com.selnetix.cloudassistantclient.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selnetix.cloudassistantclient.MainProject.Activity.CommonProblemActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.HistoryPushActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.LeavingMessageActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MessageActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.RankingActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ReWebActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.RuleActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.SetActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ShareActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.TextHtmlActivity;
import com.selnetix.cloudassistantclient.MainProject.Fragment.RankingCountFragment;
import com.selnetix.cloudassistantclient.MainProject.Fragment.RankingReputationFragment;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Messages and job posts, ranking, help, settings, sharing and web pages as a worker uses them (issue 11). */
public class InfoJobsTest extends ServerBacked {
    @Test
    public void messagesAreListedRefreshedPagedAndOneIsDeletedAfterTheWarning() throws Exception {
        // Runs with W100001 as the current worker, stored through the inherited main().
        main("W100001");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.lv_message);
        // The server holds four messages for this worker, the first about D2026120001.
        until(() -> list.getCount() == 4);
        assertEquals("D2026120001", row(list, 0, R.id.tv_project_name));
        View refresh = messages.findViewById(R.id.xrefreshview);
        // Pulling up at the end asks for another page, but the count stays 4, so there is nothing
        // more.
        drag(refresh, -200);
        waitFor(500);
        assertEquals(4, list.getCount());
        // A pull down empties the list at once before the refresh fills it again, which the
        // 0-then-4 checks rely on.
        drag(refresh, 300);
        assertEquals(0, list.getCount());
        until(() -> list.getCount() == 4);
        // Offline, the refresh fails with a toast; back online, the next pull refreshes.
        MyApp.getInstance().setConnect(false);
        drag(refresh, 300);
        assertToast("网络异常");
        MyApp.getInstance().setConnect(true);
        drag(refresh, 300);
        until(() -> list.getCount() == 4);

        // Long-pressing row 0 warns before deleting; cancel keeps the message, and a second long
        // press, confirmed, removes it, leaving three.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals("确认删除该消息?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        until(() -> list.getCount() == 3);
        assertEquals("D2026120022", row(list, 0, R.id.tv_project_name));
    }

    @Test
    public void jobPostsComeTenAPageNewestFirstAndRefreshFromTheFirst() throws Exception {
        // Eleven posts are added, each org name numbered, on top of the posts the server already
        // holds.
        for (int i = 1; i <= 11; i++) {
            post("AddWorks", "creator=E100001&org=筑家装饰" + i + "&obj=木工&contact=王经理&phone=13900000001");
        }
        HistoryPushActivity history = Robolectric.buildActivity(HistoryPushActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_push_history);
        until(() -> list.getCount() == 10);
        // Newest first: the last post added leads the first page of 10.
        assertEquals("筑家装饰11", row(list, 0, R.id.tv_zp_dw));
        View refresh = history.findViewById(R.id.xrefreshview_push_history);
        // Offline, loading more fails with a toast; back online, the same page comes.
        MyApp.getInstance().setConnect(false);
        drag(refresh, -300);
        assertToast("网络异常");
        MyApp.getInstance().setConnect(true);
        drag(refresh, -300);
        // The next page brings the remaining four, eleven added plus three already present, so the
        // last row is an older post.
        until(() -> list.getCount() == 14);
        assertEquals("北京筑家装饰工程有限公司", row(list, 13, R.id.tv_zp_dw));
        // Refreshing clears the list and reloads only the first 10.
        drag(refresh, 300);
        assertEquals(0, list.getCount());
        until(() -> list.getCount() == 10);
    }

    @Test
    public void rankingListsWorkersByCompletedOrdersThenByCreditAndNeedsTheNetwork() throws Exception {
        // No stored worker is needed; each tab's fragment has its own lv_ranking list.
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class).setup().get();
        ListView byCount = list(ranking, RankingCountFragment.class);
        until(() -> byCount.getCount() == 4);
        assertEquals("刘卫东", row(byCount, 0, R.id.tv_name));
        // The count ranking shows a whole number of completed orders, while the credit ranking
        // shows a score with one decimal.
        assertEquals("30", row(byCount, 0, R.id.tv_value));
        assertPlainLastRow(byCount);
        ranking.findViewById(R.id.rb_ranking_reputation).performClick();
        ListView byCredit = list(ranking, RankingReputationFragment.class);
        until(() -> byCredit.getCount() == 4);
        assertEquals("周敏", row(byCredit, 0, R.id.tv_name));
        assertEquals("100.0", row(byCredit, 0, R.id.tv_value));
        assertPlainLastRow(byCredit);

        // Offline, a newly built ranking screen fails its load with the network-error toast.
        MyApp.getInstance().setConnect(false);
        Robolectric.buildActivity(RankingActivity.class).setup();
        assertToast("网络异常");
    }

    @Test
    public void helpShowsTheRulesTheCommonProblemsAndSendsFeedback() throws Exception {
        main("W100001");
        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class).setup().get();
        assertEquals("订单规则", text(rules, R.id.tv_title));
        // The rules come from a string resource, not from the server.
        assertEquals(app.getString(R.string.rule_content), text(rules, R.id.tv_content));
        CommonProblemActivity problems = Robolectric.buildActivity(CommonProblemActivity.class).setup().get();
        assertEquals("常见问题", text(problems.getWindow().getDecorView(), R.id.tv_title));
        ListView list = problems.findViewById(R.id.lv_problem);
        until(() -> list.getCount() == 4);
        assertEquals("怎样才能接单？", row(list, 0, R.id.tv_title));

        LeavingMessageActivity feedback = Robolectric.buildActivity(LeavingMessageActivity.class).setup().get();
        View screen = feedback.getWindow().getDecorView();
        // The form is pre-filled with the stored worker's name and phone.
        assertEquals("张强", text(screen, R.id.et_name));
        assertEquals("13800000001", text(screen, R.id.et_phone));
        ((TextView) feedback.findViewById(R.id.et_content)).setText("希望增加夜间订单筛选");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertToast("提交成功，感谢您的反馈");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackNeedsNamePhoneAndMessage() throws Exception {
        main("W100001");
        LeavingMessageActivity feedback = Robolectric.buildActivity(LeavingMessageActivity.class).setup().get();
        // Each step gives name, phone and content plus the expected toast: a missing name, then a
        // missing phone, then content of one space, which counts as empty.
        String[][] steps = {{"", "13800000001", "", "请输入姓名"}, {"张强", "", "", "请输入手机号"}, {"张强", "13800000001", " ", "请输入返回内容"}};
        int[] fields = {R.id.et_name, R.id.et_phone, R.id.et_content};
        for (String[] step : steps) {
            for (int i = 0; i < fields.length; i++) {
                ((TextView) feedback.findViewById(fields[i])).setText(step[i]);
            }
            // Reset so that assertToast sees only this submit's toast.
            ShadowToast.reset();
            feedback.findViewById(R.id.tv_submit).performClick();
            assertToast(step[3]);
        }
        waitFor(300);
        // After refused submits the form stays open.
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void settingsClearTheCacheAndShowAboutUsAndTheAgreement() throws Exception {
        main("W100001");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // A 3 KB file in a cache subfolder makes the clear report at least 3 KB.
        File junk = new File(set.getCacheDir(), "old/photo.jpg");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[3 * 1024]);
        }
        ListView rows = set.findViewById(R.id.lv_title);
        rows.performItemClick(null, 2, 2);
        // Accepts 3 to 9 KB or any figure of two or more digits, with optional decimals, or any MB
        // size, since the cache may hold other files too.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("已清理 ([3-9]|\\d\\d+)(\\.\\d+)?KB|已清理 [\\d.]+MB"));
        assertFalse(junk.exists());
        // A second clear finds nothing and reports 0B.
        rows.performItemClick(null, 2, 2);
        assertEquals("已清理 0B", ShadowToast.getTextOfLatestToast());

        String[][] texts = {{"关于我们", "关于我们\n\n云助手为工人提供"}, {"注册协议", "用户注册协议\n\n欢迎注册云助手"}};
        for (int i = 0; i < texts.length; i++) {
            // Rows 0 and 1 open TextHtmlActivity for about-us and the registration agreement; the
            // started intent builds the page.
            rows.performItemClick(null, i, i);
            TextHtmlActivity page = Robolectric.buildActivity(TextHtmlActivity.class, started(set, TextHtmlActivity.class)).setup().get();
            assertEquals(texts[i][0], text(page.getWindow().getDecorView(), R.id.tv_title));
            assertTrue(text(page.getWindow().getDecorView(), R.id.tv_content).startsWith(texts[i][1]));
        }
    }

    @Test
    public void sharingShowsTheUsersQrCodesAndHandsTheLinkToThePickedPlatform() throws Exception {
        main("W100001");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("推荐有奖", text(share.getWindow().getDecorView(), R.id.tv_title));
        // The first code carries the server link and the second the client link, each with the
        // user id.
        assertEquals("http://portal.example:8083/server.html?userId=W100001", qr(share, R.id.img_zxing));
        assertEquals("http://portal.example:8083/client.html?userId=W100001", qr(share, R.id.img_zxing_worker));
        // The first share button sends the client link and the second the server link, the reverse
        // of the codes' order.
        String[] links = {"client", "server"};
        int[] buttons = {R.id.tv_share_app1, R.id.tv_share_app2};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            // The platform chooser is an AlertDialog listing four items, and item 2 is picked.
            ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(4, platforms.getCount());
            assertEquals("微信", platforms.getAdapter().getItem(2));
            platforms.performItemClick(null, 2, 2);
            Intent sent = shadowOf(share).getNextStartedActivity();
            // The share intent carries the link as text and the share_content string as subject.
            assertEquals("http://portal.example:8083/" + links[i] + ".html?userId=W100001", sent.getStringExtra(Intent.EXTRA_TEXT));
            assertEquals(share.getString(R.string.share_content), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void webPagesShowTheLinkAndTheTextTheyAreGiven() throws Exception {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ReWebActivity.class)
                .putExtra("Url", "https://www.example.com/promo/vip").putExtra("title", "会员活动");
        ReWebActivity web = Robolectric.buildActivity(ReWebActivity.class, page).setup().get();
        assertEquals("会员活动", text(web.getWindow().getDecorView(), R.id.tv_title));
        // The Url extra is loaded into the WebView and the title extra shown in the bar; the logo
        // closes the screen.
        assertEquals("https://www.example.com/promo/vip", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.iv_logo).performClick();
        assertTrue(web.isFinishing());

        Intent text = new Intent(RuntimeEnvironment.getApplication(), TextHtmlActivity.class)
                .putExtra("content", "<p>第一条</p><p><b>第二条</b></p>").putExtra("title", "说明");
        View shown = Robolectric.buildActivity(TextHtmlActivity.class, text).setup().get().getWindow().getDecorView();
        assertEquals("说明", text(shown, R.id.tv_title));
        // The HTML is shown as plain text: paragraphs become lines split by a blank line, bold is
        // dropped, and trim removes the trailing newlines.
        assertEquals("第一条\n\n第二条", text(shown, R.id.tv_content).trim());
    }

    // ---- helpers ----

    /** A finger dragging the list down (dy > 0) or up till it stops at that end, then pulling on there. */
    private static void drag(View refresh, float dy) throws InterruptedException {
        // The refresh view's first child must be its ListView.
        ListView list = (ListView) ((ViewGroup) refresh).getChildAt(0);
        // canScrollVertically(-1) stays true while the list can still move up; gestures repeat
        // until the top for a pull down, or the bottom for a pull up.
        while (list.canScrollVertically(dy > 0 ? -1 : 1)) {
            gesture(refresh, dy);
            waitFor(100);
        }
        // Only this last gesture, made at the end, is the pull that refreshes or loads more.
        gesture(refresh, dy);
    }

    private static void gesture(View refresh, float dy) {
        // Each gesture starts from the centre of the view.
        drag(refresh, refresh.getWidth() / 2f, refresh.getHeight() / 2f, dy, 2);
    }

    private static ListView list(RankingActivity ranking, Class<? extends Fragment> page) {
        for (Fragment fragment : ranking.getSupportFragmentManager().getFragments()) {
            // Returns the list of the first fragment of that class; it fails if that tab was never
            // shown.
            if (page.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.lv_ranking);
            }
        }
        throw new AssertionError(page.getSimpleName() + " is not shown");
    }

    /** The last row drawn on the first row's view: no medal, no medal background, no divider under it. */
    private static void assertPlainLastRow(ListView list) {
        // Row 0's view is passed as the convert view for row 3, so binding row 3 must reset the
        // medal, background and divider row 0 set.
        View last = list.getAdapter().getView(3, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.GONE, last.findViewById(R.id.iv_picture).getVisibility());
        assertEquals(null, last.findViewById(R.id.ll_item).getBackground());
        assertEquals(View.GONE, last.findViewById(R.id.tv_line).getVisibility());
    }

    /** The text of the QR code the screen shows in this view. */
    private static String qr(Activity screen, int id) throws Exception {
        // The image must be a BitmapDrawable; its ARGB pixels reach ZXing through a luminance
        // source and hybrid binarizer, and decode throws if no code is found.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
        int width = code.getWidth(), height = code.getHeight();
        int[] pixels = new int[width * height];
        code.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
