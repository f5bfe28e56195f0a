/*
 * Shows the signed-in student's profile and, once a subject is picked, draws a QR code of a small
 * JSON object holding subject, school and student ids; it also launches a scanner and turns its
 * result into a pairing request. Two requests start from initView: one fills the subject list that
 * drives the picker dialog, the other sets the school and grade fields. The fields subjectid,
 * school and teacherid are shared between these asynchronous callbacks, the QR builder and the
 * pairing request, so each of those reads whatever the latest callback or selection has set.
 * Before the school request returns, school is null.
 */
package com.lw.a59wrong_s.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.customHttp.HttpGetStuGradeSchool;
import com.lw.a59wrong_s.customHttp.HttpMakePair;
import com.lw.a59wrong_s.customHttp.base.HttpHelper;
import com.lw.a59wrong_s.customHttp.base.SimpleHttpCallback;
import com.lw.a59wrong_s.customHttp.base.Status;
import com.lw.a59wrong_s.customHttp.wrongBook.HttpQueryStudentInfo;
import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.model.BindingInfo;
import com.lw.a59wrong_s.model.GetStuGradeSchool;
import com.lw.a59wrong_s.model.Info;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;
import com.lw.a59wrong_s.model.wrongBook.StudentList;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.code.RGBLuminanceSource;
import com.lw.a59wrong_s.utils.code.karics.library.zxing.android.CaptureActivity;
import com.lw.a59wrong_s.utils.dialog.ListViewCustomDialogGrade;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.json.JsonGetter;
import com.lw.a59wrong_s.widget.ToastCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click handler for the title and tab images and as the subject dialog's listener,
 * so both onClick and onClickView below run against the same fields.
 */
public class MineCoreActivity extends BaseActivity implements View.OnClickListener ,ListViewCustomDialogGrade.OnDialogCancleOrRightClickListener{

    /**
     * Extra key read from the scanner's result intent in onActivityResult to get the decoded text.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    /**
     * Extra key for the scanned bitmap in the same result intent.
     */
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Passed to startActivityForResult and checked again in onActivityResult to pick out the
     * scanner's result.
     */
    private static final int REQUEST_CODE_SCAN = 0;

    private ImageView title_back, iv_core, iv_saoyisao, iv_mycore, iv_user;
    private TextView title_ll, tv_name, tv_account, tv_id, tv_subject;
    /**
     * Set to 460 each time createImage runs; sizes the encoded matrix, the pixel array and the
     * bitmap alike.
     */
    private int QR_WIDTH, QR_HEIGHT;
    private List<String> list = new ArrayList<>();
    private ListViewCustomDialogGrade listViewCustomDialogGrade;
    /**
     * Replaced by loadGrades only when the response holds at least one entry; dialog positions
     * index into it.
     */
    private List<StudentInfo> subjectList = new ArrayList<>(); //科目列表
    private int user_id;
    private ImageLoader imageLoader;
    /**
     * Starts as the user's own subject id, then is overwritten by a dialog selection or by a
     * scanned code, whichever happened last.
     */
    private String subjectid;//科目id
    /**
     * Same value as user_id, kept as a string for the pairing request.
     */
    private String studentid;//学生id
    private Intent intent;

    /**
     * Replaced with a fresh instance on every successful scan.
     */
    private BindingInfo bindingInfo = new BindingInfo();//从扫描结果获取到的信息
    private String codedText;

    private JsonObject jsonObject;

