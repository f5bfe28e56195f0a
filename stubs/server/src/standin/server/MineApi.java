// Part of the stand-in server: the mine tab: profile, messages, statistics, feedback, pairing and binding.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;
import static standin.server.WrongsApi.ids;
import static standin.server.WrongsApi.num;
import static standin.server.WrongsApi.str;

/**
 * Tables: "notices" (seed: what the school sends to every student) become rows of "messages" (one per
 * student, {message_id, user_id, notice_id, type, type_name, content, send_time, is_read, deleted}) when
 * that student's inbox is read; "school_names" (seed) names the schools; "teacher_qrcodes" (seed) is what
 * each teacher's QR code holds; "exam_students" (seed) are the school system's students by exam number
 * (primary_card), bound to an account through their user_id; "feedbacks" keeps what students send.
 * Pairing with a teacher adds the teacher to the student's teachers ("student_teachers", see ChatApi).
 */
class MineApi {

    static void register(final StandInServer server) {
        final Store store = server.store;

        // The mine tab's overview of the student.
        server.route("my/getMyInfoStu.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            if (user == null) {
                return fail("用户不存在");
            }
            String id = str(user, "user_id");
            JsonObject subject = store.find("subjects", "subject_id", num(user, "subject_id"));
            JsonObject grade = store.find("grades", "grade_number", num(user, "grade"));
            JsonObject school = store.find("school_names", "school_id", num(user, "school_id"));
            List<String> teachers = new ArrayList<>();
            for (JsonElement e : store.findAll("student_teachers", "student_id", id)) {
                JsonObject t = store.find("teachers", "teacher_id", str(e.getAsJsonObject(), "teacher_id"));
                if (t != null && !teachers.contains(str(t, "teacher_name"))) {
                    teachers.add(str(t, "teacher_name"));
                }
            }
            int unread = 0;
            for (JsonObject m : inbox(store, id)) {
                unread += num(m, "is_read") == 0 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("course_count", store.findAll("courses", "student_id", id).size());
            data.addProperty("paper_count", store.findAll("papers", "student_id", id).size());
            data.addProperty("wrong_count", store.findAll("wrongs", "student_id", id).size());
            data.addProperty("is_binding", num(user, "is_binding"));
            data.addProperty("user_code", str(user, "user_code"));
            data.addProperty("real_name", str(user, "real_name"));
            data.addProperty("subject_name", subject == null ? "" : str(subject, "subject_name"));
            data.addProperty("grade_name", grade == null ? "" : str(grade, "grade_name"));
            data.addProperty("school_name", school == null ? "" : str(school, "school_name"));
            data.addProperty("teacher_name", String.join("、", teachers));
            data.addProperty("message_count", unread);
            data.addProperty("pic_path", str(user, "pic_path"));
            data.addProperty("smallpic_path", user.has("smallpic_path") ? str(user, "smallpic_path") : str(user, "pic_path"));
            data.addProperty("account_number", str(user, "mobile"));
            JsonObject card = store.find("exam_students", "user_id", num(user, "user_id"));
            data.addProperty("primary_card", card == null ? "" : str(card, "primary_card"));
            return ok(data);
        });

