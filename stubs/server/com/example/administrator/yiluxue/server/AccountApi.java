// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts: login, mobile check, SMS codes, registration, password recovery, profile editing
 * and the avatar upload.
 */
final class AccountApi {

    static final int PLATFORM_MISMATCH = 101;

    private AccountApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/UsersInfo/GetLoginAPP", AccountApi::login);
        routes.add("/api/UsersInfo/checkMobile", AccountApi::checkMobile);
        routes.add("/api/SendMobile/SendMobileCode", AccountApi::sendMobileCode);
        routes.add("/api/UsersInfo/AddAPPEntity", AccountApi::addUser);
        routes.add("/api/UsersInfo/ValidateUser", AccountApi::validateUser);
        routes.add("/api/UsersInfo/ResetPassWord_APP", AccountApi::resetPassword);
        routes.add("/api/UsersInfo/ModificationUser", AccountApi::modifyUser);
        routes.add("/api/UsersInfo/ResetMajorId_APP", AccountApi::resetMajor);
        routes.add("/api/Upload/UploadHeadPic", AccountApi::uploadHeadPic);
    }

    /** {s_idnumber: ID card or mobile, s_loginpwd: md5, s_customerno}: the user's record. */
    static Reply login(Request request) {
        String account = request.text("s_idnumber");
        if (account.isEmpty()) {
            return Reply.fail("请输入手机号或身份证号");
        }
        Users.User user = Store.get(Users.class).byAccount(account);
        if (user == null) {
            return Reply.fail("该账号不存在，请先激活账号");
        }
        if (!user.s_loginpwd.equalsIgnoreCase(request.text("s_loginpwd"))) {
            return Reply.fail("您输入的密码有误！");
        }
        // An account of another customer number gets code PLATFORM_MISMATCH with that customer's
        // name and newest download URL, and this is checked before the account state.
        if (!user.s_customerno.equalsIgnoreCase(request.text("s_customerno"))) {
            Directory directory = Store.get(Directory.class);
            Directory.Customer customer = directory.customer(user.s_customerno);
            Directory.AppVersion version = directory.newestVersion(user.s_customerno);
            String platform = customer == null ? "其他平台" : customer.s_name;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("platform", platform);
            data.put("downloadUrl", version == null ? "" : version.downloadUrl);
            data.put("errorText", "该账号属于“" + platform + "”，请在该平台的APP中登录");
            return Reply.fail(PLATFORM_MISMATCH, "登录平台错误", data);
        }
        // States 1 and 2 may log in; addUser sets 2 when Users.complete is false, and
        // completeIfReady later raises it to 1.
        if (user.i_state != 1 && user.i_state != 2) {
            return Reply.fail("该账号已被停用，请联系客服");
        }
        return Reply.ok("登录成功", loginData(user));
    }

    /** {s_mobile}: success when a user has this mobile, failure when it is free. */
    static Reply checkMobile(Request request) {
        String mobile = request.text("s_mobile");
        if (!Users.isMobile(mobile)) {
            return Reply.fail(Reply.REFUSED, "手机号格式不正确", false);
        }
        if (Store.get(Users.class).byMobile(mobile) != null) {
            return Reply.ok("该手机号已被绑定", true);
        }
        return Reply.fail(Reply.REFUSED, "该手机号未被绑定", false);
    }

    /** {mobile, s_type: reg | validatemobile}: a fresh code, kept here and sent to the mobile only. */
    static Reply sendMobileCode(Request request) {
        String mobile = request.text("mobile");
        String type = request.text("s_type");
        if (!Users.isMobile(mobile)) {
            return Reply.fail("手机号格式不正确");
        }
        if (type.isEmpty()) {
            return Reply.fail("缺少验证码类型");
        }
        Users users = Store.get(Users.class);
        if ("validatemobile".equalsIgnoreCase(type) && users.byMobile(mobile) == null) {
            return Reply.fail("该手机号未注册");
        }
        if ("reg".equalsIgnoreCase(type) && users.byMobile(mobile) != null) {
            return Reply.fail("该手机号已被绑定");
        }
        users.newCode(mobile, type);
        return Reply.ok("验证码已发送", null);
    }

    /** Registration: the form of RegisterActivity, with the md5 password and the code sent (s_code). */
    static Reply addUser(Request request) {
        Users users = Store.get(Users.class);
        Directory directory = Store.get(Directory.class);
        Users.User user = new Users.User();
        user.s_realname = request.text("s_realname");
        user.s_loginpwd = request.text("s_loginpwd");
        user.s_idnumber = request.text("s_idnumber").toUpperCase();
        user.s_mobile = request.text("s_mobile");
        user.s_customerno = request.text("s_customerno");
        user.i_gender = request.integer("i_gender", -1);
        user.i_provinceCode = request.integer("i_provinceCode", 0);
        user.i_cityCode = request.integer("i_cityCode", 0);
        user.i_areaCode = request.integer("i_areaCode", 0);
        user.i_unitsid = request.integer("i_unitsid", 0);
        user.s_unitname = request.text("s_unitname");
        user.i_majorId = request.integer("i_majorId", 0);
        user.i_majorgrade = request.integer("i_majorgrade", 1);
        user.s_email = request.text("s_email");
        if (user.s_realname.isEmpty()) {
            return Reply.fail("请输入真实姓名");
        }
        if (!Users.isIdCard(user.s_idnumber)) {
            return Reply.fail("身份证号码格式不正确");
        }
        if (!Users.isMobile(user.s_mobile)) {
            return Reply.fail("手机号格式不正确");
        }
        String codeError = codeError(request, user.s_mobile, "reg");
        if (codeError != null) {
            return Reply.fail(codeError);
        }
        if (!Users.isMd5(user.s_loginpwd)) {
            return Reply.fail("密码格式不正确");
        }
        if (user.i_gender != 0 && user.i_gender != 1) {
            return Reply.fail("请选择性别");
        }
        Directory.Customer customer = directory.customer(user.s_customerno);
        if (customer == null) {
            return Reply.fail("客户编码不存在");
        }
        String regionError = directory.checkRegion(user.i_provinceCode, user.i_cityCode, user.i_areaCode);
        if (regionError != null) {
            return Reply.fail(regionError);
        }
        String unitError = resolveUnit(directory, user, user.i_unitsid, user.s_unitname);
        if (unitError != null) {
            return Reply.fail(unitError);
        }
        if (directory.major(customer.s_customerno, user.i_majorId) == null) {
            return Reply.fail("所选专业不存在");
        }
        if (user.i_majorgrade < 1 || user.i_majorgrade > 3) {
            return Reply.fail("职称等级不正确");
        }
        if (users.byIdNumber(user.s_idnumber) != null) {
            return Reply.fail("该身份证号已注册");
        }
        if (users.byMobile(user.s_mobile) != null) {
            return Reply.fail("该手机号已被绑定");
        }
        user.s_customerno = customer.s_customerno;
        user.s_paypwd = "";
        user.s_headpic = "";
        user.s_studentno = "";
        user.s_learningsite = customer.s_learningsite;
        user.s_createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        user.i_state = Users.complete(user) ? 1 : 2;
        users.add(user);
        users.dropCode(user.s_mobile, "reg");
        return Reply.ok("注册成功", user.i_id);
    }

    /** {mobile, idnumber, s_code} of one user: Data.i_id; otherwise a failure with Data.s_errText. */
    static Reply validateUser(Request request) {
        String mobile = request.text("mobile");
        String idNumber = request.text("idnumber");
        Users.User user = Store.get(Users.class).byIdNumber(idNumber);
        if (mobile.isEmpty() || idNumber.isEmpty()) {
            return validateFailure("请输入身份证号和手机号");
        }
        if (user == null) {
            return validateFailure("该身份证号未注册");
        }
        if (!user.s_mobile.equals(mobile)) {
            return validateFailure("身份证号与手机号不匹配");
        }
        String codeError = codeError(request, mobile, "validatemobile");
        if (codeError != null) {
            return validateFailure(codeError);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("i_id", user.i_id);
        data.put("s_idnumber", user.s_idnumber);
        data.put("s_mobile", user.s_mobile);
        data.put("s_realname", user.s_realname);
        data.put("s_customerno", user.s_customerno);
        data.put("i_state", user.i_state);
        data.put("s_errText", "");
        return Reply.ok("验证成功", data);
    }

    private static Reply validateFailure(String text) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("s_errText", text);
        return Reply.fail(Reply.REFUSED, text, data);
    }

    /**
     * {i_id, s_loginpwd: md5, and s_oldpwd: md5 when the user changes it, or s_code: the code sent
     * to the user's mobile when the user recovers it}: sets the login password.
     */
    static Reply resetPassword(Request request) {
        Users.User user = Store.get(Users.class).byId(request.integer("i_id", 0));
        String password = request.text("s_loginpwd");
        if (user == null) {
            return Reply.fail(Reply.REFUSED, "用户不存在", false);
        }
        if (!Users.isMd5(password)) {
            return Reply.fail(Reply.REFUSED, "密码格式不正确", false);
        }
        if (request.has("s_oldpwd") && !request.text("s_oldpwd").equalsIgnoreCase(user.s_loginpwd)) {
            return Reply.fail(Reply.REFUSED, "原密码输入有误！", false);
        }
        // With s_oldpwd the code is skipped; without it, the code sent for validatemobile to the
        // user's own stored mobile is required.
        String codeError = request.has("s_oldpwd") ? null : codeError(request, user.s_mobile, "validatemobile");
        if (codeError != null) {
            return Reply.fail(Reply.REFUSED, codeError, false);
        }
        Store.get(Users.class).dropCode(user.s_mobile, "validatemobile");
        user.s_loginpwd = password;
        return Reply.ok("密码重置成功", true);
    }

    /** Partial profile update of i_id: only the fields given change; a new mobile needs its code (s_code). */
    static Reply modifyUser(Request request) {
        Users users = Store.get(Users.class);
        Directory directory = Store.get(Directory.class);
        Users.User user = users.byId(request.integer("i_id", 0));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        // Changes go to a Gson copy first, so a refusal halfway leaves the stored user untouched;
        // the fields are written back only after every check passes.
        Users.User changed = copy(user);
        if (request.has("s_realname")) {
            changed.s_realname = request.text("s_realname");
            if (changed.s_realname.isEmpty()) {
                return Reply.fail("姓名不能为空");
            }
        }
        if (request.has("s_mobile")) {
            changed.s_mobile = request.text("s_mobile");
            Users.User owner = users.byMobile(changed.s_mobile);
            if (!Users.isMobile(changed.s_mobile)) {
                return Reply.fail("手机号格式不正确");
            }
            if (owner != null && owner != user) {
                return Reply.fail("该手机号已被绑定");
            }
            // Keeping the same mobile needs no code; a new mobile needs a reg code sent to that
            // new number.
            String codeError = changed.s_mobile.equals(user.s_mobile) ? null : codeError(request, changed.s_mobile, "reg");
            if (codeError != null) {
                return Reply.fail(codeError);
            }
        }
        if (request.has("s_idnumber")) {
            changed.s_idnumber = request.text("s_idnumber").toUpperCase();
            Users.User owner = users.byIdNumber(changed.s_idnumber);
            if (!Users.isIdCard(changed.s_idnumber)) {
                return Reply.fail("身份证号码格式不正确");
            }
            if (owner != null && owner != user) {
                return Reply.fail("该身份证号已注册");
            }
        }
        if (request.has("i_gender")) {
            changed.i_gender = request.integer("i_gender", -1);
            if (changed.i_gender != 0 && changed.i_gender != 1) {
                return Reply.fail("性别不正确");
            }
        }
        if (request.has("i_provinceCode")) {
            changed.i_provinceCode = request.integer("i_provinceCode", 0);
            changed.i_cityCode = request.integer("i_cityCode", 0);
            changed.i_areaCode = request.integer("i_areaCode", 0);
            String regionError = directory.checkRegion(changed.i_provinceCode, changed.i_cityCode, changed.i_areaCode);
            if (regionError != null) {
                return Reply.fail(regionError);
            }
        }
        if (request.has("i_unitsid") || request.has("s_unitname")) {
            String unitError = resolveUnit(directory, changed, request.integer("i_unitsid", 0), request.text("s_unitname"));
            if (unitError != null) {
                return Reply.fail(unitError);
            }
        }
        if (request.has("s_email")) {
            changed.s_email = request.text("s_email");
        }
        if (request.has("i_majorId")) {
            Directory.Major major = directory.major(user.s_customerno, request.integer("i_majorId", 0));
            if (major == null) {
                return Reply.fail("所选专业不存在");
            }
            changed.i_majorId = major.i_majorId;
        }
        user.s_realname = changed.s_realname;
        user.s_mobile = changed.s_mobile;
        users.dropCode(user.s_mobile, "reg");
        user.s_idnumber = changed.s_idnumber;
        user.i_gender = changed.i_gender;
        user.i_provinceCode = changed.i_provinceCode;
        user.i_cityCode = changed.i_cityCode;
        user.i_areaCode = changed.i_areaCode;
        user.i_unitsid = changed.i_unitsid;
        user.s_unitname = changed.s_unitname;
        user.s_email = changed.s_email;
        user.i_majorId = changed.i_majorId;
        completeIfReady(user);
        return Reply.ok("信息修改成功", true);
    }

    /** {i_id, i_majorId}: a major of the user's customer. */
    static Reply resetMajor(Request request) {
        Users.User user = Store.get(Users.class).byId(request.integer("i_id", 0));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        Directory.Major major = Store.get(Directory.class).major(user.s_customerno, request.integer("i_majorId", 0));
        if (major == null) {
            return Reply.fail("所选专业不存在");
        }
        user.i_majorId = major.i_majorId;
        completeIfReady(user);
        return Reply.ok("专业修改成功", major.s_showName);
    }

    /** {uid, facestream: base64 image}: stores it, sets s_headpic, returns its path. */
    static Reply uploadHeadPic(Request request) {
        Users.User user = Store.get(Users.class).byId(request.integer("uid", 0));
        if (user == null) {
            return Reply.fail("用户不存在，请重新登录");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(request.text("facestream"));
        } catch (IllegalArgumentException e) {
            return Reply.fail("图片数据有误");
        }
        String type = imageType(image);
        if (type == null) {
            return Reply.fail("图片数据有误");
        }
        FileStore files = Store.get(FileStore.class);
        // If the user is 7, nextSequence gives 3 and the bytes are PNG, the path is
        // upload/headpic/7_3.png, stored as image/png; a jpg is stored as image/jpeg.
        String path = "upload/headpic/" + user.i_id + "_" + files.nextSequence() + "." + type;
        files.put(path, "image/" + ("jpg".equals(type) ? "jpeg" : type), image);
        user.s_headpic = path;
        return Reply.ok("上传成功", path);
    }

    /** LoginInfo.DataBean: the user's record joined with its region, unit and major names. */
    static Map<String, Object> loginData(Users.User user) {
        Directory directory = Store.get(Directory.class);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("i_id", user.i_id);
        data.put("s_realname", text(user.s_realname));
        data.put("s_idnumber", text(user.s_idnumber));
        data.put("s_mobile", text(user.s_mobile));
        data.put("s_loginpwd", text(user.s_loginpwd));
        data.put("s_paypwd", text(user.s_paypwd));
        data.put("i_gender", user.i_gender);
        data.put("i_provinceCode", user.i_provinceCode);
        data.put("s_provinceName", directory.provinceName(user.i_provinceCode));
        data.put("i_cityCode", user.i_cityCode);
        data.put("s_cityName", directory.cityName(user.i_cityCode));
        data.put("i_areaCode", user.i_areaCode);
        data.put("s_areaName", directory.areaName(user.i_areaCode));
        data.put("i_unitsid", user.i_unitsid);
        Directory.Unit unit = user.i_unitsid > 0 ? directory.unit(user.i_unitsid) : null;
        data.put("s_unitsName", unit != null ? unit.s_departmentName : text(user.s_unitname));
        data.put("i_majorId", user.i_majorId);
        data.put("s_majorName", user.i_majorId > 0 ? directory.majorName(user.s_customerno, user.i_majorId) : "");
        data.put("i_majorgrade", user.i_majorgrade);
        data.put("s_majorgrade", String.valueOf(user.i_majorgrade));
        data.put("s_customerno", text(user.s_customerno));
        data.put("s_learningsite", text(user.s_learningsite));
        data.put("s_headpic", text(user.s_headpic));
        data.put("s_email", text(user.s_email));
        data.put("s_studentno", text(user.s_studentno));
        data.put("s_isqualified", "");
        data.put("s_APPCode", "");
        data.put("s_QQCode", "");
        data.put("s_WeChatCode", "");
        data.put("s_createTime", text(user.s_createTime));
        data.put("s_errText", "");
        data.put("d_balance", user.d_balance);
        data.put("i_state", user.i_state);
        return data;
    }

    /** The refusal when s_code is not the last code sent to the mobile for the type, or null. */
    private static String codeError(Request request, String mobile, String type) {
        String sent = Store.get(Users.class).code(mobile, type);
        if (request.text("s_code").isEmpty()) {
            return "请输入验证码";
        }
        // An empty s_code is refused before any comparison; a mobile with no stored code of the
        // type always fails.
        return sent == null || !sent.equals(request.text("s_code")) ? "输入的验证码有误！" : null;
    }

    /** Sets the unit: an id > 0 names a seeded unit, 0 a unit typed in; returns a refusal or null. */
    private static String resolveUnit(Directory directory, Users.User user, int unitId, String unitName) {
        if (unitId > 0) {
            Directory.Unit unit = directory.unit(unitId);
            if (unit == null) {
                return "所选单位不存在";
            }
            user.i_unitsid = unit.i_id;
            user.s_unitname = unit.s_departmentName;
            return null;
        }
        if (unitName.isEmpty()) {
            return "请填写单位名称";
        }
        user.i_unitsid = 0;
        user.s_unitname = unitName;
        return null;
    }

    private static void completeIfReady(Users.User user) {
        if (user.i_state == 2 && Users.complete(user)) {
            user.i_state = 1;
        }
    }

    private static Users.User copy(Users.User user) {
        return Reply.GSON.fromJson(Reply.GSON.toJsonTree(user), Users.User.class);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** "jpg", "png", "gif" or "webp" from the image's first bytes, or null. */
    private static String imageType(byte[] b) {
        // Each check reads fixed leading bytes, and its length guard keeps a short array from
        // being indexed past its end.
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
            return "jpg";
        }
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "gif";
        }
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') {
            return "webp";
        }
        return null;
    }
}
