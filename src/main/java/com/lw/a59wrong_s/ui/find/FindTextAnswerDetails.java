/*
 * Shows one written-answer question, the entry at index "num" of the shared
 * TextAnswer.EachTestList, and lets the student type text and attach up to four pictures, which
 * are picked, cropped and then compressed off the main thread. Moving forward saves the text first
 * and then uploads the pictures, after which startActivity opens the next question's screen and
 * this one finishes. A save that fails can be skipped, which leaves the request body and files
 * stored as pending on the shared entry. Submitting sends each pending item one at a time, then
 * marks the paper answered. The count field is shared by the code that fills, draws and deletes
 * picture slots.
 */
package com.lw.a59wrong_s.ui.find;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpAddPaperAnswerContext;
import com.lw.a59wrong_s.customHttp.HttpDelPaperAnswerPic;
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
import com.lw.a59wrong_s.utils.bucket.EditImgInfo;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.dialog.ConfirmDialog;
import com.lw.a59wrong_s.utils.eventbus.events.TextJiaoJuanEvent;
import com.lw.a59wrong_s.utils.file.FileUtils;
import com.lw.a59wrong_s.utils.image.BitmapUtils;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.json.JsonGetter;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One question per instance; navigation always opens a new screen and finishes this one, so only
 * the shared list carries answers between questions.
 */
public class FindTextAnswerDetails extends BaseActivity implements View.OnClickListener {

    private TextView tv_number, tv_num, tv_nums, tv_answer_num, title_ll,title_right_text;
    private ImageView text_pic, title_back;

    private Button bt_next,bt_last;
    private LinearLayout ll_next;


    private EditText et_content;

    /**
     * Each image slot and its add cell share an index from 0 to 3 through imageViewList and
     * linearLayoutList.
     */
    private ImageView iv_addpic1, iv_addpic2, iv_addpic3, iv_addpic4;

    private LinearLayout ll_pic1, ll_pic2, ll_pic3, ll_pic4;

    private List<ImageView> imageViewList = new ArrayList<>();
    private List<LinearLayout> linearLayoutList = new ArrayList<>();

    /**
     * Both limits are reset to 4 - count each time the add cell is tapped, so a pick never exceeds
     * the free slots.
     */
    private int maxPicCountOnceTime = 4;
    private int maxCropImgCount = 4;

    /**
     * Number of filled picture slots. Saved pictures from setAnswerPic come first, then locally
     * picked files, and srtPic shows exactly this many images.
     */
    private int count = 0;

    /**
     * test_id and paper_id identify the question on screen and are the ids sent by
     * addPaperAnswerContext and upLoadPaperAnswerPic.
     */
    private String paper_id, test_id, pic_id, pic_url, user_id, content;
    /**
     * Index of this question in TextAnswer.EachTestList; it defaults to 0 when the extra is
     * absent.
     */
    private int mun;

    private UploadPaperAnswerPic uploadPaperAnswerPic;
    private List<GetPaperDetailAllInfo.eachTest> eachTestList;
    /**
     * Scratch entry, built fresh before each append to a question's answer list.
     */
    private GetPaperDetailAllInfo.answerEachTestList answerEachTest;


    /**
     * Compressed files picked on this screen that are not uploaded yet, in the same order as the
     * slots that follow the saved pictures.
     */
    private ArrayList<File> fileslist = new ArrayList<>();
    private Intent intent;
    private Bundle bundle;

