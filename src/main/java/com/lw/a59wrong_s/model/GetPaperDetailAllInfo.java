/*
 * Models the paper-detail response as a tree: code and msg at the top, a DataBean with one paper's
 * id, counts, scores and name, then a list of testList sections, each holding eachTest questions,
 * each holding answerEachTestList answers. All four nested beans implement Serializable, so a
 * whole paper subtree can pass through Java object streams. eachTest also keeps client-side state
 * (a file list, a Gson JsonObject and a position), and its writeObject/readObject pair sends the
 * JsonObject as JSON text. No accessor validates or copies its argument, so lists are stored and
 * handed out as the same references the caller supplied.
 */
package com.lw.a59wrong_s.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lw.a59wrong_s.model.httpModel.IHttpResult2;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The code and msg accessors implement IHttpResult2; data stays null until setData is called, so
 * callers must check it before walking into the paper.
 */
public class GetPaperDetailAllInfo implements IHttpResult2 {

    private String code;
    private String msg;
    private DataBean data;

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each level's toString embeds the next level's, and List.toString calls every element, so
     * printing a filled response writes out every section, question and answer.
     */
    @Override
    public String toString() {
        return "GetPaperList{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Paper summary: question_count, total_score and score are stored exactly as set and are never
     * derived from paperTestListVO, so nothing here keeps them consistent with the list. With no
     * explicit serialVersionUID the JVM computes one from the class shape, so adding, removing or
     * renaming a field makes previously serialized instances unreadable.
     */
    public static class DataBean implements Serializable {
        private int paper_id;
        private int question_count;
        private int total_score;
        private int score;
        private String paper_name;
        private List<testList> paperTestListVO;

        @Override
        public String toString() {
            return "DataBean{" +
                    "paper_id=" + paper_id +
                    ", question_count=" + question_count +
                    ", total_score=" + total_score +
                    ", score=" + score +
                    ", paper_name='" + paper_name + '\'' +
                    ", paperTestListVO=" + paperTestListVO +
                    '}';
        }



        public List<testList> getPaperTestListVO() {
            return paperTestListVO;
        }

        public void setPaperTestListVO(List<testList> paperTestListVO) {
            this.paperTestListVO = paperTestListVO;
        }

        public int getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(int paper_id) {
            this.paper_id = paper_id;
        }

        public int getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(int question_count) {
            this.question_count = question_count;
        }

        public int getTotal_score() {
            return total_score;
        }

        public void setTotal_score(int total_score) {
            this.total_score = total_score;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getPaper_name() {
            return paper_name;
        }

        public void setPaper_name(String paper_name) {
            this.paper_name = paper_name;
        }
    }

    /**
     * One section of a paper; it repeats paper_name and paper_id from its parent, and its
     * question_count_type and title_name also exist on each eachTest. These copies are independent
     * fields that whoever fills them must keep in step.
     */
    public static class testList implements Serializable{

        @Override
        public String toString() {
            return "testList{" +
                    "paper_name='" + paper_name + '\'' +
                    ", paper_id=" + paper_id +
                    ", question_type=" + question_type +
                    ", question_count=" + question_count +
                    ", question_count_type=" + question_count_type +
                    ", title_name='" + title_name + '\'' +
                    ", paperEachTestVO=" + paperEachTestVO +
                    '}';
        }

        public String getPaper_name() {
            return paper_name;
        }

        public void setPaper_name(String paper_name) {
            this.paper_name = paper_name;
        }

        private String paper_name;
        private int paper_id;

        private int question_type;
        private int question_count;
        private int question_count_type;
        private String title_name;
        /**
         * Stays null if never set; callers iterating questions must guard against that.
         */
        private List<eachTest> paperEachTestVO;


        public int getQuestion_count() {
            return question_count;
        }

        public void setQuestion_count(int question_count) {
            this.question_count = question_count;
        }

        public List<eachTest> getPaperEachTestVO() {
            return paperEachTestVO;
        }

        public void setPaperEachTestVO(List<eachTest> paperEachTestVO) {
            this.paperEachTestVO = paperEachTestVO;
        }

        public int getPaper_id() {
            return paper_id;
        }

        public void setPaper_id(int paper_id) {
            this.paper_id = paper_id;
        }


        public int getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(int question_type) {
            this.question_type = question_type;
        }

        public int getQuestion_count_type() {
            return question_count_type;
        }

        public void setQuestion_count_type(int question_count_type) {
            this.question_count_type = question_count_type;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }
    }

    /**
     * One question; the fields from sort_num through paperAnswerEachTestList carry question data,
     * while fileslist, jsonObject and position are extra per-question state. All fields except
     * jsonObject go through default serialization.
     */
    public static class eachTest implements Serializable{

        private int sort_num;// 序号
        private int test_id;
        // 是否判卷
        private int is_panjuan;
        private int is_correct;
        private int quiz_score;
        private String pic_path;
        private int question_type;// 哪一种题型
        /**
         * Null until set, like the other list fields in these beans.
         */
        private List<answerEachTestList> paperAnswerEachTestList;

        /**
         * Starts as an empty list, so getFileslist returns null only after setFileslist(null); the
         * getter returns this live list, so files added through it change this object. File is
         * Serializable, so the paths survive default serialization.
         */
        private ArrayList<File> fileslist = new ArrayList<>();
        /**
         * Written and read only through writeObject and readObject below, as JSON text rather than
         * as an object.
         */
        private JsonObject jsonObject;
        private int question_count_type; // 一级目录题型判别符
        private String title_name; // 一级目录的题型名称
        /**
         * Defaults to 0 when never set.
         */
        private int position;

        @Override
        public String toString() {
            return "eachTest{" +
                    "sort_num=" + sort_num +
                    ", test_id=" + test_id +
                    ", is_panjuan=" + is_panjuan +
                    ", is_correct=" + is_correct +
                    ", quiz_score=" + quiz_score +
                    ", pic_path='" + pic_path + '\'' +
                    ", question_type=" + question_type +
                    ", paperAnswerEachTestList=" + paperAnswerEachTestList +
                    ", fileslist=" + fileslist +
                    ", jsonObject=" + jsonObject +
                    ", question_count_type=" + question_count_type +
                    ", title_name='" + title_name + '\'' +
                    ", position=" + position +
                    '}';
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public ArrayList<File> getFileslist() {
            return fileslist;
        }

        public void setFileslist(ArrayList<File> fileslist) {
            this.fileslist = fileslist;
        }

        public JsonObject getJsonObject() {
            return jsonObject;
        }

        public void setJsonObject(JsonObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        /**
         * Keeps the Gson JsonObject out of the default field data: the field is cleared, the
         * default fields are written, the field is restored, and then the JSON text (or null) is
         * written as one extra object after them.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            JsonObject json = jsonObject;
            // With the field null at this point, defaultWriteObject writes null for it instead of
            // trying to serialize the Gson object itself.
            jsonObject = null;
            try {
                out.defaultWriteObject();
            } finally {
                jsonObject = json;
            }
            // This extra object must follow the default fields, because readObject reads it back
            // in exactly that position.
            out.writeObject(json == null ? null : json.toString());
        }

        /**
         * Reverses writeObject: default fields first (jsonObject comes back null, since null was
         * written for it), then the optional JSON text. For example, a JsonObject {"a":1} travels
         * as the String {"a":1} and is parsed back into a new, equal JsonObject.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            in.defaultReadObject();
            Object json;
            try {
                json = in.readObject();
            } catch (OptionalDataException e) {
                return;
            }
            // A null written for an absent JsonObject fails this check, so jsonObject stays null;
            // getAsJsonObject suits this because the text came from a JsonObject's toString.
            if (json instanceof String) {
                jsonObject = new JsonParser().parse((String) json).getAsJsonObject();
            }
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public int getQuestion_count_type() {
            return question_count_type;
        }

        public void setQuestion_count_type(int question_count_type) {
            this.question_count_type = question_count_type;
        }

        public int getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(int question_type) {
            this.question_type = question_type;
        }



        public int getSort_num() {
            return sort_num;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public int getTest_id() {
            return test_id;
        }

        public void setTest_id(int test_id) {
            this.test_id = test_id;
        }

        public int getIs_panjuan() {
            return is_panjuan;
        }

        public void setIs_panjuan(int is_panjuan) {
            this.is_panjuan = is_panjuan;
        }



        public int getIs_correct() {
            return is_correct;
        }

        public void setIs_correct(int is_correct) {
            this.is_correct = is_correct;
        }

        public int getQuiz_score() {
            return quiz_score;
        }

        public void setQuiz_score(int quiz_score) {
            this.quiz_score = quiz_score;
        }

        public String getPic_path() {
            return pic_path;
        }

        public void setPic_path(String pic_path) {
            this.pic_path = pic_path;
        }

        public List<answerEachTestList> getPaperAnswerEachTestList() {
            return paperAnswerEachTestList;
        }

        public void setPaperAnswerEachTestList(List<answerEachTestList> paperAnswerEachTestList) {
            this.paperAnswerEachTestList = paperAnswerEachTestList;
        }
    }

    /**
     * One answer of a question; the meaning of the Integer values in list is not set anywhere
     * here, and list is null until setList is called.
     */
    public static class answerEachTestList implements Serializable{

        @Override
        public String toString() {
            return "answerEachTestList{" +
                    "answer_id=" + answer_id +
                    ", answer_type=" + answer_type +
                    ", answer_pic_path='" + answer_pic_path + '\'' +
                    ", answer_content='" + answer_content + '\'' +
                    ", pic_id=" + pic_id +
                    ", list=" + list +
                    '}';
        }

        private int answer_id;
        private int answer_type;
        private String answer_pic_path;
        private String answer_content;
        private int pic_id;

        public List<Integer> getList() {
            return list;
        }

        public void setList(List<Integer> list) {
            this.list = list;
        }

        private List<Integer> list;

        public int getPic_id() {
            return pic_id;
        }

        public void setPic_id(int pic_id) {
            this.pic_id = pic_id;
        }

        public String getAnswer_content() {
            return answer_content;
        }

        public void setAnswer_content(String answer_content) {
            this.answer_content = answer_content;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public void setAnswer_id(int answer_id) {
            this.answer_id = answer_id;
        }

        public int getAnswer_type() {
            return answer_type;
        }

        public void setAnswer_type(int answer_type) {
            this.answer_type = answer_type;
        }

        public String getAnswer_pic_path() {
            return answer_pic_path;
        }

        public void setAnswer_pic_path(String answer_pic_path) {
            this.answer_pic_path = answer_pic_path;
        }
    }
}
