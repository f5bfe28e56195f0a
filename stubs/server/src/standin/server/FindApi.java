// Part of the stand-in server: papers, answers, hand-ins and study guides (the find tab).
// A paper (seed table "papers") is one a teacher set for one student: its sections hold the questions
// ("tests", each with its full score). What the student sends is kept as sent: text answers
// ("paper_answers", one per question), answer pictures ("paper_pictures") and the hand-in (the paper's
// is_answer). The teacher's marks ("paper_marks", per question) and study guides ("guides") are seed data.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static standin.server.StandInServer.fail;
import static standin.server.StandInServer.ok;
import static standin.server.WrongsApi.num;
import static standin.server.WrongsApi.str;

public class FindApi {

    /** Question types answered by choosing options (A..E); the answer text is "A,C". */
    static boolean isChoice(int questionType) {
        return questionType == 1 || questionType == 2 || questionType == 48;
    }

    static void register(final StandInServer server) {
        final Store store = server.store;
        prepareSeed(server);

        // is_answer 0 unanswered, 1 handed in, -1 all; newest first, paged.
        server.route("paper/getPaperList.action", req -> {
            String studentId = req.get("student_id", "");
            if (store.user(studentId) == null) {
                return fail("用户不存在");
            }
            int isAnswer = req.getInt("is_answer", -1), subjectId = req.getInt("subject_id", 0);
            String name = req.get("paper_name", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.findAll("papers", "student_id", studentId)) {
                JsonObject p = e.getAsJsonObject();
                if ((isAnswer < 0 || num(p, "is_answer") == isAnswer)
                        && (subjectId == 0 || num(p, "subject_id") == subjectId)
                        && str(p, "paper_name").contains(name)) {
                    rows.add(listItem(server, p));
                }
            }
            rows.sort((a, b) -> str(b, "create_time").equals(str(a, "create_time"))
                    ? num(b, "paper_id") - num(a, "paper_id") : str(b, "create_time").compareTo(str(a, "create_time")));
            return ok(WrongsApi.page(rows, req, 10));
        });

        server.route("paper/getPaperDetailAllInfo.action", req -> {
            JsonObject p = store.find("papers", "paper_id", req.get("paper_id", ""));
            return p == null ? fail("试卷不存在") : ok(detail(store, p));
        });

        // paperAnswerJsonValue: {"paper_id":"..","paperAnswerContextParamsVO":[{"test_id":"..","answer_content":".."}]}
        server.route("paperInfo/addPaperAnswerContext.action", req -> {
            JsonObject value;
            try {
                value = new JsonParser().parse(req.get("paperAnswerJsonValue", "")).getAsJsonObject();
            } catch (Exception e) {
                return fail("答案格式错误");
            }
            JsonObject p = openPaper(store, str(value, "paper_id"), req.get("user_id", ""));
            if (p == null) {
                return fail("试卷不存在或已交卷");
            }
            for (JsonElement e : value.getAsJsonArray("paperAnswerContextParamsVO")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject test = test(p, str(item, "test_id"));
                if (test == null) {
                    return fail("试题不存在");
                }
                JsonObject answer = answerOf(store, num(p, "paper_id"), num(test, "test_id"));
                if (answer == null) {
                    answer = store.insert("paper_answers", "answer_id");
                    answer.addProperty("paper_id", num(p, "paper_id"));
                    answer.addProperty("test_id", num(test, "test_id"));
                }
                answer.add("answer_content", item.get("answer_content"));
            }
            return ok(null);
        });

        // Keeps each uploaded picture; answers with every picture the question now has.
        server.route("paperInfo/uploadPaperAnswerPic.action", req -> {
            JsonObject p = openPaper(store, req.get("paper_id", ""), req.get("user_id", ""));
            JsonObject test = p == null ? null : test(p, req.get("test_id", ""));
            if (test == null) {
                return fail("试卷不存在或已交卷");
            }
            if (req.files("answerPic").isEmpty()) {
                return fail("请选择图片");
            }
            for (StandInServer.Upload upload : req.files("answerPic")) {
                JsonObject pic = store.insert("paper_pictures", "id");
                pic.addProperty("paper_id", num(p, "paper_id"));
                pic.addProperty("test_id", num(test, "test_id"));
                pic.addProperty("answer_pic_path", server.keepFile(upload));
            }
            JsonArray data = new JsonArray();
            for (JsonObject pic : picturesOf(store, num(p, "paper_id"), num(test, "test_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", num(pic, "id"));
                item.addProperty("answer_pic_path", str(pic, "answer_pic_path"));
                data.add(item);
            }
            return ok(data);
        });

        // The picture is named by its id, or by its path (the app sends both).
        server.route("paperInfo/delPaperAnswerPic.action", req -> {
            JsonObject pic = store.find("paper_pictures", "id", req.get("id", ""));
            if (pic == null) {
                pic = store.find("paper_pictures", "answer_pic_path", req.get("answerPicPath", ""));
            }
            if (pic == null) {
                return fail("图片不存在");
            }
            JsonObject p = store.find("papers", "paper_id", num(pic, "paper_id"));
            if (p == null || num(p, "is_answer") == 1) {
                return fail("试卷已交,不能修改");
            }
            store.table("paper_pictures").remove(pic);
            return ok(null);
        });

        server.route("paperInfo/updatePaperStuIsAnswer.action", req -> {
            JsonObject p = openPaper(store, req.get("paper_id", ""), req.get("student_id", ""));
            if (p == null) {
                return fail("试卷不存在或已交卷");
            }
            p.addProperty("is_answer", 1);
            p.addProperty("answer_time", LocalDate.now().toString());
            return ok(null);
        });

        // The student's study guides, newest first, paged (pageSize 15).
        server.route("guide/guideList.action", req -> {
            String studentId = req.get("student_id", "");
            JsonObject student = store.user(studentId);
            if (student == null) {
                return fail("用户不存在");
            }
            JsonObject grade = store.find("grades", "grade_number", num(student, "grade"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.findAll("guides", "student_id", studentId)) {
                JsonObject g = e.getAsJsonObject(), item = new JsonObject();
                JsonObject teacher = store.find("teachers", "teacher_id", str(g, "teacher_id"));
                item.addProperty("guide_id", num(g, "guide_id"));
                item.addProperty("guide_name", str(g, "guide_name"));
                item.addProperty("guide_day", LocalDate.now().plusDays(num(g, "day_offset")).toString());
                item.addProperty("guide_time", str(g, "guide_time"));
                item.addProperty("teacher_name", teacher == null ? "" : str(teacher, "teacher_name"));
                item.addProperty("sex", teacher == null ? 0 : num(teacher, "sex"));
                item.addProperty("pic_path", WrongsApi.teacherPic(server, teacher));
                item.addProperty("grade_name", grade == null ? "" : str(grade, "grade_name"));
                item.addProperty("subject_name", teacher == null ? "" : str(teacher, "subject_name"));
                item.addProperty("school_name", teacher == null ? "" : str(teacher, "school_name"));
                rows.add(item);
            }
            rows.sort((a, b) -> str(b, "guide_day").compareTo(str(a, "guide_day")));
            return ok(WrongsApi.page(rows, req, 15));
        });

        // A guide's parts: {type (1 picture, 3 guidance text), content}.
        server.route("guide/getGuideDetail.action", req -> {
            JsonObject g = store.find("guides", "guide_id", req.get("guide_id", ""));
            return g == null ? fail("指导不存在") : ok(g.getAsJsonArray("items").deepCopy());
        });
    }

    /** The student's paper, while it is not handed in. */
    private static JsonObject openPaper(Store store, String paperId, String studentId) {
        JsonObject p = store.find("papers", "paper_id", paperId);
        return p == null || !str(p, "student_id").equals(studentId) || num(p, "is_answer") == 1 ? null : p;
    }

    private static JsonObject test(JsonObject paper, String testId) {
        for (JsonElement s : paper.getAsJsonArray("sections")) {
            for (JsonElement t : s.getAsJsonObject().getAsJsonArray("tests")) {
                if (str(t.getAsJsonObject(), "test_id").equals(testId)) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject answerOf(Store store, int paperId, int testId) {
        for (JsonElement e : store.findAll("paper_answers", "paper_id", paperId)) {
            if (num(e.getAsJsonObject(), "test_id") == testId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> picturesOf(Store store, int paperId, int testId) {
        List<JsonObject> pics = new ArrayList<>();
        for (JsonElement e : store.findAll("paper_pictures", "paper_id", paperId)) {
            if (num(e.getAsJsonObject(), "test_id") == testId) {
                pics.add(e.getAsJsonObject());
            }
        }
        return pics;
    }

    private static JsonObject markOf(Store store, int paperId, int testId) {
        for (JsonElement e : store.findAll("paper_marks", "paper_id", paperId)) {
            if (num(e.getAsJsonObject(), "test_id") == testId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** One row of a paper list; marked (is_panjuan 1) once the teacher has marked every question. */
    private static JsonObject listItem(StandInServer server, JsonObject p) {
        Store store = server.store;
        JsonObject teacher = store.find("teachers", "teacher_id", str(p, "teacher_id"));
        JsonObject subject = store.find("subjects", "subject_id", str(p, "subject_id"));
        JsonObject grade = store.find("grades", "grade_number", str(p, "grade_number"));
        int full = 0, score = 0, tests = 0, marked = 0;
        for (JsonElement s : p.getAsJsonArray("sections")) {
            for (JsonElement t : s.getAsJsonObject().getAsJsonArray("tests")) {
                JsonObject mark = markOf(store, num(p, "paper_id"), num(t.getAsJsonObject(), "test_id"));
                full += num(t.getAsJsonObject(), "score");
                tests++;
                if (mark != null) {
                    marked++;
                    score += num(mark, "quiz_score");
                }
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("paper_id", num(p, "paper_id"));
        item.addProperty("paper_name", str(p, "paper_name"));
        item.addProperty("teacher_name", teacher == null ? "" : str(teacher, "teacher_name"));
        item.addProperty("create_time", str(p, "create_time"));
        item.addProperty("subject_name", subject == null ? "" : str(subject, "subject_name"));
        item.addProperty("grade_name", grade == null ? "" : str(grade, "grade_name"));
        item.addProperty("is_answer", num(p, "is_answer"));
        item.addProperty("is_panjuan", tests > 0 && marked == tests ? 1 : 0);
        item.addProperty("score", score);
        item.addProperty("paper_score", full);
        return item;
    }

    /** The paper with its sections, questions, the student's answers and pictures, and the marks. */
    private static JsonObject detail(Store store, JsonObject p) {
        int paperId = num(p, "paper_id"), count = 0, full = 0, score = 0;
        JsonArray sections = new JsonArray();
        for (JsonElement se : p.getAsJsonArray("sections")) {
            JsonObject s = se.getAsJsonObject(), section = new JsonObject();
            int type = num(s, "question_type");
            JsonArray tests = new JsonArray();
            for (JsonElement te : s.getAsJsonArray("tests")) {
                JsonObject t = te.getAsJsonObject(), test = new JsonObject();
                int testId = num(t, "test_id");
                JsonObject mark = markOf(store, paperId, testId);
                test.addProperty("sort_num", tests.size() + 1);
                test.addProperty("test_id", testId);
                test.addProperty("question_type", type);
                test.addProperty("pic_path", str(t, "pic_path"));
                test.addProperty("is_panjuan", mark == null ? 0 : 1);
                test.addProperty("is_correct", mark == null ? 0 : num(mark, "is_correct"));
                test.addProperty("quiz_score", mark == null ? 0 : num(mark, "quiz_score"));
                JsonArray answers = new JsonArray();
                JsonObject text = answerOf(store, paperId, testId);
                if (text != null && text.has("answer_content") && !text.get("answer_content").isJsonNull()) {
                    JsonObject a = new JsonObject();
                    a.addProperty("answer_id", num(text, "answer_id"));
                    a.addProperty("answer_type", 1);
                    a.addProperty("answer_content", str(text, "answer_content"));
                    JsonArray options = new JsonArray();
                    if (isChoice(type)) {
                        for (String letter : str(text, "answer_content").split(",")) {
                            int option = "ABCDE".indexOf(letter.trim());
                            if (!letter.trim().isEmpty() && option >= 0) {
                                options.add(option);
                            }
                        }
                    }
                    a.add("list", options);
                    answers.add(a);
                }
                for (JsonObject pic : picturesOf(store, paperId, testId)) {
                    JsonObject a = new JsonObject();
                    a.addProperty("answer_id", num(pic, "id"));
                    a.addProperty("pic_id", num(pic, "id"));
                    a.addProperty("answer_type", 2);
                    a.addProperty("answer_pic_path", str(pic, "answer_pic_path"));
                    answers.add(a);
                }
                test.add("paperAnswerEachTestList", answers);
                tests.add(test);
                full += num(t, "score");
                score += mark == null ? 0 : num(mark, "quiz_score");
            }
            count += tests.size();
            section.addProperty("paper_id", paperId);
            section.addProperty("paper_name", str(p, "paper_name"));
            section.addProperty("question_type", type);
            section.addProperty("question_count", tests.size());
            section.addProperty("question_count_type", tests.size());
            section.addProperty("title_name", str(s, "title_name"));
            section.add("paperEachTestVO", tests);
            sections.add(section);
        }
        JsonObject data = new JsonObject();
        data.addProperty("paper_id", paperId);
        data.addProperty("paper_name", str(p, "paper_name"));
        data.addProperty("question_count", count);
        data.addProperty("total_score", full);
        data.addProperty("score", score);
        data.add("paperTestListVO", sections);
        return data;
    }

    /** Dates of the seed: "day_offset" (days from today) becomes create_time. */
    private static void prepareSeed(StandInServer server) {
        for (JsonElement e : server.store.table("papers")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("create_time")) {
                p.addProperty("create_time", LocalDate.now().plusDays(num(p, "day_offset")).atTime(18, 0).format(WrongsApi.TIME));
            }
        }
    }

    /** A teacher sets a copy of a paper for a student, as new today; returns the new paper. */
    public static JsonObject givePaper(StandInServer server, int fromPaperId, int studentId, String paperName) {
        synchronized (server.store) {
            JsonObject from = server.store.find("papers", "paper_id", fromPaperId);
            JsonObject p = from.deepCopy();
            int id = server.store.nextId();
            p.addProperty("paper_id", id);
            p.addProperty("student_id", studentId);
            p.addProperty("paper_name", paperName);
            p.addProperty("is_answer", 0);
            p.remove("answer_time");
            p.addProperty("create_time", java.time.LocalDateTime.now().format(WrongsApi.TIME));
            server.store.table("papers").add(p);
            return p;
        }
    }
}
