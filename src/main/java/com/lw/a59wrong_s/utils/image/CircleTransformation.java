/*
 * Replaces the inherited rounded-rectangle drawing with a circle whose radius is half the shorter
 * of width and height, centred within the old width and height.
 */
package com.lw.a59wrong_s.utils.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleTransformation extends RoundedCornersTransformation {

	public CircleTransformation(Context context) {
		this(context, 0);
	}

	public CircleTransformation(Context context, int margin) {
		super(context, 0);
	}

	@Override
	protected void drawRoundRect(Canvas canvas, Paint paint, float width, float height,float oldwidth,float oldheight) {
        float scale= getScale(width,height,oldwidth,oldheight);
		float minlength = width;
		if(!(width<height)){
            minlength=height;
        }
        setmRadius((int) (minlength/2));
		// setmRadius gets the undivided half-length, while the drawn radius is that half-length
		// divided by the value from getScale.
		canvas.drawCircle(oldwidth/2.0f , oldheight/2.0f, minlength/2.0f/scale, paint);
	}

}
