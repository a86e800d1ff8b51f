package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Replacement of the app's backend server, which cannot be had here: a small HTTP server on this
 * machine's loopback that answers the form posts of WebServiceInterface.asmx/&lt;Name&gt; with the JSON
 * the app's Beans read ({"returnCode","msg","returnData":[{"count","totalCount","data":[..]}]}).
 * Its state (users, codes sent, ...) lives in memory; what the worker app cannot create is seeded
 * from stubs/server/seed.json. A verification code is "sent" by logging it and keeping it for the
 * check. Tests start it in-process with {@link #start(int)}; {@link #main} runs it on its own.
 */
public class Backend {
    public static final int PORT = 8081;
    private static final Path SEED = Paths.get("stubs", "server", "seed.json");

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, JsonObject>> endpoints = new HashMap<>();

    /** Every user, by UserID. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** The last verification code sent to each phone. */
    final Map<String, String> codes = new HashMap<>();
    final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private Backend(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject().deepCopy();
            u.addProperty("ID", nextId++);
            users.put(u.get("UserID").getAsString(), u);
        }
        register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/");
    }

    /** The code last sent to this phone, as the log shows it. */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private void register() {
        endpoints.put("GetGuidePages", f -> ok("", seed.getAsJsonArray("guidePages")));
        endpoints.put("GetSystemParamters", this::systemParamters);
        endpoints.put("SendRegistCode", this::sendRegistCode);
        endpoints.put("Register", this::register);
        endpoints.put("Login", this::login);
        endpoints.put("ThirdPartyLoin", this::thirdPartyLogin);
        endpoints.put("ForgetPassoword", this::forgetPassword);
        endpoints.put("GetUserInfoByUserID", this::userInfo);
        endpoints.put("CheckRegID", this::checkRegId);
        endpoints.put("UpdatePwd", this::updatePassword);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Function<Map<String, String>, JsonObject> endpoint = endpoints.get(name);
        if (endpoint == null) {
            send(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        synchronized (this) {
            reply = endpoint.apply(form);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    // ---- replies ----

    static JsonObject ok(String msg, JsonArray data) {
        JsonObject page = new JsonObject();
        page.addProperty("count", data.size());
        page.addProperty("totalCount", data.size());
        page.add("data", data);
        JsonArray returnData = new JsonArray();
        returnData.add(page);
        JsonObject reply = fail("200", msg);
        reply.add("returnData", returnData);
        return reply;
    }

    static JsonObject ok(String msg, JsonObject one) {
        JsonArray data = new JsonArray();
        data.add(one);
        return ok(msg, data);
    }

    static JsonObject fail(String code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("returnCode", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    // ---- accounts ----

    private JsonObject sendRegistCode(Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            return fail("300", "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("backend: verification code for " + phone + " is " + code);
        return fail("200", "验证码已发送");
    }

    /** Null when the code sent to the phone matches; else the refusal. */
    private JsonObject checkCode(Map<String, String> f) {
        String sent = codes.get(f.getOrDefault("phone", ""));
        String given = f.getOrDefault("ycode", "");
        if (given.isEmpty()) {
            return fail("300", "请输入验证码");
        }
        if (sent == null || !sent.equals(given)) {
            return fail("300", "验证码错误");
        }
        return null;
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (phone.equals(str(u, "Phone"))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject newUser(Map<String, String> f) {
        JsonObject u = new JsonObject();
        int id = nextId++;
        String userId = "U" + (100000 + id);
        u.addProperty("ID", id);
        u.addProperty("UserID", userId);
        u.addProperty("RecommentUserID", f.getOrDefault("recommentUserID", ""));
        u.addProperty("LoginAccount", f.getOrDefault("phone", ""));
        u.addProperty("Phone", f.getOrDefault("phone", ""));
        u.addProperty("Password", f.getOrDefault("pwd", ""));
        u.addProperty("UserType", parseInt(f.get("usertype")));
        u.addProperty("UserIdentity", parseInt(f.get("identity")));
        u.addProperty("IsCertification", 0);
        u.addProperty("NickName", f.getOrDefault("nickname", f.getOrDefault("phone", "")));
        u.addProperty("HeadImg", f.getOrDefault("headimg", ""));
        u.addProperty("Province", f.getOrDefault("province", ""));
        u.addProperty("City", f.getOrDefault("city", ""));
        u.addProperty("District", f.getOrDefault("district", ""));
        u.addProperty("CreditWorthiness", 100);
        u.addProperty("TotalMoney", 0);
        u.addProperty("Balance", 0);
        u.addProperty("CreateDate", now());
        users.put(userId, u);
        return u;
    }

    private JsonObject register(Map<String, String> f) {
        String phone = f.getOrDefault("phone", "");
        if (byPhone(phone) != null) {
            return fail("300", "该手机号已注册");
        }
        if (!f.getOrDefault("pwd", "").equals(f.getOrDefault("repwd", "")) || f.getOrDefault("pwd", "").isEmpty()) {
            return fail("300", "两次输入的密码不一致");
        }
        JsonObject refused = checkCode(f);
        if (refused != null) {
            return refused;
        }
        codes.remove(phone);
        return ok("注册成功", newUser(f));
    }

    private JsonObject login(Map<String, String> f) {
        JsonObject u = byPhone(f.getOrDefault("phone", ""));
        if (u == null) {
            return fail("300", "该用户不存在");
        }
        if (!str(u, "Password").equals(f.getOrDefault("pwd", ""))) {
            return fail("300", "密码错误");
        }
        return ok("登录成功", u);
    }

    /** type "1" is WeChat, any other QQ; an unknown account with no phone yet answers "100". */
    private JsonObject thirdPartyLogin(Map<String, String> f) {
        String key = "1".equals(f.get("type")) ? "WeChatOpenID" : "QQOpenID";
        String openid = f.getOrDefault("openid", "");
        if (openid.isEmpty()) {
            return fail("300", "授权失败");
        }
        for (JsonObject u : users.values()) {
            if (openid.equals(str(u, key))) {
                return ok("登录成功", u);
            }
        }
        if (f.getOrDefault("phone", "").isEmpty()) {
            return fail("100", "请绑定手机号");
        }
        JsonObject refused = checkCode(f);
        if (refused != null) {
            return refused;
        }
        JsonObject u = byPhone(f.get("phone"));
        if (u == null) {
            if (!f.getOrDefault("pwd", "").equals(f.getOrDefault("repwd", "")) || f.getOrDefault("pwd", "").isEmpty()) {
                return fail("300", "两次输入的密码不一致");
            }
            u = newUser(f);
        }
        u.addProperty(key, openid);
        codes.remove(f.get("phone"));
        return ok("绑定成功", u);
    }

    private JsonObject forgetPassword(Map<String, String> f) {
        JsonObject u = byPhone(f.getOrDefault("phone", ""));
        if (u == null) {
            return fail("300", "该用户不存在");
        }
        if (!f.getOrDefault("pwd", "").equals(f.getOrDefault("repwd", "")) || f.getOrDefault("pwd", "").isEmpty()) {
            return fail("300", "两次输入的密码不一致");
        }
        JsonObject refused = checkCode(f);
        if (refused != null) {
            return refused;
        }
        codes.remove(f.get("phone"));
        u.addProperty("Password", f.get("pwd"));
        return ok("密码修改成功", u);
    }

    private JsonObject userInfo(Map<String, String> f) {
        JsonObject u = users.get(f.getOrDefault("userID", ""));
        return u == null ? fail("300", "该用户不存在") : ok("", u);
    }

    private JsonObject checkRegId(Map<String, String> f) {
        JsonObject u = users.get(f.getOrDefault("userid", ""));
        if (u == null) {
            return fail("300", "该用户不存在");
        }
        u.addProperty("lastRegID", f.getOrDefault("regid", ""));
        return fail("200", "");
    }

    private JsonObject updatePassword(Map<String, String> f) {
        JsonObject u = users.get(f.getOrDefault("userID", ""));
        if (u == null) {
            return fail("300", "该用户不存在");
        }
        if (!str(u, "Password").equals(f.getOrDefault("oldpassword", ""))) {
            return fail("300", "原密码错误");
        }
        u.addProperty("Password", f.getOrDefault("password", ""));
        return fail("200", "密码修改成功");
    }

    // ---- parameters ----

    /** The entries of the asked type (7 the agreement, 3/4/5 the VIP prices, ...). */
    private JsonObject systemParamters(Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("systemParamters")) {
            if (str(p.getAsJsonObject(), "Type").equals(f.getOrDefault("type", ""))) {
                data.add(p);
            }
        }
        return data.size() == 0 ? fail("300", "暂无数据") : ok("", data);
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return form;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