        server.route("user/getUserInfo.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            return user == null ? fail("用户不存在") : ok(AccountApi.publicUser(user));
        });

        // Changes the given fields only: real_name, sex (1 male, 2 female), grade (a grade_number).
        server.route("user/updateUserInfo.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            if (user == null) {
                return fail("用户不存在");
            }
            String sex = req.get("sex", "");
            JsonObject grade = store.find("grades", "grade_number", req.get("grade", ""));
            if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) {
                return fail("性别不正确");
            }
            if (req.get("grade") != null && grade == null) {
                return fail("年级不存在");
            }
            if (req.get("real_name") != null) {
                user.addProperty("real_name", req.get("real_name"));
            }
            if (!sex.isEmpty()) {
                user.addProperty("sex", sex);
            }
            if (grade != null) {
                user.addProperty("grade", num(grade, "grade_number"));
                user.addProperty("education_phase", num(grade, "education_phase"));
            }
            return ok(AccountApi.publicUser(user));
        });

        // The uploaded picture becomes the user's avatar (the same picture serves as the small one).
        server.route("user/updateUserImg.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            if (user == null || req.files("file").isEmpty()) {
                return fail(user == null ? "用户不存在" : "请选择头像图片");
            }
            String url = server.keepFile(req.files("file").get(0));
            user.addProperty("pic_path", url);
            user.addProperty("smallpic_path", url);
            JsonObject data = new JsonObject();
            data.addProperty("pic_path", url);
            return ok(data);
        });

        server.route("user/getStuGradeSchool.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            if (user == null) {
                return fail("用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("grade", num(user, "grade"));
            data.addProperty("school_id", num(user, "school_id"));
            return ok(data);
        });

        // The student scanned a teacher's code: the teacher now teaches the student that subject.
        server.route("pair/makePair.action", req -> {
            JsonObject user = store.user(req.get("student_id", req.get("user_id", "")));
            JsonObject teacher = store.find("teachers", "teacher_id", req.get("teacher_id", ""));
            if (user == null) {
                return fail("用户不存在");
            }
            if (teacher == null) {
                return fail("未找到该老师，请扫描老师的二维码");
            }
            int subject = req.getInt("subject_id", num(teacher, "subject_id"));
            if (store.find("subjects", "subject_id", subject) == null) {
                return fail("科目不存在");
            }
            ChatApi.linkTeacher(store, num(user, "user_id"), num(teacher, "teacher_id"), subject);
            return ok(null);
        });

        // The student's messages, newest first, paged.
        server.route("message/messageList.action", req -> {
            if (store.user(req.get("user_id", "")) == null) {
                return fail("用户不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : inbox(store, req.get("user_id"))) {
                JsonObject row = new JsonObject();
                for (String k : new String[]{"message_id", "type", "type_name", "content", "send_time", "is_read"}) {
                    row.add(k, m.get(k));
                }
                rows.add(row);
            }
            return ok(WrongsApi.page(rows, req, 10));
        });

        server.route("message/updateMessageRead.action", req -> {
            List<JsonObject> found = messages(store, req.get("messageIds", ""));
            if (found == null) {
                return fail("消息不存在");
            }
            for (JsonObject m : found) {
                m.addProperty("is_read", 1);
            }
            return ok(null);
        });

        server.route("message/deleteMessage.action", req -> {
            List<JsonObject> found = messages(store, req.get("messageIds", ""));
            if (found == null) {
                return fail("消息不存在");
            }
            for (JsonObject m : found) {
                m.addProperty("deleted", 1);
            }
            return ok(null);
        });

        server.route("feedback/submitFeedback.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            String content = req.get("content", "").trim();
            if (user == null || content.isEmpty()) {
                return fail(user == null ? "用户不存在" : "反馈内容不能为空");
            }
            JsonObject f = store.insert("feedbacks", "feedback_id");
            f.addProperty("user_id", num(user, "user_id"));
            f.addProperty("content", content);
            f.addProperty("create_time", LocalDateTime.now().format(WrongsApi.TIME));
            return ok(null);
        });

        // The school system's student of that exam number; errorCode "-1000" when there is none.
        server.route("bind/getOperationSystemStudentInfo.action", req -> {
            JsonObject s = store.find("exam_students", "primary_card", req.get("primary_card", "").trim());
            JsonObject data = new JsonObject();
            if (s == null) {
                data.addProperty("errorCode", "-1000");
                return ok(data);
            }
            data.addProperty("errorCode", "+1000");
            for (String k : new String[]{"student_id", "student_name", "nianji"}) {
                data.addProperty(k, str(s, k));
            }
            return ok(data);
        });

        // is_binding 1 binds the account to the found student (staff_id) of that exam number
        // (primary_card); 0 unbinds the account (primary_card, when sent, must be the bound one).
        server.route("bind/uploadStudentBinding.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            if (user == null) {
                return fail("用户不存在");
            }
            String card = req.get("primary_card", "").trim();
            JsonObject bound = store.find("exam_students", "user_id", num(user, "user_id"));
            if (req.getInt("is_binding", -1) == 0) {
                if (bound == null || !card.isEmpty() && !card.equals(str(bound, "primary_card"))) {
                    return fail(bound == null ? "账号未绑定学生" : "学生号与已绑定的不一致");
                }
                bound.remove("user_id");
                user.addProperty("is_binding", 0);
                return ok(null);
            }
            JsonObject s = store.find("exam_students", "primary_card", card);
            if (s == null || !str(s, "student_id").equals(req.get("staff_id", ""))) {
                return fail("未检索到该用户信息");
            }
            if (bound != null) {
                return fail("账号已绑定学生，请先解除绑定");
            }
            if (s.has("user_id")) {
                return fail("该学生号已被其他账号绑定");
            }
            s.addProperty("user_id", num(user, "user_id"));
            user.addProperty("is_binding", 1);
            return ok(null);
        });
    }

    /**
     * The student's messages that are not deleted, newest first. Notices the student has not got yet
     * are delivered into the inbox first.
     */
    static List<JsonObject> inbox(Store store, String userId) {
        JsonArray mine = store.findAll("messages", "user_id", userId);
        for (JsonElement e : store.table("notices")) {
            JsonObject n = e.getAsJsonObject();
            boolean delivered = false;
            for (JsonElement m : mine) {
                delivered |= str(m.getAsJsonObject(), "notice_id").equals(str(n, "notice_id"));
            }
            if (!delivered) {
                JsonObject m = store.insert("messages", "message_id");
                m.addProperty("user_id", Integer.parseInt(userId));
                for (String k : new String[]{"notice_id", "type", "type_name", "content", "send_time"}) {
                    m.add(k, n.get(k));
                }
                m.addProperty("is_read", 0);
                m.addProperty("deleted", 0);
                mine.add(m);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : mine) {
            if (num(e.getAsJsonObject(), "deleted") == 0) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((a, b) -> str(b, "send_time").compareTo(str(a, "send_time")));
        return list;
    }

    /** The messages of the comma-separated ids, or null when one of them does not exist. */
    private static List<JsonObject> messages(Store store, String messageIds) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids(messageIds)) {
            JsonObject m = store.find("messages", "message_id", id);
            if (m == null || num(m, "deleted") == 1) {
                return null;
            }
            found.add(m);
        }
        return found.isEmpty() ? null : found;
    }
}
