package com.selnetix.cloudassistantclient.MainProject;

import static com.selnetix.cloudassistantclient.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Presenters and screens against the server, started afresh from its seed for each test class; their helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBacked {
    /**
     * One server per test class, reseeded at each start. Tests of a class share its state and may
     * run in any order.
     */
    protected static Backend backend;
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Concurrent because the view may be called off the main thread. Only the last arguments per
     * method name are kept.
     */
    protected final Map<String, Object[]> calls = new ConcurrentHashMap<>();
    /** The presenters hold their views weakly: the test keeps them, as a screen keeps itself. */
    private final List<Object> views = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        backend = Backend.start(Backend.PORT);
    }

    @AfterClass
    public static void stopServer() {
        backend.stop();
    }

    @Before
    public void online() {
        // Set before each test, so a test that goes offline does not carry that into the next.
        MyApp.getInstance().setConnect(true);
    }

    /** A view of the given type that records the arguments of each call by method name. */
    protected <V> V view(Class<V> type) {
        // The proxy always returns null, so view methods must return void or an object type. A
        // primitive return would throw on unboxing.
        V view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call without arguments records an empty array, so call() still finds it by name.
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
        views.add(view);
        return view;
    }

    /** The presenter attached to its model and a view that records the arguments of each call by method name. */
    <M extends Model, V extends MyView, P extends BasePresenter<M, V>> P attach(P presenter, M model, Class<V> type) {
        presenter.attach(model, view(type));
        return presenter;
    }

    /** Forgets earlier calls, runs the request and the main looper until the view is called with this name. */
    Object[] call(Runnable request, String name) throws InterruptedException {
        // Cleared first, so a call left from an earlier request cannot satisfy the wait.
        calls.clear();
        request.run();
        // Up to 1000 rounds of running the main looper and sleeping 10 ms, about ten seconds.
        for (int i = 0; i < 1000 && !calls.containsKey(name); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(name + " was not called; calls: " + calls.keySet(), calls.get(name));
        return calls.get(name);
    }

    @SuppressWarnings("unchecked")
    <T> T first(Runnable request, String name) throws InterruptedException {
        // Unchecked: a wrong T fails with a ClassCastException at the caller.
        return (T) call(request, name)[0];
    }

    /** The toast of the request, and no call of the success method. */
    String refused(Runnable request, String success) throws InterruptedException {
        String toast = first(request, "ToastMessage");
        assertNotNull(toast);
        // Checked only at the moment the toast arrives.
        if (calls.containsKey(success)) {
            throw new AssertionError(success + " was called along with the toast " + toast);
        }
        return toast;
    }

    static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Pairs are key then value: map("a", "1", "b", "2") gives {a=1, b=2}. An odd count throws
        // ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    // ---- helpers of the screen tests ----

    /** The worker logged in as the app keeps him (stored id, loaded by MainActivity), the usage guide of a first launch forgotten. */
    protected static MainActivity main(String id) throws InterruptedException {
        // The stored login that MainActivity reads at start.
        new SqlHelper(RuntimeEnvironment.getApplication(), 1).saveUserInfor(new SqlBean(id));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        until(() -> MyApp.getInstance().getUserInfor() != null);
        // Drains what MainActivity started at launch, so a test's first getNextStartedActivity is
        // its own.
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** The server's answer to a form posted straight to it. */
    protected static String post(String name, String form) throws Exception {
        // Synchronous. body().string() reads the whole answer and closes it.
        return new OkHttpClient().newCall(new Request.Builder().url(Constants.BASE_URL + "WebServiceInterface.asmx/" + name)
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build())
                .execute().body().string();
    }

    /** Waits for the screen to start the given one (any if null), skipping others; the intent. */
    protected static Intent started(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        // 200 rounds of 50 ms, about ten seconds. Intents of other screens are consumed and lost,
        // and an intent without a component matches only when screen is null.
        for (int i = 0; i < 200; i++) {
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (screen == null || next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
            waitFor(50);
        }
        throw new AssertionError((screen == null ? "No activity" : screen.getSimpleName()) + " was not started");
    }

    protected static void until(BooleanSupplier condition) throws InterruptedException {
        // About ten seconds. The condition is evaluated once more for the assertion, so it must
        // give the same answer when repeated.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            waitFor(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the toast, then forgets the toasts shown. */
    protected static void assertToast(String expected) throws InterruptedException {
        for (int i = 0; i < 200 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            waitFor(50);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // Reset, so a later wait for the same text needs a new toast.
        ShadowToast.reset();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of these views of the list's row, joined by spaces. */
    protected static String row(AdapterView<?> list, int position, int... views) {
        // Built with no recycled view, so each call binds a fresh row.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder texts = new StringBuilder();
        for (int view : views) {
            // The separator depends on what has been appended, so an empty first text adds none:
            // "" and "b" give "b".
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) row.findViewById(view)).getText());
        }
        return texts.toString();
    }

    /** Clicks the view after forgetting the toasts shown. */
    protected static void click(Activity screen, int view) {
        ShadowToast.reset();
        screen.findViewById(view).performClick();
    }

    /** Clicks the tab of the screen's header. */
    protected static void tab(Activity screen, int index) throws InterruptedException {
        ((RecyclerView) screen.findViewById(R.id.rv_header)).getChildAt(index).findViewById(R.id.item).performClick();
        waitFor(100);
    }

    /** A finger put down on the view at (x, y), drawn dy further in steps of 20 ms and lifted. */
    protected static void drag(View view, float x, float y, float dy, int steps) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            // Moves are even steps of dy: y 100, dy 300 and 3 steps give 200, 300 and 400, at 20,
            // 40 and 60 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, 0));
        }
        // Lifted 20 ms after the last move, at y + dy. With 0 steps, only the down and the up are
        // sent.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + steps * 20 + 20, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
