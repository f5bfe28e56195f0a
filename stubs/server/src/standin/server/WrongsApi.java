// Part of the stand-in server: the wrong book (errors uploaded by the app, their list with filters, detail,
// type, knowledge points, key flag, delete), question types, phases, knowledge trees, class notes and
// courseware with their rating, and the call-back (return visit) histories.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;

public class WrongsApi {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(final StandInServer server) {
        final Store store = server.store;
        prepareSeed(server);

        // Each uploaded picture becomes a new error of that student and subject.
        server.route("wrong/uploadWrongThemePic.action", req -> {
            JsonObject p = new JsonParser().parse(req.get("wrongAddParamJsonValue", "{}")).getAsJsonObject();
            JsonObject user = store.user(str(p, "student_id"));
            JsonObject subject = store.find("subjects", "subject_id", str(p, "subject_id"));
            if (user == null || subject == null) {
                return fail("学生或科目不存在");
            }
            if (req.files("wrongPic").isEmpty()) {
                return fail("请选择照片");
            }
            JsonObject grade = store.find("grades", "grade_number", str(p, "grade_id"));
            for (StandInServer.Upload pic : req.files("wrongPic")) {
                JsonObject w = store.insert("wrongs", "id");
                String url = server.keepFile(pic);
                w.addProperty("student_id", num(user, "user_id"));
                w.addProperty("create_time", LocalDateTime.now().format(TIME));
                w.addProperty("pic_path", url);
                w.addProperty("smallpic_path", url);
                w.addProperty("titletype", 0);
                w.addProperty("titlename", "");
                w.addProperty("is_remark_ken", 0);
                w.addProperty("ken_ids", "");
                w.addProperty("ken_name", "");
                w.addProperty("emphases_flg", 0);
                w.addProperty("capture", 0);
                w.addProperty("reason", "");
                w.addProperty("grade", grade == null ? 0 : num(grade, "grade_number"));
                w.addProperty("grade_name", grade == null ? "" : str(grade, "grade_name"));
                w.addProperty("subject_id", num(subject, "subject_id"));
                w.addProperty("subject_name", str(subject, "subject_name"));
                w.addProperty("education_phase", toInt(str(p, "education_phase"), 0));
                w.addProperty("origin_terminal", num(p, "origin_terminal"));
            }
            return ok(null);
        });

        // The student's errors of one subject, newest first, filtered and paged.
        server.route("wrong/getWrongThemeList.action", req -> {
            Set<String> phases = ids(req.get("education_phase", ""));
            phases.remove("0");
            Set<String> kens = ids(req.get("ken_id", ""));
            String reason = req.get("reason", "");
            String from = req.get("start_time", ""), to = req.get("end_time", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.findAll("wrongs", "student_id", req.get("student_id", ""))) {
                JsonObject w = e.getAsJsonObject();
                if (req.getInt("subject_id", 0) != 0 && num(w, "subject_id") != req.getInt("subject_id", 0)
                        || !phases.isEmpty() && !phases.contains(str(w, "education_phase"))
                        || req.get("emphases_flg") != null && num(w, "emphases_flg") != req.getInt("emphases_flg", -1)
                        || req.get("capture") != null && num(w, "capture") != req.getInt("capture", -1)
                        || !reason.isEmpty() && !(str(w, "reason") + str(w, "ken_name") + str(w, "titlename") + "#" + str(w, "id")).contains(reason)
                        || !kens.isEmpty() && !underAny(store, ids(str(w, "ken_ids")), kens)
                        || !from.isEmpty() && str(w, "create_time").substring(0, 10).compareTo(from) < 0
                        || !to.isEmpty() && str(w, "create_time").substring(0, 10).compareTo(to) > 0) {
                    continue;
                }
                found.add(0, w);
            }
            return ok(page(found, req, 50));
        });

