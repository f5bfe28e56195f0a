// Part of the stand-in server: the home page (banners, next class, last return visit, error counts of this
// week, month and term) and the statistics (class hours, class notes and errors of a period).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;
import static standin.server.WrongsApi.num;
import static standin.server.WrongsApi.str;

public class HomeApi {

    static void register(final StandInServer server) {
        final Store store = server.store;

        server.route("report/homePageStu.action", req -> {
            String userId = req.get("user_id", "");
            if (store.user(userId) == null) {
                return fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonElement e : store.table("banners")) {
                banners.add(str(e.getAsJsonObject(), "pic_path"));
            }
            data.add("home_pic", banners);

            JsonObject next = ScheduleApi.nextClass(store, userId);
            if (next != null) {
                JsonObject item = ScheduleApi.item(server, next), info = new JsonObject();
                info.addProperty("name", str(item, "teacher_name").replaceAll("老师$", ""));
                info.addProperty("school_time", str(next, "school_time"));
                for (String k : new String[]{"start_time", "end_time", "grade_name", "subject_name"}) {
                    info.addProperty(k, str(item, k));
                }
                data.add("nextClassInfo", info);
            }

            List<JsonElement> visits = WrongsApi.visitsNewestFirst(store, userId);
            if (!visits.isEmpty()) {
                JsonObject v = visits.get(0).getAsJsonObject(), info = new JsonObject();
                JsonObject teacher = store.find("teachers", "teacher_id", str(v, "teacher_id"));
                info.addProperty("tea_name", teacher == null ? "" : str(teacher, "teacher_name"));
                info.addProperty("tea_pic", WrongsApi.teacherPic(server, teacher));
                info.addProperty("teaSmall_pic", WrongsApi.teacherPic(server, teacher));
                info.addProperty("return_visit_id", num(v, "returnvisit_id"));
                info.add("returnVisitLast", WrongsApi.visitItems(v));
                data.add("returnVisitLastInfo", info);
            }

            LocalDate today = LocalDate.now();
            JsonObject report = new JsonObject();
            report.addProperty("week_wrong_count", WrongsApi.countWrongs(store, userId, today.with(DayOfWeek.MONDAY), today));
            report.addProperty("month_wrong_count", WrongsApi.countWrongs(store, userId, today.withDayOfMonth(1), today));
            report.addProperty("term_wrong_count", WrongsApi.countWrongs(store, userId, termStart(today), today));
            data.add("report", report);
            return ok(data);
        });

        // search_type 1 last month, 2 this week, 3 this month, 4 start_time..end_time ("yyyy-MM-dd").
        server.route("report/getStuCourseWrongClassCount.action", req -> {
            String userId = req.get("user_id", "");
            LocalDate today = LocalDate.now(), from, to = today;
            switch (req.getInt("search_type", 3)) {
                case 1:
                    from = today.withDayOfMonth(1).minusMonths(1);
                    to = today.withDayOfMonth(1).minusDays(1);
                    break;
                case 2:
                    from = today.with(DayOfWeek.MONDAY);
                    break;
                case 4:
                    try {
                        from = LocalDate.parse(req.get("start_time", ""));
                        to = LocalDate.parse(req.get("end_time", ""));
                    } catch (Exception e) {
                        return fail("日期格式不正确");
                    }
                    break;
                default:
                    from = today.withDayOfMonth(1);
            }
            if (store.user(userId) == null || to.isBefore(from)) {
                return fail(to.isBefore(from) ? "结束时间不能早于起始时间" : "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("class_count", ScheduleApi.classHours(store, userId, from, to));
            data.addProperty("course_count", WrongsApi.countCourses(store, userId, from, to));
            data.addProperty("wrong_count", WrongsApi.countWrongs(store, userId, from, to));
            return ok(data);
        });
    }

    /** Terms start on 1 February and 1 September. */
    static LocalDate termStart(LocalDate day) {
        int m = day.getMonthValue();
        return m >= 9 ? LocalDate.of(day.getYear(), 9, 1) : m >= 2 ? LocalDate.of(day.getYear(), 2, 1) : LocalDate.of(day.getYear() - 1, 9, 1);
    }
}
