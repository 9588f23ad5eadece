/*
 * Wraps xUtils HTTP calls. Each public method names the entity class to parse the response into,
 * and which part of it to hand back on success and on failure, then delegates to send. send runs
 * the request and decides success by reading the entity's IsSuccess or StatusCode field through
 * reflection. It then passes the chosen part (whole entity, its Data, Data as JSON text, or Info
 * text) to the HttpCallback with the caller's tag. Connection errors become an entity of the same
 * class carrying the error message, so callers handle network and server failures the same way.
 */
package com.example.administrator.yiluxue.http;

import android.content.Context;
import android.util.Log;

import com.example.administrator.yiluxue.callback.HttpCallback;
import com.example.administrator.yiluxue.ui.entity.AboutUsInfo;
import com.example.administrator.yiluxue.ui.entity.AliPayNewInfo;
import com.example.administrator.yiluxue.ui.entity.BookListInfo;
import com.example.administrator.yiluxue.ui.entity.CertificateInfo;
import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;
import com.example.administrator.yiluxue.ui.entity.ClassInfoExamInfo;
import com.example.administrator.yiluxue.ui.entity.ClassRecommendInfo;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.ClassofExamInfo;
import com.example.administrator.yiluxue.ui.entity.ClassResourceListInfo;
import com.example.administrator.yiluxue.ui.entity.CodeEntity;
import com.example.administrator.yiluxue.ui.entity.CreateOrderInfo;
import com.example.administrator.yiluxue.ui.entity.ForgetPasswordInfo;
import com.example.administrator.yiluxue.ui.entity.ForumDetailInfo;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;
import com.example.administrator.yiluxue.ui.entity.HelpInfo;
import com.example.administrator.yiluxue.ui.entity.InVoiceListInfo;
import com.example.administrator.yiluxue.ui.entity.LearningRecordInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MajorEntity;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;
import com.example.administrator.yiluxue.ui.entity.NoticeListInfo;
import com.example.administrator.yiluxue.ui.entity.OrderListNewInfo;
import com.example.administrator.yiluxue.ui.entity.PayByBalanceInfo;
import com.example.administrator.yiluxue.ui.entity.ProCourseCategoryInfo;
import com.example.administrator.yiluxue.ui.entity.ProfessionalTypeInfo;
import com.example.administrator.yiluxue.ui.entity.SearchClassListInfo;
import com.example.administrator.yiluxue.ui.entity.ShoppingCarInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterDetailInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.ui.entity.SubmitExamInfo;
import com.example.administrator.yiluxue.ui.entity.TestListInfo;
import com.example.administrator.yiluxue.ui.entity.UnitInfo;
import com.example.administrator.yiluxue.ui.entity.UpdateHeadInfo;
import com.example.administrator.yiluxue.ui.entity.UpdateStudyProgressInfo;
import com.example.administrator.yiluxue.ui.entity.VersionUpdateInfo;
import com.example.administrator.yiluxue.ui.entity.WechatNewInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.annotation.HttpResponse;
import org.xutils.x;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * 网络请求: 每个请求按 tag 解析成对应的实体类, 在主线程回调 HttpCallback。
 * 成功: StatusCode == 200 (支付接口为 IsSuccess); 失败时回调 Info 文字。
 */
public class HttpRequest {

    /**
     * Fixed method for the calls that take no HttpMethod argument; it matches the fallback send
     * uses when a caller passes null.
     */
    public static final HttpMethod REQUEST_TYPE = HttpMethod.POST;

    /** 成功/失败时回调的内容 */
    private static final int ENTITY = 0;     // 整个实体
    /**
     * These codes are chosen separately for success and for failure and are read in result(); any
     * value other than DATA, DATA_JSON and INFO, ENTITY included, yields the entity itself.
     */
    private static final int DATA = 1;       // 实体的 Data
    private static final int DATA_JSON = 2;  // Data 的 JSON 文本
    private static final int INFO = 3;       // Info 文字

