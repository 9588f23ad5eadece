/*
 * Holds a parsed course-category response as a two-level tree. The outer object carries Info,
 * StatusCode and a list of top-level DataBean groups, and each group carries its own categoryList
 * of CategoryListBean children. The @HttpResponse annotation has xUtils build instances through
 * JsonResponseParser. DataBean plugs into the chad adapter library as an expandable item of type 1
 * at level 1, and CategoryListBean as a plain item of type 2, so one multi-type list can show
 * groups and children side by side.
 */
package com.example.administrator.yiluxue.ui.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.yiluxue.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ProCourseCategoryInfo {

    private String Info;
    private int StatusCode;
    /**
     * Null until set. getData hands back this same list reference, so a caller that changes the
     * list changes this object's state.
     */
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Extending AbstractExpandableItem gives each group the library's own expanded flag and
     * sub-item list. categoryList is a separate field, so children appear on expand only after
     * they are put into that sub-item list, for example through addSubItem.
     */
    public static class DataBean extends AbstractExpandableItem<DataBean.CategoryListBean> implements MultiItemEntity{

        private int i_id;
        private int i_parentId;
        private String s_description;
        private String s_name;
        private String s_parentName;
        private List<CategoryListBean> categoryList;

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getI_parentId() {
            return i_parentId;
        }

        public void setI_parentId(int i_parentId) {
            this.i_parentId = i_parentId;
        }

        public String getS_description() {
            return s_description;
        }

        public void setS_description(String s_description) {
            this.s_description = s_description;
        }

        public String getS_name() {
            return s_name;
        }

        public void setS_name(String s_name) {
            this.s_name = s_name;
        }

        public String getS_parentName() {
            return s_parentName;
        }

        public void setS_parentName(String s_parentName) {
            this.s_parentName = s_parentName;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<CategoryListBean> categoryList) {
            this.categoryList = categoryList;
        }

        // Expandable group row in the multi-type list
        @Override
        public int getItemType() {
            // Adapter code that maps item types to layouts must register a layout for 1 as well as
            // for 2. The two values keep groups and children apart within the same list.
            return 1;
        }

        /**
         * The library reads the level when it expands or collapses items to work out where a group
         * sits. Every DataBean reports 1, so all groups sit at one depth. CategoryListBean has no
         * level and does not implement the expandable interface, so it is always a leaf.
         */
        @Override
        public int getLevel() {
            return 1;
        }

        /**
         * A plain child item. It repeats its group's id, parent id, name, parent name and
         * description fields and adds create, show, state and remark fields, each of which only
         * stores what it is given.
         */
        public static class CategoryListBean implements MultiItemEntity{

            private int i_createId;
            private int i_id;
            private int i_isShow;
            private int i_parentId;
            private int i_state;
            private String s_createTime;
            private String s_description;
            private String s_name;
            private String s_parentName;
            private String s_remark;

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

            public int getI_isShow() {
                return i_isShow;
            }

            public void setI_isShow(int i_isShow) {
                this.i_isShow = i_isShow;
            }

            public int getI_parentId() {
                return i_parentId;
            }

            public void setI_parentId(int i_parentId) {
                this.i_parentId = i_parentId;
            }

            public int getI_state() {
                return i_state;
            }

            public void setI_state(int i_state) {
                this.i_state = i_state;
            }

            public String getS_createTime() {
                return s_createTime;
            }

            public void setS_createTime(String s_createTime) {
                this.s_createTime = s_createTime;
            }

            public String getS_description() {
                return s_description;
            }

            public void setS_description(String s_description) {
                this.s_description = s_description;
            }

            public String getS_name() {
                return s_name;
            }

            public void setS_name(String s_name) {
                this.s_name = s_name;
            }

            public String getS_parentName() {
                return s_parentName;
            }

            public void setS_parentName(String s_parentName) {
                this.s_parentName = s_parentName;
            }

            public String getS_remark() {
                return s_remark;
            }

            public void setS_remark(String s_remark) {
                this.s_remark = s_remark;
            }

            // Child row shown under an expanded group
            @Override
            public int getItemType() {
                // Must differ from the 1 returned by DataBean so that the adapter picks a separate
                // layout for children.
                return 2;
            }
        }
    }
}