    private String teacherid;
    private String school;
    public ToastCommon toastCommon;
    private int gradeid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_core);
        toastCommon = ToastCommon.createToastConfig();
        // The current user is read three times; user_id and studentid end up holding the same id.
        user_id = UserDao.getCurrentUser().getUser_id();
        subjectid = UserDao.getCurrentUser().getSubject_id()+"";
        studentid = UserDao.getCurrentUser().getUser_id()+"";
        imageLoader = new ImageLoader();
        initView();
    }

    private void initView() {
        title_ll = (TextView) findViewById(R.id.title_center_text);
        title_ll.setVisibility(View.VISIBLE);
        title_ll.setText("我的二维码");

        title_back = (ImageView) findViewById(R.id.title_left_img_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        iv_core = (ImageView) findViewById(R.id.find_core_iv_core);
        iv_core.setOnClickListener(this);

        iv_saoyisao = (ImageView) findViewById(R.id.find_core_iv_saoyisao);
        iv_saoyisao.setOnClickListener(this);

        iv_mycore = (ImageView) findViewById(R.id.find_core_iv_mycore);
        iv_mycore.setOnClickListener(this);

        iv_user = (ImageView) findViewById(R.id.find_core_iv_user);
        tv_name = (TextView) findViewById(R.id.find_core_tv_username);
        tv_account = (TextView) findViewById(R.id.find_core_tv_account);
        tv_id = (TextView) findViewById(R.id.find_core_tv_id);
        tv_subject = (TextView) findViewById(R.id.find_core_tv_subject);
        tv_subject.setOnClickListener(this);

        // Profile text comes from the launching intent's extras, not from UserDao.
        intent = getIntent();
        tv_name.setText(intent.getStringExtra("username"));
        tv_id.setText(intent.getStringExtra("id"));
        tv_account.setText(intent.getStringExtra("account"));

        //适配用户头像
        ImageLoader.displayPhotoImage(iv_user, UserDao.getCurrentUser().getSmallpic_path());
        //加载科目信息
        loadGrades();
        //获取学生的年级学校信息
        httpGetStuGradeSchool();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_img_back:
                finish();
                break;
            case R.id.find_core_tv_subject:// 选择科目
                // The picker opens only after loadGrades has stored a non-empty list; before the
                // response arrives, or after an empty or failed one, a toast is shown instead.
                if (!subjectList.isEmpty()) {
                    listViewCustomDialogGrade = new ListViewCustomDialogGrade(this, "请选择科目", subjectList,2);
                    listViewCustomDialogGrade.setOnDialogCancleOrRightClickListener(this);
                    listViewCustomDialogGrade.show();
                } else {
                    toastCommon.ToastShowSHORT(this, "暂未获得科目数据");
                }
                break;
            case R.id.find_core_iv_mycore://我的二维码
                // Highlights the "my code" tab image and un-highlights the scan tab; nothing else
                // changes.
                iv_mycore.setImageResource(R.mipmap.barcode_mawh_redx);
                iv_saoyisao.setImageResource(R.mipmap.barcode_saowh);
                break;

            case R.id.find_core_iv_saoyisao://扫一扫
                iv_mycore.setImageResource(R.mipmap.barcode_mawhx);
                iv_saoyisao.setImageResource(R.mipmap.barcode_saowh_redx);
                // This local intent shadows the field of the same name, which still holds the
                // launching intent.
                Intent intent = new Intent(MineCoreActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
                break;
            default:
                break;
        }
    }

    //生成二维码图片
    private void createImage() {
        // Fixed 460 by 460 size, matching the bitmap built below.
        QR_WIDTH = 460;
        QR_HEIGHT = 460;
        Bitmap bm = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();

            // Produces an object like {"subject_id":"3","school_id":"7","student_id":12} from the
            // current field values.
            jsonObject = JsonGetter.object()
                    .add("subject_id", subjectid)
                    .add("school_id", school)
                    .add("student_id", Integer.valueOf(user_id))
                    .get();

            // Concatenation with "" turns the JSON object into its text; if that text is empty the
            // method returns without changing iv_core.
            String text = jsonObject + "";

            if (text == null || "".equals(text) || text.length() < 1) {
                return;
            }

            // 把输入的文本转为二维码
            BitMatrix martix = writer.encode(text, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);

            System.out.println("w:" + martix.getWidth() + "h:" + martix.getHeight());

            // This second encoding, with the UTF-8 hint, gives the matrix that is actually drawn.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(text,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

            // Pixels are row-major: x=3, y=2 lands at 2*460+3 = 923. Set modules become opaque
            // black and all others opaque white.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }

            // ARGB_8888 keeps the full 0xff alpha written above; setPixels uses QR_WIDTH as the
            // row stride.
            bm = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bm.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

            iv_core.setImageBitmap(bm);

            // Decodes the bitmap just drawn; decode exceptions are printed and not rethrown.
            scanningImage(bm);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    //解析二维码内容
    private void scanningImage(Bitmap bitmap) {

        // UTF-8 hint matches the character set used when encoding.
        Map<DecodeHintType, String> hints = new HashMap<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内容的编码

        RGBLuminanceSource source = new RGBLuminanceSource(bitmap);
        // HybridBinarizer thresholds the luminance source into black and white before QR
        // detection.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            reader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
    }

    /**################# 获取学生年级 学校  ###################**/
    private void httpGetStuGradeSchool() {
        HttpGetStuGradeSchool http = new HttpGetStuGradeSchool();
        // Success and failure both go to onGetStuGradeSchool; failure passes null.
        http.setHttpCallback(new SimpleHttpCallback<GetStuGradeSchool>() {
            @Override
            public void onSuccess(GetStuGradeSchool data) {
                super.onSuccess(data);
                onGetStuGradeSchool(data);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onGetStuGradeSchool(null);
            }
        });
        http.setParams(user_id + "");
        http.request();
    }

    private void onGetStuGradeSchool(GetStuGradeSchool data) {
        // On success the grade and school_id are stored, with school_id kept as a string.
        // createImage and httpMakePair later read school.
        if (HttpHelper.isSuccess(data)) {
            gradeid = data.getData().getGrade();
            school = data.getData().getSchool_id() + "";
        } else {
            HttpHelper.toast(data);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets the tab images on every return, including a cancelled scan.
        iv_mycore.setImageResource(R.mipmap.barcode_mawh_redx);
        iv_saoyisao.setImageResource(R.mipmap.barcode_saowh);

        // Only the scanner's request with RESULT_OK is parsed; otherwise teacherid and subjectid
        // keep their earlier values.
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                // 读取扫描到的内容
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                Bitmap bitmap = (Bitmap) data.getParcelableExtra(DECODED_BITMAP_KEY);
                // At least two characters are needed to strip the braces. "{}" becomes an empty
                // string, which splits into one piece without a colon and is skipped.
                if (content == null || content.length() < 2) {
                    return;
                }
                // Drops the first and last character, expecting a flat object like
                // {"teacher_id":"12","subject_id":"3"}, which leaves
                // "teacher_id":"12","subject_id":"3" to split on commas and then colons. A value
                // holding a comma or colon is cut into extra pieces; values are stored without
                // their quotes.
                codedText = content.substring(1, content.length() - 1);
                String[] pairs = codedText.split(",");
                bindingInfo = new BindingInfo();
                for (int i = 0; i < pairs.length; i++) {
                    String[] keyValue = pairs[i].split(":");
                    // A piece with no colon has no value and is ignored.
                    if (keyValue.length < 2) {
                        continue;
                    }
                    Log.i("CCCXXX", keyValue[0]);
                    Log.i("CCCXXX", keyValue[1]);

                    // Keys are compared with their quotes and untrimmed. After `{"a":"1",
                    // "teacher_id":"12"}` the second piece starts with a space, so it does not
                    // match.
                    if (keyValue[0].equals("\"teacher_id\"")) {
                        bindingInfo.setTeacher_id(keyValue[1].replace("\"", "").trim());
                    }
                    if (keyValue[0].equals("\"subject_id\"")) {
                        bindingInfo.setSubject_id(keyValue[1].replace("\"", "").trim());
                    }
                }

                Log.i("CCCXXX", bindingInfo + "");

                // bindingInfo is rebuilt for each scan, so a key missing from this scan is sent
                // as the text "null" rather than a value from an earlier scan.
                subjectid = bindingInfo.getSubject_id();
                teacherid = bindingInfo.getTeacher_id();

                //让学生与老师配对
                httpMakePair();
            }
        }

    }

    private void httpMakePair() {
        HttpMakePair http = new HttpMakePair();

        http.setHttpCallback(new SimpleHttpCallback<Info>() {
            @Override
            public void onSuccess(Info data) {
                super.onSuccess(data);
                onMakePair(data);
            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);
                onMakePair(null);
            }
        });
        // Every argument is concatenated to a string, so a null teacherid, subjectid or school is
        // sent as the text "null".
        http.setParams(user_id + "", studentid + "", teacherid + "", subjectid + "", school + "");
        http.request();
    }

    private void onMakePair(Info data) {
        // Only a failed pairing gives feedback, through HttpHelper.toast; a successful one is
        // silent.
        if (!HttpHelper.isSuccess(data)) {
            HttpHelper.toast(data);
        }
    }

    @Override
    public void onClickView(View view, int currentPosition) {
        // Position 100 is the dialog's cancel signal; any other value is an index into
        // subjectList.
        switch (currentPosition) {
            case 100://科目Dialog取消操作
                listViewCustomDialogGrade.dismiss();
                break;
            default://第几项
                // Selecting a subject sets subjectid and immediately redraws the QR code with it,
                // then closes the dialog.
                subjectid = subjectList.get(currentPosition).getSubject_id() + "";
                tv_subject.setText("当前选择：" + subjectList.get(currentPosition).getSubject_name());
                createImage();
                listViewCustomDialogGrade.dismiss();
                break;
        }
    }

    private void loadGrades() {
        HttpQueryStudentInfo http = new HttpQueryStudentInfo(2);
        http.setHttpCallback(new SimpleHttpCallback<StudentList>() {
            @Override
            public void onSuccess(StudentList data) {
                super.onSuccess(data);

                // A null or empty response keeps the previous list. The failure branch changes
                // nothing, so the picker stays unavailable until a non-empty list arrives.
                if (data != null && data.getData() != null && data.getData().size() != 0) {
                    subjectList = data.getData();
                }

            }

            @Override
            public void onFailure(Status status) {
                super.onFailure(status);

            }
        });
        http.setParams(user_id, 0, 0, "");
        http.request();
    }
}