        server.route("wrong/getWrongThemeDetail.action", req -> {
            JsonObject w = store.find("wrongs", "id", req.get("wrong_id", ""));
            return w == null ? fail("该错题不存在") : ok(w);
        });

        server.route("wrong/getQuestionType.action", req -> ok(questionTypes(store, req.getInt("subject_id", 0), req.getInt("education_phase", 0))));

        server.route("wrong/updateTitleType.action", req -> {
            JsonObject w = store.find("wrongs", "id", req.get("wrong_id", ""));
            JsonObject type = store.find("question_types", "question_type", req.get("titletype", ""));
            if (w == null || type == null) {
                return fail(w == null ? "该错题不存在" : "题型不存在");
            }
            w.addProperty("titletype", num(type, "question_type"));
            w.addProperty("titlename", str(type, "question_name"));
            return ok(null);
        });

        // The app sends "null" when every point was removed: that clears them.
        server.route("wrong/updateWrongThemeKen.action", req -> {
            JsonObject w = store.find("wrongs", "id", req.get("wrong_id", ""));
            if (w == null) {
                return fail("该错题不存在");
            }
            String ids = req.get("kenIds", "null").equals("null") ? "" : req.get("kenIds");
            String names = req.get("kenNames", "null").equals("null") ? "" : req.get("kenNames");
            w.addProperty("ken_ids", ids);
            w.addProperty("ken_name", names);
            w.addProperty("is_remark_ken", ids.isEmpty() ? 0 : 1);
            return ok(null);
        });

        server.route("wrong/updateEmphasesFlg.action", req -> {
            JsonObject w = store.find("wrongs", "id", req.get("wrong_id", ""));
            if (w == null) {
                return fail("该错题不存在");
            }
            w.addProperty("emphases_flg", req.getInt("emphases_flg", 0) == 1 ? 1 : 0);
            return ok(null);
        });

        server.route("wrong/deleteWrongThemeById.action", req -> {
            JsonObject w = store.find("wrongs", "id", req.get("wrong_id", ""));
            if (w == null) {
                return fail("该错题不存在");
            }
            store.table("wrongs").remove(w);
            return ok(null);
        });

        // The phases in order (the list screen preselects the student's phase at position phase - 1).
        server.route("class/getEducation.action", req -> {
            List<JsonObject> phases = new ArrayList<>();
            for (JsonElement e : store.table("phases")) {
                phases.add(e.getAsJsonObject());
            }
            phases.sort((a, b) -> num(a, "education_id") - num(b, "education_id"));
            JsonArray list = new JsonArray();
            phases.forEach(list::add);
            return ok(list);
        });

        server.route("ken/getKen.action", req -> ok(knowledge(store, req.getInt("subject_id", 0), req.getInt("education_phase", 0))));

        // Class notes of the student; 0 means "all" for teacher, subject and grade.
        server.route("coursewareNew/getAllCourseList.action", req -> {
            String name = req.get("course_name", ""), from = req.get("start_time", ""), to = req.get("end_time", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.findAll("courses", "student_id", req.get("student_id", ""))) {
                JsonObject c = e.getAsJsonObject();
                if (req.getInt("teacher_id", 0) != 0 && num(c, "teacher_id") != req.getInt("teacher_id", 0)
                        || req.getInt("subject_id", 0) != 0 && num(c, "subject_id") != req.getInt("subject_id", 0)
                        || req.getInt("grade", 0) != 0 && num(c, "grade") != req.getInt("grade", 0)
                        || req.get("course_status") != null && num(c, "course_status") != req.getInt("course_status", 0)
                        || req.get("assessment_status") != null && num(c, "assessment_status") != req.getInt("assessment_status", -1)
                        || !name.isEmpty() && !str(c, "course_name").contains(name)
                        || !from.isEmpty() && str(c, "create_time").substring(0, 10).compareTo(from) < 0
                        || !to.isEmpty() && str(c, "create_time").substring(0, 10).compareTo(to) > 0) {
                    continue;
                }
                found.add(0, classNote(server, c));
            }
            return ok(page(found, req, 10));
        });

