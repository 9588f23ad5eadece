/*
 * Parsed cart reply, filled by JsonResponseParser. Each DataBean pairs the server's fields with
 * two phone-side flags that the cart screen toggles. toCourse turns a row into a
 * ClassResourceInfo.DataBean, so checkout receives the same course type used elsewhere.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * 购物车 (myshopcartService.aspx, action=findmyshopcart): one row per course in the cart.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class ShoppingCarInfo {
    private String Info;
    private int StatusCode;
    private List<DataBean> Data;

    public String getInfo() {
        return Info;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * id is the cart row, cid the course, cname/cprice/cpic the course's name, price and picture. count (ticked
     * for checkout) and delete (ticked for deleting) are set on the phone only.
     */
    public static class DataBean {
        private int id;
        private int cid;
        private String cname;
        private double cprice;
        private String cpic;
        /**
         * These flags start false unless the reply happens to contain those keys. They live only
         * as long as this object.
         */
        private boolean count;
        private boolean delete;

        public int getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }

        public double getCprice() {
            return cprice;
        }

        public String getCpic() {
            return cpic;
        }

        public boolean isCount() {
            return count;
        }

        public void setCount(boolean count) {
            this.count = count;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

        /** The row's course, as ConfirmOrderActivity reads it. */
        public ClassResourceInfo.DataBean toCourse() {
            // Only id, name, price and picture are copied. Every other course field keeps its
            // default.
            ClassResourceInfo.DataBean course = new ClassResourceInfo.DataBean();
            // The course id cid becomes the course's I_id; the cart row id is not carried over.
            course.setI_id(cid);
            course.setS_courseName(cname);
            course.setD_price(cprice);
            course.setS_phoneImg(cpic);
            return course;
        }
    }
}
