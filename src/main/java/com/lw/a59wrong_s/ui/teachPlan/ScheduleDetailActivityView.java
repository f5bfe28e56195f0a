/*
 * Holds the detail screen's views, inflated from activity_schedule_detail and bound with
 * ButterKnife, and turns a Schedule_Info into their text and visibility. The activity creates it,
 * registers itself as the OnClickScheduleDetail listener, then calls setData whenever the entry
 * changes and showContent once data is ready. Clicks on the header share button, a courseware
 * label or the submit button are forwarded through that listener; each forward checks the listener
 * for null first.
 */
package com.lw.a59wrong_s.ui.teachPlan;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.model.Schedule_Info;
import com.lw.a59wrong_s.model.wrongBook.ClassNoteInfo;
import com.lw.a59wrong_s.utils.common.SimpleTools;
import com.lw.a59wrong_s.utils.image.ImageLoader;
import com.lw.a59wrong_s.widget.FlowLayout;
import com.lw.a59wrong_s.widget.HeaderTitleLayout;

import java.util.List;

public class ScheduleDetailActivityView implements View.OnClickListener{
    private Activity activity;
    private Schedule_Info schedule_info;
    @BindView(R.id.headerTitleLayout)
    HeaderTitleLayout headerTitleLayout;
    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;
    @BindView(R.id.imgPhoto)
    ImageView imgPhoto;
    @BindView(R.id.tvTcName)
    TextView tvTcName;
    @BindView(R.id.tvScheduleTime)
    TextView tvScheduleTime;
    @BindView(R.id.tvGrade)
    TextView tvGrade;
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.tvTeachPosition)
    TextView tvTeachPosition;
    @BindView(R.id.layoutInfo)
    RelativeLayout layoutInfo;
    @BindView(R.id.layoutClassNote)
    FlowLayout layoutClassNote;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.etRatingContent)
    EditText etRatingContent;
    @BindView(R.id.layoutRatingReadonly)
    RelativeLayout layoutRatingReadonly;
    @BindView(R.id.tvTeacherRating)
    TextView tvTeacherRating;
    @BindView(R.id.tvStuRating)
    TextView tvStuRating;
    @BindView(R.id.tvNoCourseware)
    TextView tvNoCourseware;
    @BindView(R.id.tvTimeNoOk)
    TextView tvTimeNoOk;

    private View rootView;
    private View.OnClickListener nullOnClickListener;
    private OnClickScheduleDetail onClickScheduleDetail;

    public ScheduleDetailActivityView(Activity activity){
        this.activity = activity;
        rootView = activity.getLayoutInflater().inflate(R.layout.activity_schedule_detail,null);
        // Binding must happen before initTitle and addEvent, which both use the bound fields.
        ButterKnife.bind(this,rootView);

        initTitle();
        addEvent();
    }

    private void addEvent() {
        nullOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        tvSubmit.setOnClickListener(this);
    }

    public void showContent(){
        // The content layout is made visible only when data has been set, so the page stays blank
        // while the detail is loading.
        if(layoutContent.getVisibility() != View.VISIBLE){
            layoutContent.setVisibility(View.VISIBLE);
        }
    }

    private void initTitle() {
        headerTitleLayout.setTitle("课程详情");
        // The header's right button is the share entry; setData shows or hides it through
        // setShareBtnVisible.
        headerTitleLayout.onClickRightBtn("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickScheduleDetail != null) onClickScheduleDetail.onClickShare(v);
            }
        });
    }

    public void onClickImgBack(View.OnClickListener onClickListener){
        headerTitleLayout.onClickImgBack(onClickListener);
    }

    public View getRootView() {
        return rootView;
    }


    public void setOnClickScheduleDetail(OnClickScheduleDetail onClickScheduleDetail){
        this.onClickScheduleDetail = onClickScheduleDetail;
    }
    public interface OnClickScheduleDetail{
        void onClickShare(View view);
        void onClickCoursewareName(View view,int index,ClassNoteInfo coursewareInfo);
        void onClickRatingSchedule(View view, String rating);
    }

    private void setShareBtnVisible(boolean visible){
        headerTitleLayout.setRightBtnVisible(visible);
    }

    /**
     * Called again after a rating is submitted, so each branch below resets every rating view's
     * visibility instead of relying on the previous state.
     */
    public void setData(Schedule_Info schedule_info,boolean canShare) {
        this.schedule_info = schedule_info;
        setShareBtnVisible(canShare);

        ImageLoader.displayPhotoImage(imgPhoto,schedule_info.getTeacher_pic());
        tvTcName.setText(schedule_info.getTeacher_name());
        tvScheduleTime.setText(schedule_info.getStudent_learn_time());
        tvGrade.setText(schedule_info.getStudent_grade());
        tvSubject.setText(schedule_info.getStudent_subject());
        tvTeachPosition.setText(schedule_info.getStudent_teach_school());

        displayCourseware(schedule_info);
        // The input box and submit button appear only for a finished lesson whose student rating
        // is empty, whatever the teacher rating is.
        if(schedule_info.getIsFinish() == 1){//如已上课
            tvTimeNoOk.setVisibility(View.GONE);
            boolean hasTCRating = !TextUtils.isEmpty(schedule_info.getTcRating());//是否有老师评论
            boolean hasStuRating = !TextUtils.isEmpty(schedule_info.getStuRating());//是否有学生评论
            if(!hasTCRating && !hasStuRating){// 老师没评论 学生没评论 显示输入评论，老师评论 学生评论都隐藏
                layoutRatingReadonly.setVisibility(View.GONE);
                etRatingContent.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.VISIBLE);
            }else if(hasTCRating && !hasStuRating){//老师评论 学生没评论 显示老师评论，学生评论隐藏，输入提交都显示
                layoutRatingReadonly.setVisibility(View.VISIBLE);
                tvTeacherRating.setText(schedule_info.getTcRating());
                // Only the student text is hidden here; the read-only container stays visible for
                // the teacher rating.
                tvStuRating.setVisibility(View.GONE);
                etRatingContent.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.VISIBLE);
            }else if(!hasTCRating && hasStuRating){// 老师没评论 学生评论 学生评论显示 ，老师评论 暂无评论 输入隐藏提交隐藏
                layoutRatingReadonly.setVisibility(View.VISIBLE);
                tvTeacherRating.setText("暂无评论");
                tvStuRating.setText(schedule_info.getStuRating());
                // Set back to visible because an earlier setData call may have hidden it in the
                // teacher-only branch.
                tvStuRating.setVisibility(View.VISIBLE);
                etRatingContent.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.GONE);
            }else{// 老师评论 学生评论 显示老师学生评论～ 输入隐藏提交隐藏
                layoutRatingReadonly.setVisibility(View.VISIBLE);
                tvStuRating.setVisibility(View.VISIBLE);
                tvTeacherRating.setText(schedule_info.getTcRating());
                tvStuRating.setText(schedule_info.getStuRating());
                etRatingContent.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.GONE);
            }
        }else{//如未上课
            //老师评论 学生评论 输入框 提交 隐藏掉
            tvTimeNoOk.setVisibility(View.VISIBLE);
            layoutRatingReadonly.setVisibility(View.GONE);
            etRatingContent.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
        }
    }

    public String getRatingString(){
        // Returns the raw text, untrimmed, unlike the submit click, which trims before forwarding.
        return etRatingContent.getText().toString();
    }

    public void displayCourseware(Schedule_Info schedule_info){
        // Because hasClassNoteInfos also requires isFinish == 1, an unfinished lesson shows the
        // no-courseware label even when notes exist.
        if(hasClassNoteInfos(schedule_info)){//显示所有课件
            addCoursewareTextView(schedule_info.getClassNoteInfos());
            tvNoCourseware.setVisibility(View.GONE);
        }else{//显示无课程
            addCoursewareTextView(null);
            tvNoCourseware.setVisibility(View.VISIBLE);
        }
    }

    private void addCoursewareTextView(List<ClassNoteInfo> classNoteInfos) {
        //显示所有课件
        layoutClassNote.removeAllViews();
        // tvNoCourseware lives inside the flow layout, so clearing the layout removes it too; it
        // is re-added first so repeated renders neither lose nor duplicate it.
        layoutClassNote.addView(tvNoCourseware);//最前标签
        if(classNoteInfos == null || classNoteInfos.isEmpty()) return;
        for(int i=0;i<classNoteInfos.size();i++){//遍历课件
            TextView textView = new TextView(activity);
            // 8dp is converted to pixels and applied to the right and bottom only, spacing the
            // labels in the flow layout; setTextSize(13) is in sp.
            int padding = SimpleTools.dip2px(8);
            textView.setPadding(0,0,padding,padding);
            textView.setTextColor(activity.getResources().getColor(R.color.txt_blue));
            int txtSize = 13;
            textView.setTextSize(txtSize);
            textView.setText(classNoteInfos.get(i).getCourse_name());
            // The item is stored as the tag and read back in the click, while the index is copied
            // into a final local for the listener.
            textView.setTag(classNoteInfos.get(i));

            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onClickScheduleDetail != null) {
                        onClickScheduleDetail.onClickCoursewareName(v,index, (ClassNoteInfo) v.getTag());
                    }
                }
            });
            layoutClassNote.addView(textView);
        }

    }

    /**
     * 是否显示所有课件：已上课且有课件
     */
    private boolean hasClassNoteInfos(Schedule_Info schedule_info) {
        return  schedule_info.getIsFinish()==1 && schedule_info.getClassNoteInfos() != null && !schedule_info.getClassNoteInfos().isEmpty();
    }

    @Override
    public void onClick(View v) {
        // Only tvSubmit is registered with this listener; its text is trimmed before forwarding,
        // so whitespace-only input arrives as an empty string.
        switch (v.getId()){
            case R.id.tvSubmit:
                if(onClickScheduleDetail != null) onClickScheduleDetail.onClickRatingSchedule(v,etRatingContent.getText().toString().trim());
            break;
        }
    }
}
