/*
 * Shows one multiple-choice question of a paper, lets the student toggle options A to E, and saves
 * or hands in the answers. The question index comes from the "num" extra and indexes the static
 * TextAnswer.EachTestList, which every question screen reads and rewrites in place as the shared
 * answer store. Moving to another question first sends the current answer, records it locally,
 * then opens a fresh screen for the target question and finishes this one. Handing in runs
 * issubmit(), which sends each pending answer JSON and picture set one request at a time. Each
 * success callback calls issubmit() again, and the last step marks the paper as answered.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpAddPaperAnswerContext;
import com.lw.a59wrong_s.customHttp.HttpUpdatePaperStuIsAnswer;
import com.lw.a59wrong_s.customHttp.HttpUploadPaperAnswerPic;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.DelPaperAnswerPic;
import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.model.UploadPaperAnswerPic;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.TextAnswer;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.eventbus.events.TextJiaoJuanEvent;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.json.JsonGetter;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FindTextChoiceDetails extends BaseActivity implements View.OnClickListener {
    private ImageView title_back;
    private TextView title_ll;
    private TextView title_right_text;
    private TextView tv_choise_num;
    private TextView tv_number;
    private TextView tv_num;
    private TextView tv_nums;
    private Button bt_next;
    private Button bt_last;
    private ImageView iv_pic;
    private int mun;//题目编号
    private LinearLayout ll_next;

    private ImageView iv_a;
    private ImageView iv_b;
    private ImageView iv_c;
    private ImageView iv_d;
    private ImageView iv_e;
    private Intent intent;

    /**
     * The five option views in A to E order; index i matches str_list.get(i), and each view's tag
     * holds 1 when selected and 0 when not.
     */
    private List<ImageView> imaglist = new ArrayList<ImageView>();
    /**
     * Indices of the selected options, e.g. [0, 2] for A and C; loaded from the saved answer and
     * rebuilt by setChoise().
     */
    private List<Integer> intlist = new ArrayList<Integer>();
    private List<String> str_list = new ArrayList<>();
    /**
     * Comma-joined letters of the selected options, such as "A,C", or null when none is selected.
     */
    private String choice;
    /**
     * Request body of the most recent answer sent or queued; it is stored on the question when the
     * save has to be retried at hand-in.
     */
    private JsonObject jsonObject;
    /**
     * Same list object as TextAnswer.EachTestList, so changes made through it are seen by every
     * question screen.
     */
    private List<GetPaperDetailAllInfo.eachTest> eachTestList;

    private String paper_id;
    private String user_id;
    private String test_id;
    private PhotoViewHelper photoViewHelper;
    private GetPaperDetailAllInfo.answerEachTestList answerEachTest;
    /**
     * Pictures of the question being uploaded by upLoadPaperAnswerPic2().
     */
    private ArrayList<File> fileslist = new ArrayList<>();
    /** Where to go once the choice is saved: -1 for "上一题", 1 for "下一题". */
    private int step = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_text_choice_details);

        intent = getIntent();
        // Defaults to 0, the first question, when the extra is missing.
        mun = intent.getIntExtra("num", 0);
        user_id = UserDao.getCurrentUser().getUser_id() + "";
        // The paper id comes from the first entry of paperTestListVO and is sent with every
        // request.
        paper_id = TextAnswer.paperTestListVO.get(0).getPaper_id() + "";
        // Id of the question on screen, used in the answer JSON built by this screen.
        test_id = TextAnswer.EachTestList.get(mun).getTest_id() + "";
        eachTestList = TextAnswer.EachTestList;
        Log.i("VVVCCC", eachTestList + "");
        // Only the first stored answer's list seeds the selection; with no stored answer intlist
        // stays empty and nothing is preselected.
        if (eachTestList.get(mun).getPaperAnswerEachTestList().size() != 0) {
            intlist = eachTestList.get(mun).getPaperAnswerEachTestList().get(0).getList();
        }
        // Letters in the same order as imaglist, so position i maps to the option label sent to
        // the server.
        str_list.clear();
        str_list.add("A");
        str_list.add("B");
        str_list.add("C");
        str_list.add("D");
        str_list.add("E");

        initView();
    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setOnClickListener(this);
        title_right_text.setText("交卷");
        title_ll.setText(TextAnswer.paperTestListVO.get(0).getPaper_name());
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        tv_choise_num = (TextView) findViewById(R.id.find_text_choise_tv_choise_num);
        tv_choise_num.setText(eachTestList.get(mun).getQuestion_count_type() + "");
        tv_number = (TextView) findViewById(R.id.find_text_choise_tv_number);
        tv_num = (TextView) findViewById(R.id.find_text_choise_tv_num);
        // Shows a 1-based position; for mun 4 in a paper of 10 questions this reads 5 and the
        // total reads 10.
        tv_num.setText((mun + 1) + "");
        tv_nums = (TextView) findViewById(R.id.find_text_choise_tv_nums);
        tv_nums.setText(TextAnswer.EachTestList.size() + "");
        bt_next = (Button) findViewById(R.id.find_text_choise_bt_next);
        ll_next = (LinearLayout) findViewById(R.id.find_text_choise_ll_next);
        bt_next.setOnClickListener(this);
        bt_last = (Button) findViewById(R.id.find_text_choise_bt_last);
        bt_last.setOnClickListener(this);
        iv_pic = (ImageView) findViewById(R.id.find_text_choise_iv_pic);
        iv_pic.setOnClickListener(this);
        ImageLoader.displayImageFitCenter(iv_pic, eachTestList.get(mun).getPic_path());
        // On the last question the next button reads 交卷 and its row is hidden; on the first, the
        // previous button is hidden, so it cannot ask startActivity() for index -1.
        if ((mun + 1) == TextAnswer.EachTestList.size()) {
            bt_next.setText("交卷");
            ll_next.setVisibility(View.GONE);
        }
        if (mun == 0) {
            bt_last.setVisibility(View.GONE);
        }
        iv_a = (ImageView) findViewById(R.id.choose_layout_iv_A);
        iv_a.setOnClickListener(this);
        iv_b = (ImageView) findViewById(R.id.choose_layout_iv_B);
        iv_b.setOnClickListener(this);
        iv_c = (ImageView) findViewById(R.id.choose_layout_iv_C);
        iv_c.setOnClickListener(this);
        iv_d = (ImageView) findViewById(R.id.choose_layout_iv_D);
        iv_d.setOnClickListener(this);
        iv_e = (ImageView) findViewById(R.id.choose_layout_iv_E);
        iv_e.setOnClickListener(this);
        imaglist.add(iv_a);
        imaglist.add(iv_b);
        imaglist.add(iv_c);
        imaglist.add(iv_d);
        imaglist.add(iv_e);
        // Each option starts unselected, then is marked if its index appears in intlist; for
        // intlist [1, 3], B and D get tag 1 and the selected image.
        for (int i = 0; i < imaglist.size(); i++) {
            imaglist.get(i).setTag(0);
            imaglist.get(i).setBackgroundResource(R.mipmap.weixuanze);
            // A saved answer may carry a null list. An empty list keeps the loop from failing.
            if (intlist == null) {
                intlist = new ArrayList<Integer>();
            }
            for (int y = 0; y < intlist.size(); y++) {
                // The Integer is unboxed for the comparison with i, so values match by number.
                if (intlist.get(y) == i) {
                    imaglist.get(i).setTag(1);
                    imaglist.get(i).setBackgroundResource(R.mipmap.xuanze);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the picture opens a full-screen viewer, created on first use and reused
            // afterwards.
            case R.id.find_text_choise_iv_pic:
                if (photoViewHelper == null) {
                    photoViewHelper = new PhotoViewHelper(this);
                }
                ArrayList<String> urlStrList = new ArrayList<>();
                urlStrList.add(eachTestList.get(mun).getPic_path() + "");
                photoViewHelper.show(urlStrList, 0);
                break;
            case R.id.find_text_choise_bt_last:
                //"上一题"点击事件
                if (setChoise() != null || hasSavedChoice()) {
                    //上传改题答案
                    step = -1;
                    addPaperAnswerContext();
                } else {
                    startActivity(mun - 1);
                }
                break;
            case R.id.find_text_choise_bt_next:
                //"下一题"点击事件
                if (setChoise() != null || hasSavedChoice()) {
                    //上传改题答案
                    step = 1;
                    addPaperAnswerContext();
                } else {
                    startActivity(mun + 1);
                }
                break;
            case R.id.choose_layout_iv_A:
                choice(v);
                break;
            case R.id.choose_layout_iv_B:
                choice(v);
                break;
            case R.id.choose_layout_iv_C:
                choice(v);
                break;
            case R.id.choose_layout_iv_D:
                choice(v);
                break;
            case R.id.choose_layout_iv_E:
                choice(v);
                break;
            case R.id.title_left_img_back:
                finish();
                break;

            case R.id.title_right_text:
                //交卷
                if ((mun + 1) == TextAnswer.EachTestList.size() || setChoise() != null) {
                    JsonGetter.JArray jarray = JsonGetter.array();
                    jarray.add(JsonGetter.object()
                            .add("test_id", test_id)
                            .add("answer_content", setChoise())
                            .get());
                    JsonArray array = jarray.get();
                    jsonObject = JsonGetter.object()
                            .add("paper_id", paper_id)
                            .add("paperAnswerContextParamsVO", array)
                            .get();

                    eachTestList = TextAnswer.EachTestList;
                    answerEachTest = null;
                    answerEachTest = new GetPaperDetailAllInfo.answerEachTestList();
                    // Drops stored answers of type 1 so the entry added below takes their place.
                    for (int i = 0; i < eachTestList.get(mun).getPaperAnswerEachTestList().size(); i++) {
                        if (eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_type() == 1) {
                            eachTestList.get(mun).getPaperAnswerEachTestList().remove(i);
                        }
                    }
                    answerEachTest.setAnswer_content(choice);
                    answerEachTest.setAnswer_type(1);
                    answerEachTest.setList(intlist);
                    eachTestList.get(mun).getPaperAnswerEachTestList().add(answerEachTest);
                    eachTestList.get(mun).setJsonObject(jsonObject);
                    TextAnswer.EachTestList = eachTestList;
                }
                // The confirmation is shown in either case; only its OK button starts the hand-in
                // chain.
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMsg("确定要交卷吗?");
                confirmDialog.setOnClickOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The loading view stays up across the chain and is dismissed by a failing
                        // step or just before the status update.
                        loadingView.show("正在交卷");
                        //执行交卷
                        issubmit();

                    }
                });
                confirmDialog.show();


                break;
        }
    }
    //选择
    private void choice(View v) {
        // Tags are Integer 0 or 1, set in initView(), so equals(1) compares the boxed value.
        if (v.getTag().equals(1)) {
            v.setTag(0);
            v.setBackgroundResource(R.mipmap.weixuanze);
        } else {
            v.setTag(1);
            v.setBackgroundResource(R.mipmap.xuanze);
        }
    }
    //点击完成选择的答案
    private String setChoise() {
        // Reads the selection from the view tags: with A and C tagged 1 this returns "A,C" and
        // leaves intlist [0, 2]; with nothing tagged it returns null and intlist is empty.
        choice = null;
        // intlist is replaced with a new list here and that list is stored with the saved answer,
        // so it always reflects the latest call.
        intlist = new ArrayList<Integer>();
        for (int i = 0; i < imaglist.size(); i++) {
            if (imaglist.get(i).getTag() != null && imaglist.get(i).getTag().equals(1)) {
                if (choice == null) {
                    choice = str_list.get(i);
                } else {
                    choice = choice + "," + str_list.get(i);
                }
                intlist.add(i);
            }
        }
        return choice;
    }
    /**
     * True when the current question already has a stored answer of type 1, the type this screen
     * writes.
     */
    private boolean hasSavedChoice() {
        for (GetPaperDetailAllInfo.answerEachTestList answer : eachTestList.get(mun).getPaperAnswerEachTestList()) {
            if (answer.getAnswer_type() == 1) {
                return true;
            }
        }
        return false;
    }
    //1.上传当前试题答案
    public void addPaperAnswerContext() {
        //答案json
        loadingView.show("正在保存当前试题");
        // Builds {paper_id, paperAnswerContextParamsVO: [{test_id, answer_content}]}; setChoise()
        // runs here, so choice and intlist match what is sent.
        JsonGetter.JArray jarray = JsonGetter.array();
        jarray.add(JsonGetter.object()
                .add("test_id", test_id)
                .add("answer_content", setChoise())
                .get());
        JsonArray array = jarray.get();
        jsonObject = JsonGetter.object()
                .add("paper_id", paper_id)
                .add("paperAnswerContextParamsVO", array)
                .get();
        // Both outcomes go to one handler; a failure passes null in place of a response.
        HttpAddPaperAnswerContext request = new HttpAddPaperAnswerContext();
        request.setHttpCallback(new SimpleHttpCallback<DelPaperAnswerPic>() {
            @Override
            public void onSuccess(DelPaperAnswerPic status) {
                super.onSuccess(status);
                onAddPaperAnswerContext(status);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onAddPaperAnswerContext(null);
            }
        });
        request.setParams(user_id, jsonObject);
        request.request();
    }

    /**
     * Records the answer locally and moves by step to the neighbouring question; on failure only
     * the dialog's OK button records the answer and moves on.
     */
    private void onAddPaperAnswerContext(DelPaperAnswerPic status) {
        loadingView.dismiss();
        // On failure the user can skip it for now. The answer is still stored locally with its
        // JsonObject, so issubmit() retries it when the paper is handed in.
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setMsg("这个题提交异常啦，是否暂时略过？");
            confirmDialog.setOnClickOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eachTestList = TextAnswer.EachTestList;
                    answerEachTest = null;
                    answerEachTest = new GetPaperDetailAllInfo.answerEachTestList();
                    for (int i = 0; i < eachTestList.get(mun).getPaperAnswerEachTestList().size(); i++) {
                        if (eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_type() == 1) {
                            eachTestList.get(mun).getPaperAnswerEachTestList().remove(i);
                        }
                    }

                    answerEachTest.setAnswer_content(choice);
                    answerEachTest.setAnswer_type(1);
                    answerEachTest.setList(intlist);
                    eachTestList.get(mun).getPaperAnswerEachTestList().add(answerEachTest);
                    eachTestList.get(mun).setJsonObject(jsonObject);
                    Log.i("VVVCCC", mun + "失败");
                    Log.i("VVVCCC", jsonObject + "失败");
                    TextAnswer.EachTestList = eachTestList;
                    Log.i("VVVCCC", eachTestList.get(mun) + "");
                    // With mun 3 and step -1 this opens question index 2.
                    startActivity(mun + step);
                }
            });
            confirmDialog.show();
        } else {
            // After a successful save the answer is stored with a null JsonObject, so issubmit()
            // has nothing to resend for this question.
            eachTestList = TextAnswer.EachTestList;
            answerEachTest = null;
            answerEachTest = new GetPaperDetailAllInfo.answerEachTestList();
            for (int i = 0; i < eachTestList.get(mun).getPaperAnswerEachTestList().size(); i++) {
                if (eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_type() == 1) {
                    eachTestList.get(mun).getPaperAnswerEachTestList().remove(i);
                }
            }
            answerEachTest.setAnswer_content(choice);
            answerEachTest.setAnswer_type(1);
            answerEachTest.setList(intlist);
            eachTestList.get(mun).getPaperAnswerEachTestList().add(answerEachTest);
            eachTestList.get(mun).setJsonObject(null);
            TextAnswer.EachTestList = eachTestList;
            startActivity(mun + step);
        }

    }
    /////////////////////////////////交卷/////////////////////////////////////////
    //1.上传答案
    public void addPaperAnswerContext2(final int i) {
        // Resends the JSON queued on question i; the callbacks hand the index back so the right
        // entry is cleared.
        jsonObject = TextAnswer.EachTestList.get(i).getJsonObject();
        HttpAddPaperAnswerContext request = new HttpAddPaperAnswerContext();
        request.setHttpCallback(new SimpleHttpCallback<DelPaperAnswerPic>() {
            @Override
            public void onSuccess(DelPaperAnswerPic status) {
                super.onSuccess(status);
                onAddPaperAnswerContext2(status, i);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onAddPaperAnswerContext2(null, i);
            }
        });
        request.setParams(user_id, jsonObject);
        request.request();
    }

    private void onAddPaperAnswerContext2(DelPaperAnswerPic status,int i) {
        // A failure stops the chain: the JSON stays queued on question i, so a later hand-in sends
        // it again.
        if (!HttpHelper.isSuccess(status)) {

            loadingView.dismiss();
            HttpHelper.toast(status);

        } else {
            // Clearing the JSON marks question i done, so the next issubmit() pass moves past it.
            eachTestList = TextAnswer.EachTestList;
            eachTestList.get(i).setJsonObject(null);
            TextAnswer.EachTestList = eachTestList;
            issubmit();

        }

    }
    //2.更新答题状态
    public void updatePaperStuIsAnswer() {

        // Last step of hand-in, sent with paper_id and user_id once nothing is left to upload.
        HttpUpdatePaperStuIsAnswer request = new HttpUpdatePaperStuIsAnswer();
        request.setHttpCallback(new SimpleHttpCallback<DelPaperAnswerPic>() {
            @Override
            public void onSuccess(DelPaperAnswerPic status) {
                super.onSuccess(status);
                onUpdatePaperStuIsAnswer(status);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onUpdatePaperStuIsAnswer(null);
            }
        });
        request.setParams(paper_id, user_id);
        request.request();
    }
    //3.上传图片
    public void upLoadPaperAnswerPic2(final int i) {

        // Local test_id of question i, shadowing the field that belongs to the question on screen.
        String test_id = TextAnswer.EachTestList.get(i).getTest_id() + "";
        //获取图片集
        fileslist = TextAnswer.EachTestList.get(i).getFileslist();
        HttpUploadPaperAnswerPic request = new HttpUploadPaperAnswerPic();
        request.setHttpCallback(new SimpleHttpCallback<UploadPaperAnswerPic>() {
            @Override
            public void onSuccess(UploadPaperAnswerPic status) {
                super.onSuccess(status);
                onUploadPaperAnswerPic2(status, i);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onUploadPaperAnswerPic2(null, i);
            }
        });
        request.setParams(paper_id, user_id, test_id, fileslist);
        request.request();
    }

    private void onUploadPaperAnswerPic2(UploadPaperAnswerPic status, int i) {
        // On failure the pictures stay on question i and the chain stops until the next hand-in.
        if (!HttpHelper.isSuccess(status)) {
            loadingView.dismiss();
            HttpHelper.toast(status);
        } else {

            // Setting the list to null marks the pictures sent, so issubmit() goes on to later
            // questions.
            eachTestList = TextAnswer.EachTestList;
            eachTestList.get(i).setFileslist(null);
            TextAnswer.EachTestList = eachTestList;
            issubmit();

        }

    }

    private void onUpdatePaperStuIsAnswer(DelPaperAnswerPic status) {
        // A failure only shows a toast and leaves the screen open; success posts TextJiaoJuanEvent
        // with EVENT_TYPE_CREATE, shows 交卷成功, returns RESULT_OK and closes.
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {

            EventBus.getDefault().post(new TextJiaoJuanEvent(TextJiaoJuanEvent.EVENT_TYPE_CREATE));
            ToastCommon.createToastConfig().ToastShowSHORT(this, "交卷成功");
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();

        }

    }
    /////////////////////////////////交卷//////////////////////////////////////


    public void startActivity(int num) {
        // Types 1, 2 and 48 reopen this choice screen; any other type opens FindTextAnswerDetails.
        // num must be a valid index of EachTestList.
        if (TextAnswer.EachTestList.get(num).getQuestion_type() == 1 ||
                TextAnswer.EachTestList.get(num).getQuestion_type() == 2 ||
                TextAnswer.EachTestList.get(num).getQuestion_type() == 48) {

            intent = new Intent(this, FindTextChoiceDetails.class);
            intent.putExtra("num", num);
            startActivityForResult(intent, 61);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            // Finishing here keeps one question screen at a time; each new screen rereads its
            // state from TextAnswer.
            finish();
        } else {
            intent = new Intent(this, FindTextAnswerDetails.class);
            intent.putExtra("num", num);
            startActivityForResult(intent, 61);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //拦截返回键按下的处理
        if (keyCode == KeyEvent.KEYCODE_BACK && photoViewHelper != null && photoViewHelper.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //描述 图片上传，文字上传，更新试卷状态
    //必须调完所有接口才能结束
    private void issubmit() {

        // Scans questions in order and starts at most one request: queued JSON first, then a
        // non-empty picture list. For example, if question 0 has JSON and pictures and question 2
        // has pictures, the calls run JSON 0, pictures 0, pictures 2, then the status update.
        for (int i = 0; i < TextAnswer.EachTestList.size(); i++) {
            Log.i("VVVCCC", i + "");
            Log.i("VVVCCC", TextAnswer.EachTestList.get(i) + "");

            if (TextAnswer.EachTestList.get(i).getJsonObject() != null) {

                addPaperAnswerContext2(i);
                return;
            } else {
                if (TextAnswer.EachTestList.get(i).getFileslist() != null && TextAnswer.EachTestList.get(i).getFileslist().size() != 0) {
                    upLoadPaperAnswerPic2(i);
                    return;
                }

            }

        }

        // Reached only when no question has JSON or pictures pending.
        loadingView.dismiss();
        updatePaperStuIsAnswer();
    }
}
