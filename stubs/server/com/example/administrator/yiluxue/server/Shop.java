// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Orders (type 2: a training class's course selection, type 1: a cart checkout), the cart rows,
 * the invoices, the users' balances (pay passwords are kept on the user), the book shop's books and
 * the applications for someone else to pay an order. Paying an order marks
 * it paid, makes its courses bought and adds its invoice.
 */
public final class Shop {

    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int CLASS_ORDER = 2;
    static final int CART_ORDER = 1;
    static final int PAY_BALANCE = 1;
    static final int PAY_FREE = 2;

    static final class Item {
        int cid;
        int ctype;
        double price;
    }

    static final class Order {
        int i_id;
        String s_code;
        int uid;
        int i_tid;
        int i_ordertype;
        int i_state;
        double d_total;
        int i_payway;
        String s_createTime;
        String s_payTime;
        List<Item> items = new ArrayList<>();
    }

    static final class CartRow {
        int id;
        int uid;
        int cid;
    }

    static final class Bill {
        int uid;
        String title;
        String ordercode;
        double money;
        String status;
        String ctime;
    }

    final List<Order> orders;
    final List<CartRow> cart;
    final List<Bill> bills;
    final Map<Integer, Double> balances = new HashMap<>();
    /** The books of the book shop (s_name, d_price, s_img), seeded. */
    final List<JsonObject> books;
    /** Applications for another person to pay an order: {uid, orderCode, total}. */
    final List<JsonObject> daifuApplications = new ArrayList<>();

    Shop(JsonObject seed) {
        orders = Store.list(seed, "orders", Order.class);
        cart = Store.list(seed, "shopcart", CartRow.class);
        bills = Store.list(seed, "bills", Bill.class);
        books = Store.list(seed, "books", JsonObject.class);
        for (JsonObject row : Store.list(seed, "balances", JsonObject.class)) {
            balances.put(row.get("uid").getAsInt(), row.get("d_balance").getAsDouble());
        }
    }

    Order order(String code) {
        for (Order order : orders) {
            if (order.s_code.equals(code)) {
                return order;
            }
        }
        return null;
    }

    CartRow cartRow(int uid, int cid) {
        for (CartRow row : cart) {
            if (row.uid == uid && row.cid == cid) {
                return row;
            }
        }
        return null;
    }

    double balance(int uid) {
        Double balance = balances.get(uid);
        return balance == null ? 0 : balance;
    }

    /** Keeps a new unpaid order with the next id and a code from the time and that id. */
    Order add(int uid, int tid, int type, List<Item> items, double total) {
        Order order = new Order();
        order.i_id = orders.isEmpty() ? 1 : orders.get(orders.size() - 1).i_id + 1;
        order.s_code = "DD" + now("yyyyMMddHHmmss") + String.format("%04d", order.i_id);
        order.uid = uid;
        order.i_tid = tid;
        order.i_ordertype = type;
        order.i_state = UNPAID;
        order.d_total = total;
        order.s_createTime = now("yyyy-MM-dd HH:mm:ss");
        order.s_payTime = "";
        order.items = items;
        orders.add(order);
        if (type == CART_ORDER) {
            for (Item item : items) {
                cart.remove(cartRow(uid, item.cid));
            }
        }
        return order;
    }

    /**
     * Pays the user's unpaid order: a zero total is settled free; otherwise from the balance with
     * the md5 pay password (kept on first use, compared after). Returns the refusal, or null.
     */
    String payByBalance(Users.User user, Order order, String payPwd) {
        if (order == null || order.uid != user.i_id) {
            return "订单不存在";
        }
        if (order.i_state != UNPAID) {
            return "该订单已支付";
        }
        if (order.d_total > 0) {
            if (payPwd.isEmpty()) {
                return "请输入支付密码";
            }
            if (!Users.isEmpty(user.s_paypwd) && !user.s_paypwd.equalsIgnoreCase(payPwd)) {
                return "支付密码错误";
            }
            if (balance(user.i_id) < order.d_total) {
                return "余额不足，请选择其他支付方式";
            }
            if (Users.isEmpty(user.s_paypwd)) {
                user.s_paypwd = payPwd.toLowerCase();
            }
            balances.put(user.i_id, balance(user.i_id) - order.d_total);
        }
        paid(order, order.d_total > 0 ? PAY_BALANCE : PAY_FREE, user.s_realname);
        return null;
    }

    void paid(Order order, int payway, String billTitle) {
        order.i_state = PAID;
        order.i_payway = payway;
        order.s_payTime = now("yyyy-MM-dd HH:mm:ss");
        // a class order's courses are bought in its class, a cart order's (tid 0) in none
        Training training = Store.get(Training.class);
        for (Item item : order.items) {
            training.enrol(order.uid, order.i_tid, item.cid);
        }
        if (order.d_total > 0) {
            Bill bill = new Bill();
            bill.uid = order.uid;
            bill.title = billTitle;
            bill.ordercode = order.s_code;
            bill.money = order.d_total;
            bill.status = "待开具";
            bill.ctime = order.s_payTime;
            bills.add(bill);
        }
    }

    /** The user's cart rows as ShoppingCarInfo.DataBean reads them. */
    List<JsonObject> cartRows(int uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (CartRow row : cart) {
            if (row.uid == uid) {
                for (JsonObject course : Courses.courseRows(Collections.singletonList(row.cid))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", row.id);
                    item.addProperty("cid", row.cid);
                    item.addProperty("cname", course.get("s_courseName").getAsString());
                    item.addProperty("cprice", course.get("d_price").getAsDouble());
                    item.addProperty("cpic", course.get("s_phoneImg").getAsString());
                    rows.add(item);
                }
            }
        }
        return rows;
    }

    /** Drops the user's cart row; false when the user has no such row. */
    boolean deleteCartRow(int uid, int id) {
        for (Iterator<CartRow> it = cart.iterator(); it.hasNext(); ) {
            CartRow row = it.next();
            if (row.id == id && row.uid == uid) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
