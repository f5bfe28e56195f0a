/*
 * A touch view that draws a crop rectangle with corner marks over a dimmed background, and lets
 * the user move the whole rectangle or drag one corner or edge. On ACTION_DOWN, computeTouchMode
 * decides which part was hit. On each ACTION_MOVE, the pixel offset since the last event goes to
 * reComputeRect, which edits currRect, rolls back any axis that fell below minDimension and clamps
 * the result into constraintRect before invalidate redraws. The first draw sets constraintRect to
 * the view bounds if none was given, and setCurrRect and dragging both read it.
 */
package com.lw.a59wrong_s.utils.bucket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class CropView extends View {

	public CropView(Context context) {
		super(context);
		init(context, null);
	}

	public CropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Shared by the frame and the corner marks; each drawing method sets style and stroke width
	 * itself before use.
	 */
	private Paint paint = null;// 线画笔
	private Paint bgPaint;
	private Rect currRect = null;// 记录坐标
	/**
	 * Touch mode codes stored in currTouchMode; -1 there means nothing is being dragged.
	 */
	private final int TOUCH_RECT = 0;// 点击的是矩形内部
	private final int TOUCH_POINT_LEFT_TOP = 1;// 点击的是左上角点
	private final int TOUCH_POINT_LEFT_BOTTOM = 2;// 点击的是左下脚点
	private final int TOUCH_POINT_RIGHT_TOP = 3;// 点击的是右上角点
	private final int TOUCH_POINT_RIGHT_BOTTOM = 4;// 点击的是右下脚点
	private final int TOUCH_LINE_LEFT = 5;// 点击的是左线
	private final int TOUCH_LINE_TOP = 6;// 点击的是上边线
	private final int TOUCH_LINE_RIGHT = 7;// 点击的是右线
	private final int TOUCH_LINE_BOTTOM = 8;// 点击的是下边线
	private int currTouchMode = -1;// 当前触摸区域
	/**
	 * Holds the position of the previous event, advanced on move by the truncated integer offset
	 * so sub-pixel remainders carry into the next move instead of being lost.
	 */
	private float lastX;// 上一次触摸事件的横坐标
	private float lastY;// 上一次触摸事件的纵坐标
	private int downX;// 按下时的横坐标
	private int downY;// 按下时的纵坐标
	private Rect constraintRect;//约束矩形
	/**
	 * Overwritten in init with 14dp in pixels; it is both the margin around the rect that still
	 * counts as a hit and the largest distance at which a corner or edge is picked.
	 */
	private int touchSlop = 8;// 这个像素范围内就判断是否点击在四个点上
	/**
	 * Overwritten in init with 4dp; any drag that would leave the rect narrower or shorter than
	 * this is undone, and it is also the length of each corner mark.
	 */
	private int minDimension = 0;// 裁剪矩形最小宽度

	private void init(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.setColor(Color.rgb(0x3D, 0x44, 0xFD));

		bgPaint = new Paint();
		bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// ARGB value whose alpha byte is 0x42, so the mask is mostly transparent black.
		bgPaint.setColor(0x42000000);// 透明度66/255
		currRect = new Rect();
		// For example, at density 2.0 this gives 28px of slop and 8px of minimum size.
		touchSlop = dip2px(14f);
		minDimension = dip2px(4f);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Runs before any drawing so constraintRect and a non-empty currRect exist by the time
		// they are read.
		checkInitialRectPosition();// 保证currRect始终不为空
		drawRectShape(canvas, currRect);// 绘制矩形裁剪区域（含控制点）
		drawGrayBg(canvas);// 绘制灰色蒙版成背景
	}

	/**把矩形之外的部分染灰*/
	private void drawGrayBg(Canvas canvas) {
		// The four bands cover everything outside currRect: full-height strips left and right,
		// plus top and bottom strips only between them, so no area is painted twice.
		canvas.drawRect(0, 0, currRect.left, getHeight(), bgPaint);
		canvas.drawRect(currRect.left, 0, currRect.right, currRect.top, bgPaint);
		canvas.drawRect(currRect.left, currRect.bottom, currRect.right,
				getHeight(), bgPaint);
		canvas.drawRect(currRect.right, 0, getWidth(), getHeight(), bgPaint);
	}

	/** 保证currRect始终不为空 */
	private void checkInitialRectPosition() {
		// Width and height are known by draw time, so the whole view becomes the default limit.
		if (constraintRect == null) {
			constraintRect = new Rect(0, 0, getWidth(), getHeight());
		}

		// The empty Rect made in init has zero area, so the first draw expands it to fill the
		// constraint.
		if (currRect == null || currRect.width() * currRect.height() == 0) {
			setRect(constraintRect.left, constraintRect.top,
					constraintRect.right, constraintRect.bottom);
		}
	}

	/** 设置约束矩形 */
	public void setConstraintRect(Rect constraintRect) {
		// Stores the caller's object as is; later changes to it move the limits used by clamping.
		this.constraintRect = constraintRect;
	}
	
	/* ============================================================
	 * public
	 */
	
	/** 通知重置矩形位置 */
	public void resetRectPosition() {
		// Only requests a redraw; currRect is reset only if its area is zero at that point.
		invalidate();
	}

	/** 返回矩形区域坐标 */
	public Rect getRect() {
		// Returns a copy so callers cannot change the view's rect in place.
		return new Rect(currRect);
	}

	public void setCurrRect(Rect currRect) {
		// Copies the argument, then clamps it, so constraintRect must already be set.
		this.currRect = new Rect(currRect);
		fixtRectToConstraint();
	}

	/* ============================================================
	 * 触摸
	 */


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		boolean readyAdjust = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			downX = (int) event.getX();
			downY = (int) event.getY();
			currTouchMode = computeTouchMode(downX, downY);
			logInfo("mode:" + currTouchMode);
			// Returning false from a DOWN outside the rect plus slop declines the rest of the
			// gesture.
			if (currTouchMode < 0) {
				readyAdjust = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:// 移动
			float currX = event.getX();
			float currY = event.getY();
			// Offsets are truncated to whole pixels; the fraction stays in the difference to
			// lastX.
			int xOffset = (int) (currX - lastX);
			int yOffset = (int) (currY - lastY);
			reComputeRect(xOffset, yOffset);
			invalidate();
			lastX += xOffset;
			lastY += yOffset;
			// Returns early so the raw position below does not replace the partially advanced
			// lastX.
			return readyAdjust;
		case MotionEvent.ACTION_UP:// 弹起
		case MotionEvent.ACTION_CANCEL:// 与ACTION_UP配对使用，表示取消该事件序列，一般在出现异常时使用
			currTouchMode = -1;
			break;
		default:
			break;
		}
		lastX = event.getX();
		lastY = event.getY();
		return readyAdjust;
	}

	/** @param xOffset 显示坐标系下的横向位移量
	 * @param yOffset 显示坐标系下的纵向位移量
	 */
	private void reComputeRect(float xOffset, float yOffset) {
		if (currTouchMode < 0) {
			return;
		}

		// Snapshot used to undo an axis that becomes too small.
		Rect backRect = new Rect(currRect);
		//调整currRect
		switch (currTouchMode) {
		case TOUCH_RECT:// 点击的是矩形内部
			currRect.left += xOffset;
			currRect.right += xOffset;
			currRect.top += yOffset;
			currRect.bottom += yOffset;
			// Moves the rect back inside the limits without changing its size. With constraint
			// left 0 and right 100, a rect pushed to left -10 and right 40 gets max(10, min(60,
			// 0)) = 10, ending at 0..50. Pushed to 70..120, it gets max(-70, min(-20, 0)) = -20,
			// ending at 50..100.
			currRect.offset(
					Math.max(constraintRect.left - currRect.left,
							Math.min(constraintRect.right - currRect.right, 0)),
					Math.max(constraintRect.top - currRect.top,
							Math.min(constraintRect.bottom - currRect.bottom, 0)));
			break;
		case TOUCH_POINT_LEFT_TOP:// 点击的是左上角点
			currRect.left += xOffset;
			currRect.top += yOffset;
			break;
		case TOUCH_POINT_LEFT_BOTTOM:// 点击的是左下脚点
			currRect.left += xOffset;
			currRect.bottom += yOffset;
			break;
		case TOUCH_POINT_RIGHT_TOP:// 点击的是右上角点
			currRect.right += xOffset;
			currRect.top += yOffset;
			break;
		case TOUCH_POINT_RIGHT_BOTTOM:// 点击的是右下脚点
			currRect.right += xOffset;
			currRect.bottom += yOffset;
			break;
		case TOUCH_LINE_LEFT:// 点击的是左线
			currRect.left += xOffset;
			break;
		case TOUCH_LINE_TOP:// 点击的是上边线
			currRect.top += yOffset;
			break;
		case TOUCH_LINE_RIGHT:// 点击的是右线
			currRect.right += xOffset;
			break;
		case TOUCH_LINE_BOTTOM:// 点击的是下边线
			currRect.bottom += yOffset;
			break;
		}
		//异常处理
		if (currRect.width() < minDimension) {
			currRect.left = backRect.left;
			currRect.right = backRect.right;
		}
		if (currRect.height() < minDimension) {
			currRect.top = backRect.top;
			currRect.bottom = backRect.bottom;
		}
		// Cuts any edge that was dragged past the constraint.
		fixtRectToConstraint();
	}

	/**把currRect矫正到约束矩形范围内*/
	private void fixtRectToConstraint() {
		// Clamps each side separately; if that leaves either side below minDimension, for example
		// a rect lying wholly outside the limits, it falls back to a copy of the whole constraint.
		if (currRect.left < constraintRect.left) {
			currRect.left = constraintRect.left;
		}
		if (currRect.top < constraintRect.top) {
			currRect.top = constraintRect.top;
		}
		if (currRect.right > constraintRect.right) {
			currRect.right = constraintRect.right;
		}
		if (currRect.bottom > constraintRect.bottom) {
			currRect.bottom = constraintRect.bottom;
		}
		if (currRect.width() < minDimension
				|| currRect.height() < minDimension) {
			currRect = new Rect(constraintRect);
		}
	}

	/**
	 * Returns -1 outside the rect grown by touchSlop. Otherwise it picks the nearest corner within
	 * touchSlop, else the nearest edge within touchSlop, else TOUCH_RECT. With rect
	 * (100,100,300,300), slop 28 and touch (110,200), the nearest corner is about 100.5 away; the
	 * edge distances are left 10, right 190, top 100 and bottom 100, so the result is
	 * TOUCH_LINE_LEFT.
	 */
	private int computeTouchMode(int touchX, int touchY) {
		int mode = -1;
		// 判断坐标是否在范围内
		if (touchX >= (currRect.left - touchSlop)
				&& touchX <= (currRect.right + touchSlop)
				&& touchY >= (currRect.top - touchSlop)
				&& touchY <= (currRect.bottom + touchSlop)) {
			mode = TOUCH_RECT;
			// 判断最近点
			ArrayList<DistanceInfo> infos = new ArrayList<DistanceInfo>();
			infos.add(new DistanceInfo(currRect.left, currRect.top, touchX,
					touchY, TOUCH_POINT_LEFT_TOP));
			infos.add(new DistanceInfo(currRect.left, currRect.bottom, touchX,
					touchY, TOUCH_POINT_LEFT_BOTTOM));
			infos.add(new DistanceInfo(currRect.right, currRect.top, touchX,
					touchY, TOUCH_POINT_RIGHT_TOP));
			infos.add(new DistanceInfo(currRect.right, currRect.bottom, touchX,
					touchY, TOUCH_POINT_RIGHT_BOTTOM));
			DistanceInfo[] info = new DistanceInfo[infos.size()];
			info = infos.toArray(info);
			// Object sorting in Arrays.sort is stable, so on equal distances the earlier entry in
			// the list wins.
			Arrays.sort(info, new Comparator<DistanceInfo>() {
				@Override
				public int compare(DistanceInfo infosLhs,
						DistanceInfo infosRhs) {
					double result = infosLhs.distance - infosRhs.distance;
					if (result == 0) {
						return 0;
					}
					return result > 0 ? 1 : -1;// 从小到大排序
				}
			});
			if (info[0].distance < touchSlop) {
				mode = info[0].touchMode;
			} else {
				// 判断最近边
				infos.clear();
				infos.add(new DistanceInfo(Math.abs(currRect.left - touchX),
						TOUCH_LINE_LEFT));
				infos.add(new DistanceInfo(Math.abs(currRect.right - touchX),
						TOUCH_LINE_RIGHT));
				infos.add(new DistanceInfo(Math.abs(currRect.top - touchY),
						TOUCH_LINE_TOP));
				infos.add(new DistanceInfo(Math.abs(currRect.bottom - touchY),
						TOUCH_LINE_BOTTOM));
				info = new DistanceInfo[infos.size()];
				info = infos.toArray(info);
				Arrays.sort(info, new Comparator<DistanceInfo>() {
					@Override
					public int compare(DistanceInfo infosLhs,
							DistanceInfo infosRhs) {
						double result = infosLhs.distance - infosRhs.distance;
						if (result == 0) {
							return 0;
						}
						return result > 0 ? 1 : -1;// 从小到大排序
					}
				});
				if (info[0].distance < touchSlop) {
					mode = info[0].touchMode;
				} else {
					mode = TOUCH_RECT;
				}
			}
		}
		return mode;
	}

	/**
	 * 记录控制点与手指位置的距离
	 */
	public class DistanceInfo {
		int x;
		int y;
		int targetX;
		int targetY;
		double distance;
		int touchMode;

		public DistanceInfo(int x, int y, int targetX, int targetY, int mode) {
			super();
			this.x = x;
			this.y = y;
			this.targetX = targetX;
			this.targetY = targetY;
			this.touchMode = mode;
			this.distance = Math.sqrt(Math.pow(targetX - x, 2)
					+ Math.pow(targetY - y, 2));
		}
		public DistanceInfo(double distance, int mode) {
			super();
			this.touchMode = mode;
			this.distance = distance;
		}
		
	}

	/* ============================================================
	 * utils
	 */

	/** 设置矩形范围 */
	private void setRect(int l, int t, int r, int b) {
		// Changes the existing currRect in place rather than replacing it.
		currRect.left = l;
		currRect.top = t;
		currRect.right = r;
		currRect.bottom = b;
	}

	/*
	 * ========================================================= 矩形操作
	 */

	private void drawRectShape(Canvas canvas, Rect currRect) {
		drawRectFrame(canvas, currRect);// 画方框
		drawRectPoints(canvas, currRect);// 画四个点
	}

	/** 画矩形框 */
	private void drawRectFrame(Canvas canvas, Rect currRect) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dip2px(1f));
		canvas.drawRect(currRect, paint);
	}

	/**画矩形四个点*/
	private void drawRectPoints(Canvas canvas, Rect currRect) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(dip2px(2f));
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Each corner mark is two lines of this length running inward along the frame.
		float len = minDimension;
		// 画左上角
		canvas.drawLine(currRect.left, currRect.top, currRect.left + len,
				currRect.top, paint);
		canvas.drawLine(currRect.left, currRect.top, currRect.left, currRect.top
				+ len, paint);
		// 画右上角
		canvas.drawLine(currRect.right, currRect.top, currRect.right - len,
				currRect.top, paint);
		canvas.drawLine(currRect.right, currRect.top, currRect.right,
				currRect.top + len, paint);
		// 画左下角
		canvas.drawLine(currRect.left, currRect.bottom, currRect.left + len,
				currRect.bottom, paint);
		canvas.drawLine(currRect.left, currRect.bottom, currRect.left,
				currRect.bottom - len, paint);
		// 画右下角
		canvas.drawLine(currRect.right, currRect.bottom, currRect.right - len,
				currRect.bottom, paint);
		canvas.drawLine(currRect.right, currRect.bottom, currRect.right,
				currRect.bottom - len, paint);
	}


	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
		// 14dp at density 1.5 is 21.0 + 0.5, which gives 21.
		return (int) (dpValue * scale + 0.5f);
	}

	/* ============================================================
	 * logs
	 */

	private void logInfo(Object obj) {
		Log.i("info", obj == null ? "@null" : obj.toString());
	}
}
