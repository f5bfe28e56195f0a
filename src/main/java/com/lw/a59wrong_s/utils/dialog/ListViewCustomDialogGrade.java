/*
 * Shows a full-width, centered dialog listing StudentInfo entries through DialogListAdapterGrade,
 * with an optional title. The constructor only stores the title, list and type, and onCreate
 * inflates the layout, finds the views, applies the window size and attaches the adapter. Row taps
 * pass their index to the one registered listener, and the cancel row passes position 100. Neither
 * handler closes the dialog itself.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.adapter.DialogListAdapterGrade;
import com.lw.a59wrong_s.model.wrongBook.StudentInfo;

import java.util.List;

public class ListViewCustomDialogGrade extends Dialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private Context context;
    /**
     * 标题
     */
    private String titleStr;

    private ImageView title_iv;
    private TextView title_tv;

    private ListView lv;
    private LinearLayout cancle_ll;

    private OnDialogCancleOrRightClickListener clickListener;

    private List<StudentInfo> wrongTypeList;

    private DialogListAdapterGrade adapter;
    /**
     * Passed unchanged to DialogListAdapterGrade when the adapter is created.
     */
    private int type;
    public ListViewCustomDialogGrade(Context context, String titleStr,
                                     List<StudentInfo> wrongTypeList, int type) {
        this(context, R.style.CustomDialog,titleStr,wrongTypeList,type);
    }

    public ListViewCustomDialogGrade(Context context, int themeResId, String titleStr,
                                     List<StudentInfo> wrongTypeList, int type) {
        super(context, themeResId);
        this.context = context;
        this.titleStr = titleStr;
        this.wrongTypeList = wrongTypeList;
        this.type = type;


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_type_list);
        initView();
        resetParams();
        // initView must run first, because loadData sets the adapter on the ListView it finds.
        loadData();


    }

    private void loadData() {
        // When the list is null or has no entries, no adapter is set and nothing is listed.
        if (wrongTypeList!=null&&wrongTypeList.size()!=0){

            if (adapter==null){
                // Created only when absent, so a repeated onCreate keeps the first adapter and
                // type.
                adapter = new DialogListAdapterGrade(wrongTypeList,context,type);
            }
            lv.setAdapter(adapter);
        }

    }

    /**
     * 设置dialog位置在页面中间
     */
    private void resetParams() {
        // Setting the width to MATCH_PARENT and the gravity to CENTER on the window attributes
        // takes effect only once setAttributes writes them back.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);//设置生效
    }

    private void initView() {
        title_iv = (ImageView) findViewById(R.id.custom_dialog_title_iv);
        title_tv = (TextView) findViewById(R.id.custom_dialog_title_tv);
        if (titleStr!=null){
            title_tv.setText(titleStr);
        }
        cancle_ll = (LinearLayout) findViewById(R.id.dialog_buttom_cancle_ll);
        cancle_ll.setOnClickListener(this);

        lv = (ListView) findViewById(R.id.dialog_listview);
        lv.setOnItemClickListener(this);



    }


    public interface OnDialogCancleOrRightClickListener {

        void onClickView(View v, int position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_buttom_cancle_ll:
                if (clickListener != null) {
                    // 100 is a fixed marker for cancel, separate from the row index sent by
                    // onItemClick.
                    clickListener.onClickView(v,100);
                }
                break;

            default:
                break;
        }
    }

    public void setOnDialogCancleOrRightClickListener(OnDialogCancleOrRightClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (clickListener != null) {
            // A missing listener makes row taps do nothing.
            clickListener.onClickView(view,position);
        }
    }
}
