// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/** The users (seeded, then registered and edited through the API) and the SMS codes sent. */
public final class Users {

    static final class User {
        int i_id;
        String s_customerno;
        String s_idnumber;
        String s_mobile;
        String s_loginpwd;
        String s_paypwd;
        String s_realname;
        int i_gender;
        int i_provinceCode;
        int i_cityCode;
        int i_areaCode;
        int i_unitsid;
        String s_unitname;
        int i_majorId;
        int i_majorgrade;
        String s_headpic;
        String s_email;
        String s_studentno;
        String s_learningsite;
        int d_balance;
        int i_state;
        String s_createTime;
    }

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]");
    private static final Pattern MD5 = Pattern.compile("[0-9a-fA-F]{32}");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_DIGITS = "10X98765432";

    final List<User> users;
    private final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    Users(JsonObject seed) {
        users = Store.list(seed, "users", User.class);
    }

    User byId(int id) {
        for (User user : users) {
            if (user.i_id == id) {
                return user;
            }
        }
        return null;
    }

    User byIdNumber(String idNumber) {
        for (User user : users) {
            if (user.s_idnumber.equalsIgnoreCase(idNumber)) {
                return user;
            }
        }
        return null;
    }

    User byMobile(String mobile) {
        for (User user : users) {
            if (user.s_mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose ID-card number or mobile is the account. */
    User byAccount(String account) {
        User user = byIdNumber(account);
        return user != null ? user : byMobile(account);
    }

    /** Gives the user the next free i_id and keeps it. */
    User add(User user) {
        int max = 0;
        for (User each : users) {
            max = Math.max(max, each.i_id);
        }
        user.i_id = max + 1;
        users.add(user);
        return user;
    }

    /** Makes a fresh 6-digit code for the mobile and type, keeps it and returns it. */
    String newCode(String mobile, String type) {
        String key = mobile + "|" + type;
        String old = codes.get(key);
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (code.equals(old));
        codes.put(key, code);
        return code;
    }

    /** The last code sent to the mobile for the type, or null. */
    String code(String mobile, String type) {
        return codes.get(mobile + "|" + type);
    }

    void dropCode(String mobile, String type) {
        codes.remove(mobile + "|" + type);
    }

    /** A profile is complete with name, ID card, mobile, province, a unit and a major. */
    static boolean complete(User user) {
        return !isEmpty(user.s_realname) && !isEmpty(user.s_idnumber) && !isEmpty(user.s_mobile)
                && user.i_provinceCode > 0 && (user.i_unitsid > 0 || !isEmpty(user.s_unitname))
                && user.i_majorId > 0;
    }

    static boolean isMobile(String text) {
        return MOBILE.matcher(text).matches();
    }

    static boolean isMd5(String text) {
        return MD5.matcher(text).matches();
    }

    /** An 18-character resident ID-card number with a correct check digit (GB 11643). */
    static boolean isIdCard(String text) {
        if (!ID_CARD.matcher(text).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (text.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(text.charAt(17)) == CHECK_DIGITS.charAt(sum % 11);
    }

    static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