    private static final String TAG = "HttpRequest";
    /**
     * One shared instance, used by failedEntity and by the DATA_JSON conversion.
     */
    private static final Gson GSON = new Gson();

    /**
     * Keeps nothing from the context, so creating a new instance per request, as the activities
     * do, costs only an allocation.
     */
    public HttpRequest(Context context) {
    }

    /** 登录 (login): 成功回调 LoginInfo.DataBean, 失败回调 LoginInfo */
    public void login(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, LoginInfo.class, DATA, ENTITY);
    }

    public void postUserCommit(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        // ENTITY on success hands back the ResultInfo itself; that class is private here, so
        // callers can only treat it as an Object.
        send(method, callback, tag, params, ResultInfo.class, ENTITY, INFO);
    }

    public void getMajorList(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, MajorEntity.class, ENTITY, INFO);
    }

    public void getUnits(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        // DATA delivers UnitInfo's Data field rather than the wrapper, so the callback receives
        // whatever type that field declares.
        send(method, callback, tag, params, UnitInfo.class, DATA, INFO);
    }

    public void requestProvinces(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        // Provinces, cities and areas all use DATA_JSON: the untyped Data is turned back into JSON
        // text. For example, a Data array of two items arrives as the text of that array, which
        // the caller then parses.
        send(method, callback, tag, params, ResultInfo.class, DATA_JSON, INFO);
    }

    public void requestCities(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ResultInfo.class, DATA_JSON, INFO);
    }

    public void requestAreas(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ResultInfo.class, DATA_JSON, INFO);
    }

    public void checkMobile(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ResultInfo.class, ENTITY, INFO);
    }

    public void sendMobileCode(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, CodeEntity.class, ENTITY, INFO);
    }

    public void getStudyList(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, StudyCenterInfo.class, ENTITY, INFO);
    }

    public void modifyUserInfo(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ResultInfo.class, ENTITY, INFO);
    }

    public void getNewsList(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, NewsListInfo.class, ENTITY, INFO);
    }

    public void loadBannerList(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ResultInfo.class, ENTITY, INFO);
    }

    public void checkVersion(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, VersionUpdateInfo.class, DATA, INFO);
    }

    public void loadRecommendCourses(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ClassRecommendInfo.class, DATA, INFO);
    }

    public void searchCourses(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, SearchClassListInfo.class, DATA, INFO);
    }

    public void getForumList(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ForumListInfo.class, ENTITY, INFO);
    }

    /** 找回密码第一步 (forget_password): 成功和失败都回调 ForgetPasswordInfo */
    public void validateUser(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ForgetPasswordInfo.class, ENTITY, ENTITY);
    }

    public void resetPassword(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        // INFO for both outcomes: the callback gets the server's Info message, or an empty string
        // if there is none, so which of onSuccess or onFailure is called is the only signal of the
        // outcome.
        send(method, callback, tag, params, ResultInfo.class, INFO, INFO);
    }

    public void getForumDetail(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ForumDetailInfo.class, ENTITY, INFO);
    }

    public void resetMajor(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ResultInfo.class, INFO, INFO);
    }

    /** 关于我们 / 合作: 成功回调 HTML 文本 */
    public void getAboutUs(HttpCallback callback, String tag, RequestParams params) {
        // Uses REQUEST_TYPE; this method and the ones below that take no method argument always
        // send POST.
        send(REQUEST_TYPE, callback, tag, params, AboutUsInfo.class, DATA, INFO);
    }

    public void postFeedback(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ResultInfo.class, INFO, INFO);
    }

    public void getBookList(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, BookListInfo.class, ENTITY, INFO);
    }

    /** 申请代付 (apply_daifu): 成功和失败都回调 Info 文字 */
    public void applyDaiFu(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ResultInfo.class, INFO, INFO);
    }

    public void requestShoppingCart(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ShoppingCarInfo.class, DATA, INFO);
    }

    public void requestDeleteCart(HttpMethod method, HttpCallback callback, String tag, RequestParams params) {
        send(method, callback, tag, params, ResultInfo.class, ENTITY, INFO);
    }

    public void getClassCourses(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, StudyCenterDetailInfo.class, ENTITY, INFO);
    }

    /** invoice_list → InVoiceListInfo, list_checkClass → CheckClassListInfo */
    public void requestList(HttpCallback callback, String tag, RequestParams params) {
        // Any tag other than exactly "invoice_list", not only list_checkClass, is parsed as
        // CheckClassListInfo.
        send(REQUEST_TYPE, callback, tag, params, "invoice_list".equals(tag) ? InVoiceListInfo.class : CheckClassListInfo.class, ENTITY, INFO);
    }

    /** 上传头像 (post_header): 成功回调图片路径 */
    public void uploadHeadPic(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, UpdateHeadInfo.class, DATA, INFO);
    }

    public void requestCourseList(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ClassResourceListInfo.class, ENTITY, INFO);
    }

    public void requestProfessionalTypes(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ProfessionalTypeInfo.class, ENTITY, INFO);
    }

    public void requestCourseCategories(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ProCourseCategoryInfo.class, ENTITY, INFO);
    }

    public void getOrderList(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, OrderListNewInfo.class, ENTITY, INFO);
    }

    public void requestWxPay(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, WechatNewInfo.class, ENTITY, INFO);
    }

    public void requestBalancePay(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, PayByBalanceInfo.class, ENTITY, INFO);
    }

    public void requestAliPay(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, AliPayNewInfo.class, ENTITY, INFO);
    }

    public void saveLearningRecord(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, UpdateStudyProgressInfo.class, ENTITY, INFO);
    }

    public void getCourseDetail(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ClassResourceInfo.class, ENTITY, INFO);
    }

    public void getTestList(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, TestListInfo.class, ENTITY, INFO);
    }

    public void commitExam(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, SubmitExamInfo.class, ENTITY, INFO);
    }

    public void postComment(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ResultInfo.class, ENTITY, INFO);
    }

    public void getHelpList(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, HelpInfo.class, ENTITY, INFO);
    }

    public void getNoticeList(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, NoticeListInfo.class, ENTITY, INFO);
    }

    public void addPost(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ResultInfo.class, ENTITY, INFO);
    }

    public void requestOrder(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, CreateOrderInfo.class, ENTITY, INFO);
    }

    public void getLearningRecords(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, LearningRecordInfo.class, ENTITY, INFO);
    }

    public void getExamDetail(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ClassInfoExamInfo.class, ENTITY, INFO);
    }

    public void getExamInfo(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, ClassofExamInfo.class, ENTITY, INFO);
    }

    public void getCertificate(HttpCallback callback, String tag, RequestParams params) {
        send(REQUEST_TYPE, callback, tag, params, CertificateInfo.class, ENTITY, INFO);
    }

    /**
     * 发送请求, xUtils 用实体类上 @HttpResponse 指定的 JsonResponseParser 解析返回的 JSON
     */
    private void send(HttpMethod method, final HttpCallback callback, final String tag, RequestParams params,
                      final Class<?> entityClass, final int successResult, final int failureResult) {
        // A null method falls back to POST; returning entityClass from getLoadType is what makes
        // xUtils parse the body into that class.
        x.http().request(method == null ? HttpMethod.POST : method, params, new Callback.TypedCallback<Object>() {
            @Override
            public Type getLoadType() {
                return entityClass;
            }

            @Override
            public void onSuccess(Object entity) {
                // Server-level failures also arrive here, because the HTTP call itself succeeded;
                // isSuccess tells them apart by the entity's own status fields.
                if (isSuccess(entity)) {
                    callback.onSuccess(tag, result(entity, successResult));
                } else {
                    callback.onFailure(tag, result(entity, failureResult));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Such errors are only logged: the HttpCallback gets neither a second onSuccess
                // nor an onFailure, so an exception in an activity's onSuccess ends the request
                // with nothing but the log entry.
                if (isOnCallback) {
                    // 回调方法自身抛出的异常, 不是网络错误
                    Log.e(TAG, tag, ex);
                } else {
                    // Some exceptions carry no message, so toString, which includes the class
                    // name, is used instead and the failure text is never null.
                    String message = ex.getMessage() == null ? ex.toString() : ex.getMessage();
                    // The message is wrapped in an entity of the expected class and then reduced
                    // with failureResult. An INFO caller gets the message text; an ENTITY caller
                    // gets an entity whose Info holds it.
                    callback.onFailure(tag, result(failedEntity(entityClass, message), failureResult));
                }
            }

            // Cancellation is ignored: nothing here notifies the HttpCallback about a cancelled
            // request.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Worked cases: an entity whose IsSuccess is true succeeds whatever its StatusCode. With no
     * IsSuccess field, a StatusCode of 200 gives "200" and succeeds. A missing StatusCode reads as
     * null, String.valueOf gives "null", and the call counts as failed.
     */
    private static boolean isSuccess(Object entity) {
        Object isSuccess = field(entity, "IsSuccess");
        if (isSuccess != null) {
            // A non-null IsSuccess is cast to Boolean, which is what a boolean or Boolean field
            // yields; a Boolean field holding null falls through to StatusCode.
            return (Boolean) isSuccess;
        }
        // Comparing text lets an entity declare StatusCode as either a number or a string: int 200
        // and "200" both match.
        return "200".equals(String.valueOf(field(entity, "StatusCode")));
    }

    /** 连不上服务器时的实体: Info 和 Data.s_errText 为错误文字, 与服务器的失败回复同形 */
    private static Object failedEntity(Class<?> entityClass, String message) {
        // The built entity has no StatusCode or IsSuccess, but it never passes through isSuccess,
        // because send hands it straight to onFailure.
        JsonObject json = new JsonObject();
        json.addProperty("Info", message);
        JsonObject data = new JsonObject();
        data.addProperty("s_errText", message);
        json.add("Data", data);
        // After a retry only Info carries the message, and Info is what the INFO and ENTITY
        // failure results read.
        try {
            return GSON.fromJson(json, entityClass);
        } catch (JsonSyntaxException e) {
            // 该实体的 Data 不是单个对象
            json.remove("Data");
            return GSON.fromJson(json, entityClass);
        }
    }

    /**
     * DATA gives the raw Data field, DATA_JSON its JSON text, and INFO the Info text. A null Info
     * becomes "", so a caller can show it without a null check.
     */
    private static Object result(Object entity, int kind) {
        switch (kind) {
            case DATA:
                return field(entity, "Data");
            case DATA_JSON:
                // Re-serializing lets ResultInfo's untyped JsonElement Data reach the caller as
                // plain JSON text.
                return GSON.toJson(field(entity, "Data"));
            case INFO:
                Object info = field(entity, "Info");
                return info == null ? "" : info.toString();
            default:
                return entity;
        }
    }

    /** 读实体的字段 (字段名与 JSON 键相同), 没有该字段时返回 null */
    private static Object field(Object entity, String name) {
        // Walks from the entity's class up through its superclasses, stopping before Object, so
        // fields inherited from a base entity are found. If both declare the name, the subclass's
        // field wins. entity must not be null.
        for (Class<?> c = entity.getClass(); c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Entity fields, such as those of ResultInfo, are private, so access is opened
                // before reading.
                f.setAccessible(true);
                // Primitive fields come back boxed, for example an int StatusCode as an Integer.
                return f.get(entity);
            } catch (NoSuchFieldException e) {
                // 查父类
            } catch (IllegalAccessException e) {
                // A field that cannot be read is treated the same as a missing one.
                return null;
            }
        }
        return null;
    }

    /** 不需要具体实体的请求: Data 可以是任意 JSON */
    @HttpResponse(parser = JsonResponseParser.class)
    private static class ResultInfo {
        /**
         * Field names match the JSON keys exactly, capitals included, because Gson maps by field
         * name and field() looks up the same names.
         */
        private int StatusCode;
        private String Info;
        /**
         * JsonElement accepts any JSON value, so this one class fits replies whose Data is an
         * object, an array or a string.
         */
        private JsonElement Data;
    }
}
