/*
 * Image view that caps its measured size at limitMaxSize while keeping the aspect ratio, then adds
 * extraPadding on every side. Both values are read from styled attributes at construction.
 * onMeasure first lets ImageView measure. It then overrides the result, either from the drawable's
 * intrinsic size when autoResizeByDrawable is set, or from the size ImageView measured.
 */
package com.lw.a59wrong_s.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lw.a59wrong_s.R;

public class LimitImageView extends ImageView {

    /**
     * A value not above zero turns the cap off in the measured-size path.
     */
    private float limitMaxSize = -1;
    private float extraPadding = 0;//额外的间距,左右上下...
    private boolean autoResizeByDrawable = false;

    public LimitImageView(Context context) {
        super(context);
        init(context, null);
    }

    public LimitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LimitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 初始化视图
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.LimitImageView);
            // Attributes are read by index, so 0 and 1 must match the order of entries in the
            // LimitImageView styleable.
            limitMaxSize = typedArray.getDimension(0, -1);
            extraPadding = typedArray.getDimension(1, 0);
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (autoResizeByDrawable && getDrawable() != null) {
            int picW = getDrawable().getIntrinsicWidth();
            int picH = getDrawable().getIntrinsicHeight();
            float wrapW = 0;
            float wrapH = 0;
            // When the intrinsic width times height is not above zero, ImageView's own measurement
            // stays.
            if (picW * picH <= 0)return;
            if (limitMaxSize > 0) {
                // Scales the longer side to the limit and the other side by the same factor; a
                // 400x200 image with limit 100 becomes 100x50.
                if (picW > limitMaxSize || picH > limitMaxSize) {
                    if (picW > picH) {
                        wrapW = limitMaxSize;
                        wrapH = picH * (limitMaxSize / picW);
                    } else {
                        wrapH = limitMaxSize;
                        wrapW = picW * (limitMaxSize / picH);
                    }
                } else {//都不超过限制值,使用原尺寸
                    wrapW = picW;
                    wrapH = picH;
                }
            }
            setMeasuredDimension((int) (wrapW + extraPadding * 2), (int) (wrapH + extraPadding * 2));
        } else {
            // Without a limit, or with an empty measurement, ImageView's size stands. Only sizes
            // over the limit change, so extraPadding is added only when scaling happens.
            if (limitMaxSize <= 0) return;
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            if (measuredHeight * measuredWidth <= 0) return;

            if (measuredWidth > limitMaxSize || measuredHeight > limitMaxSize) {
                int wrapW;
                int wrapH;
                // Same scaling, truncated to int; 300x500 with limit 200 gives height 200 and
                // width 120.
                if (measuredWidth > measuredHeight) {
                    wrapW = (int) limitMaxSize;
                    wrapH = (int) (measuredHeight * (limitMaxSize / measuredWidth));
                } else {
                    wrapH = (int) limitMaxSize;
                    wrapW = (int) (measuredWidth * (limitMaxSize / measuredHeight));
                }
                setMeasuredDimension((int) (wrapW + extraPadding * 2), (int) (wrapH + extraPadding * 2));
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }
}
