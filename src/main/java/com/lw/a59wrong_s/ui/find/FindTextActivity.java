/*
 * Shows one exam paper's question groups, fetched by paper id from the GetPaperList.testinfo
 * passed in under "bundle". On success the groups are flattened into one numbered question list,
 * which is stored in TextAnswer's static fields. Detail screens are then opened with only an index
 * under "num". The screen closes with RESULT_OK when request 61 returns RESULT_OK with data, or
 * when a TextJiaoJuanEvent arrives. EventBus registration is held from onCreate until onDestroy.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpGetPaperDetailAllInfo;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.model.GetPaperList;
import com.lw.a59wrong_s.model.httpModel.IHttpResult2;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.ui.find.TextDetail.FindTextDtailsActivity;
import com.lw.a59wrong_s.utils.ListViewForScrollView;
import com.lw.a59wrong_s.utils.TextAnswer;
import com.lw.a59wrong_s.utils.eventbus.events.TextEvent;
import com.lw.a59wrong_s.utils.eventbus.events.TextJiaoJuanEvent;
import com.lw.a59wrong_s.widget.ToastCommon;
import com.lw.a59wrong_s.widget.loading.ErrorInfoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//获取试卷基础信息
public class FindTextActivity extends BaseActivity implements View.OnClickListener {
    private ListViewForScrollView lv_choice;
    private RelativeLayout rl_choise, rl, rl_answer;
    private ImageView iv_choise, title_back, iv_answer;
    private FindTextAda findTextAda;
    private TextView title_ll, title_right_text, tv_textnum, tv_answer, tv_choise, tv_submit, tv_generate;
    private List<GetPaperDetailAllInfo.testList> paperTestListVO;
    private Intent intent;
    private GetPaperList.testinfo testinfo;
    private Bundle bundle;
    private GetPaperDetailAllInfo getPaperDetailAllInfo;

    private String paper_id, studentid, subjectid, gradeid;
    private ErrorInfoView errorInfoView;
    private int textnum;
    private GetPaperDetailAllInfo.eachTest eachTest;
    private int pageIndex = 1;  //第几页
    private int pageSize = 10; //每页几条
    private View.OnClickListener clickReloadDataListener;
    private List<GetPaperDetailAllInfo.eachTest> eachTestList = new ArrayList<>();
    private String paper_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the request starts so that events posted by the detail screens reach
        // this activity while it is alive.
        EventBus.getDefault().register(this);
        setContentView(R.layout.find_shijuanku_testlist);
        studentid = UserDao.getCurrentUser().getUser_code();
        subjectid = UserDao.getCurrentUser().getSubject_id() + "";
        gradeid = UserDao.getCurrentUser().getGrade() + "";
        intent = getIntent();
        // The launching intent must carry a Bundle under "bundle" holding a testinfo under the
        // same key, otherwise this line throws.
        testinfo = (GetPaperList.testinfo) intent.getBundleExtra("bundle").getSerializable("bundle");
        paper_id = testinfo.getPaper_id() + "";
        loadingView.show("正在获取最新数据.......");
        // The order matters: initEvent creates the reload listener and initView creates
        // errorInfoView, and the request callbacks below use both through setStatus.
        initEvent();
        initView();
        GetPaperList();
    }

    //页面的加载
    private void initView() {
        rl = (RelativeLayout) findViewById(R.id.layoutContentView);
        errorInfoView = new ErrorInfoView(this, rl);
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.INVISIBLE);
        title_right_text.setText("预览");
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        lv_choice = (ListViewForScrollView) findViewById(R.id.find_chujuan_testlist_lv);
        tv_submit = (TextView) findViewById(R.id.find_chujuan_testlist_bt_submit);
        tv_submit.setOnClickListener(this);
        // Launching with "type" 2 hides the submit button, so the paper can only be viewed.
        if (intent.getIntExtra("type", 0) == 2) {
            tv_submit.setVisibility(View.GONE);
        }
        tv_textnum = (TextView) findViewById(R.id.find_chujuan_testlist_tv_wrongnum);
        lv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    //获取上个页面传过来的数据，将其传给后台，并显示请求到的数据
    private void GetPaperList() {
        loadingView.show("正在获取最新数据.......");
        HttpGetPaperDetailAllInfo httpGetPaperDetailAllInfo = new HttpGetPaperDetailAllInfo();
        httpGetPaperDetailAllInfo.setHttpCallback(new SimpleHttpCallback<GetPaperDetailAllInfo>() {
            @Override
            public void onSuccess(GetPaperDetailAllInfo getPaperList) {
                super.onSuccess(getPaperList);
                // A successful response is always rendered first; an empty group list then also
                // gets the no-data view with its reload button.
                ongetPaperDetailList(getPaperList);
                if (getPaperList.getData().getPaperTestListVO().size() == 0) {
                    setStatus(getPaperList, pageIndex);
                }
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                setStatus(status, pageIndex);
                // Passing null here still dismisses the loading view after the error view has been
                // shown.
                ongetPaperDetailList(null);
            }
        });
        httpGetPaperDetailAllInfo.setParams(paper_id);
        httpGetPaperDetailAllInfo.request();
    }

    //显示请求到的数据
    private void ongetPaperDetailList(GetPaperDetailAllInfo status) {
        loadingView.dismiss();
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            getPaperDetailAllInfo = status;
            paperTestListVO = status.getData().getPaperTestListVO();
            if (!paperTestListVO.isEmpty()) {
                // The paper's id, name and question count are copied onto the first group only, so
                // code reading them from the list must use index 0.
                paperTestListVO.get(0).setPaper_id(status.getData().getPaper_id());
                paperTestListVO.get(0).setPaper_name(status.getData().getPaper_name() + "");
                paperTestListVO.get(0).setQuestion_count(status.getData().getQuestion_count());
            }
            // The detail screens get the paper through TextAnswer's static field rather than
            // through the intent.
            TextAnswer.paperTestListVO = paperTestListVO;
            getEachTestList(paperTestListVO);
            title_ll.setText(status.getData().getPaper_name());
            tv_textnum.setText(status.getData().getQuestion_count() + "");
            findTextAda = new FindTextAda(this, paperTestListVO);
            lv_choice.setAdapter(findTextAda);
        }
    }

    //按钮的监听设置
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_chujuan_testlist_bt_submit:
                // The button acts only while its text equals "答卷"; any other label makes the click
                // do nothing.
                if (tv_submit.getText().equals("答卷")) {
                    if (paperTestListVO != null && paperTestListVO.size() > 0) {
                        getEachTestList(paperTestListVO);
                        // The list is flattened again before answering starts at the first
                        // question, index 0.
                        startActivity(0);
                    } else
                        toastCommon.ToastShowLong(this, "暂无试卷内容");
                }
                break;
            case R.id.title_left_img_back:
                finish();
                break;
            case R.id.find_chujuan_testlist_rl_choise:
                if (lv_choice.getVisibility() == View.VISIBLE) {
                    lv_choice.setVisibility(View.GONE);
                    iv_choise.setImageResource(R.mipmap.a_down);
                } else if (lv_choice.getVisibility() == View.GONE) {
                    lv_choice.setVisibility(View.VISIBLE);
                    iv_choise.setImageResource(R.mipmap.a_up);
                }
                break;
        }
    }

    /**
     * Returns null until a successful response has been rendered.
     */
    public List<GetPaperDetailAllInfo.testList> getPaperTestListVO() {
        return paperTestListVO;
    }

    //将得到的json数据进行处理
    public List<GetPaperDetailAllInfo.eachTest> getEachTestList(List<GetPaperDetailAllInfo.testList> paperTestListVO) {
        // Cleared first because this runs both after loading and on submit; without it each call
        // would append every question again. The same eachTest objects are stamped again on each
        // pass.
        eachTestList.clear();
        for (int i = 0; i < paperTestListVO.size(); i++) {
            for (int y = 0; y < paperTestListVO.get(i).getPaperEachTestVO().size(); y++) {
                eachTest = paperTestListVO.get(i).getPaperEachTestVO().get(y);
                eachTest.setQuestion_type(paperTestListVO.get(i).getQuestion_type());//设置小题类型
                // Numbering restarts in each group: groups of 3 and 2 questions give 5 entries
                // with sort_num 1, 2, 3, 1, 2 and question_count_type 3, 3, 3, 2, 2.
                eachTest.setSort_num(y + 1);//设置排序编号
                eachTest.setQuestion_count_type(paperTestListVO.get(i).getPaperEachTestVO().size());//设置该题型的小题数量
                eachTest.setTitle_name(paperTestListVO.get(i).getTitle_name());//设置题型名称
                eachTestList.add(eachTest);
            }
        }
        // The field always holds the same list instance, so TextAnswer.EachTestList keeps pointing
        // at this activity's list.
        TextAnswer.EachTestList = eachTestList;
        return eachTestList;
    }

    //显示试卷详情
    public void startActivity(int i) {
        // Question types 1, 2 and 48 open FindTextChoiceDetails, and every other type opens
        // FindTextAnswerDetails. Both get only the index as "num" and share request code 61.
        if (eachTestList.get(i).getQuestion_type() == 1 || eachTestList.get(i).getQuestion_type() == 2
                || eachTestList.get(i).getQuestion_type() == 48) {
            intent = new Intent(this, FindTextChoiceDetails.class);
            intent.putExtra("num", i);
            startActivityForResult(intent, 61);
        } else {
            intent = new Intent(this, FindTextAnswerDetails.class);
            intent.putExtra("num", i);
            startActivityForResult(intent, 61);
        }

    }

    //判断哪个页面的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, or with any other code, leaves this screen open.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 61:
                    intent = new Intent();
                    // A successful return from request 61 closes this screen and passes RESULT_OK
                    // on to the screen that opened it.
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Here a successful status means the paper came back empty, so the no-data view is shown. Any
     * other status gets the error view and a toast, and both views offer reload.
     */
    private void setStatus(IHttpResult2 status, int requestPage) {
        if (HttpHelper.isSuccess(status)) {
            errorInfoView.showNoData(clickReloadDataListener);
        } else {
            errorInfoView.show(status, clickReloadDataListener);
            HttpHelper.toast(status);
        }
    }

    private void initEvent() {
        clickReloadDataListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reload asks again for the same paper_id and shows the loading view again.
                pageIndex = 1;
                GetPaperList();
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onTextJiaoJuanEvent(TextJiaoJuanEvent textJiaoJuan) {
        // The paper was handed in: the list that opened this screen reloads on RESULT_OK (request 71).
        setResult(RESULT_OK, new Intent());
        finish();
    }


    @Subscribe
    public void onTextEvent(TextEvent textEvent) {
        // The event's eventType is passed on as the "num" index. The screen is started without a
        // request code, so its result never reaches onActivityResult.
        intent = new Intent(this, FindTextDtailsActivity.class);
        intent.putExtra("num", textEvent.eventType);
        startActivity(intent);
    }
}
