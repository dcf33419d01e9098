// A stand-in for the merchant's HTTP server, which cannot be had: the in-memory state it keeps, loaded from seed.json.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 服务端的全部数据。字段名即 app 里 bean 的字段名(JSON 键)，标了 {@link Hidden} 的字段只在服务端内部使用，不写进回复。
 * 测试可以直接读写这些公开字段。
 */
public class State {
    /** 不写进回复的字段 */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Hidden {
    }

    public List<Merchant> merchants = new ArrayList<>();
    /** 省 → 市 → 区 */
    public List<Region> regions = new ArrayList<>();
    /** 店铺分类 */
    public List<ShopClass> shopClasses = new ArrayList<>();
    /** 静态页 type → HTML ("1" 为注册协议) */
    public Map<String, String> staticPages = new LinkedHashMap<>();
    public About about;
    /** 版本 type → 版本 ("2" 为安卓) */
    public Map<String, Version> versions = new LinkedHashMap<>();
    /** 种子里的图片: 文件名 → base64，载入时放进 stored */
    public Map<String, String> files = new LinkedHashMap<>();

    /** sessionId → 商户 id */
    public Map<String, String> sessions = new HashMap<>();
    /** 手机号 → 最近一次发出的验证码 */
    public Map<String, String> phoneCodes = new HashMap<>();
    /** 本服务保存的文件: 文件名 → 内容，以 GET files/文件名 取回 */
    public Map<String, StoredFile> stored = new HashMap<>();

    public static class Merchant {
        public String id;
        public String account;
        public String phone;
        /** "1" 未提交资料, "2" 审核中, "3" 审核通过 */
        public String istatus;
        public String sound;
        /** 手势锁 "1" 开 / "2" 关 */
        public String isLock;
        public String lockPwd;
        public String platformName;
        public String platformToken;
        /** "2" 时显示积分入口 */
        public String platformType;
        @Hidden
        public String password;
        @Hidden
        public Seller seller;
        @Hidden
        public List<String> urlList = new ArrayList<>();
        /** 营业记录 (itype 为状态) */
        @Hidden
        public List<Record> business = new ArrayList<>();
        /** 结算记录 (istatus 为状态) */
        @Hidden
        public List<Record> clearing = new ArrayList<>();
        @Hidden
        public List<Bank> banks = new ArrayList<>();
        @Hidden
        public List<Message> messages = new ArrayList<>();
        /** 全部积分 */
        @Hidden
        public List<Score> scores = new ArrayList<>();
        /** 待处理积分 */
        @Hidden
        public List<Score> pendingScores = new ArrayList<>();

        public Record findRecord(String id) {
            for (Record r : business) {
                if (r.id.equals(id)) return r;
            }
            for (Record r : clearing) {
                if (r.id.equals(id)) return r;
            }
            return null;
        }

        public Message findMessage(String id) {
            for (Message msg : messages) {
                if (msg.id.equals(id)) return msg;
            }
            return null;
        }

        public Bank findBank(String id) {
            for (Bank b : banks) {
                if (b.id.equals(id)) return b;
            }
            return null;
        }
    }

    public static class Seller {
        public String id;
        public String name;
        /** 详细地址 */
        public String address;
        public String produce;
        public String tel;
        public String beginTime;
        public String endTime;
        public ShopClass classId;
        public String business;
        /** "省 市" */
        public String cityName;
        public String cityId;
        public double lat;
        public double lng;
    }

    public static class ShopClass {
        public String id;
        public String name;
    }

    /** 带时间的条目; 种子里写 daysAgo 与 time，载入时按今天算出 createTime */
    public static class Dated {
        public String createTime;
        @Hidden
        public Integer daysAgo;
        @Hidden
        public String time;

        public LocalDate date() {
            return LocalDate.parse(createTime.substring(0, 10));
        }
    }

    public static class Record extends Dated {
        public String id;
        public String steamId;
        public double amount;
        public String name;
        /** 营业记录状态 1 待结算, 2 已退款, 3 已结算, 4 可退款, 5 已完成 */
        public String itype;
        /** 结算记录状态, 取值同上 */
        public String istatus;
        public User user;
        /** 已退金额 */
        @Hidden
        public double refunded;
    }

    public static class User {
        public String nickName;
    }

    public static class Message extends Dated {
        public String id;
        /** 交易消息指向的营业记录 id */
        public String accountId;
        /** "2" 为交易消息 */
        public String messageItype;
        /** "1" 系统消息, "2" 用户消息 */
        public String itype;
        /** "1" 未读, "2" 已读 */
        public String istatus;
        public String abstractContent;
        public String content;
    }

