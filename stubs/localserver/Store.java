// Stand-in for the Timi backend: the in-memory store of the local server (accounts, SMS codes and captchas, sessions and
// IM tokens, profiles, wallets, pay and call orders, records, blacklists, remarks, uploaded files), its seed data, and
// the public methods tests use. Nothing here makes a payment paid.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

import localserver.LocalServer.Fail;

public class Store {

    // ---- seed data: what the app needs to show anything ----
    // hosts: timiId, nickName, sex (0 female, 1 male), country, language, birth year, colour of avatar and video cover;
    // each can log in with phone 1380000000<n> (nation code 86) and password "host1234"
    private static final String[] HOSTS = {"100001,Lina,0,CN,zh,1998,d81b60", "100002,Mia,0,US,en,1996,8e24aa",
            "100003,Yuki,0,JP,ja,1999,3949ab", "100004,Sofia,0,ES,es,1997,00897b", "100005,Leo,1,US,en,1995,f4511e",
            "100006,Chen,1,CN,zh,1994,6d4c41"};
    // recharge packages (type 1) and the authentication fee (type 3): code, diamonds, price in CNY, discount %, type
    private static final String[] PAY_PRICES = {"drill_60,60,6,0,1", "drill_300,300,30,0,1", "drill_980,980,98,5,1",
            "drill_1980,1980,198,10,1", "drill_3280,3280,328,15,1", "drill_6480,6480,648,20,1", "ident_fee,0,99,0,3"};
    private static final int[] GIFT_PRICES = {10, 20, 50, 99, 199, 520, 999, 1314}; // gift01..gift08, in diamonds
    // evaluation labels: code, English name, Chinese name
    private static final String[] LABELS = {"l01,Sweet,甜美", "l02,Funny,幽默", "l03,Patient,耐心", "l04,Beautiful,漂亮",
            "l05,Friendly,友好", "l06,Talkative,健谈"};
    private static final long DAY = 86_400_000L;
    static final long MINUTE = 60_000L;

    final Map<String, JSONObject> users = new LinkedHashMap<>();   // timiId -> profile (UserInfo fields + server ones)
    final Map<String, String> logins = new HashMap<>();            // "phone:..", "email:..", "<platform>:<uid>" -> timiId
    final Map<String, String> tokens = new LinkedHashMap<>();      // IM token (the app's rongToken) -> timiId
    final Map<String, String[]> codes = new HashMap<>();           // phone or e-mail -> {code, issued at}
    final Map<String, String> captchas = new HashMap<>();          // phone -> captcha text
    final Map<String, JSONObject> wallets = new HashMap<>();
    final Map<String, JSONObject> orders = new HashMap<>();        // orderNo -> pay or video-call order
    final Map<String, List<JSONObject>> records = new HashMap<>(); // kind -> rows; "owner" = the timiId they belong to
    final Map<String, Set<String>> blacklists = new HashMap<>(), friends = new HashMap<>(), visitors = new HashMap<>();
    final Map<String, String> remarks = new HashMap<>();           // owner + "/" + other -> remark
    final Map<String, byte[]> files = new HashMap<>();             // path without leading '/' -> bytes
    /** The config file ConfigLoader reads and the version query_system_version answers; tests may change both. */
    public final JSONObject config = new JSONObject(), version = new JSONObject();
    final JSONArray payPrices = new JSONArray(), giftPrices = new JSONArray(), labels = new JSONArray(),
            banners = new JSONArray(), activities = new JSONArray();
    private final SecureRandom random = new SecureRandom();
    private final String secret = Long.toHexString(random.nextLong());
    private final KeyPair rsa;
    private long seq = 200000, clock;

