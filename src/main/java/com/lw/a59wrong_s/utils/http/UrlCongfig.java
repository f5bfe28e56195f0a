/*
 * Holds the server endpoint paths used by the HTTP layer as string constants. Two forms coexist.
 * Some constants are paths relative to url, and the caller must join them, as NetworkManager does
 * with STUDENTS_LIST. Others already begin with url and are complete addresses. Prepending url to
 * a prefixed constant would repeat the base, so check each constant's form before use.
 */
package com.lw.a59wrong_s.utils.http;

import com.lw.a59wrong_s.customHttp.base.API;

/**
 * Only static final fields. Above the basic-interface banner the paths are relative, except
 * MESSAGE_UpdateMessageStatus, which is prefixed. Below the banner every constant is prefixed,
 * except SubmitFeedback at the end, which is relative again. The prefixed ones capture the value
 * API.host_lwSystem has when this class is initialized.
 */
public class UrlCongfig {

    //上传图片的地址
    public static final String FILE_HOST = "";
    /**
     * Base address taken from API.host_lwSystem. Every relative constant here needs it in front,
     * as in url + STUDENTS_LIST inside getStudentsList. Changing the host in API moves both the
     * relative and the prefixed endpoints together.
     */
    public static final String url = API.host_lwSystem;
    //登录接口:
    public static final String USER_Login = "login/userLogin.action";
    //注册接口 user/userRegist.action
    public static final String USER_Register = "user/userRegist.action";
    //获取手机验证码
    public static final String USER_GetMobileIdentifyingCode = "user/getMobileIdentifyingCode.action";
    //找回密码
    public static final String USER_Retrievepassword = "user/getBackPassword.action";

    //学生获取个人信息
    public static final String USER_GetStudentInfo = "my/getMyInfoStu.action";
    //用户信息接口
    public static final String USER_GetUserInfo = "user/getUserInfo.action";
    //设置用户信息 user/updateUserInfo.action
    public static final String USER_UpdataUserInfo = "user/updateUserInfo.action";
    //年级列表 class/getGradeList.action
    public static final String USER_GetGradeList = "class/getGradeList.action";
    //修改密码接口 user/updatePassWord.action
    public static final String USER_UpdatePassword = "user/updatePassWord.action";
    //学生教务系统信息
    public static final String USER_GetStuGradeSchool = "user/getStuGradeSchool.action";
    //设置头像
    public static final String USER_PORTRAIT = "user/updateUserImg.action";
    //退出登录
    public static final String USER_UserLogout = "login/userLogout.action";
    //获取测试题列表
    public static final String TEXT_GETPAPERLIST = "paper/getPaperList.action";
    //测试题详细信息
    public static final String TEXT_GetPaperDetailAllInfo = "paper/getPaperDetailAllInfo.action";
    //测试题删除单个图片结果
    public static final String TEXT_DelPaperAnswerPic = "paperInfo/delPaperAnswerPic.action";
    //测试题上传图片
    public static final String TEXT_uploadPaperAnswerPic = "paperInfo/uploadPaperAnswerPic.action";
    //测试题上传文字
    public static final String TEXT_AddPaperAnswerContext = "paperInfo/addPaperAnswerContext.action";
    //测试题更改状态
    public static final String TEXT_UpdatePaperStuIsAnswer = "paperInfo/updatePaperStuIsAnswer.action";
    //学生扫描易错题本二维码 bind/uploadStudentBinding.action
    public static final String USER_BindingStaffID = "bind/uploadStudentBinding.action";
    //学生扫描查询staffid
    public static final String USER_BindingStaffIDInfo = "bind/getOperationSystemStudentInfo.action";
    //首页错题排行
    public static final String USER_GetTeaCourseWrongClassCount = "report/getStuWrongCount.action";
    //首页错题
    public static final String USER_GetTeaCourseWrongClassCount2 = "report/getStuWrongPaperCourseCount.action";

    //信息列表
    public static final String MESSAGE_MessageList = "message/messageList.action";
    //删除信息
    public static final String MESSAGE_UpdateMessageStatus = url + "message/deleteMessage.action";

    /**
     * Relative path without the url prefix, so the caller must join it with url before sending a
     * request.
     */
    public static final String USER_GetStuCourseWrongClassCount = "report/getStuCourseWrongClassCount.action";
    /**
     * Also relative, unlike the block of prefixed constants further down, so it is joined with url
     * the same way.
     */
    public static final String PAIR_MAKEPAIR = "pair/makePair.action";
    /**
     * 查询学生列表
     */
    public static final String STUDENTS_LIST = "class/getStuListBySearch.action";

    /*************************************************基础接口*********************************************************/
    //    公共的获取科目列表
    public static final String SUBJECTS_LIST = url + "class/getSubjectList.action";
    //    公共的获取年级列表
    public static final String GRADES_LIST = url + "class/getGradeList.action";
    //    公共的获取错误题列表（只有上课错/作业错，显示全部/未读）
    public static final String WRONGS_LIST = url + "wrong/getWrongThemeList.action";
    //    公共的获取错误题详情
    public static final String WRONGS_DETAIL = url + "wrong/getWrongThemeDetail.action";
    //  公共的更新错误题是否重点
    public static final String UPDATE_ERROR_IS_POINT = url + "wrong/updateEmphasesFlg.action";
    //  公共的获取课件列表
    public static final String LOAD_CLASSNOTE_LIST = url + "courseware/getCourseList.action";
    //    新课件列表
    public static final String LOAD_NEWCLASSNOTE_LIST = url + "coursewareNew/getAllCourseList.action";
    //  公共的根据题材id获取所有该题材的包含的知识点列表
    public static final String UPDATE_KNOWLEDGE = url + "ken/getKen.action";
    //  公共的获取题目类型
    public static final String CREATE_ERROR_TYPES = url + "wrong/getQuestionType.action";
    //  公共的修改错题题型
    public static final String CREATE_UPDATE_ERROR_TYPES = url + "wrong/updateTitleType.action";
    //  公共的系统知识点
    public static final String CREATE_UPDATE_ERROR_KNOWLEDGE = url + "wrong/updateWrongThemeKen.action";
    //  公共的根据用户id获取所教科目和年级
    public static final String EDUCATION_LIST = url + "class/getEducation.action";
    //  公共的删除错题
    public static final String DELETE_ERRORS = url + "wrong/deleteWrongThemeById.action";
    //  公共的回访上传带照片
    public static final String UPLOAD_CALLBACKINFO_WITH_PICS = url + "visit/uploadVisitPic.action";
    //    公共的回访不带照片
    public static final String UPLOAD_CALLBACKINFO_NO_PICS = url + "visit/uploadVisit.action";
    //  公共的回访查询
    public static final String DOWNLOAD_CALLBACKINFO = url + "visit/selectReturnVisit.action";
    //    公共的更改已阅状态
    public static final String MESSAGE_UpdateMessageRead = url + "message/updateMessageRead.action";
    //    公共的首页学生信息
    public static final String QUERY_HOME_PAGE_INFO = url + "report/homePageStu.action";
    //    公共的教辅列表
    public static final String DOWNLOAD_STUDYGUIDE_INFOS = url + "guide/guideList.action";
    //    公共的教辅详情
    public static final String DOWNLOAD_STUDYGUIDE_DETAIL_INFO = url + "guide/getGuideDetail.action";
    /*************************************************反馈建议接口*********************************************************/
    public static final String SubmitFeedback = "feedback/submitFeedback.action";
}