    public static class Score extends Dated {
        public String steamId;
        public String itype;
        public double score;
        public String istatus;
        public String explainEx;
    }

    public static class Bank {
        public String id;
        /** "1" 支付宝, "2" 银行卡, "3" 微信 */
        public String itype;
        public String accountNum;
        /** "1" 为当前账户 */
        public String istatus;
        public BankId bankId;
    }

    public static class BankId {
        public String name;
        public String bankPhoto;
    }

    public static class Region {
        public String id;
        public String name;
        public List<Region> childList;
    }

    public static class About {
        public String phone;
        public String getmoney_scale;
        public String consume_scale;
        public String recommend_scale;
        public String recharge_scale;
        public String seller_money_scale;
    }

    public static class Version {
        public String version;
        public String content;
        public String updateType;
    }

    public static class StoredFile {
        public byte[] data;
        public String contentType;

        public StoredFile(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    /**
     * 读入种子数据。fileRoot 为本服务的文件地址 (http://127.0.0.1:端口/files/)，种子里以 "files/" 开头的图片地址换成它。
     */
    public static State load(String fileRoot) {
        State s;
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            s = new Gson().fromJson(reader, State.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /server/seed.json", e);
        }
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, String> f : s.files.entrySet()) {
            s.stored.put(f.getKey(), new StoredFile(Base64.getDecoder().decode(f.getValue()), "image/png"));
        }
        for (Merchant m : s.merchants) {
            List<Dated> all = new ArrayList<>();
            all.addAll(m.business);
            all.addAll(m.clearing);
            all.addAll(m.messages);
            all.addAll(m.scores);
            all.addAll(m.pendingScores);
            for (Dated d : all) {
                d.createTime = today.minusDays(d.daysAgo) + " " + d.time;
            }
            m.business.sort(NEWEST_FIRST);
            m.clearing.sort(NEWEST_FIRST);
            m.messages.sort(NEWEST_FIRST);
            m.scores.sort(NEWEST_FIRST);
            m.pendingScores.sort(NEWEST_FIRST);
            for (int i = 0; i < m.urlList.size(); i++) {
                m.urlList.set(i, url(fileRoot, m.urlList.get(i)));
            }
            for (Bank b : m.banks) {
                if (b.bankId != null) b.bankId.bankPhoto = url(fileRoot, b.bankId.bankPhoto);
            }
        }
        return s;
    }

    static final Comparator<Dated> NEWEST_FIRST = (a, b) -> b.createTime.compareTo(a.createTime);

    private static String url(String fileRoot, String path) {
        return path != null && path.startsWith("files/") ? fileRoot + path.substring("files/".length()) : path;
    }

    public Merchant merchantById(String id) {
        for (Merchant m : merchants) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    public Merchant merchantByAccount(String account) {
        for (Merchant m : merchants) {
            if (m.account.equals(account)) return m;
        }
        return null;
    }

    public Merchant merchantByPhone(String phone) {
        for (Merchant m : merchants) {
            if (m.phone.equals(phone)) return m;
        }
        return null;
    }

    /** 会话对应的商户，会话未知时为 null */
    public Merchant merchantBySession(String sessionId) {
        String id = sessionId == null ? null : sessions.get(sessionId);
        return id == null ? null : merchantById(id);
    }

    public String openSession(Merchant m) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, m.id);
        return sessionId;
    }

    /** 比现有商户与店铺 id 都大的新 id */
    public String nextId() {
        long max = 0;
        for (Merchant m : merchants) {
            max = Math.max(max, Long.parseLong(m.id));
            if (m.seller != null) max = Math.max(max, Long.parseLong(m.seller.id));
        }
        return String.valueOf(max + 1);
    }

    /** 按 id 找城市，返回 {省, 市}；找不到为 null */
    public Region[] city(String cityId) {
        for (Region p : regions) {
            for (Region c : p.childList) {
                if (c.id.equals(cityId)) return new Region[]{p, c};
            }
        }
        return null;
    }

    /** 按省名、市名找城市 */
    public Region city(String province, String city) {
        for (Region p : regions) {
            if (!p.name.equals(province)) continue;
            for (Region c : p.childList) {
                if (c.name.equals(city)) return c;
            }
        }
        return null;
    }

    public ShopClass shopClass(String id) {
        for (ShopClass c : shopClasses) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    /** 金额合计 (扣除已退金额)，保留两位小数 */
    public static double sum(List<Record> records) {
        BigDecimal total = BigDecimal.ZERO;
        for (Record r : records) {
            total = total.add(BigDecimal.valueOf(r.amount)).subtract(BigDecimal.valueOf(r.refunded));
        }
        return total.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
