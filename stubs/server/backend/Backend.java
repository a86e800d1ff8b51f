/*
 * Each request is dispatched by its path. A path that names a stored upload gets those bytes back.
 * Any other path goes by its last segment to the endpoints map, with the query and body form
 * fields merged (body fields win on the same key) and the Host header added under "@host". Every
 * handler runs while holding this object's monitor, so the shared maps and lists are changed by
 * one request at a time. Replies are built by ok, page and fail: fail sets only returnCode and
 * msg, so handlers also use it with "200" for successes that carry no data, and page replaces ok's
 * totalCount with the size of the whole list. The seed is read once in the constructor, and the
 * ids of users, orders, bids, cards, uploads, job posts and VIP orders all come from the one
 * counter nextId.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

/**
 * Replacement of the app's backend server, which cannot be had here: a small HTTP server on this
 * machine's loopback that answers the form posts of WebServiceInterface.asmx/&lt;Name&gt; with the JSON
 * the app's Beans read ({"returnCode","msg","returnData":[{"count","totalCount","data":[..]}]}),
 * the ad list at Adverst/listAdverst, and the images uploaded through it at their relative paths.
 * Its state (users, codes sent, orders and bids, cards, balance records, messages, job posts,
 * uploads, VIP orders) lives in memory; what the worker app cannot create (employers and their
 * orders, work types, parameters, problems, ads) is seeded from stubs/server/seed.json. A
 * verification code is "sent" by logging it and keeping it for the check; a VIP order is never
 * paid. Tests start it in-process with {@link #start(int)}; {@link #main} runs it on its own.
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
    /** Orders by OrderNo. Keys starting with "_" are the server's own: per user, who cancelled,
     *  who evaluated, who deleted it from their list. */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> messages, cards, records, works;
    final List<JsonObject> complaints = new ArrayList<>(), suggestions = new ArrayList<>(), applications = new ArrayList<>();
    final Map<String, JsonObject> vipOrders = new HashMap<>(), bindings = new HashMap<>();
    /** Uploaded images by their relative path, served back at it. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    private Backend(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, JsonObject.class);
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject().deepCopy();
            u.addProperty("ID", nextId++);
            users.put(u.get("UserID").getAsString(), blanks(u));
        }
        for (JsonObject o : copies("orders")) {
            prepare(o);
            orders.put(str(o, "OrderNo"), o);
        }
        messages = copies("messages");
        cards = copies("bankCards");
        records = copies("records");
        works = copies("works");
        // The seeded images (guide pages, ads) are served like uploads, at their path under stubs/server.
        Path root = SEED.getParent();
        try (Stream<Path> files = Files.walk(root.resolve("Upload"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                uploads.put(root.relativize(file).toString().replace('\\', '/'), Files.readAllBytes(file));
            }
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

    /** The complaints filed so far, each with the fields it was sent with. */
    public List<JsonObject> complaintsFiled() {
        return new ArrayList<>(complaints);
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
        endpoints.put("GetWillOrderList", this::willOrders);
        endpoints.put("GetMyOrderingCount", this::orderingCount);
        endpoints.put("GetMyOrderList", this::myOrders);
        endpoints.put("GetOrderDetailByOrderNo", this::orderDetail);
        endpoints.put("UpdateOrderStatus", this::updateOrderStatus);
        endpoints.put("gongrenAuction", this::auction);
        endpoints.put("DeleteOrderInfo", this::deleteOrder);
        endpoints.put("PhoneBindAXN", this::phoneBind);
        endpoints.put("OrderEvaluate", this::evaluate);
        endpoints.put("OrderComplaints", this::complain);
        endpoints.put("UploadImage", this::uploadImage);
        endpoints.put("UploadProof", this::uploadProof);
        endpoints.put("UpdateUserInfo", this::updateUserInfo);
        endpoints.put("GetWorkType", this::workTypes);
        endpoints.put("SubmitWorkApplyn", this::workApply);
        endpoints.put("GetBankCardList", f -> users.containsKey(arg(f, "userID")) ? ok("", mine(cards, arg(f, "userID"))) : fail("300", "该用户不存在"));
        endpoints.put("AddBankCard", this::addCard);
        endpoints.put("DeleteBankCard", this::deleteCard);
        endpoints.put("SubmitCashApplication", this::withdraw);
        endpoints.put("BalanceUseRecordSelectByWhere", this::balanceRecords);
        endpoints.put("MemberCharge_SubmitOrder", this::vipOrder);
        endpoints.put("GetPayInfo", this::payInfo);
        endpoints.put("GetMessageList", this::messageList);
        endpoints.put("DeletePushMessages", f -> messages.removeIf(m -> str(m, "ID").equals(arg(f, "id")) && str(m, "UserID").equals(arg(f, "userid")))
                ? fail("200", "删除成功") : fail("300", "消息不存在"));
        endpoints.put("GetWorkList", this::workList);
        endpoints.put("AddWorks", this::addWork);
        endpoints.put("DeleteWorks", f -> works.removeIf(w -> str(w, "id").equals(arg(f, "id")) && (arg(f, "creator").isEmpty() || str(w, "creator").equals(arg(f, "creator"))))
                ? fail("200", "删除成功") : fail("300", "招工信息不存在"));
        endpoints.put("GetPersonOrderList", this::ranking);
        endpoints.put("GetCommonProblemsList", f -> ok("", seed.getAsJsonArray("commonProblems")));
        endpoints.put("SubmitSuggestion", this::suggestion);
        endpoints.put("listAdverst", this::adverts);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image;
        synchronized (this) {
            image = uploads.get(path.substring(1));
        }
        if (image != null) {
            send(exchange, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
            return;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        form.put("@host", exchange.getRequestHeaders().getFirst("Host"));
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

    /** One page (pageindex from 1, pagesize or the given size) of the list; totalCount counts all. */
    static JsonObject page(List<JsonObject> all, Map<String, String> f, int size) {
        int per = parseInt(f.get("pagesize")) > 0 ? parseInt(f.get("pagesize")) : size;
        JsonArray data = new JsonArray();
        all.stream().skip((Math.max(1, parseInt(f.get("pageindex"))) - 1L) * per).limit(per).forEach(data::add);
        JsonObject reply = ok("", data);
        reply.getAsJsonArray("returnData").get(0).getAsJsonObject().addProperty("totalCount", all.size());
        return reply;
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
        users.put(userId, blanks(u));
        return u;
    }

    /** The profile's text fields every user record has, "" until filled in (the app reads them unchecked). */
    private static JsonObject blanks(JsonObject u) {
        for (String k : ("Name NickName HeadImg Address Alipay WeChatAccount Period BigWork SmallWork CardID "
                + "FrontCardImg ReverseCardImg HandCardImg LicencePhoto QuaCertificate").split(" ")) {
            if (!u.has(k)) {
                u.addProperty(k, "");
            }
        }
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

    /** type "0" is WeChat, any other QQ; an unknown account with no phone yet answers "100". */
    private JsonObject thirdPartyLogin(Map<String, String> f) {
        String key = "0".equals(f.get("type")) ? "WeChatOpenID" : "QQOpenID";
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

    /** The entries of the asked type (7 the agreement, 8 about us, ...); type 3 asks for all the VIP
     *  prices, 3/4/5 (month, season, year), as VipActivity reads them. */
    private JsonObject systemParamters(Map<String, String> f) {
        JsonArray data = new JsonArray();
        for (JsonElement p : seed.getAsJsonArray("systemParamters")) {
            String type = str(p.getAsJsonObject(), "Type");
            if (type.equals(f.getOrDefault("type", "")) || "3".equals(f.get("type")) && type.matches("[45]")) {
                data.add(p);
            }
        }
        return data.size() == 0 ? fail("300", "暂无数据") : ok("", data);
    }

    // ---- orders ----

    private static final String[] ORDER_TEXTS = ("OrderName BillUserID Contract ContractWay ConstructDate Address BigWork SmallWork "
            + "ReceiptUserID OrderDate Description ImageDes Province City District SetOutDate StartWorkDate FinshDate CancelDate "
            + "Remarks CreateDate Creator AlternateField1 AlternateField2 AlternateField3 AlternateField4 AlternateField5 "
            + "CancelDate1 UserID1 CancleUserID").split(" ");

    /** Fills a seeded order: its employer as contact, work type names, wages, its seeded bids. */
    private void prepare(JsonObject o) {
        o.addProperty("ID", nextId++);
        for (String k : new String[]{"Status", "Process", "PayStatus", "PayWay", "IsDelete"}) {
            if (!o.has(k)) {
                o.addProperty(k, 0);
            }
        }
        JsonObject bill = users.get(str(o, "BillUserID"));
        o.addProperty("Contract", str(bill, "Name"));
        o.addProperty("ContractWay", str(bill, "Phone"));
        o.addProperty("BigWork", workName(str(o, "BigWorkID")));
        o.addProperty("SmallWork", workName(str(o, "SmallWorkID")));
        if (!o.has("TotalSalary")) {
            o.addProperty("TotalSalary", num(str(o, "SingleSalary")) * num(str(o, "ConstructionPeriod")));
        }
        if (!o.has("PayMoney")) {
            o.add("PayMoney", o.get("TotalSalary"));
        }
        if (!o.has("Province")) {
            o.add("Province", o.get("City"));
        }
        o.addProperty("AlternateField1", "天");
        JsonArray bids = o.has("biddingRecords") ? o.getAsJsonArray("biddingRecords") : new JsonArray();
        for (JsonElement b : bids) {
            fillBid(b.getAsJsonObject(), o, users.get(str(b.getAsJsonObject(), "BidUserID")));
        }
        o.add("biddingRecords", bids);
    }

    private void fillBid(JsonObject bid, JsonObject o, JsonObject u) {
        bid.addProperty("ID", nextId++);
        bid.addProperty("OrderNo", str(o, "OrderNo"));
        bid.addProperty("BidUserID", str(u, "UserID"));
        bid.addProperty("IsDelete", 0);
        bid.addProperty("Creator", str(u, "UserID"));
        bid.addProperty("AlternateField4", str(u, "Name").isEmpty() ? str(u, "NickName") : str(u, "Name"));
        bid.addProperty("AlternateField5", str(u, "HeadImg"));
        if (!bid.has("Type")) {
            bid.addProperty("Type", 0);
        }
        if (!bid.has("CreateDate")) {
            bid.addProperty("CreateDate", now());
        }
    }

    private String workName(String id) {
        for (JsonElement w : seed.getAsJsonArray("workTypes")) {
            if (str(w.getAsJsonObject(), "ID").equals(id)) {
                return str(w.getAsJsonObject(), "WorkName");
            }
        }
        return "";
    }

    /** The server's own per-user map of an order ("_cancels", "_scores", "_hidden"). */
    private static JsonObject sub(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static boolean isAuction(JsonObject o) {
        return "3".equals(str(o, "Type"));
    }

    /** The latest bid of the user on the order, withdrawn or not. */
    private static JsonObject bidOf(JsonObject o, String userId) {
        JsonObject mine = null;
        for (JsonElement b : o.getAsJsonArray("biddingRecords")) {
            if (str(b.getAsJsonObject(), "BidUserID").equals(userId)) {
                mine = b.getAsJsonObject();
            }
        }
        return mine;
    }

    private static boolean involved(JsonObject o, String me) {
        return !me.isEmpty() && (bidOf(o, me) != null || me.equals(str(o, "ReceiptUserID")) || sub(o, "_cancels").has(me));
    }

    /** When the worker withdrew from the order (a taken order given back, a bid withdrawn), or "". */
    private static String cancelledOn(JsonObject o, String me) {
        JsonObject bid = bidOf(o, me);
        if (bid != null) {
            return str(bid, "IsDelete").equals("1") ? str(bid, "CancelDate") : "";
        }
        return me.equals(str(o, "ReceiptUserID")) ? "" : str(sub(o, "_cancels"), me);
    }

    /** The status as this worker sees it: 0 open, 1 running (bidding), 2 done, 3 cancelled; for a
     *  bid also 4 won and 5 lost. */
    private static int workerStatus(JsonObject o, String me) {
        int status = o.get("Status").getAsInt();
        JsonObject bid = bidOf(o, me);
        if (!cancelledOn(o, me).isEmpty()) {
            return 3;
        }
        if (bid == null) {
            return status;
        }
        int type = bid.get("Type").getAsInt();
        return type == 1 ? (status == 2 ? 2 : 4) : type == 2 ? 5 : status == 0 ? 1 : status == 3 ? 3 : 5;
    }

    /** The order as the given worker sees it, its distance in km from the asked position if any. */
    private JsonObject view(JsonObject o, String me, Map<String, String> f) {
        JsonObject v = new JsonObject();
        for (String k : ORDER_TEXTS) {
            v.addProperty(k, "");
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getKey().startsWith("_")) {
                v.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonArray bids = new JsonArray();
        for (JsonElement b : o.getAsJsonArray("biddingRecords")) {
            if (str(b.getAsJsonObject(), "IsDelete").equals("0")) {
                bids.add(b.deepCopy());
            }
        }
        v.add("biddingRecords", bids);
        v.addProperty("Status", workerStatus(o, me));
        v.addProperty("PJOrNot", sub(o, "_scores").has(me) ? "1" : "0");
        JsonObject bid = bidOf(o, me);
        v.addProperty("BidType", bid == null ? 0 : bid.get("Type").getAsInt());
        String cancelled = cancelledOn(o, me);
        if (!cancelled.isEmpty()) {
            v.addProperty("CancelDate1", cancelled);
            v.addProperty("UserID1", me);
            v.addProperty("CancleUserID", me);
        }
        double lng = num(f.get("longitude")), lat = num(f.get("latitude"));
        if (!Double.isNaN(lng + lat)) {
            double a = Math.toRadians(lat), b = Math.toRadians(num(str(o, "Latitude")));
            double h = Math.pow(Math.sin((a - b) / 2), 2)
                    + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng - num(str(o, "Longitude"))) / 2), 2);
            v.addProperty("Distance", round(2 * 6378.137 * Math.asin(Math.sqrt(h))));
        }
        return v;
    }

    /** Open orders of the asked type, filtered by city, district, work types, price and date range;
     *  nearest first unless ordered by time or price ("1" rising, "0" falling). */
    private JsonObject willOrders(Map<String, String> f) {
        String type = arg(f, "type"), from = arg(f, "minTime"), to = arg(f, "maxTime");
        if (type.isEmpty()) {
            return fail("300", "请选择订单类型");
        }
        double min = num(f.get("minPrice")), max = num(f.get("maxPrice"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            String date = str(o, "ConstructDate");
            double price = num(str(o, "PayMoney"));
            if (o.get("Status").getAsInt() == 0 && type.equals(str(o, "Type")) && like(f, "city0", o, "City") && like(f, "district", o, "District")
                    && like(f, "bigWork", o, "BigWork") && like(f, "smallWork", o, "SmallWork") && !(price < min) && !(price > max)
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                list.add(view(o, "", f));
            }
        }
        Comparator<JsonObject> order = Comparator.comparingDouble(v -> v.has("Distance") ? v.get("Distance").getAsDouble() : 0);
        Comparator<JsonObject> price = Comparator.comparingDouble(v -> v.get("PayMoney").getAsDouble());
        Comparator<JsonObject> time = Comparator.comparing(v -> str(v, "ConstructDate"));
        if (!arg(f, "priceorder").isEmpty()) {
            order = ("1".equals(f.get("priceorder")) ? price : price.reversed()).thenComparing(order);
        }
        if (!arg(f, "timeorder").isEmpty()) {
            order = ("1".equals(f.get("timeorder")) ? time : time.reversed()).thenComparing(order);
        }
        list.sort(order);
        return page(list, f, 10);
    }

    /** An empty filter lets all pass; else the order's value starts with it ("北京" finds 北京市). */
    private static boolean like(Map<String, String> f, String key, JsonObject o, String field) {
        return arg(f, key).isEmpty() || str(o, field).startsWith(arg(f, key));
    }

    private JsonObject orderingCount(Map<String, String> f) {
        String me = arg(f, "userid");
        if (!users.containsKey(me)) {
            return fail("300", "该用户不存在");
        }
        JsonObject count = new JsonObject();
        count.addProperty("count", orders.values().stream().filter(o -> !isAuction(o) && workerStatus(o, me) == 1 && me.equals(str(o, "ReceiptUserID"))).count());
        return ok("", count);
    }

    /** The worker's orders (ordertype "1": his bids) by status type: "-1" all, else that status. */
    private JsonObject myOrders(Map<String, String> f) {
        String me = arg(f, "userid"), type = arg(f, "type");
        boolean bids = "1".equals(f.get("ordertype"));
        if (!users.containsKey(me)) {
            return fail("300", "该用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) {
            if ((bids ? bidOf(o, me) != null : !isAuction(o) && involved(o, me)) && !sub(o, "_hidden").has(me)) {
                JsonObject v = view(o, me, f);
                if (type.isEmpty() || type.equals("-1") || type.equals(str(v, "Status"))) {
                    list.add(v);
                }
            }
        }
        list.sort(Comparator.comparing((JsonObject v) -> str(v, "ConstructDate")).reversed());
        return page(list, f, 10);
    }

    private JsonObject orderDetail(Map<String, String> f) {
        JsonObject o = orders.get(arg(f, "orderno"));
        if (o == null) {
            return fail("300", "订单不存在");
        }
        return users.containsKey(arg(f, "userID")) ? ok("", view(o, arg(f, "userID"), f)) : fail("300", "该用户不存在");
    }

    /** Null when the user may take (or bid on) the order; else why not. */
    private static String refusal(JsonObject u, JsonObject o) {
        int identity = parseInt(str(u, "UserIdentity")), type = parseInt(str(o, "Type"));
        if (str(u, "InBlackList").equals("1")) {
            return "该账号已进人黑名单";
        }
        if (!str(u, "IsCertification").equals("1")) {
            return str(u, "IsCertification").equals("2") ? "您的账号未通过认证，请先完善个人资料" : "您的账号未认证，请先完善个人资料";
        }
        return identity == 0 && type >= 2 || identity == 1 && type != 3 ? "该账号身份不能接此类订单" : null;
    }

    /** type 1 take, 2 set out (the worker's); 3 start work, 4 finish: the employer's, which pays
     *  the worker; 5 cancel: the employer cancels the order, a worker gives a taken order back to
     *  the open list before work starts or withdraws his bid. */
    private JsonObject updateOrderStatus(Map<String, String> f) {
        JsonObject u = users.get(arg(f, "userid")), o = orders.get(arg(f, "orderno"));
        if (u == null || o == null) {
            return fail("300", u == null ? "该用户不存在" : "订单不存在");
        }
        String me = str(u, "UserID"), type = arg(f, "type");
        int status = o.get("Status").getAsInt(), process = o.get("Process").getAsInt();
        boolean worker = me.equals(str(o, "ReceiptUserID")), employer = me.equals(str(o, "BillUserID"));
        JsonObject bid = bidOf(o, me);
        if (type.equals("1")) {
            String refused = isAuction(o) ? "竞拍订单请参与竞拍" : status != 0 ? "该订单已被抢" : refusal(u, o);
            if (refused != null) {
                return fail("300", refused);
            }
            set(o, "Status", 1, "Process", 0, "ReceiptUserID", me, "OrderDate", now(), "SetOutDate", "");
            sub(o, "_cancels").remove(me);
            sub(o, "_hidden").remove(me);
            return fail("200", "接单成功");
        } else if (type.equals("2") && worker && status == 1 && process == 0) {
            set(o, "Process", 1, "SetOutDate", now());
            return fail("200", "已出发");
        } else if (type.equals("3") && employer && status == 1 && process == 1) {
            set(o, "Process", 2, "StartWorkDate", now());
            return fail("200", "已开工");
        } else if (type.equals("4") && employer && status == 1 && process == 2) {
            set(o, "Status", 2, "FinshDate", now());
            JsonObject w = users.get(str(o, "ReceiptUserID"));
            double pay = num(str(o, "PayMoney"));
            set(w, "Balance", round(num(str(w, "Balance")) + pay), "TotalMoney", round(num(str(w, "TotalMoney")) + pay),
                    "TotalTurnoverMoney", round(num(str(w, "TotalTurnoverMoney")) + pay), "CompletedOrderNum", parseInt(str(w, "CompletedOrderNum")) + 1);
            return fail("200", "已完工");
        } else if (type.equals("5") && employer && status < 2) {
            set(o, "Status", 3, "CancelDate", now(), "CancleUserID", me);
            return fail("200", "订单已取消");
        } else if (type.equals("5") && bid != null && status == 0 && str(bid, "IsDelete").equals("0")) {
            set(bid, "IsDelete", 1, "CancelDate", now());
            return fail("200", "已取消竞拍");
        } else if (type.equals("5") && worker && status == 1 && process < 2 && !isAuction(o)) {
            set(o, "Status", 0, "Process", 0, "ReceiptUserID", "", "OrderDate", "", "SetOutDate", "");
            sub(o, "_cancels").addProperty(me, now());
            return fail("200", "订单已取消");
        }
        return fail("300", type.matches("[1-5]") ? "订单状态已变更，请刷新" : "操作类型错误");
    }

    private JsonObject auction(Map<String, String> f) {
        JsonObject u = users.get(arg(f, "userID")), o = orders.get(arg(f, "orderno"));
        if (u == null || o == null) {
            return fail("300", u == null ? "该用户不存在" : "订单不存在");
        }
        JsonObject bid = bidOf(o, arg(f, "userID"));
        int people = parseInt(arg(f, "peopleNum"));
        double money = num(f.get("payMoney"));
        String refused = !isAuction(o) ? "该订单不是竞拍订单" : o.get("Status").getAsInt() != 0 ? "竞拍已结束" : refusal(u, o);
        if (refused == null && !arg(f, "puserID").equals(str(o, "BillUserID"))) {
            refused = "订单信息不符";
        } else if (refused == null && (people <= 0 || !(money > 0))) {
            refused = "请输入竞拍人数和金额";
        } else if (refused == null && bid != null && str(bid, "IsDelete").equals("0")) {
            refused = "您已参与该订单的竞拍";
        }
        if (refused != null) {
            return fail("300", refused);
        }
        bid = new JsonObject();
        bid.addProperty("PeopleNum", people);
        bid.addProperty("PayMoney", money);
        fillBid(bid, o, u);
        o.getAsJsonArray("biddingRecords").add(bid);
        return fail("200", "竞拍成功");
    }

    private JsonObject deleteOrder(Map<String, String> f) {
        JsonObject o = orders.get(arg(f, "orderNo"));
        String me = arg(f, "userID");
        if (o == null || !involved(o, me) || sub(o, "_hidden").has(me)) {
            return fail("300", "订单不存在");
        }
        if (workerStatus(o, me) < 2 || workerStatus(o, me) == 4) {
            return fail("300", "进行中的订单不能删除");
        }
        sub(o, "_hidden").addProperty(me, now());
        return fail("200", "删除成功");
    }

    /** Binds a user's phone to a virtual number (the same one each time), which the app dials. */
    private JsonObject phoneBind(Map<String, String> f) {
        String phone = arg(f, "phone");
        if (byPhone(phone) == null) {
            return fail("300", "该号码无法拨打");
        }
        JsonObject dto = bindings.computeIfAbsent(phone, p -> {
            JsonObject d = new JsonObject();
            d.addProperty("SubsId", String.valueOf(1000000 + nextId++));
            d.addProperty("SecretNo", String.format("1707000%04d", bindings.size() + 1));
            d.addProperty("Extension", "");
            return d;
        });
        JsonObject data = new JsonObject();
        data.addProperty("Code", "OK");
        data.addProperty("Message", "OK");
        data.addProperty("RequestId", str(dto, "SubsId"));
        data.add("SecretBindDTO", dto);
        return ok("", data);
    }

    /** The worker rates the employer of a finished order once; the rating moves the employer's credit. */
    private JsonObject evaluate(Map<String, String> f) {
        JsonObject o = orders.get(arg(f, "orderno"));
        String me = arg(f, "userid");
        int score = parseInt(arg(f, "evascore"));
        if (o == null || !me.equals(str(o, "ReceiptUserID")) || o.get("Status").getAsInt() != 2) {
            return fail("300", o == null ? "订单不存在" : "订单未完成，不能评价");
        }
        if (sub(o, "_scores").has(me)) {
            return fail("300", "该订单已评价");
        }
        if (score < 1 || score > 5) {
            return fail("300", "请选择评分");
        }
        sub(o, "_scores").addProperty(me, score);
        JsonObject bill = users.get(str(o, "BillUserID"));
        bill.addProperty("CreditWorthiness", Math.max(0, Math.min(100, num(str(bill, "CreditWorthiness")) + score - 3)));
        return fail("200", "评价成功");
    }

    private JsonObject complain(Map<String, String> f) {
        JsonObject o = orders.get(arg(f, "orderno"));
        String refused = o == null || !involved(o, arg(f, "userid")) ? "订单不存在" : !users.containsKey(arg(f, "puserid")) ? "被投诉人不存在"
                : arg(f, "content").isEmpty() ? "请输入投诉内容" : null;
        for (String image : arg(f, "images").split(";")) {
            if (refused == null && !image.isEmpty() && !uploads.containsKey(image)) {
                refused = "图片不存在，请重新上传";
            }
        }
        if (refused != null) {
            return fail("300", refused);
        }
        JsonObject c = new JsonObject();
        f.forEach((k, v) -> c.addProperty(k, v));
        c.addProperty("CreateDate", now());
        complaints.add(c);
        return fail("200", "投诉已提交");
    }

    // ---- images and the profile ----

    /** type 1 a complaint's photo, 2 a head image, 3 a certification photo: a JPEG or PNG in Base64. */
    private JsonObject uploadImage(Map<String, String> f) {
        String folder = new String[]{"", "Complaint", "HeadImg", "Proof"}[arg(f, "type").matches("[123]") ? parseInt(f.get("type")) : 0];
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(arg(f, "base64str"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        boolean jpeg = bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        if (folder.isEmpty() || !jpeg && !(bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P')) {
            return fail("300", folder.isEmpty() ? "请选择图片类型" : "图片格式不正确");
        }
        String path = "Upload/" + folder + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/" + nextId++ + (jpeg ? ".jpg" : ".png");
        uploads.put(path, bytes);
        JsonObject image = new JsonObject();
        image.addProperty("ImagePath", path);
        return ok("上传成功", image);
    }

    /** Real-name certification: name, ID-card number and the three uploaded ID photos; then under review (2).
     *  IsCertification as the app reads it: 0 none, 1 certified, 2 sent and not yet passed (the profile's
     *  "认证中", the order screens' "未通过认证"); no review runs here, so 2 stays. */
    private JsonObject uploadProof(Map<String, String> f) {
        JsonObject u = users.get(arg(f, "userID")), p = json(f);
        if (u == null || p == null) {
            return fail("300", u == null ? "该用户不存在" : "参数错误");
        }
        if (str(p, "Name").isEmpty() || !str(p, "CardID").matches("\\d{17}[\\dXx]")) {
            return fail("300", "请填写姓名和正确的身份证号");
        }
        for (String k : new String[]{"FrontCardImg", "ReverseCardImg", "HandCardImg"}) {
            if (!uploads.containsKey(str(p, k))) {
                return fail("300", "请上传身份证照片");
            }
        }
        for (String k : new String[]{"Name", "CardID", "FrontCardImg", "ReverseCardImg", "HandCardImg", "LicencePhoto", "QuaCertificate"}) {
            u.addProperty(k, str(p, k));
        }
        u.addProperty("IsCertification", 2);
        return fail("200", "提交成功，请等待审核");
    }

    private JsonObject updateUserInfo(Map<String, String> f) {
        JsonObject p = json(f), u = p == null ? null : users.get(str(p, "UserID"));
        if (u == null) {
            return fail("300", "该用户不存在");
        }
        JsonObject other = byPhone(str(p, "Phone"));
        if (!str(p, "Phone").matches("1\\d{10}") || other != null && other != u) {
            return fail("300", other == null ? "手机号格式不正确" : "该手机号已被使用");
        }
        for (String k : "HeadImg Name Address Phone WeChatAccount Alipay UserType UserIdentity BigWork SmallWork".split(" ")) {
            if (p.has(k)) {
                u.add(k, p.get(k));
            }
        }
        return fail("200", "修改成功");
    }

    /** type 1 the big types, type 2 the small ones under parentid. */
    private JsonObject workTypes(Map<String, String> f) {
        String type = arg(f, "type");
        if (!type.matches("[12]")) {
            return fail("300", "参数错误");
        }
        JsonArray data = new JsonArray();
        for (JsonElement w : seed.getAsJsonArray("workTypes")) {
            String parent = str(w.getAsJsonObject(), "ParentID");
            if (type.equals("1") ? parent.equals("0") : !parent.equals("0") && parent.equals(arg(f, "parentid"))) {
                data.add(w);
            }
        }
        return ok("", data);
    }

    /** A request for a work type that is not listed yet; it waits for review. */
    private JsonObject workApply(Map<String, String> f) {
        JsonObject p = json(f);
        String big = p == null ? "" : str(p, "BWorkName"), small = p == null ? "" : str(p, "SWorkName");
        if (!users.containsKey(arg(f, "userID"))) {
            return fail("300", "该用户不存在");
        }
        if (big.isEmpty() || small.isEmpty()) {
            return fail("300", "请填写工种名称");
        }
        boolean known = applications.stream().anyMatch(a -> str(a, "SWorkName").equals(small));
        for (JsonElement w : seed.getAsJsonArray("workTypes")) {
            known |= str(w.getAsJsonObject(), "WorkName").equals(small);
        }
        if (known) {
            return fail("300", "该工种已存在或已申请");
        }
        p.addProperty("UserID", arg(f, "userID"));
        applications.add(p);
        return fail("200", "提交成功，请等待审核");
    }

    // ---- wallet ----

    private static JsonArray mine(List<JsonObject> list, String userId) {
        JsonArray data = new JsonArray();
        list.stream().filter(x -> str(x, "UserID").equals(userId)).forEach(data::add);
        return data;
    }

    private JsonObject addCard(Map<String, String> f) {
        JsonObject p = json(f);
        String me = arg(f, "userID"), number = p == null ? "" : str(p, "CardNum");
        if (!users.containsKey(me)) {
            return fail("300", "该用户不存在");
        }
        String refused = !number.matches("\\d{15,19}") ? "银行卡号不正确" : str(p, "OpenBank").isEmpty() || str(p, "Holder").isEmpty() ? "请填写开户银行和开户人"
                : cards.stream().anyMatch(c -> str(c, "UserID").equals(me) && str(c, "CardNum").equals(number)) ? "该银行卡已添加" : null;
        if (refused != null) {
            return fail("300", refused);
        }
        JsonObject card = new JsonObject();
        card.addProperty("ID", nextId++);
        card.addProperty("UserID", me);
        for (String k : "CardNum CardType OpenProvince OpenCity OpenBank Holder".split(" ")) {
            card.addProperty(k, str(p, k));
        }
        cards.add(card);
        return fail("200", "添加成功");
    }

    private JsonObject deleteCard(Map<String, String> f) {
        return cards.removeIf(c -> str(c, "ID").equals(arg(f, "ID")) && str(c, "UserID").equals(arg(f, "userID")))
                ? fail("200", "删除成功") : fail("300", "银行卡不存在");
    }

    /** Withdrawals to Alipay (AccountType 0) or one of the user's cards (1): lower the balance, add a record. */
    private JsonObject withdraw(Map<String, String> f) {
        JsonObject u = users.get(arg(f, "userID"));
        JsonArray asked = jsonArray(f);
        if (u == null || asked == null || asked.size() == 0) {
            return fail("300", u == null ? "该用户不存在" : "请选择提现账户");
        }
        double total = 0;
        for (JsonElement e : asked) {
            JsonObject a = e.getAsJsonObject();
            double money = num(str(a, "Money"));
            boolean card = str(a, "AccountType").equals("1");
            String refused = !(money > 0) ? "提现金额不正确" : str(a, "AccountNo").isEmpty() ? "请先绑定提现账户"
                    : card && cards.stream().noneMatch(c -> str(c, "UserID").equals(str(u, "UserID")) && str(c, "CardNum").equals(str(a, "AccountNo"))) ? "银行卡不存在" : null;
            if (refused != null) {
                return fail("300", refused);
            }
            total += money;
        }
        if (total > num(str(u, "Balance")) + 1e-9) {
            return fail("300", "余额不足");
        }
        u.addProperty("Balance", round(num(str(u, "Balance")) - total));
        for (JsonElement e : asked) {
            JsonObject a = e.getAsJsonObject(), r = new JsonObject();
            set(r, "UserID", str(u, "UserID"), "Type", 0, "Money", num(str(a, "Money")), "AccountType", parseInt(str(a, "AccountType")),
                    "AccountNo", str(a, "AccountNo"), "CreateDate", now());
            records.add(r);
        }
        return fail("200", "提现申请已提交");
    }

    /** type 0 the withdrawals, 1 the deductions, newest first; a deduction names its order's type and work. */
    private JsonObject balanceRecords(Map<String, String> f) {
        String me = arg(f, "userID");
        if (!users.containsKey(me) || !arg(f, "type").matches("[01]")) {
            return fail("300", users.containsKey(me) ? "参数错误" : "该用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject r = records.get(i).deepCopy(), o = orders.get(str(r, "OrderNo"));
            if (str(r, "UserID").equals(me) && str(r, "Type").equals(arg(f, "type"))) {
                if (o != null) {
                    set(r, "BType", o.get("Type").getAsInt(), "BigWork", str(o, "BigWork"));
                }
                list.add(r);
            }
        }
        return page(list, f, 10);
    }

    /** A VIP order: type 0/1/2 month/season/year at the price of parameter 3/4/5; never paid. */
    private JsonObject vipOrder(Map<String, String> f) {
        JsonObject u = users.get(arg(f, "userid")), price = null;
        for (JsonElement p : seed.getAsJsonArray("systemParamters")) {
            if (arg(f, "type").matches("[012]") && str(p.getAsJsonObject(), "Type").equals(String.valueOf(3 + parseInt(f.get("type"))))) {
                price = p.getAsJsonObject();
            }
        }
        String refused = u == null ? "该用户不存在" : price == null ? "请选择会员类型" : !arg(f, "payway").matches("[01]") ? "请选择支付方式"
                : !(Math.abs(num(f.get("money")) - num(str(price, "Content"))) < 0.005) ? "支付金额不正确" : null;
        if (refused != null) {
            return fail("300", refused);
        }
        JsonObject order = new JsonObject();
        set(order, "TOrderNo", "VIP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId++, "TOrderName", str(price, "Remarks"),
                "PayMoney", num(str(price, "Content")), "UserID", str(u, "UserID"), "PayWay", parseInt(f.get("payway")), "PayStatus", 0, "CreateDate", now());
        vipOrders.put(str(order, "TOrderNo"), order);
        return ok("下单成功", order);
    }

    /** The Alipay order string of an unpaid VIP order ("<TOrderNo>_<n>"), signed with a digest. */
    private JsonObject payInfo(Map<String, String> f) {
        String no = arg(f, "out_trade_no");
        JsonObject order = vipOrders.get(no.contains("_") ? no.substring(0, no.lastIndexOf('_')) : no);
        if (order == null || !(Math.abs(num(f.get("money")) - num(str(order, "PayMoney"))) < 0.005)) {
            return fail("300", order == null ? "订单不存在" : "支付金额不正确");
        }
        JsonObject biz = new JsonObject();
        set(biz, "out_trade_no", no, "total_amount", String.format("%.2f", num(str(order, "PayMoney"))), "subject", str(order, "TOrderName"),
                "product_code", "QUICK_MSECURITY_PAY");
        try {
            String content = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), "UTF-8") + "&version=1.0";
            // The sign is a keyless Base64 SHA-256 digest of this string. The RSA2 that sign_type
            // names is, in Alipay's scheme, an RSA signature with SHA-256 made with the merchant's
            // private key, so Alipay would not accept this order string as signed.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
            JsonObject pay = new JsonObject();
            pay.addProperty("sign", content + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(digest), "UTF-8"));
            return ok("", pay);
        } catch (Exception e) {
            return fail("500", "签名失败");
        }
    }

    // ---- messages, job posts, ranking, feedback, ads ----

    /** The user's messages, newest first, each with its order's current type, state and employer. */
    private JsonObject messageList(Map<String, String> f) {
        String me = arg(f, "userid");
        if (!users.containsKey(me)) {
            return fail("300", "该用户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : messages) {
            JsonObject o = orders.get(str(m, "OrderNo"));
            if (str(m, "UserID").equals(me) && o != null) {
                JsonObject v = m.deepCopy(), bill = users.get(str(o, "BillUserID"));
                set(v, "Address", str(o, "Address"), "OrderType", str(o, "Type"), "Status", String.valueOf(workerStatus(o, me)),
                        "BillName", str(bill, "Name"), "BillHeadImg", str(bill, "HeadImg"));
                list.add(v);
            }
        }
        list.sort(Comparator.comparing((JsonObject v) -> str(v, "CreateDate")).reversed());
        return page(list, f, 10);
    }

    /** Job posts, newest first (only the creator's if given), as {"ds":[...]}. */
    private JsonObject workList(Map<String, String> f) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = works.size() - 1; i >= 0; i--) {
            if (arg(f, "creator").isEmpty() || str(works.get(i), "creator").equals(arg(f, "creator"))) {
                list.add(works.get(i));
            }
        }
        JsonObject ds = new JsonObject();
        ds.add("ds", page(list, f, 10).getAsJsonArray("returnData").get(0).getAsJsonObject().get("data"));
        return ok("", ds);
    }

    private JsonObject addWork(Map<String, String> f) {
        if (!users.containsKey(arg(f, "creator"))) {
            return fail("300", "该用户不存在");
        }
        if (arg(f, "org").isEmpty() || arg(f, "obj").isEmpty() || arg(f, "contact").isEmpty() || !arg(f, "phone").matches("1\\d{10}")) {
            return fail("300", "请填写招聘单位、对象、联系人和手机号");
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", nextId++);
        for (String k : "org obj address money count apt contact phone expire remark creator".split(" ")) {
            w.addProperty(k, arg(f, k));
        }
        works.add(w);
        return fail("200", "发布成功");
    }

    /** Workers (users who post no orders) by completed orders (type 0) or credit (type 1). */
    private JsonObject ranking(Map<String, String> f) {
        String key = "0".equals(f.get("type")) ? "CompletedOrderNum" : "1".equals(f.get("type")) ? "CreditWorthiness" : null;
        if (key == null) {
            return fail("300", "参数错误");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : users.values()) {
            if (orders.values().stream().noneMatch(o -> str(o, "BillUserID").equals(str(u, "UserID")))) {
                JsonObject v = u.deepCopy();
                v.remove("Password");
                list.add(v);
            }
        }
        list.sort(Comparator.comparingDouble((JsonObject v) -> v.has(key) ? num(str(v, key)) : 0).reversed());
        JsonArray data = new JsonArray();
        list.stream().limit(20).forEach(data::add);
        return ok("", data);
    }

    private JsonObject suggestion(Map<String, String> f) {
        JsonObject p = json(f);
        if (!users.containsKey(arg(f, "userID"))) {
            return fail("300", "该用户不存在");
        }
        if (p == null || str(p, "Content").isEmpty()) {
            return fail("300", "请输入反馈内容");
        }
        p.addProperty("CreateDate", now());
        suggestions.add(p);
        return fail("200", "提交成功，感谢您的反馈");
    }

    /** The ad service answers {"code","message","data":{"adversts":[..]}} with full image addresses. */
    private JsonObject adverts(Map<String, String> f) {
        JsonObject reply = new JsonObject(), data = new JsonObject();
        JsonArray ads = new JsonArray();
        reply.addProperty("code", arg(f, "imageType").isEmpty() ? "300" : "200");
        reply.addProperty("message", arg(f, "imageType").isEmpty() ? "参数错误" : "");
        for (JsonElement a : seed.getAsJsonArray("adversts")) {
            JsonObject ad = a.getAsJsonObject().deepCopy();
            ad.addProperty("imagePath", "http://" + f.get("@host") + "/" + str(ad, "imagePath"));
            ads.add(ad);
        }
        data.add("adversts", ads);
        reply.add("data", data);
        return reply;
    }

    // ---- helpers ----

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The form field, trimmed, or "". */
    static String arg(Map<String, String> f, String key) {
        String value = f.get(key);
        return value == null ? "" : value.trim();
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    /** Sets key/value pairs; numbers stay numbers. */
    static void set(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof Number ? new JsonPrimitive((Number) pairs[i + 1]) : new JsonPrimitive(String.valueOf(pairs[i + 1])));
        }
    }

    /** The JSON array sent in the form field "json" (one record for most calls), or null. */
    static JsonArray jsonArray(Map<String, String> f) {
        try {
            JsonElement e = JsonParser.parseString(arg(f, "json"));
            return e.isJsonArray() ? e.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject json(Map<String, String> f) {
        JsonArray array = jsonArray(f);
        return array == null || array.size() == 0 || !array.get(0).isJsonObject() ? null : array.get(0).getAsJsonObject();
    }

    private List<JsonObject> copies(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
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
