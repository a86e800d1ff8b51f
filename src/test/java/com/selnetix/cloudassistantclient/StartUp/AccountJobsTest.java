/*
 * Drives the account screens under Robolectric the way a user does: typing into fields, clicking
 * views and list items, and building each activity that was started from the intent it was given.
 * Results between screens are delivered by hand with receiveResult. State passes between screens
 * through the MyApp singleton's current user and the user table behind SqlHelper, which the tests
 * check after each login or logout. Helpers register workers directly at the server with a
 * verification code read back from the backend, load the city data that the form pickers list, and
 * fill registration forms through popup lists.
 */
package com.selnetix.cloudassistantclient.StartUp;

import static com.selnetix.cloudassistantclient.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Activity.EditPwdActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.SetActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ShowHowUserActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.TextHtmlActivity;
import com.selnetix.cloudassistantclient.MainProject.ServerBacked;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.Activity.FirstActivity;
import com.selnetix.cloudassistantclient.StartUp.Activity.ForgetPassActivity;
import com.selnetix.cloudassistantclient.StartUp.Activity.LoginActivity;
import com.selnetix.cloudassistantclient.StartUp.Activity.RegisterActivity;
import com.selnetix.cloudassistantclient.StartUp.Activity.ThridRegisterActivity;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.FirstModelImp;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;
import com.selnetix.cloudassistantclient.service.JPushService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The account jobs as a user does them on their screens, against the server replacement. */
public class AccountJobsTest extends ServerBacked {
    // ---- first start and usage guide ----

    @Test
    public void firstStartShowsPrivacyThenGuidePagesThenMainAndASecondStartSkipsTheDialog() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // On a clean first start the latest dialog is the privacy dialog.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // The privacy link opens TextHtmlActivity with the policy text from the app's string
        // resources.
        privacy.findViewById(R.id.tv_private).performClick();
        Intent text = started(first, TextHtmlActivity.class);
        assertEquals(app.getString(R.string.string_private), text.getStringExtra("content"));
        // Confirming starts the permission request that is answered below.
        privacy.findViewById(R.id.confirm).performClick();
        String[] asked = shadowOf(first).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // A fresh int array holds only zeros, and PERMISSION_GRANTED is 0, so every permission
        // counts as granted.
        first.onRequestPermissionsResult(1, asked, new int[asked.length]);
        View carousel = first.findViewById(R.id.cf_picture);
        until(() -> carousel.getVisibility() == View.VISIBLE);
        // The guide carousel wraps a ViewPager as its first child, here with three pages.
        assertEquals(3, ((ViewPager) ((ViewGroup) carousel).getChildAt(0)).getAdapter().getCount());
        started(first, MainActivity.class);
        // By the time MainActivity opens, the city list and the province-to-cities map have been
        // loaded into MyApp.
        assertEquals("北京市", MyApp.getInstance().getCityList().get(0).getName());
        assertTrue(((List) MyApp.getInstance().getProvinces_map().get("河北省")).contains("石家庄市"));

        // A second start must open MainActivity without showing any new dialog, so accepting the
        // dialog once is remembered.
        int dialogs = ShadowDialog.getShownDialogs().size();
        FirstActivity second = Robolectric.buildActivity(FirstActivity.class).setup().get();
        started(second, MainActivity.class);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancellingThePrivacyDialogClosesTheAppAndAsksAgainNextTime() throws Exception {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Cancelling finishes the activity before any permission is requested.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getLastRequestedPermission());
        // The next start shows the dialog again, so cancelling stored no acceptance.
        Robolectric.buildActivity(FirstActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUsageGuideOpensOnTheFirstLaunchOnly() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A first MainActivity start opens the usage guide, which is built here from that intent.
        ShowHowUserActivity guide = Robolectric.buildActivity(ShowHowUserActivity.class,
                started(main, ShowHowUserActivity.class)).setup().get();
        TextView tip = guide.findViewById(R.id.tv_name);
        // Each image click shows its own tip. Clicking the images from 6 down to 2 keeps the guide
        // open, and only image 1 closes it.
        guide.findViewById(R.id.pv_image7).performClick();
        assertEquals("工人在订单详情页面可以查看订单相关详情,点击接单按键进行接单.", tip.getText().toString());
        for (int id : new int[]{R.id.pv_image6, R.id.pv_image5, R.id.pv_image4, R.id.pv_image3, R.id.pv_image2}) {
            guide.findViewById(id).performClick();
        }
        assertFalse(guide.isFinishing());
        guide.findViewById(R.id.pv_image1).performClick();
        assertTrue(guide.isFinishing());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Allows a delayed start to happen before checking that a second launch opens no guide.
        waitFor(300);
        notStarted(again, ShowHowUserActivity.class);
    }

