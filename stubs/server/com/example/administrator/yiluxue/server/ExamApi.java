// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Exams, certificates and learning records of the training classes:
 * the exam entry, the paper, the hand-in (graded here), the attempts, the certificate of a passed
 * class and the user's classes with progress and results.
 */
final class ExamApi {

    private static final String[] RECORD_KEYS = {"i_id", "s_name", "i_trainYears", "i_selClassNum", "i_LearningClassNum",
            "f_Learning_Progress", "i_examSettings", "i_isPrintCert", "i_isqualified", "f_exam_score"};

    private ExamApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/ExamSetting/GetClassExamInfo_APP", ExamApi::examInfo);
        routes.add("/api/ExamSetting/GetTrainExamQuestion_APP", ExamApi::paper);
        routes.add("/api/ExamSetting/ExamCourseSave_APP", ExamApi::save);
        routes.add("/api/StuExamRecord/GetTrainExamRecord_APP", ExamApi::records);
        routes.add("/api/Certificate/GetCertificate_APP", ExamApi::certificate);
        routes.add("/api/Trainclass/GetUserLearningPage", ExamApi::learningPage);
    }

    /**
     * The class as the study centre lists it for the user (days left, hours, progress, result),
     * or null when the class is unknown or the user has bought nothing in it.
     */
    static JsonObject userClass(int uid, int tid) {
        Users.User user = Store.get(Users.class).byId(uid);
        Training.TrainClass tc = Store.get(Training.class).find(tid);
        if (user == null || tc == null || Training.enrolledCourseIds(uid, tid).isEmpty()) {
            return null;
        }
        return TrainingApi.classRow(user, tc, new Date());
    }

    /** Why the user cannot see the class's exam at all, or null. */
    private static String noExam(JsonObject tc, Exams.Paper paper) {
        if (tc == null) {
            return "你未购买此课程";
        }
        return paper == null || tc.get("i_examSettings").getAsInt() == 3 ? "该培训不需要考试" : null;
    }

    /** Why the user may not sit the exam now, or null. */
    private static String refusal(int uid, int tid) {
        JsonObject tc = userClass(uid, tid);
        Exams.Paper paper = Store.get(Exams.class).paper(tid);
        String refusal = noExam(tc, paper);
        if (refusal != null) {
            return refusal;
        }
        if (tc.get("s_etime").getAsInt() <= 0) {
            return "考试已结束!";
        }
        if (tc.get("i_examSettings").getAsInt() == 1 && tc.get("f_Learning_Progress").getAsInt() < 100) {
            return "未学完课程不允许考试哦";
        }
        return Store.get(Exams.class).attemptsLeft(paper, uid) <= 0 ? "您的考试次数已用完" : null;
    }

    /** {uid, tid}: ClassofExamInfo.DataBean. */
    static Reply examInfo(Request request) {
        int uid = request.integer("uid", 0);
        int tid = request.integer("tid", 0);
        JsonObject tc = userClass(uid, tid);
        Exams exams = Store.get(Exams.class);
        Exams.Paper paper = exams.paper(tid);
        String refusal = noExam(tc, paper);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        List<Exams.Attempt> attempts = exams.attempts(uid, tid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("i_tid", tid);
        data.put("s_trainClassName", tc.get("s_name").getAsString());
        data.put("s_majorName", tc.get("s_majorName").getAsString());
        data.put("i_examMinute", paper.i_examMinute);
        data.put("f_examfullmarks", Exams.fullMarks(paper));
        data.put("f_qualifiedScore", paper.f_qualifiedScore);
        data.put("i_examNum", paper.i_examNum);
        data.put("i_surpluscount", exams.attemptsLeft(paper, uid));
        data.put("i_isqualified", Exams.qualified(uid, tid));
        data.put("i_rid", attempts.isEmpty() ? 0 : attempts.get(attempts.size() - 1).i_id);
        data.put("s_etime", tc.get("s_endDate").getAsString());
        data.put("d_againExamPrice", paper.d_againExamPrice);
        return Reply.ok("获取成功", data);
    }

    /** {uid, tid}: TestListInfo, the questions by type at top level, options with their key. */
    static Reply paper(Request request) {
        int uid = request.integer("uid", 0);
        int tid = request.integer("tid", 0);
        String refusal = refusal(uid, tid);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        Map<String, Object> body = Reply.envelope(Reply.OK, "获取成功", null);
        String[] keys = {"listSingle", "checkSingle", "judgeSingle"};
        for (int type = 1; type <= 3; type++) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Exams.Question question : Store.get(Exams.class).paper(tid).questions) {
                if (question.i_type == type) {
                    list.add(questionRow(question));
                }
            }
            body.put(keys[type - 1], list);
        }
        return Reply.json(200, body);
    }

    private static Map<String, Object> questionRow(Exams.Question question) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("i_id", question.i_id);
        row.put("i_type", question.i_type);
        row.put("s_title", question.s_title);
        row.put("d_score", question.d_score);
        row.put("i_state", 1);
        List<Map<String, Object>> options = new ArrayList<>();
        for (int i = 0; i < question.options.size(); i++) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("i_id", question.i_id * 10 + i + 1);
            option.put("i_qid", question.i_id);
            option.put("s_answers", question.options.get(i));
            option.put("i_iscorrect", question.correct.contains(i) ? 1 : 0);
            option.put("i_state", 1);
            options.add(option);
        }
        row.put("answerList", options);
        return row;
    }

    /** {uid, tid, score, examJson}: grades the answers by the key, keeps the attempt. */
    static Reply save(Request request) {
        int uid = request.integer("uid", 0);
        int tid = request.integer("tid", 0);
        String refusal = refusal(uid, tid);
        if (refusal != null) {
            return Reply.fail(refusal);
        }
        Exams exams = Store.get(Exams.class);
        Exams.Paper paper = exams.paper(tid);
        Exams.Attempt attempt = exams.save(paper, uid, Store.get(Users.class).byId(uid).i_majorId,
                Exams.grade(paper, request.text("examJson")));
        return Reply.ok("提交成功", "交卷成功，得分" + attempt.f_exam_score + "分，"
                + (attempt.i_isqualified == 1 ? "考试通过" : "考试未通过") + "，剩余考试次数" + exams.attemptsLeft(paper, uid) + "次");
    }

    /** {uid, tid}: the user's attempts, oldest first. */
    static Reply records(Request request) {
        return Reply.ok("获取成功", Store.get(Exams.class).attempts(request.integer("uid", 0), request.integer("tid", 0)));
    }

    /** {uid, tid}: the certificate text, only for a class the user has completed by its rules. */
    static Reply certificate(Request request) {
        int uid = request.integer("uid", 0);
        int tid = request.integer("tid", 0);
        JsonObject tc = userClass(uid, tid);
        if (tc == null) {
            return Reply.fail("你未购买此课程");
        }
        if (tc.get("i_isPrintCert").getAsInt() != 1) {
            return Reply.fail("不需要打印证书");
        }
        int settings = tc.get("i_examSettings").getAsInt();
        if (settings != 2 && tc.get("f_Learning_Progress").getAsInt() < 100) {
            return Reply.fail("请先学习完全部课程");
        }
        if (settings != 3 && Exams.qualified(uid, tid) != 1) {
            return Reply.fail("请先通过考试");
        }
        Users.User user = Store.get(Users.class).byId(uid);
        return Reply.ok("获取成功", "培训合格证书\n\n" + user.s_realname + "（身份证号：" + user.s_idnumber + "）参加"
                + tc.get("s_name").getAsString() + "，完成" + tc.get("i_selClassNum").getAsInt() + "学时的学习"
                + (settings == 3 ? "" : "，考试成绩" + Exams.bestScore(uid, tid) + "分") + "，成绩合格，特发此证。\n\n证书编号："
                + String.format("%d%04d%06d", tc.get("i_trainYears").getAsInt(), tid, uid));
    }

    /** {pageIndex, pageSize, uid}: the user's classes with progress, exam result and certificate. */
    static Reply learningPage(Request request) {
        int uid = request.integer("uid", 0);
        if (Store.get(Users.class).byId(uid) == null) {
            return Reply.fail("用户不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int tid : Training.userClassIds(uid)) {
            JsonObject tc = userClass(uid, tid);
            JsonObject row = new JsonObject();
            for (String key : RECORD_KEYS) {
                row.add(key, tc.get(key));
            }
            row.addProperty("s_etime", String.valueOf(endSeconds(tc.get("s_endDate").getAsString())));
            rows.add(row);
        }
        return Reply.page("获取成功", rows, request.integer("pageIndex", 1), request.integer("pageSize", 20));
    }

    /** The end of the last day as Unix seconds (LearningRecordInfo.s_etime). */
    static long endSeconds(String endDate) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endDate).getTime() / 1000 + 86399;
        } catch (ParseException e) {
            throw new IllegalStateException("bad date " + endDate, e);
        }
    }
}
