/*
 * Collects the last registration details (name, sex and grade) and submits them with the phone and
 * password passed in from the previous step. On creation it starts a background query for grades
 * (type 3), whose result replaces gradeList. Tapping the grade field copies gradeList into two
 * parallel lists, one of names and one of ids, that feed the drop-down, then shows the drop-down
 * under the field. Picking an entry puts its name in the field and its id in gradeId. The complete
 * button sends the grade id together with sex, and the response either closes the screen or shows
 * the server's message.
 */
package com.lw.a59wrong_s.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.SpinerAdapter;
import com.lw.a59wrong_s.bean.LoginBean;
import com.lw.a59wrong_s.customHttp.HttpRegister;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryStudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentList;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.Http;
import com.lw.a59wrong_s.utils.SpinerWindow;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.db.DbUtils;
import com.lw.a59wrong_s.utils.dialog.CustomProgressDialog;
import com.lw.a59wrong_s.utils.dialog.ListViewCustomDialog;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册第三步
 */

public class Register3Activity extends BaseActivity implements View.OnClickListener,SpinerAdapter.IOnItemSelectListener{

    private static final int MSG_REGISTER_SUCCESS=1;
    private static final int MSG_IDENTIFYINGID_FAIL=2;
    private static final int MSG_IDENTIFYINGID_FAIL2=3;

    private Http http=new Http();
    private ImageView title_back;
    private TextView title_ll;
    private ImageView iv_male,iv_female;
    private TextView tv_male,tv_female;
    private DbUtils dbUtils=new DbUtils();
    private Button register3_bt_complete;
    private EditText register3_et_name;

    private CustomProgressDialog customProgressDialog;
    private LoginBean loginBean;
    /**
     * Stays 0 until a sex icon is tapped, then 1 for male or 2 for female; it is sent in the
     * request exactly as stored.
     */
    private int sex;
    private Intent intent;
    private TextView tv_grade;
    private ToastCommon toastCommon;
    private String phone;
    private String password;
    /**
     * Set only by onItemClick from mListTypeid, so it stays 0 if the user never picks a grade.
     */
    private int gradeId;
    private int curTypePosition=-1;