    @Test
    public void pushRegistrationIsRetriedWhileTheMainScreenLives() throws Exception {
        // Push has no registration id yet, as without a network.
        app.getSharedPreferences("jpush", 0).edit().putString("registration_id", "").commit();
        // A stored user makes MainActivity set up push registration, which fails while the id is
        // empty.
        new SqlHelper(app, 1).saveUserInfor(new SqlBean("W100001"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Two failure toasts show that the registration is retried, not just tried once.
        assertToast("极光推送设置失败");
        assertToast("极光推送设置失败");
        main.pause().stop().destroy();
        // Five seconds on the looper after destroy would run any retry still scheduled; none may
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(ShadowToast.showedToast("极光推送设置失败"));
    }

    // ---- login, registration, forgotten password, third-party login ----

    @Test
    public void loginOpensMainAndStoresTheWorkerAfterRefusingEmptyWrongAndEmployer() throws Exception {
        // The worker exists at the server before the screen is used, with the password w123456.
        String id = worker("13600000001");
        // Each attempt builds a new LoginActivity, so only the final one is kept to check that no
        // MainActivity was started.
        LoginActivity login = login("", "");
        assertToast("请输入手机号");
        login = login("13600000001", "");
        assertToast("请输入密码");
        login = login("13600000001", "bad");
        assertToast("密码错误");
        // An employer account with the right password is still refused, because only worker
        // accounts may log in.
        login = login("13900000001", "e123456");
        assertToast("请登录工人账号");
        // None of the refused attempts set a current user or stored a row in the user table.
        assertNull(MyApp.getInstance().getUserInfor());
        assertTrue(new SqlHelper(app, 1).SelectUserBeans().isEmpty());
        notStarted(login, MainActivity.class);

        started(login("13600000001", "w123456"), MainActivity.class);
        assertEquals(id, MyApp.getInstance().getUserInfor().getUserID());
        assertEquals(id, storedUser());
    }

    @Test
    public void registrationWithCodeCityAndAgreementLogsTheNewWorkerIn() throws Exception {
        // The pickers in the form list the city data, so it must be loaded first.
        cities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent opened = started(login, RegisterActivity.class);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
        register.findViewById(R.id.tv_regulations).performClick();
        TextHtmlActivity agreement = Robolectric.buildActivity(TextHtmlActivity.class,
                started(register, TextHtmlActivity.class)).setup().get();
        assertTrue(text(agreement, R.id.tv_content).startsWith("用户注册协议"));
        assertEquals("注册协议", text(agreement, R.id.tv_title));

        type(register, R.id.ed_phone, "1360000");
        click(register, R.id.tv_getCode);
        assertToast("手机格式不正确");
        form(register, "13600000002");
        // While the code countdown runs, the button shows seconds such as "59s" and takes no
        // clicks.
        assertTrue(text(register, R.id.tv_getCode).matches("\\d+s"));
        assertFalse(register.findViewById(R.id.tv_getCode).hasOnClickListeners());
        // District index 2 under the first province and city, as picked by form, is the district
        // shown here.
        assertEquals("朝阳区", text(register, R.id.tv_country));
        type(register, R.id.et_pwd2, "w000000");
        click(register, R.id.tv_register);
        assertToast("两次输入的密码不一致");
        String code = backend.codeSentTo("13600000002");
        type(register, R.id.et_pwd2, "w123456");
        // Types a code that surely differs from the sent one: "111111" if the sent code is
        // "000000", and "000000" otherwise.
        type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.tv_register);
        assertToast("验证码错误");
        type(register, R.id.et_code, code);
        click(register, R.id.tv_register);
        // Success finishes the screen with result code 10.
        until(register::isFinishing);
        assertEquals(10, shadowOf(register).getResultCode());

        // LoginActivity gets that result by hand; on code 10 it opens MainActivity with the new
        // worker as current user.
        shadowOf(login).receiveResult(opened, 10, null);
        started(login, MainActivity.class);
        assertEquals("13600000002", MyApp.getInstance().getUserInfor().getPhone());
        // The city comes from the first province and city picked in the form.
        assertEquals("北京市", MyApp.getInstance().getUserInfor().getCity());
        assertEquals(MyApp.getInstance().getUserInfor().getUserID(), storedUser());
    }

    @Test
    public void forgottenPasswordSetsANewOneThatTheNextLoginTakes() throws Exception {
        worker("13600000003");
        cities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pass).performClick();
        ForgetPassActivity forget = Robolectric.buildActivity(ForgetPassActivity.class,
                started(login, ForgetPassActivity.class)).setup().get();
        type(forget, R.id.ed_phone, "13600000003");
        click(forget, R.id.tv_getCode);
        assertToast("验证码已发送");
        type(forget, R.id.et_code, backend.codeSentTo("13600000003"));
        type(forget, R.id.et_pwd, "n654321");
        type(forget, R.id.et_pwd2, "n000000");
        click(forget, R.id.tv_register);
        assertToast("两次输入的密码不一致");
        type(forget, R.id.et_pwd2, "n654321");
        click(forget, R.id.tv_register);
        assertToast("密码修改成功");
        assertTrue(forget.isFinishing());

        // After the change the old password is refused and the new one logs in.
        login("13600000003", "w123456");
        assertToast("密码错误");
        started(login("13600000003", "n654321"), MainActivity.class);
        // A worker coming back from a third-party login on this screen is let in.
        ForgetPassActivity again = Robolectric.buildActivity(ForgetPassActivity.class).setup().get();
        // The callback is called directly with the current user, and the screen answers with the
        // same result code 10 as a registration.
        again.ThirdPartyLoinSuccess(MyApp.getInstance().getUserInfor());
        assertEquals(10, shadowOf(again).getResultCode());
    }

