/*
 * Holds, as one mutable record, everything shown on a single page of a wrong-problem teaching
 * plan. That covers the kind of page, its position indexes, the wrong problem's own fields, and
 * three parallel field groups prefixed jiangtou, jiangtouPoint and jiangtouSimilar. Each group has
 * an image URL and ID, a text, a record and record ID, and a record time. A similar problem is
 * held either as an image string or as an LwProblemModel, and similarType records where it came
 * from. Nothing is validated or derived: each getter returns exactly what its setter or
 * constructor stored, and toString dumps all fields for logging.
 */
package com.lw.a59wrong_s.model;

import com.lw.a59wrong_s.model.httpModel.LwProblemModel;

public class ErrorsTeachPlanFragmentDataInfo {
    /**
     * These codes are Strings compared against similarType, not ints. The values are 1, 3, 5 and
     * 4, with no 2, so match them with equals on these constants rather than by order or numeric
     * range.
     */
    public static final String SIMILARTYPE_LW_TK = "1";//数据库自带的题库
    public static final String SIMILARTYPE_MY_TK = "3";//从老师处获取的自己的相似题
    public static final String SIMILARTYPE_STUDENT_TK = "5";//学生上传答案的
    public static final String SIMILARTYPE_PHOTO = "4";//拍照


    /**
     * These three codes are the values fragmentType is meant to take. The no-arg constructor
     * leaves fragmentType at 0, which equals TYPE_ORIGINAL_PROBLEM.
     */
    public static final int TYPE_ORIGINAL_PROBLEM = 0;
    public static final int TYPE_SIMILAR_PROBLEM = 1;
    public static final int TYPE_ADD_SIMILAR_PROBLEM = 2;
    /**
     * Not checked against the TYPE_* constants. Any int given to a constructor or to
     * setFragmentType is kept as it is.
     */
    private int fragmentType;
    /**
     * problemIndex, similarIndex and pagerIndex all default to 0 and have no bounds check, so an
     * unset index cannot be told apart from the first position.
     */
    private int problemIndex;
    private int similarIndex;
    private int pagerIndex;
    /**
     * A String, while the similar-problem ids below are longs, so the two kinds of id cannot be
     * compared directly.
     */
    private String wrongID;//错题本/错题ID
    /**
     * Primitive ints default to 0 when the server or caller never supplies them.
     */
    private int education_phase_wrong;
    private int grade_wrong;
    private String originalImgUrl;
    private String errorTypeName;
    private String errorTypeID;
    private int wrongtheme_type;
    private String questions_stem;
    private String questions_answer;
    /**
     * Kept as a raw int with no constants defined in this class.
     */
    private int questions_answer_type;
    private String ken_id;
    private String ken_name;
    private String problemReason;
    /**
     * The first of three field groups built the same way. The jiangtouPoint and jiangtouSimilar
     * groups below repeat the same image URL, image ID, text, record, record ID and int record
     * time.
     */
    private String jiangtouImgUrl;
    private String jiangtouImgID;
    private String jiangtouTxt;
    private String jiangtouRecord;
    private String jiangtouRecordID;
    private String studentAnswerImg;
    private String studentAnswerImgID;
    /**
     * A primitive int that defaults to 0. No unit is set or converted anywhere in this class.
     */
    private int jiangtouRecordTime;
    private String jiangtouPointImgUrl;
    private String jiangtouPointImgID;
    private String jiangtouPointTxt;
    private String jiangtouPointRecord;
    private String jiangtouPointRecordID;
    private int jiangtouPointRecordTime;
    /**
     * Holds one representation of the similar problem, and similarHtml below holds another. Both
     * may be set at once, because the class does not keep them exclusive.
     */
    private String similarImg;
    private LwProblemModel similarHtml;
    /**
     * Defaults to false, so the answer part of similarHtml starts hidden until it is enabled.
     */
    private boolean showSimilarHtmlAnswer;
    /**
     * Both similar ids are longs that default to 0, so 0 also stands for an id that was never set.
     */
    private long similarID;//题库里的相似题ID，非自己的相似题ID
    private long similar_wrong_id;//自己的相似题ID，非题库中的
    /**
     * Null until set, which is not one of the SIMILARTYPE_* values, so a comparison such as
     * SIMILARTYPE_PHOTO.equals(similarType) is simply false on a fresh object.
     */
    private String similarType;//相似题的分类，对应SIMILARTYPE_*常量
    private String jiangtouSimilarImgUrl;
    private String jiangtouSimilarImgID;
    private String jiangtouSimilarTxt;
    private String jiangtouSimilarRecord;
    private String jiangtouSimilarRecordID;
    private int jiangtouSimilarRecordTime;
    /**
     * Both flags default to false: a new record hides the student answer and is not editable until
     * a setter turns the flag on.
     */
    private boolean displayStudentAnswer;
    private boolean editable;

