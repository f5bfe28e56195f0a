/*
 * Holds the details of one wrong question as a mutable bean. It carries subject and
 * knowledge-point labels, stage and grade numbers, id-plus-content pairs for the question's
 * answer, the knowledge-point note and the student's answer, the question stem and answer, and a
 * list of CourseDetailSimilarInfoBean items. There is no logic: each setter stores its argument,
 * each getter returns the stored value unchanged, and toString prints every field.
 */
package com.lw.a59wrong_s.model.httpModel;

import java.util.List;

/**
 * No constructor is declared, so a new instance has every int field at 0 and every String and the
 * list at null until a setter runs. A reader can't tell an unset id or duration from one that was
 * explicitly set to 0.
 */
public class CourseDetailOneErrorInfo {

    private int wrong_id;//错题id
    private String  wrong_pic_path;//错题的图片url
    private String  titletype_name;//错题学科名称
    /**
     * The subject and knowledge-point ids are Strings, while wrong_id and wrong_reason_id are
     * ints. Comparing ids across these fields therefore needs a conversion.
     */
    private String  titletype;//错题学科id
    private String  ken_id;//错题知识点id
    private String  ken_name;//错题知识点名称
    /**
     * This id and the wrong_reason text further down have separate setters and neither updates the
     * other. They agree only if the caller sets both.
     */
    private int wrong_reason_id;//错因id
    private int education_phase_wrong;//错题学段
    private int grade_wrong;//错题年级

    /**
     * These three ids pair with wrong_answer_content, wrong_answer_pic and wrong_answer_audio
     * below only by naming. Each is set on its own, so an id can be non-zero while its string is
     * still null.
     */
    private int wrong_answer_content_id;//错题答案文本框id
    private int wrong_answer_pic_id;//错题答案图片id
    private int wrong_answer_audio_id;//错题答案音频id

    private int wrong_ken_content_id;//错题知识点文本框id
    /**
     * Text of the knowledge-point note. It has no link to wrong_ken_content_id above apart from
     * being set alongside it by the caller.
     */
    private String wrong_ken_content;
    private int wrong_ken_pic_id;//错题知识点图片id
    private String wrong_ken_pic;
    private int wrong_ken_audio_id;//错题知识点音频id
    private String wrong_ken_audio;
    /**
     * The audio length is a plain int with no unit or range check, so any value passed to the
     * setter is stored. It stays 0 when never set.
     */
    private int wrong_ken_audio_duration;
    /**
     * The student's answer keeps an id for its text, picture and audio, but only the picture also
     * has a string (stu_answer_pic). Its text and audio are held here by id alone.
     */
    private int stu_answer_content_id;
    private int stu_answer_pic_id;
    private String stu_answer_pic;
    private int stu_answer_audio_id;
    private String wrong_reason;

    private String wrong_answer_pic;//错题答题图片
    private String wrong_answer_content;//错题答题文字
    private String wrong_answer_audio;//错题答题音频
    private int wrong_answer_audio_duration;
    /**
     * Plain int with no constants or validation in this class, so any value is accepted and a
     * fresh object reads 0.
     */
    private int wrongtheme_type;

    private String questions_stem;

    private String questions_answer;
    /**
     * The answer type is an int stored as given. Nothing here ties it to the format of
     * questions_answer.
     */
    private int questions_answer_type;

    /**
     * Stage and grade are ints here, whereas CoursewareDetail keeps education_phase and grade_id
     * as Strings. Matching a question against its courseware therefore needs a conversion.
     */
    public int getEducation_phase_wrong() {
        return education_phase_wrong;
    }

    public void setEducation_phase_wrong(int education_phase_wrong) {
        this.education_phase_wrong = education_phase_wrong;
    }

    public int getGrade_wrong() {
        return grade_wrong;
    }

    public void setGrade_wrong(int grade_wrong) {
        this.grade_wrong = grade_wrong;
    }

    public String getKen_name() {
        return ken_name;
    }

    public void setKen_name(String ken_name) {
        this.ken_name = ken_name;
    }

    public String getKen_id() {
        return ken_id;
    }

    public void setKen_id(String ken_id) {
        this.ken_id = ken_id;
    }

    public String getTitletype_name() {
        return titletype_name;
    }

    public void setTitletype_name(String titletype_name) {
        this.titletype_name = titletype_name;
    }

    public String getTitletype() {
        return titletype;
    }

    public void setTitletype(String titletype) {
        this.titletype = titletype;
    }

