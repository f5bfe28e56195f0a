/*
 * Collects the server addresses that the HTTP request classes post to. The host comes from the
 * api.host system property when that property is set, and from the built-in default otherwise.
 * host_lwSystem appends the /lwSystem/ path, and each url_ field is that base plus one action
 * path. All are static fields computed once, when the class is first loaded, so changing host
 * later does not change host_lwSystem or any url_ field.
 */
package com.lw.a59wrong_s.customHttp.base;

public class API {
    public static String host = System.getProperty("api.host", "http://www.server.example");// system property api.host points the app at another server
    /**
     * Ends with a slash, so the action paths below are appended without one.
     */
    public static String host_lwSystem = host + "/lwSystem/";

    /**
     * Returns route unchanged and adds no host, so "a/b.action" comes back as "a/b.action".
     */
    public static String getServerPath(String route) {
        return route;
    }
    /**
     * Covers the subject list, wrong-question picture upload, the timetable, class rating,
     * confirming and binding, and courseware detail by the old and new paths.
     */
    public static String url_query_subjects = host_lwSystem + "class/getSubjectList.action";
    public static String url_insert_error_pic = host_lwSystem + "wrong/uploadWrongThemePic.action";
    public static String url_schedule_detail = host_lwSystem + "coursewareEdit/selectCourseAssessment.action" ;
    public static String url_schedule_list = host_lwSystem + "class/timeTable.action";
    public static String url_schedule_rating = host_lwSystem + "class/assessClass.action";
    public static String url_schedule_finish_class = host_lwSystem + "class/confirmClass.action";// ：确认完成同时生成一个完成状态的课件
    public static String url_schedule_bind_courseware = host_lwSystem + "class/bindingClass.action";// ：将课件移到该课对应的课件列表中
    public static String url_query_courseware_by_id = host_lwSystem + "courseware/getCourseDetail.action";// 老的课件获取的地址
    public static String url_query_new_courseware_by_id = host_lwSystem + "coursewareNew/getCourseDetail.action";//新的课件获取的地址

    /**
     * These coursewareEdit addresses save text and add or delete pictures and audio for wrong
     * reasons and knowledge points.
     */
    public static String url_courseware_wrongReason_edit = host_lwSystem + "coursewareEdit/wrongReasonEdit.action";//错因编辑,点击保存时触发
    public static String url_courseware_jiangtou_wrongReason_edit = host_lwSystem + "coursewareEdit/wrongAnswerContent.action";//错因内容编辑时调用，此模块是在录音完成时或者编辑框内容发生变化时会调用
    public static String url_courseware_jiangtou_wrongReason_addFile = host_lwSystem + "coursewareEdit/addWrongAnswerPicOrAudio.action";//添加错因的图片或者录音时执行！！！
    public static String url_courseware_jiangtou_Point_addFile = host_lwSystem + "coursewareEdit/insertExaminationPointPicOrAudio.action";//知识点图片或者录音的上传，录音图片完成时就会调用！！！
    public static String url_courseware_jiangtou_wrongReason_deleteFile = host_lwSystem + "coursewareEdit/delWrongAnswerPicOrAudio.action";//删除错因的图片或者录音时执行！！！
    public static String url_courseware_jiangtou_point_edit = host_lwSystem + "coursewareEdit/insertExaminationPointContent.action";//知识点文字内容的保存
    public static String url_courseware_jiangtou_Point_deleteFile = host_lwSystem + "coursewareEdit/deleteExaminationPointByWId.action";


    /**
     * These add similar questions from pictures or from an existing question, save their text and
     * files, and delete them.
     */
    public static String url_courseware_add_similar_by_imgs = host_lwSystem + "theme/addThemePic.action";//根据图片生成题目id
    public static String url_courseware_add_similar_by_idAndType = host_lwSystem + "theme/addTheme.action";//根据题目id生成题目id
    public static String url_courseware_jiangtou_similar_edit = host_lwSystem + "coursewareEdit/insertExaminationSimilarContext.action";//保存讲透中的类似题目的文字内容
    public static String url_courseware_jiangtou_similar_addFile = host_lwSystem + "coursewareEdit/insertExaminationSimilarFile.action";//添加讲透中的类似题目的图片或录音
    public static String url_courseware_delete_similar = host_lwSystem + "theme/delTheme.action";//删除一个类似题目
    public static String url_courseware_jiangtou_similar_deleteFile = host_lwSystem + "coursewareEdit/deleteExaminationSimilar.action";


    /**
     * Covers courseware status, student answer files and courseware rating.
     */
    public static String url_courseware_change_status = host_lwSystem + "courseware/changeCourseStatus.action";//老课件更改状态
    public static String url_courseware_student_answer_add_file = host_lwSystem + "coursewareEdit/insertStuAnswerPicOrAudio.action";//选择课堂重点的学生作答情况 直接上传图片提交    “课后的板书文稿及PS过的图片上传也是变相的选择课堂重点”
    public static String url_courseware_student_answer_delete_file = host_lwSystem + "coursewareEdit/deleteStuAnswer.action";//选择课堂重点的学生作答情况  删除图片
    public static String url_rating_courseware = host_lwSystem + "coursewareEdit/insertAndUpdteCourseAssessment.action";


    /**
     * Registers the user for instant messaging. The next two addresses search the user's teachers
     * and check for upgrades.
     */
    public static String url_register_hx = host_lwSystem + "login/registIMUser.action";

    public static String url_query_my_teachers = host_lwSystem + "class/getTeaListBySearch.action";
    public static String url_query_version_udpate = host_lwSystem +  "upgrade/getUpgrade.action";

    public static String url_save_rotate_pic = host_lwSystem +"coursewareEdit/uploadPicEdit.action" ;//讲问，错因，知识点的图片在讲述保存之前都需要调用此模块用来覆盖OSS原始文件名，接口调一次保存一张图片
    /**
     * Looks up school points by city.
     */
    public static String url_find_teaching_school = host_lwSystem + "schoolPoint/getSchoolpointByCity.action";

}