        server.route("coursewareNew/getCourseDetail.action", req -> {
            JsonObject c = store.find("courses", "course_id", req.get("course_id", ""));
            if (c == null) {
                return fail("课件不存在");
            }
            JsonObject d = new JsonObject();
            for (String k : new String[]{"course_status", "assessment_status", "assessment_level", "create_type"}) {
                d.addProperty(k, num(c, k));
            }
            JsonObject note = classNote(server, c);
            d.addProperty("course_name", str(c, "course_name"));
            d.addProperty("student_id", str(c, "student_id"));
            d.addProperty("education_phase", String.valueOf(AccountApi.phaseOfGrade(store, num(c, "grade"))));
            d.addProperty("grade_id", str(c, "grade"));
            d.addProperty("grade_name", str(note, "grade_name"));
            d.addProperty("subject_id", str(c, "subject_id"));
            d.addProperty("subject_name", str(note, "subject_name"));
            d.add("courseDetailInfoList", c.get("courseDetailInfoList"));
            return ok(d);
        });

        // The student rates a finished courseware: 1 一般, 2 满意, 4 非常满意.
        server.route("coursewareEdit/insertAndUpdteCourseAssessment.action", req -> {
            JsonObject c = store.find("courses", "course_id", req.get("course_id", ""));
            int level = req.getInt("assessment_level", 0);
            if (c == null || !str(c, "student_id").equals(req.get("user_id", ""))) {
                return fail(c == null ? "课件不存在" : "不能评价他人的课件");
            }
            if (!(level == 1 || level == 2 || level == 4)) {
                return fail("评价等级不正确");
            }
            c.addProperty("assessment_status", 1);
            c.addProperty("assessment_level", level);
            return ok(null);
        });

