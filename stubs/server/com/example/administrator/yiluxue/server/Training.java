// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Training classes (seeded: dates "yyyy-MM-dd", pay method and prices, hour rules per course type),
 * the courses each class offers (type, hours; the price follows the class's pay method) and the
 * users' enrolments (the courses bought per class: those of the seeded paid orders, then each order
 * paid).
 */
public final class Training {

    static final class TrainClass {
        int i_id;
        String s_name;
        String s_customerno;
        int i_trainYears;
        String s_startDate;
        String s_endDate;
        String s_signupEndDate;
        int i_examSettings;
        int i_isPrintCert;
        int i_isScore;
        int i_trainContent;
        int i_payMethod;
        double d_singlePrice;
        double d_totalPrice;
        double d_juniorTotalPrice;
        double d_midTotalPrice;
        double d_highTotalPrice;
        int i_proClassesCount;
        int i_proClassesCountSlimit;
        int i_proClassesCountMlimit;
        int i_isProSection;
        int i_publicClassesCount;
        int i_selectiveClassesCount;
        int i_selectiveClassesCountSlimit;
        int i_selectiveClassesCountMlimit;
        int i_isSelectiveSection;
        int i_selIsHanging;
        int i_setHangningTime;
        int i_selIsCheat;
        String s_welcome;
    }

    /** A course offered by a class: its type (1 professional, 2 public, 3 elective) and hours. */
    static final class Offer {
        int tid;
        int cid;
        int ctype;
        int hours;
    }

    final List<TrainClass> classes;
    final List<Offer> offers;
    private final Map<String, List<Integer>> enrolled = new HashMap<>();

    Training(JsonObject seed) {
        classes = Store.list(seed, "trainClasses", TrainClass.class);
        offers = Store.list(seed, "trainCourses", Offer.class);
        for (Shop.Order order : Store.list(seed, "orders", Shop.Order.class)) {
            if (order.i_state == Shop.PAID && order.i_tid > 0) {
                for (Shop.Item item : order.items) {
                    enrol(order.uid, order.i_tid, item.cid);
                }
            }
        }
    }

    TrainClass find(int tid) {
        for (TrainClass each : classes) {
            if (each.i_id == tid) {
                return each;
            }
        }
        return null;
    }

    Offer offer(int tid, int cid) {
        for (Offer offer : offers) {
            if (offer.tid == tid && offer.cid == cid) {
                return offer;
            }
        }
        return null;
    }

    List<Offer> offers(int tid, int ctype) {
        List<Offer> list = new ArrayList<>();
        for (Offer offer : offers) {
            if (offer.tid == tid && (ctype == 0 || offer.ctype == ctype)) {
                list.add(offer);
            }
        }
        return list;
    }

    void enrol(int uid, int tid, int cid) {
        List<Integer> cids = enrolled.get(uid + "|" + tid);
        if (cids == null) {
            cids = new ArrayList<>();
            enrolled.put(uid + "|" + tid, cids);
        }
        if (!cids.contains(cid)) {
            cids.add(cid);
        }
    }

    /** The price of one offered course by the class's pay method (0 where the class has one price). */
    static double price(TrainClass tc, Offer offer) {
        return tc.i_payMethod == 1 ? offer.hours * tc.d_singlePrice : 0;
    }

    /**
     * The order total for the chosen hours: 0 the class's total price, 1 hours × single price,
     * 2/3 free, 4 by the user's title grade (1 junior, 2 mid, 3 senior); -1 when it cannot be priced.
     */
    static double total(TrainClass tc, int hours, int grade) {
        switch (tc.i_payMethod) {
            case 0:
                return tc.d_totalPrice;
            case 1:
                return hours * tc.d_singlePrice;
            case 2:
            case 3:
                return 0;
            case 4:
                return grade == 1 ? tc.d_juniorTotalPrice : grade == 2 ? tc.d_midTotalPrice
                        : grade == 3 ? tc.d_highTotalPrice : -1;
            default:
                return -1;
        }
    }

    /**
     * The refusal for chosen hours of one type against the class's rule (exactly the count, or
     * within the limits when the type has a range), or null when they fit.
     */
    public static String checkHours(String typeName, int chosen, int count, int section, int min, int max) {
        if (count == 0) {
            return null;
        }
        if (section == 0) {
            min = count;
            max = count;
        }
        if (chosen < min || chosen == 0) {
            return "您的" + typeName + (section == 0 ? "需选够" : "至少要选择") + min + "课时!";
        }
        return chosen > max ? "您的" + typeName + "最多只能选择" + max + "课时!" : null;
    }

    /** The refusal for a selection of (cid → hours by type) in the class, or null. */
    static String checkSelection(TrainClass tc, int[] hoursByType) {
        String refusal = checkHours("专业课", hoursByType[1], tc.i_proClassesCount, tc.i_isProSection,
                tc.i_proClassesCountSlimit, tc.i_proClassesCountMlimit);
        if (refusal == null) {
            refusal = checkHours("公需课", hoursByType[2], tc.i_publicClassesCount, 0, 0, 0);
        }
        if (refusal == null) {
            refusal = checkHours("选修课", hoursByType[3], tc.i_selectiveClassesCount, tc.i_isSelectiveSection,
                    tc.i_selectiveClassesCountSlimit, tc.i_selectiveClassesCountMlimit);
        }
        return refusal;
    }

    /** Days left to the end date counted from today: 1 on the last day, 0 or less once past. */
    public static int daysLeft(String endDate, Date today) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            long end = format.parse(endDate).getTime();
            long start = format.parse(format.format(today)).getTime();
            return (int) Math.round((end - start) / 86400000.0) + 1;
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + endDate, e);
        }
    }

    /** The start date as Unix seconds (midnight, local time), as the app compares it. */
    static long startSeconds(TrainClass tc) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(tc.s_startDate).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + tc.s_startDate, e);
        }
    }

    /** The class as stored (dates as written), or null. */
    public static JsonObject trainClass(int tid) {
        TrainClass tc = Store.get(Training.class).find(tid);
        return tc == null ? null : Reply.GSON.toJsonTree(tc).getAsJsonObject();
    }

    /** The course ids the user has bought in the class, in the order bought. */
    public static List<Integer> enrolledCourseIds(int uid, int tid) {
        List<Integer> cids = Store.get(Training.class).enrolled.get(uid + "|" + tid);
        return cids == null ? new ArrayList<Integer>() : new ArrayList<>(cids);
    }

    /** The ids of the classes in which the user has bought courses. */
    public static List<Integer> userClassIds(int uid) {
        Training training = Store.get(Training.class);
        List<Integer> ids = new ArrayList<>();
        for (TrainClass tc : training.classes) {
            if (training.enrolled.containsKey(uid + "|" + tc.i_id)) {
                ids.add(tc.i_id);
            }
        }
        return ids;
    }
}
