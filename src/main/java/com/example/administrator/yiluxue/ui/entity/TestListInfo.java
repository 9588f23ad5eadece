/*
 * Holds a parsed question set: a status code, a message and three separate lists of ListBean
 * questions. Each ListBean carries its own list of AnswerListBean options. JsonResponseParser,
 * named in the annotation, fills it for xUtils requests declared to return this type. ListBean and
 * AnswerListBean are Serializable, so a question can be written out together with its options as
 * one object graph. TestListInfo itself is not Serializable and must be taken apart into its lists
 * first. AnswerListBean also adds a boolean isCheck that defaults to false.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 获取考试题目信息
 */
@HttpResponse(parser = JsonResponseParser.class)
public class TestListInfo {

    /**
     * Info is null and StatusCode reads 0 until set; this class checks neither.
     */
    private String Info;
    private int StatusCode;
    /**
     * The three lists share the ListBean type but are independent; any of them can be null when
     * unset, so check each one before use.
     */
    private List<ListBean> checkSingle;
    private List<ListBean> judgeSingle;
    private List<ListBean> listSingle;

    /**
     * Prints the three lists through List.toString, which calls each ListBean.toString and,
     * through it, each AnswerListBean.toString, so one call dumps every question and option. A
     * null list prints as null.
     */
    @Override
    public String toString() {
        return "TestListInfo{" +
                "Info='" + Info + '\'' +
                ", StatusCode=" + StatusCode +
                ", checkSingle=" + checkSingle +
                ", judgeSingle=" + judgeSingle +
                ", listSingle=" + listSingle +
                '}';
    }

    public String getInfo() {
        return Info;
    }

