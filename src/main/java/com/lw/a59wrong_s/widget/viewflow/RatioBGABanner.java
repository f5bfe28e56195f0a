/*
 * Banner that can derive its height from its width through a ratio attribute. The ratio is read
 * once at construction. onMeasure replaces the height spec only when the width is exact; otherwise
 * BGABanner measures as usual.
 */
package com.lw.a59wrong_s.widget.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lw.a59wrong_s.R;

public class RatioBGABanner extends BGABanner{
    private float ratio =-1;

    public RatioBGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public RatioBGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    private void init(Context context, AttributeSet attrs){
        if(attrs!=null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
            // Index 0 of the RatioLayout attribute set; -1 when the attribute is absent, which
            // disables the ratio.
            ratio =ta.getFloat(0,-1);
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(ratio>0){
            int layoutWidth=MeasureSpec.getSize(widthMeasureSpec);
            int layoutHeight=MeasureSpec.getSize(heightMeasureSpec);
            int widthModel = MeasureSpec.getMode(widthMeasureSpec);
            int heightModel = MeasureSpec.getMode(heightMeasureSpec);
            if(widthModel ==MeasureSpec.EXACTLY&&layoutWidth>0) {
                // The ratio is width over height: width 1080 with ratio 1.7 gives a height of 635,
                // because the int cast truncates 635.29.
                heightMeasureSpec=MeasureSpec.makeMeasureSpec((int)(layoutWidth/ratio),MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
