/*
 * The replacement of the app's backend, which can't be had here.
 *
 * A small working server (JDK HttpServer + Gson, in-memory state, seed data in the classpath file
 * replacement-server/seed.json) that answers the 43 calls of the app's api/service/ApiService.java
 * with the app's Result envelope, plus the Aliyun OSS PutObject calls of the upload helper, the
 * station images and the H5 pages. It listens on 127.0.0.1 (port 18650 is the app's setting).
 * SMS codes are printed on the console instead of being sent. Third-party payments (Alipay,
 * WeChat Pay) only get an order: nothing here ever pays one; only code among the tests can.
 */
package com.wm.chargingpile.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wm.chargingpile.server.Model.Evaluation;
import com.wm.chargingpile.server.Model.Order;
import com.wm.chargingpile.server.Model.Pile;
import com.wm.chargingpile.server.Model.Recharge;
import com.wm.chargingpile.server.Model.Rule;
import com.wm.chargingpile.server.Model.Station;
import com.wm.chargingpile.server.Model.Tag;
import com.wm.chargingpile.server.Model.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import static com.wm.chargingpile.server.Model.APPLIED;
import static com.wm.chargingpile.server.Model.CHARGING;
import static com.wm.chargingpile.server.Model.FINISHED;

public class ReplacementServer {

    public static final int DEFAULT_PORT = 18650;

    static final int OK = 1, FAIL = 0, BAD_REQUEST = 400, TOKEN_EXPIRED = 401, NOT_FOUND = 404,
            UNKNOWN_PILE = 105, CHARGING_RUNNING = 106, BILL_UNPAID = 107, PILE_BUSY = 108, LOW_BALANCE = 109;
    static final String RELOGIN = "登录信息过期，请重新登录";
    private static final ZoneId ZONE = ZoneId.systemDefault();

    /** An answer other than plain success: this stateCode (success only for OK), message and data. */
    static final class ApiError extends RuntimeException {
        final int code;
        final Object data;

        ApiError(int code, String message) {
            this(code, message, null);
        }