    Store() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    void seed(String base) {
        long start = now();
        config.fluentPut("only_use_google_pay", "0").fluentPut("video_price", 20).fluentPut("video_price_overseas", 30)
                .fluentPut("price_Cny", 1.4).fluentPut("price_Usd", 0.2).fluentPut("pay_exchange_rate", 0.15)
                .fluentPut("share_title", "Timi").fluentPut("sha_content", "Video chat with people all over the world")
                .fluentPut("share_url", base + "/share").fluentPut("ident_country", "CN").fluentPut("ident_sex", 0)
                .fluentPut("ident_content", "认证需支付认证费，审核通过后即可接单。")
                .fluentPut("ident_foreign", "Pay the authentication fee; you can take calls once approved.")
                .fluentPut("system_address", base);
        version.fluentPut("currentVersionCode", "V2.0.0").fluentPut("upgradeType", "1").fluentPut("content", "Timi V2.0.0")
                .fluentPut("downloadUrl", base + "/files/apk/timi-V2.0.0.apk");
        for (String line : PAY_PRICES) {
            String[] f = line.split(",");
            payPrices.add(new JSONObject().fluentPut("code", f[0]).fluentPut("number", Integer.parseInt(f[1]))
                    .fluentPut("price", Double.parseDouble(f[2])).fluentPut("discounts", Integer.parseInt(f[3]))
                    .fluentPut("type", Integer.parseInt(f[4])));
        }
        for (int i = 0; i < GIFT_PRICES.length; i++) {
            giftPrices.add(new JSONObject().fluentPut("code", String.format("gift%02d", i + 1)).fluentPut("price", GIFT_PRICES[i]));
        }
        for (String line : LABELS) {
            String[] f = line.split(",");
            labels.add(new JSONObject().fluentPut("labelCode", f[0]).fluentPut("en", f[1]).fluentPut("zh", f[2]));
        }
        for (int i = 0; i < HOSTS.length; i++) {
            String[] f = HOSTS[i].split(",");
            int colour = Integer.parseInt(f[6], 16);
            files.put("seed/avatar/" + f[0] + ".png", png(96, 96, colour, ""));
            files.put("seed/cover/" + f[0] + ".png", png(90, 160, colour, f[0].substring(4)));
            Calendar birthday = Calendar.getInstance();
            birthday.set(Integer.parseInt(f[5]), i, 10 + i, 0, 0, 0);
            birthday.set(Calendar.MILLISECOND, 0);
            JSONObject u = newUser(f[0], "phone:1380000000" + (i + 1)).fluentPut("phone", "1380000000" + (i + 1))
                    .fluentPut("nationCode", "86").fluentPut("password", sha256("host1234")).fluentPut("nickName", f[1])
                    .fluentPut("sex", Integer.parseInt(f[2])).fluentPut("country", f[3]).fluentPut("language", f[4])
                    .fluentPut("birthday", birthday.getTimeInMillis()).fluentPut("stature", f[2].equals("0") ? 165 : 180)
                    .fluentPut("weight", f[2].equals("0") ? 50 : 72).fluentPut("introduce", "Hi, I am " + f[1])
                    .fluentPut("headPortrait", base + "/files/seed/avatar/" + f[0] + ".png").fluentPut("status", 2)
                    .fluentPut("identProcedure", 4).fluentPut("orderStatus", 2).fluentPut("grade", 5)
                    .fluentPut("statisticalWeight", 1000000L - i);
            u.put("showVideo", new JSONObject().fluentPut("id", i + 1).fluentPut("url", base + "/files/seed/video/" + f[0] + ".mp4")
                    .fluentPut("thumbnail", base + "/files/seed/cover/" + f[0] + ".png").fluentPut("width", 720)
                    .fluentPut("height", 1280).toJSONString());
        }
        files.put("seed/banner.png", png(108, 192, 0x26a69a, "2"));
        files.put("seed/event.png", png(160, 200, 0xffa000, "1"));
        files.put("seed/welcome.html", "<html><body><h1>Welcome to Timi</h1></body></html>".getBytes(StandardCharsets.UTF_8));
        banners.add(new JSONObject().fluentPut("id", 1).fluentPut("name", "welcome").fluentPut("title", "Timi")
                .fluentPut("imageUrl", base + "/files/seed/banner.png").fluentPut("sex", -1).fluentPut("ageRange", "")
                .fluentPut("countrys", "").fluentPut("systemType", 1).fluentPut("showTime", "3").fluentPut("frequency", 3)
                .fluentPut("actionType", 1).fluentPut("actionUrl", base + "/files/seed/welcome.html")
                .fluentPut("beginTime", start - DAY).fluentPut("endTime", start + 30 * DAY).fluentPut("sort", 1)
                .fluentPut("createTime", start).fluentPut("updateTime", start));
        activities.add(new JSONObject().fluentPut("activityName", "Recharge bonus").fluentPut("type", "at_01")
                .fluentPut("showType", "st_02").fluentPut("imageUrl", base + "/files/seed/event.png").fluentPut("language", "")
                .fluentPut("beginTime", start - DAY).fluentPut("endTime", start + 30 * DAY).fluentPut("minCount", 1)
                .fluentPut("maxCount", 3).fluentPut("frequency", 30));
    }

