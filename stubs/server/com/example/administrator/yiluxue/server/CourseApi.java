// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Banners, the course catalogue and search, a course with its lessons, favourites, lesson progress. */
final class CourseApi {

    private CourseApi() {
    }

    static void register(Routes routes) {
        routes.add("/api/carouselService.aspx", CourseApi::banners);
        routes.add("/api/Course/GetCenterList", CourseApi::recommended);
        routes.add("/api/Course/GetListByPage_APP", CourseApi::list);
        routes.add("/api/CourseCategory/GetListSecond_App", CourseApi::secondCategories);
        routes.add("/api/CourseCategory/GetListCategory_App", CourseApi::categoryTree);
        routes.add("/api/Course/GetCourseDetail_APP", CourseApi::detail);
        routes.add("/api/Course/GetCollectionList_APP", CourseApi::favourites);
        routes.add("/api/ClassesLearningRecord/SaveLearningRecord", CourseApi::saveRecord);
    }

    /** action=findcarouselall, filter "type=N": the banners of that type, paged. */
    static Reply banners(Request request) {
        if (!"findcarouselall".equals(request.text("action"))) {
            return Reply.fail("不支持的操作");
        }
        String filter = request.text("filter").replace(" ", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject banner : Store.get(Courses.class).banners) {
            // Without a type= filter every banner is kept.
            if (!filter.startsWith("type=") || filter.equals("type=" + banner.get("type").getAsString())) {
                rows.add(banner);
            }
        }
        return Reply.aspxPage("获取成功", rows, request.integer("currentpage", 1), request.integer("pagesize", 0));
    }

    /** {num}: up to num recommended courses. */
    static Reply recommended(Request request) {
        Courses courses = Store.get(Courses.class);
        int num = request.integer("num", 10);
        List<JsonObject> rows = new ArrayList<>();
        for (Courses.Course course : courses.courses) {
            if (course.i_recommend == 1 && rows.size() < num) {
                rows.add(courses.row(course, 0));
            }
        }
        return Reply.ok("获取成功", rows);
    }

    /** Catalogue {uid, pageindex, pagesize, i_courseType, courseCategorySecond} or search {search}, paged. */
    static Reply list(Request request) {
        Courses courses = Store.get(Courses.class);
        int uid = request.integer("uid", 0);
        int type = request.integer("i_courseType", 0);
        int category = request.integer("courseCategorySecond", 0);
        String search = request.text("search");
        List<JsonObject> rows = new ArrayList<>();
        for (Courses.Course course : courses.courses) {
            if ((type == 0 || course.i_courseType == type) && (category == 0 || course.i_categoryId == category)
                    && (search.isEmpty() || course.s_courseName.contains(search)
                    || course.s_description.contains(search) || course.s_expertName.contains(search))) {
                rows.add(courses.row(course, uid));
            }
        }
        if (rows.isEmpty() && search.isEmpty()) {
            // the catalogue takes an empty category as Data null; the search, as an empty list
            return Reply.ok("暂无数据", null);
        }
        return Reply.page("获取成功", rows, request.integer("pageindex", 1), request.integer("pagesize", 10));
    }

    static Reply secondCategories(Request request) {
        Courses courses = Store.get(Courses.class);
        List<JsonObject> rows = new ArrayList<>();
        for (Courses.Category category : courses.categories) {
            if (category.i_parentId != 0) {
                rows.add(category(courses, category));
            }
        }
        return Reply.ok("获取成功", rows);
    }

    static Reply categoryTree(Request request) {
        Courses courses = Store.get(Courses.class);
        List<JsonObject> rows = new ArrayList<>();
        for (Courses.Category parent : courses.categories) {
            if (parent.i_parentId == 0) {
                JsonObject row = category(courses, parent);
                JsonArray children = new JsonArray();
                for (Courses.Category child : courses.categories) {
                    if (child.i_parentId == parent.i_id) {
                        children.add(category(courses, child));
                    }
                }
                row.add("categoryList", children);
                rows.add(row);
            }
        }
        return Reply.ok("获取成功", rows);
    }

    private static JsonObject category(Courses courses, Courses.Category category) {
        Courses.Category parent = courses.category(category.i_parentId);
        JsonObject row = new JsonObject();
        row.addProperty("i_id", category.i_id);
        row.addProperty("i_parentId", category.i_parentId);
        row.addProperty("s_name", category.s_name);
        row.addProperty("s_description", category.s_description);
        row.addProperty("s_parentName", parent == null ? "" : parent.s_name);
        row.addProperty("i_isShow", 1);
        row.addProperty("i_state", 1);
        return row;
    }

    /** {id, uid}: the course (Data) and its lessons (List) with this user's position and state. */
    static Reply detail(Request request) {
        Courses courses = Store.get(Courses.class);
        int uid = request.integer("uid", 0);
        Courses.Course course = courses.course(request.integer("id", 0));
        if (course == null) {
            return Reply.fail("课程不存在");
        }
        JsonArray lessons = new JsonArray();
        for (Courses.Lesson lesson : course.lessonList) {
            JsonObject row = Reply.GSON.toJsonTree(lesson).getAsJsonObject();
            Courses.Record record = courses.record(uid, lesson.i_id);
            row.addProperty("i_clrId", lesson.i_id);
            row.addProperty("i_numbers", course.lessonList.indexOf(lesson) + 1);
            row.addProperty("i_lasttime", record == null ? 0 : record.lasttime);
            row.addProperty("i_isfirst", record != null && record.complete ? 1 : 0);
            lessons.add(row);
        }
        Map<String, Object> body = Reply.envelope(Reply.OK, "获取成功", courses.row(course, uid));
        body.put("List", lessons);
        return Reply.json(200, body);
    }

    /** {uid, pageindex, pagesize}: the user's favourite courses, paged. */
    static Reply favourites(Request request) {
        Courses courses = Store.get(Courses.class);
        int uid = request.integer("uid", 0);
        if (Store.get(Users.class).byId(uid) == null) {
            return Reply.fail("用户不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Courses.Course course : courses.courses) {
            if (courses.isFavourite(uid, course.i_id)) {
                rows.add(courses.row(course, uid));
            }
        }
        return Reply.page("获取成功", rows, request.integer("pageindex", 1), request.integer("pagesize", 10));
    }

    /**
     * {uid, tid, cid, classid, lasttime, isFirst}: records the user's position in the lesson; isFirst 1 finishes it.
     * A course that costs money records progress only once the user has bought it.
     */
    static Reply saveRecord(Request request) {
        Courses courses = Store.get(Courses.class);
        int uid = request.integer("uid", 0);
        if (Store.get(Users.class).byId(uid) == null) {
            return Reply.fail("用户不存在");
        }
        Courses.Course course = courses.course(request.integer("cid", 0));
        int lessonId = request.integer("classid", 0);
        // Lesson ids are course id * 100 + position from 1, so course 12 with 5 lessons accepts
        // 1201 to 1205, and 1206 or 1301 is refused.
        if (course == null || lessonId / 100 != course.i_id || lessonId % 100 < 1 || lessonId % 100 > course.lessonList.size()) {
            return Reply.fail("课时不存在");
        }
        if (course.d_price > 0 && !Courses.bought(uid, course.i_id)) {
            return Reply.fail("请先购买该课程");
        }
        courses.save(uid, lessonId, request.integer("lasttime", 0), request.integer("isFirst", 0) == 1);
        return Reply.ok("保存成功", null);
    }
}
