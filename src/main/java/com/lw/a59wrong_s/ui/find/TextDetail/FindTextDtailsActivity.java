/*
 * Shows one exam paper's questions as a swipeable detail screen. It opens at the question whose
 * zero-based index arrives in the intent extra "num". onCreate builds a shared PhotoViewHelper and
 * hands it, with the index, to FindTextDtailsPagersActivityView, which owns the pager.
 * initViewInfo then reads the static lists in TextAnswer to fill the title, the question-type line
 * and the "n/total" counter. It must run after the view exists because it writes straight into it.
 * Key presses reach the photo helper before the activity's default handling.
 */
package com.lw.a59wrong_s.ui.find.TextDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lw.a59wrong_s.dao.UserDao;
import com.lw.a59wrong_s.ui.BaseActivity;
import com.lw.a59wrong_s.utils.Stringutils;
import com.lw.a59wrong_s.utils.TextAnswer;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;

/**
 * 查找详情Activity
 */
public class FindTextDtailsActivity extends BaseActivity{

    private FindTextDtailsPagersActivityView markExamPagersActivityView;
    private int paperCounts = 0;
    private int paperId = 0;
    private String paperName = "未设定";
    private int currentMarkedErrors = 0;
    /**
     * Built from the field defaults above, this reads "0/0道", and the type line reads
     * "题型未设定(共0题)", until initViewInfo replaces them.
     */
    private String markedStr = currentMarkedErrors + "/" + paperCounts + "道";
    private String currentErrorType = "题型未设定";
    private int currentTypeCounts = 0;
    private String currentErrorInfo = currentErrorType + "(共" + currentTypeCounts + "题)";
    private Stringutils stringutils;
    private long userId;
    private Intent intent;
    private int num;

    private PhotoViewHelper photoViewHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // A missing extra gives 0, the first question. The counter shows num + 1, so num 2 reads
        // as question 3.
        num = intent.getIntExtra("num",0);
        currentMarkedErrors = num + 1;
        markedStr = currentMarkedErrors + "/" + paperCounts + "道";
        //图片查看帮助类
        photoViewHelper = new PhotoViewHelper(this);
        markExamPagersActivityView = new FindTextDtailsPagersActivityView(this,photoViewHelper,num);
        setContentView(markExamPagersActivityView.getRootView());
        userId = UserDao.getCurrentUser().getUser_id();
        initViewInfo();
        stringutils = new Stringutils();

    }

    /**
     * 初始化试卷所有信息
     */
    private void initViewInfo(){

        if (TextAnswer.paperTestListVO != null && !TextAnswer.paperTestListVO.isEmpty() && TextAnswer.paperTestListVO.get(0) != null) {
            // Paper id and name come from the first entry only. With a null or empty list the name
            // stays "未设定".
            paperId = TextAnswer.paperTestListVO.get(0).getPaper_id();
            paperName = TextAnswer.paperTestListVO.get(0).getPaper_name();
        }
            /*
             *  初始数据设置
             */
        if (TextAnswer.EachTestList != null && num < TextAnswer.EachTestList.size() && TextAnswer.EachTestList.get(num) != null) {
            // The total is the size of the whole question list, not the count for one type. For
            // example, 12 entries with num 4 later show "5/12道".
            paperCounts = TextAnswer.EachTestList.size();
            currentErrorType = TextAnswer.EachTestList.get(num).getTitle_name();
            currentTypeCounts = TextAnswer.EachTestList.get(num).getQuestion_count_type();
            currentMarkedErrors = TextAnswer.EachTestList.get(num).getSort_num();
        }
            /*
             * 页面设置
             */
        currentMarkedErrors = num + 1;
        markExamPagersActivityView.setTitle("判卷-" + paperName);
        currentErrorInfo = currentErrorType + "(共" + currentTypeCounts + "题)";
        markExamPagersActivityView.setErrorType(currentErrorInfo);
        markedStr = currentMarkedErrors + "/" + paperCounts + "道";
        markExamPagersActivityView.setMarkedErrors(markedStr);
        // The view keeps its own total for later page changes, and it counts 0 until this call.
        markExamPagersActivityView.setPaperCounts(paperCounts);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the helper consumes the key, the activity's default handling is skipped.
        if (photoViewHelper != null) {
            if (photoViewHelper.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