    @Test
    public void thirdPartyLoginBindsAPhoneOnceThenLogsStraightIn() throws Exception {
        cities();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_WeChatLogin).performClick();
        // Without the needed permissions, the WeChat button only opens a dialog asking the user to
        // enable them and log in again.
        assertEquals("去设置中打开权限,并重新登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // Grants the permissions the button requested, so the next click goes on to the login.
        shadowOf(app).grantPermissions(shadowOf(login).getLastRequestedPermission().requestedPermissions);

        login.findViewById(R.id.tv_WeChatLogin).performClick();
        Intent bind = started(login, ThridRegisterActivity.class);
        // The binding screen receives the third-party user as a serializable map whose openid
        // starts with "wx-".
        assertTrue(((Map) bind.getSerializableExtra("userInfor")).get("openid").toString().startsWith("wx-"));
        ThridRegisterActivity third = Robolectric.buildActivity(ThridRegisterActivity.class, bind).setup().get();
        form(third, "13600000004");
        click(third, R.id.tv_register);
        until(third::isFinishing);
        assertEquals(10, shadowOf(third).getResultCode());
        // Like a registration, a finished binding returns code 10 to the login screen, which then
        // opens MainActivity.
        shadowOf(login).receiveResult(bind, 10, null);
        started(login, MainActivity.class);
        String id = MyApp.getInstance().getUserInfor().getUserID();
        assertEquals(id, storedUser());

        // With the current user cleared, a new WeChat login goes straight to MainActivity as the
        // bound account, with no binding screen.
        MyApp.getInstance().setUserInfor(null);
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next.findViewById(R.id.tv_WeChatLogin).performClick();
        started(next, MainActivity.class);
        assertEquals(id, MyApp.getInstance().getUserInfor().getUserID());

        // A QQ login made on the binding screen is the account that the form then binds.
        ThridRegisterActivity qq = Robolectric.buildActivity(ThridRegisterActivity.class, bind).setup().get();
        // Starting a QQ login here only asks to finish the binding, and the form submitted next is
        // bound to that QQ account.
        click(qq, R.id.tv_QQLogin);
        assertToast("请完成绑定注册");
        form(qq, "13600000008");
        click(qq, R.id.tv_register);
        until(qq::isFinishing);
        MyApp.getInstance().setUserInfor(null);
        LoginActivity byQQ = Robolectric.buildActivity(LoginActivity.class).setup().get();
        byQQ.findViewById(R.id.tv_QQLogin).performClick();
        started(byQQ, MainActivity.class);
        assertEquals("13600000008", MyApp.getInstance().getUserInfor().getPhone());
    }

