// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Orders, payment, the cart and the invoices. */
final class ShopApi {

    private ShopApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/Orders/AddOrders_APP", ShopApi::addOrder);
        routes.add("/api/Orders/YePayOrders_APP", ShopApi::payByBalance);
        routes.add("/api/Orders/GetListByPageApp", ShopApi::orders);
        routes.add("/api/OnlinePay/PayDo", ShopApi::payDo);
        routes.add("/api/myshopcartService.aspx", ShopApi::cart);
        routes.add("/api/billService.aspx", ShopApi::bills);
        routes.add("/api/Books/GetList_APP", ShopApi::books);
        routes.add("/api/Orders/ApplyDaiFu_APP", ShopApi::applyDaiFu);
    }

    /** {}: the book shop's books. */
    static Reply books(Request request) {
        return Reply.ok("获取成功", Store.get(Shop.class).books);
    }

    /** {uid, orderCode, total}: records an application for someone else to pay the user's unpaid order. */
    static Reply applyDaiFu(Request request) {
        Users.User user = TrainingApi.user(request);
        Shop shop = Store.get(Shop.class);
        Shop.Order order = shop.order(request.text("orderCode"));
        if (order == null || order.uid != user.i_id) {
            return Reply.fail("订单不存在");
        }
        if (order.i_state != Shop.UNPAID) {
            return Reply.fail("该订单已支付");
        }
        JsonObject application = new JsonObject();
        application.addProperty("uid", user.i_id);
        application.addProperty("orderCode", order.s_code);
        application.addProperty("total", order.d_total);
        shop.daifuApplications.add(application);
        return Reply.ok("代付申请已提交", null);
    }

    /**
     * {tid, uid, orderType, courseJson: [{cid, ctype, price}]}: type 2 takes courses the class
     * offers within its hour rules, priced by its pay method; type 1 takes rows of the user's cart
     * at the course prices. The client's total is not trusted. Data: the order code.
     */
    static Reply addOrder(Request request) {
        Users.User user = TrainingApi.user(request);
        Shop shop = Store.get(Shop.class);
        List<Shop.Item> items = new ArrayList<>();
        List<Integer> cids = new ArrayList<>();
        for (JsonElement element : JsonParser.parseString(request.text("courseJson")).getAsJsonArray()) {
            Shop.Item item = new Shop.Item();
            item.cid = element.getAsJsonObject().get("cid").getAsInt();
            if (cids.contains(item.cid)) {
                return Reply.fail("课程重复");
            }
            cids.add(item.cid);
            items.add(item);
        }
        if (items.isEmpty()) {
            return Reply.fail("请选择课程");
        }
        if (request.integer("orderType", Shop.CLASS_ORDER) == Shop.CART_ORDER) {
            double total = 0;
            for (Shop.Item item : items) {
                if (shop.cartRow(user.i_id, item.cid) == null) {
                    return Reply.fail("购物车中没有该课程");
                }
                item.price = Courses.courseRows(Collections.singletonList(item.cid)).get(0).get("d_price").getAsDouble();
                total += item.price;
            }
            return Reply.ok("下单成功", shop.add(user.i_id, 0, Shop.CART_ORDER, items, total).s_code);
        }
        Training.TrainClass tc = TrainingApi.trainClass(request);
        Training training = Store.get(Training.class);
        Date today = new Date();
        if (Training.daysLeft(tc.s_endDate, today) <= 0
                || !tc.s_signupEndDate.isEmpty() && Training.daysLeft(tc.s_signupEndDate, today) <= 0) {
            return Reply.fail("报名已结束");
        }
        if (!Training.enrolledCourseIds(user.i_id, tc.i_id).isEmpty()) {
            return Reply.fail("您已选过该培训班的课程");
        }
        int[] hoursByType = new int[4];
        for (Shop.Item item : items) {
            Training.Offer offer = training.offer(tc.i_id, item.cid);
            if (offer == null) {
                return Reply.fail("所选课程不属于该培训班");
            }
            item.ctype = offer.ctype;
            item.price = Training.price(tc, offer);
            hoursByType[offer.ctype] += offer.hours;
        }
        String refusal = Training.checkSelection(tc, hoursByType);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        double total = Training.total(tc, hoursByType[1] + hoursByType[2] + hoursByType[3], user.i_majorgrade);
        if (total < 0) {
            return Reply.fail("缴费方式有误");
        }
        return Reply.ok("下单成功", shop.add(user.i_id, tc.i_id, Shop.CLASS_ORDER, items, total).s_code);
    }

    /** {uid, orderCode, payPwd (md5)}: settles a free order, or pays from the balance. */
    static Reply payByBalance(Request request) {
        Users.User user = TrainingApi.user(request);
        Shop shop = Store.get(Shop.class);
        Shop.Order order = shop.order(request.text("orderCode"));
        String refusal = shop.payByBalance(user, order, request.text("payPwd"));
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        return Reply.ok("支付成功", order.i_payway == Shop.PAY_FREE ? "选课成功" : "支付成功，余额" + String.format("%.2f", shop.balance(user.i_id)) + "元");
    }

    /** {uid, pageindex, pagesize, state: "" all, "1" unpaid, "2" paid}: the user's orders, newest first. */
    static Reply orders(Request request) {
        Users.User user = TrainingApi.user(request);
        String state = request.text("state");
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Shop.Order> orders = new ArrayList<>(Store.get(Shop.class).orders);
        orders.sort((a, b) -> b.s_createTime.compareTo(a.s_createTime));
        for (Shop.Order order : orders) {
            if (order.uid == user.i_id && (state.isEmpty() || state.equals(String.valueOf(order.i_state)))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("i_id", order.i_id);
                row.put("s_code", order.s_code);
                row.put("d_total", String.format("%.2f", order.d_total));
                row.put("i_state", String.valueOf(order.i_state));
                row.put("i_ordertype", String.valueOf(order.i_ordertype));
                row.put("i_payway", order.i_payway);
                row.put("i_payscene", 1);
                row.put("s_payTime", order.s_payTime);
                JsonObject tc = Training.trainClass(order.i_tid);
                row.put("s_trainClassName", tc != null ? tc.get("s_name").getAsString() : "课程购买");
                row.put("i_courseCount", order.items.size());
                row.put("i_tid", order.i_tid);
                rows.add(row);
            }
        }
        return Reply.page("获取成功", rows, request.integer("pageindex", 1), request.integer("pagesize", 15));
    }

    /**
     * {Operation: AliPayAPP | PayOrders_APP, Data: JSON text with orderCode (and uid)}: the
     * provider parameters for an unpaid order. The stand-in's providers never report back, so
     * the order stays unpaid.
     */
    static Reply payDo(Request request) {
        JsonObject data = JsonParser.parseString(request.text("Data")).getAsJsonObject();
        Shop.Order order = Store.get(Shop.class).order(data.get("orderCode").getAsString());
        String error = order == null ? "订单不存在" : order.i_state != Shop.UNPAID ? "该订单已支付"
                : data.has("uid") && order.uid != data.get("uid").getAsInt() ? "订单不存在" : null;
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("IsSuccess", error == null);
        body.put("ErrorMessage", error);
        body.put("Data", null);
        body.put("WxData", null);
        if (error != null) {
            return Reply.json(200, body);
        }
        String amount = String.format("%.2f", order.d_total);
        if ("AliPayAPP".equalsIgnoreCase(request.text("Operation"))) {
            // The order string is signed here with an MD5 of its own text and carries no
            // sign_type, whereas Alipay's app payment expects the backend to sign it with the
            // merchant's RSA key.
            String content = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + order.s_code
                    + "\",\"total_amount\":\"" + amount + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                    + "&method=alipay.trade.app.pay";
            body.put("Data", content + "&sign=" + md5(content));
        } else {
            Map<String, String> wx = new LinkedHashMap<>();
            wx.put("appid", "wx0000000000000000");
            wx.put("partnerid", "1900000109");
            // The prepay id is only the order code with a prefix, and the nonce and sign are MD5
            // digests of local text; a real backend gets the prepay id from WeChat Pay's unified
            // order call, which this one never makes.
            wx.put("prepayid", "wx" + order.s_code);
            wx.put("noncestr", md5(order.s_code).substring(0, 16));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            wx.put("sign", md5(wx.toString() + amount).toUpperCase());
            body.put("WxData", wx);
        }
        return Reply.json(200, body);
    }

    /** action=findmyshopcart {uid}: the cart rows; action=myshopcartdelete {uid, id}. */
    static Reply cart(Request request) {
        Users.User user = TrainingApi.user(request);
        Shop shop = Store.get(Shop.class);
        if ("myshopcartdelete".equalsIgnoreCase(request.text("action"))) {
            return shop.deleteCartRow(user.i_id, request.integer("id", 0)) ? Reply.ok("删除成功", null)
                    : Reply.fail("购物车中没有该课程");
        }
        return Reply.aspxPage("获取成功", shop.cartRows(user.i_id), request.integer("currentpage", 1),
                request.integer("pagesize", 1000));
    }

    /** action=findbill {uid, currentpage, pagesize}: the user's invoices, newest first (filter and order are not read). */
    static Reply bills(Request request) {
        Users.User user = TrainingApi.user(request);
        List<Shop.Bill> rows = new ArrayList<>();
        for (Shop.Bill bill : Store.get(Shop.class).bills) {
            if (bill.uid == user.i_id) {
                rows.add(bill);
            }
        }
        rows.sort((a, b) -> b.ctime.compareTo(a.ctime));
        return Reply.aspxPage("获取成功", rows, request.integer("currentpage", 1), request.integer("pagesize", 10));
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
