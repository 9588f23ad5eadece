/*
 * Mutable, Serializable answer record. TestFragment receives it through its argument Bundle and
 * rewrites the answer text, correctness and score on each choice.
 */
package com.example.administrator.yiluxue.ui.entity;

import java.io.Serializable;

/**
 * The answer to one exam question, kept on the phone until the paper is submitted:
 * question id, the chosen answer text ("" when unanswered), "1"/"0" for right/wrong, and the
 * points the question is worth.
 */
public class TestPutJsonInfo implements Serializable {
    private String i_qid;
    private String s_answers;
    /**
     * Stored as the string "1" or "0", not a boolean, so a correctness test compares text, e.g.
     * "1".equals(getI_iscorrect()).
     */
    private String i_iscorrect;
    /**
     * TestFragment writes the question's full points here whether the answer is right or not, so a
     * total must weigh this by i_iscorrect.
     */
    private int score;

    public String getI_qid() {
        return i_qid;
    }

    public void setI_qid(String i_qid) {
        this.i_qid = i_qid;
    }

    public String getS_answers() {
        return s_answers;
    }

    public void setS_answers(String s_answers) {
        this.s_answers = s_answers;
    }

    public String getI_iscorrect() {
        return i_iscorrect;
    }

    public void setI_iscorrect(String i_iscorrect) {
        this.i_iscorrect = i_iscorrect;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