    /**
     * The list field is declared between the accessors, but toString still prints it, and it
     * prints it last.
     */
    private List<CourseDetailSimilarInfoBean> courseDetailSimilarInfo;


    public String getWrong_ken_content() {
        return wrong_ken_content;
    }

    public String getStu_answer_pic() {
        return stu_answer_pic;
    }

    public void setStu_answer_pic(String stu_answer_pic) {
        this.stu_answer_pic = stu_answer_pic;
    }

    public int getWrong_answer_audio_duration() {
        return wrong_answer_audio_duration;
    }

    public void setWrong_answer_audio_duration(int wrong_answer_audio_duration) {
        this.wrong_answer_audio_duration = wrong_answer_audio_duration;
    }

    public int getWrong_ken_audio_duration() {
        return wrong_ken_audio_duration;
    }

    public void setWrong_ken_audio_duration(int wrong_ken_audio_duration) {
        this.wrong_ken_audio_duration = wrong_ken_audio_duration;
    }

    public void setWrong_ken_content(String wrong_ken_content) {
        this.wrong_ken_content = wrong_ken_content;
    }

    public String getWrong_ken_audio() {
        return wrong_ken_audio;
    }

    public void setWrong_ken_audio(String wrong_ken_audio) {
        this.wrong_ken_audio = wrong_ken_audio;
    }

    public int getWrong_id() {
        return wrong_id;
    }

    public void setWrong_id(int wrong_id) {
        this.wrong_id = wrong_id;
    }

    public String getWrong_answer_content() {
        return wrong_answer_content;
    }

    public String getWrong_ken_pic() {
        return wrong_ken_pic;
    }

    public void setWrong_ken_pic(String wrong_ken_pic) {
        this.wrong_ken_pic = wrong_ken_pic;
    }

    public String getWrong_answer_audio() {
        return wrong_answer_audio;
    }

    public void setWrong_answer_audio(String wrong_answer_audio) {
        this.wrong_answer_audio = wrong_answer_audio;
    }

    public void setWrong_answer_content(String wrong_answer_content) {
        this.wrong_answer_content = wrong_answer_content;
    }

    public String getWrong_pic_path() {
        return wrong_pic_path;
    }

    public String getWrong_reason() {
        return wrong_reason;
    }

    public String getWrong_answer_pic() {
        return wrong_answer_pic;
    }

    public void setWrong_answer_pic(String wrong_answer_pic) {
        this.wrong_answer_pic = wrong_answer_pic;
    }

    public void setWrong_reason(String wrong_reason) {
        this.wrong_reason = wrong_reason;
    }

    public void setWrong_pic_path(String wrong_pic_path) {
        this.wrong_pic_path = wrong_pic_path;
    }

    public int getWrong_reason_id() {
        return wrong_reason_id;
    }

    public void setWrong_reason_id(int wrong_reason_id) {
        this.wrong_reason_id = wrong_reason_id;
    }


    public int getWrong_answer_content_id() {
        return wrong_answer_content_id;
    }

    public void setWrong_answer_content_id(int wrong_answer_content_id) {
        this.wrong_answer_content_id = wrong_answer_content_id;
    }

    public int getWrong_answer_pic_id() {
        return wrong_answer_pic_id;
    }

    public void setWrong_answer_pic_id(int wrong_answer_pic_id) {
        this.wrong_answer_pic_id = wrong_answer_pic_id;
    }

    public int getWrong_answer_audio_id() {
        return wrong_answer_audio_id;
    }

    public void setWrong_answer_audio_id(int wrong_answer_audio_id) {
        this.wrong_answer_audio_id = wrong_answer_audio_id;
    }

    public int getWrong_ken_content_id() {
        return wrong_ken_content_id;
    }

    public void setWrong_ken_content_id(int wrong_ken_content_id) {
        this.wrong_ken_content_id = wrong_ken_content_id;
    }

    public int getWrong_ken_pic_id() {
        return wrong_ken_pic_id;
    }

    public void setWrong_ken_pic_id(int wrong_ken_pic_id) {
        this.wrong_ken_pic_id = wrong_ken_pic_id;
    }

    public int getWrong_ken_audio_id() {
        return wrong_ken_audio_id;
    }

    public void setWrong_ken_audio_id(int wrong_ken_audio_id) {
        this.wrong_ken_audio_id = wrong_ken_audio_id;
    }

    public int getStu_answer_content_id() {
        return stu_answer_content_id;
    }

