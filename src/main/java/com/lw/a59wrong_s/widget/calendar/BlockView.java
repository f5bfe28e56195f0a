/*
 * Splits the padded content area into a rows × cols grid of rectangles on each draw and hands
 * every cell to the overridable onDrawRect. Rows registered through addFixRowHeight keep their
 * given height, and the remaining height, minus gaps, is shared evenly by the other rows. Cell
 * rectangles from the latest draw are kept in a list that callers can read back, for example to
 * hit-test touches.
 */
package com.lw.a59wrong_s.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 块状图,通过设置行列数,即可计算出各个块的位置,在重写的onDrawRect中进行绘制
 */
public class BlockView extends View {

    private int rows = 2;
    private int cols = 2;
    private int spaceH = 0;
    private int spaceV = 0;

    public BlockView(Context context) {
        super(context);
        init(context, null);
    }

    public BlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getCols() {
        return cols;
    }

    public void setCols(int cols) {
        this.cols = cols;
    }

    public int getSpaceH() {
        return spaceH;
    }

    public void setSpaceH(int spaceH) {
        this.spaceH = spaceH;
    }

    public int getSpaceV() {
        return spaceV;
    }

    public void setSpaceV(int spaceV) {
        this.spaceV = spaceV;
    }

    /**
     * Rebuilt from empty on every onDraw, in row-major order, so it always reflects the last draw;
     * before the first draw it is empty.
     */
    private ArrayList<Rect> allRects;


    /**
     * 给定每行的高度
     * key=行索引  value=该行的固定高度信息
     */
    private HashMap<Integer, FixRowHeightInfo> fixRowHeightInfoHashMap;

    protected void init(Context context, AttributeSet attrs) {
        allRects = new ArrayList<>();
        fixRowHeightInfoHashMap = new HashMap<>();
    }

    /**
     * Adding the same row index again replaces the earlier height, because the map is keyed by row
     * index.
     */
    public void addFixRowHeight(int rowIndex, int rowheight) {
        fixRowHeightInfoHashMap.put(rowIndex, new FixRowHeightInfo(rowheight, rowIndex));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With zero rows or columns nothing is drawn and allRects keeps whatever the previous draw
        // left in it.
        if (cols * rows == 0) {
            return;
        }
        int width = this.getWidth();
        int height = this.getHeight();
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();

        int contentWidth = width - paddingLeft - paddingRight;
        int contentHeight = height - paddingTop - paddingBottom;

        int allFixedHeight = 0;
        // Every registered key counts as a fixed row, whether or not its index lies below rows.
        int allFixedRowsCount = fixRowHeightInfoHashMap.size();
        //计算出所有固定的行高之和
        if (fixRowHeightInfoHashMap != null) {
            Set<Integer> set = fixRowHeightInfoHashMap.keySet();
            Iterator<Integer> iterator = set.iterator();
            while (iterator.hasNext()) {
                Integer key = iterator.next();
                allFixedHeight += fixRowHeightInfoHashMap.get(key).height;
            }
        }
        // Clamped at zero so fixed rows taller than the content leave the other rows no height
        // rather than a negative share.
        int leftContentHeight = Math.max(contentHeight - allFixedHeight, 0);
        int leftRowsCount = rows - allFixedRowsCount;

        //每一个块的宽度
        int blockWidth = (contentWidth - spaceH * (cols - 1)) / cols;
        //如果有 固定高度的行,需要把行高从 内容高度中除开,再分配给没有高度的行
        int blockHeight = 0;
        // The gaps for all rows-1 spaces are taken from the leftover height; e.g. content 500, row
        // 0 fixed at 120, rows 6, spaceV 10: (380 - 50) / 5 = 66 per free row. Width works the
        // same way: content 700, cols 7, spaceH 0 gives 100.
        if (leftRowsCount > 0) {
            blockHeight = (leftContentHeight - spaceV * (rows - 1)) / leftRowsCount;
        }

        allRects.clear();
        // Rows start at y = 0, while columns are offset by paddingLeft.
        int rectTop = 0;
        for (int i = 0; i < rows; i++) {
            int blockHeight1 = blockHeight;
            // A fixed row uses its own height instead of the shared one; rows with no entry fall
            // back to blockHeight.
            if (allFixedRowsCount > 0&&fixRowHeightInfoHashMap.containsKey(i)) {
                blockHeight1 = fixRowHeightInfoHashMap.get(i).height;
            }
            for (int j = 0; j < cols; j++) {
                Rect rect = new Rect();
                rect.left = paddingLeft + (blockWidth + spaceH) * j;
                rect.right = rect.left + blockWidth;
                rect.top = rectTop;
                rect.bottom = rectTop + blockHeight1;
                //交给子类绘制该块
                onDrawRect(i, j, rect, canvas);
                // Added after the subclass hook, so the list order matches the order cells were
                // drawn.
                allRects.add(rect);
            }
            // The next row starts below this row's actual height plus the vertical gap, so fixed
            // and free rows stack correctly.
            rectTop += (blockHeight1 + spaceV);
        }
    }

    /**
     * Returns the live list, which the next onDraw clears and refills.
     */
    public ArrayList<Rect> getAllRects() {
        return allRects;
    }

    /**
     * Default does nothing; subclasses draw each cell here using its row, column and bounds.
     */
    protected void onDrawRect(int rowIndex, int colIndex, Rect rect, Canvas canvas) {

    }


    /**
     * 规定一行的固定高度
     */
    public static class FixRowHeightInfo {
        int height;
        /**
         * onDraw reads rows by map key, so this copy of the index is not used by the layout.
         */
        int rowIndex;

        public FixRowHeightInfo(int height, int rowIndex) {
            this.height = height;
            this.rowIndex = rowIndex;
        }
    }
}