    private PhotoViewHelper photoViewHelper;
    private PicImgHelper picImgHelper;
    private FindTextActivity findTextActivity = new FindTextActivity();
    private JsonObject jsonObject;
    private Boolean is_submit = false;
    private ImageLoader imageLoader;
    private boolean ispic,iscontent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_text_answer_details);
        imageLoader = new ImageLoader();
        intent = getIntent();
        // This index drives every lookup in the screen, so it must be within the shared list.
        mun = intent.getIntExtra("num", 0);
        user_id = UserDao.getCurrentUser().getUser_id() +"";
        // The paper id always comes from the first element of paperTestListVO, whichever question
        // is shown.
        paper_id = "" + TextAnswer.paperTestListVO.get(0).getPaper_id();
        test_id = "" + TextAnswer.EachTestList.get(mun).getTest_id();
        eachTestList = TextAnswer.EachTestList;
        // initView must run first because setAnswerPic writes into imageViewList. srtPic runs
        // last, once count includes the saved pictures.
        initView();
        setAnswerPic();
        setImageOnCli();
        srtPic();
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

        tv_answer_num = (TextView) findViewById(R.id.find_text_answer_tv_answer_num);
        // Each header value is read from the current question's entry.
        tv_answer_num.setText("" + eachTestList.get(mun).getQuestion_count_type());

        tv_number = (TextView) findViewById(R.id.find_text_answer_tv_number);
        tv_number.setText("" + eachTestList.get(mun).getSort_num());

        tv_num = findViewById(R.id.find_text_answer_tv_num);
        // Position shown to the user is 1-based, for example mun 0 shows 1 of the total.
        tv_num.setText("" + (mun + 1));
        tv_nums =  findViewById(R.id.find_text_answer_tv_nums);
        tv_nums.setText("" + TextAnswer.EachTestList.size());

        bt_next = (Button) findViewById(R.id.find_text_answer_bt_next);
        ll_next = (LinearLayout) findViewById(R.id.find_text_choise_ll_next);

        bt_next.setOnClickListener(this);

        bt_last = (Button) findViewById(R.id.find_text_answer_bt_last);
        bt_last.setOnClickListener(this);

        // On the last question the next button is relabelled 交卷, and onClick compares against that
        // label to pick the submit branch.
        if (mun + 1 == TextAnswer.EachTestList.size()) {
            bt_next.setText("交卷");
            ll_next.setVisibility(View.GONE);
        }
        // The first question has no previous question, so its button is hidden.
        if (mun == 0) {
            bt_last.setVisibility(View.GONE);
        }

        text_pic = (ImageView) findViewById(R.id.find_text_answer_iv_pic);
        text_pic.setOnClickListener(this);

        ImageLoader.displayImageFitCenter(text_pic, eachTestList.get(mun).getPic_path());

        et_content = (EditText) findViewById(R.id.find_text_answer_et);
        et_content.setOnClickListener(this);


        iv_addpic1 = (ImageView) findViewById(R.id.find_text_answer_iv_addpic1);
        iv_addpic2 = (ImageView) findViewById(R.id.find_text_answer_iv_addpic2);
        iv_addpic3 = (ImageView) findViewById(R.id.find_text_answer_iv_addpic3);
        iv_addpic4 = (ImageView) findViewById(R.id.find_text_answer_iv_addpic4);

        ll_pic1 = (LinearLayout) findViewById(R.id.find_text_answer_ll_addpic1);
        ll_pic2 = (LinearLayout) findViewById(R.id.find_text_answer_ll_addpic2);
        ll_pic3 = (LinearLayout) findViewById(R.id.find_text_answer_ll_addpic3);
        ll_pic4 = (LinearLayout) findViewById(R.id.find_text_answer_ll_addpic4);

        // The order of these adds fixes which index each slot has in the click handlers and
        // srtPic.
        imageViewList.add(iv_addpic1);
        imageViewList.add(iv_addpic2);
        imageViewList.add(iv_addpic3);
        imageViewList.add(iv_addpic4);

        linearLayoutList.add(ll_pic1);
        linearLayoutList.add(ll_pic2);
        linearLayoutList.add(ll_pic3);
        linearLayoutList.add(ll_pic4);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Back only finishes; nothing typed or picked on this screen is saved.
            case R.id.title_left_img_back:
                finish();
                break;
            // On the last question, or when text or picked files are on screen, the current text and
            // picked files are stored as pending on the shared entry. issubmit then sends them
            // before the paper is marked answered.
            case R.id.title_right_text:
                // On the last question the answer is stored even when the text is empty and no
                // files are picked.
                if (mun + 1 == TextAnswer.EachTestList.size()
                        || !et_content.getText().toString().equals("") || !fileslist.isEmpty()) {
                    JsonGetter.JArray jarray = JsonGetter.array();
                    jarray.add(JsonGetter.object()
                            .add("test_id", test_id)
                            .add("answer_content", et_content.getText().toString())
                            .get());
                    final JsonArray array = jarray.get();
                    jsonObject = JsonGetter.object()
                            .add("paper_id", paper_id)
                            .add("paperAnswerContextParamsVO", array)
                            .get();

                    // Text answers have type 1. Removing any earlier ones before appending keeps
                    // one text entry per question, and walking backwards keeps the remaining
                    // indices valid.
                    answerEachTest = null;
                    answerEachTest = new GetPaperDetailAllInfo.answerEachTestList();
                    eachTestList = TextAnswer.EachTestList;
                    for (int i = eachTestList.get(mun).getPaperAnswerEachTestList().size() - 1; i >= 0; i--) {
                        if (eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_type() == 1) {
                            eachTestList.get(mun).getPaperAnswerEachTestList().remove(i);
                        }
                    }
                    content = et_content.getText().toString();
                    answerEachTest.setAnswer_content(content);
                    answerEachTest.setAnswer_type(1);
                    eachTestList.get(mun).getPaperAnswerEachTestList().add(answerEachTest);
                    // The stored body and files become the pending work that issubmit looks for.
                    eachTestList.get(mun).setJsonObject(jsonObject);
                    eachTestList.get(mun).setFileslist(fileslist);
                    TextAnswer.EachTestList = eachTestList;
                }
                // The confirmation is shown whether or not anything was stored above.
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMsg("确定要交卷吗?");
                confirmDialog.setOnClickOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingView.show("正在交卷");

                        issubmit();
                    }
                });
                confirmDialog.show();
                break;
            case R.id.find_text_answer_iv_pic:
                // The viewer is created lazily and is reused for later taps and by onKeyDown.
                if (photoViewHelper == null) {
                    photoViewHelper = new PhotoViewHelper(this);
                }
                ArrayList<String> urlStrList = new ArrayList<>();
                // A single-item list opened at index 0 shows only the question image.
                urlStrList.add("" + eachTestList.get(mun).getPic_path());
                photoViewHelper.show(urlStrList, 0);
                break;
            case R.id.find_text_answer_bt_last:
                // On the last question the text is sent as well. The previous question then opens
                // right away, without waiting for the reply.
                if (mun + 1 == TextAnswer.EachTestList.size()) {
                    addPaperAnswerContext();
                }
                if (mun - 1 >= 0) {
                    startActivity(mun - 1);
                }
                break;
            case R.id.find_text_answer_bt_next:
                // With no text and no picked pictures it goes straight to the next question.
                if (et_content.getText().toString().equals("") && fileslist.isEmpty()) {
                    startActivity(mun + 1);
                } else if (bt_next.getText().equals("下一题")) {
                    if (!et_content.getText().toString().equals("")) {
                        addPaperAnswerContext();
                    } else if (!fileslist.isEmpty()){
                        upLoadPaperAnswerPic();
                    }else{
                        startActivity(mun + 1);
                    }

                } else if (bt_next.getText().equals("交卷")) {
                    if (!et_content.getText().toString().equals("")) {
                        addPaperAnswerContext();
                    } else if (!fileslist.isEmpty()){
                        upLoadPaperAnswerPic();
                    }else{
                        startActivity(mun + 1);
                    }
                } else {
                    startActivity(mun + 1);
                }
                break;
            default:

                break;
        }
    }

    /**
     * PicImgHelper is built once per activity. The picture limit is applied again before each
     * pick.
     */
    private void picErrorPhoto() {
        if (picImgHelper == null) {
            picImgHelper = new PicImgHelper(this);
            picImgHelper.setMaxPicCount(maxPicCountOnceTime);
            picImgHelper.setOnGetPics(new PicImgHelper.OnGetPics() {

                @Override
                public void onGetPics(ArrayList<String> pics, int type) {
                    // Nothing is cropped when the user picked no pictures.
                    if (pics == null || pics.isEmpty()) {
                        return;
                    }
                    // The crop limit matches the free slots computed when the add cell was tapped.
                    picImgHelper.cropImg(pics, maxCropImgCount);
                }

                @Override
                public void onCropPics(ArrayList<String> pics,
                                       ArrayList<EditImgInfo> editImgInfos,
                                       ArrayList<Boolean> results,
                                       boolean allSuccess) {
                    // If no crop results come back, no slots change.
                    if (editImgInfos == null || editImgInfos.isEmpty()) {
                        return;
                    }
                    getFile(editImgInfos);
                }
            });
        }
        // This is reapplied on every call because count may have changed since the helper was
        // created.
        picImgHelper.setMaxPicCount(maxPicCountOnceTime);
        picImgHelper.getPicFromTakeAndPhoto();
    }

    private void setImage(ArrayList<EditImgInfo> editImgInfos) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the camera and gallery go back to the helper, which reports through
        // onGetPics and onCropPics. Before the first pick the helper is null and results are
        // ignored.
        if (picImgHelper != null) {
            picImgHelper.onActivityResult(requestCode, resultCode, data);
        }
    }


    public void getFile(final ArrayList<EditImgInfo> finalEditImgInfos) {

        // Compression runs in doInBackground, and the slots are filled in onPostExecute on the UI
        // thread.
        new AsyncTask<ArrayList<EditImgInfo>, Void, ArrayList<File>>() {
            @Override
            protected ArrayList<File> doInBackground(ArrayList<EditImgInfo>... params) {
                ArrayList<EditImgInfo> editImgInfoArrayList = params[0];
                ArrayList<File> files = new ArrayList<>();
                for (EditImgInfo editImgInfo : editImgInfoArrayList) {
                    //获取一个随机的文件
                    File file = FileUtils.getTempRandomFile("jpg");
                    //将图片压缩到maxSavePicSize以内，存储在file
                    BitmapUtils.compress(new File(editImgInfo.getNewPath()), file, PicImgHelper.maxSavePicSize,
                            PicImgHelper.maxSavePicSize, 150000);
                    // Only files that exist are returned, so a failed compression shortens the
                    // list, and onPostExecute detects this by comparing sizes.
                    if (file.exists()) {
                        files.add(file);
                    }
                }
                return files;
            }

            @Override
            protected void onPostExecute(ArrayList<File> files) {
                super.onPostExecute(files);
                //files为最终压缩文件，finalEditImgInfos为裁剪后的照片
                if (files.size() != finalEditImgInfos.size()) {
                    // One failed file discards the whole batch, so the slots and fileslist stay as
                    // they were.
                    T.t("压缩失败~请检查权限和SD存储卡后重试");
                    return;
                } else {
                    for (int i = 0; i < finalEditImgInfos.size(); i++) {
                        // Slots stop at index 3. For example, with count 3 and two new images only
                        // the first is shown and kept, and the second file is dropped.
                        if (count <= 3) {
                            ImageLoader.displayImageFitCenter(imageViewList.get(count), finalEditImgInfos.get(i).getNewPath());
                            // An empty-string tag marks a local picture, as opposed to the Bundle
                            // that setAnswerPic stores for a saved one. The delete handler relies
                            // on this difference.
                            imageViewList.get(count).setTag(R.string.app_name, "");
                            fileslist.add(files.get(i));
                            count++;
                            }
                    }
                    // Redraws the slots so the add cell moves to the new count.
                    srtPic();
                }
            }
        }.execute(finalEditImgInfos);
    }

    private void setAnswerPic() {
        eachTestList = TextAnswer.EachTestList;
        // An entry with null answer_content is treated as a saved picture; any other entry is
        // text.
        for (int i = 0; i < eachTestList.get(mun).getPaperAnswerEachTestList().size(); i++) {
            if (eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_content() == null) {
                pic_id = eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_id() + "";
                pic_url = eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_pic_path();
                // The Bundle keeps the server id and path so the delete handler can find the entry
                // and send the deletion.
                bundle = new Bundle();
                bundle.putString("pic_id", pic_id);
                bundle.putString("pic_url", pic_url);
                // Each saved picture takes the next slot, so this assumes at most four saved
                // pictures, the number of slots.
                ImageLoader.displayImageFitCenter(imageViewList.get(count), eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_pic_path());
                imageViewList.get(count).setTag(R.string.app_name, bundle);
                count++;
            } else if (eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_content() != null) {
                // If several text entries exist, the last one ends up in the field.
                et_content.setText(eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_content());
            }
        }
    }


    private void srtPic() {
        // Exactly one add cell is visible, the one at index count. Slots below count show their
        // images, for example count 2 shows images 0 and 1 and add cell 2. With count 4 no add
        // cell shows.
        for (int i = 0; i < 4; i++) {
            if (i == count) {
                linearLayoutList.get(i).setVisibility(View.VISIBLE);
            } else if (i != count) {
                linearLayoutList.get(i).setVisibility(View.GONE);
            }
            if (i < count) {
                imageViewList.get(i).setVisibility(View.VISIBLE);
            } else {
                imageViewList.get(i).setVisibility(View.GONE);
            }
        }
        // With all four slots full there is no add cell to wire.
        if (count <= 3) {
            linearLayoutList.get(count).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the free slots may be filled, for example count 1 allows a pick of 3.
                    maxPicCountOnceTime = 4 - count;
                    maxCropImgCount = 4 - count;
                    picErrorPhoto();
                }
            });
        }
    }

    public void setImageOnCli() {
        for (int i = 0; i < 4; i++) {
            // y captures the slot index for the delete dialog below.
            final int y = i;
            imageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A Bundle tag means a saved picture; the empty-string tag means a local file.
                    if (!v.getTag(R.string.app_name).equals("")) {
                        bundle = (Bundle) v.getTag(R.string.app_name);
                        bundle.getString("pic_url");
                    } else {
                        bundle = null;
                    }
                    ConfirmDialog confirmDialog = new ConfirmDialog(FindTextAnswerDetails.this);
                    confirmDialog.setMsg("确定删除该图片吗?");
                    confirmDialog.setOnClickOk(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Local files sit after the saved pictures of this question, so the
                            // file index is the slot index minus the saved pictures shown. For
                            // example, slot 3 with 2 saved pictures removes file 1.
                            if (bundle == null) {
                                fileslist.remove(y - (count - fileslist.size()));
                            }
                            if (bundle != null) {
                                // The entry whose path matches is removed from the shared list
                                // before the server delete is sent.
                                for (int k = 0; k < eachTestList.get(mun).getPaperAnswerEachTestList().size(); k++) {
                                    if (bundle.getString("pic_url").equals(eachTestList.get(mun).getPaperAnswerEachTestList().get(k).getAnswer_pic_path())) {
                                        eachTestList.get(mun).getPaperAnswerEachTestList().remove(k);
                                        delPaperAnswerPic("" + bundle.getString("pic_id"), "" + bundle.getString("pic_url"), k);
                                    }
                                }
                            }
                            // The later pictures move down one slot.
                            for (int s = y; s < 3; s++) {
                                // The last slot keeps its old drawable, but it is hidden once
                                // count drops and srtPic runs.
                                imageViewList.get(s).setImageDrawable(imageViewList.get(s + 1).getDrawable());
                                imageViewList.get(s).setTag(R.string.app_name, imageViewList.get(s + 1).getTag(R.string.app_name));
                            }
                            count--;
                            srtPic();
                        }
                    });
                    confirmDialog.show();
                }
            });
        }
    }

    public void upLoadPaperAnswerPic() {
        // The loading view stays up until onUploadPaperAnswerPic dismisses it.
        loadingView.show("正在保存当前试题");
        HttpUploadPaperAnswerPic httpUploadPaperAnswerPic = new HttpUploadPaperAnswerPic();
        httpUploadPaperAnswerPic.setHttpCallback(new SimpleHttpCallback<UploadPaperAnswerPic>() {
            @Override
            public void onSuccess(UploadPaperAnswerPic status) {
                super.onSuccess(status);
                onUploadPaperAnswerPic(status);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onUploadPaperAnswerPic(null);
            }
        });
        // All picked files for the question on screen are sent in one request.
        httpUploadPaperAnswerPic.setParams(paper_id, user_id, test_id,fileslist);
        httpUploadPaperAnswerPic.request();
    }

    /**
     * Used only during submission by issubmit. It sends question i's pending files under its own
     * test id; test_id and fileslist keep describing the question on screen.
     */
    public void upLoadPaperAnswerPic2(final int i) {
        String test_id = "" + TextAnswer.EachTestList.get(i).getTest_id();
        ArrayList<File> fileslist = TextAnswer.EachTestList.get(i).getFileslist();
        HttpUploadPaperAnswerPic httpUploadPaperAnswerPic = new HttpUploadPaperAnswerPic();
        httpUploadPaperAnswerPic.setHttpCallback(new SimpleHttpCallback<UploadPaperAnswerPic>() {
            @Override
            public void onSuccess(UploadPaperAnswerPic status) {
                super.onSuccess(status);
                onUploadPaperAnswerPic2(status,i);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onUploadPaperAnswerPic2(null,i);
            }
        });
        httpUploadPaperAnswerPic.setParams(paper_id, user_id, test_id,fileslist);
        httpUploadPaperAnswerPic.request();
    }

    /**
     * Both outcomes move on to the next question. A failure leaves the files pending on the entry
     * so issubmit can retry them.
     */
    private void onUploadPaperAnswerPic(UploadPaperAnswerPic status) {
        loadingView.dismiss();
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
            eachTestList = TextAnswer.EachTestList;
            // on a network failure status is null and carries no data
            for (int i = 0; status != null && status.getData() != null && i < status.getData().size(); i++) {
                answerEachTest = null;
                answerEachTest = new GetPaperDetailAllInfo.answerEachTestList();
                for (int y = 0; y < eachTestList.get(mun).getPaperAnswerEachTestList().size(); y++) {
                    if (eachTestList.get(mun).getPaperAnswerEachTestList().get(y).getAnswer_type() == 2) {
                        eachTestList.get(mun).getPaperAnswerEachTestList().remove(y);
                    }
                }
                answerEachTest.setPic_id(status.getData().get(i).getId());
                answerEachTest.setAnswer_id(status.getData().get(i).getId());
                answerEachTest.setAnswer_pic_path(status.getData().get(i).getAnswer_pic_path());
                answerEachTest.setAnswer_type(2);
                eachTestList.get(mun).getPaperAnswerEachTestList().add(answerEachTest);
                Log.i("VVVCCC", mun + "失败");
                Log.i("VVVCCC", fileslist + "失败");
                eachTestList.get(mun).setFileslist(fileslist);
                Log.i("VVVCCC", "" + eachTestList.get(mun));
                TextAnswer.EachTestList = eachTestList;
            }
            // The files stay on the entry as pending even when no data came back.
            eachTestList.get(mun).setFileslist(fileslist);
            startActivity(mun + 1);
        } else {
            eachTestList = TextAnswer.EachTestList;
            // The server answers with every picture of the question: they replace the type 2 entries.
            for (int y = eachTestList.get(mun).getPaperAnswerEachTestList().size() - 1; y >= 0; y--) {
                if (eachTestList.get(mun).getPaperAnswerEachTestList().get(y).getAnswer_type() == 2) {
                    eachTestList.get(mun).getPaperAnswerEachTestList().remove(y);
                }
            }
            for (int i = 0; i < status.getData().size(); i++) {
                answerEachTest = null;
                answerEachTest = new GetPaperDetailAllInfo.answerEachTestList();
                answerEachTest.setPic_id(status.getData().get(i).getId());
                answerEachTest.setAnswer_id(status.getData().get(i).getId());
                answerEachTest.setAnswer_pic_path(status.getData().get(i).getAnswer_pic_path());
                answerEachTest.setAnswer_type(2);
                eachTestList.get(mun).getPaperAnswerEachTestList().add(answerEachTest);
                // Clearing the pending files tells issubmit that nothing is left to upload for
                // this question.
                eachTestList.get(mun).setFileslist(null);
                TextAnswer.EachTestList = eachTestList;
            }
            startActivity(mun + 1);
        }
    }

    /**
     * This callback continues the submission chain. A failure stops it with the loading view
     * dismissed and the paper not marked answered. A success clears question i's pending files and
     * calls issubmit, which moves on to the next pending item.
     */
    private void onUploadPaperAnswerPic2(UploadPaperAnswerPic status,int i) {
        if (!HttpHelper.isSuccess(status)) {
            loadingView.dismiss();
            HttpHelper.toast(status);
        } else {
            eachTestList = TextAnswer.EachTestList;
            eachTestList.get(i).setFileslist(null);
            TextAnswer.EachTestList = eachTestList;
            issubmit();
        }
    }

    /**
     * The parameter k is not used in the request; only the id and the path are sent.
     */
    public void delPaperAnswerPic(final String id, final String answerPicPath, final int k) {
        HttpDelPaperAnswerPic httpDelPaperAnswerPic = new HttpDelPaperAnswerPic();
        httpDelPaperAnswerPic.setHttpCallback(new SimpleHttpCallback<DelPaperAnswerPic>() {
            @Override
            public void onSuccess(DelPaperAnswerPic status) {
                super.onSuccess(status);
                onDelPaperAnswerPic(status);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onDelPaperAnswerPic(null);
            }
        });
        httpDelPaperAnswerPic.setParams(id, answerPicPath);
        httpDelPaperAnswerPic.request();
    }

    /**
     * The entry was removed from the list before the request. On success the list is written back
     * and the slots are redrawn; on failure only a toast appears.
     */
    private void onDelPaperAnswerPic(DelPaperAnswerPic status) {
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            TextAnswer.EachTestList = eachTestList;
            srtPic();
        }
    }

    public void addPaperAnswerContext() {
        loadingView.show("正在保存当前试题");
        // Builds {paper_id, paperAnswerContextParamsVO: [{test_id, answer_content}]}, the same
        // shape that onClick stores as pending.
        JsonGetter.JArray jarray = JsonGetter.array();
        jarray.add(JsonGetter.object()
                .add("test_id", test_id)
                .add("answer_content", et_content.getText().toString())
                .get());
        final JsonArray array = jarray.get();
        // The body is kept in a field so that the failure handler can store it as pending when the
        // user skips the question.
        jsonObject = JsonGetter.object()
                .add("paper_id", paper_id)
                .add("paperAnswerContextParamsVO", array)
                .get();

        HttpAddPaperAnswerContext httpAddPaperAnswerContext = new HttpAddPaperAnswerContext();
        httpAddPaperAnswerContext.setHttpCallback(new SimpleHttpCallback<DelPaperAnswerPic>() {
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
        httpAddPaperAnswerContext.setParams(user_id, jsonObject);
        httpAddPaperAnswerContext.request();
    }

    /**
     * Sends question i's stored pending body during submission. Its callback,
     * onAddPaperAnswerContext2, continues the chain.
     */
    public void addPaperAnswerContext2(final int i) {
        jsonObject = TextAnswer.EachTestList.get(i).getJsonObject();

        HttpAddPaperAnswerContext httpAddPaperAnswerContext = new HttpAddPaperAnswerContext();
        httpAddPaperAnswerContext.setHttpCallback(new SimpleHttpCallback<DelPaperAnswerPic>() {
            @Override
            public void onSuccess(DelPaperAnswerPic status) {
                super.onSuccess(status);
                onAddPaperAnswerContext2(status,i);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onAddPaperAnswerContext2(null,i);
            }
        });
        httpAddPaperAnswerContext.setParams(user_id, jsonObject);
        httpAddPaperAnswerContext.request();
    }

    private void onAddPaperAnswerContext(DelPaperAnswerPic status) {
        loadingView.dismiss();
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
            // If the save fails on the last question, confirming marks the paper answered
            // directly, without going through the pending items.
            if (bt_next.getText().equals("交卷")) {
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMsg("这个题提交异常啦,确定要交卷吗?");
                confirmDialog.setOnClickOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updatePaperStuIsAnswer();
                    }
                });
                confirmDialog.show();
            } else {
                // The user may skip. The text entry is then rebuilt, and the unsent body and files
                // are stored as pending on the entry for issubmit to send later.
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMsg("这个题提交异常啦，是否暂时略过？");
                confirmDialog.setOnClickOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        answerEachTest = null;
                        answerEachTest = new GetPaperDetailAllInfo.answerEachTestList();
                        eachTestList = TextAnswer.EachTestList;
                        for (int i = 0; i < eachTestList.get(mun).getPaperAnswerEachTestList().size(); i++) {
                            if (eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_type() == 1) {
                                eachTestList.get(mun).getPaperAnswerEachTestList().remove(i);
                            }
                        }
                        content = et_content.getText().toString();
                        answerEachTest.setAnswer_content(content);
                        answerEachTest.setAnswer_type(1);
                        eachTestList.get(mun).getPaperAnswerEachTestList().add(answerEachTest);
                        Log.i("VVVCCC", mun + "失败");
                        Log.i("VVVCCC", jsonObject + "失败");
                        eachTestList.get(mun).setJsonObject(jsonObject);
                        Log.i("VVVCCC", "" + eachTestList.get(mun));
                        TextAnswer.EachTestList = eachTestList;

                        // Picked files are kept as pending only when there are any.
                        if (fileslist.size() != 0) {
                            eachTestList = TextAnswer.EachTestList;
                            Log.i("VVVCCC", mun + "失败");
                            Log.i("VVVCCC", fileslist + "失败");
                            eachTestList.get(mun).setFileslist(fileslist);
                            Log.i("VVVCCC", "" + eachTestList.get(mun));
                            TextAnswer.EachTestList = eachTestList;
                        }
                        startActivity(mun + 1);
                    }
                });
                confirmDialog.show();
            }
        } else {

            answerEachTest = null;
            answerEachTest = new GetPaperDetailAllInfo.answerEachTestList();
            eachTestList = TextAnswer.EachTestList;
            for (int i = 0; i < eachTestList.get(mun).getPaperAnswerEachTestList().size(); i++) {
                if (eachTestList.get(mun).getPaperAnswerEachTestList().get(i).getAnswer_type() == 1) {
                    eachTestList.get(mun).getPaperAnswerEachTestList().remove(i);
                }
            }
            content = et_content.getText().toString();
            answerEachTest.setAnswer_content(content);
            answerEachTest.setAnswer_type(1);
            eachTestList.get(mun).getPaperAnswerEachTestList().add(answerEachTest);
            // The text reached the server, so the question has no pending body.
            eachTestList.get(mun).setJsonObject(null);
            TextAnswer.EachTestList = eachTestList;
            // Files are uploaded only after the text has been saved, and the upload's handler then
            // opens the next question.
            if (fileslist.size() != 0) {
                upLoadPaperAnswerPic();
            } else {
                startActivity(mun + 1);
            }
        }

    }

    /**
     * Continues the submission chain in the same way as onUploadPaperAnswerPic2, but clears
     * question i's pending body instead of its files.
     */
    private void onAddPaperAnswerContext2(DelPaperAnswerPic status,int i) {
        if (!HttpHelper.isSuccess(status)) {
            loadingView.dismiss();
            HttpHelper.toast(status);
        } else {
            eachTestList = TextAnswer.EachTestList;
            eachTestList.get(i).setJsonObject(null);
            TextAnswer.EachTestList = eachTestList;
            issubmit();
        }
    }

    /**
     * Final submission step: marks the whole paper as answered using only paper_id and user_id.
     */
    public void updatePaperStuIsAnswer() {
        HttpUpdatePaperStuIsAnswer httpUpdatePaperStuIsAnswer = new HttpUpdatePaperStuIsAnswer();
        httpUpdatePaperStuIsAnswer.setHttpCallback(new SimpleHttpCallback<DelPaperAnswerPic>() {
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

        httpUpdatePaperStuIsAnswer.setParams(paper_id, user_id);
        httpUpdatePaperStuIsAnswer.request();
    }

    private void onUpdatePaperStuIsAnswer(DelPaperAnswerPic status) {
        if (!HttpHelper.isSuccess(status)) {
            HttpHelper.toast(status);
        } else {
            // Posts the submission event, shows a toast, returns RESULT_OK and finishes.
            EventBus.getDefault().post(new TextJiaoJuanEvent(TextJiaoJuanEvent.EVENT_TYPE_CREATE));
            ToastCommon.createToastConfig().ToastShowSHORT(this, "交卷成功");
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public void startActivity(int i){
        // An index one past the last question ends the walk: the screen returns RESULT_OK and
        // finishes instead of opening a screen.
        if (i == TextAnswer.EachTestList.size()){
            intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // Question types 1, 2 and 48 open FindTextChoiceDetails; every other type opens another
        // instance of this screen. Both receive the index as "num".
        if (TextAnswer.EachTestList.get(i).getQuestion_type() == 1 || TextAnswer.EachTestList.get(i).getQuestion_type() == 2 || TextAnswer.EachTestList.get(i).getQuestion_type() == 48) {
            intent = new Intent(FindTextAnswerDetails.this, FindTextChoiceDetails.class);
            intent.putExtra("num", i);
            startActivityForResult(intent,61);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            // Finishing after the launch leaves only one question screen at a time.
            finish();
        } else {
            intent = new Intent(FindTextAnswerDetails.this, FindTextAnswerDetails.class);
            intent.putExtra("num", i);
            startActivityForResult(intent,61);
            overridePendingTransition(R.anim.fade, R.anim.hold);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the picture viewer when it is open; otherwise the normal back handling
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && photoViewHelper != null) {
            if (photoViewHelper.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scans from the first question and sends only the first pending item it finds, text before
     * files for each question. Each success callback calls this method again, so items go one at a
     * time. For example, with text pending on questions 0 and 2 and files on 2, it sends text 0,
     * text 2 and files 2, then marks the paper answered.
     */
    private void issubmit(){
        for (int i = 0; i < TextAnswer.EachTestList.size(); i++) {
            Log.i("VVVCCC", i+"" );
            Log.i("VVVCCC", TextAnswer.EachTestList.get(i)+"" );
            if (TextAnswer.EachTestList.get(i).getJsonObject() != null) {
                addPaperAnswerContext2(i);
                return;
            } else if (TextAnswer.EachTestList.get(i).getFileslist() != null && TextAnswer.EachTestList.get(i).getFileslist().size() != 0){
                upLoadPaperAnswerPic2(i);
                return;
            }
        }
        // Nothing is left pending, so the loading view is closed before the final request.
        loadingView.dismiss();
        updatePaperStuIsAnswer();
    }
}
