/*
 * Shows one wrong-question record and lets the user edit it. The record arrives as the
 * "error_info" extra; onCreate binds the views, then loadData fetches the full detail from the
 * server, and that reply replaces wrongsInfo and is drawn by setDataToView. Taps on the rows start
 * network updates for the question type, the knowledge points and the key-point flag, or a
 * deletion after confirmation. Knowledge points are picked in KnowledgeList2Activity and come back
 * through onActivityResult. After each successful update, the code edits the shared wrongsInfo and
 * view state, and errorListActivityResult rewrites the result intent so the calling screen gets
 * the latest record and the deleted flag.
 */
package com.lw.a59wrong_s.ui.myWrongs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryErrorTypes;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpUpdateErrorDetail;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpUpdateErrorIsPoint;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpUpdateErrorType;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.httpModel.CommonHttpResult;
import com.lw.a59wrong_s.model.wrongBook.ErrorTypesInfo;
import com.lw.a59wrong_s.model.wrongBook.WrongDetailInfo;
import com.lw.a59wrong_s.model.wrongBook.WrongsInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.Stringutils;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.Confirm2Dialog;
import com.lw.a59wrong_s.utils.dialog.ListViewCustomDialog;
import com.lw.a59wrong_s.utils.eventbus.EventBusHelper;
import com.lw.a59wrong_s.utils.eventbus.events.ErrorsChangeEvent;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ErrorsDetailActivity extends BaseActivity implements View.OnClickListener, ListViewCustomDialog.OnDialogCancleOrRightClickListener {

    /**
     * Reused for the incoming intent, the knowledge picker launch and the result sent back. Each
     * use overwrites the previous one.
     */
    private Intent intent;
    /**
     * The record on screen. The server detail in loadData replaces it, each successful update
     * edits it in place, and it is returned to the caller.
     */
    private WrongsInfo wrongsInfo;
    private TextView title_center_tv;
    private ImageView title_left_iv;
    private TextView title_right_tv;
    private HttpQueryErrorTypes httpQueryErrorTypes;
    private HttpUpdateErrorType httpUpdateErrorType;
    private HttpUpdateErrorIsPoint httpUpdateErrorIsPoint;
    private TextView errorId_tv;
    private TextView grade_tv;
    private TextView subject_tv;
    private TextView date_tv;
    private TextView errorType_tv;
    private LinearLayout errorType_ll;
    private TextView know_tv;
    private LinearLayout know_ll;
    private TextView isFinish_tv;
    private LinearLayout isFinish_ll;
    private TextView isPoint_tv;
    private LinearLayout is_Point_ll;
    private ImageView error_pic_iv;
    private LinearLayout error_pic_ll;
    private long user_id;
    /**
     * Question types fetched for this screen. They are kept so later taps reopen the dialog
     * without another request, and their checked flags mark the current type.
     */
    private List<ErrorTypesInfo.DataBean> wrongTypeList;
    private HttpUpdateErrorDetail httpUpdateErrorDetail;
    /**
     * Type id and name picked in the dialog. The name only reaches the label after the server
     * accepts the change.
     */
    private int currentTypeId;
    private String currentTypeName;
    private PhotoViewHelper photoViewHelper;
    private TextView reason_tv;
    /**
     * True when emphases_flg is nonzero. It decides which value the next key-point tap sends.
     */
    private boolean isPoint;
    private Stringutils stringutils;
    /**
     * Parallel lists of knowledge point names and ids. They are filled from the record before the
     * picker opens and replaced by the picker's result.
     */
    private ArrayList<String> knowNameList;
    private ArrayList<String> knowNumList;
    private ListViewCustomDialog listViewCustomDialog;
    /**
     * Index of the checked row in wrongTypeList, or -1 while no row has been checked.
     */
    private int curTypePosition = -1;
    private Confirm2Dialog confirm2Dialog;
    /**
     * Set only after a successful delete, and sent back with the result.
     */
    private boolean isDeleted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_errors_detail);
        // The user id is read up front because updateErrorKnowledge sends it. initView must run
        // before loadData, since the request callback writes into the views.
        user_id = UserDao.getCurrentUser().getUser_id();
        stringutils = new Stringutils();
        intent = getIntent();
        // If the extra is absent, wrongsInfo stays null and loadData sends nothing.
        wrongsInfo = intent.getParcelableExtra("error_info");
        initView();
        loadData();
    }

    /**
     * Builds a fresh result intent on every call, so the last successful change wins. wrongsInfo
     * is cast because the extra is written as a Parcelable. setResult only stores the intent; the
     * caller receives it when this screen finishes.
     */
    private void errorListActivityResult() {
        intent = new Intent();
        intent.putExtra("wrongsInfo", (Parcelable) wrongsInfo);
        intent.putExtra("isDeleted", isDeleted);
        setResult(RESULT_OK, intent);
    }

    /**
     * Draws wrongsInfo into the views and syncs the editing state from it. A zero titletype or
     * is_remark_ken means the field is unset: the row shows the not-set text and stays tappable.
     * Otherwise the value is shown and the row stops taking taps, so each field can be set from
     * here only while it is empty.
     */
    private void setDataToView() {
        // Appending "" turns a null path into the text "null" instead of passing null.
        ImageLoader.displayImageFitCenter(error_pic_iv, wrongsInfo.getPic_path() + "");
        errorId_tv.setText("错题ID:" + String.valueOf(wrongsInfo.getId()));
        if (wrongsInfo.getGrade_name() != null) {
            grade_tv.setText(wrongsInfo.getGrade_name());
        } else {
            grade_tv.setVisibility(View.GONE);
        }
        subject_tv.setText(wrongsInfo.getSubject_name());
        date_tv.setText(wrongsInfo.getCreate_time());
        if (wrongsInfo.getTitletype() == 0) {
            errorType_tv.setText(R.string.no_setting);
            errorType_ll.setClickable(true);
        } else {
            errorType_tv.setText(wrongsInfo.getTitlename());
            errorType_ll.setClickable(false);
        }
        // Seeds the dialog selection from the record, so getErrorTypes can check the matching row.
        currentTypeId = wrongsInfo.getTitletype();
        currentTypeName = wrongsInfo.getTitlename();

        if (wrongsInfo.getIs_remark_ken() == 0) {
            know_tv.setText(R.string.no_setting);
            know_ll.setClickable(true);
        } else {
            know_tv.setText(wrongsInfo.getKen_name());
            know_ll.setClickable(false);
        }

        if (wrongsInfo.getReason() == null) {
            reason_tv.setText(R.string.no_setting);
        } else {
            reason_tv.setText(wrongsInfo.getReason());
        }

        // A capture of 0 gives the grey label; any other value gives the red one.
        if (wrongsInfo.getCapture() == 0) {
            isFinish_tv.setText("未攻克");
            isFinish_tv.setTextColor(getResources().getColor(R.color.gray_727272));
        } else {
            isFinish_tv.setText("已攻克");
            isFinish_tv.setTextColor(getResources().getColor(R.color.red_main));
        }

        // emphases_flg is read the same way and also sets isPoint, which onClick uses to choose
        // the value to send.
        if (wrongsInfo.getEmphases_flg() == 0) {
            isPoint = false;
            isPoint_tv.setText("非重点");
            isPoint_tv.setTextColor(getResources().getColor(R.color.gray_727272));
        } else {
            isPoint = true;
            isPoint_tv.setText("重点");
            isPoint_tv.setTextColor(getResources().getColor(R.color.red_main));
        }


    }


    private void loadData() {
        // Requests the full record only when one was passed with a nonzero id; otherwise the views
        // keep their layout defaults. A reply with code "+1000" and data replaces wrongsInfo and
        // is drawn. Any other reply only shows a message.
        if (wrongsInfo != null && wrongsInfo.getId() != 0) {
            if (httpUpdateErrorDetail == null) {
                httpUpdateErrorDetail = new HttpUpdateErrorDetail();
            }
            httpUpdateErrorDetail.setParams(wrongsInfo.getId());
            httpUpdateErrorDetail.setHttpCallback(new SimpleHttpCallback<WrongDetailInfo>() {
                @Override
                public void onSuccess(WrongDetailInfo wrongDetailInfo) {
                    super.onSuccess(wrongDetailInfo);
                    loadingView.dismiss();
                    if (wrongDetailInfo != null && wrongDetailInfo.getCode().equals("+1000")) {
                        if (wrongDetailInfo.getData() != null) {
                            wrongsInfo = wrongDetailInfo.getData();
                            setDataToView();
                        } else {
                            T.t(getString(R.string.no_data));
                        }
                    } else {
                        T.t(getString(R.string.query_failed));
                    }
                }


                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpUpdateErrorDetail.request();
        }
    }

    private void initView() {
        // Looks up the views and registers this activity as the click listener for the back icon,
        // the delete text and each editable row. onClick tells them apart by view id.
        title_center_tv = (TextView) findViewById(R.id.title_center_text);
        title_center_tv.setVisibility(View.VISIBLE);
        title_center_tv.setText(R.string.err_detail_title_center);
        title_left_iv = (ImageView) findViewById(R.id.title_left_img_back);
        title_left_iv.setVisibility(View.VISIBLE);
        title_left_iv.setOnClickListener(this);
        title_right_tv = (TextView) findViewById(R.id.title_right_text);
        title_right_tv.setText(R.string.back_delete);
        title_right_tv.setOnClickListener(this);
        title_right_tv.setVisibility(View.VISIBLE);
        errorId_tv = (TextView) findViewById(R.id.error_detail_error_id);
        grade_tv = (TextView) findViewById(R.id.error_detail_grade);
        subject_tv = (TextView) findViewById(R.id.error_detail_error_subject);
        date_tv = (TextView) findViewById(R.id.error_detail_date);
        errorType_tv = (TextView) findViewById(R.id.error_detail_type_tv);
        errorType_ll = (LinearLayout) findViewById(R.id.error_detail_type_ll);
        errorType_ll.setOnClickListener(this);
        know_tv = (TextView) findViewById(R.id.error_detail_know_tv);
        know_ll = (LinearLayout) findViewById(R.id.error_detail_know_ll);
        know_ll.setOnClickListener(this);
        isFinish_tv = (TextView) findViewById(R.id.error_detail_isfinish_tv);
        isFinish_ll = (LinearLayout) findViewById(R.id.error_detail_isfinish_ll);
        isFinish_ll.setOnClickListener(this);
        isPoint_tv = (TextView) findViewById(R.id.error_detail_ispoint_tv);
        is_Point_ll = (LinearLayout) findViewById(R.id.error_detail_ispoint_ll);
        is_Point_ll.setOnClickListener(this);
        error_pic_iv = (ImageView) findViewById(R.id.error_detail_image_iv);
        error_pic_ll = (LinearLayout) findViewById(R.id.error_detail_image_ll);
        error_pic_ll.setOnClickListener(this);
        reason_tv = (TextView) findViewById(R.id.error_detail_reason_tv);


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_detail_image_ll:
                // The photo viewer is created on first use and kept, so onKeyDown can later let it
                // handle the back key.
                if (photoViewHelper == null) {
                    photoViewHelper = new PhotoViewHelper(this);
                }
                ArrayList<String> urlStrList = new ArrayList<>();
                urlStrList.add(wrongsInfo.getPic_path() + "");
                // The viewer gets a one-item list and starts at index 0.
                photoViewHelper.show(urlStrList, 0);
                break;
            //题型
            case R.id.error_detail_type_ll:
                // Types are fetched only when none are cached. The fetch callback opens the dialog
                // itself.
                if (wrongTypeList == null || wrongTypeList.size() == 0) {
                    getErrorTypes();
                } else {
                    showErrorTypeListDialog(wrongTypeList);
                }
                //知识点
                break;
            case R.id.error_detail_know_ll:
                intent = new Intent(this, KnowledgeList2Activity.class);

                // When knowledge points are already set, the stored name and id strings are split
                // into lists so the picker can preselect them. Otherwise the lists sent are
                // whatever they last held, which may be null.
                if (wrongsInfo.getIs_remark_ken()== 1) {
                    knowNameList = stringutils.splitStrToStrList(wrongsInfo.getKen_name());
                    knowNumList = stringutils.splitStrToStrList(wrongsInfo.getKen_ids());
                }
                intent.putExtra("education_phase", wrongsInfo.getEducation_phase());
                intent.putExtra("subject_id", wrongsInfo.getSubject_id());
                intent.putStringArrayListExtra("knowNumList", knowNumList);
                intent.putStringArrayListExtra("knowNameList", knowNameList);
                // 0x33 is the request code matched in onActivityResult.
                startActivityForResult(intent, 0x33);
                break;

            //是否重点
            case R.id.error_detail_ispoint_ll:
                // Sends the opposite of the current flag: a key-point record sends 0 and any other
                // sends 1. isPoint itself only flips once the server confirms.
                if (isPoint) {
                    updateErrorIsPoint(0);
                } else {
                    updateErrorIsPoint(1);
                }
                break;


            case R.id.title_left_img_back:
                finish();
                break;
            //删除错题
            case R.id.title_right_text:
                showConfirmDeleteErrorDialog();
                break;
            default:
                break;
        }

    }

    private void getErrorTypes() {
        // The query object, its parameters and its callback are set up only on the first call,
        // from the record's education phase and subject at that time. Later calls repeat the same
        // request.
        if (wrongsInfo != null) {
            loadingView.show();
            if (httpQueryErrorTypes == null) {
                httpQueryErrorTypes = new HttpQueryErrorTypes();
                httpQueryErrorTypes.setParams(wrongsInfo.getEducation_phase(), wrongsInfo.getSubject_id());
                httpQueryErrorTypes.setHttpCallback(new SimpleHttpCallback<ErrorTypesInfo>() {
                    @Override
                    public void onSuccess(ErrorTypesInfo errorTypesInfo) {
                        super.onSuccess(errorTypesInfo);
                        loadingView.dismiss();
                        // A reply counts only with code "+1000" and non-null data. The new list
                        // then replaces any cached one.
                        if (errorTypesInfo != null && errorTypesInfo.getCode().equals("+1000") && errorTypesInfo.getData() != null) {
                            wrongTypeList = errorTypesInfo.getData();

                            // Marks the row whose question_type equals the current type. Example:
                            // currentTypeId 3, with type 3 at index 2 of five rows, checks that
                            // row and sets curTypePosition to 2. If no row matches,
                            // curTypePosition keeps its old value; if several match, the last one
                            // wins.
                            for (int i = 0; i < wrongTypeList.size(); i++) {
                                if (currentTypeId == wrongTypeList.get(i).getQuestion_type()) {
                                    ErrorTypesInfo.DataBean temp = wrongTypeList.get(i);
                                    temp.setChecked(true);
                                    curTypePosition = i;
                                    wrongTypeList.set(i, temp);
                                }
                            }
                            showErrorTypeListDialog(wrongTypeList);
                        } else {
                            T.t(getString(R.string.query_failed));
                        }
                    }


                    @Override
                    public void onFailure(Status status) {
                        super.onFailure(status);
                        loadingView.dismiss();
                    }
                });
            }
            httpQueryErrorTypes.request();
        }

    }

    private void showErrorTypeListDialog(List<ErrorTypesInfo.DataBean> wrongTypeList) {
        // A new dialog is built on each call over the same list, so checked flags set earlier
        // carry over. Its clicks arrive in onClickView.
        listViewCustomDialog = new ListViewCustomDialog(this, "请选择题型：", wrongTypeList);
        listViewCustomDialog.setOnDialogCancleOrRightClickListener(this);
        listViewCustomDialog.show();
    }


    //弹出确认删除错题的弹窗
    private void showConfirmDeleteErrorDialog() {
        // Deletion runs only after the user confirms in this dialog.
        confirm2Dialog = new Confirm2Dialog(this);
        confirm2Dialog.setOkText("确认删除");
        confirm2Dialog.setMsg("是否确认删除这道错题？");
        confirm2Dialog.setOnClickOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteErrors();
            }
        });
        confirm2Dialog.show();
    }

    //删除单个错题
    private void deleteErrors() {
        // On success the code marks the record deleted, posts an ErrorsChangeEvent with 2, stores
        // the result and closes the screen. On a rejected reply or a failure the screen stays
        // open.
        if (wrongsInfo != null) {
            loadingView.show();
            // A new request object is made per call. The same field is also reused by the
            // key-point and knowledge updates, with other constructor values.
            httpUpdateErrorIsPoint = new HttpUpdateErrorIsPoint(6);
            httpUpdateErrorIsPoint.setParamsForDeleteErrors(wrongsInfo.getId());
            httpUpdateErrorIsPoint.setHttpCallback(new SimpleHttpCallback<CommonHttpResult>() {
                @Override
                public void onSuccess(CommonHttpResult commonHttpResult) {
                    super.onSuccess(commonHttpResult);
                    loadingView.dismiss();
                    if (commonHttpResult != null && commonHttpResult.getCode().equals("+1000")) {
                        T.t("操作成功");
                        isDeleted = true;
                        EventBusHelper.post(new ErrorsChangeEvent(2));
                        errorListActivityResult();
                        finish();
                    } else {
                        T.t(getString(R.string.query_failed));
                    }
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpUpdateErrorIsPoint.request();
        }
    }


    @Override
    public void onClickView(View view, int type) {
        // A type of 100 only closes the dialog. Any other value from 0 to size-1 is taken as the
        // tapped row index; values outside that range are ignored.
        switch (type) {
            case 100:
                listViewCustomDialog.dismiss();
                break;
            default:
                if (wrongTypeList != null && type >= 0 && type < wrongTypeList.size()) {
                    // This clears the check mark of the previously selected row before the new one
                    // is marked, so at most one row shows as checked. curTypePosition then moves to
                    // the new index.
                    if (curTypePosition != -1 && wrongTypeList.size() > curTypePosition) {
                        wrongTypeList.get(curTypePosition).setChecked(false);
                    }
                    // Example: row 1 was checked and the user taps row 4. Row 1 is unchecked,
                    // curTypePosition becomes 4, row 4's id and name become current, and the
                    // dialog closes before the update is sent. This local selection stays even if
                    // the server later rejects the change.
                    curTypePosition = type;
                    ErrorTypesInfo.DataBean wrongTypeInfo = wrongTypeList.get(type);
                    currentTypeName = wrongTypeInfo.getQuestion_name();
                    currentTypeId = wrongTypeInfo.getQuestion_type();
                    wrongTypeInfo.setChecked(true);
                    wrongTypeList.set(type, wrongTypeInfo);
                    listViewCustomDialog.dismiss();
                    updateErrorType(currentTypeId);
                }
                break;
        }

    }

    private void updateErrorType(final int wrong_type) {
        // wrong_type is final so the callback can store it in the record after success. The label
        // uses currentTypeName, which onClickView set just before. After success the type row
        // stops taking taps.
        if (wrongsInfo != null) {
            loadingView.show();
            if (httpUpdateErrorType == null) {
                httpUpdateErrorType = new HttpUpdateErrorType();
            }
            httpUpdateErrorType.setParams(wrongsInfo.getId(), wrong_type);

            httpUpdateErrorType.setHttpCallback(new SimpleHttpCallback<CommonHttpResult>() {
                @Override
                public void onSuccess(CommonHttpResult commonHttpResult) {
                    super.onSuccess(commonHttpResult);
                    loadingView.dismiss();
                    if (commonHttpResult != null && commonHttpResult.getCode().equals("+1000")) {
                        errorType_tv.setText(currentTypeName);
                        wrongsInfo.setTitletype(wrong_type);
                        errorType_ll.setClickable(false);
                        errorListActivityResult();
                    } else {
                        T.t(getString(R.string.query_failed));
                    }
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpUpdateErrorType.request();
        }
    }

    private void updateErrorIsPoint(int typenum) {
        // typenum is sent as the new flag. The callback flips isPoint and emphases_flg instead of
        // reading typenum; the two agree because onClick always passes the opposite of isPoint.
        if (wrongsInfo != null) {
            loadingView.show();
            httpUpdateErrorIsPoint = new HttpUpdateErrorIsPoint(1);
            httpUpdateErrorIsPoint.setParams(wrongsInfo.getId(), typenum);
            httpUpdateErrorIsPoint.setHttpCallback(new SimpleHttpCallback<CommonHttpResult>() {
                @Override
                public void onSuccess(CommonHttpResult commonHttpResult) {
                    super.onSuccess(commonHttpResult);
                    loadingView.dismiss();
                    if (commonHttpResult != null && commonHttpResult.getCode().equals("+1000")) {

                        if (isPoint) {
                            isPoint = false;
                            wrongsInfo.setEmphases_flg(0);
                            isPoint_tv.setText("非重点");
                            isPoint_tv.setTextColor(getResources().getColor(R.color.gray_727272));
                        } else {
                            wrongsInfo.setEmphases_flg(1);
                            isPoint = true;
                            isPoint_tv.setText("重点");
                            isPoint_tv.setTextColor(getResources().getColor(R.color.red_main));
                        }
                        errorListActivityResult();
                    } else {
                        T.t(getString(R.string.query_failed));
                    }
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpUpdateErrorIsPoint.request();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with data for request 0x33 is handled. The picker's "numList" and
        // "nameList" are joined back into strings and sent as the new knowledge points.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 0x33:
                    //请求code=知识点
                    knowNumList = data.getStringArrayListExtra("numList");
                    knowNameList = data.getStringArrayListExtra("nameList");
                    String knowStr = stringutils.appendStrByStrList(knowNameList);
                    String ken_ids = stringutils.appendStrByStrList(knowNumList);
                    updateErrorKnowledge(ken_ids, knowStr);
                    break;


            }
        }
    }

    /**
     * 修改知识点
     */
    private void updateErrorKnowledge(final String ken_ids, final String knowStr) {
        // The joined ids and names are saved to the record only after the server accepts them. A
        // null name string resets the field to unset with is_remark_ken 0. Otherwise the field is
        // marked set and the row stops taking taps, like the type row.
        if (wrongsInfo != null) {
            loadingView.show();
            httpUpdateErrorIsPoint = new HttpUpdateErrorIsPoint(4);
            httpUpdateErrorIsPoint.setParams(wrongsInfo.getId(), user_id, wrongsInfo.getSubject_id(), ken_ids, knowStr);
            httpUpdateErrorIsPoint.setHttpCallback(new SimpleHttpCallback<CommonHttpResult>() {

                @Override
                public void onSuccess(CommonHttpResult commonHttpResult) {
                    super.onSuccess(commonHttpResult);
                    loadingView.dismiss();
                    if (commonHttpResult != null && commonHttpResult.getCode().equals("+1000")) {
                        wrongsInfo.setKen_ids(ken_ids);
                        wrongsInfo.setKen_name(knowStr);
                        if (knowStr != null) {
                            know_tv.setText(knowStr);
                            wrongsInfo.setIs_remark_ken(1);
                            know_ll.setClickable(false);
                        } else {
                            know_tv.setText(R.string.no_setting);
                            wrongsInfo.setIs_remark_ken(0);
                        }
                        errorListActivityResult();
                        T.t("修改成功！");
                    } else {
                        T.t("修改失败！");
                    }
                }

                @Override
                public void onFailure(Status status) {
                    super.onFailure(status);
                    loadingView.dismiss();
                }
            });
            httpUpdateErrorIsPoint.request();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is offered first to the photo viewer, if one was opened. When the viewer reports
        // handling the key, the activity neither finishes nor passes it on. Other keys, and back
        // when the viewer declines it, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (photoViewHelper != null) {
                if (photoViewHelper.onKeyDown(keyCode, event)) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);

    }

}