        // Return visits of the student, newest first, 15 a page.
        server.route("visit/selectReturnVisit.action", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : visitsNewestFirst(store, req.get("student_id", ""))) {
                JsonObject v = e.getAsJsonObject(), item = new JsonObject();
                item.addProperty("returnvisit_id", num(v, "returnvisit_id"));
                item.addProperty("create_time", str(v, "create_time"));
                item.add("returnVistShowList", visitItems(v));
                found.add(item);
            }
            JsonObject data = page(found, req, 15);
            data.add("listShowVOs", data.remove("list"));
            return ok(data);
        });
    }

    /** Turns the seed's day offsets into dates around today and its "{audio}" marks into a served tone. */
    static void prepareSeed(StandInServer server) {
        Store store = server.store;
        LocalDateTime today = LocalDate.now().atStartOfDay();
        String audio;
        try {
            audio = server.keepFile(new StandInServer.Upload("lesson_tone.wav", tone(1500)));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (JsonElement e : store.table("courses")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("create_time", today.plusDays(num(c, "day_offset")).plusHours(21).format(TIME));
            for (JsonElement w : c.getAsJsonArray("courseDetailInfoList")) {
                fillAudio(w.getAsJsonObject(), audio, 1500);
                for (JsonElement s : w.getAsJsonObject().getAsJsonArray("courseDetailSimilarInfo")) {
                    fillAudio(s.getAsJsonObject(), audio, 1500);
                }
            }
        }
        for (JsonElement e : store.table("return_visits")) {
            JsonObject v = e.getAsJsonObject();
            v.addProperty("create_time", today.plusDays(num(v, "day_offset")).plusHours(20).plusMinutes(30).format(TIME));
        }
    }

    private static void fillAudio(JsonObject o, String url, int ms) {
        for (Map.Entry<String, JsonElement> f : new ArrayList<>(o.entrySet())) {
            if (f.getValue().isJsonPrimitive() && "{audio}".equals(f.getValue().getAsString())) {
                o.addProperty(f.getKey(), url);
                o.addProperty(f.getKey() + "_duration", ms);
            }
        }
    }

    /** A mono 8 kHz 16-bit WAV of a soft 440 Hz tone, ms long. */
    static byte[] tone(int ms) {
        int samples = 8 * ms;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, 8000, 4);
        writeInt(out, 16000, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeInt(out, (int) (6000 * Math.sin(2 * Math.PI * 440 * i / 8000.0)), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.write(s.getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, s.length());
    }

    private static void writeInt(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((v >> (8 * i)) & 0xff);
        }
    }

    /** {pageNum, pages, list} for pageIndex (1-based; 0 or less is page 1) and pageSize. */
    static JsonObject page(List<JsonObject> rows, StandInServer.Req req, int defSize) {
        int size = Math.max(1, req.getInt("pageSize", defSize));
        int index = Math.max(1, req.getInt("pageIndex", 1));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", index);
        data.addProperty("pages", (rows.size() + size - 1) / size);
        data.add("list", list);
        return data;
    }

    /** The types of a subject (rows with subject_id 0 or education_phase 0 serve every subject or phase). */
    static JsonArray questionTypes(Store store, int subjectId, int phase) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.table("question_types")) {
            JsonObject t = e.getAsJsonObject();
            if ((num(t, "subject_id") == 0 || num(t, "subject_id") == subjectId)
                    && (phase == 0 || num(t, "education_phase") == 0 || num(t, "education_phase") == phase)) {
                JsonObject item = new JsonObject();
                item.addProperty("question_type", num(t, "question_type"));
                item.addProperty("question_name", str(t, "question_name"));
                list.add(item);
            }
        }
        return list;
    }

    /** The knowledge tree of a subject and phase as flat rows, each parent before its children. */
    static JsonArray knowledge(Store store, int subjectId, int phase) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.table("knowledge_trees")) {
            JsonObject tree = e.getAsJsonObject();
            if (num(tree, "subject_id") == subjectId && (phase == 0 || num(tree, "education_phase") == phase)) {
                flatten(tree.getAsJsonArray("tree"), new JsonObject(), 1, rows);
            }
        }
        return rows;
    }

    private static void flatten(JsonArray nodes, JsonObject parent, int level, JsonArray rows) {
        for (JsonElement e : nodes) {
            JsonObject node = e.getAsJsonObject(), row = parent.deepCopy();
            for (int l = level; l <= 3; l++) {
                row.addProperty("knowledge_level_" + l, 0);
                row.addProperty("level" + l, "");
            }
            row.addProperty("knowledge_level_" + level, num(node, "id"));
            row.addProperty("level" + level, str(node, "name"));
            rows.add(row);
            if (node.has("children") && level < 3) {
                flatten(node.getAsJsonArray("children"), row, level + 1, rows);
            }
        }
    }

    /** True when one of the error's knowledge ids is a chosen id or lies under one. */
    private static boolean underAny(Store store, Set<String> errorKens, Set<String> chosen) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : store.table("knowledge_trees")) {
            flatten(e.getAsJsonObject().getAsJsonArray("tree"), new JsonObject(), 1, rows);
        }
        for (String k : errorKens) {
            boolean hit = chosen.contains(k);
            // A row names one node (its deepest id) and the node's ancestors.
            for (JsonElement r : rows) {
                JsonObject row = r.getAsJsonObject();
                String l2 = str(row, "knowledge_level_2"), l3 = str(row, "knowledge_level_3");
                String own = !l3.equals("0") ? l3 : !l2.equals("0") ? l2 : str(row, "knowledge_level_1");
                hit |= own.equals(k) && (chosen.contains(str(row, "knowledge_level_1")) || chosen.contains(l2));
            }
            if (hit) {
                return true;
            }
        }
        return false;
    }

    /** A courseware as the class-note list shows it (ClassNoteInfo). */
    static JsonObject classNote(StandInServer server, JsonObject c) {
        Store store = server.store;
        JsonObject n = new JsonObject();
        JsonObject user = store.user(str(c, "student_id"));
        JsonObject teacher = store.find("teachers", "teacher_id", str(c, "teacher_id"));
        JsonObject grade = store.find("grades", "grade_number", str(c, "grade"));
        JsonObject subject = store.find("subjects", "subject_id", str(c, "subject_id"));
        for (String k : new String[]{"course_id", "student_id", "grade", "subject_id", "course_status", "course_version_id", "teacher_id", "assessment_status", "create_type"}) {
            n.addProperty(k, num(c, k));
        }
        n.addProperty("course_name", str(c, "course_name"));
        n.addProperty("create_time", str(c, "create_time"));
        n.addProperty("student_name", user == null ? "" : str(user, "real_name"));
        n.addProperty("student_pic", user == null ? "" : str(user, "pic_path"));
        n.addProperty("teacher_name", teacher == null ? "" : str(teacher, "teacher_name"));
        n.addProperty("teacher_pic", teacherPic(server, teacher));
        n.addProperty("grade_name", grade == null ? "" : str(grade, "grade_name"));
        n.addProperty("subject_name", subject == null ? "" : str(subject, "subject_name"));
        int similars = 0;
        JsonArray errors = c.getAsJsonArray("courseDetailInfoList");
        for (JsonElement w : errors) {
            similars += w.getAsJsonObject().getAsJsonArray("courseDetailSimilarInfo").size();
        }
        n.addProperty("wrong_count", errors.size());
        n.addProperty("similar_count", similars);
        return n;
    }

    static String teacherPic(StandInServer server, JsonObject teacher) {
        if (teacher == null) {
            return "";
        }
        return teacher.has("pic_path") ? str(teacher, "pic_path") : server.picture("teacher_" + str(teacher, "teacher_id"));
    }

    /** The student's return visits, newest first. */
    static List<JsonElement> visitsNewestFirst(Store store, String studentId) {
        List<JsonElement> visits = new ArrayList<>();
        for (JsonElement e : store.findAll("return_visits", "student_id", studentId)) {
            visits.add(e);
        }
        visits.sort((a, b) -> str(b.getAsJsonObject(), "create_time").compareTo(str(a.getAsJsonObject(), "create_time")));
        return visits;
    }

    /** A visit's parts: {id, returnvisit_id, type (1 picture, 3 text), content}. */
    static JsonArray visitItems(JsonObject v) {
        JsonArray items = new JsonArray();
        int i = 0;
        for (JsonElement e : v.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("id", num(v, "returnvisit_id") * 10 + ++i);
            item.addProperty("returnvisit_id", num(v, "returnvisit_id"));
            items.add(item);
        }
        return items;
    }

    /** How many errors the student created between the two days (both included). */
    public static int countWrongs(Store store, String studentId, LocalDate from, LocalDate to) {
        int n = 0;
        for (JsonElement e : store.findAll("wrongs", "student_id", studentId)) {
            LocalDate d = LocalDate.parse(str(e.getAsJsonObject(), "create_time").substring(0, 10));
            if (!d.isBefore(from) && !d.isAfter(to)) {
                n++;
            }
        }
        return n;
    }

    /** How many class notes (finished coursewares) the student got between the two days. */
    public static int countCourses(Store store, String studentId, LocalDate from, LocalDate to) {
        int n = 0;
        for (JsonElement e : store.findAll("courses", "student_id", studentId)) {
            LocalDate d = LocalDate.parse(str(e.getAsJsonObject(), "create_time").substring(0, 10));
            if (!d.isBefore(from) && !d.isAfter(to)) {
                n++;
            }
        }
        return n;
    }

    static Set<String> ids(String joined) {
        Set<String> set = new HashSet<>(Arrays.asList(joined.trim().split("\\s*,\\s*")));
        set.remove("");
        return set;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int num(JsonObject o, String k) {
        return toInt(str(o, k), 0);
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
