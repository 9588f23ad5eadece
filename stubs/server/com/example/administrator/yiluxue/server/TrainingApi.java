// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The study centre: the user's training classes, the courses they offer and the courses bought. */
final class TrainingApi {

    private TrainingApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/Trainclass/GetUsersTrainClassByPage_App", TrainingApi::classes);
        routes.add("/api/TrainCourse/GetListByPage_APP", TrainingApi::offered);
        routes.add("/api/UserTrainCourse/GetUserLearningCourseList_APP", TrainingApi::bought);
    }

    static Users.User user(Request request) {
        Users.User user = Store.get(Users.class).byId(request.integer("uid", 0));
        if (user == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        return user;
    }

    static Training.TrainClass trainClass(Request request) {
        Training.TrainClass tc = Store.get(Training.class).find(request.integer("tid", 0));
        if (tc == null) {
            throw new IllegalArgumentException("培训班不存在");
        }
        return tc;
    }

    /**
     * {trainYears, uid, peixunRW}: 1 the classes of the user's platform in that year, 2 the ended
     * classes the user has bought courses in; with days left, hours bought and learned, exam result.
     */
    static Reply classes(Request request) {
        Users.User user = user(request);
        Training training = Store.get(Training.class);
        boolean history = request.integer("peixunRW", 1) == 2;
        String year = request.text("trainYears");
        Date today = new Date();
        List<JsonObject> rows = new ArrayList<>();
        for (Training.TrainClass tc : training.classes) {
            boolean bought = !Training.enrolledCourseIds(user.i_id, tc.i_id).isEmpty();
            boolean listed = history ? bought && Training.daysLeft(tc.s_endDate, today) <= 0
                    : (year.isEmpty() || year.equals(String.valueOf(tc.i_trainYears)));
            if (listed && tc.s_customerno.equalsIgnoreCase(user.s_customerno)) {
                JsonObject row = classRow(user, tc, today);
                // the study centre refuses a certificate only on 0, so "not taken" (-1) reaches it as 0
                row.addProperty("i_isqualified", Math.max(0, row.get("i_isqualified").getAsInt()));
                rows.add(row);
            }
        }
        return Reply.ok("获取成功", rows);
    }

    static JsonObject classRow(Users.User user, Training.TrainClass tc, Date today) {
        JsonObject row = Reply.GSON.toJsonTree(tc).getAsJsonObject();
        row.addProperty("s_stime", String.valueOf(Training.startSeconds(tc)));
        row.addProperty("s_etime", String.valueOf(Training.daysLeft(tc.s_endDate, today)));
        row.addProperty("s_signupETime", tc.s_signupEndDate.isEmpty() ? ""
                : String.valueOf(Training.daysLeft(tc.s_signupEndDate, today)));
        int hours = 0;
        int learned = 0;
        for (JsonObject course : boughtRows(user.i_id, tc.i_id)) {
            hours += course.get("i_classhournum").getAsInt();
            learned += course.get("i_learningClassCount").getAsInt();
        }
        row.addProperty("i_selClassNum", hours);
        row.addProperty("i_LearningClassNum", learned);
        row.addProperty("f_Learning_Progress", hours == 0 ? 0 : learned * 100 / hours);
        row.addProperty("i_isqualified", Exams.qualified(user.i_id, tc.i_id));
        row.addProperty("f_exam_score", Exams.bestScore(user.i_id, tc.i_id));
        row.addProperty("i_state", 1);
        row.addProperty("s_majorName", Store.get(Directory.class).majorName(user.s_customerno, user.i_majorId));
        return row;
    }

    /** {tid, uid, pageindex, pagesize, courseType}: the class's courses of that type, priced by its pay method. */
    static Reply offered(Request request) {
        user(request);
        Training.TrainClass tc = trainClass(request);
        List<JsonObject> rows = new ArrayList<>();
        for (Training.Offer offer : Store.get(Training.class).offers(tc.i_id, request.integer("courseType", 0))) {
            for (JsonObject course : Courses.courseRows(Collections.singletonList(offer.cid))) {
                JsonObject row = new JsonObject();
                row.addProperty("i_id", offer.cid);
                row.addProperty("i_cid", offer.cid);
                row.addProperty("i_ctype", offer.ctype);
                row.addProperty("i_classesNum", offer.hours);
                row.addProperty("d_price", Training.price(tc, offer));
                row.add("s_courseName", course.get("s_courseName"));
                row.add("s_phoneImg", course.get("s_phoneImg"));
                row.add("s_pcImg", course.get("s_phoneImg"));
                row.add("s_createName", course.get("s_expertName"));
                row.addProperty("s_createTime", "");
                rows.add(row);
            }
        }
        return Reply.page("获取成功", rows, request.integer("pageindex", 1), request.integer("pagesize", 20));
    }

    /** {tid, uid, pageindex, pagesize}: the courses the user bought in the class with hours learned. */
    static Reply bought(Request request) {
        Users.User user = user(request);
        Training.TrainClass tc = trainClass(request);
        return Reply.page("获取成功", boughtRows(user.i_id, tc.i_id),
                request.integer("pageindex", 1), request.integer("pagesize", 30));
    }

    /**
     * The bought courses: hours learned are the course's class hours times the share of its
     * lessons' time the user has learned, in whole hours.
     */
    static List<JsonObject> boughtRows(int uid, int tid) {
        Training training = Store.get(Training.class);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject course : Courses.courseRows(Training.enrolledCourseIds(uid, tid))) {
            int cid = course.get("i_id").getAsInt();
            Training.Offer offer = training.offer(tid, cid);
            double share = Math.min(1, Courses.learnedHours(uid, cid) * 3600 / course.get("i_timelength").getAsDouble());
            JsonObject row = new JsonObject();
            row.addProperty("i_id", cid);
            row.addProperty("i_ctype", offer.ctype);
            row.addProperty("i_classhournum", offer.hours);
            row.addProperty("i_learningClassCount", (int) (offer.hours * share + 1e-6));
            row.addProperty("i_learningProgress", (int) (share * 100 + 1e-6));
            row.add("s_courseName", course.get("s_courseName"));
            row.add("s_pcImg", course.get("s_phoneImg"));
            rows.add(row);
        }
        return rows;
    }
}
