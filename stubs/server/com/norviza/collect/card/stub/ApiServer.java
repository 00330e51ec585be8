/*
 * Stand-in for the app's API server, which can't be had here.
 *
 * A small working replacement for the endpoints that ApiService.kt, LoginRepository.kt and
 * MainRepository.kt call. Every answer is computed from the in-memory data (loaded at start from
 * stubs/server/data.json, or -Dstub.data=PATH) and the request; writes change that data.
 * No auth beyond the request header "terminal: android". Responses are BaseResponse
 * {status, message, data}: status 1 = success, 0 = failure with a message.
 *
 * Run by hand:  java -cp gson-2.10.1.jar:CLASSES com.norviza.collect.card.stub.ApiServer [port]
 * (default port 8089), then start the app's JVM with -Dcollect.api.origin=http://127.0.0.1:PORT.
 * -Dstub.version=X.Y.Z overrides the latest app version so an update appears.
 */
package com.norviza.collect.card.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class ApiServer {

    private static final String V = "/exa/api/v1/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final int TIMEOUT_MINUTES = 24 * 60;   // an ongoing rental older than this is overdue

    // ---------------------------------------------------------------- data file shape

    static final class Data {
        AppVersion appVersion;
        Map<String, Map<String, String>> params = new HashMap<>();
        double pricePerHour = 2.0, maxAmount = 99.0;
        List<Account> accounts = new ArrayList<>();
        List<SiteD> sites = new ArrayList<>();
        List<DeviceD> devices = new ArrayList<>();
        List<Fault> faults = new ArrayList<>();
        List<OrderD> orders = new ArrayList<>();
    }
    static final class AppVersion { String latest, minVersion, tips; }
    static final class Account {
        long id; String phone, password, username, referralCode, headPic, wechatId, gender;
        int depthNum, isInitPassword; boolean wechatBound; transient String token;
    }
    static final class SiteD {
        String id, name, address, category, businessHours, phone, region; int createdDaysAgo;
        transient String pictureName; transient int pictureBytes, plannedDeviceType, plannedDeviceCount;
    }
    static final class DeviceD { int id, state, totalSlots, createdDaysAgo; String sn, name, siteId; List<Bank> powerBanks = new ArrayList<>(); }
    static final class Bank { String sn, status; int level, cycleCount, health; boolean offline; }
    static final class Fault { String sn, fault; }
    static final class OrderD {
        String id, deviceSn, powerBankSn, user, payment; int type, daysAgo, hour, minute, status, durationMinutes;
        transient LocalDateTime start, end;
    }

    // ---------------------------------------------------------------- plumbing

    static final class Fail extends RuntimeException { private static final long serialVersionUID = 1L; Fail(String m) { super(m); } }
    record Reply(String message, Object data) {}
    interface Route { Object handle(Req r); }

    static final class Req {
        final Map<String, List<String>> query, form = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        JsonObject json;
        final String host;

        Req(HttpExchange ex) throws IOException {
            query = decode(ex.getRequestURI().getRawQuery());
            host = ex.getRequestHeaders().getFirst("Host");
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = Optional.ofNullable(ex.getRequestHeaders().getFirst("Content-Type")).orElse("").toLowerCase(Locale.ROOT);
            if (ct.startsWith("application/x-www-form-urlencoded")) form.putAll(decode(new String(body, UTF_8)));
            else if (ct.contains("json") && body.length > 0) {
                try { json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject(); }
                catch (RuntimeException e) { throw new Fail("请求体不是有效的JSON"); }
            } else if (ct.startsWith("multipart/form-data")) parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"));
        }

        private void parseMultipart(byte[] body, String contentType) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (!b.find()) throw new Fail("multipart 缺少 boundary");
            for (String chunk : new String(body, ISO_8859_1).split(Pattern.quote("--" + b.group(1)))) {
                int h = chunk.indexOf("\r\n\r\n");
                if (chunk.startsWith("--") || h < 0) continue;
                String head = chunk.substring(0, h), value = chunk.substring(h + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                Matcher n = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(head);
                if (!n.find()) continue;
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                byte[] bytes = value.getBytes(ISO_8859_1);
                if (f.find()) { files.put(n.group(1), bytes); fileNames.put(n.group(1), f.group(1)); }
                else form.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new String(bytes, UTF_8));
            }
        }

        private static Map<String, List<String>> decode(String raw) {
            Map<String, List<String>> m = new HashMap<>();
            if (raw == null || raw.isEmpty()) return m;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), UTF_8);
                m.computeIfAbsent(k, x -> new ArrayList<>()).add(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), UTF_8));
            }
            return m;
        }

        /** Last non-empty value of a query string or form field (the version URL repeats "version"). */
        String p(String name) {
            for (Map<String, List<String>> src : List.of(query, form)) {
                List<String> vs = src.getOrDefault(name, List.of());
                for (int i = vs.size() - 1; i >= 0; i--) if (!vs.get(i).isBlank()) return vs.get(i).trim();
            }
            return null;
        }
        String need(String name, String msg) { String v = p(name); if (v == null) throw new Fail(msg); return v; }
        Integer intP(String name) {
            String v = p(name);
            try { return v == null ? null : Integer.valueOf(v); } catch (NumberFormatException e) { throw new Fail("参数 " + name + " 格式错误"); }
        }
        String js(String key) {
            JsonElement e = json == null ? null : json.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
    }

    // ---------------------------------------------------------------- state

    private final Data data;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final List<Map<String, String>> restocks = new ArrayList<>();
    private final List<Map<String, String>> reminders = new ArrayList<>();
    private final List<Map<String, Object>> bankEvents = new ArrayList<>();
    private final Random random = new Random();
    private final byte[] apk;
    private final String apkName, apkMd5;

    public static ApiServer start(int port) {
        return start(port, Path.of(System.getProperty("stub.data", "stubs/server/data.json")));
    }

    public static ApiServer start(int port, Path dataFile) {
        try { return new ApiServer(port, dataFile); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private ApiServer(int port, Path dataFile) throws IOException {
        if (!Files.isRegularFile(dataFile))
            throw new FileNotFoundException("stub data not found: " + dataFile.toAbsolutePath() + " (run from the project root or set -Dstub.data=PATH)");
        data = GSON.fromJson(Files.readString(dataFile, UTF_8), Data.class);
        String override = System.getProperty("stub.version");
        if (override != null && !override.isBlank()) data.appVersion.latest = override.trim();
        version(data.appVersion.latest); version(data.appVersion.minVersion);   // fail fast on a bad data file
        resolveTimes(LocalDateTime.now());
        // A deterministic fake APK per version: same version, same bytes, same md5.
        apk = new byte[64 * 1024];
        new Random(("apk:" + data.appVersion.latest).hashCode()).nextBytes(apk);
        apk[0] = 'P'; apk[1] = 'K'; apk[2] = 3; apk[3] = 4;
        apkName = "collect-card-" + data.appVersion.latest + ".apk";
        apkMd5 = md5(apk);
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }
    public String origin() { return "http://127.0.0.1:" + port(); }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Restock applications recorded by POST order/add (name, deviceSn, siteName, time). */
    public synchronized List<Map<String, String>> restockApplications() { return copy(restocks); }
    /** Return reminders recorded by POST device/add (orderId, user, deviceSn, time). */
    public synchronized List<Map<String, String>> reminders() { return copy(reminders); }
    /** The md5 that version/compare hands out for the APK. */
    public String apkMd5() { return apkMd5; }
    /** Changes one served byte of the APK, so that its md5 no longer matches the one handed out. */
    public synchronized void corruptApk() { apk[apk.length - 1] ^= 1; }
    /** The verification code last issued to a phone by captcha/login and not yet used, or null. */
    public synchronized String captcha(String phone) { return captchas.get(phone); }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(s.origin());
        System.out.println("[stub] stand-in API server running; accounts: "
                + s.data.accounts.stream().map(a -> a.phone + "/" + a.password).collect(Collectors.joining(", ")));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> l) {
        return l.stream().map(m -> Collections.unmodifiableMap(new LinkedHashMap<>(m))).collect(Collectors.toList());
    }

    private void resolveTimes(LocalDateTime now) {
        LocalDate today = now.toLocalDate();
        long secondsToday = Duration.between(today.atStartOfDay(), now).getSeconds();
        for (OrderD o : data.orders) {
            LocalDateTime start = today.minusDays(o.daysAgo).atTime(o.hour, o.minute);
            if (start.isAfter(now))   // today's clock hasn't reached that hour: squeeze into the part of today that has passed
                start = today.atStartOfDay().plusSeconds(secondsToday * (o.hour * 60L + o.minute) / (24 * 60));
            o.start = start;
            if (o.status == 2) o.end = start.plusMinutes(o.durationMinutes).isAfter(now) ? now : start.plusMinutes(o.durationMinutes);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath(), method = ex.getRequestMethod();
            if (path.startsWith("/files/")) { serveFile(ex, path.substring("/files/".length()), method); return; }
            Route route = routes.get(method + " " + path);
            if (route == null) {
                boolean otherMethod = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
                send(ex, otherMethod ? 405 : 404, fail(otherMethod ? "不支持的请求方法: " + method : "接口不存在: " + path));
                return;
            }
            if (!"android".equals(ex.getRequestHeaders().getFirst("terminal"))) {
                send(ex, 403, fail("缺少请求头 terminal: android"));
                return;
            }
            try {
                Req req = new Req(ex);
                Object result;
                synchronized (this) { result = route.handle(req); }
                Reply reply = result instanceof Reply r ? r : new Reply("success", result);
                send(ex, 200, body(1, reply.message(), reply.data()));
            } catch (Fail f) {
                send(ex, 200, fail(f.getMessage()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(ex, 500, fail("服务器内部错误: " + e));
            }
        } finally {
            ex.close();
        }
    }

    /** A 1x1 PNG served as /files/qr.png, for the web page's image saving. */
    private static final byte[] QR_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private void serveFile(HttpExchange ex, String name, String method) throws IOException {
        if (name.equals("qr.png") && method.equals("GET")) {
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, QR_PNG.length);
            try (OutputStream o = ex.getResponseBody()) { o.write(QR_PNG); }
            return;
        }
        if (!name.equals(apkName) || !(method.equals("GET") || method.equals("HEAD"))) {
            send(ex, 404, fail("文件不存在: " + name));
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + apkName + "\"");
        if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(apk.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, apk.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(apk); }
    }

    private static Map<String, Object> body(int status, String message, Object data) { return map("status", status, "message", message, "data", data); }
    private static Map<String, Object> fail(String message) { return body(0, message, null); }

    private static void send(HttpExchange ex, int code, Object body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> smap(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private void get(String path, Route r) { routes.put("GET " + path, r); }
    private void post(String path, Route r) { routes.put("POST " + path, r); }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        get("/clt/api/captcha/login", this::captchaLogin);
        post("/clt/api/login", this::login);
        get("/clt/api/v1/parameter/app/version/compare", this::versionCompare);
        get("/clt/api/v1/parameter/get", r -> Optional.ofNullable(data.params.get(r.need("type", "缺少参数 type")))
                .orElseThrow(() -> new Fail("参数不存在: type=" + r.p("type"))));

        get(V + "home/getStatistics", r -> home());
        get(V + "order/list", this::orderList);
        get(V + "order/timeout", r -> timeoutOrders());
        get(V + "device/getList", r -> lowStock());
        get(V + "site/list", r -> data.devices.stream().map(this::deviceItem).collect(Collectors.toList()));
        get(V + "branch/list", r -> data.sites.stream().map(s -> site(s, false)).collect(Collectors.toList()));
        get(V + "branch/getDetail", r -> site(siteById(r.need("id", "缺少网点ID")), true));
        post(V + "branch/add", this::addBranch);
        get(V + "site/detail", r -> siteDetail(device(r.need("sn", "缺少设备号"))));
        post(V + "site/upState", this::updateState);
        get(V + "site/batteryEdit", this::batteryEdit);
        get(V + "site/getBatteryLog", r -> batteryLog(r.need("sn", "缺少充电宝SN")));
        post(V + "order/add", this::applyRestock);
        post(V + "device/repair", this::repair);
        post(V + "device/add", this::remindReturn);
        get(V + "device/bugList", r -> bugList());
        post(V + "user/updatePassword", this::updatePassword);
        post(V + "user/cancel", this::cancelAccount);
        get(V + "center/getStatistics", r -> map(
                "siteTotalCount", data.sites.size(),
                "activeDeviceCount", count(data.devices, d -> d.state == 1),
                "runningOrderCount", count(data.orders, o -> o.status == 1)));
        get(V + "data/getDataStatistics", this::dataStatistics);
        get(V + "data/getSiteStatistics", r -> siteStatistics());
        get(V + "data/getDeviceStatistics", r -> map(
                "totalDevices", data.devices.size(),
                "onlineDevices", count(data.devices, d -> d.state == 1),
                "offlineDevices", count(data.devices, d -> d.state == 2),
                "maintenanceDevices", count(data.devices, d -> d.state == 3)));
        get(V + "data/getDevice", this::deviceReport);
    }

    // ---- login

    private Object captchaLogin(Req r) {
        String phone = r.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式错误");
        String code = String.format("%06d", random.nextInt(1_000_000));
        captchas.put(phone, code);
        System.out.println("[stub] 验证码 " + phone + " -> " + code);
        return new Reply("验证码已发送", null);
    }

    private Object login(Req r) {
        if (r.json == null) throw new Fail("请求体不是有效的JSON");
        String type = r.js("loginType"), phone = r.js("phone"), code = r.js("code");
        int loginType;
        try { loginType = type == null ? 0 : (int) Double.parseDouble(type); } catch (NumberFormatException e) { loginType = 0; }
        Account a;
        switch (loginType) {
            case 1 -> {
                String password = r.js("password");
                if (empty(phone) || empty(password)) throw new Fail("请输入手机号和密码");
                a = account(phone);
                if (!a.password.equals(password)) throw new Fail("密码错误");
            }
            case 2 -> {
                if (empty(phone) || empty(code)) throw new Fail("请输入手机号和验证码");
                a = account(phone);
                if (!code.equals(captchas.get(phone))) throw new Fail("验证码错误");
                captchas.remove(phone);
            }
            case 3 -> {
                if (empty(code)) throw new Fail("微信授权失败");
                a = data.accounts.stream().filter(x -> x.wechatBound).findFirst().orElseThrow(() -> new Fail("该微信未绑定账号"));
            }
            default -> throw new Fail("不支持的登录方式: " + type);
        }
        a.token = UUID.randomUUID().toString().replace("-", "");
        return map("id", a.id, "referralCode", a.referralCode, "phone", a.phone, "headPic", a.headPic,
                "username", a.username, "token", a.token, "depthNum", a.depthNum,
                "isInitPassword", a.isInitPassword, "wechatId", a.wechatId, "gender", a.gender);
    }

    private Account account(String phone) {
        return data.accounts.stream().filter(a -> a.phone.equals(phone)).findFirst().orElseThrow(() -> new Fail("账号不存在"));
    }

    private Object updatePassword(Req r) {
        Account a = account(r.need("phone", "请先登录"));
        String old = r.need("oldPassword", "请输入原密码"), password = r.need("newPassword", "请输入新密码");
        if (!a.password.equals(old)) throw new Fail("原密码错误");
        a.password = password;
        return new Reply("密码修改成功", null);
    }

    /** Deletes the account given back the code that captcha/login last sent to its phone. */
    private Object cancelAccount(Req r) {
        Account a = account(r.need("phone", "请先登录"));
        if (!r.need("code", "请输入验证码").equals(captchas.get(a.phone))) throw new Fail("验证码错误");
        captchas.remove(a.phone);
        data.accounts.remove(a);
        return new Reply("账户已注销", null);
    }

    // ---- app version

    private Object versionCompare(Req r) {
        int[] app = version(r.need("version", "缺少版本号"));
        int status = cmp(app, version(data.appVersion.minVersion)) < 0 ? 1
                : cmp(app, version(data.appVersion.latest)) < 0 ? 3 : 2;
        String origin = r.host != null ? "http://" + r.host : origin();
        return map("url", origin + "/files/" + apkName, "updateStatus", status, "md5", apkMd5,
                "length", String.valueOf(apk.length),
                "updateTips", status == 2 ? "当前已是最新版本" : "发现新版本 " + data.appVersion.latest + "\n" + data.appVersion.tips);
    }

    private static int[] version(String v) {
        String s = v.trim().replaceFirst("^[vV]", "");
        if (!s.matches("\\d+(\\.\\d+)*")) throw new Fail("版本号格式错误: " + v);
        return Arrays.stream(s.split("\\.")).mapToInt(Integer::parseInt).toArray();
    }

    private static int cmp(int[] a, int[] b) {
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int c = Integer.compare(i < a.length ? a[i] : 0, i < b.length ? b[i] : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    // ---- home, orders, alarms

    private Object home() {
        LocalDate today = LocalDate.now();
        long todayCount = ordersOn(today), yesterdayCount = ordersOn(today.minusDays(1)), diff = todayCount - yesterdayCount;
        long online = count(data.devices, d -> d.state == 1);
        List<Integer> dynamic = new ArrayList<>();   // orders per day, oldest first, today last
        for (int i = 6; i >= 0; i--) dynamic.add((int) ordersOn(today.minusDays(i)));
        return map("compareYesterdayCount", (diff > 0 ? "+" : "") + diff, "deviceDynamic", dynamic,
                "deviceCount", data.devices.size(),
                "deviceLineRate", data.devices.isEmpty() ? "0%" : Math.round(online * 100.0 / data.devices.size()) + "%",
                "todayOrderCount", (int) todayCount);
    }

    private long ordersOn(LocalDate day) { return count(data.orders, o -> o.start.toLocalDate().equals(day)); }

    private Object orderList(Req r) {
        Integer type = r.intP("type"), status = r.intP("status");
        LocalDate today = LocalDate.now();
        Predicate<OrderD> when;
        if (type == null) when = o -> true;
        else if (type == 1) when = o -> o.start.toLocalDate().equals(today);
        else if (type == 2) when = o -> !o.start.toLocalDate().isBefore(today.minusDays(6));
        else if (type == 3) when = o -> YearMonth.from(o.start).equals(YearMonth.from(today));
        else throw new Fail("订单时间类型错误: " + type);
        if (status != null && status != 1 && status != 2) throw new Fail("订单状态错误: " + status);
        return data.orders.stream().filter(when).filter(o -> status == null || o.status == status)
                .sorted(Comparator.comparing((OrderD o) -> o.start).reversed())
                .map(o -> map("type", o.type, "order_id", o.id, "store", siteName(o.deviceSn), "device", o.deviceSn,
                        "time", o.start.format(TIME), "duration", duration(minutes(o)), "user", o.user,
                        "payment", o.payment, "amount", amount(o), "status", o.status))
                .collect(Collectors.toList());
    }

    private List<OrderD> overdue() {
        return data.orders.stream().filter(o -> o.status == 1 && minutes(o) >= TIMEOUT_MINUTES)
                .sorted(Comparator.comparing(o -> o.start)).collect(Collectors.toList());
    }

    private Object timeoutOrders() {
        List<OrderD> overdue = overdue();
        return overdue.stream().map(o -> {
            long reminded = count(reminders, m -> o.id.equals(m.get("orderId")));
            long kept = count(data.orders, x -> x.user.equals(o.user) && x.status == 2);
            long late = count(overdue, x -> x.user.equals(o.user));
            return map("orderId", o.id, "orderTime", o.start.format(TIME), "location", siteName(o.deviceSn),
                    "deviceId", o.deviceSn, "userName", o.user,
                    "complianceRecord", "按时归还 " + kept + " 次，超时 " + late + " 次",
                    "status", "超时" + duration(minutes(o) - TIMEOUT_MINUTES) + (reminded > 0 ? " · 已提醒" + reminded + "次" : ""),
                    "action", reminded > 0 ? "再次提醒" : "提醒归还");
        }).collect(Collectors.toList());
    }

    private Object remindReturn(Req r) {
        String id = r.need("orderId", "缺少订单号");
        OrderD o = data.orders.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> new Fail("订单不存在"));
        if (o.status != 1) throw new Fail("订单已完成，无需提醒");
        reminders.add(smap("orderId", o.id, "user", o.user, "deviceSn", o.deviceSn, "time", LocalDateTime.now().format(TIME)));
        return new Reply("已提醒用户归还", null);
    }

    /** A device is low on stock when its rentable power banks fill at most a third of its slots. */
    private Object lowStock() {
        return data.devices.stream().filter(d -> stock(d) * 3 <= d.totalSlots).map(d -> {
            int stock = stock(d);
            Optional<Map<String, String>> pending = restocks.stream().filter(m -> d.sn.equals(m.get("deviceSn"))).reduce((a, b) -> b);
            return map("name", d.name, "label", stock == 0 ? "缺货" : "库存不足", "available", stock,
                    "totalCapacity", d.totalSlots,
                    "usageRate", Math.round((d.totalSlots - stock) * 1000.0 / Math.max(1, d.totalSlots)) / 10.0,
                    "tip", pending.map(m -> "已于 " + m.get("time") + " 申请补货，等待处理")
                            .orElse("可借 " + stock + "/" + d.totalSlots + "，不超过容量的1/3，建议补货"),
                    "action", pending.isPresent() ? "已申请" : "申请补货");
        }).collect(Collectors.toList());
    }

    private Object applyRestock(Req r) {
        String name = r.need("name", "缺少设备名称");
        List<DeviceD> targets = data.devices.stream().filter(d -> d.name.equals(name)).collect(Collectors.toList());
        if (targets.isEmpty())   // the confirm dialog calls it "网点", so a site name is accepted too
            data.sites.stream().filter(s -> s.name.equals(name)).findFirst().ifPresent(s -> targets.addAll(devicesOf(s)));
        if (targets.isEmpty()) throw new Fail("设备不存在: " + name);
        DeviceD d = targets.stream().min(Comparator.comparingInt(ApiServer::stock)).get();
        if (restocks.stream().anyMatch(m -> d.sn.equals(m.get("deviceSn")))) throw new Fail("该设备已申请补货，请勿重复提交");
        restocks.add(smap("name", name, "deviceSn", d.sn, "siteName", siteName(d.sn), "time", LocalDateTime.now().format(TIME)));
        return new Reply("补货申请已提交", null);
    }

    // ---- sites and devices

    private Map<String, Object> site(SiteD s, boolean withOrders) {
        List<OrderD> orders = ordersOf(s);
        return map("id", s.id, "name", s.name, "address", s.address, "status", siteStatus(s),
                "deviceCount", devicesOf(s).size(), "orderCount", orders.size(),
                "orders", !withOrders ? null : orders.stream().sorted(Comparator.comparing((OrderD o) -> o.start).reversed())
                        .map(o -> map("orderId", o.id, "amount", amount(o), "time", o.start.format(TIME),
                                "status", o.status == 1 ? "进行中" : "已完成"))
                        .collect(Collectors.toList()));
    }

    private Object addBranch(Req r) {
        String name = r.need("name", "请输入网点名称"), address = r.need("address", "请输入详细地址");
        if (data.sites.stream().anyMatch(s -> s.name.equals(name))) throw new Fail("网点名称已存在");
        SiteD s = new SiteD();
        int n = data.sites.size() + 1;
        while (siteOrNull("S" + n) != null) n++;
        s.id = "S" + n; s.name = name; s.address = address; s.category = "others"; s.createdDaysAgo = 0;
        s.businessHours = r.p("businessHours"); s.phone = r.p("phone"); s.region = r.p("region");
        s.plannedDeviceType = Optional.ofNullable(r.intP("deviceType")).orElse(0);
        s.plannedDeviceCount = Optional.ofNullable(r.intP("deviceCount")).orElse(0);
        if (r.files.containsKey("file")) { s.pictureName = r.fileNames.get("file"); s.pictureBytes = r.files.get("file").length; }
        data.sites.add(s);
        return new Reply("网点添加成功", map("id", s.id));
    }

    private Map<String, Object> deviceItem(DeviceD d) {
        List<Map<String, Object>> slots = new ArrayList<>();
        for (Bank b : d.powerBanks) slots.add(map("level", b.level, "status",
                b.offline || b.status.equals("故障") ? "error" : b.status.equals("充电中") ? "low" : "normal"));
        while (slots.size() < d.totalSlots) slots.add(map("level", 0, "status", "unknown"));
        return map("id", d.id, "name", d.name, "status", stateLabel(d.state), "sn", d.sn, "address", siteOf(d).address,
                "slots_total", d.totalSlots, "slots_available", available(d), "slot_batteries", slots);
    }

    private Object siteDetail(DeviceD d) {
        return map("deviceId", d.sn, "name", d.name, "address", siteOf(d).address, "totalSlots", d.totalSlots,
                "availableSlots", available(d), "state", d.state, "stateText", stateLabel(d.state),
                "slots", d.powerBanks.stream().map(b -> map("sn", b.sn, "status", b.offline ? "故障" : b.status,
                        "batteryLevel", b.level, "cycleCount", b.cycleCount, "health", b.health, "online", !b.offline))
                        .collect(Collectors.toList()));
    }

    private Object updateState(Req r) {
        DeviceD d = device(r.need("sn", "缺少设备号"));
        Integer state = r.intP("state");
        if (state == null || state < 1 || state > 3) throw new Fail("设备状态错误: " + r.p("state"));
        d.state = state;
        return new Reply("操作成功", stateLabel(state));
    }

    private Object batteryEdit(Req r) {
        DeviceD d = device(r.need("deviceId", "缺少设备ID"));
        String sn = r.need("sn", "缺少充电宝SN");
        Bank b = d.powerBanks.stream().filter(x -> x.sn.equals(sn)).findFirst().orElseThrow(() -> new Fail("充电宝不存在: " + sn));
        b.offline = !b.offline;
        String action = b.offline ? "下线" : "上线";
        bankEvents.add(map("sn", sn, "time", LocalDateTime.now().format(TIME), "action", action, "orderId", null,
                "deviceSn", d.sn, "location", siteOf(d).name));
        return new Reply("已" + action, b.offline ? "offline" : "online");
    }

    private Object batteryLog(String sn) {
        boolean known = data.devices.stream().anyMatch(d -> d.powerBanks.stream().anyMatch(b -> b.sn.equals(sn)))
                || data.orders.stream().anyMatch(o -> sn.equals(o.powerBankSn));
        if (!known) throw new Fail("充电宝不存在: " + sn);
        List<Map<String, Object>> log = new ArrayList<>();
        for (OrderD o : data.orders) {
            if (!sn.equals(o.powerBankSn)) continue;
            log.add(map("time", o.start.format(TIME), "action", "租借", "orderId", o.id, "deviceSn", o.deviceSn, "location", siteName(o.deviceSn)));
            if (o.end != null)
                log.add(map("time", o.end.format(TIME), "action", "归还", "orderId", o.id, "deviceSn", o.deviceSn, "location", siteName(o.deviceSn)));
        }
        bankEvents.stream().filter(e -> sn.equals(e.get("sn"))).map(e -> { Map<String, Object> m = new LinkedHashMap<>(e); m.remove("sn"); return m; }).forEach(log::add);
        log.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("time")).reversed());
        return map("sn", sn, "records", log);
    }

    private Object bugList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < data.faults.size(); i++) {
            Fault f = data.faults.get(i);
            DeviceD d = deviceOrNull(f.sn);
            out.add(map("id", i + 1, "sn", f.sn, "name", d == null ? "" : d.name, "address", d == null ? "" : siteOf(d).address,
                    "batteryCount", d == null ? 0 : d.powerBanks.size(), "fault", f.fault));
        }
        return out;
    }

    private Object repair(Req r) {
        String sn = r.p("sn");
        int before = data.faults.size();
        if (sn == null) {
            if (before == 0) throw new Fail("暂无待维修的故障");
            data.faults.clear();
        } else if (!data.faults.removeIf(f -> f.sn.equals(sn))) throw new Fail("设备 " + sn + " 没有待维修的故障");
        return new Reply("已处理 " + (before - data.faults.size()) + " 条故障", before - data.faults.size());
    }

    // ---- statistics

    private Object dataStatistics(Req r) {
        Integer type = r.intP("type");
        LocalDate today = LocalDate.now(), from, to;
        if (type == null) throw new Fail("缺少参数 type");
        switch (type) {
            case 1 -> from = to = today.minusDays(1);
            case 2 -> { from = today.minusDays(6); to = today; }
            case 3 -> {
                try {
                    from = LocalDate.parse(r.need("startTime", "请选择开始时间"));
                    to = LocalDate.parse(r.need("endTime", "请选择结束时间"));
                } catch (DateTimeParseException e) { throw new Fail("时间格式应为 yyyy-MM-dd"); }
                if (from.isAfter(to)) throw new Fail("开始时间不能晚于结束时间");
            }
            default -> throw new Fail("统计类型错误: " + type);
        }
        Predicate<LocalDate> inRange = day -> !day.isBefore(from) && !day.isAfter(to);
        Predicate<OrderD> orderIn = o -> inRange.test(o.start.toLocalDate());
        List<SiteD> sites = data.sites.stream().filter(s -> !today.minusDays(s.createdDaysAgo).isAfter(to)).collect(Collectors.toList());
        List<DeviceD> devices = data.devices.stream().filter(d -> !today.minusDays(d.createdDaysAgo).isAfter(to)).collect(Collectors.toList());
        Predicate<List<OrderD>> noOrders = l -> l.stream().noneMatch(orderIn);
        Predicate<List<OrderD>> noIncome = l -> l.stream().filter(orderIn).filter(o -> o.status == 2).mapToDouble(this::amount).sum() == 0;
        long online = count(devices, d -> d.state == 1);
        return map(
                "siteAddCount", count(sites, s -> inRange.test(today.minusDays(s.createdDaysAgo))),
                "siteTotalCount", sites.size(),
                "siteNoDeviceCount", count(sites, s -> devicesOf(s).isEmpty()),
                "siteNoOrderCount", count(sites, s -> noOrders.test(ordersOf(s))),
                "siteNoIncomesCount", count(sites, s -> noIncome.test(ordersOf(s))),
                "siteOfflineCount", count(sites, s -> !devicesOf(s).isEmpty() && devicesOf(s).stream().noneMatch(d -> d.state == 1)),
                "deviceAddCount", count(devices, d -> inRange.test(today.minusDays(d.createdDaysAgo))),
                "deviceTotalCount", devices.size(),
                "deviceOnlineCount", online,
                "deviceOfflineCount", devices.size() - online,
                "deviceNoOrderCount", count(devices, d -> noOrders.test(ordersOf(d))),
                "deviceNoIncomesCount", count(devices, d -> noIncome.test(ordersOf(d))));
    }

    private Object siteStatistics() {
        Map<String, Object> m = map("entertainment", 0L, "shopping", 0L, "officeBuilding", 0L, "hotel", 0L, "restaurant", 0L, "others", 0L);
        for (SiteD s : data.sites) m.merge(m.containsKey(s.category) ? s.category : "others", 1L, (a, b) -> (Long) a + (Long) b);
        return m;
    }

    /** status 1 = online devices, 2 = the rest (offline or under maintenance), absent = all. */
    private Object deviceReport(Req r) {
        Integer status = r.intP("status");
        if (status != null && status != 1 && status != 2) throw new Fail("设备状态错误: " + status);
        return data.devices.stream().filter(d -> status == null || (status == 1) == (d.state == 1))
                .map(d -> map("totalSlots", d.totalSlots, "name", d.name,
                        "brokenSlots", count(d.powerBanks, b -> b.status.equals("故障")),
                        "location", siteOf(d).address, "id", d.sn, "availableSlots", available(d),
                        "totalOrders", ordersOf(d).size(), "status", d.state))
                .collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- lookups and derived values

    private DeviceD deviceOrNull(String sn) { return data.devices.stream().filter(d -> d.sn.equals(sn)).findFirst().orElse(null); }
    private DeviceD device(String sn) { return Optional.ofNullable(deviceOrNull(sn)).orElseThrow(() -> new Fail("设备不存在: " + sn)); }
    private SiteD siteOrNull(String id) { return data.sites.stream().filter(s -> s.id.equals(id)).findFirst().orElse(null); }
    private SiteD siteById(String id) { return Optional.ofNullable(siteOrNull(id)).orElseThrow(() -> new Fail("网点不存在: " + id)); }
    private SiteD siteOf(DeviceD d) { return siteById(d.siteId); }
    private String siteName(String deviceSn) { DeviceD d = deviceOrNull(deviceSn); return d == null ? "" : siteOf(d).name; }
    private List<DeviceD> devicesOf(SiteD s) { return data.devices.stream().filter(d -> d.siteId.equals(s.id)).collect(Collectors.toList()); }
    private List<OrderD> ordersOf(DeviceD d) { return data.orders.stream().filter(o -> o.deviceSn.equals(d.sn)).collect(Collectors.toList()); }
    private List<OrderD> ordersOf(SiteD s) {
        Set<String> sns = devicesOf(s).stream().map(d -> d.sn).collect(Collectors.toSet());
        return data.orders.stream().filter(o -> sns.contains(o.deviceSn)).collect(Collectors.toList());
    }

    /** Rentable power banks: online and in normal condition. */
    private static int stock(DeviceD d) { return (int) count(d.powerBanks, b -> !b.offline && b.status.equals("正常")); }
    /** What a customer can rent right now: nothing unless the device itself is online. */
    private static int available(DeviceD d) { return d.state == 1 ? stock(d) : 0; }
    private static String stateLabel(int state) { return state == 1 ? "在线" : state == 3 ? "维护中" : "离线"; }
    private String siteStatus(SiteD s) {
        List<DeviceD> ds = devicesOf(s);
        return ds.stream().anyMatch(d -> d.state == 1) ? "营业中" : ds.stream().anyMatch(d -> d.state == 3) ? "维护中" : "休息中";
    }
    private static long minutes(OrderD o) { return Duration.between(o.start, o.end != null ? o.end : LocalDateTime.now()).toMinutes(); }
    /** Rent is charged per started hour, capped. */
    private double amount(OrderD o) { return Math.min(data.maxAmount, Math.max(1, Math.ceil(minutes(o) / 60.0)) * data.pricePerHour); }
    private static String duration(long m) { return m < 60 ? m + "分钟" : m / 60 + "小时" + (m % 60 > 0 ? m % 60 + "分钟" : ""); }
    private static <T> long count(Collection<T> c, Predicate<T> p) { return c.stream().filter(p).count(); }
    private static boolean empty(String s) { return s == null || s.isBlank(); }

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
