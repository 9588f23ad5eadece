/*
 * Holds a questionnaire response. It carries a message, the questionnaire's id, title, remark,
 * creator and time fields, and an ArrayList of QuestionListBean questions, each with its own list
 * of OptionListBean choices. The @HttpResponse annotation has xUtils build instances through
 * JsonResponseParser. Questions and options also hold values that callers fill in: userOption on a
 * question and isSelect on each option.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class QuestionnaireInfo {

    private String mes;
    private String wjid;
    private String wjtitle;
    private String wjremark;
    private String creater;
    private String ctime;
    /**
     * status and Status are two separate fields that differ only by case. getStatus and setStatus
     * use Status, while getstatus and setstatus use status, so a value written through one pair is
     * never read back through the other.
     */
    private String status;
    private String lastupdatecreate;
    private String lastupdatetime;
    /**
     * Typed as ArrayList rather than List, so setQuestionList accepts only an ArrayList. The
     * getter returns the same list instance.
     */
    private ArrayList<QuestionListBean> QuestionList;

    private String Status;

    public String getStatus() {
        return Status;
    }

    /**
     * The parameter status shadows the lowercase field, so this line copies the parameter into the
     * capitalised Status and leaves the lowercase field untouched.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    public String getWjid() {
        return wjid;
    }

    public void setWjid(String wjid) {
        this.wjid = wjid;
    }

    public String getWjtitle() {
        return wjtitle;
    }

    public void setWjtitle(String wjtitle) {
        this.wjtitle = wjtitle;
    }

    public String getWjremark() {
        return wjremark;
    }

    public void setWjremark(String wjremark) {
        this.wjremark = wjremark;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getLastupdatecreate() {
        return lastupdatecreate;
    }

    public void setLastupdatecreate(String lastupdatecreate) {
        this.lastupdatecreate = lastupdatecreate;
    }

    public String getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public ArrayList<QuestionListBean> getQuestionList() {
        return QuestionList;
    }

    public void setQuestionList(ArrayList<QuestionListBean> QuestionList) {
        this.QuestionList = QuestionList;
    }

    public static class QuestionListBean {

        private String id;
        private String wjid;
        private String wjQuestion;
        private List<OptionListBean> optionList;

        /**
         * Null until setUserOption is called. Nothing in this class ties it to the options'
         * isSelect flags, so any caller that uses both keeps them in step itself.
         */
        private String userOption;

        public String getUserOption() {
            return userOption;
        }

        public void setUserOption(String userOption) {
            this.userOption = userOption;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getWjid() {
            return wjid;
        }

        public void setWjid(String wjid) {
            this.wjid = wjid;
        }

        public String getWjQuestion() {
            return wjQuestion;
        }

        public void setWjQuestion(String wjQuestion) {
            this.wjQuestion = wjQuestion;
        }

        public List<OptionListBean> getOptionList() {
            return optionList;
        }

        public void setOptionList(List<OptionListBean> optionList) {
            this.optionList = optionList;
        }

        public static class OptionListBean {
            /**
             * Every option starts unselected, and only setSelect changes it.
             */
            private boolean isSelect = false;
            private String woption;
            private String id;

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The accessors are named setSelect and isSelect while the field itself is called
             * isSelect.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWoption() {
                return woption;
            }

            public void setWoption(String woption) {
                this.woption = woption;
            }
        }
    }
}
