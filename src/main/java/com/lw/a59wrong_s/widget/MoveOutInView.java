/*
 * Button that follows a touch gesture and tells a MoveOutInListener when the press starts, when
 * the finger leaves or re-enters the view's bounds, and when the gesture ends, with whether it
 * ended inside. isInRect carries the last inside state from one move event to the next.
 */
package com.lw.a59wrong_s.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class MoveOutInView extends Button {


    private MoveOutInListener moveOutInListener;

    public MoveOutInView(Context context) {
        super(context);
    }

    public MoveOutInView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveOutInView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean isInRect = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The Button still receives each event for its own pressed state. Always returning true
        // keeps the rest of the gesture coming to this view.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press starts inside, so the first move out of bounds fires onMoveOut.
                isInRect = true;
                if (moveOutInListener != null) {
                    moveOutInListener.onDown(this);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                boolean currentInRect = containPoint(event);
                // Only transitions fire callbacks; repeated moves on the same side report nothing.
                if (currentInRect != isInRect) {//状态改变
                    if (currentInRect) {//移入
                        if (moveOutInListener != null) {
                            moveOutInListener.onMoveIn(this);
                        }
                    } else {//移出
                        if (moveOutInListener != null) {
                            moveOutInListener.onMoveOut(this);
                        }
                    }
                }
                isInRect = currentInRect;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (moveOutInListener != null) {
                    // A cancel is reported like a release, with the inside test made on the
                    // event's coordinates.
                    moveOutInListener.onUp(this, containPoint(event));
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 该View是否包含触点
     *
     * @param event 触碰事件
     * @return 触点是否在{@code View}内
     */
    private boolean containPoint(MotionEvent event) {
        //触点坐标相对于本视图
        Rect scrollBounds = new Rect(0, 0, getWidth(), getHeight());
        // Rect.contains excludes the right and bottom edges, so an x equal to getWidth() counts as
        // outside.
        return scrollBounds.contains((int) event.getX(), (int) event.getY());
    }

    public MoveOutInListener getMoveOutInListener() {
        return moveOutInListener;
    }

    public void setMoveOutInListener(MoveOutInListener moveOutInListener) {
        this.moveOutInListener = moveOutInListener;
    }

    public interface MoveOutInListener {
        void onDown(MoveOutInView view);

        void onUp(MoveOutInView view, boolean isContainPoint);

        void onMoveIn(MoveOutInView view);

        void onMoveOut(MoveOutInView view);
    }

}