    public void setStu_answer_content_id(int stu_answer_content_id) {
        this.stu_answer_content_id = stu_answer_content_id;
    }

    public int getStu_answer_pic_id() {
        return stu_answer_pic_id;
    }

    public void setStu_answer_pic_id(int stu_answer_pic_id) {
        this.stu_answer_pic_id = stu_answer_pic_id;
    }

    public int getStu_answer_audio_id() {
        return stu_answer_audio_id;
    }

    public void setStu_answer_audio_id(int stu_answer_audio_id) {
        this.stu_answer_audio_id = stu_answer_audio_id;
    }

    /**
     * Returns the stored list reference itself, not a copy. Adding to or clearing the returned
     * list changes this object, and the result is null if setCourseDetailSimilarInfo was never
     * called.
     */
    public List<CourseDetailSimilarInfoBean> getCourseDetailSimilarInfo() {
        return courseDetailSimilarInfo;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too. Passing null clears it.
     */
    public void setCourseDetailSimilarInfo(List<CourseDetailSimilarInfoBean> courseDetailSimilarInfo) {
        this.courseDetailSimilarInfo = courseDetailSimilarInfo;
    }

    public int getWrongtheme_type() {
        return wrongtheme_type;
    }

    public void setWrongtheme_type(int wrongtheme_type) {
        this.wrongtheme_type = wrongtheme_type;
    }

    public String getQuestions_stem() {
        return questions_stem;
    }

    public void setQuestions_stem(String questions_stem) {
        this.questions_stem = questions_stem;
    }

    public String getQuestions_answer() {
        return questions_answer;
    }

    public void setQuestions_answer(String questions_answer) {
        this.questions_answer = questions_answer;
    }

    public int getQuestions_answer_type() {
        return questions_answer_type;
    }

    public void setQuestions_answer_type(int questions_answer_type) {
        this.questions_answer_type = questions_answer_type;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order with the list last. String fields are wrapped in
        // single quotes, so an unset one prints as 'null', while ints print bare. For example, an
        // object with only wrong_id set to 5 starts "CourseDetailOneErrorInfo{wrong_id=5,
        // wrong_pic_path='null', titletype_name='null'" and ends "courseDetailSimilarInfo=null}".
        return "CourseDetailOneErrorInfo{" +
                "wrong_id=" + wrong_id +
                ", wrong_pic_path='" + wrong_pic_path + '\'' +
                ", titletype_name='" + titletype_name + '\'' +
                ", titletype='" + titletype + '\'' +
                ", ken_id='" + ken_id + '\'' +
                ", ken_name='" + ken_name + '\'' +
                ", wrong_reason_id=" + wrong_reason_id +
                ", education_phase_wrong=" + education_phase_wrong +
                ", grade_wrong=" + grade_wrong +
                ", wrong_answer_content_id=" + wrong_answer_content_id +
                ", wrong_answer_pic_id=" + wrong_answer_pic_id +
                ", wrong_answer_audio_id=" + wrong_answer_audio_id +
                ", wrong_ken_content_id=" + wrong_ken_content_id +
                ", wrong_ken_content='" + wrong_ken_content + '\'' +
                ", wrong_ken_pic_id=" + wrong_ken_pic_id +
                ", wrong_ken_pic='" + wrong_ken_pic + '\'' +
                ", wrong_ken_audio_id=" + wrong_ken_audio_id +
                ", wrong_ken_audio='" + wrong_ken_audio + '\'' +
                ", wrong_ken_audio_duration=" + wrong_ken_audio_duration +
                ", stu_answer_content_id=" + stu_answer_content_id +
                ", stu_answer_pic_id=" + stu_answer_pic_id +
                ", stu_answer_pic='" + stu_answer_pic + '\'' +
                ", stu_answer_audio_id=" + stu_answer_audio_id +
                ", wrong_reason='" + wrong_reason + '\'' +
                ", wrong_answer_pic='" + wrong_answer_pic + '\'' +
                ", wrong_answer_content='" + wrong_answer_content + '\'' +
                ", wrong_answer_audio='" + wrong_answer_audio + '\'' +
                ", wrong_answer_audio_duration=" + wrong_answer_audio_duration +
                ", wrongtheme_type=" + wrongtheme_type +
                ", questions_stem='" + questions_stem + '\'' +
                ", questions_answer='" + questions_answer + '\'' +
                ", questions_answer_type=" + questions_answer_type +
                ", courseDetailSimilarInfo=" + courseDetailSimilarInfo +
                '}';
    }

}