    /**
     * Empty until the grade query returns a non-empty list, so opening the drop-down before then
     * shows no entries.
     */
    private List<StudentInfo> gradeList=new ArrayList<>();
    /**
     * mListType and mListTypeid are parallel: index i holds the label shown and the grade number
     * sent for the same entry. Both are rebuilt together so their positions always line up.
     */
    private List<String> mListType=new ArrayList<>();
    private List<Integer> mListTypeid=new ArrayList<>();
    private String gradeName;
    // 下拉框
    private SpinerWindow mSpinerPopWindow;
    private SpinerAdapter mAdapter;
    private int width;
    private ListViewCustomDialog listViewCustomDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3);
        toastCommon=ToastCommon.createToastConfig();
        initView();
    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("注册3/3");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        register3_et_name = (EditText) findViewById(R.id.register3_name);
        register3_bt_complete = (Button) findViewById(R.id.register3_bt_complete);

        iv_male= (ImageView) findViewById(R.id.choose_layout_iv_male);
        iv_male.setOnClickListener(this);
        iv_female= (ImageView) findViewById(R.id.choose_layout_iv_female);
        iv_female.setOnClickListener(this);
        tv_male= (TextView) findViewById(R.id.choose_layout_tv_male);
        tv_female= (TextView) findViewById(R.id.choose_layout_tv_female);

        Intent intent=getIntent();
        phone=intent.getStringExtra("phone");
        password=intent.getStringExtra("password");

        register3_et_name.setOnClickListener(this);
        register3_bt_complete.setOnClickListener(this);

        customProgressDialog = new CustomProgressDialog(this);

        tv_grade= (TextView) findViewById(R.id.register3_grade);
        tv_grade.setOnClickListener(this);

        // 3: 年级
        loadSubjectsOrGrades(3);
        // The adapter is built over this mListType instance, and showSpinWindow clears and refills
        // the same list rather than assigning a new one.
        mAdapter = new SpinerAdapter(this,mListType);
        mAdapter.refreshData(mListType,0);
        mSpinerPopWindow = new SpinerWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.register3_grade:
                // The field's measured width is reused as the popup width, so the drop-down lines
                // up with the field.
                width=v.getMeasuredWidth();
                showSpinWindow(width,v,gradeList,3);
                break;
            case R.id.register3_bt_complete:
                // A missing grade is detected from the field's placeholder text, not from gradeId.
                if(tv_grade.getText().toString().equals("请选择")){
                    T.tOnCenter("请选择年级");
                }else{
                    // The loading view is dismissed in onLoginComplete on both the success path
                    // and the failure path.
                    loadingView.show("正在注册哦，请稍等一下.......");
                    HttpRegister httpRegister=new HttpRegister();
                    httpRegister.setHttpCallback(new SimpleHttpCallback<LoginBean>(){
                        @Override
                        public void onSuccess(LoginBean status) {
                            super.onSuccess(status);
                            onLoginComplete(status);
                        }

                        @Override
                        public void onFailure(Status status) {
                            super.onFailure(status);
                            // A failure is passed on as null, so both outcomes go through the one
                            // handler that dismisses the loading view.
                            onLoginComplete(null);
                        }
                    });
                    // Sends the phone and password from the intent, a fixed 2, the chosen grade
                    // id, the typed name as-is and the sex code.
                    httpRegister.setParams(phone,password,2,gradeId,register3_et_name.getText().toString(),sex);
                    httpRegister.request();

                }

                break;
            case R.id.choose_layout_iv_male:
                iv_male.setImageResource(R.mipmap.choose);
                iv_female.setImageResource(R.mipmap.unchoose);
                sex=1;
                break;
            case R.id.choose_layout_iv_female:
                iv_male.setImageResource(R.mipmap.unchoose);
                iv_female.setImageResource(R.mipmap.choose);
                sex=2;
                break;
            case R.id.title_left_img_back:
                finish();
                break;
        }
    }

    /**
     * Shows the server message in both branches; only a successful status also closes the screen.
     */
    private void onLoginComplete(LoginBean status) {
        loadingView.dismiss();
        if(!HttpHelper.isSuccess(status)){
            HttpHelper.toast(status);
        }else{
            HttpHelper.toast(status);
            finish();
        }
    }
    /**
     * Only a type 3 query with a non-null, non-empty list changes gradeList. Other types, empty
     * results and failures leave it as it was.
     */
    private void loadSubjectsOrGrades(final int type) {
        HttpQueryStudentInfo httpQueryStudentInfo=new HttpQueryStudentInfo(type);
        httpQueryStudentInfo.setHttpCallback(new SimpleHttpCallback<StudentList>(){
            @Override
            public void onSuccess(StudentList studentList) {
                super.onSuccess(studentList);
                // The order of the checks matters: each guard runs before the next call that
                // depends on it, so a null response or null data never reaches size().
                if(studentList!=null&&studentList.getData()!=null&&studentList.getData().size()!=0){
                    if(type==3){
                        gradeList=studentList.getData();
                        Log.i("CCCXXX",""+gradeList);
                    }
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
            }
        });
        httpQueryStudentInfo.request();
    }
    /**
     * The type 2 and type 3 branches build the lists the same way, from each entry's grade name
     * and grade number. Any other type leaves both lists empty, so the popup opens with nothing in
     * it.
     */
    private void showSpinWindow(int width, View v, List<StudentInfo> List, int type) {
        mListType.clear();
        mListTypeid.clear();
        if(type==2){
            for(int x=0;x<List.size();x++){
                mListType.add(List.get(x).getGrade_name());
                mListTypeid.add(Integer.valueOf(List.get(x).getGrade_number()));
            }
        }
        if(type==3){
            for(int x=0;x<List.size();x++){
                mListType.add(List.get(x).getGrade_name());
                mListTypeid.add(Integer.valueOf(List.get(x).getGrade_number()));
            }
        }

        mSpinerPopWindow.setWidth(width);
        mSpinerPopWindow.showAsDropDown(v);
        // The anchor view is cast to TextView, so only a TextView may be passed as v.
        mSpinerPopWindow.setTextView((TextView) v);

    }

    @Override
    public void onItemClick(int pos,TextView v) {
        // A position outside the current list, such as -1, changes neither the field text nor
        // gradeId.
        if (pos >= 0 && pos < mListType.size()){
            String value = mListType.get(pos);
            v.setText(value.toString());
            gradeId=mListTypeid.get(pos);
        }
    }
}
