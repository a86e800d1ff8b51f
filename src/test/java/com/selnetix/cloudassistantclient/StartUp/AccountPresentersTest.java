/*
 * Drives each account presenter (login, register, forgotten password, guide pages) through its
 * real model against the backend given by ServerBacked. Each test then runs the main looper until
 * the view method the action should produce appears in calls, and checks that call's arguments.
 * Other tests check error handling in three ways: they swap the model for a proxy with a fixed
 * reply, point BASE_URL at a closed port, or switch the app offline. An awaited call is removed
 * from calls, so a later await on the same name waits for a new call.
 */
package com.selnetix.cloudassistantclient.StartUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.ServerBacked;
import com.selnetix.cloudassistantclient.StartUp.Bean.GuidePageBean;
import com.selnetix.cloudassistantclient.StartUp.Model.FirstModel;
import com.selnetix.cloudassistantclient.StartUp.Model.ForgetModel;
import com.selnetix.cloudassistantclient.StartUp.Model.LoginModel;
import com.selnetix.cloudassistantclient.StartUp.Model.RegisterModel;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.FirstModelImp;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.ForgetModelImp;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.LoginModelImpl;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.RegisterModelImp;
import com.selnetix.cloudassistantclient.StartUp.MyView.FirstView;
import com.selnetix.cloudassistantclient.StartUp.MyView.ForgetView;
import com.selnetix.cloudassistantclient.StartUp.MyView.LoginView;
import com.selnetix.cloudassistantclient.StartUp.MyView.RegisterView;
import com.selnetix.cloudassistantclient.StartUp.Presenter.FirstPresenter;
import com.selnetix.cloudassistantclient.StartUp.Presenter.ForGetPresenter;
import com.selnetix.cloudassistantclient.StartUp.Presenter.LoginPresenter;
import com.selnetix.cloudassistantclient.StartUp.Presenter.RegisterPresenter;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The account presenters, through their own ModelImpls and MyObservable, against the server. */
public class AccountPresentersTest extends ServerBacked {
    /** Runs the main looper until the view has been called with this name. */
    private Object[] await(String name) throws InterruptedException {
        // Polls at most 1000 times with a 10 ms sleep each, about ten seconds in all. Idling the
        // main looper runs the callbacks posted to it, so replies that reach the view from the
        // main thread get delivered.
        for (int i = 0; i < 1000 && !calls.containsKey(name); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The failure message lists the names that were recorded, which shows what the view got
        // instead.
        assertNotNull(name + " was not called; calls: " + calls.keySet(), calls.get(name));
        // Removing the entry lets the next await on the same name see only a fresh call. For
        // example, the registration test awaits ToastMessage four times.
        return calls.remove(name);
    }

    private String sendCode(RegisterPresenter presenter, String phone) throws InterruptedException {
        presenter.SendRegistCode(phone);
        assertEquals("验证码已发送", await("ToastMessage")[0]);
        // Reads back the code the backend recorded for this phone; a later register call must
        // carry it as ycode.
        return backend.codeSentTo(phone);
    }

    /**
     * Password and repwd always match here, so between calls only the phone and ycode decide the
     * outcome.
     */
    private Map<String, String> registration(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("pwd", "w123456");
        map.put("repwd", "w123456");
        map.put("ycode", code);
        map.put("recommentUserID", Constants.SHARE_USERID);
        map.put("identity", "0");
        map.put("usertype", "0");
        map.put("province", "北京市");
        map.put("city", "北京市");
        map.put("district", "朝阳区");
        return map;
    }

    @Test
    public void loginWithTheRightPasswordHandsTheUserToTheView() throws Exception {
        LoginPresenter presenter = new LoginPresenter();
        presenter.attach(new LoginModelImpl(), view(LoginView.class));
        Map<String, String> map = new HashMap<>();
        map.put("phone", "13900000001");
        map.put("pwd", "e123456");
        map.put("userType", "0");
        presenter.getUserInfor(map);
        assertEquals("E100001", ((User) await("LoginSuccess")[0]).getUserID());

        // Reuses the same map with only pwd changed. The first LoginSuccess was already removed by
        // await, so the assertNull below checks that no second one came.
        map.put("pwd", "wrong");
        presenter.getUserInfor(map);
        assertEquals("密码错误", await("ToastMessage")[0]);
        assertNull(calls.get("LoginSuccess"));
    }

    @Test
    public void registerWithTheSentCodeCreatesTheUserAndAWrongCodeIsRefused() throws Exception {
        RegisterPresenter presenter = new RegisterPresenter();
        presenter.attach(new RegisterModelImp(), view(RegisterView.class));
        String code = sendCode(presenter, "13700000001");

        // Picks a code that differs from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        presenter.register(registration("13700000001", wrong));
        assertEquals("验证码错误", await("ToastMessage")[0]);
        assertNull(calls.get("registerSuccess"));

        // The same phone with the right code now succeeds and is followed by the success toast.
        presenter.register(registration("13700000001", code));
        User user = (User) await("registerSuccess")[0];
        assertEquals("13700000001", user.getPhone());
        assertEquals(0, user.getUserType());
        assertEquals("注册成功", await("ToastMessage")[0]);

        // Sends a new code for the already registered phone, so only the duplicate number can make
        // this attempt fail.
        presenter.register(registration("13700000001", sendCode(presenter, "13700000001")));
        assertEquals("该手机号已注册", await("ToastMessage")[0]);
    }

    @Test
    public void forgottenPasswordTakesTheSentCodeAndTheNewPasswordLogsIn() throws Exception {
        ForGetPresenter presenter = new ForGetPresenter();
        presenter.attach(new ForgetModelImp(), view(ForgetView.class));
        presenter.SendRegistCode("13900000002");
        assertEquals("验证码已发送", await("ToastMessage")[0]);
        Map<String, String> map = new HashMap<>();
        map.put("phone", "13900000002");
        map.put("pwd", "n654321");
        map.put("repwd", "n654321");
        map.put("ycode", backend.codeSentTo("13900000002"));
        presenter.forgetPass(map);
        assertEquals("密码修改成功", await("forgetPassSuccess")[0]);

        LoginPresenter login = new LoginPresenter();
        login.attach(new LoginModelImpl(), view(LoginView.class));
        Map<String, String> credentials = new HashMap<>();
        credentials.put("phone", "13900000002");
        credentials.put("pwd", "n654321");
        // The credentials carry no userType, unlike the first test, and the login is still
        // expected to succeed.
        login.getUserInfor(credentials);
        assertEquals("E100002", ((User) await("LoginSuccess")[0]).getUserID());
    }

    @Test
    public void guidePagesReachTheFirstScreen() throws Exception {
        FirstPresenter presenter = new FirstPresenter();
        presenter.attach(new FirstModelImp(), view(FirstView.class));
        presenter.GetGuidePages();
        GuidePageBean.ReturnDataBean pages = (GuidePageBean.ReturnDataBean) await("setGuidePages")[0];
        assertEquals(3, pages.getData().size());
        assertEquals("Upload/Guide/guide1.png", pages.getData().get(0).getImagePath());
    }

    /** A model whose every request is answered at once with this server reply. */
    @SuppressWarnings("unchecked")
    private static <M> M answering(Class<M> type, String reply) {
        // Every method of the proxy scans its arguments for a ResultImp and calls Result(reply) on
        // it at once, on the calling thread, then returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (Object arg : args) {
                if (arg instanceof ResultImp) {
                    ((ResultImp<String>) arg).Result(reply);
                }
            }
            return null;
        }));
    }

    @Test
    public void aSuccessReplyWithNoDataCallsNoSuccess() throws Exception {
        // Both replies carry returnCode 200. noUser has one returnData entry whose data array is
        // empty; nothing has an empty returnData.
        String noUser = "{\"returnCode\":\"200\",\"msg\":\"\",\"returnData\":[{\"data\":[]}]}";
        String nothing = "{\"returnCode\":\"200\",\"msg\":\"\",\"returnData\":[]}";
        LoginPresenter login = new LoginPresenter();
        login.attach(answering(LoginModel.class, noUser), view(LoginView.class));
        // The map's content does not matter, because the proxy ignores every argument except the
        // callback.
        login.getUserInfor(new HashMap());
        FirstPresenter first = new FirstPresenter();
        first.attach(answering(FirstModel.class, nothing), view(FirstView.class));
        first.GetGuidePages();
        // The forget and register presenters each get both reply shapes.
        for (String reply : new String[]{noUser, nothing}) {
            ForGetPresenter forget = new ForGetPresenter();
            forget.attach(answering(ForgetModel.class, reply), view(ForgetView.class));
            forget.GetSystemParamters(new HashMap());
            RegisterPresenter register = new RegisterPresenter();
            register.attach(answering(RegisterModel.class, reply), view(RegisterView.class));
            register.GetSystemParamters(new HashMap());
        }
        RegisterPresenter register = new RegisterPresenter();
        register.attach(answering(RegisterModel.class, noUser), view(RegisterView.class));
        register.register(new HashMap());
        // Across all these replies the only view method recorded is ToastMessage. None of
        // LoginSuccess, setGuidePages or registerSuccess fired.
        assertEquals("[ToastMessage]", calls.keySet().toString());
    }

    @Test
    public void anUnreachableServerGivesTheConnectionMessage() throws Exception {
        String address = Constants.BASE_URL;
        // BASE_URL is static, so the change reaches every model; the finally block puts the real
        // address back for the other tests.
        Constants.BASE_URL = "http://127.0.0.1:9/";
        try {
            LoginPresenter presenter = new LoginPresenter();
            presenter.attach(new LoginModelImpl(), view(LoginView.class));
            Map<String, String> map = new HashMap<>();
            map.put("phone", "13900000001");
            map.put("pwd", "e123456");
            presenter.getUserInfor(map);
            assertEquals("网络连接异常，请检查您的网络状态！", await("ToastMessage")[0]);
        } finally {
            Constants.BASE_URL = address;
        }
    }

    @Test
    public void offlineMyObservableAnswersAtOnceWithoutARequest() throws Exception {
        // With the connection flag off, load is expected to answer without sending any request.
        MyApp.getInstance().setConnect(false);
        String[] answer = new String[1];
        MyObservable request = new MyObservable();
        request.setMap(new HashMap<>());
        request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/GetGuidePages");
        request.setResultImp(new ResultImp<String>() {
            @Override
            public void Result(String value) {
                answer[0] = value;
            }
        });
        // answer[0] is read right after load with no looper idle, so the callback must have run
        // synchronously inside load.
        request.load();
        JSONObject json = new JSONObject(answer[0]);
        assertEquals("400", json.getString("returnCode"));
        assertEquals("网络异常", json.getString("msg"));
    }
}
