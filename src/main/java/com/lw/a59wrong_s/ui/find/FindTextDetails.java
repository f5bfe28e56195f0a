/*
 * Shows one question of a paper in review: the question's picture, its index and the paper's
 * question count, its score, and the student's text and picture answers. onCreate takes the index
 * and the question object from the launching intent, and it takes the paper name and the full
 * question list from static fields in TextAnswer. Those fields must already hold at least one
 * paper entry and the question list before this screen opens. Taps on any picture go to one shared
 * PhotoViewHelper, which also gets the back key first. The previous and next buttons open the
 * neighbouring question's screen, chosen by its question type, and then close this one.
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

import com.google.gson.JsonObject;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.GetPaperDetailAllInfo;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.TextAnswer;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FindTextDetails extends BaseActivity implements View.OnClickListener {
    private TextView title_ll, title_right_text, tv_choise_num, tv_number, tv_num, tv_nums, tv_answer, tv_score,tv_totascore;
    private ImageView title_back, iv_pic;
    private Button bt_next, bt_last;
    /**
     * Zero-based position of the shown question in TextAnswer.EachTestList. It is shown plus one,
     * so index 0 is displayed as "1".
     */
    private int mun;
    private String choice;
    private Intent intent;
    private LinearLayout ll_next;
    private String paper_id;
    private ImageView iv_answer1, iv_answer2,iv_answer3,iv_answer4;
    private PhotoViewHelper photoViewHelper;
    private GetPaperDetailAllInfo.eachTest eachTest;
    private GetPaperDetailAllInfo.answerEachTestList answerEachTest;
    private List<GetPaperDetailAllInfo.eachTest> eachTestList;
    private String user_id, test_id;
    private JsonObject jsonObject;
    private List<ImageView> imaglist = new ArrayList<ImageView>();
    /**
     * Stays an empty list unless the question has at least one answer. In that case it holds the
     * first answer's list.
     */
    private List<Integer> intlist = new ArrayList<Integer>();
    private List<String> str_list = new ArrayList<String>();
    private ArrayList<File> fileslist = new ArrayList<File>();
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_text_details);
        intent = getIntent();
        // Falls back to 0, the first question, when the intent carries no "num" extra.
        mun = intent.getIntExtra("num", 0);
        Bundle bundle = intent.getBundleExtra("bundle");
        // The intent must carry a "bundle" extra holding "eachTest", or this line throws a
        // NullPointerException.
        eachTest = (GetPaperDetailAllInfo.eachTest) bundle.getSerializable("eachTest");
        user_id = "" + UserDao.getCurrentUser().getUser_id();
        paper_id = ""+ TextAnswer.paperTestListVO.get(0).getPaper_id();
        test_id = "" + eachTest.getTest_id();
        eachTestList= TextAnswer.EachTestList;
        Log.i("VVVCCC",""+eachTestList);
        // The size check stops get(0) from throwing for a question with no recorded answers.
        if(eachTest.getPaperAnswerEachTestList().size() != 0){
            intlist = eachTest.getPaperAnswerEachTestList().get(0).getList();
        }
        // One helper is created here and shared by the question picture, the answer pictures and
        // onKeyDown.
        if (photoViewHelper == null) {
            photoViewHelper = new PhotoViewHelper(this);
        }
        initView();
    }


    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        // The submit label is wired to the click handler but hidden, and onClick has no case for
        // it.
        title_right_text.setVisibility(View.INVISIBLE);
       title_right_text.setOnClickListener(this);
        title_right_text.setText("交卷");
        title_ll.setText(TextAnswer.paperTestListVO.get(0).getPaper_name());
        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        tv_choise_num = (TextView) findViewById(R.id.find_text_choise_tv_choise_num);
        tv_choise_num.setText(""+eachTest.getQuestion_count_type());
        tv_number = (TextView) findViewById(R.id.find_text_choise_tv_number);
        tv_num = (TextView) findViewById(R.id.find_text_choise_tv_num);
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
        ImageLoader.displayImageFitCenter(iv_pic, eachTest.getPic_path());
        tv_answer = (TextView) findViewById(R.id.find_text_tv_answer);
        tv_score = (TextView) findViewById(R.id.find_text_tv_score);
        tv_totascore = (TextView) findViewById(R.id.find_text_tv_totalscore);
        iv_answer1 = (ImageView) findViewById(R.id.find_text_iv_answer1);
        iv_answer2 = (ImageView) findViewById(R.id.find_text_iv_answer2);
        iv_answer3 = (ImageView) findViewById(R.id.find_text_iv_answer3);
        iv_answer4 = (ImageView) findViewById(R.id.find_text_iv_answer4);
        imaglist.add(iv_answer1);imaglist.add(iv_answer2);
        imaglist.add(iv_answer3);imaglist.add(iv_answer4);
        // A nonzero quiz score is printed as-is; a zero score prints "0". For example, a score of
        // 3 shows "3".
        if(eachTest.getQuiz_score()!=0){
            tv_score.setText(""+eachTest.getQuiz_score());

        }else{
            tv_score.setText("0");
        }
        // The total shows "5" whenever the quiz score is nonzero, otherwise "0". For example, a
        // score of 3 shows "3" beside "5".
        if(eachTest.getQuiz_score()!=0){
            tv_totascore.setText("5");
        }else{
            tv_totascore.setText("0");
        }


        // each picture answer goes into the next free answer image view
        int y = 0;
        // An entry with answer text sets tv_answer, so if several entries have text, the last one
        // wins. Any picture path on that same entry is then ignored. Picture-only entries fill at
        // most the four answer views; later pictures are skipped once y reaches imaglist.size().
        for (int i = 0;i < eachTest.getPaperAnswerEachTestList().size();i++){
            if(eachTest.getPaperAnswerEachTestList().get(i).getAnswer_content()!=null){
                tv_answer.setText(eachTest.getPaperAnswerEachTestList().get(i).getAnswer_content());
            }else if(y < imaglist.size() && eachTest.getPaperAnswerEachTestList().get(i).getAnswer_pic_path()!=null){
                ImageLoader.displayImageFitCenter(imaglist.get(y),eachTest.getPaperAnswerEachTestList().get(i).getAnswer_pic_path());
                // The tag holds the answer's index i, not the view slot y. With answers [text,
                // picture], iv_answer1 gets tag 1, so its click opens the picture entry.
                imaglist.get(y).setTag(R.id.tag_test,i);
                imaglist.get(y).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> urlStrList = new ArrayList<String>();
                        // The tag is read back as an int by way of its string form, then used to
                        // fetch that answer's picture path.
                        urlStrList.add(""+eachTest.getPaperAnswerEachTestList().get(Integer.parseInt(""+v.getTag(R.id.tag_test))).getAnswer_pic_path());
                        photoViewHelper.show(urlStrList, 0);
                    }
                });
                y++;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_text_choise_iv_pic:
                if (photoViewHelper == null) {
                    photoViewHelper = new PhotoViewHelper(this);
                }
                ArrayList<String> urlStrList = new ArrayList<String>();
                urlStrList.add(""+eachTest.getPic_path());
                photoViewHelper.show(urlStrList, 0);
                break;
            case R.id.title_left_img_back:
                finish();
                break;
            case R.id.find_text_choise_bt_next:
                // Moves on only if a later question exists. With 10 questions and mun 9, the tap
                // does nothing.
                if (mun + 1 < TextAnswer.EachTestList.size()) {
                    startActivity(mun + 1);
                }
                break;
            case R.id.find_text_choise_bt_last:
                // There is no previous question before index 0, so the tap is ignored there.
                if (mun > 0) {
                    startActivity(mun - 1);
                }
                break;

        }
    }
    @Override
    // 再创建活动对象可以用OnKeyDown方法监听按键事件；
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the photo viewer reports that it handled the back key, the activity stays open.
        // Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(photoViewHelper !=null){
                if(photoViewHelper.onKeyDown(keyCode, event)){
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This overload takes a question index rather than an Intent. Question types 1, 2 and 48 open
     * FindTextChoiceDetails; every other type opens FindTextAnswerDetails. Only "num" is passed
     * on. finish() runs straight after the launch, so each step replaces this screen instead of
     * stacking on it.
     */
    public void startActivity(int i) {
        if (TextAnswer.EachTestList.get(i).getQuestion_type() == 1 || TextAnswer.EachTestList.get(i).getQuestion_type() == 2 || TextAnswer.EachTestList.get(i).getQuestion_type() == 48) {
            intent = new Intent(this,FindTextChoiceDetails.class);
            intent.putExtra("num",i);
            startActivityForResult(intent,61);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
        }else {
            intent = new Intent(this,FindTextAnswerDetails.class);
            intent.putExtra("num",i);
            startActivityForResult(intent,61);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
        }
    }
}
