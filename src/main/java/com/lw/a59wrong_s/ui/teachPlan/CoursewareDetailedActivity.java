/*
 * Shows one courseware as a pager of pages built from the server's course detail. It sends each
 * teacher edit to the server first: text, pictures, recordings, similar questions, student
 * answers, status and rating. The page model changes only after the server accepts the edit.
 * onCreate reads the ClassNoteInfo extra, builds the view and helpers, and prepares one reusable
 * request object per endpoint. getData then loads the detail, resetViewByData flattens it into a
 * list of page data, and resetDataListIndex numbers that list. The view reports user actions
 * through the OperatorCallback methods. Results from the picture helper, ErrorsListActivity and
 * ScheduleListActivity come back through onActivityResult and splice or reload the same page list.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lw.a59wrong_s.customHttp.HttpQueryCourseware;
import com.lw.a59wrong_s.customHttp.base.API;
import com.lw.a59wrong_s.customHttp.base.BaseHttp;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.courseware.HttpAddSimilarByErrorsIdAndType;
import com.lw.a59wrong_s.customHttp.courseware.HttpAddSimilarByImgs;
import com.lw.a59wrong_s.customHttp.courseware.HttpCoursewareChangeStatus;
import com.lw.a59wrong_s.customHttp.courseware.HttpCoursewareStudentAnswerAddFile;
import com.lw.a59wrong_s.customHttp.courseware.HttpJiangtouPointAddImgOrRecord;
import com.lw.a59wrong_s.customHttp.courseware.HttpJiangtouSimilarAddImgOrRecord;
import com.lw.a59wrong_s.customHttp.courseware.HttpJiangtouWrongAddImgOrRecord;
import com.lw.a59wrong_s.customHttp.courseware.HttpJiangtouWrongDeleteImgOrRecord;
import com.lw.a59wrong_s.customHttp.courseware.HttpRatingCourseware;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.ErrorsTeachPlanFragmentDataInfo;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.model.SimpleLabel;
import com.lw.a59wrong_s.model.WrongsInfo;
import com.lw.a59wrong_s.model.httpModel.AddSimilarResult;
import com.lw.a59wrong_s.model.httpModel.CourseDetailOneErrorInfo;
import com.lw.a59wrong_s.model.httpModel.CourseDetailSimilarInfoBean;
import com.lw.a59wrong_s.model.httpModel.CoursewareDetail;
import com.lw.a59wrong_s.model.httpModel.HttpWithArrayResult;
import com.lw.a59wrong_s.model.httpModel.HttpWithObjectResult;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.home.uploadErrorPhoto.FindExistErrorPhotoActivity;
import com.lw.a59wrong_s.ui.myWrongs.ErrorsListActivity;
import com.lw.a59wrong_s.ui.teachPlan.widget.OriginalBlockView;
import com.lw.a59wrong_s.utils.bucket.EditImgInfo;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.CommonListDialog;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.dialog.OKDialog;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.CoursewareUpdateEvent;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.BitmapUtils;
import com.lw.a59wrong_s.utils.media.RecorderHelper;
import com.lw.a59wrong_s.widget.loading.LoadingView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * State shared by the handlers: classNoteInfo supplies the course id for the requests,
 * coursewareDetailHttpWithObjectResult holds the loaded detail whose course status drives the edit
 * and complete flows, and the view's page list is the model that add, delete and status changes
 * edit in place.
 */
public class CoursewareDetailedActivity  extends BaseActivity implements  CoursewareDetailedActivityView.OperatorCallback {

    private CoursewareDetailedActivityView coursewareDetailedActivityView;
    /**
     * The three helpers are created in onCreate and handed to the view, so the view and this
     * activity use the same instances; recorderHelper keeps its files in the temp directory that
     * onDestroy clears.
     */
    private PicImgHelper picImgHelper;
    private PhotoViewHelper photoViewHelper;
    private RecorderHelper recorderHelper;

    /**
     * Comes from the intent extra; onCreate finishes the activity when it is missing, so the
     * handlers below use it without null checks. resetClassNoteInfo and the rating success path
     * update it in place.
     */
    private ClassNoteInfo classNoteInfo;
    private HttpQueryCourseware httpQueryCourseware;
    /**
     * Holds the last successful detail response. getData clears it before judging a response and
     * on failure, so null means there is no usable detail; onClickUpdateErrors and
     * ratingCourseware check for that before reading it.
     */
    private HttpWithObjectResult<CoursewareDetail> coursewareDetailHttpWithObjectResult;

    /**
     * Request codes 145, 147 and 149 each select one branch of onActivityResult, so they must stay
     * different from one another.
     */
    private int requestCodeForUpdateErros = 145;


    /**
     * Text edits and some deletions use plain BaseHttp POST requests whose URL and method are set
     * in initHttp and whose parameters are added by name before each call; uploads and status
     * changes use dedicated request classes that take their values through setParams.
     */
    private BaseHttp<HttpWithObjectResult> httpWrongReasonEdit = null;
    private BaseHttp<HttpWithObjectResult> httpJiangtouWrongEdit = null;
    private HttpJiangtouWrongAddImgOrRecord httpJiangtouWrongAddImgOrRecord;
    private HttpJiangtouWrongDeleteImgOrRecord httpJiangtouWrongDeleteImgOrRecord;

    private BaseHttp<HttpWithObjectResult> httpJiangtouPointWrongEdit = null;
    private HttpJiangtouPointAddImgOrRecord httpJiangtouPointAddImgOrRecord;
    private BaseHttp<Status> httpJiangtouPointDeleteImgOrRecord;

    private BaseHttp<Status> httpJiangtouSimilarEdit = null;
    private HttpJiangtouSimilarAddImgOrRecord httpJiangtouSimilarAddImgOrRecord = null;
    private BaseHttp<Status> httpJiangtouSimilarDeleteImgOrRecord;
    private BaseHttp<Status> httpDeleteSimilar;

    private HttpCoursewareStudentAnswerAddFile httpCoursewareStudentAnswerAddFile;
    private BaseHttp<Status> httpCoursewareStudentAnswerDeleteFile;

    private HttpAddSimilarByImgs httpAddSimilarByImgs;
    private HttpAddSimilarByErrorsIdAndType httpAddSimilarByErrorsIdAndType;

    private HttpCoursewareChangeStatus httpCoursewareChangeStatus;


    /**
     * Remembers which add-similar page started a selection in ErrorsListActivity, because that
     * choice returns later through onActivityResult and must be inserted into the same problem
     * group.
     */
    private ErrorsTeachPlanFragmentDataInfo currentClickedAddSimilarData;

    private int requestCodeForSelectSimilarFromStuErrors = 147;

    private LoadingView loadingView;

    /**
     * While true, currentIsEditable returns false, so pages are built locked and no add-similar
     * pages appear; onClickComplete also requires it before offering the rating dialog.
     */
    private boolean readOnly = true;

