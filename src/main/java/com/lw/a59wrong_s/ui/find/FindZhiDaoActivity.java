/*
 * Study-guide screen with a title, a back button and a pull-to-refresh list. The list shows two
 * fixed Test_Info records through FindZhiDaoAda. setData must fill mList before the adapter is
 * built, because the adapter copies the list when it is constructed. Records added to mList
 * afterwards never appear. Tapping a row does nothing, and the only click handled is the back
 * image, which closes the screen.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Test_Info;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.util.ArrayList;
import java.util.List;

public class FindZhiDaoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView title_ll;
    private ImageView title_back;
    private PullToRefreshListView mListView;
    private FindZhiDaoAda findZhidaoAda;
    private List<Test_Info> mList = new ArrayList<Test_Info>();
    private Intent intent;
    private View view;
    public ToastCommon toastCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_dajuan);
        // setData runs first because FindZhiDaoAda copies mList in its constructor. If these were
        // reordered, the list would show empty.
        setData();
        mListView = (PullToRefreshListView) findViewById(R.id.main_lv_search_results);
        initView();
        findZhidaoAda = new FindZhiDaoAda(this, mList);
        mListView.setAdapter(findZhidaoAda);
        // The item handler is empty, so taps on rows have no effect.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    public void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("学习指导");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back image is the only view registered with this listener; every other id falls
        // through.
        switch (v.getId()){
            case R.id.title_left_img_back:
                finish();
                break;
        }
    }


    /**
     * Builds two records that differ in name, student, the dajuan value (0 and 1) and subject, and
     * appends them to mList in that order.
     */
    public void setData(){
        Test_Info text_info = new Test_Info();
        text_info.setText_info_name("错题试卷10086");
        text_info.setText_info_student("都比");
        text_info.setText_info_dajuan(0);
        text_info.setText_info_time("1111-11-11");
        text_info.setStudent_grade("初一");
        text_info.setStudent_subject("数学");
        mList.add(text_info);
        Test_Info text_info1 = new Test_Info();
        text_info1.setText_info_name("错题试卷111");
        text_info1.setText_info_student("都豆豆");
        text_info1.setText_info_dajuan(1);
        text_info1.setText_info_time("1111-11-11");
        text_info1.setStudent_grade("初一");
        text_info1.setStudent_subject("语文");
        mList.add(text_info1);
    }
}