    // ---- staying logged in, password change, logout ----

    @Test
    public void mainReadsTheStoredUserShowsItInTheDrawerAndRegistersPush() throws Exception {
        String id = worker("13600000005");
        SqlHelper stored = new SqlHelper(app, 1);
        // The stored user id is all MainActivity gets; it fetches the rest of the user from the
        // server.
        stored.saveUserInfor(new SqlBean(id));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> MyApp.getInstance().getUserInfor() != null);
        assertEquals("13600000005", MyApp.getInstance().getUserInfor().getPhone());
        Intent push = null;
        // Polls up to 100 times with a 50 ms wait after each try, about 5 s, for the push service
        // start.
        for (int i = 0; i < 100 && push == null; i++, waitFor(50)) {
            push = shadowOf(app).getNextStartedService();
        }
        assertEquals(JPushService.class.getName(), push.getComponent().getClassName());
        assertEquals(id, push.getStringExtra("UserID"));
        // Changes the name only in memory, so the drawer must read the current user when it opens.
        MyApp.getInstance().getUserInfor().setName("张师傅");
        main.OpenLeftView();
        // The drawer slides in as frames are drawn.
        View screen = main.getWindow().getDecorView();
        // A canvas of the screen's size that each poll draws into, which moves the drawer's
        // slide-in forward.
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        until(() -> {
            screen.draw(frame);
            return text(main, R.id.tv_username).equals("张师傅");
        });

        // An id the server does not know leaves the current user unset, even after a second.
        stored.delete();
        stored.saveUserInfor(new SqlBean("U999999"));
        MyApp.getInstance().setUserInfor(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(1000);
        assertNull(MyApp.getInstance().getUserInfor());
    }

