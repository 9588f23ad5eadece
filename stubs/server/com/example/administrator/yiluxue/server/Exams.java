// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The exam papers of the training classes (seeded, key "examPapers") and the users' attempts
 * (seeded, key "examAttempts", then ExamCourseSave_APP). A question's answer is the text of its chosen options joined with ",";
 * it is right when exactly the correct options are chosen.
 */
public final class Exams {

    static final class Question {
        int i_id;
        int i_type;
        String s_title;
        int d_score;
        List<String> options;
        List<Integer> correct;
    }

    static final class Paper {
        int i_tid;
        String i_examMinute;
        int f_qualifiedScore;
        int i_examNum;
        String d_againExamPrice;
        List<Question> questions;
    }

    static final class Attempt {
        int i_id;
        int i_tid;
        int i_uid;
        int i_SpecialtyId;
        int f_exam_score;
        int i_isqualified;
        String s_createTime;
    }

    final List<Paper> papers;
    final List<Attempt> attempts = new ArrayList<>();

    Exams(JsonObject seed) {
        papers = Store.list(seed, "examPapers", Paper.class);
        attempts.addAll(Store.list(seed, "examAttempts", Attempt.class));
    }

    Paper paper(int tid) {
        for (Paper paper : papers) {
            if (paper.i_tid == tid) {
                return paper;
            }
        }
        return null;
    }

    static int fullMarks(Paper paper) {
        int sum = 0;
        for (Question question : paper.questions) {
            sum += question.d_score;
        }
        return sum;
    }

    /** The score of examJson ([{i_qid, s_answers}]) by the paper's own key; the client's flags are ignored. */
    static int grade(Paper paper, String examJson) {
        JsonArray answers = examJson.isEmpty() ? new JsonArray() : JsonParser.parseString(examJson).getAsJsonArray();
        int score = 0;
        for (Question question : paper.questions) {
            Set<String> right = new HashSet<>();
            for (int index : question.correct) {
                right.add(question.options.get(index));
            }
            for (JsonElement element : answers) {
                JsonObject answer = element.getAsJsonObject();
                if (answer.get("i_qid").getAsInt() == question.i_id
                        && chosen(answer.get("s_answers").getAsString()).equals(right)) {
                    score += question.d_score;
                }
            }
        }
        return score;
    }

    private static Set<String> chosen(String text) {
        Set<String> set = new HashSet<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                set.add(part.trim());
            }
        }
        return set;
    }

    List<Attempt> attempts(int uid, int tid) {
        List<Attempt> list = new ArrayList<>();
        for (Attempt attempt : attempts) {
            if (attempt.i_uid == uid && attempt.i_tid == tid) {
                list.add(attempt);
            }
        }
        return list;
    }

    int attemptsLeft(Paper paper, int uid) {
        return Math.max(0, paper.i_examNum - attempts(uid, paper.i_tid).size());
    }

    Attempt save(Paper paper, int uid, int majorId, int score) {
        Attempt attempt = new Attempt();
        attempt.i_id = attempts.size() + 1;
        attempt.i_tid = paper.i_tid;
        attempt.i_uid = uid;
        attempt.i_SpecialtyId = majorId;
        attempt.f_exam_score = score;
        attempt.i_isqualified = score >= paper.f_qualifiedScore ? 1 : 0;
        attempt.s_createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        attempts.add(attempt);
        return attempt;
    }

    /** 1 passed, 0 taken and not passed, -1 not taken. */
    public static int qualified(int uid, int tid) {
        int result = -1;
        for (Attempt attempt : Store.get(Exams.class).attempts(uid, tid)) {
            result = Math.max(result, attempt.i_isqualified);
        }
        return result;
    }

    /** The best score of the user's attempts (0 if none). */
    public static int bestScore(int uid, int tid) {
        int best = 0;
        for (Attempt attempt : Store.get(Exams.class).attempts(uid, tid)) {
            best = Math.max(best, attempt.f_exam_score);
        }
        return best;
    }
}
