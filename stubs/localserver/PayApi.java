// Stand-in for the Timi backend: the /pay/v1 endpoints: price lists, wallets, pay orders (every verification answers
// unpaid: no payment here is ever made), per-minute billed video-call orders, gifts, withdrawals and the records.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import localserver.LocalServer.Fail;
import localserver.LocalServer.Req;
import localserver.LocalServer.Route;

final class PayApi {

    private PayApi() {
    }

    static void install(LocalServer s) {
        Store st = s.store();

        s.on("/pay/v1/query_pay_price", r -> new JSONObject().fluentPut("payPrices", st.payPrices.stream()
                .filter(p -> ((JSONObject) p).getIntValue("type") == r.i("type", 1)).collect(Collectors.toList())));
        s.on("/pay/v1/query_gift_price", r -> new JSONObject().fluentPut("prices", st.giftPrices));
        s.on("/pay/v1/query_product_price", r -> new JSONObject().fluentPut("products", st.products()));
        s.on("/pay/v1/get_wallet", r -> new JSONObject().fluentPut("wallet", st.walletView(r.need("timiId"))));

        // body {"tradeOrder": RSA(PayGateWayInfo JSON)}
        s.on("/pay/v1/pay_gatway", r -> {
            JSONObject p = st.decrypt(r.json().getString("tradeOrder"));
            String id = st.need(p.getString("timiId")).getString("timiId");
            JSONObject price = Store.find(st.payPrices, "code", p.getString("productCode"));
            if (price == null) {
                throw new Fail(106, "no such product: " + p.getString("productCode"), null);
            }
            String no = st.next("P");
            JSONObject order = st.add("payOrder", id, new JSONObject().fluentPut("orderNo", no).fluentPut("paid", false)
                    .fluentPut("payType", p.getIntValue("payType")).fluentPut("productCode", price.getString("code"))
                    .fluentPut("orderType", price.getIntValue("type")).fluentPut("number", price.getIntValue("number"))
                    .fluentPut("totalAmountCny", price.getDoubleValue("price")).fluentPut("subject", p.getString("subject")));
            st.orders.put(no, order);
            String payRequest = no;
            if (order.getIntValue("payType") == 1) {
                payRequest = "out_trade_no=" + no + "&total_amount=" + price.get("price") + "&subject=" + p.getString("subject");
            } else if (order.getIntValue("payType") == 2) {
                String nonce = st.sign(no).substring(0, 16), time = String.valueOf(st.now() / 1000);
                payRequest = new JSONObject().fluentPut("prepayid", no).fluentPut("package", "Sign=WXPay").fluentPut("noncestr", nonce)
                        .fluentPut("timestamp", time).fluentPut("sign", st.sign(no, nonce, time)).toJSONString();
            }
            return new JSONObject().fluentPut("orderNo", no).fluentPut("payRequest", payRequest);
        });
        Route verify = r -> {
            JSONObject order = st.orders.get(r.need("orderNo"));
            if (order == null || !order.getBooleanValue("paid")) {
                throw new Fail(108, "order not paid", null);
            }
            return null;
        };
        s.on("/pay/v1/google_pay_result_call", verify);
        s.on("/pay/v1/pay_pal_result_call", verify);
        // body {"tradeOrder": RSA(TradeGatewayInfo JSON)}: pays a gift or product with diamonds
        s.on("/pay/v1/trade_gateway", r -> {
            JSONObject t = st.decrypt(r.json().getString("tradeOrder"));
            String me = st.need(t.getString("TimiId")).getString("timiId"), to = t.getString("tradeTimiId");
            JSONObject item = Store.find(st.giftPrices, "code", t.getString("productCode"));
            JSONObject product = Store.find(st.products(), "code", t.getString("productCode"));
            if (item == null && product == null) {
                throw new Fail(106, "no such product: " + t.getString("productCode"), null);
            }
            int price = item != null ? item.getIntValue("price") : product.getIntValue("unitPrice");
            st.spend(me, price);
            String no = st.next("T");
            st.row("consume", me, no, to).put("totalPrice", price);
            if (to != null && st.users.containsKey(to)) {
                st.earn(to, price, st.row("income", to, no, me), false);
            }
            return no;
        });

        // ---- video calls: "1" created, "4" in call, "3" balance short, "2" finished, "5" cancelled ----
        // body {"tradeOrder": RSA(VideoCallOrderInfo JSON)}
        s.on("/pay/v1/create_video_order", r -> {
            JSONObject t = st.decrypt(r.json().getString("tradeOrder"));
            String me = st.need(t.getString("consumerTimiId")).getString("timiId");
            String host = st.need(t.getString("serverTimiId")).getString("timiId");
            JSONObject product = Store.find(st.products(), "code", t.getString("productCode"));
            if (product == null) {
                throw new Fail(106, "no such product: " + t.getString("productCode"), null);
            }
            if (me.equals(host) || st.isBanned(host) || st.isBanned(me) || st.isBlacklisted(host, me)) {
                throw new Fail(109, "this user cannot be called", null);
            }
            if (st.wallets.get(me).getIntValue("rechargeAmount") < product.getIntValue("unitPrice")) {
                throw new Fail(105, "balance not enough", null);
            }
            String no = st.next("V");
            JSONObject order = st.add("videoOrder", me, new JSONObject().fluentPut("orderNo", no).fluentPut("consumerTimiId", me)
                    .fluentPut("serverTimiId", host).fluentPut("productCode", product.getString("code"))
                    .fluentPut("unitPrice", product.getIntValue("unitPrice")).fluentPut("orderStatus", "1")
                    .fluentPut("minutes", 0).fluentPut("consume", 0).fluentPut("detections", 0));
            st.orders.put(no, order);
            return new JSONObject().fluentPut("orderNo", no);
        });
        // the host answers: the first minute is billed at once
        s.on("/pay/v1/call_video_order", r -> {
            JSONObject order = videoOrder(st, r);
            if (!"1".equals(order.getString("orderStatus")) || !order.getString("serverTimiId").equals(r.need("serverTimiId"))) {
                throw new Fail(110, "the order cannot be answered", null);
            }
            order.fluentPut("orderStatus", "4").fluentPut("startTime", st.now());
            st.bill(order, 1);
            if (!"4".equals(order.getString("orderStatus"))) {
                throw new Fail(105, "balance not enough", null);
            }
            return null;
        });
        // the caller checks once per new call minute: each check (or each real minute passed) bills the next minute
        s.on("/pay/v1/order_detection", r -> {
            JSONObject order = videoOrder(st, r);
            String consumer = order.getString("consumerTimiId");
            if ("4".equals(order.getString("orderStatus")) && consumer.equals(r.s("timiId"))) {
                order.put("detections", order.getIntValue("detections") + 1);
                long elapsed = (st.now() - order.getLongValue("startTime")) / Store.MINUTE;
                st.bill(order, (int) Math.max(order.getIntValue("detections") + 1, elapsed + 1));
            }
            return new JSONObject().fluentPut("orderStatus", order.getString("orderStatus"))
                    .fluentPut("amount", st.wallets.get(consumer).getIntValue("rechargeAmount"));
        });
        s.on("/pay/v1/end_video_order", r -> {
            JSONObject order = videoOrder(st, r);
            String status = order.getString("orderStatus");
            if ("1".equals(status)) {
                order.fluentPut("orderStatus", "5").fluentPut("endTime", st.now());
            } else if ("4".equals(status) || "3".equals(status)) {
                long elapsed = st.now() - order.getLongValue("startTime");
                st.bill(order, (int) ((elapsed + Store.MINUTE - 1) / Store.MINUTE));
                order.fluentPut("orderStatus", "2").fluentPut("endTime", st.now())
                        .fluentPut("videoTime", Math.max(elapsed / 1000, (order.getIntValue("minutes") - 1) * 60L));
            }
            return new JSONObject().fluentPut("consume", order.getIntValue("consume")).fluentPut("videoTime", order.getLongValue("videoTime"));
        });

        s.on("/pay/v1/send_gift", r -> {
            String from = st.need(r.need("sendTimiId")).getString("timiId");
            JSONObject receiver = st.need(r.need("receiveTimiId"));
            String to = receiver.getString("timiId");
            JSONObject gift = Store.find(st.giftPrices, "code", r.need("code"));
            if (gift == null || from.equals(to)) {
                throw new Fail(106, "no such gift or receiver", null);
            }
            int price = gift.getIntValue("price");
            st.spend(from, price);
            String no = r.s("videoOrderNo") != null && st.orders.containsKey(r.s("videoOrderNo")) ? r.s("videoOrderNo") : st.next("G");
            JSONObject consume = st.row("consume", from, no, to);
            consume.put("giftPrice", consume.getIntValue("giftPrice") + price);
            st.earn(to, price, st.row("income", to, no, from), false);
            JSONArray gifts = receiver.getString("gifts") == null ? new JSONArray() : JSONArray.parseArray(receiver.getString("gifts"));
            JSONObject mine = Store.find(gifts, "code", gift.getString("code"));
            if (mine == null) {
                gifts.add(mine = new JSONObject().fluentPut("code", gift.getString("code")).fluentPut("num", 0));
            }
            mine.put("num", mine.getIntValue("num") + 1);
            receiver.put("gifts", gifts.toJSONString());
            return null;
        });

        // withdrawal of earned CNY: 50 to 50000, not above the withdrawable balance; status 1 = processing
        s.on("/pay/v1/apply_withdrawal", r -> {
            String id = st.need(r.need("timiId")).getString("timiId"), name = r.need("name"), account = r.need("withdrawalAccount");
            double money = r.d("withdrawalMoney");
            JSONObject wallet = st.wallets.get(id);
            if (money < 50 || money > 50000) {
                throw new Fail(111, "the amount must be between 50 and 50000", null);
            }
            if (money > wallet.getDoubleValue("withdrawalCny")) {
                throw new Fail(112, "the amount is more than the withdrawable balance", null);
            }
            double usd = wallet.getDoubleValue("withdrawalUsd") * money / wallet.getDoubleValue("withdrawalCny");
            Store.addMoney(wallet, "withdrawalCny", -money);
            Store.addMoney(wallet, "withdrawalUsd", -usd);
            st.add("withdrawal", id, new JSONObject().fluentPut("name", name).fluentPut("withdrawalPlatform", r.need("withdrawalPlatform"))
                    .fluentPut("withdrawalAccount", account).fluentPut("withdrawalMoney", money).fluentPut("timiId", id).fluentPut("status", 1));
            return new JSONObject();
        });

        // ---- records, newest first below the cursor ----
        s.on("/pay/v1/query_pay_order_list", r -> list(st, r, "payOrder", "createTime", "payOrders", o -> o.getBooleanValue("paid")));
        s.on("/pay/v1/query_withdrawai_list", r -> list(st, r, "withdrawal", "createTime", "withdrawals", o -> true));
        s.on("/pay/v1/query_income_list", r -> list(st, r, "income", "endTime", "incomes", o -> true));
        s.on("/pay/v1/query_consume_list", r -> list(st, r, "consume", "endTime", "consumes", o -> true));
        s.on("/pay/v1/query_inviter_dividend_list", r -> list(st, r, "dividend", "createTime", "inviterDividends", o -> true));
        s.on("/pay/v1/query_inviter_user_list", r -> {
            String me = st.need(r.need("timiId")).getString("timiId");
            Stream<JSONObject> invited = st.users.values().stream().filter(u -> me.equals(u.getString("inviterTimiId")));
            return new JSONObject().fluentPut("users", Store.page(invited, "createTime", r.l("createTime", Long.MAX_VALUE), r.i("pageSize", 10))
                    .stream().map(u -> st.view(u, me)).collect(Collectors.toList()));
        });
        // the people I had finished video calls with, each with the call's orderNo, endTime and videoTime
        s.on("/pay/v1/query_video_users", r -> {
            String me = st.need(r.need("timiId")).getString("timiId");
            Stream<JSONObject> calls = st.rows("videoOrder").stream().filter(o -> "2".equals(o.getString("orderStatus"))
                    && (me.equals(o.getString("consumerTimiId")) || me.equals(o.getString("serverTimiId"))));
            return new JSONObject().fluentPut("users", Store.page(calls, "endTime", r.l("endTime", Long.MAX_VALUE), r.i("pageSize", 10)).stream()
                    .map(o -> {
                        String peer = me.equals(o.getString("consumerTimiId")) ? o.getString("serverTimiId") : o.getString("consumerTimiId");
                        return st.view(st.users.get(peer), me).fluentPut("orderNo", o.getString("orderNo"))
                                .fluentPut("endTime", o.getLongValue("endTime")).fluentPut("videoTime", o.getLongValue("videoTime"));
                    }).collect(Collectors.toList()));
        });
    }

    private static JSONObject videoOrder(Store st, Req r) {
        JSONObject order = st.orders.get(r.need("orderNo"));
        if (order == null || !order.containsKey("consumerTimiId")) {
            throw new Fail(110, "no such call order", null);
        }
        return order;
    }

    private static JSONObject list(Store st, Req r, String kind, String cursor, String key, Predicate<JSONObject> filter) {
        String me = st.need(r.need("timiId")).getString("timiId");
        return new JSONObject().fluentPut(key, Store.page(st.of(kind, me).filter(filter), cursor, r.l(cursor, Long.MAX_VALUE), r.i("pageSize", 10)));
    }
}