    @Test
    public void passwordChangeFromSettingsRefusesMistakesAndTheNextLoginTakesTheNewOne() throws Exception {
        worker("13600000006");
        started(login("13600000006", "w123456"), MainActivity.class);
        // Settings list item 3 opens the password change screen.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        ((ListView) set.findViewById(R.id.lv_title)).performItemClick(null, 3, 3);
        EditPwdActivity edit = Robolectric.buildActivity(EditPwdActivity.class,
                started(set, EditPwdActivity.class)).setup().get();
        // Checks run in this order: old password missing, new passwords differing, old password
        // wrong, then success, which finishes the screen.
        click(edit, R.id.tv_save);
        assertToast("请输入原密码");
        type(edit, R.id.et_old_pwd, "w000000");
        type(edit, R.id.et_pwd1, "p111111");
        type(edit, R.id.et_pwd2, "p222222");
        click(edit, R.id.tv_save);
        assertToast("密码不一致请重新输入");
        type(edit, R.id.et_pwd2, "p111111");
        click(edit, R.id.tv_save);
        assertToast("原密码错误");
        type(edit, R.id.et_old_pwd, "w123456");
        click(edit, R.id.tv_save);
        assertToast("密码修改成功");
        assertTrue(edit.isFinishing());

        // After the change the old password is refused and the new one logs in.
        login("13600000006", "w123456");
        assertToast("密码错误");
        started(login("13600000006", "p111111"), MainActivity.class);
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndTabsAndDrawerThenLeadToLogin() throws Exception {
        worker("13600000007");
        started(login("13600000007", "w123456"), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab rb_item2 shows a list whose item 8 opens SetActivity.
        main.findViewById(R.id.rb_item2).performClick();
        ((ListView) main.findViewById(R.id.fragmentcontainer).findViewById(R.id.lv_title)).performItemClick(null, 8, 8);
        Intent settings = started(main, SetActivity.class);
        // Settings item 5 opens a confirm dialog, and confirming it finishes settings with code
        // 100, which is then handed to MainActivity.
        SetActivity set = Robolectric.buildActivity(SetActivity.class, settings).setup().get();
        ((ListView) set.findViewById(R.id.lv_title)).performItemClick(null, 5, 5);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(100, shadowOf(set).getResultCode());
        shadowOf(main).receiveResult(settings, 100, null);

        // Logging out clears both the current user and the stored user table.
        assertNull(MyApp.getInstance().getUserInfor());
        assertTrue(new SqlHelper(app, 1).SelectUserBeans().isEmpty());
        Intent restart = started(main, MainActivity.class);
        // A new MainActivity is built from the restart intent for each button, so every button is
        // tried on a fresh screen, and each must lead to the login screen.
        for (int button : new int[]{R.id.rb_item2, R.id.rb_item_function, R.id.tv_message}) {
            MainActivity out = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
            out.findViewById(button).performClick();
            started(out, LoginActivity.class);
        }
    }

    // ---- helpers ----

    /** Registers a worker with the password w123456 straight at the server; its user id. */
    private String worker(String phone) throws Exception {
        // The code must be requested first, so that codeSentTo has a code for this phone.
        post("SendRegistCode", "phone=" + phone);
        // The user id is read from returnData[0].data[0].UserID of the registration answer.
        return new JSONObject(post("Register", "usertype=0&pwd=w123456&repwd=w123456&phone=" + phone
                + "&ycode=" + backend.codeSentTo(phone))).getJSONArray("returnData").getJSONObject(0)
                .getJSONArray("data").getJSONObject(0).getString("UserID");
    }

    /** The city data FirstActivity loads at every start. */
    private void cities() throws Exception {
        // Loads the city data the same way FirstActivity does, then waits until MyApp holds it.
        new FirstModelImp().getCityName(app);
        until(() -> MyApp.getInstance().getCityList() != null);
    }

    private LoginActivity login(String phone, String pwd) {
        // A new screen on every call, so earlier failed attempts leave nothing typed in the
        // fields.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        click(login, R.id.tv_Login);
        return login;
    }

    /** Fills the registration form of RegisterActivity or ThridRegisterActivity with a sent code. */
    private void form(Activity screen, String phone) throws Exception {
        type(screen, R.id.ed_phone, phone);
        // Requesting the code comes before reading it back from the backend.
        click(screen, R.id.tv_getCode);
        assertToast("验证码已发送");
        type(screen, R.id.et_code, backend.codeSentTo(phone));
        type(screen, R.id.et_pwd, "w123456");
        type(screen, R.id.et_pwd2, "w123456");
        // Picks the first status, province and city, then the third district.
        pick(screen, R.id.tv_choicestatus, 0);
        pick(screen, R.id.tv_province, 0);
        pick(screen, R.id.tv_city, 0);
        pick(screen, R.id.tv_country, 2);
        ((CheckBox) screen.findViewById(R.id.cb_read)).setChecked(true);
    }

    private void pick(Activity screen, int field, int position) {
        // Opens the field's popup and clicks the given row of the list in the latest popup window.
        screen.findViewById(field).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_pop_lv))
                .performItemClick(null, position, position);
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    private String storedUser() {
        // The first stored row is taken as the logged-in user.
        return new SqlHelper(app, 1).SelectUserBeans().get(0).getUserID();
    }

    private static void notStarted(Activity from, Class<? extends Activity> screen) {
        // Drains every intent started so far and fails on any that targets the given activity.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()));
        }
    }
}
