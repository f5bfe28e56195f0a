/*
 * A bottom action-sheet dialog that builds one tappable text row for each string in
 * menuItemValues, plus a fixed Cancel button. Rows are created in onCreate, so the list and
 * listener must be set before the first show(). Tapping a row reports its position to
 * OnClickActionSheetDialog, and Cancel reports -1. Both then dismiss the dialog. The window spans
 * the full width at the bottom and uses the ActionSheetDialogAnim animation.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.common.SimpleTools;

import java.util.ArrayList;

/**
 * Comments: 通用底部按钮栏Dialog
 */
public class CommonActionSheetDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.layoutItems)
    LinearLayout layoutItems;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    private OnClickActionSheetDialog onClickActionSheetDialog;
    /**
     * Read only when the rows are built in onCreate, so replacing the list afterwards does not
     * change the visible rows.
     */
    private ArrayList<String> menuItemValues;


    public CommonActionSheetDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CommonActionSheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_action_sheet);
        initView();
        // Runs after setContentView, when the window and its attributes for this dialog are
        // available to adjust.
        resetParams();
        getWindow().setWindowAnimations(R.style.ActionSheetDialogAnim);
    }

    public void setOnClickActionSheetDialog(OnClickActionSheetDialog onClickActionSheetDialog) {
        this.onClickActionSheetDialog = onClickActionSheetDialog;
    }

    /**
     * 设置参数
     */
    private void resetParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        // Binding comes first because addItem and the Cancel listener use the bound views.
        ButterKnife.bind(this);
        addItem();
        tvCancel.setOnClickListener(this);

    }

    private void addItem() {
        // A null list leaves only the Cancel button. An empty list adds no rows.
        if (menuItemValues != null) {
            // One padding value is computed once and applied to all four sides of every row.
            int padding = SimpleTools.dip2px(14f);
            for (int i = 0; i < menuItemValues.size(); i++) {
                View.OnClickListener clickListener;
                // Copied into a final local so that each row's listener keeps its own position.
                // For the list ["A","B"], tapping "B" reports 1.
                final int currentIndex = i;
                TextView tv;
                // A 1-pixel divider goes in whenever layoutItems already holds a child, so rows
                // are separated. For two items the children are row A, a line, then row B.
                if (layoutItems.getChildCount() > 0) {
                    View line2 = new View(getContext());
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    line2.setLayoutParams(layoutParams2);
                    line2.setBackgroundColor(getContext().getResources().getColor(
                            R.color.line_gray_dark));
                    layoutItems.addView(line2);
                }
                tv = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTextSize(16f);
                tv.setText(menuItemValues.get(i));
                tv.setTextColor(this.getContext().getResources().getColor(R.color.black));
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickActionSheetDialog != null) {
                            // The position passed is the index in menuItemValues, not the child
                            // index in layoutItems, which also counts the dividers.
                            onClickActionSheetDialog.onClickView(v, currentIndex);
                        }
                        dismiss();
                    }
                };
                tv.setOnClickListener(clickListener);
                layoutItems.addView(tv);
            }
        }
    }

    public void setMenuItemValues(ArrayList<String> menuItemValues) {
        this.menuItemValues = menuItemValues;
    }

    @Override
    public void onClick(View view) {
        // Only tvCancel reports -1. Any view routed here is dismissed, whether or not it matched a
        // case.
        switch (view.getId()) {
            case R.id.tvCancel:
                if (onClickActionSheetDialog != null) {
                    onClickActionSheetDialog.onClickView(view, -1);
                }
                break;
        }
        dismiss();
    }


    /**
     * Callers tell a cancel apart from a row by the -1 index.
     */
    public interface OnClickActionSheetDialog {
        /**
         * @param v
         * @param index -1:取消 ，其他则为items的位置
         */
        void onClickView(View v, int index);
    }
}
