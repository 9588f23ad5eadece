// Stand-in of the app's backend, for the tests and the start (StartApp); not part of the app.
package com.example.administrator.yiluxue.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The course catalogue (seeded: categories, courses with their lessons, banners) and the learning
 * state: favourites and each user's lesson progress (SaveLearningRecord). Lesson videos are small
 * files served by FileStore at http://video.learning.example/course/cid/lessonId.mp4.
 */
public final class Courses {

    /**
     * Holds the seeded catalogue and the in-memory learning state, built once from the seed JSON.
     * The constructor derives each course's lessons from i_lessons and stores a small placeholder
     * video per lesson in FileStore. Favourites and progress records are keyed by the string
     * uid|id.
     */
    static final class Category {
        int i_id;
        int i_parentId;
        String s_name;
        String s_description;
    }

    static final class Lesson {
        int i_id;
        int i_courseId;
        String s_className;
        String s_author;
        String s_videoPath;
        int i_timelength;
    }

    static final class Course {
        int i_id;
        int i_courseType;
        int i_categoryId;
        int i_recommend;
        String s_courseName;
        double d_price;
        int i_SalesNum;
        int i_expertId;
        String s_expertName;
        String s_description;
        int i_lessons;
        transient List<Lesson> lessonList = new ArrayList<>();
    }

    /** A user's progress in one lesson: the position reached (seconds) and whether it is done. */
    static final class Record {
        int lasttime;
        boolean complete;
    }

    static final int LESSON_SECONDS = 1800;

    final List<Category> categories;
    final List<Course> courses;
    final List<JsonObject> banners;
    private final Set<String> favourites = new LinkedHashSet<>();
    private final Map<String, Record> records = new HashMap<>();

    Courses(JsonObject seed) {
        categories = Store.list(seed, "courseCategories", Category.class);
        courses = Store.list(seed, "courses", Course.class);
        banners = Store.list(seed, "banners", JsonObject.class);
        FileStore files = Store.get(FileStore.class);
        for (Course course : courses) {
            course.lessonList = new ArrayList<>();
            for (int i = 0; i < course.i_lessons; i++) {
                Lesson lesson = new Lesson();
                // Course 3's second lesson gets id 302; CourseApi.saveRecord decodes the course
                // and position from this id.
                lesson.i_id = course.i_id * 100 + i + 1;
                lesson.i_courseId = course.i_id;
                lesson.s_className = course.s_courseName + " 第" + (i + 1) + "讲";
                lesson.s_author = course.s_expertName;
                lesson.i_timelength = LESSON_SECONDS;
                String path = "/course/" + course.i_id + "/" + lesson.i_id + ".mp4";
                lesson.s_videoPath = "http://video.learning.example" + path;
                files.put(path, "video/mp4", ("video of lesson " + lesson.i_id).getBytes(StandardCharsets.UTF_8));
                course.lessonList.add(lesson);
            }
        }
        for (JsonObject favourite : Store.list(seed, "favourites", JsonObject.class)) {
            favourites.add(favourite.get("uid").getAsInt() + "|" + favourite.get("cid").getAsInt());
        }
    }

    Course course(int id) {
        for (Course course : courses) {
            if (course.i_id == id) {
                return course;
            }
        }
        return null;
    }

    Category category(int id) {
        for (Category category : categories) {
            if (category.i_id == id) {
                return category;
            }
        }
        return null;
    }

    boolean isFavourite(int uid, int courseId) {
        return favourites.contains(uid + "|" + courseId);
    }

    Record record(int uid, int lessonId) {
        return records.get(uid + "|" + lessonId);
    }

    /** Keeps the furthest position; a finished lesson stays finished. */
    void save(int uid, int lessonId, int lasttime, boolean complete) {
        Record record = records.get(uid + "|" + lessonId);
        if (record == null) {
            record = new Record();
            records.put(uid + "|" + lessonId, record);
        }
        // Saving 600 then 300 keeps 600; once complete is true it stays true.
        record.lasttime = Math.max(record.lasttime, lasttime);
        record.complete |= complete;
    }

    /** Whether the user has bought the course in one of the training classes or through the cart (tid 0). */
    static boolean bought(int uid, int courseId) {
        if (Training.enrolledCourseIds(uid, 0).contains(courseId)) {
            return true;
        }
        for (int tid : uid == 0 ? new ArrayList<Integer>() : Training.userClassIds(uid)) {
            if (Training.enrolledCourseIds(uid, tid).contains(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** Seconds the user has learned in the course: whole finished lessons, else the position reached. */
    int learnedSeconds(int uid, Course course) {
        int seconds = 0;
        for (Lesson lesson : course.lessonList) {
            Record record = record(uid, lesson.i_id);
            if (record != null) {
                // A finished lesson adds 1800, an unfinished one at 2400 adds 1800 because of the
                // cap, and one at 600 adds 600.
                seconds += record.complete ? lesson.i_timelength : Math.min(record.lasttime, lesson.i_timelength);
            }
        }
        return seconds;
    }

    /** Hours learned by the user in the course, from the recorded lesson progress (0 if unknown). */
    public static double learnedHours(int uid, int courseId) {
        Courses courses = Store.get(Courses.class);
        Course course = courses.course(courseId);
        return course == null ? 0 : courses.learnedSeconds(uid, course) / 3600.0;
    }

    /** Course rows as the app's ClassResourceListInfo / SearchClassListInfo read them, in the given order. */
    public static List<JsonObject> courseRows(Collection<Integer> courseIds) {
        Courses courses = Store.get(Courses.class);
        List<JsonObject> rows = new ArrayList<>();
        for (int id : courseIds) {
            Course course = courses.course(id);
            if (course != null) {
                rows.add(courses.row(course, 0));
            }
        }
        return rows;
    }

    /** One course row; uid (0: none) fills i_isBuy and i_isCollection. */
    JsonObject row(Course course, int uid) {
        JsonObject row = new JsonObject();
        row.addProperty("i_id", course.i_id);
        row.addProperty("s_courseName", course.s_courseName);
        row.addProperty("s_phoneImg", "course" + course.i_id + ".jpg");
        row.addProperty("d_price", course.d_price);
        row.addProperty("i_classesNum", course.lessonList.size());
        row.addProperty("i_timelength", course.lessonList.size() * LESSON_SECONDS);
        row.addProperty("i_SalesNum", course.i_SalesNum);
        int collections = 0;
        for (String favourite : favourites) {
            if (favourite.endsWith("|" + course.i_id)) {
                collections++;
            }
        }
        row.addProperty("i_collectionCount", collections);
        row.addProperty("i_expertId", course.i_expertId);
        row.addProperty("s_expertName", course.s_expertName);
        row.addProperty("i_incenter", 0);
        row.addProperty("i_isBuy", bought(uid, course.i_id) ? 1 : 0);
        row.addProperty("i_isCollection", isFavourite(uid, course.i_id) ? 1 : 0);
        row.addProperty("s_description", course.s_description);
        row.addProperty("s_edescription", course.s_expertName + "，主讲专家。");
        Category category = category(course.i_categoryId);
        row.addProperty("s_secondTypeName", category == null ? "" : category.s_name);
        return row;
    }
}
