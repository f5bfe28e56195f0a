/*
 * Arranges child views left to right in rows and wraps to a new row when the next child would not
 * fit inside the horizontal padding. onMeasure measures each visible child and groups them into
 * RowInfo records of ChildInfo entries kept in rowInfos. onLayout reads that list to place each
 * row according to mGravity, so placement depends on a measure pass having run first. A child's
 * margins count inside its slot, while hSpace and vSpace separate slots and rows.
 */
package com.lw.a59wrong_s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lw.a59wrong_s.utils.log.L;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";
    /**
     * Values accepted by setmGravity; any value other than CENTER or RIGHT falls to the default
     * branch in onLayout and is laid out like LEFT.
     */
    private static final int LEFT = -1;
    private static final int CENTER = 0;
    private static final int RIGHT = 1;
    private int mGravity = LEFT;
    /**
     * Pixel gaps used directly in layout coordinates: hSpace goes only between neighbouring
     * children of a row, and vSpace only between rows.
     */
    private int hSpace = 20;
    private int vSpace = 40;

    public int gethSpace() {
        return hSpace;
    }

    public void sethSpace(int hSpace) {
        this.hSpace = hSpace;
    }

    public int getvSpace() {
        return vSpace;
    }

    public void setvSpace(int vSpace) {
        this.vSpace = vSpace;
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public int getmGravity() {
        return mGravity;
    }

    public void setmGravity(int mGravity) {
        this.mGravity = mGravity;
    }

    /**
     * Rebuilt on every onMeasure; while it is still null, onLayout places nothing.
     */
    private ArrayList<RowInfo> rowInfos;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int maxRowWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        int width = 0, height = 0, lineWidth = 0, lineHeight = 0, cCount = getChildCount();
        //子视图的布局信息
        rowInfos = new ArrayList<>();
        ArrayList<ChildInfo> rowChildInfos = null;

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // GONE children get no slot. If the last child is GONE, the open row must be closed
            // here, because the continue skips the end-of-loop flush below.
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {// 最后一个
                    width = Math.max(lineWidth, width);
                    if (rowChildInfos != null && !rowChildInfos.isEmpty()) {
                        if (height > 0) {
                            height += vSpace;
                        }
                        height += lineHeight;
                        addRowInfo(rowChildInfos, lineWidth, lineHeight);
                        rowChildInfos = null;
                    }
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // The cast holds because the generateLayoutParams overrides give every child
            // MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;


            ChildInfo childInfo = new ChildInfo();
            childInfo.view = child;
            childInfo.width = childWidth;
            childInfo.height = childHeight;
            childInfo.l = lp.leftMargin;
            childInfo.t = lp.topMargin;
            childInfo.r = lp.rightMargin;
            childInfo.b = lp.bottomMargin;
            // 当前行宽加上child的宽和间距,是否多于允许的行宽
            if (rowChildInfos == null || rowChildInfos.isEmpty()) {//空
                rowChildInfos = new ArrayList<>();
                lineWidth = childInfo.width;
                lineHeight = childInfo.height;
                rowChildInfos.add(childInfo);
            } else {//不空
                int newLineWidth = childInfo.width + lineWidth + hSpace;
                // Wraps when the row would reach or pass the limit, so a row that exactly fills
                // maxRowWidth also wraps. Take maxRowWidth 300, hSpace 20 and three 100-wide
                // children: the second child gives 220 and is appended, the third gives 340, so it
                // starts the next row.
                if (newLineWidth >= maxRowWidth) {//另一行
                    width = Math.max(width, lineWidth);
                    if (height > 0) {
                        height += vSpace;
                    }
                    height += lineHeight;
                    addRowInfo(rowChildInfos, lineWidth, lineHeight);
                    // With the row cleared and i stepped back, the same child is handled again
                    // through the empty-row branch as the first child of the new row, and it is
                    // measured a second time.
                    rowChildInfos = null;
                    //勿漏
                    i--;
                } else {//追加
                    lineWidth += hSpace + childWidth;
                    lineHeight = Math.max(lineHeight, childHeight);
                    rowChildInfos.add(childInfo);
                }
            }

            // 最后一个
            if ((cCount - 1) == i) {
                // vSpace is added only when a row height is already counted, so a single row
                // contributes just its own height.
                width = Math.max(width, lineWidth);
                if (height > 0) {
                    height += vSpace;
                }
                height += lineHeight;
                addRowInfo(rowChildInfos, lineWidth, lineHeight);
                rowChildInfos = null;
            }
        }

        // EXACTLY takes the parent's size. Any other mode reports the widest row plus padding, and
        // the summed row heights and gaps plus padding.
        int measuredWidth = modeWidth == MeasureSpec.EXACTLY ? sizeWidth : getPaddingLeft() + width + getPaddingRight();
        int measuredHeight = modeHeight == MeasureSpec.EXACTLY ? sizeHeight : getPaddingTop() + height + getPaddingBottom();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (rowInfos != null) {
            int top = getPaddingTop();
            for (RowInfo rowInfo : rowInfos) {
                int left;
                switch (mGravity) {
                    case CENTER:
                        // Centers the row in the inner width. For example, width 400, no padding
                        // and a 220-wide row give left 90, and integer division rounds an odd
                        // leftover down.
                        left = getPaddingLeft() + (((getWidth() - getPaddingLeft() - getPaddingRight()) - rowInfo.w) / 2);
                        break;
                    case RIGHT:
                        left = getWidth() - getPaddingRight() - rowInfo.w;
                        break;
                    default:
                        left = getPaddingLeft();
                        break;
                }
                for (ChildInfo childInfo : rowInfo.childInfos) {
                    // width and height include the child's margins, so the view's bounds are inset
                    // from its margin box by those margins.
                    childInfo.view.layout(left + childInfo.l, top + childInfo.t, left + childInfo.width - childInfo.r, top + childInfo.height - childInfo.b);
                    left += childInfo.width + hSpace;//同行各视图相聚hSpace
                }
                top += rowInfo.h + vSpace;//换行间距vSpace
            }
        }
    }

    /**
     * Together with the two overrides below, every child, whether from XML or added in code,
     * carries MarginLayoutParams. A child added without params defaults to wrap_content.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        MarginLayoutParams layoutParams = new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT);
        return layoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }


    /**
     * rowInfos must already exist, which onMeasure ensures before any call.
     */
    private void addRowInfo(ArrayList<ChildInfo> rowChildInfos, int lineWidth, int lineHeight) {
        RowInfo rowInfo = new RowInfo();
        rowInfo.childInfos = rowChildInfos;
        rowInfo.h = lineHeight;
        rowInfo.w = lineWidth;
        rowInfos.add(rowInfo);
        L.i(rowInfo.toString());
    }

    /**
     * 每一行,的 View 信息
     */
    public class RowInfo {
        ArrayList<ChildInfo> childInfos;
        /**
         * h is the tallest slot in the row. w is the sum of the slot widths plus hSpace between
         * them, margins included.
         */
        int h, w;

        @Override
        public String toString() {
            return "h:" + h + ",w:" + w + ",viewsize:" + childInfos.size();
        }
    }

    /**
     * child 视图信息
     */
    public class ChildInfo {
        View view;
        int height, width;
        /**
         * Margins used in onLayout to inset the view within its slot.
         */
        int l, r, t, b;
    }
}