    public void setInfo(String Info) {
        this.Info = Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    /**
     * Each list getter returns the stored list itself, so changes made through it are visible to
     * every holder of this object.
     */
    public List<ListBean> getCheckSingle() {
        return checkSingle;
    }

    public void setCheckSingle(List<ListBean> checkSingle) {
        this.checkSingle = checkSingle;
    }

    public List<ListBean> getJudgeSingle() {
        return judgeSingle;
    }

    public void setJudgeSingle(List<ListBean> judgeSingle) {
        this.judgeSingle = judgeSingle;
    }

    public List<ListBean> getListSingle() {
        return listSingle;
    }

    public void setListSingle(List<ListBean> listSingle) {
        this.listSingle = listSingle;
    }

    /**
     * Writing a ListBean also writes its answerList, which works because AnswerListBean is
     * Serializable too. No serialVersionUID is declared, so the JVM derives one from the class
     * shape, and adding or removing a field makes copies serialized earlier unreadable.
     */
    public static class ListBean implements Serializable{

        private int d_score;
        private int i_SpecialtyId;
        private int i_createId;
        private int i_id;
        private int i_state;
        private int i_type;
        /**
         * Declared Object, so its runtime type is whatever was set. Serializing the ListBean fails
         * with NotSerializableException if that value is not Serializable, and the same holds for
         * s_remark.
         */
        private Object s_answers;
        private String s_code;
        private String s_createName;
        private String s_createTime;
        private Object s_remark;
        private String s_title;
        /**
         * Options for this question; null until set.
         */
        private List<AnswerListBean> answerList;

        @Override
        public String toString() {
            // s_answers and s_remark print through their own toString with no quotes, unlike the
            // String fields; a null prints as null.
            return "ListBean{" +
                    "d_score=" + d_score +
                    ", i_SpecialtyId=" + i_SpecialtyId +
                    ", i_createId=" + i_createId +
                    ", i_id=" + i_id +
                    ", i_state=" + i_state +
                    ", i_type=" + i_type +
                    ", s_answers=" + s_answers +
                    ", s_code='" + s_code + '\'' +
                    ", s_createName='" + s_createName + '\'' +
                    ", s_createTime='" + s_createTime + '\'' +
                    ", s_remark=" + s_remark +
                    ", s_title='" + s_title + '\'' +
                    ", answerList=" + answerList +
                    '}';
        }

        public int getD_score() {
            return d_score;
        }

        public void setD_score(int d_score) {
            this.d_score = d_score;
        }

        public int getI_SpecialtyId() {
            return i_SpecialtyId;
        }

        public void setI_SpecialtyId(int i_SpecialtyId) {
            this.i_SpecialtyId = i_SpecialtyId;
        }

        public int getI_createId() {
            return i_createId;
        }

        public void setI_createId(int i_createId) {
            this.i_createId = i_createId;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_state() {
            return i_state;
        }

        public void setI_state(int i_state) {
            this.i_state = i_state;
        }

        public int getI_type() {
            return i_type;
        }

        public void setI_type(int i_type) {
            this.i_type = i_type;
        }

        /**
         * Returns Object, so callers must check the type before casting; a wrong cast throws
         * ClassCastException.
         */
        public Object getS_answers() {
            return s_answers;
        }

        public void setS_answers(Object s_answers) {
            this.s_answers = s_answers;
        }

        public String getS_code() {
            return s_code;
        }

        public void setS_code(String s_code) {
            this.s_code = s_code;
        }

        public String getS_createName() {
            return s_createName;
        }

        public void setS_createName(String s_createName) {
            this.s_createName = s_createName;
        }

        public String getS_createTime() {
            return s_createTime;
        }

        public void setS_createTime(String s_createTime) {
            this.s_createTime = s_createTime;
        }

        public Object getS_remark() {
            return s_remark;
        }

        public void setS_remark(Object s_remark) {
            this.s_remark = s_remark;
        }

        public String getS_title() {
            return s_title;
        }

        public void setS_title(String s_title) {
            this.s_title = s_title;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        /**
         * Option record nested in ListBean; it is Serializable so that it travels with its
         * question.
         */
        public static class AnswerListBean implements Serializable{
            /**
             * Defaults to false. Its getter is isCheck() and its setter setCheck(boolean), so
             * accessor-based tools see a property named check, not isCheck.
             */
            private boolean isCheck;
            private int    i_createId;
            private int    i_id;
            private int    i_iscorrect;
            private int    i_qid;
            private int    i_state;
            /**
             * Typed String here, unlike the Object-typed s_answers of ListBean.
             */
            private String s_answers;
            private String s_createName;
            private String s_createTime;
            private Object s_remark;

            @Override
            public String toString() {
                // isCheck prints first; an option with nothing set prints isCheck=false, i_id=0
                // and s_answers='null' among the rest.
                return "AnswerListBean{" +
                        "isCheck=" + isCheck +
                        ", i_createId=" + i_createId +
                        ", i_id=" + i_id +
                        ", i_iscorrect=" + i_iscorrect +
                        ", i_qid=" + i_qid +
                        ", i_state=" + i_state +
                        ", s_answers='" + s_answers + '\'' +
                        ", s_createName='" + s_createName + '\'' +
                        ", s_createTime='" + s_createTime + '\'' +
                        ", s_remark=" + s_remark +
                        '}';
            }

            public boolean isCheck() {
                return isCheck;
            }

            /**
             * The parameter is named check, so no this. is needed; renaming the parameter to
             * isCheck would make this line assign the parameter to itself and leave the field
             * unchanged.
             */
            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getI_createId() {
                return i_createId;
            }

            public void setI_createId(int i_createId) {
                this.i_createId = i_createId;
            }

            public int getI_id() {
                return i_id;
            }

            public void setI_id(int i_id) {
                this.i_id = i_id;
            }

            public int getI_iscorrect() {
                return i_iscorrect;
            }

            public void setI_iscorrect(int i_iscorrect) {
                this.i_iscorrect = i_iscorrect;
            }

            public int getI_qid() {
                return i_qid;
            }

            public void setI_qid(int i_qid) {
                this.i_qid = i_qid;
            }

            public int getI_state() {
                return i_state;
            }

            public void setI_state(int i_state) {
                this.i_state = i_state;
            }

            public String getS_answers() {
                return s_answers;
            }

            public void setS_answers(String s_answers) {
                this.s_answers = s_answers;
            }

            public String getS_createName() {
                return s_createName;
            }

            public void setS_createName(String s_createName) {
                this.s_createName = s_createName;
            }

            public String getS_createTime() {
                return s_createTime;
            }

            public void setS_createTime(String s_createTime) {
                this.s_createTime = s_createTime;
            }

            public Object getS_remark() {
                return s_remark;
            }

            public void setS_remark(Object s_remark) {
                this.s_remark = s_remark;
            }
        }
    }
}
