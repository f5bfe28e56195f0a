/*
 * A centered list dialog: an optional title and subtitle above one tappable row for each element
 * of a raw ArrayList. onCreate reads title, subTitle and dataList, so they must be set before the
 * first show(). Each row shows the element's toString(). A tap passes the dialog, the same list
 * and the row's index to OnClickItem, then dismisses.
 */
package com.lw.a59wrong_s.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.a59wrong_s.R;
import com.lw.a59wrong_s.utils.common.SimpleTools;

import java.util.ArrayList;

/**
 * Comments: 基于List的通用对话框
 */

@SuppressWarnings("rawtypes")
public class CommonListDialog extends Dialog {
    private String title, subTitle;
    private LinearLayout layoutTitle, rootView;
    private TextView tvTitle, tvSubTitle;
    /**
     * A raw list, so any element type can be shown. It is held by reference and is handed
     * unchanged to the click callback.
     */
    private ArrayList dataList;
    private OnClickItem onClickItem;

    public CommonListDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CommonListDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_list);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        rootView = (LinearLayout) findViewById(R.id.rootView);
        layoutTitle = (LinearLayout) findViewById(R.id.layoutTitle);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvSubTitle = (TextView) findViewById(R.id.tvSubTitle);
        boolean hasTitle = !TextUtils.isEmpty(title);
        boolean hasSubTitle = !TextUtils.isEmpty(subTitle);
        // If both texts are empty, the whole title block is removed with GONE. Otherwise only the
        // parts that have text are made visible, and the other part keeps the visibility it has in
        // the layout.
        if (hasTitle || hasSubTitle) {
            layoutTitle.setVisibility(View.VISIBLE);
            if (hasTitle) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }
            if (hasSubTitle) {
                tvSubTitle.setVisibility(View.VISIBLE);
                tvSubTitle.setText(subTitle);
            }

        } else {
            layoutTitle.setVisibility(View.GONE);
        }
        // Rows are added only here, so changing dataList after the first show has no visible
        // effect.
        addItemViewByListData(dataList);

    }

    @SuppressWarnings("unchecked")
    private void addItemViewByListData(final ArrayList dataList) {
        // A null or empty list adds no rows, leaving just the title area.
        if (dataList != null && !dataList.isEmpty()) {
            int lineColor = getContext().getResources().getColor(R.color.line_gray);
            int txtColor = getContext().getResources().getColor(R.color.txt_blue);
            int dp10 = SimpleTools.dip2px(10f);
            // Each row is preceded by a 1-pixel line, even the first, which separates it from the
            // title block.
            for (int i = 0; i < dataList.size(); i++) {
                final int index = i;
                View line = new View(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                line.setLayoutParams(layoutParams);
                line.setBackgroundColor(lineColor);
                rootView.addView(line);
                TextView tv = new TextView(getContext());
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(layoutParams2);
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(Gravity.CENTER);
                // Vertical padding is double the horizontal, so a row has 10 dp at the sides and
                // 20 dp at top and bottom.
                tv.setPadding(dp10, dp10 * 2, dp10, dp10 * 2);
                // A null element shows as an empty row, but it still has an index and still
                // triggers the callback.
                tv.setText(dataList.get(i) == null ? "" : dataList.get(i).toString());
                tv.setTextColor(txtColor);
                tv.setTextSize(18);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onClickItem != null) {
                            // The callback gets the original list, so the caller can look up the
                            // tapped element by index.
                            onClickItem.onClickItem(CommonListDialog.this, dataList, index, v);
                        }
                        dismiss();
                    }
                });
                rootView.addView(tv);
            }
        }
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Because a String argument is more specific than Dialog's setTitle(CharSequence), calling
     * setTitle with a String reaches this overload. It only stores the text for the tvTitle view
     * and does not set the window title.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * The raw field is returned as ArrayList<Object> without any copy or check of its element
     * types.
     */
    public ArrayList<Object> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList dataList) {
        this.dataList = dataList;
    }

    @Override
    public void show() {
        super.show();

    }

    public interface OnClickItem {
        /**
         * 点击ITem
         *
         * @param commonListDialog
         * @param data             传入auto-boxing后的集合Object
         * @param index            点击Item的位置索引
         * @param view
         */
        void onClickItem(CommonListDialog commonListDialog, ArrayList data, int index, View view);
    }
}
