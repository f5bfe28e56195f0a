/*
 * Draws a digit count as text over a round badge. setText caps the label, and setBackground keeps
 * the drawable for onDraw instead of handing it to the framework. onDraw paints that drawable
 * inside a centered circle beneath the text, and onMeasure makes the view square.
 */
package com.lw.a59wrong_s.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lw.a59wrong_s.utils.common.SimpleTools;

/**
 * 显示消息个数的小圆圈
 */
public class CircleNumberView extends TextView {

    public CircleNumberView(Context context) {
        super(context);
        init(context, null);
    }

    public CircleNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    @Override
    public void setText(CharSequence text, BufferType type) {

        // Only all-digit text is rewritten, so "-3" or "" passes through unchanged.
        if (text != null && text.toString().matches("\\d+")) {
            int num = SimpleTools.getInt(text.toString());
            // Values above 99 show "99+", and zero shows empty text, which onDraw treats as
            // hidden.
            if (num > 99) {
                text = "99+";
            } else if (num <= 0) {
                text = "";
            } else {
                text = String.valueOf(num);
            }
        }

        super.setText(text, type);
    }

    // Set by setBackground, possibly while the super constructor runs, so it has no initializer
    private Drawable drawable;

    @Override
    public void setBackground(Drawable background) {
        // super.setBackground is never called, so the framework paints no background.
        drawable = background;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Empty text skips both the circle and the text, leaving a blank view.
        if (!TextUtils.isEmpty(getText())) {
            if (drawable != null) {
                Path path = new Path();
                // The radius is half the shorter side, so a 40x40 view gets radius 20 around
                // (20,20).
                path.addCircle(getWidth() / 2, getHeight() / 2, Math.min(getWidth(), getHeight()) / 2,
                        Path.Direction.CCW);

                // A color fills the circle directly, while other drawables span the whole view and
                // are clipped to the circle.
                if (drawable instanceof ColorDrawable) {
                    ColorDrawable colorDrawable = (ColorDrawable) drawable;
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(colorDrawable.getColor());
                    canvas.drawPath(path, paint);
                } else {
                    // save and restore keep the circular clip from cutting the text drawn
                    // afterwards.
                    canvas.save();
                    canvas.clipPath(path);
                    drawable.setBounds(0, 0, getWidth(), getHeight());
                    drawable.draw(canvas);
                    canvas.restore();
                }
            }
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass measures the text, then the larger side fixes both sides, so 30x22
        // becomes 30x30.
        int w = Math.max(getMeasuredHeight(), getMeasuredWidth());
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
