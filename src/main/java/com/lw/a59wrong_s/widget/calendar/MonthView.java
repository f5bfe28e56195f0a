/*
 * Draws a seven-column calendar grid: a header row of weekday names above up to six rows of date
 * cells, each cell painted from its own MonthViewBlockInfo. Construction sets the grid to 7 by 7
 * and fills placeholder cells. update or setAdapter then pulls text, colours and validity for
 * every date cell from a MonViewAdapter, and sets how many week rows show. onDrawRect paints each
 * cell from that list. Taps are mapped back to a date cell through the last touch position, which
 * onTouchEvent records and the click listener reads.
 */
package com.lw.a59wrong_s.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class MonthView extends BlockView {
    private int headerTxtColor = Color.BLACK;
    private int headerTxtSize = 16;
    private int normalTxtSize = 14;
    private int bgColor = Color.WHITE;
    private int bgColor2 = Color.parseColor("#fafafa");
    private int borderColor =  Color.parseColor("#e7e7e7");
    private int txtColor =  Color.parseColor("#7c7c7c");
    private int disabledTxtColor =  Color.parseColor("#d9d9d9");
    private int selectedTxtColor =  Color.parseColor("#ffffff");
    private int selectedBgColor =  Color.parseColor("#e50112");

    /**
     * Row 0 holds the seven header cells and rows 1 and up hold date cells; each inner list has
     * one entry per column.
     */
    private ArrayList<ArrayList<MonthViewBlockInfo>> monthViewBlockInfos;
    private MonViewAdapter monViewAdapter;
    private float lastX;
    private float lastY;
    /**
     * Data id of the adapter last applied by update, compared on each update to skip refreshes;
     * null until the first update.
     */
    private String dataID;
    private OnClickDate onClickDate;

    public OnClickDate getOnClickDate() {
        return onClickDate;
    }

    public void setOnClickDate(OnClickDate onClickDate) {
        this.onClickDate = onClickDate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recorded before super handles the event, because the click listener fires from that
        // handling on release and reads these to find the tapped cell.
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }

    /**
     * Sizes are stored in pixels but are copied into block infos only when those are built, so
     * they reach only the cells made by a later initMonthViewData call.
     */
    public void setTextSize(int headerTxtSize, int normalTxtSize){
        this.headerTxtSize = sp2px(headerTxtSize);
        this.normalTxtSize = sp2px(normalTxtSize);
    }

    /**
     * A negative index, such as the -1 from a tap that hits no cell, gives -1; otherwise, with 7
     * columns, index 10 gives row 1.
     */
    private int getRowByGlobalIndex(int globalIndex){
        int row = -1;
        if (globalIndex >= 0){
            row = globalIndex/getCols();
        }
        return row;
    }

    /**
     * Same rule as the row: with 7 columns, index 10 gives column 3, and a negative index gives
     * -1.
     */
    private int getColByGlobalIndex(int globalIndex){
        int col = -1;
        if (globalIndex >= 0){
            col = globalIndex%getCols();
        }
        return col;
    }

    /**
     * Scans every rect and keeps the last one that contains the point, so -1 means no cell was
     * hit; coordinates are truncated to whole pixels.
     */
    private int getRectIndex(float lastX, float lastY) {
        int index = -1;
        for (int i=0; i<getAllRects().size(); i++){
            if (getAllRects().get(i).contains((int) lastX, (int) lastY)){
                index = i;
            }
        }
        return index;
    }

    private void logInfo(Object info){
        Log.i("info", String.valueOf(info));
    }

    private void mInit(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        // The defaults are in sp; with a scaledDensity of 2, the header size 16 becomes 32 px.
        headerTxtSize = sp2px(headerTxtSize);
        normalTxtSize = sp2px(normalTxtSize);

        // Seven columns for the weekdays and seven rows for the header plus up to six weeks;
        // initMonthViewData sizes its date rows from the row count set here.
        setCols(7);
        setRows(7);
        setSpaceH(0);
        setSpaceV(0);

        monthViewBlockInfos = new ArrayList<>();
        initMonthViewData();

        // Returning true consumes the long press, so releasing after it does not also fire the
        // click listener below.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes below the column count fall in the header row and are ignored, as is -1.
                // With 7 columns, rect 10 becomes date index 3, at row 0, column 3. The callback
                // fires only when a listener is set and the adapter reports that position valid.
                int index = getRectIndex(lastX, lastY);
                if (index >= getCols()){
                    index -= getCols();
                    int row = getRowByGlobalIndex(index);
                    int col = getColByGlobalIndex(index);
                    if (onClickDate != null && getAdapter().positionIsValid(row, col, index)) {
                        onClickDate.onClickDate(MonthView.this, row, col, index);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the cell list from scratch: the header row plus getRows()-1 date rows, which after
     * mInit means six rows of seven. Date cell text is built from the row and column digits (row
     * 0, column 3 gives "03"). Backgrounds alternate by column, and only the first date row uses
     * the disabled text colour.
     */
    public void initMonthViewData(){
        monthViewBlockInfos.clear();

        // 设置 weekday 表头
        ArrayList<MonthViewBlockInfo> list = new ArrayList<>();
        list.add(getHeaderBlockInfo("Mon"));
        list.add(getHeaderBlockInfo("Tue"));
        list.add(getHeaderBlockInfo("Wed"));
        list.add(getHeaderBlockInfo("Thu"));
        list.add(getHeaderBlockInfo("Fri"));
        list.add(getHeaderBlockInfo("Sat"));
        list.add(getHeaderBlockInfo("Sun"));
        monthViewBlockInfos.add(list);

        // 先设置占位 date
        for (int i=0; i<getRows()-1; i++){
            ArrayList<MonthViewBlockInfo> tmpList = new ArrayList<>();
            for (int j=0; j<getCols(); j++){
                if (i == 0){
                    tmpList.add(getDateBlockInfo(""+i+j, j%2 == 0 ? bgColor : bgColor2, borderColor, disabledTxtColor));
                } else {
                    tmpList.add(getDateBlockInfo(""+i+j, j%2 == 0 ? bgColor : bgColor2, borderColor, txtColor));
                }
            }
            monthViewBlockInfos.add(tmpList);
        }
    }

    public MonthView(Context context) {
        super(context);
        mInit(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInit(context, attrs);
    }

    public MonthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInit(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Always refreshes the cells, since it forces update.
     */
    public void setAdapter(MonViewAdapter adapter){
        update(adapter, true);
    }

    public MonViewAdapter getAdapter(){
        return monViewAdapter;
    }

    /**
     * Refills every date cell from the adapter when forced, or when the adapter's data id differs
     * from the stored one, and returns the id now in effect. Adapter rows are zero-based date
     * rows, so list row i maps to adapter row i-1.
     */
    public String update(MonViewAdapter adapter, boolean force){
        monViewAdapter = adapter;
        if (force || !adapter.getDataID().equals(dataID)){
            dataID = adapter.getDataID();
            for (int i=1; i<monthViewBlockInfos.size(); i++){
                for (int j=0; j<monthViewBlockInfos.get(i).size(); j++){
                    // The 7 matches the column count set in mInit, so this index equals the one
                    // the click handler derives from a tap: adapter row 1, column 2 gives 9.
                    int index = (i-1)*7+j;
                    MonthViewBlockInfo info = monthViewBlockInfos.get(i).get(j);

                    // The background is reset first because otherwise a cell selected under
                    // earlier data would keep the selected colour.
                    info.bgColor = j % 2 == 0 ? bgColor : bgColor2;
                    info.needBg = adapter.needBg(i-1, j, index);
                    info.needBorder = adapter.needBorder(i-1, j, index);
                    info.text = adapter.getText(i-1, j, index);

                    // An invalid position takes the disabled colour even if the adapter reports it
                    // selected; only valid selected cells get the selected text and background
                    // colours.
                    boolean valid = adapter.positionIsValid(i-1, j, index);
                    if (!valid){
                        info.textColor = disabledTxtColor;
                    } else {
                        if (adapter.isSelected(i-1, j, index)){
                            info.textColor = selectedTxtColor;
                            info.bgColor = selectedBgColor;
                        } else {
                            info.textColor = txtColor;
                        }
                    }
                }
            }
            // One header row plus the adapter's weeks, capped at 7; for example, five weeks give
            // six rows.
            setRows(Math.min(adapter.getWeekCount()+1, 7));
            invalidate();

            return adapter.getDataID();
        }

        // Unchanged data returns the stored id without touching the cells or redrawing.
        return dataID;
    }

    /**
     * Date cells get a background and a 1 px border; the text size is whatever normalTxtSize holds
     * at build time.
     */
    private MonthViewBlockInfo getDateBlockInfo(String text, int bgColor, int borderColor, int txtColor){
        MonthViewBlockInfo monthViewBlockInfo = new MonthViewBlockInfo();
        monthViewBlockInfo.needBg = true;
        monthViewBlockInfo.bgColor = bgColor;
        monthViewBlockInfo.needBorder = true;
        monthViewBlockInfo.borderWidth = 1;
        monthViewBlockInfo.borderColor = borderColor;
        monthViewBlockInfo.text = text;
        monthViewBlockInfo.textColor = txtColor;
        monthViewBlockInfo.textSize = normalTxtSize;
        return monthViewBlockInfo;
    }

    /**
     * Header cells draw only text, with no background or border.
     */
    private MonthViewBlockInfo getHeaderBlockInfo(String text){
        MonthViewBlockInfo monthViewBlockInfo = new MonthViewBlockInfo();
        monthViewBlockInfo.needBg = false;
        monthViewBlockInfo.needBorder = false;
        monthViewBlockInfo.text = text;
        monthViewBlockInfo.textColor = headerTxtColor;
        monthViewBlockInfo.textSize = headerTxtSize;
        return monthViewBlockInfo;
    }

    @Override
    protected void onDrawRect(int row, int col, Rect rect, Canvas canvas) {
        super.onDrawRect(row, col, rect, canvas);
        // The guards skip any row or column that has no block info.
        if (row < monthViewBlockInfos.size()){
            ArrayList<MonthViewBlockInfo> cols = monthViewBlockInfos.get(row);
            if (col < cols.size()){
                MonthViewBlockInfo monthViewBlockInfo = cols.get(col);
                // Order matters: background first, then the border on top of it, then the text
                // last so neither covers it; empty or null text is not drawn.
                if (monthViewBlockInfo.needBg){
                    drawBlockBg(row, col, rect, canvas, monthViewBlockInfo.bgColor);
                }
                if (monthViewBlockInfo.needBorder){
                    drawBlockBorder(row, col, rect, canvas, monthViewBlockInfo.borderColor, monthViewBlockInfo.borderWidth);
                }
                if (!TextUtils.isEmpty(monthViewBlockInfo.text)){
                    drawBlockText(row, col, rect, canvas, monthViewBlockInfo.text, monthViewBlockInfo.textColor, monthViewBlockInfo.textSize);
                }
            }
        }
    }

    private void drawBlockText(int row, int col, Rect rect, Canvas canvas, String text, int textColor, int textSize) {
        drawTextCenterInRect(rect, canvas, text, textColor, textSize);
    }

    /**
     * With the paint centred, each line is drawn centred on the layout's x origin, so translating
     * to rect.centerX centres it horizontally. The y shift puts the layout's middle on the rect's
     * middle: a 40 px tall layout in a rect spanning 0 to 100 starts at 30. The layout is returned
     * so callers can read its size.
     */
    protected StaticLayout drawTextCenterInRect(Rect rect, Canvas canvas, String text, int textColor, int textSize) {
        TextPaint editTP= new TextPaint();
        editTP.setAntiAlias(true);
        editTP.setTextAlign(Paint.Align.CENTER);
        editTP.setTextSize(textSize);
        editTP.setColor(textColor);
        StaticLayout editSL = getTextLayout(text,editTP,rect.width());

        canvas.save();
        canvas.translate(rect.centerX(), rect.centerY() - editSL.getHeight()/2);
        editSL.draw(canvas);
        canvas.restore();

        return editSL;
    }

    /**
     * Wraps text to the given width with normal alignment, line spacing 1.0 plus 0 extra, no font
     * padding and no ellipsizing.
     */
    public static StaticLayout getTextLayout(CharSequence source, TextPaint paint, int width) {
        return new StaticLayout(source, 0, source.length(), paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false, null, 0);
    }

    private void drawBlockBg(int row, int col, Rect rect, Canvas canvas, int bgColor) {
        Paint paint1 = new  Paint();
        paint1.setStyle(Paint.Style.FILL);
        paint1.setColor(bgColor);
        canvas.drawRect(rect, paint1);
    }

    /**
     * The stroke straddles the rect's edges, so half of its width falls outside the rect.
     */
    private void drawBlockBorder(int row, int col, Rect rect, Canvas canvas, int borderColor, int bgWidth) {
        Paint paint2 = new  Paint();
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(bgWidth);
        paint2.setColor(borderColor);
        canvas.drawRect(rect, paint2);
    }

    /**
     * Rounds to the nearest pixel for positive values: 14 sp at a scaledDensity of 1.5 is 21.0,
     * plus 0.5, which truncates to 21.
     */
    public int sp2px(float spValue) {
        float fontScale = this.getResources().getDisplayMetrics().scaledDensity;
        return (int)(spValue * fontScale + 0.5F);
    }

    /**
     * Per-cell drawing state; update rewrites these fields in place on the existing objects.
     */
    public static class MonthViewBlockInfo{
        boolean needBg;
        int bgColor;
        boolean needBorder;
        int borderColor;
        int borderWidth;
        String text;
        int textColor;
        int textSize;
    }

    /**
     * row and col count from the first date row, with the header excluded, and index is row times
     * the column count plus col.
     */
    public interface OnClickDate{
        void onClickDate(MonthView view, int row, int col, int index);
    }
}
