package com.lw.a59wrong_s.model.httpModel;

/**
 * One similar problem of a courseware error (CourseDetailOneErrorInfo.courseDetailSimilarInfo).
 * theme_system tells its source (see ErrorsTeachPlanFragmentDataInfo.SIMILARTYPE_*); title is
 * the problem's image path. A problem from the platform bank comes as lwProblemModel and is shown
 * as HTML. The theme_answer_* keys are the teacher's explanation (text, picture, audio; duration
 * in ms).
 */
public class CourseDetailSimilarInfoBean {
    private long theme_id;
    private String theme_system;
    private String title;
    private String lwtk_id;
    private String mytk_id;
    private long similar_wrong_id;
    private String theme_answer_content;
    private String theme_answer_pic;
    private int theme_answer_pic_id;
    private String theme_answer_audio;
    private int theme_answer_audio_id;
    private int theme_answer_audio_duration;
    private LwProblemModel lwProblemModel;

    public long getTheme_id() {
        return theme_id;
    }

    public String getTheme_system() {
        return theme_system;
    }

    public String getTitle() {
        return title;
    }

    public String getLwtk_id() {
        return lwtk_id;
    }

    public String getMytk_id() {
        return mytk_id;
    }

    public long getSimilar_wrong_id() {
        return similar_wrong_id;
    }

    public String getTheme_answer_content() {
        return theme_answer_content;
    }

    public String getTheme_answer_pic() {
        return theme_answer_pic;
    }

    public int getTheme_answer_pic_id() {
        return theme_answer_pic_id;
    }

    public String getTheme_answer_audio() {
        return theme_answer_audio;
    }

    public int getTheme_answer_audio_id() {
        return theme_answer_audio_id;
    }

    public int getTheme_answer_audio_duration() {
        return theme_answer_audio_duration;
    }

    public LwProblemModel getLwProblemModel() {
        return lwProblemModel;
    }

    /**
     * True when the problem is shown as HTML (it has an lwProblemModel).
     */
    public boolean isHtml() {
        return lwProblemModel != null;
    }
}
