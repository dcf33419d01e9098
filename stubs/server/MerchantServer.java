// A stand-in for the merchant's HTTP server, which cannot be had: answers the app's paths under /api/ on 127.0.0.1.
package server;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 商户服务端的替身：一张 路径 → 处理方法 的表，数据放在内存里 ({@link State})，启动和 reset() 时从 seed.json 载入。
 * 每个回复都带 msg、scode、success、sdbnull，再加上 app 里 bean 的字段；会话未知时 success=false、scode=-3。
 * 在 app 的 JVM 内以 {@link #start(int)} 启动。
 */
public class MerchantServer {
    private static final String UPLOAD = "phdata/updatePhoto.action";

    interface Handler {
        JsonObject handle(Map<String, String> q, HttpExchange ex) throws IOException;
    }

    interface Plain {
        JsonObject handle(Map<String, String> q);
    }

    interface WithSession {
        JsonObject handle(State.Merchant m, Map<String, String> q);
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getAnnotation(State.Hidden.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    private final Random random = new Random();
    private int fileCount;
    /** 当前数据；测试可直接读写 */
    public volatile State state;

    private MerchantServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // 注册、找回密码
        plain("phsys/phoneCode", this::phoneCode);
        plain("phuser/checkphoneCode.action", this::checkPhoneCode);
        plain("phseller/verifyPhone", this::verifyPhone);
        plain("phseller/registMerchant", this::registMerchant);
        plain("phseller/changePassword", this::changePassword);
        plain("phdata/getStaticPage", this::getStaticPage);
        // 登录、账号
        plain("phseller/login", this::login);
        session("phseller/logout", this::logout);
        session("phseller/sellerPassword", this::sellerPassword);
        session("phseller/minimalLock", this::minimalLock);
        session("phseller/setPlatform.action", this::setPlatform);
        // 店铺
        plain("phseller/registMerchantData", this::registMerchantData);
        session("phseller/getShop", this::getShop);
        session("phseller/modifyShop", this::modifyShop);
        session("phseller/modifyShopAddress", this::modifyShopAddress);
        session("phseller/getAudit", this::getAudit);
        session("phseller/getSellerType", this::getSellerType);
        plain("phdata/getAddress", this::getAddress);
        plain("phdata/getMyClass.action", this::getMyClass);
        routes.put(UPLOAD, this::updatePhoto);
        // 营业、结算、退款、提现账户
        session("phseller/getSales", this::getSales);
        session("phseller/Business", this::business);
        session("phseller/Clearing", this::clearing);
        session("phseller/getRefund", this::getRefund);
        session("phseller/getAccount", this::getAccount);
        session("phseller/updateAccount", this::updateAccount);
        // 消息、积分
        session("phuser/getMyMessages.action", this::getMyMessages);
        session("phuser/changeMessageIstatus", this::changeMessageIstatus);
        session("phuser/messageDetails.action", this::messageDetails);
        session("phuser/getMyScore", this::getMyScore);
        session("phuser/getMyScoreuntreated", this::getMyScoreUntreated);
        // 关于、版本
        plain("phuser/getScale", this::getScale);
        plain("phuser/getVersion", this::getVersion);

        http.createContext("/api/", this::serveApi);
        http.createContext("/files/", this::serveFile);
    }

    /** 在 127.0.0.1 上启动，port 为 0 时取一个空闲端口 */
    public static MerchantServer start(int port) {
        try {
            MerchantServer s = new MerchantServer(port);
            s.reset();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** app 的 BaseUrl: http://127.0.0.1:端口/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    /** 重新载入种子数据，会话和验证码一并清空 */
    public synchronized void reset() {
        state = State.load(fileRoot());
    }

    private String fileRoot() {
        return "http://127.0.0.1:" + port() + "/files/";
    }

    private void plain(String path, Plain h) {
        routes.put(path, (q, ex) -> h.handle(q));
    }

    private void session(String path, WithSession h) {
        routes.put(path, (q, ex) -> {
            State.Merchant m = state.merchantBySession(q.get("sessionId"));
            return m == null ? expired() : h.handle(m, q);
        });
    }

    // ---------------------------------------------------------------- HTTP

    private void serveApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Handler h = routes.get(path);
        if (h == null) {
            send(ex, 404, "text/plain; charset=UTF-8", ("no such path: " + path).getBytes(UTF_8));
            return;
        }
        JsonObject reply;
        try {
            synchronized (this) {
                reply = h.handle(query(ex.getRequestURI().getRawQuery()), ex);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
            return;
        }
        send(ex, 200, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(UTF_8));
    }

    private void serveFile(HttpExchange ex) throws IOException {
        State.StoredFile f;
        synchronized (this) {
            f = state.stored.get(ex.getRequestURI().getPath().substring("/files/".length()));
        }
        if (f == null) {
            send(ex, 404, "text/plain; charset=UTF-8", "no such file".getBytes(UTF_8));
        } else {
            send(ex, 200, f.contentType, f.data);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return q;
    }

    // ---------------------------------------------------------------- 回复

    private static JsonObject reply(boolean success, int scode, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("msg", msg);
        r.addProperty("scode", scode);
        r.addProperty("success", success);
        r.addProperty("sdbnull", false);
        return r;
    }

    private static JsonObject ok(String msg) {
        return reply(true, 1, msg);
    }

    private static JsonObject fail(String msg) {
        return reply(false, 0, msg);
    }

    private static JsonObject expired() {
        return reply(false, -3, "登录已失效，请重新登录");
    }

    /** 把 o 的字段加进 r */
    private JsonObject with(JsonObject r, Object o) {
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(o).getAsJsonObject().entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    /** 按 pageNo (从 1 开始) 和 pageSize 分页，带 totalPage 与 list */
    private JsonObject page(List<?> items, Map<String, String> q) {
        int pageNo = Integer.parseInt(q.get("pageNo"));
        int pageSize = Integer.parseInt(q.get("pageSize"));
        int from = (int) Math.min(items.size(), (long) (pageNo - 1) * pageSize);
        int to = Math.min(items.size(), from + pageSize);
        JsonObject r = ok("获取成功");
        r.addProperty("totalPage", (items.size() + pageSize - 1) / pageSize);
        r.add("list", gson.toJsonTree(items.subList(from, to)));
        return r;
    }

    /** "yyyy-MM-dd HH:mm:ss" 的日期部分；缺省为 null */
    private static LocalDate dateParam(Map<String, String> q, String key) {
        String v = q.get(key);
        return v == null ? null : LocalDate.parse(v.substring(0, 10));
    }

    private static List<State.Record> between(List<State.Record> records, LocalDate from, LocalDate to) {
        List<State.Record> out = new ArrayList<>();
        for (State.Record r : records) {
            LocalDate d = r.date();
            if ((from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to))) out.add(r);
        }
        return out;
    }

    private boolean codeMatches(Map<String, String> q) {
        String code = state.phoneCodes.get(q.get("phone"));
        return code != null && code.equals(q.get("code"));
    }

    private static String auditText(String istatus) {
        switch (istatus) {
            case "1":
                return "请先提交商户资料";
            case "2":
                return "店铺资料审核中，请耐心等待";
            default:
                return "店铺审核已通过";
        }
    }

    // ---------------------------------------------------------------- 注册、找回密码

    /** 给手机号发验证码 (sysType 1 注册, 2 找回密码)；回复里带 code */
    private JsonObject phoneCode(Map<String, String> q) {
        String phone = q.get("phone");
        State.Merchant m = state.merchantByPhone(phone);
        if ("1".equals(q.get("sysType")) && m != null) return fail("该手机号已注册");
        if ("2".equals(q.get("sysType")) && m == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        state.phoneCodes.put(phone, code);
        JsonObject r = ok("验证码已发送");
        r.addProperty("code", code);
        return r;
    }

    private JsonObject checkPhoneCode(Map<String, String> q) {
        return codeMatches(q) ? ok("验证成功") : fail("验证码错误");
    }

    /** 找回密码：验证码已由 checkphoneCode 核对过，回复该手机号的商户 id 和账号 */
    private JsonObject verifyPhone(Map<String, String> q) {
        State.Merchant m = state.merchantByPhone(q.get("phone"));
        state.phoneCodes.remove(m.phone);
        JsonObject r = ok("验证成功");
        r.addProperty("id", m.id);
        r.addProperty("account", m.account);
        return r;
    }

    private JsonObject registMerchant(Map<String, String> q) {
        if (!codeMatches(q)) return fail("验证码错误");
        String account = q.get("user_name");
        String phone = q.get("phone");
        if (state.merchantByAccount(account) != null) return fail("该账号已存在");
        State.Merchant m = new State.Merchant();
        m.id = state.nextId();
        m.account = account;
        m.phone = phone;
        m.password = q.get("password");
        m.istatus = "1";
        m.sound = "1";
        m.isLock = "2";
        m.lockPwd = "";
        m.platformName = "";
        m.platformToken = "";
        m.platformType = "1";
        state.merchants.add(m);
        state.phoneCodes.remove(phone);
        JsonObject r = ok("注册成功");
        r.addProperty("user_id", m.id);
        return r;
    }

    private JsonObject changePassword(Map<String, String> q) {
        state.merchantById(q.get("id")).password = q.get("password");
        return ok("密码修改成功");
    }

    private JsonObject getStaticPage(Map<String, String> q) {
        JsonObject page = new JsonObject();
        page.addProperty("content", state.staticPages.get(q.get("type")));
        JsonObject r = ok("获取成功");
        r.add("staticPage", page);
        return r;
    }

    // ---------------------------------------------------------------- 登录、账号

    /** login_type 2 按手机号、否则按账号找商户，核对密码后开一个会话 */
    private JsonObject login(Map<String, String> q) {
        String name = q.get("user_name");
        State.Merchant m = "2".equals(q.get("login_type")) ? state.merchantByPhone(name) : state.merchantByAccount(name);
        if (m == null) return fail("账号不存在");
        if (!m.password.equals(q.get("password"))) return fail("密码错误");
        JsonObject r = with(ok("登录成功"), m);
        r.addProperty("sessionId", state.openSession(m));
        return r;
    }

    private JsonObject logout(State.Merchant m, Map<String, String> q) {
        state.sessions.remove(q.get("sessionId"));
        return ok("退出成功");
    }

    private JsonObject sellerPassword(State.Merchant m, Map<String, String> q) {
        if (!m.password.equals(q.get("oldPassword"))) return fail("原登录密码错误");
        m.password = q.get("password");
        return ok("密码修改成功");
    }

    /** 手势锁: geste 1 开 / 2 关，gestePassword 为手势 */
    private JsonObject minimalLock(State.Merchant m, Map<String, String> q) {
        m.isLock = q.get("geste");
        m.lockPwd = q.getOrDefault("gestePassword", "");
        return ok("设置成功");
    }

    private JsonObject setPlatform(State.Merchant m, Map<String, String> q) {
        m.platformName = q.get("platformUserName");
        m.platformToken = q.get("platformToken");
        return ok("保存成功");
    }

    // ---------------------------------------------------------------- 店铺

    /** 提交店铺资料 (address 为 "省,市,区")，审核状态改为审核中 */
    private JsonObject registMerchantData(Map<String, String> q) {
        State.Merchant m = state.merchantById(q.get("user_id"));
        if (!"1".equals(m.istatus)) return fail("店铺资料已提交");
        String[] area = q.get("address").split(",");
        State.Region city = state.city(area[0], area[1]);
        State.Seller s = m.seller != null ? m.seller : new State.Seller();
        if (s.id == null) s.id = state.nextId();
        s.name = q.get("name");
        s.tel = q.get("phone");
        s.address = q.get("details");
        s.cityName = area[0] + " " + area[1];
        s.cityId = city.id;
        if (s.produce == null) s.produce = "";
        if (s.beginTime == null) s.beginTime = "";
        if (s.endTime == null) s.endTime = "";
        if (s.business == null) s.business = "";
        m.seller = s;
        m.urlList = new ArrayList<>(List.of(q.get("pic")));
        m.istatus = "2";
        return ok("提交成功，请等待审核");
    }

    private JsonObject getShop(State.Merchant m, Map<String, String> q) {
        JsonObject r = ok("获取成功");
        r.add("seller", gson.toJsonTree(m.seller));
        r.add("urlList", gson.toJsonTree(m.urlList));
        return r;
    }

    /** 保存店铺；class_id 为空时分类不变，pic 为逗号分隔的全部图片 */
    private JsonObject modifyShop(State.Merchant m, Map<String, String> q) {
        State.Seller s = m.seller;
        String classId = q.get("class_id");
        if (classId != null && !classId.isEmpty()) s.classId = state.shopClass(classId);
        s.name = q.getOrDefault("name", s.name);
        s.produce = q.getOrDefault("produce", s.produce);
        s.tel = q.getOrDefault("tel", s.tel);
        s.beginTime = q.getOrDefault("begin_time", s.beginTime);
        s.endTime = q.getOrDefault("end_time", s.endTime);
        s.business = q.getOrDefault("business", s.business);
        if (q.containsKey("pic")) {
            m.urlList = new ArrayList<>();
            for (String url : q.get("pic").split(",")) {
                if (!url.isEmpty()) m.urlList.add(url);
            }
        }
        return ok("保存成功");
    }

    /** 保存门店位置；city 为空时城市不变 */
    private JsonObject modifyShopAddress(State.Merchant m, Map<String, String> q) {
        State.Seller s = m.seller;
        String cityId = q.get("city");
        if (cityId != null && !cityId.isEmpty()) {
            State.Region[] pc = state.city(cityId);
            s.cityId = pc[1].id;
            s.cityName = pc[0].name + " " + pc[1].name;
        }
        s.address = q.get("details");
        s.lat = Double.parseDouble(q.get("latitude"));
        s.lng = Double.parseDouble(q.get("longtitude"));
        return ok("门店位置已保存");
    }

    private JsonObject getAudit(State.Merchant m, Map<String, String> q) {
        JsonObject r = ok(auditText(m.istatus));
        r.addProperty("istatus", m.istatus);
        return r;
    }

    /** type "1": 店铺审核通过，可以收款 */
    private JsonObject getSellerType(State.Merchant m, Map<String, String> q) {
        boolean open = "3".equals(m.istatus);
        JsonObject r = ok(open ? "店铺已开通收款" : auditText(m.istatus));
        r.addProperty("sellerId", m.seller == null ? "" : m.seller.id);
        r.addProperty("type", open ? "1" : "2");
        return r;
    }

    /** 整棵 省 → 市 → 区 树 */
    private JsonObject getAddress(Map<String, String> q) {
        JsonObject r = ok("获取成功");
        r.add("list", gson.toJsonTree(state.regions));
        return r;
    }

    private JsonObject getMyClass(Map<String, String> q) {
        JsonObject r = ok("获取成功");
        r.add("list", gson.toJsonTree(state.shopClasses));
        return r;
    }

    /** multipart: 每个文件存下，回复它们在本服务上的地址；带 sessionId 时核对会话 */
    private JsonObject updatePhoto(Map<String, String> q, HttpExchange ex) throws IOException {
        List<Part> parts = multipart(ex);
        for (Part p : parts) {
            if (p.filename == null && "sessionId".equals(p.name)
                    && state.merchantBySession(new String(p.data, UTF_8)) == null) {
                return expired();
            }
        }
        List<String> urls = new ArrayList<>();
        for (Part p : parts) {
            if (p.filename == null) continue;
            String name = (++fileCount) + "_" + p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String type = URLConnection.guessContentTypeFromName(p.filename);
            state.stored.put(name, new State.StoredFile(p.data, type != null ? type : "application/octet-stream"));
            urls.add(fileRoot() + name);
        }
        JsonObject r = ok("上传成功");
        r.add("list", gson.toJsonTree(urls));
        return r;
    }

    static class Part {
        String name;
        String filename;
        byte[] data;
    }

    private static List<Part> multipart(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        b.find();
        byte[] delimiter = ("--" + b.group(1)).getBytes(ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blank, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            Part p = new Part();
            for (String line : new String(body, start, headerEnd - start, UTF_8).split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    p.name = attribute(line, "name");
                    p.filename = attribute(line, "filename");
                }
            }
            p.data = Arrays.copyOfRange(body, headerEnd + blank.length, next - 2);
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- 营业、结算、退款、提现账户

    /** 今天 / 本周 / 本月 (type 1/2/3) 的营业额 */
    private JsonObject getSales(State.Merchant m, Map<String, String> q) {
        LocalDate today = LocalDate.now();
        String type = q.get("type");
        LocalDate from = "2".equals(type) ? today.with(DayOfWeek.MONDAY) : "3".equals(type) ? today.withDayOfMonth(1) : today;
        JsonObject r = ok("获取成功");
        r.addProperty("money", State.sum(between(m.business, from, today)));
        return r;
    }

    private JsonObject business(State.Merchant m, Map<String, String> q) {
        JsonObject r = page(m.business, q);
        r.addProperty("money", State.sum(m.business));
        return r;
    }

    /** 结算记录，可按 begin_time / end_time 的日期筛选 (两端按整天算)，money 为筛选结果的合计 */
    private JsonObject clearing(State.Merchant m, Map<String, String> q) {
        LocalDate from = dateParam(q, "begin_time");
        LocalDate to = dateParam(q, "end_time");
        List<State.Record> records = between(m.clearing, from, to);
        JsonObject r = page(records, q);
        r.addProperty("money", State.sum(records));
        return r;
    }

    /** 退款：只有可退款 (状态 "4") 的记录，金额大于 0 (不超过消费金额由 app 核对)；之后状态为已退款 */
    private JsonObject getRefund(State.Merchant m, Map<String, String> q) {
        State.Record record = m.findRecord(q.get("id"));
        boolean isBusiness = m.business.contains(record);
        if (!"4".equals(isBusiness ? record.itype : record.istatus)) return fail("该交易不能退款");
        BigDecimal money = new BigDecimal(q.get("money"));
        if (money.signum() <= 0) return fail("退款金额不正确");
        record.refunded = money.doubleValue();
        if (isBusiness) {
            record.itype = "2";
        } else {
            record.istatus = "2";
        }
        return ok("退款成功");
    }

    private JsonObject getAccount(State.Merchant m, Map<String, String> q) {
        JsonObject r = ok("获取成功");
        r.add("list", gson.toJsonTree(m.banks));
        return r;
    }

    /** 把 new_id 设为当前提现账户，其余账户取消 */
    private JsonObject updateAccount(State.Merchant m, Map<String, String> q) {
        State.Bank chosen = m.findBank(q.get("new_id"));
        for (State.Bank b : m.banks) {
            b.istatus = b == chosen ? "1" : "2";
        }
        return ok("设置成功");
    }

    // ---------------------------------------------------------------- 消息、积分

    /** 分页的消息，totalUnRead 为全部未读数 */
    private JsonObject getMyMessages(State.Merchant m, Map<String, String> q) {
        JsonObject r = page(m.messages, q);
        int unread = 0;
        for (State.Message msg : m.messages) {
            if ("1".equals(msg.istatus)) unread++;
        }
        r.addProperty("totalUnRead", unread);
        return r;
    }

    private JsonObject changeMessageIstatus(State.Merchant m, Map<String, String> q) {
        m.findMessage(q.get("messageId")).istatus = q.get("istatus");
        return ok("操作成功");
    }

    /** 交易消息 (type 2) 背后的营业记录；messageId 为消息的 accountId */
    private JsonObject messageDetails(State.Merchant m, Map<String, String> q) {
        JsonObject r = ok("获取成功");
        r.add("data", gson.toJsonTree(m.findRecord(q.get("messageId"))));
        return r;
    }

    /** 全部积分，totalScore 为处理成功 (istatus "3") 的积分合计 */
    private JsonObject getMyScore(State.Merchant m, Map<String, String> q) {
        JsonObject r = page(m.scores, q);
        BigDecimal total = BigDecimal.ZERO;
        for (State.Score s : m.scores) {
            if ("3".equals(s.istatus)) total = total.add(BigDecimal.valueOf(s.score));
        }
        r.addProperty("totalScore", total.doubleValue());
        return r;
    }

    private JsonObject getMyScoreUntreated(State.Merchant m, Map<String, String> q) {
        return page(m.pendingScores, q);
    }

    // ---------------------------------------------------------------- 关于、版本

    private JsonObject getScale(Map<String, String> q) {
        return with(ok("获取成功"), state.about);
    }

    private JsonObject getVersion(Map<String, String> q) {
        JsonObject r = ok("获取成功");
        r.add("version", gson.toJsonTree(state.versions.get(q.get("type"))));
        return r;
    }
}
