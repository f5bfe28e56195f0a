/*
 * Lays out children on a grid of equal cells sized to the largest child, and lets the user
 * long-press a cell and drag it to reorder. Each child has a ViewInfo holding the slot it shows in
 * (logicPosition), and GridInfo holds the pixel origin of every slot. onMeasure rebuilds both
 * lists and onLayout places views from them. Touches from this view and its children land in
 * onTouch, which moves the dragged view with the finger, finds the view under it and shifts the
 * views in between one slot each. Reordering changes only translations and slot numbers, not child
 * order, so getFinalViewList reads the order back by slot.
 */
package com.lw.a59wrong_s.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DragGridView extends AbsoluteLayout implements View.OnLongClickListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Set in onMeasure; cols stays 0 until the first measure with children, which
     * resetViewInfoByLogicPosition checks before dividing by it.
     */
    private int cols;
    private int rows;
    /**
     * Cell size: the largest measured width and the largest measured height of any child, so every
     * cell has the same size.
     */
    int childW;
    int childH;
    /**
     * Smallest horizontal gap allowed when counting columns; hGap is then widened so the columns
     * fill the width.
     */
    private int minHGap = 1;
    private int hGap = 0;//充满屏幕
    private int vGap = 10;
    /**
     * Number of slots at the start and at the end that cannot be dragged or swapped into; see
     * isFixedPosition.
     */
    private int startFixedNum = 0;
    private int endFixedNum = 0;

    /**
     * viewInfos has one entry per child in child order, maps finds an entry by its view, and
     * gridInfos holds slot origins indexed by slot number.
     */
    private ArrayList<ViewInfo> viewInfos = new ArrayList<>();
    private HashMap<View, ViewInfo> maps = new HashMap<>();
    private ArrayList<GridInfo> gridInfos = new ArrayList<>();
    /**
     * Extra views whose touches and long presses are routed to this grid as well.
     */
    private ArrayList<View> canLongClickViews;

    /**
     * Last touch point relative to this view's screen origin; set on ACTION_DOWN and on every
     * move.
     */
    private float lastX;
    private float lastY;
    private final int DragState = 1;
    private final int DropState = 0;
    /**
     * DragState from a long press until the next up, cancel or other non-move action; DropState
     * otherwise.
     */
    private int currState;
    /**
     * Entry of the view being dragged, or null; it drives drawing order and the parent auto-scroll
     * loop.
     */
    private ViewInfo dragedInfo;
    private OnClickByIndex onClickByIndex;
    /**
     * Animation length in ms for shifted views; the dragged view uses half of it.
     */
    private int duration = 250;
    /**
     * True from the start of a swap until its last shift animation ends or is cancelled, so only
     * one swap runs at a time.
     */
    private boolean isSwaping = false;
    // a parent scroll step is waiting, so move events start no second loop
    private boolean parentScrollPending = false;

    public int getvGap() {
        return vGap;
    }

    public int getStartFixedNum() {
        return startFixedNum;
    }

    public void setStartFixedNum(int startFixedNum) {
        this.startFixedNum = startFixedNum;
    }

    public int getEndFixedNum() {
        return endFixedNum;
    }

    public void setEndFixedNum(int endFixedNum) {
        this.endFixedNum = endFixedNum;
    }

    public void setvGap(int vGap) {
        this.vGap = vGap;
    }

    public DragGridView(Context context) {
        super(context);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Needed so getChildDrawingOrder is consulted and can draw the dragged view on top.
        setChildrenDrawingOrderEnabled(true);
        setOnTouchListener(this);
        setOnClickListener(this);
    }


    /**
     * Target object for ObjectAnimator on the property value; translateView reads the animated
     * fraction in its update listener instead of from here.
     */
    public static class AnimInfo {
        float value;

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    public interface OnClickByIndex {
        void onClickByIndex(DragGridView parent, View v, int index);
    }

    public OnClickByIndex getOnClickByIndex() {
        return onClickByIndex;
    }

    public void setOnClickByIndex(OnClickByIndex onClickByIndex) {
        this.onClickByIndex = onClickByIndex;
    }

    /**
     * Fills an array by slot, so the list follows the dragged order rather than child order. Each
     * logicPosition must be distinct and below the entry count: a gap leaves null in the list and
     * an out-of-range slot throws. Returns null when there are no children.
     */
    public List<View> getFinalViewList() {
        if (viewInfos == null || getChildCount() == 0) return null;
        View[] temp = new View[viewInfos.size()];
        for (ViewInfo viewInfo : viewInfos) {
            temp[viewInfo.logicPosition] = viewInfo.view;
        }
        return Arrays.asList(temp);
    }

    public ArrayList<View> getCanLongClickViews() {
        return canLongClickViews;
    }

    public void setCanLongClickViews(ArrayList<View> canLongClickViews) {
        this.canLongClickViews = canLongClickViews;
    }

    /**
     * The width and height are maxima taken separately, so they may come from different children;
     * with no children the result is {0, 0}.
     */
    private int[] getChildWidthAndHeight() {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getMeasuredWidth() > w) {
                w = getChildAt(i).getMeasuredWidth();
            }
            if (getChildAt(i).getMeasuredHeight() > h) {
                h = getChildAt(i).getMeasuredHeight();
            }
        }
        return new int[]{w, h};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() != 0) {
            int[] getWH = getChildWidthAndHeight();
            childW = getWH[0];
            childH = getWH[1];

            int parentWidth = getParentWidth();
            // Example: 1000 px inner width and 200 px children give cols = (800 / 201) + 1 = 4 and
            // hGap = (1000 - 800) / 3 = 66.
            cols = getColsCount(parentWidth, childW, minHGap);
            if (cols > 1) {
                hGap = (parentWidth - cols * childW) / (cols - 1);
            } else {
                hGap = 0;
            }
            // Rounds up, so seven children in 4 columns take 2 rows.
            rows = getChildCount() % cols == 0 ? (getChildCount() / cols) : (getChildCount() / cols + 1);

            // Height of all rows plus the vertical gaps between them and the padding.
            int mesuredHeight = childH * rows + (rows - 1) * vGap + getPaddingTop() + getPaddingBottom();

            // With an exact height the view still grows to fit every row, taking the larger of the
            // two.
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int hSize = MeasureSpec.getSize(heightMeasureSpec);
                mesuredHeight = Math.max(hSize, mesuredHeight);
            }

            setMeasuredDimension(getMeasuredWidth(), mesuredHeight);

            // Listeners and lists are refreshed on every measure, so views added since the last
            // pass are picked up.
            checkLongClickListener();
            computeViewInfos();
        }
    }

    /**
     * Routes click, touch and long press of each child to this grid; views in canLongClickViews
     * get only touch and long press. The pressed view is found later from the touch point, not
     * from the view passed in.
     */
    private void checkLongClickListener() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setOnClickListener(this);
            view.setOnTouchListener(this);
            view.setOnLongClickListener(this);
        }
        if (canLongClickViews != null) {
            for (View v : canLongClickViews) {
                v.setOnTouchListener(this);
                v.setOnLongClickListener(this);
            }
        }
    }

    /**
     * Rebuilds all three lists from the current children. Slot origins come from the child index,
     * while each view keeps the slot it had before, read from a copy of the old map, so a reorder
     * survives a relayout. A view not seen before gets its child index as its slot.
     */
    private void computeViewInfos() {
        if (viewInfos == null) {
            viewInfos = new ArrayList<>();
            maps = new HashMap<>();
        }
        HashMap<View, ViewInfo> mapsCopy = new HashMap<>();
        mapsCopy.putAll(maps);

        viewInfos.clear();
        maps.clear();
        gridInfos.clear();

        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int rowIndex = i / cols;
            int colIndex = i % cols;
            int left = (childW + hGap) * colIndex + getPaddingLeft();
            int top = getPaddingTop() + (childH + vGap) * rowIndex;
            gridInfos.add(new GridInfo(i, colIndex, rowIndex, left, top));
            ViewInfo viewInfo = new ViewInfo(view, rowIndex, colIndex, left, top, i);
            if (mapsCopy.get(view) != null) {
                viewInfo.logicPosition = mapsCopy.get(view).logicPosition;
            } else {
                viewInfo.logicPosition = i;
            }
            // Sets left/top to the slot origin minus the current translation, so after layout the
            // view is drawn in its slot.
            resetViewInfoByLogicPosition(viewInfo);
            viewInfos.add(viewInfo);
            maps.put(view, viewInfo);
            if (dragedInfo != null && dragedInfo.view == view) {
                // a drag going on goes on with the rebuilt info, or its swaps would miss the lists
                dragedInfo = viewInfo;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Layout position plus the view's translation puts each view on the origin of its slot.
        for (ViewInfo vi : viewInfos) {
            vi.view.layout(vi.left, vi.top, vi.left + childW, vi.top + childH);
        }
    }

    /**
     * The first cell takes childW and each further one childW + minG. Never returns less than 1,
     * so a width smaller than one child still gives one column.
     */
    private int getColsCount(int maxW, int childW, int minG) {
        int count = (int) ((maxW * 1.0 - childW) / (childW + minG)) + 1;
        if (count < 1) {
            count = 1;
        }
        return count;
    }

    private int getParentWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Starts a drag for the view under the point saved on ACTION_DOWN, not for v, so long presses
     * on extra views work too. The state becomes DragState even when nothing is hit or the slot is
     * fixed; moves then do nothing until release. Example: a touch at (300, 500) with 200 x 200
     * cells sends the view's top-left to (200, 400), centered under the finger.
     */
    @Override
    public boolean onLongClick(View v) {
        currState = DragState;

        /**
         * 根据x，y获取处于 x,y 下的view
         */
        ViewInfo clickView = getView(lastX, lastY, null);
        if (clickView != null && !isFixedPosition(clickView.logicPosition)) {
            dragedInfo = clickView;
            //先将当前的view移动到手指处
            float oldx = clickView.view.getLeft() + clickView.view.getTranslationX();
            float oldy = clickView.view.getTop() + clickView.view.getTranslationY();
            float newX = lastX - childW / 2;
            float newY = lastY - childH / 2;
            float dx = newX - oldx;
            float dy = newY - oldy;
            // Redraws so the new drawing order puts the dragged view on top.
            invalidate();
            translateView(clickView, dx, dy, true);
        }

        return true;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (dragedInfo != null) {
            if (i == childCount - 1) {
                i = dragedInfo.postion;
            } else if (i >= dragedInfo.postion) {
                //之后的往后移动一个，被拖动的view最后绘制
                i = i + 1;
            }
        }
        return i;
    }

    /**
     * Adds the delta to the present translation at once, with no animation.
     */
    private void translateViewNoAnim(final ViewInfo clickView, float dx, float dy) {
        clickView.view.setTranslationX(clickView.view.getTranslationX() + dx);
        clickView.view.setTranslationY(clickView.view.getTranslationY() + dy);
    }

    private ObjectAnimator translateView(final ViewInfo clickView, float dx, float dy, boolean followFinger) {
        return translateView(clickView, dx, dy, followFinger, null);
    }

    /**
     * Animates the translation by dx, dy from where the view stands now. For the dragged view the
     * duration is halved and isTranslate stays true while it runs, so move events skip direct
     * moves. The given listener runs after the flag is set on start and after it is cleared on end
     * or cancel.
     */
    private ObjectAnimator translateView(final ViewInfo clickView, final float dx, final float dy, final boolean isDragingView, final Animator.AnimatorListener listener) {
        AnimInfo animInfo = new AnimInfo();
        final float startValueX = clickView.view.getTranslationX();
        final float startValueY = clickView.view.getTranslationY();

        ObjectAnimator animatorY = ObjectAnimator.ofFloat(animInfo, "value", 0, 1.0f);
        animatorY.setDuration(isDragingView ? duration / 2 : duration);
        animatorY.setInterpolator(new OvershootInterpolator());

        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The overshoot interpolator takes value past 1 before it settles, so the view
                // briefly passes its target.
                float currX = startValueX + dx * value;
                float currY = startValueY + dy * value;
                clickView.view.setTranslationX(currX);
                clickView.view.setTranslationY(currY);
            }
        });
        animatorY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isDragingView) {
                    clickView.isTranslate = true;
                }
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isDragingView) {
                    clickView.isTranslate = false;
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (isDragingView) {
                    clickView.isTranslate = false;
                }
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animatorY.start();
        return animatorY;
    }

    /**
     * Hit-tests by drawn bounds (layout plus translation) with strict edges, skipping butView.
     * When several cells contain the point, the one whose center is nearest wins and its distance
     * goes to extraDistance. Returns null when the point is in no cell.
     */
    private ViewInfo getView(float x, float y, ViewInfo butView) {
        ViewInfo view = null;
        float dis = 0;
        for (ViewInfo vi : viewInfos) {
            if (butView != null) {
                if (butView.view.equals(vi.view)) {
                    continue;
                }
            }
            float l = vi.view.getLeft() + vi.view.getTranslationX();
            float t = vi.view.getTop() + vi.view.getTranslationY();
            float r = l + childW;
            float b = t + childH;
            if (x > l && x < r && y > t && y < b) {
                float vx = (l + r) / 2f;
                float vy = (t + b) / 2f;
                float dx = vx - x;
                float dy = vy - y;
                float newDis = (float) Math.sqrt(dx * dx + dy * dy);
                if (view == null || newDis < dis) {
                    view = vi;
                    view.extraDistance = newDis;
                    dis = newDis;
                }
            }
        }
        return view;
    }

    /**
     * Reports the slot of the tapped view, not its child index; hidden views and views without an
     * entry are ignored.
     */
    @Override
    public void onClick(View v) {
        if (onClickByIndex != null) {
            int index = -1;
            for (ViewInfo viewInfo : viewInfos) {
                if (v.equals(viewInfo.view) && viewInfo.view.getVisibility() == VISIBLE) {
                    index = viewInfo.logicPosition;
                    break;
                }
            }
            if (index > -1) {
                onClickByIndex.onClickByIndex(this, v, index);
            }
        }
    }

    /**
     * While dragging, and on every ACTION_DOWN, asks ancestors such as a ScrollView not to
     * intercept, and reports the event as handled so the rest of the gesture keeps arriving.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean flag = super.dispatchTouchEvent(ev);
        boolean intercept = currState == DragState || ev.getAction() == MotionEvent.ACTION_DOWN;
        requestDisallowInterceptTouchEvent(intercept);
        if (intercept) {
            flag = true;
        }
        return flag;
    }

    /**
     * Coordinates are raw positions minus this view's screen origin. Events from children and from
     * this view itself therefore share one coordinate space. lastX/lastY from ACTION_DOWN is what
     * onLongClick uses to find the touched view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getRawX() - location[0];
                lastY = event.getRawY() - location[1];
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float currX = event.getRawX() - location[0];
                float currY = event.getRawY() - location[1];
                if (currState == DragState && dragedInfo != null) {
                    float dx = (currX - lastX);
                    float dy = (currY - lastY);
                    // While the dragged view's own animation runs, move deltas are not applied to
                    // it; lastX/lastY still advance below.
                    if (!dragedInfo.isTranslate) {
                        translateViewNoAnim(dragedInfo, dx, dy);//直接定位
                        checkParentRect(dragedInfo);
                    }
                    // The dragged view is skipped so it never matches itself as a swap target.
                    ViewInfo newNearViewInfo = getView(currX, currY, dragedInfo);
                    if (canSwap(newNearViewInfo)) {
                        //交换
                        swap(dragedInfo, newNearViewInfo);
                    }
                }
                // Updated on every move, dragging or not, so each delta is measured from the
                // previous event.
                lastX = currX;
                lastY = currY;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            // Any other action, such as a second pointer, also ends the drag: the view animates to
            // its slot and drawing order returns to normal.
            default:
                dropViewInfo(dragedInfo);
                currState = DropState;
                dragedInfo = null;
                break;
        }
        // Consumes the event only while dragging; otherwise the touched view still gets its own
        // click and long press.
        return (currState == DragState);
    }

    /**
     * A swap needs a target, no swap already running, and a target slot that is not fixed.
     */
    private boolean canSwap(ViewInfo newNearViewInfo) {
        boolean res = newNearViewInfo != null && !isSwaping;
        if (newNearViewInfo != null && isFixedPosition(newNearViewInfo.logicPosition)) {
            res = false;
        }
        return res;
    }

    private boolean isFixedPosition(int currPos) {
        // Example: 10 entries, startFixedNum 1 and endFixedNum 2: slots 0, 8 and 9 are fixed.
        return currPos < startFixedNum || currPos >= viewInfos.size() - endFixedNum;
    }

    /**
     * Auto-scrolls a parent ScrollView by at most 10 px per step while the dragged view sticks out
     * above or below it. It re-checks every 50 ms through the field, which becomes null on drop,
     * so the loop stops there. Only one loop runs at a time.
     */
    private void checkParentRect(final ViewInfo dragedInfo) {
        if (dragedInfo == null) return;
        if (getParent() == null) return;
        if (getParent() instanceof ScrollView) {

            if (((ScrollView) getParent()).getHeight() <= 0) {
                //未处于当前的window中。
                return;
            }
            // Both positions are in window coordinates. dy is the overflow above (negative) or
            // below (positive), clamped to 10 px; a dragged view 30 px above the scroll view's top
            // gives -10.
            int dy = 0;
            final ScrollView sv = (ScrollView) getParent();
            int[] dragViewPos = new int[2];
            dragedInfo.view.getLocationInWindow(dragViewPos);
            int dragT = dragViewPos[1];
            int dragB = dragT + childH;

            int[] svPostion = new int[2];
            sv.getLocationInWindow(svPostion);
            int svT = svPostion[1];
            int svB = svT + sv.getHeight();
            if (dragT < svT) {
                dy = dragT - svT;
                if (dy < -10) {
                    dy = -10;
                }
            } else if (dragB > svB) {
                dy = dragB - svB;
                if (dy > 10) {
                    dy = 10;
                }
            }
            // Scrolls once, then re-checks after 50 ms; the flag keeps move events from starting a
            // second chain in between.
            if (dy != 0 && !parentScrollPending) {
                final int dyFinal = dy;
                sv.smoothScrollBy(0, dyFinal);
                parentScrollPending = true;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        parentScrollPending = false;
                        checkParentRect(DragGridView.this.dragedInfo);
                    }
                }, 50);
            }
        }
    }

    /**
     * Animates the dropped view from where it is drawn to the origin of its slot; slots outside
     * gridInfos are left alone.
     */
    private void dropViewInfo(ViewInfo dragedInfo) {
        if (dragedInfo != null) {
            int targetPosition = dragedInfo.logicPosition;
            if (targetPosition >= 0 && targetPosition < gridInfos.size()) {
                GridInfo targetGridInfo = gridInfos.get(targetPosition);
                int dx = (int) (targetGridInfo.left - dragedInfo.view.getLeft() - dragedInfo.view.getTranslationX());
                int dy = (int) (targetGridInfo.top - dragedInfo.view.getTop() - dragedInfo.view.getTranslationY());
                translateView(dragedInfo, dx, dy, true);
            }
        }
    }

    /**
     * Makes room at index: entries with a slot >= index move up by one, and the new view takes
     * index, clamped to the child count; a negative index appends. Example: slots 0..2, add at 1:
     * slots 1 and 2 become 2 and 3 and the new view gets 1. super.addView runs last, so the loop
     * sees only the old children.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        for (int j = 0; j < getChildCount(); j++) {
            ViewInfo viewInfo = maps.get(getChildAt(j));
            if (viewInfo != null && index >= 0 && viewInfo.logicPosition >= index) {
                viewInfo.logicPosition++;
            }
        }
        ViewInfo info = new ViewInfo(child, 0, 0, 0, 0, 0);
        info.logicPosition = index >= 0 ? (index > getChildCount() ? getChildCount() : index) : getChildCount();
        resetViewInfoByLogicPosition(info);
        viewInfos.add(info);
        maps.put(child, info);
        super.addView(child, index, params);
    }

    /**
     * Does nothing until cols is known, which avoids a divide by zero; computeViewInfos fills the
     * values on the next measure.
     */
    private void resetViewInfoByLogicPosition(ViewInfo info) {
        if (cols != 0) {
            int rowIndex = info.logicPosition / cols;
            int colIndex = info.logicPosition % cols;
            int left = (int) ((childW + hGap) * colIndex + getPaddingLeft() - info.view.getTranslationX());
            int top = (int) (getPaddingTop() + (childH + vGap) * rowIndex - info.view.getTranslationY());
            info.rowIndex = rowIndex;
            info.colIndex = colIndex;
            info.left = left;
            info.top = top;
        }
    }

    /**
     * Closes the gap: every other entry with a higher slot moves down by one. The removed view's
     * entry stays in the lists until computeViewInfos rebuilds them from the remaining children.
     */
    @Override
    public void removeView(View view) {
        ViewInfo viewinfo = maps.get(view);
        //删除的view发生的位移。
        if (viewinfo != null) {
            for (ViewInfo info : viewInfos) {
                if (!info.view.equals(view)) {
                    boolean shouldMoveForward = info.logicPosition > viewinfo.logicPosition;
                    if (shouldMoveForward) {
                        //之后的全部往前面移动一个。
                        info.logicPosition--;
                    }
                }
            }
        }
        super.removeView(view);
    }

    /**
     * Moves the dragged view from slot start to slot end and shifts each view in between one slot
     * toward start. Example: start 2, end 5: views in 3, 4, 5 go to 2, 3, 4 and the dragged view
     * takes 5; with start 5, end 2, views in 2, 3, 4 go to 3, 4, 5. The range also covers start,
     * but the dragged view is skipped and no other view may hold that slot.
     */
    private void swap(final ViewInfo currViewInfo, ViewInfo targetViewInfo) {
        isSwaping = true;
        int start = currViewInfo.logicPosition;
        int end = targetViewInfo.logicPosition;

        boolean startToEnd = start < end;

        ArrayList<ViewInfo> shouldMoveList = new ArrayList<>();
        for (ViewInfo info : viewInfos) {
            if (!info.view.equals(currViewInfo.view)) {
                final boolean isMovedIndex;
                if (start < end) {
                    isMovedIndex = info.logicPosition >= start && info.logicPosition <= end;
                } else {
                    isMovedIndex = info.logicPosition >= end && info.logicPosition <= start;
                }
                if (isMovedIndex) {//需要移动位置的元素
                    int targetIndex = info.logicPosition + (startToEnd ? -1 : 1);
                    // Keeps a shift from aiming below slot 0.
                    if (targetIndex >= 0) {
                        shouldMoveList.add(info);
                    }
                }
            }
        }
        if (!shouldMoveList.isEmpty()) {
            for (int i = 0; i < shouldMoveList.size(); i++) {
                final ViewInfo info = shouldMoveList.get(i);
                // Only the last shift carries the listener: its start gives the dragged view its
                // new slot, its end clears isSwaping, and a cancel restores the old slot.
                if (i == shouldMoveList.size() - 1) {
                    AnimatorListenerAdapter adaptor = new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            currViewInfo.logicPosition = end;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            isSwaping = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            currViewInfo.logicPosition = start;
                            isSwaping = false;
                        }
                    };
                    moveViewInfoToFrontOrBack(info, adaptor, startToEnd);
                } else {
                    moveViewInfoToFrontOrBack(info, null, startToEnd);
                }
            }
        } else {
            // No view to shift, so the slot changes at once and the swap ends.
            currViewInfo.logicPosition = end;
            isSwaping = false;
        }
    }

    /**
     * Exchanges the slots of two entries without animation.
     */
    private void swapViewInfoPos(ViewInfo currViewInfo, ViewInfo targetViewInfo) {
        int cachePos = currViewInfo.logicPosition;
        currViewInfo.logicPosition = targetViewInfo.logicPosition;
        targetViewInfo.logicPosition = cachePos;
    }

    /**
     * Animates one view by the pixel distance to the previous slot when startToEnd, else to the
     * next, so the view must already be drawn at its slot. The slot number changes when the
     * animation starts and goes back if it is cancelled; then the caller's listener runs.
     */
    private void moveViewInfoToFrontOrBack(final ViewInfo info, final Animator.AnimatorListener listener, boolean startToEnd) {
        final int currPosition = info.logicPosition;
        final int targetPosition = currPosition + (startToEnd ? -1 : 1);
        GridInfo currInfo = gridInfos.get(currPosition);
        GridInfo targetInfo = gridInfos.get(targetPosition);
        float dx = targetInfo.left - currInfo.left;
        float dy = targetInfo.top - currInfo.top;
        translateView(info, dx, dy, false, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                info.logicPosition = targetPosition;
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                info.logicPosition = currPosition;
                if (listener != null) {
                    listener.onAnimationCancel(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
    }


    /**
     * postion is the child index used for drawing order, logicPosition the slot shown; left/top
     * are layout coordinates corrected for translation; isTranslate is true while the dragged
     * view's own animation runs; extraDistance is the distance from the last point getView
     * matched.
     */
    public class ViewInfo {
        int postion;
        View view;
        int rowIndex;
        int colIndex;
        int left;
        int top;
        float extraDistance;
        int logicPosition;
        boolean isTranslate;


        public ViewInfo(View view, int rowIndex, int colIndex, int left, int top, int postion) {
            this.view = view;
            this.rowIndex = rowIndex;
            this.colIndex = colIndex;
            this.left = left;
            this.top = top;
            this.postion = postion;
        }
    }

    /**
     * Row, column and pixel origin of one slot; its index in gridInfos equals the slot number.
     */
    public class GridInfo {
        int logicPositon;
        int col;
        int row;
        int left;
        int top;

        public GridInfo(int logicPositon, int col, int row, int left, int top) {
            this.logicPositon = logicPositon;
            this.col = col;
            this.row = row;
            this.left = left;
            this.top = top;
        }
    }

    private void logInfo(Object... logs) {
        StringBuilder sb = new StringBuilder();
        if (logs == null || logs.length == 0) {
            sb.append("@null");
        } else {
            for (Object obj : logs) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                if (obj == null) {
                    sb.append("@null");
                } else {
                    sb.append(obj.toString());
                }

            }
        }
        Log.i("info", sb.toString());
    }
}
