// Part of the stand-in server: the timetable (classes a school plans for a student, seeded with day offsets
// from the day the server starts), one class's comments and coursewares, and the student's comment on a class.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;
import static standin.server.WrongsApi.num;
import static standin.server.WrongsApi.str;

public class ScheduleApi {

    static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("H:mm");
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    static void register(final StandInServer server) {
        final Store store = server.store;
        for (JsonElement e : store.table("timetable")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("school_time", LocalDate.now().plusDays(num(c, "day_offset")).toString());
        }

        // The student's classes by day; without dates: a week back to two weeks ahead.
        server.route("class/timeTable.action", req -> {
            LocalDate from, to;
            try {
                from = LocalDate.parse(req.get("start_time", LocalDate.now().minusDays(7).toString()));
                to = LocalDate.parse(req.get("end_time", LocalDate.now().plusDays(14).toString()));
            } catch (Exception e) {
                return fail("日期格式不正确");
            }
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (JsonObject c : classesOf(store, req.get("student_id", ""))) {
                LocalDate date = LocalDate.parse(str(c, "school_time"));
                if (date.isBefore(from) || date.isAfter(to)) {
                    continue;
                }
                if (day == null || !str(day, "school_time").equals(date.toString())) {
                    day = new JsonObject();
                    day.addProperty("school_time", date.toString());
                    day.addProperty("school_time_day", date.format(DateTimeFormatter.ofPattern("MM月dd日")));
                    day.addProperty("week_time", WEEK[date.getDayOfWeek().getValue() - 1]);
                    day.add("timetableDetailList", new JsonArray());
                    days.add(day);
                }
                day.getAsJsonArray("timetableDetailList").add(item(server, c));
            }
            return ok(days);
        });

        // One class: the teacher's and the student's comments and its coursewares (none for a class it doesn't hold).
        server.route("coursewareEdit/selectCourseAssessment.action", req -> {
            JsonObject c = store.find("timetable", "slot_id", req.get("slot_id", ""));
            JsonArray data = new JsonArray();
            if (c != null) {
                JsonObject d = new JsonObject();
                d.addProperty("stu_assess_content", str(c, "stu_assess_content"));
                d.addProperty("tea_assess_content", str(c, "tea_assess_content"));
                d.add("course_info", courses(server, c));
                data.add(d);
            }
            return ok(data);
        });

        // assess_type 2: the student's comment on a finished class of theirs (1 would be the teacher's).
        server.route("class/assessClass.action", req -> {
            JsonObject c = store.find("timetable", "slot_id", req.get("slot_id", ""));
            String text = req.get("assess_content", "").trim();
            if (c == null) {
                return fail("课程不存在");
            }
            if (text.isEmpty()) {
                return fail("评价内容不能为空");
            }
            boolean teacher = "1".equals(req.get("assess_type"));
            if (!teacher && !str(c, "student_id").equals(req.get("user_id", ""))) {
                return fail("不能评价他人的课程");
            }
            if (!finished(c)) {
                return fail("课程尚未结束,不能评价");
            }
            c.addProperty(teacher ? "tea_assess_content" : "stu_assess_content", text);
            return ok(null);
        });
    }

    /** The student's classes in time order. */
    static List<JsonObject> classesOf(Store store, String studentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.findAll("timetable", "student_id", studentId)) {
            list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparing(ScheduleApi::start));
        return list;
    }

    static LocalDateTime start(JsonObject c) {
        return LocalDate.parse(str(c, "school_time")).atTime(LocalTime.parse(str(c, "start_time"), HOUR));
    }

    static LocalDateTime end(JsonObject c) {
        return LocalDate.parse(str(c, "school_time")).atTime(LocalTime.parse(str(c, "end_time"), HOUR));
    }

    static boolean finished(JsonObject c) {
        return end(c).isBefore(LocalDateTime.now());
    }

    /** The first class of the student that has not ended yet, or null. */
    static JsonObject nextClass(Store store, String studentId) {
        for (JsonObject c : classesOf(store, studentId)) {
            if (!finished(c)) {
                return c;
            }
        }
        return null;
    }

    /** Hours of the student's finished classes between the two days (both included). */
    static float classHours(Store store, String studentId, LocalDate from, LocalDate to) {
        float minutes = 0;
        for (JsonObject c : classesOf(store, studentId)) {
            LocalDate d = LocalDate.parse(str(c, "school_time"));
            if (finished(c) && !d.isBefore(from) && !d.isAfter(to)) {
                minutes += java.time.Duration.between(start(c), end(c)).toMinutes();
            }
        }
        return minutes / 60f;
    }

    /** A class as the timetable shows it (HttpScheduleItemModel). */
    static JsonObject item(StandInServer server, JsonObject c) {
        Store store = server.store;
        JsonObject teacher = store.find("teachers", "teacher_id", str(c, "teacher_id"));
        JsonObject student = store.user(str(c, "student_id"));
        JsonObject grade = store.find("grades", "grade_number", str(c, "grade_id"));
        JsonObject subject = store.find("subjects", "subject_id", str(c, "subject_id"));
        JsonObject i = new JsonObject();
        for (String k : new String[]{"paike_id", "slot_id", "teacher_id", "student_id", "grade_id", "subject_id", "start_time", "end_time"}) {
            i.addProperty(k, str(c, k));
        }
        i.addProperty("teacher_name", teacher == null ? "" : str(teacher, "teacher_name"));
        i.addProperty("teacher_pic", WrongsApi.teacherPic(server, teacher));
        i.addProperty("teacher_sex", teacher == null ? 1 : num(teacher, "sex"));
        i.addProperty("student_name", student == null ? "" : str(student, "real_name"));
        i.addProperty("student_pic", student == null ? "" : str(student, "pic_path"));
        i.addProperty("grade_name", grade == null ? "" : str(grade, "grade_name"));
        i.addProperty("subject_name", subject == null ? "" : str(subject, "subject_name"));
        i.addProperty("school_name", c.has("school_name") || teacher == null ? str(c, "school_name") : str(teacher, "school_name"));
        i.addProperty("is_finishClass", finished(c) ? 1 : 0);
        i.addProperty("is_course", courses(server, c).size() > 0 ? 1 : 0);
        i.addProperty("is_assess", str(c, "stu_assess_content").isEmpty() ? 0 : 1);
        return i;
    }

    /** The coursewares bound to a class, as class notes. */
    static JsonArray courses(StandInServer server, JsonObject c) {
        JsonArray list = new JsonArray();
        if (c.has("course_ids")) {
            for (JsonElement id : c.getAsJsonArray("course_ids")) {
                JsonObject course = server.store.find("courses", "course_id", id.getAsString());
                if (course != null) {
                    list.add(WrongsApi.classNote(server, course));
                }
            }
        }
        return list;
    }
}