    public boolean isShowSimilarHtmlAnswer() {
        return showSimilarHtmlAnswer;
    }

    public void setShowSimilarHtmlAnswer(boolean showSimilarHtmlAnswer) {
        this.showSimilarHtmlAnswer = showSimilarHtmlAnswer;
    }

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

    public long getSimilar_wrong_id() {
        return similar_wrong_id;
    }

    public void setSimilar_wrong_id(long similar_wrong_id) {
        this.similar_wrong_id = similar_wrong_id;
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

    /**
     * Leaves every field at its default: fragmentType 0 (TYPE_ORIGINAL_PROBLEM), all indexes 0,
     * strings and similarHtml null, and flags false.
     */
    public ErrorsTeachPlanFragmentDataInfo() {
    }

    public String getErrorTypeID() {
        return errorTypeID;
    }

    public void setErrorTypeID(String errorTypeID) {
        this.errorTypeID = errorTypeID;
    }

    public String getErrorTypeName() {
        return errorTypeName;
    }

    public void setErrorTypeName(String errorTypeName) {
        this.errorTypeName = errorTypeName;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isDisplayStudentAnswer() {
        return displayStudentAnswer;
    }

    public void setDisplayStudentAnswer(boolean displayStudentAnswer) {
        this.displayStudentAnswer = displayStudentAnswer;
    }

    public String getStudentAnswerImg() {
        return studentAnswerImg;
    }

    public void setStudentAnswerImg(String studentAnswerImg) {
        this.studentAnswerImg = studentAnswerImg;
    }

    public String getStudentAnswerImgID() {
        return studentAnswerImgID;
    }

    public void setStudentAnswerImgID(String studentAnswerImgID) {
        this.studentAnswerImgID = studentAnswerImgID;
    }

    public String getJiangtouSimilarRecordID() {
        return jiangtouSimilarRecordID;
    }

    public void setJiangtouSimilarRecordID(String jiangtouSimilarRecordID) {
        this.jiangtouSimilarRecordID = jiangtouSimilarRecordID;
    }

    public String getJiangtouSimilarImgID() {
        return jiangtouSimilarImgID;
    }

    public void setJiangtouSimilarImgID(String jiangtouSimilarImgID) {
        this.jiangtouSimilarImgID = jiangtouSimilarImgID;
    }

    public String getJiangtouPointImgID() {
        return jiangtouPointImgID;
    }

    /**
     * Returns the raw code. Compare it with the SIMILARTYPE_* constants, and expect null when it
     * was never set.
     */
    public String getSimilarType() {
        return similarType;
    }

    public void setSimilarType(String similarType) {
        this.similarType = similarType;
    }

    public void setJiangtouPointImgID(String jiangtouPointImgID) {
        this.jiangtouPointImgID = jiangtouPointImgID;
    }

    public int getJiangtouRecordTime() {
        return jiangtouRecordTime;
    }

    public void setJiangtouRecordTime(int jiangtouRecordTime) {
        this.jiangtouRecordTime = jiangtouRecordTime;
    }

    public int getJiangtouPointRecordTime() {
        return jiangtouPointRecordTime;
    }

    public void setJiangtouPointRecordTime(int jiangtouPointRecordTime) {
        this.jiangtouPointRecordTime = jiangtouPointRecordTime;
    }

    public int getJiangtouSimilarRecordTime() {
        return jiangtouSimilarRecordTime;
    }

    public void setJiangtouSimilarRecordTime(int jiangtouSimilarRecordTime) {
        this.jiangtouSimilarRecordTime = jiangtouSimilarRecordTime;
    }

    public String getJiangtouPointRecordID() {
        return jiangtouPointRecordID;
    }

    public void setJiangtouPointRecordID(String jiangtouPointRecordID) {
        this.jiangtouPointRecordID = jiangtouPointRecordID;
    }

    public String getJiangtouRecordID() {
        return jiangtouRecordID;
    }

    public void setJiangtouRecordID(String jiangtouRecordID) {
        this.jiangtouRecordID = jiangtouRecordID;
    }

    public String getJiangtouImgID() {
        return jiangtouImgID;
    }

    public void setJiangtouImgID(String jiangtouImgID) {
        this.jiangtouImgID = jiangtouImgID;
    }

    public int getSimilarIndex() {
        return similarIndex;
    }

    public void setSimilarIndex(int similarIndex) {
        this.similarIndex = similarIndex;
    }

    public String getJiangtouSimilarImgUrl() {
        return jiangtouSimilarImgUrl;
    }

    public void setJiangtouSimilarImgUrl(String jiangtouSimilarImgUrl) {
        this.jiangtouSimilarImgUrl = jiangtouSimilarImgUrl;
    }

    public String getJiangtouSimilarTxt() {
        return jiangtouSimilarTxt;
    }

    public void setJiangtouSimilarTxt(String jiangtouSimilarTxt) {
        this.jiangtouSimilarTxt = jiangtouSimilarTxt;
    }

    public String getJiangtouSimilarRecord() {
        return jiangtouSimilarRecord;
    }

    public void setJiangtouSimilarRecord(String jiangtouSimilarRecord) {
        this.jiangtouSimilarRecord = jiangtouSimilarRecord;
    }

    /**
     * Returns the stored model reference itself, so changes made through it affect this record.
     */
    public LwProblemModel getSimilarHtml() {
        return similarHtml;
    }

    public void setSimilarHtml(LwProblemModel similarHtml) {
        this.similarHtml = similarHtml;
    }

    public String getSimilarImg() {
        return similarImg;
    }

    public void setSimilarImg(String similarImg) {
        this.similarImg = similarImg;
    }

    public long getSimilarID() {
        return similarID;
    }

    public void setSimilarID(long similarID) {
        this.similarID = similarID;
    }

    public String getWrongID() {
        return wrongID;
    }

    public void setWrongID(String wrongID) {
        this.wrongID = wrongID;
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    public String getJiangtouPointImgUrl() {
        return jiangtouPointImgUrl;
    }

    public void setJiangtouPointImgUrl(String jiangtouPointImgUrl) {
        this.jiangtouPointImgUrl = jiangtouPointImgUrl;
    }

    public String getJiangtouPointTxt() {
        return jiangtouPointTxt;
    }

    public void setJiangtouPointTxt(String jiangtouPointTxt) {
        this.jiangtouPointTxt = jiangtouPointTxt;
    }

    public String getJiangtouPointRecord() {
        return jiangtouPointRecord;
    }

    public void setJiangtouPointRecord(String jiangtouPointRecord) {
        this.jiangtouPointRecord = jiangtouPointRecord;
    }

    /**
     * Sets only fragmentType. problemIndex and every other field keep their defaults.
     */
    public ErrorsTeachPlanFragmentDataInfo(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public String getJiangtouRecord() {
        return jiangtouRecord;
    }

    public void setJiangtouRecord(String jiangtouRecord) {
        this.jiangtouRecord = jiangtouRecord;
    }

    public String getJiangtouTxt() {
        return jiangtouTxt;
    }

    public void setJiangtouTxt(String jiangtouTxt) {
        this.jiangtouTxt = jiangtouTxt;
    }

    public String getJiangtouImgUrl() {
        return jiangtouImgUrl;
    }

    public void setJiangtouImgUrl(String jiangtouImgUrl) {
        this.jiangtouImgUrl = jiangtouImgUrl;
    }

    /**
     * Null until setOriginalImgUrl is called.
     */
    public String getOriginalImgUrl() {
        return originalImgUrl;
    }

    public String getProblemReason() {
        return problemReason;
    }

    public void setProblemReason(String problemReason) {
        this.problemReason = problemReason;
    }

    public void setOriginalImgUrl(String originalImgUrl) {
        this.originalImgUrl = originalImgUrl;
    }

    /**
     * Example: new ErrorsTeachPlanFragmentDataInfo(TYPE_SIMILAR_PROBLEM, 2) gives fragmentType 1
     * and problemIndex 2, and leaves similarIndex and pagerIndex at 0.
     */
    public ErrorsTeachPlanFragmentDataInfo(int fragmentType, int problemIndex) {
        this.fragmentType = fragmentType;
        this.problemIndex = problemIndex;
    }

    /**
     * Returns the plain int, so check it against the TYPE_* constants, because other values are
     * possible.
     */
    public int getFragmentType() {
        return fragmentType;
    }

    public void setFragmentType(int fragmentType) {
        this.fragmentType = fragmentType;
    }

    public int getProblemIndex() {
        return problemIndex;
    }

    public void setProblemIndex(int problemIndex) {
        this.problemIndex = problemIndex;
    }

    /**
     * Lists every field in declaration order, including similarHtml through its own toString.
     * String fields sit inside single quotes, so an unset one prints as 'null'. Type and index
     * codes print as raw numbers, for example fragmentType=1.
     */
    @Override
    public String toString() {
        return "ErrorsTeachPlanFragmentDataInfo{" +
                "fragmentType=" + fragmentType +
                ", problemIndex=" + problemIndex +
                ", similarIndex=" + similarIndex +
                ", pagerIndex=" + pagerIndex +
                ", wrongID='" + wrongID + '\'' +
                ", education_phase_wrong=" + education_phase_wrong +
                ", grade_wrong=" + grade_wrong +
                ", originalImgUrl='" + originalImgUrl + '\'' +
                ", errorTypeName='" + errorTypeName + '\'' +
                ", errorTypeID='" + errorTypeID + '\'' +
                ", wrongtheme_type=" + wrongtheme_type +
                ", questions_stem='" + questions_stem + '\'' +
                ", questions_answer='" + questions_answer + '\'' +
                ", questions_answer_type=" + questions_answer_type +
                ", ken_id='" + ken_id + '\'' +
                ", ken_name='" + ken_name + '\'' +
                ", problemReason='" + problemReason + '\'' +
                ", jiangtouImgUrl='" + jiangtouImgUrl + '\'' +
                ", jiangtouImgID='" + jiangtouImgID + '\'' +
                ", jiangtouTxt='" + jiangtouTxt + '\'' +
                ", jiangtouRecord='" + jiangtouRecord + '\'' +
                ", jiangtouRecordID='" + jiangtouRecordID + '\'' +
                ", jiangtouRecordTime=" + jiangtouRecordTime +
                ", jiangtouPointImgUrl='" + jiangtouPointImgUrl + '\'' +
                ", jiangtouPointImgID='" + jiangtouPointImgID + '\'' +
                ", jiangtouPointTxt='" + jiangtouPointTxt + '\'' +
                ", jiangtouPointRecord='" + jiangtouPointRecord + '\'' +
                ", jiangtouPointRecordID='" + jiangtouPointRecordID + '\'' +
                ", jiangtouPointRecordTime=" + jiangtouPointRecordTime +
                ", similarImg='" + similarImg + '\'' +
                ", similarHtml=" + similarHtml +
                ", showSimilarHtmlAnswer=" + showSimilarHtmlAnswer +
                ", similarID=" + similarID +
                ", similar_wrong_id=" + similar_wrong_id +
                ", similarType='" + similarType + '\'' +
                ", jiangtouSimilarImgUrl='" + jiangtouSimilarImgUrl + '\'' +
                ", jiangtouSimilarImgID='" + jiangtouSimilarImgID + '\'' +
                ", jiangtouSimilarTxt='" + jiangtouSimilarTxt + '\'' +
                ", jiangtouSimilarRecord='" + jiangtouSimilarRecord + '\'' +
                ", jiangtouSimilarRecordID='" + jiangtouSimilarRecordID + '\'' +
                ", jiangtouSimilarRecordTime=" + jiangtouSimilarRecordTime +
                ", studentAnswerImg='" + studentAnswerImg + '\'' +
                ", studentAnswerImgID='" + studentAnswerImgID + '\'' +
                ", displayStudentAnswer=" + displayStudentAnswer +
                ", editable=" + editable +
                '}';
    }
}
