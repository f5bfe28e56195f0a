// Part of the stand-in server: chat: registering the chat user and the student's teachers.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;
import static standin.server.WrongsApi.str;

/**
 * Which teacher teaches which student is the table "student_teachers" ({student_id, teacher_id,
 * subject_id}; seed-chat.json holds the seeded ones). A newly registered student has none; pairing
 * with a teacher (pair/makePair.action) adds the row through {@link #linkTeacher}.
 */
class ChatApi {

    static void register(final StandInServer server) {
        final Store store = server.store;

        // The chat account of a user is made by the server; afterwards the user's im_flg is 1.
        server.route("login/registIMUser.action", req -> {
            JsonObject user = store.user(req.get("user_id", ""));
            if (user == null) {
                return fail("用户不存在");
            }
            user.addProperty("im_flg", 1);
            return ok(null);
        });

        // The teachers of the student, with what the contact list shows of them.
        server.route("class/getTeaListBySearch.action", req -> {
            JsonArray teachers = new JsonArray();
            for (JsonElement e : store.findAll("student_teachers", "student_id", req.get("user_id", ""))) {
                JsonObject teacher = store.find("teachers", "teacher_id", str(e.getAsJsonObject(), "teacher_id"));
                if (teacher != null && !teachers.contains(teacherOf(server, teacher))) {
                    teachers.add(teacherOf(server, teacher));
                }
            }
            return ok(teachers);
        });
    }

    private static JsonObject teacherOf(StandInServer server, JsonObject teacher) {
        JsonObject t = new JsonObject();
        for (String k : new String[]{"teacher_id", "teacher_name", "sex", "education_name", "subject_name", "school_name"}) {
            t.add(k, teacher.get(k));
        }
        t.addProperty("pic_path", WrongsApi.teacherPic(server, teacher));
        return t;
    }

    /** The teacher now teaches the student (once), as pairing records it. */
    static void linkTeacher(Store store, Object studentId, Object teacherId, Object subjectId) {
        for (JsonElement e : store.findAll("student_teachers", "student_id", studentId)) {
            if (str(e.getAsJsonObject(), "teacher_id").equals(String.valueOf(teacherId))) {
                return;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("student_id", String.valueOf(studentId));
        row.addProperty("teacher_id", String.valueOf(teacherId));
        row.addProperty("subject_id", String.valueOf(subjectId));
        store.table("student_teachers").add(row);
    }
}
