/*
 * Shows a list of grade names in a spinner under the title "我的年级", with a back arrow that finishes
 * the activity. initView finds the views and calls getStatistics, which starts the grade request
 * on a new thread. onLoginComplete receives the result, fills data_list with the grade names,
 * attaches an adapter and chooses which entry is selected.
 */
package com.lw.a59wrong_s.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpGetGrade;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.GetGrade;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的年级
 */
public class MineGradeActivity extends AppCompatActivity implements android.view.View.OnClickListener {

  private ImageView title_back;
  private TextView title_ll;
  private Spinner spinner;
  private ArrayAdapter<String> arr_adapter;
  public ToastCommon toastCommon;
  private List<String> data_list;
  private ListView mListView;
  private List<String> mList = new ArrayList<>();
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      int what = msg.what;
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_geade);
    initView();
  }

  private void initView() {
    title_ll = (TextView) findViewById(R.id.title_center_text);
    title_ll.setVisibility(View.VISIBLE);
    title_ll.setText("我的年级");
    title_back = (ImageView) findViewById(R.id.title_left_img_back);
    title_back.setVisibility(View.VISIBLE);
    title_back.setOnClickListener(this);
    spinner = (Spinner) findViewById(R.id.my_statistics_spinner);
    data_list = new ArrayList<>();
    getStatistics();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.title_left_img_back:
        finish();
        break;
    }
  }

  /**
   * Called once from initView, so data_list is filled only once for each activity instance.
   */
  public void getStatistics() {
    new Thread() {
      @Override
      public void run() {
        HttpGetGrade httpGetGrade = new HttpGetGrade();
        httpGetGrade.setHttpCallback(new SimpleHttpCallback<GetGrade>() {
          @Override public void onSuccess(GetGrade status) {
            super.onSuccess(status);
            onLoginComplete(status);
          }

          @Override public void onFailure(Status status) {
            super.onFailure(status);
            onLoginComplete(null);
          }
        });
        httpGetGrade.request();
      }
    }.start();
  }

  private void onLoginComplete(GetGrade status) {
    // The failure path passes null into this method, the same way as the success path with a bad
    // response.
    if (!HttpHelper.isSuccess(status)) {
      HttpHelper.toast(status);
    } else {
      for (int i = 0; i < status.getData().size(); i++) {
        data_list.add(status.getData().get(i).getGrade_name());
      }
      arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
      arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinner.setAdapter(arr_adapter);
      // Index 2 is the default when there are at least three entries. The loop below then moves
      // the selection to the last entry whose grade_number equals the stored user's grade. For
      // example, with five grades and a match at index 4 the selection is 4, and with no match it
      // stays at 2.
      if (data_list.size() > 2) {
        spinner.setSelection(2, true);
      }
      for (int i = 0; i < status.getData().size(); i++) {
        if (status.getData().get(i).getGrade_number() == UserDao.getCurrentUser().getGrade()) {
          spinner.setSelection(i, true);
        }
      }
    }
  }
}