    private HttpRatingCourseware httpRatingCourseware;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startSelf writes the extra under this same key. Without it there is no course id to
        // query, so the activity shows a toast and closes before building any view.
        if (getIntent() != null) {
            classNoteInfo = (ClassNoteInfo) getIntent().getSerializableExtra("classNoteInfo");
        }
        if (classNoteInfo == null) {
            T.t("请传递课件信息");
            finish();
        } else {
            // The helpers are created before the view because its constructor receives them; the
            // recorder is pointed at the temp file directory.
            picImgHelper = new PicImgHelper(this);
            photoViewHelper = new PhotoViewHelper(this);
            recorderHelper = new RecorderHelper(FileUtils.getTempFileDir().getAbsolutePath());
            coursewareDetailedActivityView = new CoursewareDetailedActivityView(this, picImgHelper, photoViewHelper, recorderHelper);

            setContentView(coursewareDetailedActivityView.getRootView());

            coursewareDetailedActivityView.setTitle(classNoteInfo.getCourse_name());
            // The loading view stays up until the first detail response arrives; the query itself
            // starts later from onCreateAfterVisible.
            loadingView = new LoadingView(this, null);
            loadingView.show();
            // The operator callback is registered before any data exists, so the first page list
            // the view shows can already report actions.
            addEvent();

            initHttp();
        }
    }

    /**
     * Builds each endpoint's request object once; the handlers reuse them, replacing the callback
     * and parameters right before each request(). The empty braces create an anonymous subclass,
     * so its generic superclass records the response type argument. Each object is passed to
     * autoCancelHttp from BaseActivity.
     */
    private void initHttp() {
        httpWrongReasonEdit = new BaseHttp<HttpWithObjectResult>(){};
        httpWrongReasonEdit.setHttpMethod(BaseHttp.HTTPMETHOD_POST);
        httpWrongReasonEdit.setUrl(API.url_courseware_wrongReason_edit);
        autoCancelHttp(httpWrongReasonEdit);

        httpJiangtouWrongEdit = new BaseHttp<HttpWithObjectResult>(){};
        httpJiangtouWrongEdit.setHttpMethod(BaseHttp.HTTPMETHOD_POST);
        httpJiangtouWrongEdit.setUrl(API.url_courseware_jiangtou_wrongReason_edit);
        autoCancelHttp(httpJiangtouWrongEdit);

        httpJiangtouWrongAddImgOrRecord = new HttpJiangtouWrongAddImgOrRecord();
        autoCancelHttp(httpJiangtouWrongAddImgOrRecord);

        httpJiangtouWrongDeleteImgOrRecord = new HttpJiangtouWrongDeleteImgOrRecord();
        autoCancelHttp(httpJiangtouWrongDeleteImgOrRecord);

        httpJiangtouPointWrongEdit = new BaseHttp<HttpWithObjectResult>(){};
        httpJiangtouPointWrongEdit.setHttpMethod(BaseHttp.HTTPMETHOD_POST);
        httpJiangtouPointWrongEdit.setUrl(API.url_courseware_jiangtou_point_edit);
        autoCancelHttp(httpJiangtouPointWrongEdit);

        httpJiangtouPointAddImgOrRecord = new HttpJiangtouPointAddImgOrRecord();
        autoCancelHttp(httpJiangtouPointAddImgOrRecord);

        // Point and similar file deletions take named parameters through addParams. The
        // wrong-answer deletion instead uses its own class and takes the id through setParams.
        httpJiangtouPointDeleteImgOrRecord = new BaseHttp<Status>(){};
        httpJiangtouPointDeleteImgOrRecord.setHttpMethod(BaseHttp.HTTPMETHOD_POST);
        httpJiangtouPointDeleteImgOrRecord.setUrl(API.url_courseware_jiangtou_Point_deleteFile);
        autoCancelHttp(httpJiangtouPointDeleteImgOrRecord);

        httpAddSimilarByImgs = new HttpAddSimilarByImgs();
        autoCancelHttp(httpAddSimilarByImgs);

        // The similar text edit is typed with Status rather than HttpWithObjectResult, so its
        // callback receives only a status.
        httpJiangtouSimilarEdit = new BaseHttp<Status>(){};
        httpJiangtouSimilarEdit.setHttpMethod(BaseHttp.HTTPMETHOD_POST);
        httpJiangtouSimilarEdit.setUrl(API.url_courseware_jiangtou_similar_edit);
        autoCancelHttp(httpJiangtouSimilarEdit);

        httpJiangtouSimilarAddImgOrRecord = new HttpJiangtouSimilarAddImgOrRecord();
        autoCancelHttp(httpJiangtouSimilarAddImgOrRecord);

        httpJiangtouSimilarDeleteImgOrRecord = new BaseHttp<Status>(){};
        httpJiangtouSimilarDeleteImgOrRecord.setUrl(API.url_courseware_jiangtou_similar_deleteFile);
        httpJiangtouSimilarDeleteImgOrRecord.setHttpMethod(BaseHttp.HTTPMETHOD_POST);
        autoCancelHttp(httpJiangtouSimilarDeleteImgOrRecord);

        httpDeleteSimilar = new BaseHttp<Status>(){};
        httpDeleteSimilar.setHttpMethod(BaseHttp.HTTPMETHOD_POST);
        httpDeleteSimilar.setUrl(API.url_courseware_delete_similar);
        autoCancelHttp(httpDeleteSimilar);

        // One status-change request serves both steps of doChangeCoursewareStatus; each step sets
        // its own callback and parameters before sending.
        httpCoursewareChangeStatus = new HttpCoursewareChangeStatus();
        autoCancelHttp(httpCoursewareChangeStatus);

        httpCoursewareStudentAnswerAddFile = new HttpCoursewareStudentAnswerAddFile();
        autoCancelHttp(httpCoursewareStudentAnswerAddFile);

        httpCoursewareStudentAnswerDeleteFile = new BaseHttp<Status>(){};
        httpCoursewareStudentAnswerDeleteFile.setUrl(API.url_courseware_student_answer_delete_file);
        httpCoursewareStudentAnswerDeleteFile.setHttpMethod(BaseHttp.HTTPMETHOD_POST);
        autoCancelHttp(httpCoursewareStudentAnswerDeleteFile);

        httpAddSimilarByErrorsIdAndType = new HttpAddSimilarByErrorsIdAndType();
        autoCancelHttp(httpAddSimilarByErrorsIdAndType);

        httpRatingCourseware = new HttpRatingCourseware();
        autoCancelHttp(httpRatingCourseware);
    }


    /**
     * Registers this activity as the view's operator callback; without it no user action reaches
     * the handlers below.
     */
    private void addEvent() {
        coursewareDetailedActivityView.setOperatorCallback(this);
    }

    @Override
    protected void onCreateAfterVisible(@Nullable Bundle savedInstanceState) {
        super.onCreateAfterVisible(savedInstanceState);
        // The detail is requested only once the screen is visible; the loading view shown in
        // onCreate covers the wait.
        getData();
    }

    /**
     * Loads or reloads the course detail. The query object and its callback are created once.
     * Later calls, such as the refresh after ErrorsListActivity returns, only reset the course id
     * and request again.
     */
    private void getData() {
        if (httpQueryCourseware == null) {
            httpQueryCourseware = new HttpQueryCourseware();
            autoCancelHttp(httpQueryCourseware);
            httpQueryCourseware.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<CoursewareDetail>>(){
                @Override
                public void onSuccess(HttpWithObjectResult<CoursewareDetail> coursewareDetailHttpWithArrayResult) {
                    super.onSuccess(coursewareDetailHttpWithArrayResult);
                    loadingView.dismiss();
                    // Cleared first so that a response that is not a success leaves no stale
                    // detail behind for the other handlers.
                    coursewareDetailHttpWithObjectResult = null;
                    if (HttpHelper.isSuccess(coursewareDetailHttpWithArrayResult)) {
                        coursewareDetailHttpWithObjectResult = coursewareDetailHttpWithArrayResult;
                        // classNoteInfo is refreshed before the pages are built, so later requests
                        // and the rating event see the server's status, subject, grade and
                        // student.
                        resetClassNoteInfo(coursewareDetailHttpWithArrayResult.getData());
                        resetViewByData(coursewareDetailHttpWithArrayResult.getData());
                    } else {
                        // A response that is not a success closes the screen, since no page can be
                        // built without the detail.
                        T.t("获取课件详情失败~");
                        finish();
                    }
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    // A request failure also clears the cached detail and closes the screen.
                    coursewareDetailHttpWithObjectResult = null;
                    finish();
                }
            });
        }
        // The int course id becomes its decimal string by concatenation; for example 42 is sent as
        // "42".
        httpQueryCourseware.setParams(classNoteInfo.getCourse_id() + "");
        httpQueryCourseware.request();
    }


    /**
     * Copies server values onto classNoteInfo only where the server sent something: a course
     * status of 0 and empty strings leave the existing field as it was, and string IDs pass
     * through SimpleTools.getInt. For example, a detail with status 0 and grade_id "7" keeps the
     * old status and sets grade 7.
     */
    private void resetClassNoteInfo(CoursewareDetail coursewareDetail) {
        if (coursewareDetail.getCourse_status() != 0) {
            classNoteInfo.setCourse_status(coursewareDetail.getCourse_status());
        }
        if (!TextUtils.isEmpty(coursewareDetail.getSubject_id())) {
            classNoteInfo.setSubject_id(SimpleTools.getInt(coursewareDetail.getSubject_id()));
        }
        if (!TextUtils.isEmpty(coursewareDetail.getSubject_name())) {
            classNoteInfo.setSubject_name(coursewareDetail.getSubject_name());
        }
        if (!TextUtils.isEmpty(coursewareDetail.getGrade_id())) {
            classNoteInfo.setGrade(SimpleTools.getInt(coursewareDetail.getGrade_id()));
        }
        if (!TextUtils.isEmpty(coursewareDetail.getGrade_name())) {
            classNoteInfo.setGrade_name(coursewareDetail.getGrade_name());
        }
        if (!TextUtils.isEmpty(coursewareDetail.getStudent_id())) {
            classNoteInfo.setStudent_id(SimpleTools.getInt(coursewareDetail.getStudent_id()));
        }
        // Assessment status is copied without a check, so a 0 from the server overwrites a local
        // 1.
        classNoteInfo.setAssessment_status(coursewareDetail.getAssessment_status());
    }

    /**
     * Editable only when the screen is not read-only, detail data is present and the course status
     * is 1 or 2; status 3 or any other value locks the pages. When readOnly is false the cached
     * response itself must be non-null, because it is dereferenced without a check.
     */
    private boolean currentIsEditable() {
        return readOnly ? false : coursewareDetailHttpWithObjectResult.getData() != null && (coursewareDetailHttpWithObjectResult.getData().getCourse_status() == 1 || coursewareDetailHttpWithObjectResult.getData().getCourse_status() == 2);
    }

    /**
     * Flattens the detail into the view's page list. Each error yields a type-0 page, then one
     * type-1 page per similar question, then a type-2 add-similar page when editable. For example,
     * error A with two similars and error B with none give A0, A1, A1, A2, B0, B2 when editable,
     * or A0, A1, A1, B0 when not. A null error list gives an empty page list.
     */
    private void resetViewByData(CoursewareDetail coursewareDetailData) {
        coursewareDetailedActivityView.setTvCompleteStatus(coursewareDetailData);
        ArrayList<CourseDetailOneErrorInfo> data = coursewareDetailData.getCourseDetailInfoList();
        ArrayList<ErrorsTeachPlanFragmentDataInfo> errorsTeachPlanFragmentDataInfos = new ArrayList<>();
        if (data != null) {
            // Computed once, so all pages of this build get the same flag.
            boolean editable = currentIsEditable();
            for (CourseDetailOneErrorInfo coursewareDetailOneError : data) {
                // The answer type is written onto the server model first and then copied into the
                // page data; create type 2 maps to 1, any other value to 2.
                if (coursewareDetailData.getCreate_type() == 2) {
                    coursewareDetailOneError.setQuestions_answer_type(1);
                } else {
                    coursewareDetailOneError.setQuestions_answer_type(2);
                }

                ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = new ErrorsTeachPlanFragmentDataInfo();
                errorsTeachPlanFragmentDataInfo.setFragmentType(0);
                errorsTeachPlanFragmentDataInfo.setEditable(editable);
                // IDs are stored on the pages as strings, so an int wrong id of 11 becomes "11";
                // later requests send these strings back unchanged.
                errorsTeachPlanFragmentDataInfo.setWrongID(coursewareDetailOneError.getWrong_id() + "");
                errorsTeachPlanFragmentDataInfo.setOriginalImgUrl(coursewareDetailOneError.getWrong_pic_path());
                errorsTeachPlanFragmentDataInfo.setWrongtheme_type(coursewareDetailOneError.getWrongtheme_type());
                errorsTeachPlanFragmentDataInfo.setQuestions_stem(coursewareDetailOneError.getQuestions_stem());
                errorsTeachPlanFragmentDataInfo.setQuestions_answer(coursewareDetailOneError.getQuestions_answer());
                errorsTeachPlanFragmentDataInfo.setQuestions_answer_type(coursewareDetailOneError.getQuestions_answer_type());
                errorsTeachPlanFragmentDataInfo.setErrorTypeName(coursewareDetailOneError.getTitletype_name());
                errorsTeachPlanFragmentDataInfo.setErrorTypeID(coursewareDetailOneError.getTitletype());
                errorsTeachPlanFragmentDataInfo.setEducation_phase_wrong(coursewareDetailOneError.getEducation_phase_wrong());
                errorsTeachPlanFragmentDataInfo.setGrade_wrong(coursewareDetailOneError.getGrade_wrong());
                errorsTeachPlanFragmentDataInfo.setKen_id(coursewareDetailOneError.getKen_id());
                errorsTeachPlanFragmentDataInfo.setKen_name(coursewareDetailOneError.getKen_name());
                errorsTeachPlanFragmentDataInfo.setProblemReason(coursewareDetailOneError.getWrong_reason());
                errorsTeachPlanFragmentDataInfo.setJiangtouImgID(coursewareDetailOneError.getWrong_answer_pic_id() + "");
                errorsTeachPlanFragmentDataInfo.setJiangtouImgUrl(coursewareDetailOneError.getWrong_answer_pic());
                errorsTeachPlanFragmentDataInfo.setJiangtouTxt(coursewareDetailOneError.getWrong_answer_content());
                errorsTeachPlanFragmentDataInfo.setJiangtouRecordID(coursewareDetailOneError.getWrong_answer_audio_id() + "");
                // Recording paths, the point picture, the student answer and similar pictures go
                // through API.getServerPath. The original picture and the wrong-answer picture are
                // stored as they come from the server.
                errorsTeachPlanFragmentDataInfo.setJiangtouRecord(API.getServerPath(coursewareDetailOneError.getWrong_answer_audio()));
                errorsTeachPlanFragmentDataInfo.setJiangtouRecordTime(coursewareDetailOneError.getWrong_answer_audio_duration());
                errorsTeachPlanFragmentDataInfo.setJiangtouPointImgUrl(API.getServerPath(coursewareDetailOneError.getWrong_ken_pic()));
                errorsTeachPlanFragmentDataInfo.setJiangtouPointImgID(coursewareDetailOneError.getWrong_ken_pic_id() + "");
                errorsTeachPlanFragmentDataInfo.setJiangtouPointTxt(coursewareDetailOneError.getWrong_ken_content());
                errorsTeachPlanFragmentDataInfo.setJiangtouPointRecord(API.getServerPath(coursewareDetailOneError.getWrong_ken_audio()));
                errorsTeachPlanFragmentDataInfo.setJiangtouPointRecordID(coursewareDetailOneError.getWrong_ken_audio_id() + "");
                errorsTeachPlanFragmentDataInfo.setJiangtouPointRecordTime(coursewareDetailOneError.getWrong_ken_audio_duration());

                // Student answers show only once the course status is above 1.
                // doChangeCoursewareStatus switches this on for the pages when it raises the
                // status.
                errorsTeachPlanFragmentDataInfo.setDisplayStudentAnswer(coursewareDetailData.getCourse_status() > 1);
                errorsTeachPlanFragmentDataInfo.setStudentAnswerImg(API.getServerPath(coursewareDetailOneError.getStu_answer_pic()));
                errorsTeachPlanFragmentDataInfo.setStudentAnswerImgID(coursewareDetailOneError.getStu_answer_pic_id() + "");

                errorsTeachPlanFragmentDataInfos.add(errorsTeachPlanFragmentDataInfo);

                // Each similar page carries its error's wrong id, so it stays tied to that error
                // after reindexing.
                if (coursewareDetailOneError.getCourseDetailSimilarInfo() != null) {
                    for (CourseDetailSimilarInfoBean similar : coursewareDetailOneError.getCourseDetailSimilarInfo()) {
                        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo1 = new ErrorsTeachPlanFragmentDataInfo();
                        errorsTeachPlanFragmentDataInfo1.setEditable(editable);
                        errorsTeachPlanFragmentDataInfo1.setWrongID(coursewareDetailOneError.getWrong_id() + "");
                        errorsTeachPlanFragmentDataInfo1.setFragmentType(1);
                        errorsTeachPlanFragmentDataInfo1.setSimilarID(similar.getTheme_id());
                        errorsTeachPlanFragmentDataInfo1.setJiangtouSimilarTxt(similar.getTheme_answer_content());
                        errorsTeachPlanFragmentDataInfo1.setJiangtouSimilarImgUrl(API.getServerPath(similar.getTheme_answer_pic()));
                        errorsTeachPlanFragmentDataInfo1.setJiangtouSimilarImgID(similar.getTheme_answer_pic_id() + "");
                        errorsTeachPlanFragmentDataInfo1.setJiangtouSimilarRecord(API.getServerPath(similar.getTheme_answer_audio()));
                        errorsTeachPlanFragmentDataInfo1.setJiangtouSimilarRecordID(similar.getTheme_answer_audio_id() + "");
                        errorsTeachPlanFragmentDataInfo1.setJiangtouSimilarRecordTime(similar.getTheme_answer_audio_duration());
                        errorsTeachPlanFragmentDataInfo1.setSimilarType(similar.getTheme_system());
                        // The source error id comes from a different field depending on
                        // theme_system. With "1" it is lwtk_id and with "3" it is mytk_id, both
                        // parsed as long. Any other value, including null, takes similar_wrong_id
                        // directly. getErrorsAllIds later reads this id to keep a selection from
                        // adding a question already in the group.
                        if ("1".equals(similar.getTheme_system())) {
                            errorsTeachPlanFragmentDataInfo1.setSimilar_wrong_id(SimpleTools.getLong(similar.getLwtk_id()));
                        } else if ("3".equals(similar.getTheme_system())) {
                            // 个人
                            errorsTeachPlanFragmentDataInfo1.setSimilar_wrong_id(SimpleTools.getLong(similar.getMytk_id()));
                        } else {
                            errorsTeachPlanFragmentDataInfo1.setSimilar_wrong_id(similar.getSimilar_wrong_id());
                        }

                        // Only one of the two is set: HTML markup when the similar is flagged as
                        // HTML, otherwise a server picture path.
                        if (similar.isHtml()) {
                            errorsTeachPlanFragmentDataInfo1.setSimilarHtml(similar.getLwProblemModel());
                        } else {
                            errorsTeachPlanFragmentDataInfo1.setSimilarImg(API.getServerPath(similar.getTitle()));
                        }

                        errorsTeachPlanFragmentDataInfos.add(errorsTeachPlanFragmentDataInfo1);
                    }
                }

                if (editable) {
                    // 无相似题时, 也能添加相似题
                    ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo1 = new ErrorsTeachPlanFragmentDataInfo();

                    // The add page holds only a wrong id and a type; its problem and pager indexes
                    // come from resetDataListIndex, which lets onAddSimilarProblem find its group
                    // and insertion point.
                    errorsTeachPlanFragmentDataInfo1.setWrongID(coursewareDetailOneError.getWrong_id() + "");
                    errorsTeachPlanFragmentDataInfo1.setFragmentType(2);

                    errorsTeachPlanFragmentDataInfos.add(errorsTeachPlanFragmentDataInfo1);
                }


            }
        }
        // Indexes must be assigned before the view receives the list, because deletion and
        // insertion use pagerIndex and grouping uses problemIndex.
        resetDataListIndex(errorsTeachPlanFragmentDataInfos);

        coursewareDetailedActivityView.setPageData(errorsTeachPlanFragmentDataInfos);
    }

    /**
     * Assigns positions in one pass. pagerIndex is the list position. problemIndex counts the
     * type-0 pages seen so far, starting at 0. similarIndex restarts at each type-0 page and is
     * set only on type-1 pages. For A0, A1, A1, A2, B0, B2 this gives problem indexes 0,0,0,0,1,1
     * and similar indexes 0 and 1 on the two A1 pages. Type-2 pages share their group's problem
     * index, and a page placed before any type-0 page would get -1.
     */
    private void resetDataListIndex(ArrayList<ErrorsTeachPlanFragmentDataInfo> errorsTeachPlanFragmentDataInfos) {
        int problemIndex = -1;
        int similarIndex = -1;
        for (int i = 0; i < errorsTeachPlanFragmentDataInfos.size(); i++) {
            if (errorsTeachPlanFragmentDataInfos.get(i).getFragmentType() == 0) {
                problemIndex++;
                similarIndex = -1;
            }
            if (errorsTeachPlanFragmentDataInfos.get(i).getFragmentType() == 1) {
                similarIndex++;
                errorsTeachPlanFragmentDataInfos.get(i).setSimilarIndex(similarIndex);
            }
            // Called after splices because inserting or removing a page shifts the positions of
            // all later pages.
            errorsTeachPlanFragmentDataInfos.get(i).setPagerIndex(i);
            errorsTeachPlanFragmentDataInfos.get(i).setProblemIndex(problemIndex);
        }
    }



    @Override
    protected void onDestroyAfterVisible() {
        super.onDestroyAfterVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground, so audio doesn't continue
        // behind another activity.
        recorderHelper.stopPlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder and removes temp files, which include the recordings and the
        // compressed pictures made by the handlers below.
        recorderHelper.release();
        FileUtils.clearTempFile();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The photo viewer gets the key first; only when it reports the key as unhandled does the
        // activity's default handling run.
        if (!photoViewHelper.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }


    /**
     * Starts adding similar questions for the add page that was tapped. Type 0 takes up to nine
     * pictures from camera or gallery, crops them and uploads them. Type 1 opens
     * ErrorsListActivity so existing errors of the student can be chosen, passing the IDs already
     * in this group. Other values do nothing.
     */
    @Override
    public void onAddSimilarProblem(AddProblemFragment addProblemFragment, int addType) {
        // Stored before either branch because the type-1 choice returns later through
        // onActivityResult, by which time the fragment reference is no longer at hand.
        currentClickedAddSimilarData = addProblemFragment.getData();
        switch (addType) {
            case 0:
                // 图片添加相似题
                picImgHelper.setMaxPicCount(9);
                // The listener is replaced on each tap, so crop results are tied to the fragment
                // tapped last.
                picImgHelper.setOnGetPics(new PicImgHelper.OnGetPics() {
                    @Override
                    public void onGetPics(ArrayList<String> pics, int type) {
                        picImgHelper.cropImg(pics);
                    }

                    @Override
                    public void onCropPics(ArrayList<String> pics, ArrayList<EditImgInfo> editImgInfos, ArrayList<Boolean> results, boolean allSuccess) {
                        // A single failed crop discards the whole selection and nothing is
                        // uploaded.
                        if (allSuccess) {
                            addSimilarByUploadImgs(addProblemFragment, editImgInfos);
                        } else {
                            T.t("选择图片失败");
                        }
                    }
                });
                picImgHelper.getPicFromTakeAndPhoto();
                break;
            case 1:
                // 从学生错题中添加相似题
                ArrayList<ErrorsTeachPlanFragmentDataInfo> pageDatas = coursewareDetailedActivityView.getPageData();
                // The add page shares its group's problemIndex, so this yields the error's id and
                // the similar source IDs already in the group.
                ArrayList<Integer> ids = getErrorsAllIds(addProblemFragment.getData(), pageDatas);
                // Student, subject and education phase are read from the cached detail as strings
                // and parsed with SimpleTools.getInt; the detail must already be loaded here.
                int student_id = SimpleTools.getInt(coursewareDetailHttpWithObjectResult.getData().getStudent_id());
                int subject_id = SimpleTools.getInt(coursewareDetailHttpWithObjectResult.getData().getSubject_id());
                int education_phase = SimpleTools.getInt(coursewareDetailHttpWithObjectResult.getData().getEducation_phase());
                ErrorsListActivity.startSelf(this, classNoteInfo.getCourse_id(), ids, student_id, subject_id, education_phase, 3, requestCodeForSelectSimilarFromStuErrors);
                break;
        }
    }

    /**
     * Gathers the IDs already in the same problem group as currData: the error's wrong ID and
     * every similar's source error ID. An add-similar page shares its group's problemIndex, so its
     * data picks out that group. Similar source IDs are narrowed from long to int here.
     */
    private ArrayList<Integer> getErrorsAllIds(ErrorsTeachPlanFragmentDataInfo currData, ArrayList<ErrorsTeachPlanFragmentDataInfo> pageDatas) {
        int problemIndex = currData.getProblemIndex();
        ArrayList<Integer> ids = new ArrayList<>();
        // For example, pages A0 (wrong id 11), A1 (similar source 21), A2 and B0 (wrong id 12),
        // with currData on A2, yield [11, 21]; type-2 pages and other groups add nothing.
        for (ErrorsTeachPlanFragmentDataInfo data : pageDatas) {
            if (data.getProblemIndex() == problemIndex) {
                if (data.getFragmentType() == 0) {
                    ids.add(SimpleTools.getInt(data.getWrongID()));
                } else if (data.getFragmentType() == 1) {
                    ids.add((int) data.getSimilar_wrong_id());
                }
            }
        }
        return ids;
    }

    /**
     * Uploads the cropped files as new similar questions of the tapped error, then inserts one
     * page per returned record. The cropped copies, not the picked originals, are both uploaded
     * and kept as the page pictures.
     */
    private void addSimilarByUploadImgs(AddProblemFragment addProblemFragment, ArrayList<EditImgInfo> editImgInfos) {
        final ArrayList<String> results = new ArrayList<>();
        for (int i = 0; i < editImgInfos.size(); i++) {
            results.add(editImgInfos.get(i).getNewPath());
        }
        loadingView.show("正在上传相似题图片...");
        httpAddSimilarByImgs.setHttpCallback(new SimpleHttpCallback<HttpWithArrayResult<AddSimilarResult>>(){
            @Override
            public void onSuccess(HttpWithArrayResult<AddSimilarResult> stringHttpWithObjectResult) {
                super.onSuccess(stringHttpWithObjectResult);
                // Pages are inserted only on a success response; the loading view is dismissed on
                // success, on a rejected response and on failure alike.
                if (HttpHelper.isSuccess(stringHttpWithObjectResult)) {
                    addSimilarByImgsID(addProblemFragment, stringHttpWithObjectResult.getData(), results);
                } else {
                    HttpHelper.toast(stringHttpWithObjectResult);
                }
                loadingView.dismiss();
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });
        // The same path list is kept in results for the insert step, so page pictures line up with
        // the uploaded files by position.
        ArrayList<File> files = new ArrayList<>();
        for (String path : results) {
            files.add(new File(path));
        }

        // The server links the files to this course and to the error named by the add page's wrong
        // id.
        httpAddSimilarByImgs.setParams(files, classNoteInfo.getCourse_id() + "", addProblemFragment.getData().getWrongID());
        httpAddSimilarByImgs.request();
    }

    /**
     * Pairs returned records with local paths by position and stops at the shorter list; three
     * paths and two records give two pages.
     */
    private void addSimilarByImgsID(AddProblemFragment addProblemFragment, ArrayList<AddSimilarResult> similarResults, ArrayList<String> imgPaths) {
        ArrayList<ErrorsTeachPlanFragmentDataInfo> insertList = new ArrayList<>();
        int sumCount = Math.min(similarResults.size(), imgPaths.size());
        for (int i = 0; i < sumCount; i++) {
            ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = new ErrorsTeachPlanFragmentDataInfo();
            errorsTeachPlanFragmentDataInfo.setEditable(true);
            errorsTeachPlanFragmentDataInfo.setFragmentType(1);
            errorsTeachPlanFragmentDataInfo.setSimilarImg(imgPaths.get(i));
            // The type "4" is stored in the same field that resetViewByData fills from
            // theme_system.
            errorsTeachPlanFragmentDataInfo.setSimilarType("4");
            errorsTeachPlanFragmentDataInfo.setSimilarID(similarResults.get(i).getId());
            insertList.add(errorsTeachPlanFragmentDataInfo);
        }
        ArrayList<ErrorsTeachPlanFragmentDataInfo> pageData = coursewareDetailedActivityView.getPageData();
        // Inserting at the add page's pagerIndex places the new pages after the group's existing
        // similars and just before the add page; in A0, A1, A2 the add page sits at 2, so new
        // pages land at 2 and the add page moves behind them.
        pageData.addAll(addProblemFragment.getData().getPagerIndex(), insertList);
        resetDataListIndex(pageData);
        coursewareDetailedActivityView.setPageData(pageData);
    }

    /**
     * Deletes a similar question after confirmation, and only while the course is editable;
     * otherwise the tap does nothing.
     */
    @Override
    public void onDeleteSimilar(SimilarProblemImgFragment similarProblemImgFragment) {
        if (currentIsEditable()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMsg("确定删除当前相似题吗?");
            confirmDialog.setOnClickOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingView.show("正在删除相似题...");

                    httpDeleteSimilar.setHttpCallback(new SimpleHttpCallback<Status>() {
                        @Override
                        public void onSuccess(Status status) {
                            super.onSuccess(status);
                            if (HttpHelper.isSuccess(status)) {
                                ArrayList<ErrorsTeachPlanFragmentDataInfo> pageData = coursewareDetailedActivityView.getPageData();
                                // The page's pagerIndex is read when the response arrives;
                                // reindexing right after the removal keeps the later pages'
                                // indexes correct for the next deletion or insertion.
                                pageData.remove(similarProblemImgFragment.getData().getPagerIndex());
                                resetDataListIndex(pageData);
                                coursewareDetailedActivityView.setPageData(pageData);
                            } else {
                                HttpHelper.toast(status);
                            }
                            loadingView.dismiss();
                        }

                        @Override
                        public void onFailure(Status status) {
                            super.onFailure(status);
                            loadingView.dismiss();
                        }
                    });
                    // Parameters are cleared first because the request object is shared across
                    // deletions and addParams would otherwise accumulate.
                    httpDeleteSimilar.clearParams();
                    httpDeleteSimilar.addParams("course_id", classNoteInfo.getCourse_id() + "");
                    httpDeleteSimilar.addParams("theme_id", similarProblemImgFragment.getData().getSimilarID() + "");
                    httpDeleteSimilar.request();
                }
            });
            confirmDialog.show();
        }
    }


    @Override
    public void onClickUpdateErrors(View view) {
        // Before the detail has loaded, only a toast is shown. Otherwise ErrorsListActivity opens
        // with the IDs of the errors already in the courseware, and a RESULT_OK return triggers a
        // full reload in onActivityResult.
        if (coursewareDetailHttpWithObjectResult == null) {
            T.t("无法操作,稍后再尝试~");
        } else {
            ArrayList<Integer> errorsIds = new ArrayList<>();
            // A null error list sends an empty ID list rather than failing.
            if (coursewareDetailHttpWithObjectResult.getData().getCourseDetailInfoList() != null) {
                for (CourseDetailOneErrorInfo detail : coursewareDetailHttpWithObjectResult.getData().getCourseDetailInfoList()) {
                    errorsIds.add(detail.getWrong_id());
                }
            }
            int student_id = SimpleTools.getInt(coursewareDetailHttpWithObjectResult.getData().getStudent_id());
            int subject_id = SimpleTools.getInt(coursewareDetailHttpWithObjectResult.getData().getSubject_id());
            int education_phase = SimpleTools.getInt(coursewareDetailHttpWithObjectResult.getData().getEducation_phase());
            ErrorsListActivity.startSelf(this, classNoteInfo.getCourse_id(), errorsIds, student_id, subject_id, education_phase, 2, requestCodeForUpdateErros);
        }
    }

    /**
     * Checks error pages in list order and stops at the first missing item. For each error it
     * tests the reason, then the wrong-answer text, picture and recording, then the point text,
     * picture and recording. Similar and add pages are not checked. It returns false and shows a
     * dialog when something is missing.
     */
    private boolean checkCoursewareRequiredInfo(ArrayList<ErrorsTeachPlanFragmentDataInfo> currentDatas) {
        boolean infoComplete = true;
        String toastInfo = null;
        ErrorsTeachPlanFragmentDataInfo noCompletedData = null;
        for (int i = 0; i < currentDatas.size(); i++) {
            if (currentDatas.get(i).getFragmentType() == 0) {
                int problemIndex = currentDatas.get(i).getProblemIndex();
                // Messages number problems from 1, so problemIndex 1 lacking a recording reports
                // problem 2.
                int problemMsgIndex = problemIndex + 1;
                if (TextUtils.isEmpty(currentDatas.get(i).getProblemReason())) {
                    infoComplete = false;
                    toastInfo = "第" + problemMsgIndex + "道题的错题原因尚未填写!";
                    noCompletedData = currentDatas.get(i);
                    break;
                } else if (TextUtils.isEmpty(currentDatas.get(i).getJiangtouTxt())) {
                    infoComplete = false;
                    toastInfo = "第" + problemMsgIndex + "道题的讲透错题尚未添加文字!";
                    noCompletedData = currentDatas.get(i);
                    break;
                } else if (TextUtils.isEmpty(currentDatas.get(i).getJiangtouImgUrl())) {
                    infoComplete = false;
                    toastInfo = "第" + problemMsgIndex + "道题的讲透错题尚未添加图片!";
                    noCompletedData = currentDatas.get(i);
                    break;
                } else if (TextUtils.isEmpty(currentDatas.get(i).getJiangtouRecord())) {
                    infoComplete = false;
                    toastInfo = "第" + problemMsgIndex + "道题的讲透错题尚未添加录音!";
                    noCompletedData = currentDatas.get(i);
                    break;
                } else if (TextUtils.isEmpty(currentDatas.get(i).getJiangtouPointTxt())) {
                    infoComplete = false;
                    toastInfo = "第" + problemMsgIndex + "道题的讲透考点尚未添加文字!";
                    noCompletedData = currentDatas.get(i);
                    break;
                } else if (TextUtils.isEmpty(currentDatas.get(i).getJiangtouPointImgUrl())) {
                    infoComplete = false;
                    toastInfo = "第" + problemMsgIndex + "道题的讲透考点尚未添加图片!";
                    noCompletedData = currentDatas.get(i);
                    break;
                } else if (TextUtils.isEmpty(currentDatas.get(i).getJiangtouPointRecord())) {
                    infoComplete = false;
                    toastInfo = "第" + problemMsgIndex + "道题的讲透考点尚未添加录音!";
                    noCompletedData = currentDatas.get(i);
                    break;
                }
            }
        }

        if (!infoComplete) {
            // noCompletedData is set whenever infoComplete turns false, so these reads never see
            // null.
            final int targetPagerIndex = noCompletedData.getPagerIndex();
            final int taregetProblemIndex = noCompletedData.getProblemIndex();
            OKDialog okDialog = new OKDialog(this);
            okDialog.setMsg(toastInfo);
            okDialog.setOnClickOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps only when the pager is not already on that page;
                    // setCurrentItemSelected is given the problem index, not the pager index.
                    if (coursewareDetailedActivityView.getCurrentItemPagerIndex() != targetPagerIndex) {
                        coursewareDetailedActivityView.setCurrentItemSelected(taregetProblemIndex);
                    }
                }
            });
            okDialog.show();
        }
        return infoComplete;
    }


    /**
     * Asks for a rating unless either copy of the assessment status is already 1; nothing happens
     * when classNoteInfo or the detail is missing.
     */
    private void ratingCourseware() {
        if (classNoteInfo != null && coursewareDetailHttpWithObjectResult != null && coursewareDetailHttpWithObjectResult.getData() != null) {
            if (classNoteInfo.getAssessment_status() == 1 || 1 == coursewareDetailHttpWithObjectResult.getData().getAssessment_status()) {
                T.tOnTop("已经评价过了~");
            } else {
                CommonListDialog dialog = new CommonListDialog(this);
                dialog.setTitle("评价");
                dialog.setSubTitle("请评价当前课件");
                ArrayList<SimpleLabel> dataList = new ArrayList<>();
                // Each label's id, "1", "2" or "4", is what the server receives as the rating and
                // what is stored locally as the level.
                dataList.add(new SimpleLabel("一般", "1"));
                dataList.add(new SimpleLabel("满意", "2"));
                dataList.add(new SimpleLabel("非常满意", "4"));
                dialog.setDataList(dataList);
                dialog.setOnClickItem(new CommonListDialog.OnClickItem() {
                    @Override
                    public void onClickItem(CommonListDialog dialog, ArrayList data, int position, View view) {
                        // Made final so the response callback can read the chosen id after the
                        // dialog has closed.
                        final SimpleLabel simpleLabel = (SimpleLabel) data.get(position);
                        loadingView.show();
                        httpRatingCourseware.setHttpCallback(new SimpleHttpCallback<Status>() {
                            @Override
                            public void onSuccess(Status status) {
                                super.onSuccess(status);
                                if (HttpHelper.isSuccess(status)) {
                                    T.tOnTop("评价成功");
                                    if (coursewareDetailHttpWithObjectResult != null && coursewareDetailHttpWithObjectResult.getData() != null) {
                                        // The detail, its level and classNoteInfo are updated only
                                        // on success, so a failed rating can be retried.
                                        coursewareDetailHttpWithObjectResult.getData().setAssessment_status(1);
                                        coursewareDetailHttpWithObjectResult.getData().setAssessment_level(SimpleTools.getInt(simpleLabel.getId()));
                                        classNoteInfo.setAssessment_status(1);
                                    }
                                    coursewareDetailedActivityView.setTvCompleteStatus(coursewareDetailHttpWithObjectResult.getData());
                                    // The event carries the updated classNoteInfo, so subscribers
                                    // receive the new assessment status without reloading.
                                    EventBusHelper.post(new CoursewareUpdateEvent(classNoteInfo));
                                } else {
                                    HttpHelper.toast(status);
                                }
                                loadingView.dismiss();
                            }

                            @Override
                            public void onFailure(Status status) {
                                super.onFailure(status);
                                loadingView.dismiss();
                            }
                        });
                        httpRatingCourseware.setParams(classNoteInfo.getCourse_id() + "", simpleLabel.getId());
                        httpRatingCourseware.request();
                    }
                });
                dialog.show();
            }
        }
    }





    @Override
    public void onClickComplete(View view) {
        // The complete button opens the rating dialog only when the course status is 3, the detail
        // is unrated and the screen is read-only; in any other state the click does nothing here.
        if (coursewareDetailHttpWithObjectResult != null && coursewareDetailHttpWithObjectResult.getData() != null) {
            if (coursewareDetailHttpWithObjectResult.getData().getCourse_status() == 3 && coursewareDetailHttpWithObjectResult.getData().getAssessment_status() == 0 && readOnly) {
                // 评价
                ratingCourseware();
            }
        }
    }

    /**
     * Moves the course status one step. From 1, a complete request sets it to 2 and shows student
     * answers. From 2, a request with status "3" and the unanswered error IDs sets it to 3, locks
     * the pages, drops the add pages and opens schedule selection. Other statuses do nothing. The
     * detail is read without a null check, so it must already be loaded.
     */
    private void doChangeCoursewareStatus(final ArrayList<ErrorsTeachPlanFragmentDataInfo> currentDatas) {
        if (coursewareDetailHttpWithObjectResult.getData().getCourse_status() == 1) {
            httpCoursewareChangeStatus.setHttpCallback(new SimpleHttpCallback<Status>(){
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    if (HttpHelper.isSuccess(status)) {
                        T.tOnTop("操作成功");
                        // The local status changes only after the server confirms, so a failed
                        // request leaves the screen in its previous state.
                        coursewareDetailHttpWithObjectResult.getData().setCourse_status(2);
                        coursewareDetailedActivityView.setTvCompleteStatus(coursewareDetailHttpWithObjectResult.getData());
                        ArrayList<ErrorsTeachPlanFragmentDataInfo> dataInfos = coursewareDetailedActivityView.getPageData();
                        for (ErrorsTeachPlanFragmentDataInfo info : dataInfos) {
                            info.setDisplayStudentAnswer(true);
                        }
                        // Only flags change here, so updateView refreshes the pages in place
                        // instead of replacing the list.
                        coursewareDetailedActivityView.updateView();
                    } else {
                        HttpHelper.toast(status);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpCoursewareChangeStatus.setCompleteParams(classNoteInfo.getCourse_id() + "");
            loadingView.show("正在操作...");
            httpCoursewareChangeStatus.request();
        } else if (coursewareDetailHttpWithObjectResult.getData().getCourse_status() == 2) {
            // 绑定
            StringBuilder noAnsweredErrorsID = new StringBuilder();
            int noAnswerCount = 0;
            int answerCount = 0;
            // An error counts as answered only when both the answer picture and its id are
            // non-empty; a deleted answer has id "", so it counts as unanswered. For errors 11, 12
            // and 13 with only 12 answered, the list is "11,13" and answerCount is 1.
            for (ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo : currentDatas) {
                if (errorsTeachPlanFragmentDataInfo.getFragmentType() == 0) {
                    if (TextUtils.isEmpty(errorsTeachPlanFragmentDataInfo.getStudentAnswerImg()) || TextUtils.isEmpty(errorsTeachPlanFragmentDataInfo.getStudentAnswerImgID())) {
                        if (noAnsweredErrorsID.length() > 0) {
                            noAnsweredErrorsID.append(",");
                        }
                        noAnsweredErrorsID.append(errorsTeachPlanFragmentDataInfo.getWrongID());
                        noAnswerCount ++;
                    } else {
                        answerCount ++;
                    }
                }
            }
            // With no answered error, the dialog is shown and no request is sent.
            if (answerCount <= 0) {
                OKDialog okDialog = new OKDialog(this);
                okDialog.setMsg("至少有一道题需要学生解答!");
                okDialog.show();
            } else {
                    httpCoursewareChangeStatus.setHttpCallback(new SimpleHttpCallback<Status>(){
                        @Override
                        public void onSuccess(Status status) {
                            super.onSuccess(status);
                            if (HttpHelper.isSuccess(status)) {
                                T.tOnTop("绑定课表");
                                coursewareDetailHttpWithObjectResult.getData().setCourse_status(3);
                                coursewareDetailedActivityView.setTvCompleteStatus(coursewareDetailHttpWithObjectResult.getData());
                                ArrayList<ErrorsTeachPlanFragmentDataInfo> dataInfos = coursewareDetailedActivityView.getPageData();
                                // Walks backwards so that removing a type-2 page does not shift
                                // the pages not yet visited.
                                for (int i = dataInfos.size() -1; i >= 0; i--) {
                                    if (dataInfos.get(i).getFragmentType() == 2) {
                                        //移除添加相似题
                                        dataInfos.remove(i);
                                    } else {
                                        dataInfos.get(i).setDisplayStudentAnswer(true);
                                        dataInfos.get(i).setEditable(false);
                                    }
                                }
                                coursewareDetailedActivityView.setPageData(dataInfos);
                                // Schedule selection follows only a successful status change.
                                bindSchedule();
                            } else {
                                HttpHelper.toast(status);
                            }
                            loadingView.dismiss();
                        }

                        @Override
                        public void onFailure(Status status) {
                            super.onFailure(status);
                            loadingView.dismiss();
                        }
                    });
                    // The status "3" is sent with the comma-separated unanswered IDs, which may be
                    // empty when every error has an answer.
                    httpCoursewareChangeStatus.setParams(classNoteInfo.getCourse_id() + "", "3", noAnsweredErrorsID.toString());
                    loadingView.show("正在操作...");
                    httpCoursewareChangeStatus.request();
            }
        }
    }

    /**
     * Request code for the schedule list; its result opens ScheduleDetailActivity in
     * onActivityResult.
     */
    private int requestCodeForChooseSchedule = 149;

    private void bindSchedule() {
        startActivityForResult(new Intent(this, ScheduleListActivity.class), requestCodeForChooseSchedule);
    }

    // 错题原因发生变化
    @Override
    public void onErrorReasonsChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldString, final String newString) {
        // Saves a new error reason. The model and the block view change only after the server
        // confirms, so a failed save keeps the old text on screen. The course id, wrong id, new
        // text and the current user's id are sent.
        loadingView.show("正在保存...");
        httpWrongReasonEdit.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult>(){
            @Override
            public void onSuccess(HttpWithObjectResult httpWithObjectResult) {
                super.onSuccess(httpWithObjectResult);
                loadingView.dismiss();
                if (HttpHelper.isSuccess(httpWithObjectResult)) {
                    coursewareFragment.getData().setProblemReason(newString);
                    originalBlockView.updateViewByTxt(newString);
                } else {
                    HttpHelper.toast(httpWithObjectResult);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });
        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
        // Cleared first because the request object is shared by all reason edits and addParams
        // would otherwise pile up earlier values.
        httpWrongReasonEdit.clearParams();
        httpWrongReasonEdit.addParams("course_id", classNoteInfo.getCourse_id() + "");
        httpWrongReasonEdit.addParams("wrong_id",  errorsTeachPlanFragmentDataInfo.getWrongID());
        httpWrongReasonEdit.addParams("content_text",  newString);
        httpWrongReasonEdit.addParams("user_id",  UserDao.getCurrentUser().getUser_id() + "");
        httpWrongReasonEdit.request();
    }

    /**
     * An empty new path means the picture was removed: the stored picture id is sent for deletion
     * and, on success, the URL, the id and the view are cleared. Otherwise the picked file is
     * compressed into a random temp JPEG, the source file is deleted and the compressed file is
     * uploaded. The compressed file's local path and the id from the response then replace the old
     * picture.
     */
    @Override
    public void onJiangTouErrorImgChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldImgPath, final String newImgPath) {
        if (TextUtils.isEmpty(newImgPath)) {
            loadingView.show("正在删除...");

            httpJiangtouWrongDeleteImgOrRecord.setHttpCallback(new SimpleHttpCallback<Status>(){
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    if (HttpHelper.isSuccess(status)) {
                        coursewareFragment.getData().setJiangtouImgUrl(null);
                        coursewareFragment.getData().setJiangtouImgID(null);
                        originalBlockView.updateViewByImg(null);

                    } else {
                        HttpHelper.toast(status);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpJiangtouWrongDeleteImgOrRecord.setParams(coursewareFragment.getData().getJiangtouImgID());
            httpJiangtouWrongDeleteImgOrRecord.request();

        } else {


            loadingView.show("正在添加图片...");

            BitmapUtils.compressAsync(new File(newImgPath), FileUtils.getTempRandomFile("jpg"), new BitmapUtils.OnCompressOver() {
                @Override
                public void onCompressOver(File fromFile, final File toFile, boolean success) {
                    // On compression failure the picked file is deleted and nothing is uploaded.
                    if (!success) {
                        FileUtils.deleteFile(newImgPath);
                        loadingView.dismiss();
                        T.t("图片压缩失败~");
                    } else {
                        // The source file is deleted once the compressed copy exists, so only
                        // toFile remains for the upload.
                        FileUtils.deleteFile(fromFile);


                        httpJiangtouWrongAddImgOrRecord.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<CourseDetailOneErrorInfo>>(){
                            @Override
                            public void onSuccess(HttpWithObjectResult<CourseDetailOneErrorInfo> courseDetailOneErrorInfoHttpWithObjectResult) {
                                super.onSuccess(courseDetailOneErrorInfoHttpWithObjectResult);
                                if (HttpHelper.isSuccess(courseDetailOneErrorInfoHttpWithObjectResult)) {
                                    // The page keeps the local compressed path rather than a
                                    // server URL, and the view shows that file.
                                    coursewareFragment.getData().setJiangtouImgUrl(toFile.getAbsolutePath());
                                    coursewareFragment.getData().setJiangtouImgID(courseDetailOneErrorInfoHttpWithObjectResult.getData().getWrong_answer_pic_id() + "");
                                    originalBlockView.updateViewByImg(toFile.getAbsolutePath());
                                } else {
                                    HttpHelper.toast(courseDetailOneErrorInfoHttpWithObjectResult);
                                    // A rejected or failed upload deletes the compressed file, so
                                    // it doesn't stay in the temp directory until onDestroy.
                                    FileUtils.deleteFile(toFile);
                                }
                                loadingView.dismiss();
                            }

                            @Override
                            public void onFailure(Status status) {
                                super.onFailure(status);
                                FileUtils.deleteFile(toFile);
                                loadingView.dismiss();
                            }
                        });
                        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
                        httpJiangtouWrongAddImgOrRecord.setParams(classNoteInfo.getCourse_id() + "", errorsTeachPlanFragmentDataInfo.getWrongID(), toFile.getAbsolutePath());
                        httpJiangtouWrongAddImgOrRecord.request();


                    }
                }
            });
        }
    }

    /**
     * Handles the wrong-answer recording like the picture, but without compression. An empty new
     * path deletes by the stored record id. Otherwise the recording file is uploaded with "2" and
     * its duration. On success the path, the duration and the returned audio id are stored. A
     * rejected or failed upload deletes the new recording file.
     */
    @Override
    public void onJiangTouErrorRecordChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldRecordPath, final int oldRecordTime, final String newRecordPath, final int newRecordTime) {
        if (TextUtils.isEmpty(newRecordPath)) {
            loadingView.show("正在删除...");

            httpJiangtouWrongDeleteImgOrRecord.setHttpCallback(new SimpleHttpCallback<Status>(){
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    if (HttpHelper.isSuccess(status)) {
                        coursewareFragment.getData().setJiangtouRecord(null);
                        coursewareFragment.getData().setJiangtouRecordTime(0);
                        coursewareFragment.getData().setJiangtouRecordID(null);
                        originalBlockView.updateViewByRecord(null, 0);

                    } else {
                        HttpHelper.toast(status);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            // Picture and recording deletions share this request; only the id passed in differs.
            httpJiangtouWrongDeleteImgOrRecord.setParams(coursewareFragment.getData().getJiangtouRecordID());
            httpJiangtouWrongDeleteImgOrRecord.request();
        } else {
            loadingView.show("正在添加录音...");
            httpJiangtouWrongAddImgOrRecord.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<CourseDetailOneErrorInfo>>(){
                @Override
                public void onSuccess(HttpWithObjectResult<CourseDetailOneErrorInfo> courseDetailOneErrorInfoHttpWithObjectResult) {
                    super.onSuccess(courseDetailOneErrorInfoHttpWithObjectResult);
                    if (HttpHelper.isSuccess(courseDetailOneErrorInfoHttpWithObjectResult)) {
                        coursewareFragment.getData().setJiangtouRecord(newRecordPath);
                        coursewareFragment.getData().setJiangtouRecordTime(newRecordTime);
                        coursewareFragment.getData().setJiangtouRecordID(courseDetailOneErrorInfoHttpWithObjectResult.getData().getWrong_answer_audio_id() + "");
                        originalBlockView.updateViewByRecord(newRecordPath, newRecordTime);
                    } else {
                        HttpHelper.toast(courseDetailOneErrorInfoHttpWithObjectResult);
                        FileUtils.deleteFile(newRecordPath);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    FileUtils.deleteFile(newRecordPath);
                    loadingView.dismiss();
                }
            });
            ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
            // This overload takes the extra "2" and the duration, whereas picture uploads pass
            // only course id, wrong id and path.
            httpJiangtouWrongAddImgOrRecord.setParams(classNoteInfo.getCourse_id() + "", errorsTeachPlanFragmentDataInfo.getWrongID(), newRecordPath, "2", newRecordTime);
            httpJiangtouWrongAddImgOrRecord.request();
        }

    }

    /**
     * Same flow as the wrong-answer picture, but against the point endpoints. Deletion sends the
     * stored point picture id as wrongKenid, and the upload response supplies wrong_ken_pic_id.
     */
    @Override
    public void onJiangTouPointImgChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldImgPath, final String newImgPath) {
        if (TextUtils.isEmpty(newImgPath)) {
            // 删除
            loadingView.show("正在删除...");

            httpJiangtouPointDeleteImgOrRecord.setHttpCallback(new SimpleHttpCallback<Status>(){
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    if (HttpHelper.isSuccess(status)) {
                        coursewareFragment.getData().setJiangtouPointImgUrl(null);
                        coursewareFragment.getData().setJiangtouPointImgID(null);
                        originalBlockView.updateViewByImg(null);
                    } else {
                        HttpHelper.toast(status);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpJiangtouPointDeleteImgOrRecord.clearParams();
            httpJiangtouPointDeleteImgOrRecord.addParams("wrongKenid", coursewareFragment.getData().getJiangtouPointImgID());
            httpJiangtouPointDeleteImgOrRecord.request();
        } else {
            // 添加
            loadingView.show("正在添加图片...");
            // Compression runs asynchronously, and the loading view stays up until compression
            // fails or the upload finishes.
            BitmapUtils.compressAsync(new File(newImgPath), FileUtils.getTempRandomFile("jpg"), new BitmapUtils.OnCompressOver() {
                @Override
                public void onCompressOver(File fromFile, final File toFile, boolean success) {
                    if (!success) {
                        FileUtils.deleteFile(newImgPath);
                        loadingView.dismiss();
                        T.t("图片压缩失败~");
                    } else {
                        FileUtils.deleteFile(fromFile);


                        httpJiangtouPointAddImgOrRecord.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<CourseDetailOneErrorInfo>>(){
                            @Override
                            public void onSuccess(HttpWithObjectResult<CourseDetailOneErrorInfo> courseDetailOneErrorInfoHttpWithObjectResult) {
                                super.onSuccess(courseDetailOneErrorInfoHttpWithObjectResult);
                                if (HttpHelper.isSuccess(courseDetailOneErrorInfoHttpWithObjectResult)) {
                                    coursewareFragment.getData().setJiangtouPointImgUrl(toFile.getAbsolutePath());
                                    coursewareFragment.getData().setJiangtouPointImgID(courseDetailOneErrorInfoHttpWithObjectResult.getData().getWrong_ken_pic_id() + "");
                                    originalBlockView.updateViewByImg(toFile.getAbsolutePath());
                                } else {
                                    HttpHelper.toast(courseDetailOneErrorInfoHttpWithObjectResult);
                                    FileUtils.deleteFile(toFile);
                                }
                                loadingView.dismiss();
                            }

                            @Override
                            public void onFailure(Status status) {
                                super.onFailure(status);
                                FileUtils.deleteFile(toFile);
                                loadingView.dismiss();
                            }
                        });
                        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
                        httpJiangtouPointAddImgOrRecord.setParams(classNoteInfo.getCourse_id() + "", errorsTeachPlanFragmentDataInfo.getWrongID(), toFile.getAbsolutePath());
                        httpJiangtouPointAddImgOrRecord.request();
                    }
                }
            });
        }
    }

    /**
     * Same save flow as the error reason, sent to the point edit endpoint; the page's point text
     * changes only on success.
     */
    @Override
    public void onJiangTouPointTxtChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldString, final String newString) {
        loadingView.show("正在保存...");
        httpJiangtouPointWrongEdit.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult>(){
            @Override
            public void onSuccess(HttpWithObjectResult httpWithObjectResult) {
                super.onSuccess(httpWithObjectResult);
                loadingView.dismiss();
                if (HttpHelper.isSuccess(httpWithObjectResult)) {
                    coursewareFragment.getData().setJiangtouPointTxt(newString);
                    originalBlockView.updateViewByTxt(newString);
                } else {
                    HttpHelper.toast(httpWithObjectResult);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });
        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
        httpJiangtouPointWrongEdit.clearParams();
        httpJiangtouPointWrongEdit.addParams("course_id", classNoteInfo.getCourse_id() + "");
        httpJiangtouPointWrongEdit.addParams("wrong_id",  errorsTeachPlanFragmentDataInfo.getWrongID());
        httpJiangtouPointWrongEdit.addParams("content_text",  newString);
        httpJiangtouPointWrongEdit.addParams("user_id",  UserDao.getCurrentUser().getUser_id() + "");
        httpJiangtouPointWrongEdit.request();
    }

    /**
     * Same flow as the wrong-answer recording, but on the point endpoints. Deletion passes the
     * stored point record id under wrongKenid, the same key the point picture uses. The upload
     * response supplies wrong_ken_audio_id.
     */
    @Override
    public void onJiangTouPointRecordChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldRecordPath, final int oldRecordTime, final String newRecordPath, final int newRecordTime) {
        if (TextUtils.isEmpty(newRecordPath)) {
            loadingView.show("正在删除...");

            httpJiangtouPointDeleteImgOrRecord.setHttpCallback(new SimpleHttpCallback<Status>(){
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    if (HttpHelper.isSuccess(status)) {
                        coursewareFragment.getData().setJiangtouPointRecord(null);
                        coursewareFragment.getData().setJiangtouPointRecordTime(0);
                        coursewareFragment.getData().setJiangtouPointRecordID(null);
                        originalBlockView.updateViewByRecord(null, 0);

                    } else {
                        HttpHelper.toast(status);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpJiangtouPointDeleteImgOrRecord.clearParams();
            httpJiangtouPointDeleteImgOrRecord.addParams("wrongKenid", coursewareFragment.getData().getJiangtouPointRecordID());
            httpJiangtouPointDeleteImgOrRecord.request();
        } else {
            loadingView.show("正在添加录音...");
            httpJiangtouPointAddImgOrRecord.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<CourseDetailOneErrorInfo>>(){
                @Override
                public void onSuccess(HttpWithObjectResult<CourseDetailOneErrorInfo> courseDetailOneErrorInfoHttpWithObjectResult) {
                    super.onSuccess(courseDetailOneErrorInfoHttpWithObjectResult);
                    if (HttpHelper.isSuccess(courseDetailOneErrorInfoHttpWithObjectResult)) {
                        coursewareFragment.getData().setJiangtouPointRecord(newRecordPath);
                        coursewareFragment.getData().setJiangtouPointRecordTime(newRecordTime);
                        coursewareFragment.getData().setJiangtouPointRecordID(courseDetailOneErrorInfoHttpWithObjectResult.getData().getWrong_ken_audio_id() + "");
                        originalBlockView.updateViewByRecord(newRecordPath, newRecordTime);
                    } else {
                        HttpHelper.toast(courseDetailOneErrorInfoHttpWithObjectResult);
                        FileUtils.deleteFile(newRecordPath);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    FileUtils.deleteFile(newRecordPath);
                    loadingView.dismiss();
                }
            });
            ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
            httpJiangtouPointAddImgOrRecord.setParams(classNoteInfo.getCourse_id() + "", errorsTeachPlanFragmentDataInfo.getWrongID(), newRecordPath, "2", newRecordTime);
            httpJiangtouPointAddImgOrRecord.request();
        }
    }

    /**
     * Saves the wrong-answer text through its own shared request, with the same four parameters as
     * the error reason; the page text changes only on success.
     */
    @Override
    public void onJiangTouErrorTxtChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldString, final String newString) {
        loadingView.show("正在保存...");
        httpJiangtouWrongEdit.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult>(){
            @Override
            public void onSuccess(HttpWithObjectResult httpWithObjectResult) {
                super.onSuccess(httpWithObjectResult);
                loadingView.dismiss();
                if (HttpHelper.isSuccess(httpWithObjectResult)) {
                    coursewareFragment.getData().setJiangtouTxt(newString);
                    originalBlockView.updateViewByTxt(newString);
                } else {
                    HttpHelper.toast(httpWithObjectResult);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });
        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
        httpJiangtouWrongEdit.clearParams();
        httpJiangtouWrongEdit.addParams("course_id", classNoteInfo.getCourse_id() + "");
        httpJiangtouWrongEdit.addParams("wrong_id",  errorsTeachPlanFragmentDataInfo.getWrongID());
        httpJiangtouWrongEdit.addParams("content_text",  newString);
        httpJiangtouWrongEdit.addParams("user_id",  UserDao.getCurrentUser().getUser_id() + "");
        httpJiangtouWrongEdit.request();
    }

    /**
     * Saves a similar question's explanation text. Only the similar id and the text are sent, with
     * no course or user id, and the page text changes only on success.
     */
    @Override
    public void onJiangTouSimilarTxtChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldString, final String newString) {
        loadingView.show("正在保存...");
        httpJiangtouSimilarEdit.setHttpCallback(new SimpleHttpCallback<Status>(){
            @Override
            public void onSuccess(Status status) {
                super.onSuccess(status);
                loadingView.dismiss();
                if (HttpHelper.isSuccess(status)) {
                    coursewareFragment.getData().setJiangtouSimilarTxt(newString);
                    originalBlockView.updateViewByTxt(newString);
                } else {
                    HttpHelper.toast(status);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });
        httpJiangtouSimilarEdit.clearParams();
        httpJiangtouSimilarEdit.addParams("similar_id", coursewareFragment.getData().getSimilarID() + "");
        httpJiangtouSimilarEdit.addParams("content_text",  newString);
        httpJiangtouSimilarEdit.request();
    }

    /**
     * Picture flow for a similar page. Deletion sends the stored picture id as answerpic_id.
     * Uploads are keyed by similarID alone, and the response supplies theme_answer_pic_id.
     */
    @Override
    public void onJiangTouSimilarImgChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldImgPath, final String newImgPath) {
        if (TextUtils.isEmpty(newImgPath)) {
            // 删除
            loadingView.show("正在删除...");

            httpJiangtouSimilarDeleteImgOrRecord.setHttpCallback(new SimpleHttpCallback<Status>(){
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    if (HttpHelper.isSuccess(status)) {
                        coursewareFragment.getData().setJiangtouSimilarImgUrl(null);
                        coursewareFragment.getData().setJiangtouSimilarImgID(null);
                        originalBlockView.updateViewByImg(null);
                    } else {
                        HttpHelper.toast(status);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpJiangtouSimilarDeleteImgOrRecord.clearParams();
            httpJiangtouSimilarDeleteImgOrRecord.addParams("answerpic_id", coursewareFragment.getData().getJiangtouSimilarImgID());
            httpJiangtouSimilarDeleteImgOrRecord.request();
        } else {
            // 添加
            loadingView.show("正在添加图片...");
            BitmapUtils.compressAsync(new File(newImgPath), FileUtils.getTempRandomFile("jpg"), new BitmapUtils.OnCompressOver() {
                @Override
                public void onCompressOver(File fromFile, final File toFile, boolean success) {
                    if (!success) {
                        FileUtils.deleteFile(newImgPath);
                        loadingView.dismiss();
                        T.t("图片压缩失败~");
                    } else {
                        FileUtils.deleteFile(fromFile);


                        httpJiangtouSimilarAddImgOrRecord.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<CourseDetailSimilarInfoBean>>(){
                            @Override
                            public void onSuccess(HttpWithObjectResult<CourseDetailSimilarInfoBean> courseDetailOneErrorInfoHttpWithObjectResult) {
                                super.onSuccess(courseDetailOneErrorInfoHttpWithObjectResult);
                                if (HttpHelper.isSuccess(courseDetailOneErrorInfoHttpWithObjectResult)) {
                                    coursewareFragment.getData().setJiangtouSimilarImgUrl(toFile.getAbsolutePath());
                                    coursewareFragment.getData().setJiangtouSimilarImgID(courseDetailOneErrorInfoHttpWithObjectResult.getData().getTheme_answer_pic_id() + "");
                                    originalBlockView.updateViewByImg(toFile.getAbsolutePath());
                                } else {
                                    HttpHelper.toast(courseDetailOneErrorInfoHttpWithObjectResult);
                                    FileUtils.deleteFile(toFile);
                                }
                                loadingView.dismiss();
                            }

                            @Override
                            public void onFailure(Status status) {
                                super.onFailure(status);
                                FileUtils.deleteFile(toFile);
                                loadingView.dismiss();
                            }
                        });
                        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
                        httpJiangtouSimilarAddImgOrRecord.setParams(errorsTeachPlanFragmentDataInfo.getSimilarID() + "", toFile.getAbsolutePath());
                        httpJiangtouSimilarAddImgOrRecord.request();
                    }
                }
            });
        }
    }

    /**
     * Recording flow for a similar page. Deletion also uses the answerpic_id key, here carrying
     * the record id. Uploads send the similar id, the path, "2" and the duration, and the response
     * supplies theme_answer_audio_id.
     */
    @Override
    public void onJiangTouSimilarRecordChanged(final ICoursewareFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldRecordPath, final int oldRecordTime, final String newRecordPath, final int newRecordTime) {
        if (TextUtils.isEmpty(newRecordPath)) {
            // 删除
            loadingView.show("正在删除...");

            httpJiangtouSimilarDeleteImgOrRecord.setHttpCallback(new SimpleHttpCallback<Status>(){
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    if (HttpHelper.isSuccess(status)) {
                        coursewareFragment.getData().setJiangtouSimilarRecord(null);
                        coursewareFragment.getData().setJiangtouSimilarRecordTime(0);
                        coursewareFragment.getData().setJiangtouSimilarRecordID(null);
                        originalBlockView.updateViewByRecord(null, 0);

                    } else {
                        HttpHelper.toast(status);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpJiangtouSimilarDeleteImgOrRecord.clearParams();
            httpJiangtouSimilarDeleteImgOrRecord.addParams("answerpic_id", coursewareFragment.getData().getJiangtouSimilarRecordID());
            httpJiangtouSimilarDeleteImgOrRecord.request();
        } else {
            loadingView.show("正在添加录音...");
            httpJiangtouSimilarAddImgOrRecord.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<CourseDetailSimilarInfoBean>>(){
                @Override
                public void onSuccess(HttpWithObjectResult<CourseDetailSimilarInfoBean> courseDetailOneErrorInfoHttpWithObjectResult) {
                    super.onSuccess(courseDetailOneErrorInfoHttpWithObjectResult);
                    if (HttpHelper.isSuccess(courseDetailOneErrorInfoHttpWithObjectResult)) {
                        coursewareFragment.getData().setJiangtouSimilarRecord(newRecordPath);
                        coursewareFragment.getData().setJiangtouSimilarRecordTime(newRecordTime);
                        coursewareFragment.getData().setJiangtouSimilarRecordID(courseDetailOneErrorInfoHttpWithObjectResult.getData().getTheme_answer_audio_id() + "");
                        originalBlockView.updateViewByRecord(newRecordPath, newRecordTime);
                    } else {
                        HttpHelper.toast(courseDetailOneErrorInfoHttpWithObjectResult);
                        FileUtils.deleteFile(newRecordPath);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    FileUtils.deleteFile(newRecordPath);
                    loadingView.dismiss();
                }
            });
            ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
            httpJiangtouSimilarAddImgOrRecord.setParams(errorsTeachPlanFragmentDataInfo.getSimilarID() + "", newRecordPath, "2", newRecordTime);
            httpJiangtouSimilarAddImgOrRecord.request();
        }

    }



    /**
     * Adds or removes the student's answer picture for an error page. Adding compresses and
     * uploads like the other pictures, keyed by course id and wrong id, and stores
     * stu_answer_pic_id from the response.
     */
    @Override
    public void onStudentAnswerImgChanged(final OriginalProblemFragment coursewareFragment, final OriginalBlockView originalBlockView, final String oldImgPath, final String newImgPath) {
        if (TextUtils.isEmpty(newImgPath)) {
            loadingView.show("正在删除...");

            httpCoursewareStudentAnswerDeleteFile.setHttpCallback(new SimpleHttpCallback<Status>(){
                @Override
                public void onSuccess(Status status) {
                    super.onSuccess(status);
                    if (HttpHelper.isSuccess(status)) {
                        coursewareFragment.getData().setStudentAnswerImg(null);
                        // The id is set to "" rather than null; doChangeCoursewareStatus treats
                        // either as unanswered.
                        coursewareFragment.getData().setStudentAnswerImgID("");
                        originalBlockView.updateViewByImg(null);

                    } else {
                        HttpHelper.toast(status);
                    }
                    loadingView.dismiss();
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpCoursewareStudentAnswerDeleteFile.clearParams();
            // The stored answer id is sent as stuAnswerId; on success the page loses both its
            // picture and its id.
            httpCoursewareStudentAnswerDeleteFile.addParams("stuAnswerId", coursewareFragment.getData().getStudentAnswerImgID());
            httpCoursewareStudentAnswerDeleteFile.request();

        } else {


            loadingView.show("正在添加图片...");

            BitmapUtils.compressAsync(new File(newImgPath), FileUtils.getTempRandomFile("jpg"), new BitmapUtils.OnCompressOver() {
                @Override
                public void onCompressOver(File fromFile, final File toFile, boolean success) {
                    if (!success) {
                        FileUtils.deleteFile(newImgPath);
                        loadingView.dismiss();
                        T.t("图片压缩失败~");
                    } else {
                        FileUtils.deleteFile(fromFile);


                        httpCoursewareStudentAnswerAddFile.setHttpCallback(new SimpleHttpCallback<HttpWithObjectResult<CourseDetailOneErrorInfo>>(){
                            @Override
                            public void onSuccess(HttpWithObjectResult<CourseDetailOneErrorInfo> courseDetailOneErrorInfoHttpWithObjectResult) {
                                super.onSuccess(courseDetailOneErrorInfoHttpWithObjectResult);
                                if (HttpHelper.isSuccess(courseDetailOneErrorInfoHttpWithObjectResult)) {
                                    coursewareFragment.getData().setStudentAnswerImg(toFile.getAbsolutePath());
                                    coursewareFragment.getData().setStudentAnswerImgID(courseDetailOneErrorInfoHttpWithObjectResult.getData().getStu_answer_pic_id() + "");
                                    originalBlockView.updateViewByImg(toFile.getAbsolutePath());
                                } else {
                                    HttpHelper.toast(courseDetailOneErrorInfoHttpWithObjectResult);
                                    FileUtils.deleteFile(toFile);
                                }
                                loadingView.dismiss();
                            }

                            @Override
                            public void onFailure(Status status) {
                                super.onFailure(status);
                                FileUtils.deleteFile(toFile);
                                loadingView.dismiss();
                            }
                        });
                        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = coursewareFragment.getData();
                        httpCoursewareStudentAnswerAddFile.setParams(classNoteInfo.getCourse_id() + "", errorsTeachPlanFragmentDataInfo.getWrongID(), toFile.getAbsolutePath());
                        httpCoursewareStudentAnswerAddFile.request();


                    }
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to picImgHelper first and then matched against this activity's
        // three request codes; only RESULT_OK results act.
        super.onActivityResult(requestCode, resultCode, data);
        picImgHelper.onActivityResult(requestCode, resultCode, data);

        if (requestCode == requestCodeForUpdateErros) {
            if (resultCode == RESULT_OK) {
                // This local shadows the field, which is not replaced; a non-null returned object
                // only triggers getData, which reloads everything from the server.
                ClassNoteInfo classNoteInfo = (ClassNoteInfo) data.getSerializableExtra("classNoteInfo");
                if (classNoteInfo != null) {
                    loadingView.show();
                    getData();
                }
            }
        }

        if (requestCode == requestCodeForSelectSimilarFromStuErrors) {
            if (resultCode == RESULT_OK) {
                ArrayList<WrongsInfo> similarWrongsInfoList = (ArrayList<WrongsInfo>) data.getSerializableExtra("similarWrongsInfoList");
                if (similarWrongsInfoList != null && !similarWrongsInfoList.isEmpty()) {

                    ErrorsTeachPlanFragmentDataInfo currentClickedAddSimilarData = this.currentClickedAddSimilarData;
                    // Existing IDs are collected from the pages as they are when the result
                    // arrives.
                    ArrayList<ErrorsTeachPlanFragmentDataInfo> pageDatas = coursewareDetailedActivityView.getPageData(false);
                    ArrayList<Integer> oldIds = getErrorsAllIds(currentClickedAddSimilarData, pageDatas);
                    final ArrayList<WrongsInfo> newWrongsInfos = new ArrayList<>();
                    final ArrayList<Long> newIds = new ArrayList<>();
                    for (WrongsInfo wrong : similarWrongsInfoList) {
                        // The long id is cast to int so that its boxed Integer can equal the
                        // list's Integers, since a boxed Long never equals an Integer. For old IDs
                        // [11, 21] and a selection of 21 and 35, only 35 is new.
                        if (!oldIds.contains((int) wrong.getId())) {
                            newWrongsInfos.add(wrong);
                            newIds.add(wrong.getId());
                        }
                    }

                    if (newIds.isEmpty()) {
                        T.t("没有需要添加的相似题~");
                    } else {
                        // The value 5 is sent as the source type and stored as each new page's
                        // similar type.
                        addSimilarByStuErrorsIdAndType(currentClickedAddSimilarData, newWrongsInfos, newIds, 5);
                    }
                }
            }
        }

        if (requestCodeForChooseSchedule == requestCode && RESULT_OK == resultCode) {
            ArrayList<Schedule_Info> schedule_infos = (ArrayList<Schedule_Info>) data.getSerializableExtra("data");
            if (schedule_infos != null && !schedule_infos.isEmpty()) {
                // Only the first chosen schedule is used; this class name and classNoteInfo are
                // passed along with it.
                ScheduleDetailActivity.startSelf(this, schedule_infos.get(0), getClass().getName(), classNoteInfo);
            }
        }
    }

    /**
     * Registers the chosen errors as similars of dataInfo's error and inserts one page per result.
     * Results are matched to selections by position, so the response must have exactly as many
     * entries as were sent. Otherwise nothing is inserted and the response is shown as a toast.
     */
    private void addSimilarByStuErrorsIdAndType(final ErrorsTeachPlanFragmentDataInfo dataInfo, final ArrayList<WrongsInfo> newWrongInfos, final ArrayList<Long> newIds, final int errrorsFromType) {
        httpAddSimilarByErrorsIdAndType.setHttpCallback(new SimpleHttpCallback<HttpWithArrayResult<AddSimilarResult>>(){
            @Override
            public void onSuccess(HttpWithArrayResult<AddSimilarResult> httpWithArrayResult) {
                super.onSuccess(httpWithArrayResult);
                if (HttpHelper.isSuccess(httpWithArrayResult) && newWrongInfos.size() == httpWithArrayResult.getData().size()) {
                    ArrayList<ErrorsTeachPlanFragmentDataInfo> insertList = new ArrayList<>();
                    int sumCount = httpWithArrayResult.getData().size();
                    for (int i = 0; i < sumCount; i++) {
                        ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo = new ErrorsTeachPlanFragmentDataInfo();
                        errorsTeachPlanFragmentDataInfo.setEditable(true);
                        errorsTeachPlanFragmentDataInfo.setFragmentType(1);
                        errorsTeachPlanFragmentDataInfo.setSimilarImg(API.getServerPath(newWrongInfos.get(i).getPic_path()));
                        errorsTeachPlanFragmentDataInfo.setSimilarType(errrorsFromType + "");
                        // similar_wrong_id keeps the chosen error's id, so getErrorsAllIds
                        // excludes it from the next selection.
                        errorsTeachPlanFragmentDataInfo.setSimilar_wrong_id(newWrongInfos.get(i).getId());
                        errorsTeachPlanFragmentDataInfo.setSimilarID(SimpleTools.getInt(httpWithArrayResult.getData().get(i).getId() + ""));
                        insertList.add(errorsTeachPlanFragmentDataInfo);
                    }
                    ArrayList<ErrorsTeachPlanFragmentDataInfo> pageData = coursewareDetailedActivityView.getPageData();
                    // dataInfo is the stored add page, so its pagerIndex from the last reindex
                    // puts the new pages just before it.
                    pageData.addAll(dataInfo.getPagerIndex(), insertList);
                    resetDataListIndex(pageData);
                    coursewareDetailedActivityView.setPageData(pageData);

                } else {
                    HttpHelper.toast(httpWithArrayResult);
                }
                loadingView.dismiss();
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                loadingView.dismiss();
            }
        });
        // The loading view is shown after the parameters are set and just before the request
        // starts.
        httpAddSimilarByErrorsIdAndType.setParams(classNoteInfo.getCourse_id() + "", dataInfo.getWrongID(), newIds, errrorsFromType);
        loadingView.show("正在添加相似题...");
        httpAddSimilarByErrorsIdAndType.request();

    }


    /**
     * Starts the screen with the course passed under the key onCreate reads; the cast selects the
     * Serializable overload of putExtra.
     */
    public static void startSelf(Activity activity, ClassNoteInfo classNoteInfo) {
        Intent intent = new Intent(activity, CoursewareDetailedActivity.class);
        intent.putExtra("classNoteInfo", (Serializable) classNoteInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onClickSearchOriginal(OriginalProblemFragment originalProblemFragment, View view) {
        Intent intent = new Intent(this, FindExistErrorPhotoActivity.class);
        // The wrong id goes as the string the pages store, together with findType 0.
        intent.putExtra("errorId", originalProblemFragment.getData().getWrongID());
        intent.putExtra("findType", 0);
        startActivity(intent);
    }
}
