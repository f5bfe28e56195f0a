/*
 * A courseware page, built as a plain class rather than an Android Fragment, that shows one
 * similar problem either as an image or as an HTML page in a web view. Below it sits an editable
 * block for explanation text, an image and a recording. The owner must call setData and then
 * initViewWithData. The loaded page calls back into getDataJson and onWebViewHeightChanged through
 * the "app" bridge. Block edits and delete requests go out through the OperatorCallback, and
 * saveData copies the block's content back into the data object when the view is destroyed.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.ErrorsTeachPlanFragmentDataInfo;
import com.lw.a59wrong_s.ui.teachPlan.widget.OriginalBlockView;
import com.lw.a59wrong_s.utils.bucket.PhotoViewHelper;
import com.lw.a59wrong_s.utils.bucket.PicImgHelper;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.common.T;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.utils.media.RecorderHelper;
import com.lw.a59wrong_s.widget.webview.CustomWebView;

import java.util.ArrayList;

public class SimilarProblemImgFragment implements View.OnClickListener, ICoursewareFragment {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgProblemPic)
    ImageView imgProblemPic;
    @BindView(R.id.tvViewAnswer)
    TextView tvViewAnswer;
    @BindView(R.id.layoutWebview)
    CustomWebView layoutWebview;
    @BindView(R.id.layoutJiangtouSimilar)
    OriginalBlockView layoutJiangtouSimilar;
    /**
     * activity supplies the inflater, resources and keyboard handling. The three helpers come from
     * the owner and are handed on to the explanation block in addEvent; photoViewHelper also opens
     * the problem image.
     */
    private Activity activity;
    private View rootView;
    /**
     * Data for this page. It stays null until setData, and until then initViewWithData and
     * saveData do nothing and getDataJson returns null.
     */
    private ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo;
    private PhotoViewHelper photoViewHelper;
    private RecorderHelper recorderHelper;
    private PicImgHelper picImgHelper;
    /**
     * Receives delete requests and explanation edits. It may be null, and every call site checks
     * it first.
     */
    private CoursewareDetailedActivityView.OperatorCallback onOperator;

    public SimilarProblemImgFragment(Activity activity, PicImgHelper picImgHelper, PhotoViewHelper photoViewHelper, RecorderHelper recorderHelper) {
        this.activity = activity;
        // Inflated with no parent, so the owner must attach getRootView to a container itself.
        rootView = activity.getLayoutInflater().inflate(R.layout.fragment_similar_problem_img, null);
        ButterKnife.bind(this, rootView);

        layoutWebview.setBgColor(activity.getResources().getColor(R.color.bg_img_gray));
        // Exposes this object's JavascriptInterface methods to the page as the global "app", so
        // the page can call getDataJson and onWebViewHeightChanged.
        layoutWebview.addJavascriptInterface(this, "app");
        // With scrolling off, the view is instead sized to the page's reported height in
        // onWebViewHeightChanged.
        layoutWebview.setCannotScroll(true);//不能拖动
        layoutWebview.loadAssetUrl("/LwSimilarErrorDetails.html");
        layoutJiangtouSimilar.setTitle("讲透相似题");
        layoutJiangtouSimilar.setHint("添加讲透相似题文字~");
        this.photoViewHelper = photoViewHelper;
        this.recorderHelper = recorderHelper;
        this.picImgHelper = picImgHelper;
        // addEvent passes the helpers to the block, so it must run after they are stored.
        addEvent();
    }

    @JavascriptInterface
    public String getDataJson() {
        // Returns null before setData. Otherwise it returns the with-answer or the plain JSON,
        // depending on the show-answer flag that toogleSimilarHtmlAnswer flips.
        return (errorsTeachPlanFragmentDataInfo != null) ? (errorsTeachPlanFragmentDataInfo.isShowSimilarHtmlAnswer() ?
                errorsTeachPlanFragmentDataInfo.getSimilarHtml().getHtmlJsonInfoWithShowAnswer() :
                errorsTeachPlanFragmentDataInfo.getSimilarHtml().getHtmlJsonInfo()) : null;
    }

    @JavascriptInterface
    public void onWebViewHeightChanged(final int height) {
        // Bridge calls arrive off the UI thread, so the layout change is posted to the view.
        // Non-positive heights are ignored.
        if (height > 0)
            layoutWebview.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = layoutWebview.getLayoutParams();
                    // Converts the page's height to view pixels by the web view's scale; for
                    // example, 300 at scale 2.0 gives 600.
                    layoutParams.height = (int) (height * layoutWebview.getScale());
                    layoutWebview.setLayoutParams(layoutParams);
                }
            });
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    private void addEvent() {
        imgProblemPic.setOnClickListener(this);
        tvViewAnswer.setOnClickListener(this);
        // One listener serves both the image and the web view. A long press on either requests
        // deletion and consumes the event.
        View.OnLongClickListener longClickDeleteThisListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                confirmDelete();
                return true;
            }
        };
        imgProblemPic.setOnLongClickListener(longClickDeleteThisListener);
        layoutWebview.setOnLongClickListener(longClickDeleteThisListener);
        // The block receives its helpers before its change listener is set.
        layoutJiangtouSimilar.addEvent(photoViewHelper, picImgHelper, recorderHelper);
        layoutJiangtouSimilar.setOnBlockViewContentChanged(new OriginalBlockView.OnBlockViewContentChanged() {
            @Override
            public void onBlockViewTxtChanged(OriginalBlockView originalBlockView, String oldString, String newString) {
                if (onOperator != null)
                    onOperator.onJiangTouSimilarTxtChanged(SimilarProblemImgFragment.this,originalBlockView, oldString, newString);
            }

            // Image changes in the block are not forwarded; only text and recording changes reach
            // onOperator.
            @Override
            public void onBlockViewImgChanged(OriginalBlockView originalBlockView, String oldImgPath, ArrayList<String> newImgPath) {

            }

            @Override
            public void onBlockViewRecordChanged(OriginalBlockView originalBlockView, String oldRecordPath, int oldRecordTime, String newRecordPath, int newRecordTime) {
                if (onOperator != null)
                    onOperator.onJiangTouSimilarRecordChanged(SimilarProblemImgFragment.this,originalBlockView, oldRecordPath, oldRecordTime, newRecordPath, newRecordTime);
            }
        });
    }

    public void setOnOperator(CoursewareDetailedActivityView.OperatorCallback onOperator) {
        this.onOperator = onOperator;
    }

    /**
     * 请求删除本相似题（图片或者html）
     */
    private void confirmDelete() {
        // The removal itself is left to the callback; this class only asks for it.
        if (onOperator != null)
            onOperator.onDeleteSimilar(this);
    }

    @Override
    public void saveData() {//onDestroy
        // Writes the block's text, top image URL, recording path and recording time back into the
        // data. A later initViewWithData then shows these edits. Without data it does nothing.
        if (errorsTeachPlanFragmentDataInfo != null) {
            errorsTeachPlanFragmentDataInfo.setJiangtouSimilarTxt(layoutJiangtouSimilar.getEtText());
            errorsTeachPlanFragmentDataInfo.setJiangtouSimilarImgUrl(layoutJiangtouSimilar.getImgTopUrl());
            errorsTeachPlanFragmentDataInfo.setJiangtouSimilarRecord(layoutJiangtouSimilar.getRecordPath());
            errorsTeachPlanFragmentDataInfo.setJiangtouSimilarRecordTime(layoutJiangtouSimilar.getRecordTime());
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Saving here keeps the edits when the owner tears the view down.
        saveData();
    }

    @Override
    public void setData(ErrorsTeachPlanFragmentDataInfo errorsTeachPlanFragmentDataInfo) {
        this.errorsTeachPlanFragmentDataInfo = errorsTeachPlanFragmentDataInfo;
    }

    @Override
    public ErrorsTeachPlanFragmentDataInfo getData() {
        return errorsTeachPlanFragmentDataInfo;
    }

    @Override
    public void initViewWithData() {
        if (errorsTeachPlanFragmentDataInfo != null && rootView != null) {
            // Both indexes are zero-based but shown one-based: problem index 0 and similar index 2
            // give the title "相似题-(1-3)".
            tvTitle.setText("相似题-(" + (errorsTeachPlanFragmentDataInfo.getProblemIndex() + 1) + "-" + (errorsTeachPlanFragmentDataInfo.getSimilarIndex() + 1) + ")");
            // A non-empty image path takes priority over HTML, and the answer button is hidden
            // because it applies only to HTML.
            if (!TextUtils.isEmpty(errorsTeachPlanFragmentDataInfo.getSimilarImg())) {//图片相似题
                tvViewAnswer.setVisibility(View.GONE);
                layoutWebview.setVisibility(View.GONE);
                imgProblemPic.setVisibility(View.VISIBLE);
                ImageLoader.displayImageFitCenter(imgProblemPic, errorsTeachPlanFragmentDataInfo.getSimilarImg());
            } else if (errorsTeachPlanFragmentDataInfo.getSimilarHtml() != null) {//html相似题
                tvViewAnswer.setVisibility(View.VISIBLE);
                layoutWebview.setVisibility(View.VISIBLE);
                imgProblemPic.setVisibility(View.GONE);
                setSimilarHtmlAnswer();
            } else {
                // With neither an image nor HTML, both content views are hidden and only the title
                // and the block remain.
                layoutWebview.setVisibility(View.GONE);
                imgProblemPic.setVisibility(View.GONE);
            }
            // The block is bound in all three cases.
            bindJiangTouSimilar();
        }
    }

    private void setSimilarHtmlAnswer() {
        boolean loadingShowAnswer = errorsTeachPlanFragmentDataInfo.isShowSimilarHtmlAnswer();
        if (loadingShowAnswer)
            tvViewAnswer.setText("隐藏答案");
        else
            tvViewAnswer.setText("查看答案");
        // The label is set from the flag first. Then the page is told to run
        // queryConditionAndFresh, and it can read the new flag's JSON through getDataJson.
        layoutWebview.loadUrl("javascript:queryConditionAndFresh();");
    }

    private void toogleSimilarHtmlAnswer() {
        // The flag lives in the data object, so the chosen state survives a later rebind.
        errorsTeachPlanFragmentDataInfo.setShowSimilarHtmlAnswer(!errorsTeachPlanFragmentDataInfo.isShowSimilarHtmlAnswer());
        setSimilarHtmlAnswer();
    }

    private void bindJiangTouSimilar() {
        // Editability comes from the data, so a non-editable record shows the block with editing
        // turned off.
        layoutJiangtouSimilar.setEditable(errorsTeachPlanFragmentDataInfo.isEditable());
        layoutJiangtouSimilar.bindData(errorsTeachPlanFragmentDataInfo.getJiangtouSimilarImgUrl(), errorsTeachPlanFragmentDataInfo.getJiangtouSimilarTxt(), errorsTeachPlanFragmentDataInfo.getJiangtouSimilarRecord(), errorsTeachPlanFragmentDataInfo.getJiangtouSimilarRecordTime(), 0, "");
    }


    @Override
    public void pageStartHorizontalScroll() {
        // When the pager begins to swipe, the keyboard is closed and any playing recording is
        // stopped, so neither carries over to the next page.
        SimpleTools.closeKeyboard(getActivity());
        if (recorderHelper != null)
            recorderHelper.stopPlay();
    }

    @Override
    public void onPageEyeVisible() {
        // For image questions the web view is hidden, so the page's height listener is not
        // started.
        if (layoutWebview.getVisibility() == View.VISIBLE)
            layoutWebview.loadUrl("javascript:startlistenDivHeight();");
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.imgProblemPic:
                // Opens the problem image in the photo viewer, passing the tapped view along.
                photoViewHelper.show(errorsTeachPlanFragmentDataInfo.getSimilarImg(), v);
                break;
            case R.id.layoutSearchOriginalProblem:
                T.tOnTop("查找原题");
                initViewWithData();
                break;
            case R.id.tvViewAnswer:
                // Only the HTML layout shows this button, so the flag it flips matters only there.
                toogleSimilarHtmlAnswer();
                break;
        }
    }
}