    // ---- for tests ----

    /** The last SMS/e-mail code issued for a phone number or e-mail address (null when none). */
    public synchronized String smsCode(String phoneOrEmail) {
        String[] code = codes.get(phoneOrEmail);
        return code == null ? null : code[0];
    }

    /** The text of the picture captcha last shown for a phone number. */
    public synchronized String captcha(String phone) {
        return captchas.get(phone);
    }

    /** The live profile of a user (editable: status, identProcedure, ...), null when unknown. */
    public synchronized JSONObject user(String timiId) {
        return users.get(timiId);
    }

    public synchronized String userIdByPhone(String phone) {
        return logins.get("phone:" + phone);
    }

    /** An IM token of the user (the newest session's, or a new one), as the IM relay accepts it. */
    public synchronized String imToken(String timiId) {
        String token = null;
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            token = e.getValue().equals(timiId) ? e.getKey() : token;
        }
        return token != null ? token : session(need(timiId)).getString("ryToken");
    }

    /** The live wallet: rechargeAmount (diamonds), withdrawalCny/Usd, incomeVideoCny/Usd, dividendCny/Usd. */
    public synchronized JSONObject wallet(String timiId) {
        return wallets.get(timiId);
    }

    /** Sets the ban fields; the app treats bannedStatue 99 as permanent, other values but 1/2 until bannedEndTime. */
    public synchronized void ban(String timiId, int bannedStatue, long bannedStartTime, long bannedEndTime) {
        need(timiId).fluentPut("bannedStatue", bannedStatue).fluentPut("bannedStartTime", bannedStartTime)
                .fluentPut("bannedEndTime", bannedEndTime);
        if (isBanned(timiId)) {
            addSystemMessage(timiId, "Account restricted", "Your account is restricted for breaking the rules.", 102);
        }
    }

    public synchronized JSONObject order(String orderNo) {
        return orders.get(orderNo);
    }

    /** Rows of a kind: feedback, report, message, payOrder, videoOrder, income, consume, withdrawal, dividend, evaluation. */
    public synchronized List<JSONObject> records(String kind) {
        return new ArrayList<>(rows(kind));
    }

    public synchronized void addSystemMessage(String timiId, String title, String info, int infoType) {
        long id = ++seq;
        add("message", timiId, new JSONObject().fluentPut("id", id).fluentPut("TimiId", timiId).fluentPut("type", 1)
                .fluentPut("title", title).fluentPut("info", info).fluentPut("infoType", infoType).fluentPut("isRead", 0)
                .fluentPut("lastRedPointShowCount", 1));
    }

    /** The server's RSA public key (X.509, Base64): the app's setting timi.server.key, for orders to be read. */
    public String publicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    public synchronized byte[] file(String path) {
        return files.get(path.startsWith("/") ? path.substring(1) : path);
    }

    // ---- for the handlers (called under the store's lock) ----

    long now() {
        return clock = Math.max(System.currentTimeMillis(), clock + 1);
    }

    String next(String prefix) {
        return prefix + (++seq);
    }

    JSONObject need(String timiId) {
        JSONObject u = timiId == null ? null : users.get(timiId);
        if (u == null) {
            throw new Fail(99, "no such user: " + timiId, null);
        }
        return u;
    }

    JSONObject newUser(String timiId, String login) {
        long now = now();
        JSONObject u = new JSONObject().fluentPut("timiId", timiId).fluentPut("nickName", "Timi" + timiId)
                .fluentPut("createTime", now).fluentPut("statisticalWeight", now).fluentPut("status", 0)
                .fluentPut("identProcedure", 0).fluentPut("bannedStatue", 1).fluentPut("vip", 0).fluentPut("orderStatus", 1);
        users.put(timiId, u);
        logins.put(login, timiId);
        wallets.put(timiId, new JSONObject().fluentPut("rechargeAmount", 0));
        addSystemMessage(timiId, "Welcome", "Welcome to Timi!", 1);
        return u;
    }

    JSONObject newUser(String login) {
        return newUser(String.valueOf(++seq), login);
    }

    /** A new session: an IM token for the user, answered as the login endpoints do. */
    JSONObject session(JSONObject u) {
        String token = "tk" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, u.getString("timiId"));
        return new JSONObject().fluentPut("ryToken", token).fluentPut("timiId", u.getString("timiId"))
                .fluentPut("user", view(u, u.getString("timiId")));
    }

    /** A user as `viewer` sees it: never the password; phone, e-mail and ident image only for oneself; viewer's remark. */
    JSONObject view(JSONObject u, String viewer) {
        JSONObject v = (JSONObject) u.clone();
        v.remove("password");
        if (!u.getString("timiId").equals(viewer)) {
            v.remove("phone");
            v.remove("email");
            v.remove("identImage");
            v.put("remark", remarks.get(viewer + "/" + u.getString("timiId")));
        }
        return v;
    }

    Set<String> set(Map<String, Set<String>> sets, String id) {
        return sets.computeIfAbsent(id, k -> new HashSet<>());
    }

    boolean isBanned(String id) {
        JSONObject u = users.get(id);
        int statue = u == null ? 1 : u.getIntValue("bannedStatue");
        return statue == 99 || statue != 1 && statue != 2 && u.getLongValue("bannedEndTime") > System.currentTimeMillis();
    }

    boolean isBlacklisted(String owner, String other) {
        return set(blacklists, owner).contains(other);
    }

    // SMS codes: 4 digits, valid 10 minutes; a second request within that time needs the picture captcha
    void issueCode(String key) {
        codes.put(key, new String[]{String.format("%04d", random.nextInt(10000)), String.valueOf(now())});
    }

    boolean recentCode(String key) {
        String[] code = codes.get(key);
        return code != null && now() - Long.parseLong(code[1]) < 10 * MINUTE;
    }

    void checkCode(String key, String code, boolean use) {
        String[] issued = codes.get(key);
        if (issued == null || !issued[0].equals(code) || !recentCode(key)) {
            throw new Fail(102, "wrong or expired verification code", null);
        }
        if (use) {
            issued[1] = "0";
        }
    }

    JSONObject captchaImage(String phone) {
        String text = String.format("%04d", random.nextInt(10000));
        captchas.put(phone, text);
        return new JSONObject().fluentPut("graphicCode", png(120, 48, 0xeeeeee, text));
    }

    List<JSONObject> rows(String kind) {
        return records.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    JSONObject add(String kind, String owner, JSONObject row) {
        row.put("owner", owner);
        row.putIfAbsent("createTime", now());
        rows(kind).add(row);
        return row;
    }

    Stream<JSONObject> of(String kind, String owner) {
        return rows(kind).stream().filter(r -> owner.equals(r.getString("owner")));
    }

    /** Newest first, only rows whose `field` is below the cursor `before`. */
    static List<JSONObject> page(Stream<JSONObject> rows, String field, long before, int size) {
        return rows.filter(r -> r.getLongValue(field) < before)
                .sorted(Comparator.comparingLong((JSONObject r) -> r.getLongValue(field)).reversed())
                .limit(size).collect(Collectors.toList());
    }

    /** The record of an order (or gift) for one side, made on first use. */
    JSONObject row(String kind, String owner, String orderNo, String peer) {
        JSONObject row = of(kind, owner).filter(r -> orderNo.equals(r.getString("orderNo"))).findFirst().orElse(null);
        if (row == null) {
            row = add(kind, owner, new JSONObject().fluentPut("orderNo", orderNo).fluentPut("timiId", peer));
            for (String key : (kind.equals("consume") ? "productNum,totalPrice,giftPrice" : "productNum,sumCny,giftCny,sumUsd,giftUsd").split(",")) {
                row.put(key, 0);
            }
        }
        row.put("endTime", now());
        return row;
    }

    JSONArray products() {
        return new JSONArray().fluentAdd(new JSONObject().fluentPut("code", "video_cn").fluentPut("country", "CN")
                .fluentPut("unitPrice", config.getIntValue("video_price"))).fluentAdd(new JSONObject()
                .fluentPut("code", "video_overseas").fluentPut("country", "").fluentPut("unitPrice", config.getIntValue("video_price_overseas")));
    }

    static JSONObject find(JSONArray list, String key, Object value) {
        return list.stream().map(o -> (JSONObject) o).filter(o -> String.valueOf(value).equals(o.getString(key))).findFirst().orElse(null);
    }

    static void addMoney(JSONObject o, String key, double v) {
        o.put(key, Math.round((o.getDoubleValue(key) + v) * 100) / 100.0);
    }

    void spend(String id, int diamonds) {
        JSONObject w = wallets.get(need(id).getString("timiId"));
        if (w.getIntValue("rechargeAmount") < diamonds) {
            throw new Fail(105, "balance not enough", null);
        }
        w.put("rechargeAmount", w.getIntValue("rechargeAmount") - diamonds);
    }

    /** Credits a host with diamonds spent on them (call minutes or gifts) at the config rates; the inviter gets 10%. */
    void earn(String host, int diamonds, JSONObject row, boolean video) {
        double cny = diamonds * config.getDoubleValue("price_Cny") / config.getIntValue("video_price");
        double usd = diamonds * config.getDoubleValue("price_Usd") / config.getIntValue("video_price");
        JSONObject w = wallets.get(host);
        addMoney(w, "withdrawalCny", cny);
        addMoney(w, "withdrawalUsd", usd);
        if (video) {
            addMoney(w, "incomeVideoCny", cny);
            addMoney(w, "incomeVideoUsd", usd);
        }
        addMoney(row, video ? "sumCny" : "giftCny", cny);
        addMoney(row, video ? "sumUsd" : "giftUsd", usd);
        JSONObject u = users.get(host);
        JSONObject inviter = wallets.get(u.getString("inviterTimiId"));
        if (inviter != null) {
            addMoney(inviter, "dividendCny", cny / 10);
            addMoney(inviter, "dividendUsd", usd / 10);
            addMoney(inviter, "withdrawalCny", cny / 10);
            addMoney(inviter, "withdrawalUsd", usd / 10);
            add("dividend", u.getString("inviterTimiId"), new JSONObject().fluentPut("headPortrait", u.getString("headPortrait"))
                    .fluentPut("nickName", u.getString("nickName")).fluentPut("dividendRatio", "10%")
                    .fluentPut("dividendCny", Math.round(cny * 10) / 100.0));
        }
    }

    /** Bills call minutes up to `due` at the order's unit price; a balance short of a minute marks the order "3". */
    void bill(JSONObject o, int due) {
        String consumer = o.getString("consumerTimiId"), host = o.getString("serverTimiId"), no = o.getString("orderNo");
        int price = o.getIntValue("unitPrice");
        while (o.getIntValue("minutes") < due && "4".equals(o.getString("orderStatus"))) {
            if (wallets.get(consumer).getIntValue("rechargeAmount") < price) {
                o.put("orderStatus", "3");
                break;
            }
            spend(consumer, price);
            o.fluentPut("minutes", o.getIntValue("minutes") + 1).fluentPut("consume", o.getIntValue("consume") + price);
            row("consume", consumer, no, host).fluentPut("productNum", o.get("minutes")).fluentPut("totalPrice", o.get("consume"));
            JSONObject income = row("income", host, no, consumer).fluentPut("productNum", o.get("minutes"));
            earn(host, price, income, true);
        }
    }

    JSONObject walletView(String id) {
        need(id);
        JSONObject w = (JSONObject) wallets.get(id).clone();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        of("income", id).filter(r -> r.getLongValue("createTime") >= midnight.getTimeInMillis()).forEach(r -> {
            addMoney(w, "toadyIncomeCny", r.getDoubleValue("sumCny") + r.getDoubleValue("giftCny"));
            addMoney(w, "toadyIncomeUsd", r.getDoubleValue("sumUsd") + r.getDoubleValue("giftUsd"));
        });
        return w;
    }

    JSONObject decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return JSON.parseObject(new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Fail(400, "cannot read the encrypted order: " + e, null);
        }
    }

    String sign(String... parts) {
        return sha256(secret + "|" + String.join("|", parts));
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // 3x5 glyphs of the digits 0-9, row by row
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A PNG of one colour with the digits drawn on it (dark on light colours, white on dark ones). */
    static byte[] png(int w, int h, int rgb, String digits) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int ink = (rgb >> 16 & 255) + (rgb >> 8 & 255) + (rgb & 255) > 450 ? 0x333333 : 0xffffff;
        int scale = Math.max(1, Math.min(w / (digits.length() * 4 + 1), h / 7));
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                int cx = x / scale - 1, cy = y / scale - 1, i = cx / 4;
                boolean on = cx >= 0 && cy >= 0 && cy < 5 && i < digits.length() && cx % 4 < 3
                        && DIGITS[digits.charAt(i) - '0'].charAt(cy * 3 + cx % 4) == '1';
                img.setRGB(x, y, on ? ink : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
