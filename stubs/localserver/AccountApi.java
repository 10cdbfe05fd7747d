// Stand-in for the Timi backend: the account endpoints (SMS codes, picture captcha, register, logins), profiles and
// their updates, host onboarding steps, remarks, blacklists, friends, system messages, feedback, reports, labels and
// evaluations.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import localserver.LocalServer.Fail;
import localserver.LocalServer.Req;

final class AccountApi {

    /** The UserInfo fields a user may change through update_user. */
    private static final List<String> EDITABLE = Arrays.asList("nickName", "headPortrait", "birthday", "sex", "country",
            "language", "introduce", "school", "education", "corporation", "profession", "individuality", "interest",
            "constellation", "address", "stature", "weight", "version", "channel", "systemType", "imei");

    private AccountApi() {
    }

    static void install(LocalServer s) {
        Store st = s.store();

        // status 1 = for registering (103 when the phone is taken), 2 = for logging in
        s.on("/services/v1/send_verify_code", r -> {
            String phone = r.need("phone");
            if (r.i("status", 0) == 1 && st.logins.containsKey("phone:" + phone)) {
                throw new Fail(103, "phone number already registered", null);
            }
            if (st.recentCode(phone)) {
                throw new Fail(1, "picture captcha needed", st.captchaImage(phone));
            }
            st.issueCode(phone);
            return new JSONObject();
        });
        s.on("/services/v1/get_graphic_verify_code", r -> st.captchaImage(r.need("phone")));
        s.on("/services/v1/verify_graphic_check", r -> {
            String phone = r.need("phone");
            if (!r.need("verifyCode").equalsIgnoreCase(st.captchas.remove(phone))) {
                throw new Fail(2, "wrong picture captcha", st.captchaImage(phone));
            }
            st.issueCode(phone);
            return new JSONObject();
        });
        s.on("/services/v1/send_code", r -> {
            st.issueCode(r.need("phoneOrEmail"));
            return new JSONObject();
        });
        s.on("/services/v1/send_email", r -> {
            st.issueCode(r.need("email"));
            return null;
        });
        s.on("/services/v1/verify_phone_check", r -> {
            st.checkCode(r.need("phone"), r.s("verifyCode"), false);
            return null;
        });
        s.on("/services/v1/verify_email_check", r -> {
            st.checkCode(r.need("email"), r.s("verifyCode"), false);
            return null;
        });

        s.on("/services/v1/register", r -> {
            JSONObject b = r.json();
            String phone = b.getString("phone");
            if (st.logins.containsKey("phone:" + phone)) {
                throw new Fail(103, "phone number already registered", null);
            }
            st.checkCode(phone, b.getString("verifyCode"), true);
            return st.session(st.newUser("phone:" + phone).fluentPut("phone", phone)
                    .fluentPut("nationCode", b.getString("nationCode")).fluentPut("password", b.getString("password")));
        });
        s.on("/services/v1/password_login", r -> passwordLogin(st, r.json()));
        s.on("/services/v1/user_login", r -> passwordLogin(st, r.json()));
        // by SMS code; a phone without account gets one
        s.on("/services/v1/auth_code_login", r -> {
            JSONObject b = r.json();
            String phone = b.getString("phone");
            st.checkCode(phone, b.getString("verifyCode"), true);
            String id = st.logins.get("phone:" + phone);
            return st.session(id != null ? st.users.get(id) : st.newUser("phone:" + phone).fluentPut("phone", phone)
                    .fluentPut("nationCode", b.getString("nationCode")));
        });
        // status "1" = a new account (the app then uploads its profile)
        s.on("/services/v1/third_login", r -> {
            JSONObject b = r.json();
            if (b.getString("uid") == null || b.getString("platform") == null) {
                throw new Fail(400, "missing uid or platform", null);
            }
            String login = b.getString("platform") + ":" + b.getString("uid");
            String id = st.logins.get(login);
            JSONObject u = id != null ? st.users.get(id) : st.newUser(login);
            if (id == null) {
                u.fluentPut("platform", b.getString("platform")).fluentPut("headPortrait", b.getString("headPortrait"))
                        .fluentPut("email", b.getString("email")).fluentPut("country", b.getString("country"))
                        .fluentPut("language", b.getString("language"));
                u.put("nickName", b.getString("name") != null ? b.getString("name") : u.getString("nickName"));
                if (b.getString("sex") != null && b.getString("sex").matches("[01]")) {
                    u.put("sex", b.getIntValue("sex"));
                }
            }
            return st.session(u).fluentPut("status", id == null ? "1" : "0");
        });
        s.on("/services/v1/reset_password", r -> {
            JSONObject b = r.json();
            JSONObject u = st.need(st.logins.get("phone:" + b.getString("phone")));
            st.checkCode(b.getString("phone"), b.getString("verifyCode"), true);
            u.put("password", b.getString("password"));
            return new JSONObject();
        });
        s.on("/services/v1/update_user_password", r -> {
            JSONObject u = st.need(r.need("timiId"));
            if (u.getString("password") != null && !u.getString("password").equals(r.s("password"))) {
                throw new Fail(101, "wrong password", null);
            }
            u.put("password", r.need("newPassword"));
            return null;
        });
        // binds a phone (type 1) or an e-mail address (other types) checked by its code
        s.on("/services/v1/phone_email_binding", r -> {
            JSONObject u = st.need(r.need("timiId"));
            String key = r.i("type", 1) == 1 ? "phone" : "email", value = r.need(key);
            st.checkCode(value, r.s("verifyCode"), true);
            if (st.logins.containsKey(key + ":" + value)) {
                throw new Fail(103, key + " already bound", null);
            }
            st.logins.put(key + ":" + value, u.getString("timiId"));
            u.put(key, value);
            u.put("nationCode", key.equals("phone") ? r.s("nationCode") : u.getString("nationCode"));
            return value;
        });

        // ---- profile ----
        s.on("/services/v1/update_user", r -> {
            JSONObject b = r.json();
            JSONObject u = st.need(b.getString("timiId"));
            for (String key : EDITABLE) {
                if (b.get(key) != null) {
                    u.put(key, b.get(key));
                }
            }
            String inviter = b.getString("inviterTimiId");
            if (u.getString("inviterTimiId") == null && st.users.containsKey(inviter) && !inviter.equals(u.getString("timiId"))) {
                u.put("inviterTimiId", inviter);
            }
            return null;
        });
        s.on("/services/v1/update_user_info", r -> {
            JSONObject u = st.need(r.need("timiId"));
            for (String key : new String[]{"nickName", "headPortrait", "introduce"}) {
                if (r.s(key) != null && !r.s(key).trim().isEmpty()) {
                    u.put(key, r.s(key));
                }
            }
            for (String key : new String[]{"birthday", "stature", "weight"}) {
                if (r.s(key) != null && !r.s(key).isEmpty()) {
                    u.put(key, r.l(key, 0));
                }
            }
            u.put("isUpdate", r.i("isUpdate", 1));
            return null;
        });
        s.on("/services/v1/set_user_sex", r -> {
            if (r.i("sex", -1) != 0 && r.i("sex", -1) != 1) {
                throw new Fail(400, "sex must be 0 or 1", null);
            }
            return set(st, r, "sex", r.i("sex", -1));
        });
        s.on("/services/v1/set_user_language", r -> set(st, r, "language", r.need("language")));
        s.on("/services/v1/set_user_order_status", r -> set(st, r, "orderStatus", r.i("orderStatus", 1)));
        s.on("/services/v1/set_user_system", r -> {
            JSONObject u = st.need(r.need("timiId"));
            for (String key : new String[]{"channel", "systemType", "version", "ip"}) {
                u.put(key, r.s(key));
            }
            return new JSONObject();
        });
        // host onboarding: show video (procedure 2), face photo (3), country (4 = waiting for review)
        s.on("/services/v1/set_show_video", r -> {
            JSONObject u = st.need(r.need("timiId"));
            u.put("showVideo", new JSONObject().fluentPut("id", Long.parseLong(st.next(""))).fluentPut("url", r.need("url"))
                    .fluentPut("thumbnail", r.s("thumbnail")).fluentPut("width", r.i("width", 0))
                    .fluentPut("height", r.i("height", 0)).toJSONString());
            u.put("statisticalWeight", st.now());
            return procedure(u, 2);
        });
        s.on("/services/v1/set_ident_image", r -> procedure(st.need(r.need("timiId")).fluentPut("identImage", r.need("identImage")), 3));
        s.on("/services/v1/set_ident_country", r -> {
            JSONObject u = st.need(r.need("timiId"));
            String country = r.need("country"), allowed = st.config.getString("ident_country");
            boolean feeDue = Objects.equals(u.getInteger("sex"), st.config.getInteger("ident_sex"))
                    && ("all".equals(allowed) || allowed != null && allowed.contains(country));
            if (feeDue && u.getIntValue("status") <= 1) {
                throw new Fail(104, "the authentication fee is not paid", null);
            }
            return procedure(u.fluentPut("country", country), 4);
        });

        // home feed: users with a show video who are not banned, of the asked sex (0/1, else all), by statisticalWeight
        s.on("/services/v1/query_home_page_list", r -> {
            int sex = r.i("sex", -1);
            long cursor = r.l("statisticalWeight", Long.MAX_VALUE);
            List<JSONObject> users = Store.page(st.users.values().stream().filter(u -> u.getString("showVideo") != null
                    && !st.isBanned(u.getString("timiId")) && (sex != 0 && sex != 1 || Objects.equals(u.getInteger("sex"), sex))),
                    "statisticalWeight", cursor, r.i("pageSize", 10)).stream().map(u -> st.view(u, r.s("timiId"))).collect(Collectors.toList());
            return new JSONObject().fluentPut("users", users)
                    .fluentPut("statisticalWeight", users.isEmpty() ? cursor : users.get(users.size() - 1).getLongValue("statisticalWeight"));
        });
        s.on("/services/v1/query_user_info", r -> new JSONObject().fluentPut("userInfo", visit(st, r.need("timiId"), caller(st, r))));
        s.on("/services/v1/query_user_detail", r -> new JSONObject().fluentPut("user", visit(st, r.need("othersTimiId"), r.s("timiId"))));
        s.on("/services/v1/query_user_im", r -> {
            String me = r.s("timiId");
            JSONObject u = st.need(r.need("othersTimiId"));
            String id = u.getString("timiId");
            return new JSONObject().fluentPut("userIm", new JSONObject().fluentPut("timiId", id)
                    .fluentPut("name", u.getString("nickName")).fluentPut("headPortrait", u.getString("headPortrait"))
                    .fluentPut("remark", st.remarks.get(me + "/" + id)).fluentPut("country", u.getString("country"))
                    .fluentPut("sex", u.getInteger("sex")).fluentPut("vip", u.getIntValue("vip"))
                    .fluentPut("language", u.getString("language")).fluentPut("isFriend", st.set(st.friends, me).contains(id) ? 0 : 1));
        });

        // ---- remarks, blacklist, friends ----
        s.on("/services/v1/update_user_remark", r -> {
            st.remarks.put(st.need(r.need("timiId")).getString("timiId") + "/" + st.need(r.need("friendTimiId")).getString("timiId"), r.s("remark"));
            return null;
        });
        s.on("/services/v1/save_black_list", r -> {
            st.set(st.blacklists, st.need(r.need("timiId")).getString("timiId")).add(st.need(r.need("blackTimiId")).getString("timiId"));
            return null;
        });
        s.on("/services/v1/delete_black_list", r -> {
            st.set(st.blacklists, r.need("timiId")).remove(r.need("blackTimiId"));
            return null;
        });
        s.on("/services/v1/query_friend_list", r -> {
            int size = Math.max(1, r.i("pageSize", 20)), num = Math.max(1, r.i("pageNum", 1));
            String me = r.need("timiId");
            List<JSONObject> all = st.set(st.friends, me).stream().map(id -> st.view(st.users.get(id), me))
                    .sorted(Comparator.comparing(u -> u.getString("timiId"))).collect(Collectors.toList());
            List<JSONObject> users = all.stream().skip((long) (num - 1) * size).limit(size).collect(Collectors.toList());
            return new JSONObject().fluentPut("users", users).fluentPut("nextPage", num * size < all.size() ? num + 1 : 0);
        });
        // status 3 accepts the requests of the listed users (comma list in timiId) for the caller
        s.on("/services/v1/dispose_batch_friend_request", r -> {
            String me = caller(st, r);
            if (me == null) {
                throw new Fail(401, "not logged in", null);
            }
            for (String id : r.need("timiId").split(",")) {
                if (r.i("status", 0) == 3 && st.users.containsKey(id.trim()) && !id.trim().equals(me)) {
                    st.set(st.friends, me).add(id.trim());
                    st.set(st.friends, id.trim()).add(me);
                }
            }
            return null;
        });
        s.on("/services/v1/query_informs", r -> {
            String me = st.need(r.need("timiId")).getString("timiId");
            return new JSONObject().fluentPut("informNum", new JSONObject().fluentPut("friendNum", st.set(st.friends, me).size())
                    .fluentPut("visitantNum", st.set(st.visitors, me).size()).fluentPut("loveNum", 0)
                    .fluentPut("systemInfoNum", st.of("message", me).filter(m -> m.getIntValue("isRead") == 0).count()));
        });

        // ---- system messages ----
        s.on("/services/v1/query_message_list", r -> {
            int size = Math.max(1, r.i("pageSize", 20)), num = Math.max(1, r.i("pageNum", 1));
            return new JSONObject().fluentPut("messages", Store.page(st.of("message", st.need(r.need("timiId")).getString("timiId")),
                    "createTime", Long.MAX_VALUE, num * size).stream().skip((long) (num - 1) * size).collect(Collectors.toList()));
        });
        s.on("/services/v1/update_message_read", r -> {
            long id = r.l("id", 0);
            st.of("message", r.need("timiId")).filter(m -> m.getLongValue("id") == id).findFirst()
                    .orElseThrow(() -> new Fail(113, "no such message", null)).fluentPut("isRead", 1).fluentPut("lastRedPointShowCount", 0);
            return null;
        });
        // without id: all of the user's messages
        s.on("/services/v1/delete_message", r -> {
            String me = r.need("timiId");
            long id = r.l("id", -1);
            st.rows("message").removeIf(m -> me.equals(m.getString("owner")) && (id < 0 || m.getLongValue("id") == id));
            return null;
        });

        // ---- feedback, reports ----
        s.on("/services/v1/save_couple_back", r -> {
            r.need("content");
            st.add("feedback", st.need(r.need("timiId")).getString("timiId"), r.row("name", "sex", "content", "version",
                    "channel", "systemType", "phoneModel", "phoneVersion", "phoneSystem"));
            return null;
        });
        s.on("/services/v1/save_impeach", r -> {
            st.need(r.need("impeachTimiId"));
            st.add("report", st.need(r.need("timiId")).getString("timiId"), r.row("impeachTimiId", "impeachImage", "name", "country"));
            return null;
        });

        // ---- labels and evaluations ----
        s.on("/services/v1/query_labels", r -> {
            String id = st.need(r.need("timiId")).getString("timiId");
            boolean zh = r.s("language") != null && r.s("language").startsWith("zh");
            JSONArray labels = new JSONArray();
            for (Object o : st.labels) {
                String code = ((JSONObject) o).getString("labelCode");
                long num = st.of("evaluation", id).filter(e -> Arrays.asList(String.valueOf(e.get("labelCode")).split(",")).contains(code)).count();
                labels.add(new JSONObject().fluentPut("labelCode", code)
                        .fluentPut("labelName", ((JSONObject) o).getString(zh ? "zh" : "en")).fluentPut("num", num));
            }
            return new JSONObject().fluentPut("labels", labels);
        });
        s.on("/pay/v1/update_order_grade", r -> {
            JSONObject other = st.need(r.need("otherTimiId"));
            st.need(r.need("timiId"));
            st.add("evaluation", other.getString("timiId"), r.row("timiId", "grade", "appraise", "orderNo", "labelCode", "type"));
            other.put("grade", Math.round(st.of("evaluation", other.getString("timiId"))
                    .mapToDouble(e -> Double.parseDouble(e.getString("grade"))).average().orElse(0) * 10) / 10.0);
            return null;
        });
    }

    private static Object set(Store st, Req r, String key, Object value) {
        st.need(r.need("timiId")).put(key, value);
        return null;
    }

    private static Object procedure(JSONObject u, int step) {
        u.put("identProcedure", Math.max(step, u.getIntValue("identProcedure")));
        return null;
    }

    /** The user behind the request's IM token (header "ut"), null when none. */
    static String caller(Store st, Req r) {
        return r.header("ut") == null ? null : st.tokens.get(r.header("ut"));
    }

    private static JSONObject visit(Store st, String id, String viewer) {
        JSONObject u = st.need(id);
        if (viewer != null && !viewer.equals(id) && st.users.containsKey(viewer)) {
            st.set(st.visitors, id).add(viewer);
        }
        return st.view(u, viewer);
    }

    private static JSONObject passwordLogin(Store st, JSONObject b) {
        String id = st.logins.get("phone:" + b.getString("phone"));
        if (id == null || !Objects.equals(st.users.get(id).getString("password"), b.getString("password"))) {
            throw new Fail(101, "wrong phone number or password", null);
        }
        return st.session(st.users.get(id));
    }
}
