/*
 * Drives the worker's own screens through Robolectric against the server that ServerBacked starts,
 * after main() has logged in a seeded worker. Each test clicks views, reads rows and texts, and
 * then checks which screen was started, which result was set or which toast was shown. It polls
 * with until() and the helpers' waits, because loading, saving and uploading finish later than the
 * click. The profile and certification tests then build a fresh UserInforActivity, proving that
 * edits reached the server and MyApp's shared user. The helpers at the end fill input dialogs,
 * answer the photo menu with a generated picture and read the certification badge.
 */
package com.selnetix.cloudassistantclient.MainProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Activity.AuctionOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.CommonProblemActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.HistoryPushActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.LeavingMessageActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MessageActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MyOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.RankingActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.SetActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ShareActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ShowHowUserActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.UpLoadActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.UserInforActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.WalletActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.WorkSmassTypeActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.WorkTypeActivity;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The user tab, profile, certification, work types and function tab as a worker uses them (issue 11). */
public class ProfileJobsTest extends ServerBacked {
    @Test
    public void userTabShowsTheWorkerAndOpensEachScreenOfItsMenuAndHeader() throws Exception {
        // Worker W100001 is seeded as an individual user; the name and type asserted below come
        // from that seed.
        MainActivity main = main("W100001");
        // Checking this radio button swaps the user tab into the shared fragment container, so
        // later lookups go through that container.
        main.findViewById(R.id.rb_item2).performClick();
        View tab = main.findViewById(R.id.fragmentcontainer);
        assertEquals("张强", text(tab, R.id.tv_name));
        assertEquals("个人用户", text(tab, R.id.tv_userType));
        ListView menu = tab.findViewById(R.id.lv_title);
        // The order of this array must match the menu's rows, because row i is clicked and
        // compared with screens[i].
        Class<?>[] screens = {WalletActivity.class, RankingActivity.class, HistoryPushActivity.class, AuctionOrderActivity.class,
                LeavingMessageActivity.class, CommonProblemActivity.class, ShareActivity.class, ShowHowUserActivity.class, SetActivity.class};
        String[] titles = {"我的钱包", "排行榜", "招工信息", "竞拍订单", "留言反馈", "常见问题", "推荐有奖", "新手演示", "设置"};
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // The started-activity queue was drained just before, so each pop returns the screen
        // started by this row's click and not one left over from login.
        for (int i = 0; i < screens.length; i++) {
            assertEquals(titles[i], row(menu, i, R.id.tv_title));
            menu.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Row 6's view is passed back as the recycled view for row 0, so the adapter must reset
        // the title colour to textcolor instead of keeping whatever row 6 set.
        View reused = menu.getAdapter().getView(0, menu.getAdapter().getView(6, null, menu), menu);
        assertEquals(app.getColor(R.color.textcolor), ((TextView) reused.findViewById(R.id.tv_title)).getCurrentTextColor());
        // Each order label maps by index to the "type" extra given to MyOrderActivity: -1 for all,
        // then 1, 2 and 3.
        int[] orders = {R.id.tv_all, R.id.tv_doing, R.id.tv_done, R.id.tv_cancel};
        for (int i = 0; i < orders.length; i++) {
            tab.findViewById(orders[i]).performClick();
            Intent list = shadowOf(main).getNextStartedActivity();
            assertEquals(MyOrderActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(new String[]{"-1", "1", "2", "3"}[i], list.getStringExtra("type"));
        }
        tab.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab.findViewById(R.id.iv_photo).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInforActivity.class.getName(), profile.getComponent().getClassName());
        // Back from the profile, the header shows the app's user as the profile left it.
        MyApp.getInstance().getUserInfor().setUserIdentity(2);
        shadowOf(main).receiveResult(profile, 10, null);
        // Identity 2 is expected to show under the team label, not the individual one shown at
        // first.
        assertEquals("专业班组", text(tab, R.id.tv_userType));
    }

    @Test
    public void profileEditsAreSavedThenLoadedAgainAndAreTheAppsUser() throws Exception {
        // Worker W100003 is used only by this test, so the saved edits cannot change the seeds
        // other tests rely on.
        main("W100003");
        UserInforActivity profile = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        ListView rows = profile.findViewById(R.id.lv_title);
        // The rows' adapter is set only after the profile has loaded from the server, so reading
        // rows earlier would fail.
        until(() -> rows.getAdapter() != null);
        assertEquals("陈海", row(rows, 2, R.id.tv_value));
        input(rows, 2, "陈海生");
        // Until saved, the edit stays off the app's user.
        assertEquals("陈海", MyApp.getInstance().getUserInfor().getName());
        // Row 4 takes the phone number, which must have eleven digits; the refusal test shows a
        // seven-digit one rejected.
        input(rows, 4, "13800000033");
        // Row 3 opens a dialog whose confirm button is found by its text; confirming its default
        // choice gives the region that is checked after reloading.
        rows.performItemClick(null, 3, 3);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Row 9 opens the identity list; item 2 is picked and then submitted, and it is later
        // shown as the team identity.
        rows.performItemClick(null, 9, 9);
        Dialog identity = ShadowDialog.getLatestDialog();
        ((ListView) identity.findViewById(R.id.list)).performItemClick(null, 2, 2);
        identity.findViewById(R.id.tv_submit).performClick();
        rows.performItemClick(null, 5, 5);
        // Row 5 starts WorkTypeActivity, whose answer is imitated with result code 10 and the
        // bigwork and smallwork extras, as that screen returns them.
        Intent types = started(profile, WorkTypeActivity.class);
        shadowOf(profile).receiveResult(types, 10, new Intent().putExtra("bigwork", "水电安装").putExtra("smallwork", "电工"));
        // Row 1 opens the photo menu, answered through the camera path, which uploads a head image
        // before the save.
        rows.performItemClick(null, 1, 1);
        photo(profile, 0);
        // Saving posts the profile and finishes the screen with result code 10 once the server
        // answers; the head image path is one the server assigned.
        profile.findViewById(R.id.tv_save).performClick();
        until(profile::isFinishing);
        assertEquals(10, shadowOf(profile).getResultCode());
        User saved = MyApp.getInstance().getUserInfor();
        assertEquals("陈海生", saved.getName());
        assertTrue(saved.getHeadImg().startsWith("Upload/HeadImg/"));

        // A new screen loads the profile from the server again, so these rows show what was stored
        // and not what the first screen held.
        UserInforActivity again = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        ListView loaded = again.findViewById(R.id.lv_title);
        until(() -> loaded.getAdapter() != null);
        int[] edited = {2, 3, 4, 5, 9};
        String[] shown = {"陈海生", "北京市东城区", "13800000033", "水电安装", "班组"};
        for (int i = 0; i < edited.length; i++) {
            assertEquals(shown[i], row(loaded, edited[i], R.id.tv_value));
        }
        // The small work type has no row of its own, so it is checked on the app's user.
        assertEquals("电工", MyApp.getInstance().getUserInfor().getSmallWork());
    }

    @Test
    public void profileDialogsRefuseEmptyOrInvalidEntriesAndAnUnchosenIdentity() throws Exception {
        // This worker's seeded phone must stay unchanged, because the last assertion depends on
        // the refused entries not being applied.
        main("W100002");
        UserInforActivity profile = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        ListView rows = profile.findViewById(R.id.lv_title);
        until(() -> rows.getAdapter() != null);
        rows.performItemClick(null, 2, 2);
        submit(ShadowDialog.getLatestDialog(), "");
        assertToast("请输入用户名称");
        rows.performItemClick(null, 4, 4);
        // Seven digits are refused with a toast, and the dialog stays open so the entry can be
        // corrected.
        submit(ShadowDialog.getLatestDialog(), "1380000");
        assertToast("手机号码不正确");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        rows.performItemClick(null, 9, 9);
        // Submitting the identity dialog without choosing an item is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        assertToast("请选择身份性质");
        // The phone row still shows the seeded number, so no refused entry reached the list.
        assertEquals("13800000002", row(rows, 4, R.id.tv_value));
    }

    @Test
    public void certificationSendsNameCardAndPhotosAndTheProfileThenShowsItUnderReview() throws Exception {
        // Worker W100004 starts uncertified, with the row showing nothing uploaded and the
        // uncertified badge.
        main("W100004");
        UserInforActivity profile = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        ListView rows = profile.findViewById(R.id.lv_title);
        until(() -> rows.getAdapter() != null);
        assertEquals("未上传", row(rows, 10, R.id.tv_value));
        assertEquals(R.mipmap.infor_uncertified, badge(profile));
        rows.performItemClick(null, 10, 10);
        Intent sent = started(profile, UpLoadActivity.class);
        // The upload screen is built from the intent the profile sent, which is how its name field
        // comes filled in.
        UpLoadActivity upload = Robolectric.buildActivity(UpLoadActivity.class, sent).setup().get();
        AdapterView<?> cards = upload.findViewById(R.id.gv_upload1);
        until(() -> cards.getAdapter() != null);
        assertEquals("周敏", text(upload.getWindow().getDecorView(), R.id.et_upload_name));
        ((TextView) upload.findViewById(R.id.et_card_no)).setText("310104199003070026");
        // The three slots are the front, back and hand-held card pictures; slot 1 goes through the
        // gallery so the content-URI path is exercised as well.
        for (int slot = 0; slot < 3; slot++) {
            cards.performItemClick(null, slot, slot);
            photo(upload, slot == 1 ? 1 : 0);
        }
        // Submitting sends the name, card number and photos; on success it toasts, finishes with
        // code 10 and updates the app's hand-held image path.
        upload.findViewById(R.id.tv_up_load).performClick();
        assertToast("提交成功，请等待审核");
        assertTrue(upload.isFinishing());
        assertEquals(10, shadowOf(upload).getResultCode());
        assertTrue(MyApp.getInstance().getUserInfor().getHandCardImg().startsWith("Upload/Proof/"));
        // Passing code 10 back to the profile makes it mark row 10 as uploaded without a reload.
        shadowOf(profile).receiveResult(sent, 10, null);
        assertEquals("已上传", row(rows, 10, R.id.tv_value));

        UserInforActivity again = Robolectric.buildActivity(UserInforActivity.class).setup().get();
        until(() -> ((ListView) again.findViewById(R.id.lv_title)).getAdapter() != null);
        // After a reload the badge is the under-review one and the certification state is 2;
        // before submitting it was 1.
        assertEquals(R.mipmap.infor_midcertified, badge(again));
        assertEquals(2, MyApp.getInstance().getUserInfor().getIsCertification());
    }

    @Test
    public void certificationRefusesEachMissingOrWrongPartWithItsMessage() throws Exception {
        main("W100002");
        UpLoadActivity upload = Robolectric.buildActivity(UpLoadActivity.class).setup().get();
        AdapterView<?> cards = upload.findViewById(R.id.gv_upload1);
        until(() -> cards.getAdapter() != null);
        // Each step adds one part, so the message shown is that of the first part still missing or
        // wrong; the third card number differs from the accepted one only in its last character.
        String[][] steps = {{"", "", "请输入姓名"}, {"刘卫东", "", "请输入身份证"}, {"刘卫东", "310104199003070021", "请输入正确的身份证号码"},
                {"刘卫东", "310104199003070026", "请上传身份证正面图片"}, {null, null, "请上传身份证反面图片"}, {null, null, "请上传手持身份证图片"}};
        for (int i = 0; i < steps.length; i++) {
            // Null steps keep the text already entered and add one more photo instead.
            if (steps[i][0] != null) {
                ((TextView) upload.findViewById(R.id.et_upload_name)).setText(steps[i][0]);
                ((TextView) upload.findViewById(R.id.et_card_no)).setText(steps[i][1]);
            } else {
                // Step 4 fills slot 0 and step 5 fills slot 1, leaving slot 2 so that the last
                // message asks for the hand-held picture.
                cards.performItemClick(null, i - 4, i - 4);
                photo(upload, 0);
            }
            // Photo uploads may toast, so toasts are cleared just before submitting to leave only
            // the refusal.
            ShadowToast.reset();
            upload.findViewById(R.id.tv_up_load).performClick();
            assertToast(steps[i][2]);
        }
        // Every submission was refused, so the state is still 1.
        assertEquals(1, MyApp.getInstance().getUserInfor().getIsCertification());
    }

    @Test
    public void workTypesArePickedBigThenSmallAndTheChoiceGoesBack() throws Exception {
        main("W100001");
        WorkTypeActivity types = Robolectric.buildActivity(WorkTypeActivity.class).setup().get();
        ListView big = types.findViewById(R.id.lv_work_type);
        // The four big types arrive from the server, so the count is polled.
        until(() -> big.getCount() == 4);
        assertEquals("装修工程", row(big, 0, R.id.tv_key));
        big.performItemClick(null, 0, 0);
        Intent pick = started(types, WorkSmassTypeActivity.class);
        // The first big type is passed on by its id as "parentid".
        assertEquals("1", pick.getStringExtra("parentid"));
        WorkSmassTypeActivity smalls = Robolectric.buildActivity(WorkSmassTypeActivity.class, pick).setup().get();
        ListView small = smalls.findViewById(R.id.lv_work_type);
        // The three small types of that parent load the same way.
        until(() -> small.getCount() == 3);
        // The profile's 瓦工;木工 come chosen and are cleared; reopened, the parent stays cleared, and 木工 and 油漆工 are chosen.
        small.performItemClick(null, 0, 0);
        small.performItemClick(null, 1, 1);
        smalls.findViewById(R.id.tv_submit).performClick();
        // Both clicks cleared the profile's two choices, so the names come back empty.
        assertEquals("", shadowOf(smalls).getResultIntent().getStringExtra("WorkNames"));
        // The empty choice is handed back to the type screen, which holds it for this parent; the
        // reopened screen then starts with nothing chosen.
        shadowOf(types).receiveResult(pick, 10, shadowOf(smalls).getResultIntent());
        big.performItemClick(null, 0, 0);
        pick = started(types, WorkSmassTypeActivity.class);
        smalls = Robolectric.buildActivity(WorkSmassTypeActivity.class, pick).setup().get();
        ListView again = smalls.findViewById(R.id.lv_work_type);
        until(() -> again.getCount() == 3);
        // Rows 1 and 2 are chosen, and their names are joined with ";" in row order.
        again.performItemClick(null, 1, 1);
        again.performItemClick(null, 2, 2);
        smalls.findViewById(R.id.tv_submit).performClick();
        assertEquals(10, shadowOf(smalls).getResultCode());
        assertEquals("木工;油漆工", shadowOf(smalls).getResultIntent().getStringExtra("WorkNames"));
        shadowOf(types).receiveResult(pick, 10, shadowOf(smalls).getResultIntent());
        // The logo returns the big type and the chosen smalls with code 10, as the profile test
        // imitates.
        types.findViewById(R.id.iv_logo).performClick();
        assertEquals(10, shadowOf(types).getResultCode());
        assertEquals("装修工程", shadowOf(types).getResultIntent().getStringExtra("bigwork"));
        assertEquals("木工;油漆工", shadowOf(types).getResultIntent().getStringExtra("smallwork"));
    }

    @Test
    public void aNewWorkTypeNeedsBothNamesAndIsAppliedForOnce() throws Exception {
        main("W100001");
        WorkTypeActivity types = Robolectric.buildActivity(WorkTypeActivity.class).setup().get();
        // Each step opens a new add dialog; the fourth repeats the accepted pair to reach the
        // duplicate message, and the fifth names a small type the server already has.
        String[][] steps = {{"", "", "请输入大类名称"}, {"装修工程", "", "请输入小类名称"}, {"装修工程", "美缝工", "提交成功，请等待审核"},
                {"装修工程", "美缝工", "该工种已存在或已申请"}, {"装修工程", "木工", "该工种已存在或已申请"}};
        for (String[] step : steps) {
            types.findViewById(R.id.iv_help).performClick();
            Dialog add = ShadowDialog.getLatestDialog();
            ((TextView) add.findViewById(R.id.et_work_type1)).setText(step[0]);
            ((TextView) add.findViewById(R.id.et_work_type2)).setText(step[1]);
            ShadowToast.reset();
            add.findViewById(R.id.tv_submit).performClick();
            assertToast(step[2]);
        }
    }

    @Test
    public void functionTabShowsTheAdsOpensAnAdsLinkAndEachScreenOfItsGrid() throws Exception {
        MainActivity main = main("W100001");
        main.findViewById(R.id.rb_item_function).performClick();
        View tab = main.findViewById(R.id.fragmentcontainer);
        // The banner's first child is its ViewPager; its pages are the ads.
        ViewPager ads = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        // Clicks are checked only once all three ads are loaded and a page has been laid out,
        // because clicking needs a page view.
        until(() -> ads.getAdapter() != null && ads.getAdapter().getCount() == 3 && ads.getChildCount() > 0);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Clicking the first ad opens its link with ACTION_VIEW instead of starting a screen of
        // the app.
        ads.getChildAt(0).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.example.com/promo/newcomer", link.getDataString());

        AdapterView<?> grid = tab.findViewById(R.id.gridviewyj);
        Class<?>[] screens = {MyOrderActivity.class, AuctionOrderActivity.class, RankingActivity.class, LeavingMessageActivity.class,
                ShareActivity.class, HistoryPushActivity.class, ShowHowUserActivity.class, CommonProblemActivity.class, SetActivity.class};
        // The loop runs one past the screens: the last cell starts nothing and only toasts.
        for (int i = 0; i <= screens.length; i++) {
            // A real cell view is built and handed to the click, so the listener gets the view it
            // would get on a device.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            Intent next = shadowOf(main).getNextStartedActivity();
            if (i < screens.length) {
                assertEquals(screens[i].getName(), next.getComponent().getClassName());
            } else {
                assertEquals(null, next);
                assertToast("暂无更多");
            }
        }
    }

    // ---- helpers ----

    /** Opens the profile row's input dialog and submits the text. */
    private static void input(ListView rows, int row, String value) {
        // The row's click opens its input dialog, which is then the latest dialog.
        rows.performItemClick(null, row, row);
        submit(ShadowDialog.getLatestDialog(), value);
    }

    private static void submit(Dialog input, String value) {
        // Clearing toasts first keeps an earlier toast from satisfying the next assertToast.
        ShadowToast.reset();
        ((TextView) input.findViewById(R.id.ed_content)).setText(value);
        input.findViewById(R.id.tv_submit).performClick();
    }

    /** Chooses the camera (0) or the gallery (1) in the photo menu, answers with a picture and waits for its upload. */
    static void photo(Activity screen, int choice) throws Exception {
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(choice).performClick();
        // Both menu items start their picker for a result, which is popped here and answered
        // below.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        // A small solid bitmap serves as the picture for both paths.
        Bitmap picture = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Intent answer = new Intent();
        if (choice == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // Without an output URI, ACTION_IMAGE_CAPTURE returns its thumbnail as the "data"
            // extra, so the screen reads it from there.
            answer.putExtra("data", picture);
        } else {
            assertEquals(Intent.ACTION_PICK, asked.getAction());
            // The gallery path gives back only a content URI, so JPEG bytes are registered at it
            // for the screen to open through its ContentResolver.
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            Uri uri = Uri.parse("content://media/external/images/media/7");
            shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
            answer.setData(uri);
        }
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
        // The upload is taken as done once the latest dialog is no longer showing.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static int badge(Activity profile) {
        // The background's source resource id tells which certification badge is shown.
        return shadowOf(profile.findViewById(R.id.tv_infor_certified).getBackground()).getCreatedFromResId();
    }

    /**
     * The search is depth-first and clicks every Button with this exact text, not only the first
     * one found.
     */
    static void clickText(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