        ApiError(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One call's parameters (query and form merged). */
    static final class Req {
        final Map<String, String> params;

        Req(Map<String, String> params) {
            this.params = params;
        }

        /** Trimmed value, or "" when absent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        String need(String name) {
            String v = p(name);
            if (v.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "缺少参数：" + name);
            }
            return v;
        }

        int i(String name, int def) {
            try {
                return p(name).isEmpty() ? def : Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                throw new ApiError(BAD_REQUEST, "参数格式错误：" + name);
            }
        }

        String token() {
            return p("token");
        }
    }

    interface Route {
        Object handle(Req r) throws Exception;
    }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService executor;
    private final String base;
    private final Model.Seed seed;
    private final Map<String, Route> routes = new HashMap<>();
    private volatile boolean verbose;
    private long clockOffset;
    private int serial;

    final Map<String, User> users = new LinkedHashMap<>();                // by account
    private final Map<String, String> tokens = new HashMap<>();            // token -> account
    private final Map<String, String[]> smsCodes = new HashMap<>();        // "type:phone" -> {code, sent ms}
    private final Map<String, String> lastSms = new HashMap<>();           // phone -> last code
    private final Map<String, Station> stations = new LinkedHashMap<>();   // by stationId
    final Map<String, Order> orders = new LinkedHashMap<>();               // by orderNo
    final Map<String, Recharge> recharges = new LinkedHashMap<>();         // by orderNo
    private final List<Evaluation> evaluations = new ArrayList<>();
    private final Map<String, byte[]> objects = new HashMap<>();           // OSS store, "/bucket/key" -> bytes
    private final Map<String, Integer> ocrResults = new HashMap<>();       // image URL -> aud status 2/3
    private final List<Map<String, String>> suggestions = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        seed = gson.fromJson(resourceText("seed.json").replace("{base}", base), Model.Seed.class);
        loadSeed();
        registerRoutes();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    // ------------------------------------------------------------------ public API (tests, main)

    /** Starts a fresh server (state from the seed file) on 127.0.0.1:port; port 0 picks a free one. */
    public static ReplacementServer start(int port) throws IOException {
        ReplacementServer server = new ReplacementServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code "sent" to this phone (any type), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    /** Tests only: sets an account's balance (a negative one is an arrear). */
    public synchronized void setBalance(String account, double money) {
        users.get(account).money = money;
    }

    /** Tests only: moves the server's clock forward, so running charges grow or finish. */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** Saved suggestions (/v1/suggestion/saveOrUpdate), oldest first. */
    public synchronized List<Map<String, String>> suggestions() {
        return new ArrayList<>(suggestions);
    }

    /** Saved problem reports (/v1/feedback/saveOrUpdate), oldest first. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        ReplacementServer server = start(port);
        server.verbose = true;
        System.out.println("Replacement server listening on " + server.base
                + " (demo account 13800000000 / abc123)");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ seed

    private void loadSeed() {
        for (User u : seed.users) {
            users.put(u.account, u);
        }
        for (Station s : seed.stations) {
            stations.put(s.stationId, s);
        }
        long now = now();
        List<Model.SeedOrder> seedOrders = seed.chargingRecords;
        for (int i = 0; i < seedOrders.size(); i++) {
            Model.SeedOrder so = seedOrders.get(i);
            Pile pile = findPile(so.pile, "1");
            Order o = new Order();
            long end = Math.min(seedTime(so.monthsAgo, so.day, so.time) + so.minutes * 60000L,
                    now - (i + 1) * 600000L);
            o.orderNo = newOrderNo("CD", end - so.minutes * 60000L);
            o.account = so.account;
            o.stationId = so.stationId;
            o.pileNo = pile.no;
            o.gun = pile.gun;
            o.chargeRate = pile.rate;
            o.startTime = o.applyTime = end - so.minutes * 60000L;
            measure(o, end);
            o.status = FINISHED;
            o.endTime = end;
            o.payStatus = 2;
            o.payTerm = "5";
            o.evaluateValue = so.evaluateValue;
            o.stopReason = "充电已完成";
            orders.put(o.orderNo, o);
        }
        for (Model.SeedRecharge sr : seed.rechargeRecords) {
            Rule rule = rule(String.valueOf(sr.rule));
            long time = Math.min(seedTime(sr.monthsAgo, sr.day, sr.time), now - 60000L);
            Recharge r = newRecharge(sr.account, rule, "2", time);
            r.modifyTime = r.createTime + 30000L;
            r.paid = true;
        }
        // "over" of a seeded recharge: the balance right after it, replaying the account's recharges and charges
        for (User u : users.values()) {
            Map<Long, Double> changes = new TreeMap<>();
            recharges.values().stream().filter(r -> r.account.equals(u.account))
                    .forEach(r -> changes.merge(r.modifyTime, (double) r.realMoney, Double::sum));
            orders.values().stream().filter(o -> o.account.equals(u.account))
                    .forEach(o -> changes.merge(o.endTime, -o.totalMoney, Double::sum));
            double running = 0;
            for (Map.Entry<Long, Double> change : changes.entrySet()) {
                running = round2(Math.max(0, running + change.getValue()));
                for (Recharge r : recharges.values()) {
                    if (r.account.equals(u.account) && r.modifyTime == change.getKey()) {
                        r.over = running;
                    }
                }
            }
        }
        for (Model.SeedEvaluation se : seed.evaluations) {
            Evaluation e = new Evaluation();
            e.stationId = se.stationId;
            e.userName = se.userName;
            e.avatar = se.avatar;
            e.tagCode = se.tagCode;
            e.tagName = tagNames(se.tagCode);
            e.isSatisfy = se.isSatisfy;
            e.createTime = now - (long) (se.daysAgo * 86400000L);
            evaluations.add(e);
        }
    }

    /** A time in the current (monthsAgo 0) or an earlier month, never later than now. */
    private long seedTime(int monthsAgo, int day, String hhmm) {
        YearMonth month = YearMonth.from(Instant.ofEpochMilli(now()).atZone(ZONE)).minusMonths(monthsAgo);
        LocalDate date = month.atDay(Math.min(day, month.lengthOfMonth()));
        long t = date.atTime(LocalTime.parse(hhmm)).atZone(ZONE).toInstant().toEpochMilli();
        return Math.min(t, now());
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // "//key" (the OSS SDK's PUT to an IP endpoint) parses as an authority: keep it in the path
            String path = (ex.getRequestURI().getRawAuthority() == null ? "" : "/" + ex.getRequestURI().getRawAuthority())
                    + ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Route route = routes.get(path);
            if ("PUT".equals(method)) {
                // Every PUT is stored as an OSS object, whatever its path and without reading the
                // Authorization header. Aliyun OSS rejects a PutObject whose signature does not
                // match with 403.
                ossPut(ex, path, body);
            } else if (route != null) {
                api(ex, path, route, body);
            } else if ((path.startsWith("/img/") || path.startsWith("/h5/")) && path.endsWith(".png")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                boolean square = name.startsWith("avatar") || name.startsWith("share");
                send(ex, 200, "image/png", Model.png(name, square ? 96 : 192, square ? 96 : 128));
            } else if (path.startsWith("/h5/") && path.endsWith(".html") && !path.contains("..")) {
                String html = resourceText("h5/" + path.substring(4));
                if (html == null) {
                    send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", bytes(html.replace("{base}", base)));
                }
            } else {
                byte[] object;
                synchronized (this) {
                    object = objects.get(objectKey(ex.getRequestHeaders().getFirst("Host"), path));
                }
                if (object != null && ("GET".equals(method) || "HEAD".equals(method))) {
                    // The Content-Type here comes only from the path's ending, so anything not
                    // ending in .png is served as image/jpeg. Aliyun OSS instead returns the
                    // Content-Type that was sent when the object was uploaded.
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", object);
                } else {
                    // A missing object gets a plain-text "not found" here. Aliyun OSS answers 404
                    // with an XML error body whose code is NoSuchKey.
                    send(ex, 404, "text/plain; charset=utf-8", bytes("not found"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", bytes(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Route route, byte[] body) throws IOException {
        Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && (type == null || type.contains("x-www-form-urlencoded"))) {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        Req req = new Req(params);
        Map<String, Object> envelope = new LinkedHashMap<>();
        synchronized (this) {
            int code = OK;
            String desc = "成功";
            Object data;
            try {
                orders.values().forEach(this::refresh);
                data = route.handle(req);
            } catch (ApiError e) {
                code = e.code;
                desc = e.getMessage();
                data = e.data;
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                desc = "服务器内部错误";
                data = null;
            }
            envelope.put("stateCode", code);
            envelope.put("success", code == OK);
            envelope.put("traceId", Long.toHexString(random.nextLong()));
            envelope.put("respTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now())));
            envelope.put("stateDesc", desc);
            envelope.put("stateDetail", code == OK ? "" : path);
            envelope.put("data", data);
        }
        if (verbose) {
            System.out.println("[API] " + ex.getRequestMethod() + " " + path + " -> "
                    + envelope.get("stateCode") + " " + envelope.get("stateDesc"));
        }
        send(ex, 200, "application/json; charset=utf-8", bytes(gson.toJson(envelope)));
    }

    private void route(String path, Route route) {
        routes.put(path, route);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static Map<String, String> parseForm(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String resourceText(String name) throws IOException {
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/replacement-server/" + name)) {
            return in == null ? null : new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ OSS stand-in

    /** PutObject: PUT /bucket/key (path style) or PUT /key with the bucket as the Host's first label. */
    private void ossPut(HttpExchange ex, String path, byte[] body) throws IOException {
        synchronized (this) {
            // Only the body is kept. The upload's Content-Type and x-oss-meta-* headers are
            // dropped, while Aliyun OSS stores them and returns them on GET.
            objects.put(objectKey(ex.getRequestHeaders().getFirst("Host"), path), body);
        }
        ex.getResponseHeaders().set("ETag", "\"" + Model.md5(body).toUpperCase() + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", randomHex(12).toUpperCase());
        ex.sendResponseHeaders(200, -1);
        if (verbose) {
            System.out.println("[OSS] stored " + path + " (" + body.length + " bytes)");
        }
    }

    private static String objectKey(String host, String path) {
        String h = host == null ? "" : host.replaceAll(":\\d+$", "");
        boolean pathStyle = h.isEmpty() || h.equals("localhost") || h.startsWith("[") || !h.contains(".")
                || h.matches("\\d+\\.\\d+\\.\\d+\\.\\d+");
        return pathStyle ? path : "/" + h.substring(0, h.indexOf('.')) + path;
    }

    private boolean uploaded(String url) {
        try {
            URI uri = URI.create(url.trim());
            String path = uri.getPath();
            if (path == null || path.length() < 2) {
                return false;
            }
            String host = uri.getHost() == null ? "" : uri.getHost();
            return objects.containsKey(objectKey(host, path));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        // app data
        route("/v1/application/init", r -> seed.applicationInit);
        route("/v1/version/all", r -> seed.versions.stream()
                .max(Comparator.comparingInt(v -> v.get("version").getAsInt())).orElse(null));
        route("/v1/user/feedtaglist", r -> seed.feedTags);
        route("/v1/vehicle/list", r -> seed.vehicles);
        route("/v1/user/avtarlist", r -> obj("list", seed.avatars));
        route("/v1/activity/remind", this::activityRemind);
        route("/v1/suggestion/saveOrUpdate", r -> save(suggestions, r, "tagCode", "tagName", "title", "content"));
        route("/v1/feedback/saveOrUpdate",
                r -> save(feedbacks, r, "orderNo", "tagCode", "tagName", "content", "feedbackPhoto"));
        route("/v1/oss/sts", r -> obj("accessKeyId", "STS." + randomHex(10), "accessKeySecret", randomHex(16),
                "token", Base64.getEncoder().encodeToString(bytes(randomHex(48))),
                "expiration", Instant.ofEpochMilli(now()).plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString(),
                "region", "oss-cn-shanghai"));
        // accounts
        route("/v1/sms/send", r -> sendSms(r.p("phone"), r.p("type")));
        route("/v1/sms/checkCode", r -> checked(checkSms(r.p("phone"), r.p("type"), r.p("code"))));
        route("/v2/sms/send", r -> {
            JsonObject j = decryptV2(r);
            return sendSms(str(j, "phone"), str(j, "type"));
        });
        route("/v2/sms/checkCode", r -> {
            JsonObject j = decryptV2(r);
            return checked(checkSms(str(j, "phone"), str(j, "type"), str(j, "code")));
        });
        route("/v1/user/register", this::register);
        route("/v1/user/login", this::login);
        route("/v1/user/logout", r -> {
            tokens.remove(r.token());
            return null;
        });
        route("/v1/user/info", r -> wmUser(user(r)));
        route("/v1/user/money", r -> obj("money", user(r).money));
        route("/v1/user/modify", this::modifyUser);
        route("/v1/user/modifypassword", this::modifyPassword);
        route("/v1/user/forgotpassword", this::forgotPassword);
        route("/v1/ocr", this::ocr);
        // stations
        route("/v1/charging/aggregation", this::aggregation);
        route("/v1/station/find", this::findStations);
        route("/v1/station/detail", r -> stationDetail(station(r.need("stationId")), optionalUser(r)));
        route("/v1/station/collect", this::collect);
        route("/v1/chargingStation/collect/list", this::collectList);
        route("/v1/evaluateTag/list", r -> {
            Station s = station(r.need("stationId"));
            int[] sat = satisfaction(s.stationId);
            return obj("pictures", s.pictures, "satisfy", sat[0], "notSatisfy", sat[1],
                    "satisfyTags", seed.satisfyTags, "notSatisfyTags", seed.notSatisfyTags);
        });
        route("/v1/chargingStationEvaluate/add", this::evaluate);
        route("/v1/chargingStationEvaluate/list", this::evaluationList);
        // charging
        route("/v2/charging/apply", this::apply);
        route("/v1/charging/start", this::startCharging);
        route("/v1/charging/query", r -> {
            Order o = order(user(r), r.need("orderNo"));
            Station s = stations.get(o.stationId);
            if (o.status == CHARGING) {
                measure(o, now());
            }
            return obj("stationId", s.stationId, "stationName", s.stationName, "connectorId", o.gun,
                    "chargeStatus", chargeStatus(o), "chargeRate", o.chargeRate, "orderNo", o.orderNo,
                    "startTime", o.startTime, "totalMoney", o.totalMoney, "totalPower", o.power);
        });
        route("/v2/charging/stop", this::stopCharging);
        route("/v1/charging/bill", r -> {
            User u = user(r);
            return bill(u, order(u, r.need("orderNo")));
        });
        route("/v1/charging/unfinished/bill", this::unfinishedBill);
        route("/v1/charging/pay", this::payCharging);
        route("/v1/charging/order", this::chargingRecords);
        // money
        route("/v1/depositPromotion/list", r -> obj("r_id", seed.deposit.r_id, "balance", user(r).money,
                "rule", seed.deposit.rule, "detail", seed.deposit.detail));
        route("/v2/deposit/pay", this::depositPay);
        route("/v1/pay/queryOrder", r -> {
            String no = r.need("orderNo");
            Recharge recharge = recharges.get(no);
            Order order = orders.get(no);
            return recharge != null ? recharge.paid : order != null && order.status == FINISHED && order.payStatus == 2;
        });
        route("/v1/depositPromotion/order", this::rechargeRecords);
    }

    // ------------------------------------------------------------------ accounts

    private User optionalUser(Req r) {
        String account = tokens.get(r.token());
        return account == null ? null : users.get(account);
    }

    private User user(Req r) {
        User u = optionalUser(r);
        if (u == null) {
            throw new ApiError(TOKEN_EXPIRED, RELOGIN);
        }
        return u;
    }

    private String newToken(User u) {
        String token = randomHex(16);
        tokens.put(token, u.account);
        return token;
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(BAD_REQUEST, "手机号格式不正确");
        }
        return phone;
    }

    private Object sendSms(String phone, String type) {
        phone(phone);
        if (!type.matches("[123]")) {
            throw new ApiError(BAD_REQUEST, "短信类型错误");
        }
        if ("1".equals(type) && users.containsKey(phone)) {
            throw new ApiError(FAIL, "该手机号已注册");
        }
        if (("2".equals(type) || "3".equals(type)) && !users.containsKey(phone)) {
            throw new ApiError(FAIL, "该手机号未注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(type + ":" + phone, new String[]{code, String.valueOf(now())});
        lastSms.put(phone, code);
        System.out.println("[SMS] to " + phone + ": " + code);
        return null;
    }

    /** A code stays valid for 15 minutes, and until it is used by register / forgotpassword. */
    private boolean checkSms(String phone, String type, String code) {
        String[] sent = smsCodes.get(type + ":" + phone);
        return sent != null && sent[0].equals(code) && now() - Long.parseLong(sent[1]) < 15 * 60000L;
    }

    /** checkCode answers: data true, or success with data false and a message. */
    private static boolean checked(boolean right) {
        if (!right) {
            throw new ApiError(OK, "验证码错误或已过期", false);
        }
        return true;
    }

    /** V2 SMS calls: data = Base64(RSA(JSON)), sig = md5(data + signKey), seq = Base64(sig). */
    private JsonObject decryptV2(Req r) {
        String data = r.p("data"), sig = r.p("sig"), seq = r.p("seq");
        boolean signed = !data.isEmpty() && Model.md5(data + seed.signKey).equalsIgnoreCase(sig);
        try {
            signed = signed && (seq.isEmpty() || new String(Base64.getMimeDecoder().decode(seq),
                    StandardCharsets.UTF_8).equalsIgnoreCase(sig));
            if (signed) {
                byte[] plain = Model.rsaDecrypt(Base64.getMimeDecoder().decode(data), seed.rsaPrivateKey);
                JsonObject json = gson.fromJson(new String(plain, StandardCharsets.UTF_8), JsonObject.class);
                if (json != null) {
                    return json;
                }
            }
        } catch (Exception e) {
            throw new ApiError(BAD_REQUEST, "数据解密失败", false);
        }
        throw new ApiError(BAD_REQUEST, "签名校验失败", false);
    }

    private static String str(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString().trim() : "";
    }

    private Object register(Req r) {
        String account = phone(r.need("account"));
        String password = r.need("password");
        if (users.containsKey(account)) {
            throw new ApiError(FAIL, "该手机号已注册");
        }
        if (!checkSms(account, "1", r.p("captcha"))) {
            throw new ApiError(FAIL, "验证码错误或已过期");
        }
        smsCodes.remove("1:" + account);
        User u = new User();
        u.wmid = "WM" + (10000001 + users.size());
        u.account = account;
        u.password = password.toLowerCase();
        u.showtips = true;
        users.put(account, u);
        return obj("token", newToken(u));
    }

    private Object login(Req r) {
        User u = users.get(r.p("account"));
        if (u == null || !u.password.equalsIgnoreCase(r.p("password"))) {
            throw new ApiError(FAIL, "账号或密码错误");
        }
        return obj("token", newToken(u), "user", wmUser(u));
    }

    private Object wmUser(User u) {
        double paid = orders.values().stream().filter(o -> o.account.equals(u.account) && o.payStatus == 2
                && o.status == FINISHED).mapToDouble(o -> o.totalMoney).sum();
        long birthday = u.birthday.isEmpty() ? 0
                : LocalDate.parse(u.birthday).atStartOfDay(ZONE).toInstant().toEpochMilli();
        return obj("wmid", u.wmid, "account", u.account, "birthday", birthday, "gender", u.gender,
                "realname", u.realname, "nickname", u.nickname, "avatar", u.avatar,
                "vehicle_plate", u.vehicle_plate, "vehicle_model", u.vehicle_model, "money", u.money,
                "pay_amount", String.format("%.2f", paid), "vehicle_license_photo", u.vehicle_license_photo,
                "driving_license_photo", u.driving_license_photo, "driving_aud_status", u.driving_aud_status,
                "vehicle_aud_status", u.vehicle_aud_status, "showtips", u.showtips);
    }

    /** Changes only the fields sent with a value; "" leaves a field as it is. */
    private Object modifyUser(Req r) {
        User u = user(r);
        if (!r.p("birthday").isEmpty()) {
            String b = r.p("birthday");
            try {
                u.birthday = b.matches("\\d{9,}")
                        ? Instant.ofEpochMilli(Long.parseLong(b)).atZone(ZONE).toLocalDate().toString()
                        : LocalDate.parse(b.length() > 10 ? b.substring(0, 10) : b).toString();
            } catch (RuntimeException e) {
                throw new ApiError(BAD_REQUEST, "生日格式错误");
            }
        }
        if (!r.p("gender").isEmpty()) {
            String g = r.p("gender");
            u.gender = g.equals("1") ? "男" : g.equals("2") ? "女" : g.equals("0") ? "" : g;
        }
        if (!r.p("avatar").isEmpty()) {
            u.avatar = r.p("avatar");
        }
        if (!r.p("nickname").isEmpty()) {
            u.nickname = r.p("nickname");
        }
        if (!r.p("realname").isEmpty()) {
            u.realname = r.p("realname");
        }
        if (!r.p("vehicle_model").isEmpty()) {
            u.vehicle_model = r.p("vehicle_model");
        }
        if (!r.p("vehicle_plate").isEmpty()) {
            u.vehicle_plate = r.p("vehicle_plate");
        }
        // a new licence photo counts as uploaded (1), or keeps the machine check it already had
        String vehicleLicence = r.p("vehicle_license_photo"), drivingLicence = r.p("driving_license_photo");
        if (!vehicleLicence.isEmpty() && !vehicleLicence.equals(u.vehicle_license_photo)) {
            u.vehicle_license_photo = vehicleLicence;
            u.vehicle_aud_status = ocrResults.getOrDefault(vehicleLicence, 1);
        }
        if (!drivingLicence.isEmpty() && !drivingLicence.equals(u.driving_license_photo)) {
            u.driving_license_photo = drivingLicence;
            u.driving_aud_status = ocrResults.getOrDefault(drivingLicence, 1);
        }
        return null;
    }

    private Object modifyPassword(Req r) {
        User u = user(r);
        if (!r.p("account").isEmpty() && !r.p("account").equals(u.account)) {
            throw new ApiError(FAIL, "账号不匹配");
        }
        u.password = r.need("password").toLowerCase();
        tokens.values().removeIf(u.account::equals);
        return null;
    }

    private Object forgotPassword(Req r) {
        String account = phone(r.need("account"));
        User u = users.get(account);
        if (u == null) {
            throw new ApiError(FAIL, "该手机号未注册");
        }
        if (!checkSms(account, "2", r.p("captcha"))) {
            throw new ApiError(FAIL, "验证码错误或已过期");
        }
        smsCodes.remove("2:" + account);
        u.password = r.need("password").toLowerCase();
        tokens.values().removeIf(account::equals);
        return null;
    }

    /** A stand-in for the licence OCR: passes when the image was uploaded to this server. */
    private Object ocr(Req r) {
        User u = user(r);
        String type = r.need("type"), url = r.need("imageUrl");
        boolean passed = uploaded(url);
        int status = passed ? 3 : 2;
        ocrResults.put(url, status);
        if ("2".equals(type)) {
            u.driving_aud_status = status;
        } else if ("1".equals(type)) {
            u.vehicle_aud_status = status;
        }
        return obj("success", passed);
    }

    private Object activityRemind(Req r) {
        User u = optionalUser(r);
        if (u == null) {
            return null;
        }
        if (u.money < 0) {
            return obj("title", seed.arrearsNotice.title,
                    "content", String.format(seed.arrearsNotice.content, -u.money), "type", 2);
        }
        return obj("title", seed.notice.title, "content", seed.notice.content, "type", 1);
    }

    private Object save(List<Map<String, String>> list, Req r, String... fields) {
        if (r.p("content").isEmpty()) {
            throw new ApiError(BAD_REQUEST, "请填写内容");
        }
        User u = optionalUser(r);
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("account", u == null ? "" : u.account);
        for (String f : fields) {
            entry.put(f, r.p(f));
        }
        entry.put("time", String.valueOf(now()));
        list.add(entry);
        return true;
    }

    // ------------------------------------------------------------------ stations

    private Station station(String stationId) {
        Station s = stations.get(stationId);
        if (s == null) {
            throw new ApiError(NOT_FOUND, "电站不存在");
        }
        return s;
    }

    private boolean occupied(Pile p) {
        return p.busy || orders.values().stream().anyMatch(o -> o.status == CHARGING && o.pileNo.equals(p.no));
    }

    /** {fast, fastFree, slow, slowFree} */
    private int[] counts(Station s) {
        int[] c = new int[4];
        for (Pile p : s.piles) {
            int i = p.rate == 1 ? 0 : 2;
            c[i]++;
            if (!occupied(p)) {
                c[i + 1]++;
            }
        }
        return c;
    }

    /** {satisfy, notSatisfy} */
    private int[] satisfaction(String stationId) {
        int[] c = new int[2];
        for (Evaluation e : evaluations) {
            if (e.stationId.equals(stationId)) {
                c[e.isSatisfy == 1 ? 0 : 1]++;
            }
        }
        return c;
    }

    private Object marker(Station s) {
        int[] c = counts(s);
        return obj("id", s.id, "stationId", s.stationId, "evcosType", s.evcosType, "stationName", s.stationName,
                "availableCount", c[1] + c[3], "stationLat", s.stationLat, "stationLng", s.stationLng,
                "lowSpeed", c[2], "highSpeed", c[0]);
    }

    private Object stationDetail(Station s, User u) {
        int[] c = counts(s), sat = satisfaction(s.stationId);
        return obj("updateTime", now() - 3600000L, "stationId", s.stationId, "countryCode", "CN",
                "areaCode", s.adcode, "operatorId", s.evcosType, "stationName", s.stationName,
                "equipmentOwnerId", s.evcosType, "serviceTel", s.serviceTel, "address", s.address,
                "stationLng", s.stationLng, "stationLat", s.stationLat, "stationType", 1, "stationStatus", 50,
                "supportOrder", 0, "businessHours", s.businessHours, "construction", 0,
                "evcosType", s.evcosType, "pictures", s.pictures, "serviceFee", s.serviceFee,
                "serviceFeeDesc", s.serviceFeeDesc, "electricityFee", s.electricityFee,
                "electricityFeeDesc", s.electricityFeeDesc, "parkFree", s.parkFree, "parkFreeDesc", s.parkFreeDesc,
                "lowSpeed", c[2], "highSpeed", c[0], "chargerCount", c[0] + c[2],
                "availableCount", c[1] + c[3], "satisfy", sat[0], "notSatisfy", sat[1],
                "evaluateCount", sat[0] + sat[1], "promotion", s.promotion,
                "isCollect", u != null && u.favourites.contains(s.stationId));
    }

    private Object stationCollect(Station s) {
        int[] c = counts(s), sat = satisfaction(s.stationId);
        return obj("stationId", s.stationId, "stationName", s.stationName, "operatorName", s.operatorName,
                "stationLng", s.stationLng, "stationLat", s.stationLat, "stationType", c[0] > 0 ? 1 : 2,
                "businessHours", s.businessHours, "equipmentTotal", c[0] + c[2], "equipmentUnUse", c[1] + c[3],
                "electricityFee", s.electricityFeeDesc, "parkFree", s.parkFree, "serviceFee", s.serviceFeeDesc,
                "satisfy", sat[0], "notSatisfy", sat[1], "slowCount", c[2], "slowFreeCount", c[3],
                "fastCount", c[0], "fastFreeCount", c[1]);
    }

    /** type 1: province and city points; type 2: the stations whose adcode starts with adCode's 4 digits. */
    private Object aggregation(Req r) {
        String type = r.need("type");
        if ("1".equals(type)) {
            Map<String, List<Station>> byProvince = group(2);
            List<Object> provinces = new ArrayList<>();
            Map<String, List<Object>> cities = new LinkedHashMap<>();
            for (Map.Entry<String, List<Station>> e : byProvince.entrySet()) {
                String code = e.getKey() + "0000";
                provinces.add(point(code, e.getValue()));
                cities.put(code, group(4).entrySet().stream().filter(c -> c.getKey().startsWith(e.getKey()))
                        .map(c -> point(c.getKey(), c.getValue())).collect(Collectors.toList()));
            }
            return obj("province", provinces, "cities", cities);
        }
        if ("2".equals(type)) {
            String adCode = r.need("adCode");
            String prefix = adCode.length() > 4 ? adCode.substring(0, 4) : adCode;
            return obj("stations", stations.values().stream().filter(s -> s.adcode.startsWith(prefix))
                    .map(this::marker).collect(Collectors.toList()));
        }
        throw new ApiError(BAD_REQUEST, "参数错误：type");
    }

    private Map<String, List<Station>> group(int digits) {
        return stations.values().stream().collect(Collectors.groupingBy(s -> s.adcode.substring(0, digits),
                TreeMap::new, Collectors.toList()));
    }

    private Object point(String code, List<Station> list) {
        return obj("code", code, "count", list.size(), "name", seed.regions.getOrDefault(code, code),
                "lat", round6(list.stream().mapToDouble(s -> s.stationLat).average().orElse(0)),
                "lon", round6(list.stream().mapToDouble(s -> s.stationLng).average().orElse(0)));
    }

    private Object findStations(Req r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.need("lat"));
            lng = Double.parseDouble(r.need("lng"));
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "坐标格式错误");
        }
        List<Station> sorted = new ArrayList<>(stations.values());
        sorted.sort(Comparator.comparingDouble(s -> distance(lat, lng, s.stationLat, s.stationLng)));
        return page(sorted, r.i("page", 1), r.i("size", 20)).stream().map(this::marker).collect(Collectors.toList());
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** The app sends type "0" to add a favourite and "1" to remove it. */
    private Object collect(Req r) {
        User u = user(r);
        Station s = station(r.need("stationId"));
        String type = r.need("type");
        if ("0".equals(type)) {
            if (!u.favourites.contains(s.stationId)) {
                u.favourites.add(0, s.stationId);
            }
        } else if ("1".equals(type)) {
            u.favourites.remove(s.stationId);
        } else {
            throw new ApiError(BAD_REQUEST, "参数错误：type", false);
        }
        return true;
    }

    private Object collectList(Req r) {
        User u = user(r);
        int type = r.i("stationType", 0);
        List<String> operators = new ArrayList<>();
        for (String op : r.p("operatorId").split(",")) {
            if (!op.trim().isEmpty()) {
                operators.add(op.trim());
            }
        }
        List<Station> list = new ArrayList<>();
        for (String id : u.favourites) {
            Station s = stations.get(id);
            int[] c = counts(s);
            if ((operators.isEmpty() || operators.contains(s.evcosType))
                    && (type == 0 || (type == 1 && c[0] > 0) || (type == 2 && c[2] > 0))) {
                list.add(s);
            }
        }
        return page(list, r.i("page", 1), r.i("size", 10)).stream().map(this::stationCollect)
                .collect(Collectors.toList());
    }

    private Object evaluate(Req r) {
        User u = user(r);
        Order o = order(u, r.need("orderNo"));
        if (o.status != FINISHED) {
            throw new ApiError(FAIL, "订单尚未结束，暂不能评价");
        }
        if (o.evaluateValue >= 0) {
            throw new ApiError(FAIL, "该订单已评价");
        }
        String isSatisfy = r.need("isSatisfy");
        if (!isSatisfy.matches("[12]")) {
            throw new ApiError(BAD_REQUEST, "参数错误：isSatisfy");
        }
        Evaluation e = new Evaluation();
        e.stationId = o.stationId;
        e.account = u.account;
        e.orderNo = o.orderNo;
        e.userName = u.nickname.isEmpty() ? u.account.substring(0, 3) + "****" + u.account.substring(7) : u.nickname;
        e.avatar = u.avatar;
        e.tagCode = r.p("tagCode");
        e.tagName = r.p("tagName").isEmpty() ? tagNames(e.tagCode) : r.p("tagName");
        e.isSatisfy = "1".equals(isSatisfy) ? 1 : 0;
        e.createTime = now();
        evaluations.add(e);
        o.evaluateValue = e.isSatisfy;
        return null;
    }

    private String tagNames(String codes) {
        List<String> names = new ArrayList<>();
        for (String code : codes.split(",")) {
            for (Tag t : concat(seed.satisfyTags, seed.notSatisfyTags)) {
                if (t.code.equals(code.trim())) {
                    names.add(t.name);
                }
            }
        }
        return String.join(",", names);
    }

    private Object evaluationList(Req r) {
        String stationId = station(r.need("stationId")).stationId;
        List<Evaluation> list = evaluations.stream().filter(e -> e.stationId.equals(stationId))
                .sorted(Comparator.comparingLong((Evaluation e) -> e.createTime).reversed())
                .collect(Collectors.toList());
        return page(list, r.i("page", 1), r.i("size", 10)).stream()
                .map(e -> obj("stationId", e.stationId, "userName", e.userName, "avatar", e.avatar,
                        "tagCode", e.tagCode, "tagName", e.tagName, "createTime", e.createTime,
                        "isSatisfy", e.isSatisfy))
                .collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ charging

    private Pile findPile(String id, String type) {
        for (Station s : stations.values()) {
            for (Pile p : s.piles) {
                if (("2".equals(type) ? p.gun : p.no).equals(id)) {
                    return p;
                }
            }
        }
        return null;
    }

    private Station stationOf(Pile pile) {
        return stations.values().stream().filter(s -> s.piles.contains(pile)).findFirst().orElse(null);
    }

    private Order order(User u, String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || !o.account.equals(u.account)) {
            throw new ApiError(NOT_FOUND, "订单不存在");
        }
        return o;
    }

    private double kw(Order o) {
        return o.chargeRate == 1 ? seed.charging.fastKw : seed.charging.slowKw;
    }

    /** Energy and money of a charge from its start until the given time. */
    private void measure(Order o, long until) {
        Station s = stations.get(o.stationId);
        o.power = round2(kw(o) * Math.max(0, until - o.startTime) / 3600000.0);
        o.electricFee = round2(o.power * s.electricityPrice);
        o.serviceFee = round2(o.power * s.servicePrice);
        o.totalMoney = round2(o.electricFee + o.serviceFee);
    }

    /** A running charge finishes by itself after the maximum duration or when its money reaches the limit. */
    void refresh(Order o) {
        if (o.status != CHARGING) {
            return;
        }
        Station s = stations.get(o.stationId);
        int maxMinutes = o.chargeRate == 1 ? seed.charging.fastMaxMinutes : seed.charging.slowMaxMinutes;
        long maxEnd = o.startTime + maxMinutes * 60000L;
        long limitEnd = o.startTime + (long) ((o.limitMoney - 0.02) / (kw(o) * (s.electricityPrice + s.servicePrice))
                * 3600000.0);
        long end = Math.min(maxEnd, limitEnd);
        if (now() >= end) {
            finish(o, end, end == limitEnd ? "账户余额不足，充电已自动结束" : "充电已完成");
        }
    }

    private void finish(Order o, long end, String reason) {
        measure(o, end);
        o.endTime = end;
        o.status = FINISHED;
        // a bill of 0 has nothing to pay: it is paid at once
        o.payStatus = o.totalMoney > 0 ? 1 : 2;
        o.stopReason = reason;
    }

    private static int chargeStatus(Order o) {
        return o.status == APPLIED ? 1 : o.status == CHARGING ? 2 : 4;
    }

    private Order openOrder(User u, int status) {
        return orders.values().stream().filter(o -> o.account.equals(u.account) && o.status == status
                && (status != FINISHED || o.payStatus == 1)).findFirst().orElse(null);
    }

    /** chargeId is a pile number (type "1", typed) or a gun code (type "2", scanned). */
    private Object apply(Req r) {
        User u = user(r);
        String chargeId = r.need("chargeId"), type = r.p("type");
        if (openOrder(u, CHARGING) != null) {
            throw new ApiError(CHARGING_RUNNING, "您有正在进行的充电订单");
        }
        if (openOrder(u, FINISHED) != null) {
            throw new ApiError(BILL_UNPAID, "您有未支付的充电订单，请先支付");
        }
        Pile pile = findPile(chargeId, type);
        if (pile == null) {
            pile = findPile(chargeId, "2".equals(type) ? "1" : "2");
        }
        if (pile == null) {
            throw new ApiError(UNKNOWN_PILE, "充电桩不存在");
        }
        if (occupied(pile)) {
            throw new ApiError(PILE_BUSY, "该充电桩正在使用中，请更换其他充电桩");
        }
        if (u.money <= 0) {
            throw new ApiError(LOW_BALANCE, "账户余额不足，请先充值");
        }
        Station s = stationOf(pile);
        orders.values().removeIf(o -> o.account.equals(u.account) && o.status == APPLIED);
        Order o = new Order();
        o.orderNo = newOrderNo("CD", now());
        o.account = u.account;
        o.stationId = s.stationId;
        o.pileNo = pile.no;
        o.gun = pile.gun;
        o.chargeRate = pile.rate;
        o.status = APPLIED;
        o.applyTime = now();
        orders.put(o.orderNo, o);
        double price = s.electricityPrice + s.servicePrice;
        double chargeable = round2(u.money / price);
        int[] sat = satisfaction(s.stationId);
        return obj("equipmentCode", pile.no, "serviceFee", s.serviceFee, "electrivityFee", s.electricityFee,
                "balance", u.money, "chargeableCount", chargeable, "chargeableTime", round2(chargeable / kw(o)),
                "parkFree", s.parkFree, "businessHours", s.businessHours, "orderNo", o.orderNo,
                "stationAddress", s.address, "stationName", s.stationName, "satisfy", sat[0],
                "notSatisfy", sat[1], "chargeRate", pile.rate);
    }

    private Object startCharging(Req r) {
        User u = user(r);
        Order o = order(u, r.need("orderNo"));
        Station s = stations.get(o.stationId);
        if (o.status == APPLIED) {
            Pile pile = findPile(o.pileNo, "1");
            if (occupied(pile)) {
                throw new ApiError(PILE_BUSY, "该充电桩正在使用中，请更换其他充电桩");
            }
            if (u.money <= 0) {
                throw new ApiError(LOW_BALANCE, "账户余额不足，请先充值");
            }
            o.status = CHARGING;
            o.startTime = now();
            o.limitMoney = u.money;
        } else if (o.status != CHARGING) {
            throw new ApiError(FAIL, "订单已结束");
        }
        return obj("connectorId", o.gun, "orderNo", o.orderNo, "serviceTel", s.serviceTel);
    }

    private Object stopCharging(Req r) {
        Order o = order(user(r), r.need("orderNo"));
        if (o.status == APPLIED) {
            throw new ApiError(FAIL, "订单尚未开始充电");
        }
        if (o.status == CHARGING) {
            finish(o, now(), "用户主动停止充电");
        }
        return obj("orderNo", o.orderNo, "orderStatus", 4);
    }

    private Object bill(User u, Order o) {
        if (o.status != FINISHED) {
            throw new ApiError(FAIL, "订单尚未结束");
        }
        Station s = stations.get(o.stationId);
        return obj("stationId", s.stationId, "orderNo", o.orderNo, "equipmentCode", o.pileNo,
                "payStatus", o.payStatus, "balance", u.money, "accountPay", u.money >= o.totalMoney,
                "totalMoney", o.totalMoney, "stationName", s.stationName, "chargeRate", o.chargeRate,
                "duration", o.endTime - o.startTime, "electricFee", o.electricFee, "electricCount", o.power,
                "serviceFee", o.serviceFee, "serviceTel", s.serviceTel);
    }

    private Object unfinishedBill(Req r) {
        User u = optionalUser(r);
        if (u == null) {
            return null;
        }
        Order o = openOrder(u, CHARGING);
        String state = "1000";
        if (o == null) {
            o = openOrder(u, FINISHED);
            state = "1001";
        }
        if (o == null) {
            return null;
        }
        if (o.status == CHARGING) {
            measure(o, now());
        }
        Station s = stations.get(o.stationId);
        return obj("orderNo", o.orderNo, "connectorId", o.gun, "stationId", s.stationId,
                "stationName", s.stationName, "stationAddress", s.address, "serviceTel", s.serviceTel,
                "chargeStatus", chargeStatus(o), "chargeRate", o.chargeRate, "startTime", o.startTime,
                "totalPower", o.power, "totalMoney", o.totalMoney, "resultChargingOrderStatus", state,
                "stopReasonStr", o.stopReason);
    }

    /** paymentTerm "5" pays from the balance; "1" Alipay / "2" WeChat only get a payment order. */
    private Object payCharging(Req r) {
        User u = user(r);
        Order o = order(u, r.need("orderNo"));
        String term = r.need("paymentTerm");
        if (o.status != FINISHED) {
            throw new ApiError(FAIL, "订单尚未结束");
        }
        if ("5".equals(term)) {
            if (o.payStatus == 2) {
                return true;
            }
            if (u.money < o.totalMoney) {
                throw new ApiError(OK, "余额不足，请选择其他支付方式", false);
            }
            u.money = round2(u.money - o.totalMoney);
            o.payStatus = 2;
            o.payTerm = term;
            return true;
        }
        if (!"1".equals(term) && !"2".equals(term)) {
            throw new ApiError(BAD_REQUEST, "不支持的支付方式");
        }
        if (o.payStatus == 2) {
            throw new ApiError(FAIL, "订单已支付");
        }
        o.payTerm = term;
        return payOrder(o.orderNo, o.totalMoney, "充电费用-" + stations.get(o.stationId).stationName);
    }

    /**
     * A third-party payment order: the Alipay order string, and the WeChat app-pay fields with their sign
     * (upper-case MD5 of the fields sorted by name as name=value joined by &, then &key= and the seed's
     * signKey). Nothing here pays it.
     */
    private Object payOrder(String orderNo, double amount, String subject) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
        String biz = gson.toJson(obj("out_trade_no", orderNo, "total_amount", String.format("%.2f", amount),
                "subject", subject, "product_code", "QUICK_MSECURITY_PAY", "timeout_express", "30m"));
        String alipay = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(biz) + "&charset=utf-8&format=json"
                + "&method=alipay.trade.app.pay&notify_url=" + enc(base + "pay/notify")
                + "&timestamp=" + enc(now) + "&version=1.0";
        Map<String, Object> wx = obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "YOUR_WECHAT_PARTNER_ID",
                "prepayid", "wx" + now.replaceAll("\\D", "") + randomHex(8), "noncestr", randomHex(16),
                "timestamp", String.valueOf(now() / 1000), "package", "Sign=WXPay");
        StringBuilder signed = new StringBuilder();
        new TreeMap<>(wx).forEach((name, value) -> signed.append(name).append('=').append(value).append('&'));
        wx.put("sign", Model.md5(signed + "key=" + seed.signKey).toUpperCase());
        return obj("order_no", orderNo, "order_body", alipay, "wx_order_body", wx);
    }

    /** Finished charges of one month (date yyyyMM), newest first, modified before mTime when given. */
    private Object chargingRecords(Req r) {
        User u = user(r);
        YearMonth month = month(r.p("date"));
        long before = cursor(r.p("mTime"));
        List<Order> list = orders.values().stream()
                .filter(o -> o.account.equals(u.account) && o.status == FINISHED && o.endTime < before
                        && YearMonth.from(Instant.ofEpochMilli(o.endTime).atZone(ZONE)).equals(month))
                .sorted(Comparator.comparingLong((Order o) -> o.endTime).reversed())
                .limit(r.i("size", 10)).collect(Collectors.toList());
        List<Object> records = new ArrayList<>();
        for (Order o : list) {
            Station s = stations.get(o.stationId);
            records.add(obj("orderNo", o.orderNo, "stationId", s.stationId, "stationName", s.stationName,
                    "chargeRate", o.chargeRate, "duration", (int) (o.endTime - o.startTime), "totalPower", o.power,
                    "paymentAmount", o.totalMoney, "evaluateValue", Math.max(o.evaluateValue, 0),
                    "createTime", o.startTime, "modifyTime", o.endTime, "operatorName", s.operatorName,
                    "isEvaluated", o.evaluateValue >= 0));
        }
        return records;
    }

    // ------------------------------------------------------------------ money

    private Rule rule(String id) {
        return seed.deposit.rule.stream().filter(rule -> String.valueOf(rule.id).equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(NOT_FOUND, "充值规则不存在"));
    }

    private Recharge newRecharge(String account, Rule rule, String term, long time) {
        Recharge r = new Recharge();
        r.id = recharges.size() + 1;
        r.orderNo = newOrderNo("CZ", time);
        r.account = account;
        r.payMoney = rule.payMoney;
        r.realMoney = rule.realMoney;
        r.payTerm = term;
        r.createTime = r.modifyTime = time;
        recharges.put(r.orderNo, r);
        return r;
    }

    private Object depositPay(Req r) {
        User u = user(r);
        String term = r.need("paymentTerm");
        if (!"1".equals(term) && !"2".equals(term)) {
            throw new ApiError(BAD_REQUEST, "不支持的支付方式");
        }
        Recharge recharge = newRecharge(u.account, rule(r.need("dpCode")), term, now());
        return payOrder(recharge.orderNo, recharge.payMoney, "账户充值" + recharge.payMoney + "元");
    }

    private Object rechargeRecords(Req r) {
        User u = user(r);
        YearMonth month = month(r.p("date"));
        long before = cursor(r.p("mTime"));
        return recharges.values().stream()
                .filter(x -> x.account.equals(u.account) && x.paid && x.modifyTime < before
                        && YearMonth.from(Instant.ofEpochMilli(x.modifyTime).atZone(ZONE)).equals(month))
                .sorted(Comparator.comparingLong((Recharge x) -> x.modifyTime).reversed())
                .limit(r.i("size", 10))
                .map(x -> obj("id", x.id, "order_no", x.orderNo, "modify_time", x.modifyTime,
                        "create_time", x.createTime, "pay_money", (double) x.payMoney,
                        "present_money", (double) (x.realMoney - x.payMoney), "over", x.over))
                .collect(Collectors.toList());
    }

    // ------------------------------------------------------------------ small helpers

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    private String newOrderNo(String prefix, long time) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time)) + String.format("%04d", ++serial);
    }

    private YearMonth month(String yyyyMM) {
        if (yyyyMM.isEmpty()) {
            return YearMonth.from(Instant.ofEpochMilli(now()).atZone(ZONE));
        }
        if (!yyyyMM.matches("\\d{6}")) {
            throw new ApiError(BAD_REQUEST, "参数格式错误：date");
        }
        return YearMonth.of(Integer.parseInt(yyyyMM.substring(0, 4)), Integer.parseInt(yyyyMM.substring(4)));
    }

    private static long cursor(String mTime) {
        try {
            return mTime.isEmpty() || Long.parseLong(mTime) <= 0 ? Long.MAX_VALUE : Long.parseLong(mTime);
        } catch (NumberFormatException e) {
            throw new ApiError(BAD_REQUEST, "参数格式错误：mTime");
        }
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? Collections.emptyList() : list.subList(from, Math.min(list.size(), from + size));
    }

    private static <T> List<T> concat(List<T> a, List<T> b) {
        List<T> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }
}
