package com.selnetix.cloudassistantclient.MainProject;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.mvp.BasePresenter;
import com.selnetix.cloudassistantclient.comment.mvp.Model;
import com.selnetix.cloudassistantclient.comment.mvp.MyView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import backend.Backend;

/** Presenters with their own ModelImpls against the server, started afresh from its seed for each test class. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerBacked {
    private static Backend backend;
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();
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
        MyApp.getInstance().setConnect(true);
    }

    /** The presenter attached to its model and a view that records the arguments of each call by method name. */
    <M extends Model, V extends MyView, P extends BasePresenter<M, V>> P attach(P presenter, M model, Class<V> type) {
        V view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
        views.add(view);
        presenter.attach(model, view);
        return presenter;
    }

    /** Forgets earlier calls, runs the request and the main looper until the view is called with this name. */
    Object[] call(Runnable request, String name) throws InterruptedException {
        calls.clear();
        request.run();
        for (int i = 0; i < 1000 && !calls.containsKey(name); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(name + " was not called; calls: " + calls.keySet(), calls.get(name));
        return calls.get(name);
    }

    @SuppressWarnings("unchecked")
    <T> T first(Runnable request, String name) throws InterruptedException {
        return (T) call(request, name)[0];
    }

    /** The toast of the request, and no call of the success method. */
    String refused(Runnable request, String success) throws InterruptedException {
        String toast = first(request, "ToastMessage");
        assertNotNull(toast);
        if (calls.containsKey(success)) {
            throw new AssertionError(success + " was called along with the toast " + toast);
        }
        return toast;
    }

    static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
