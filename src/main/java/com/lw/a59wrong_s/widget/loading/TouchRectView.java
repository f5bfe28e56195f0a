/*
 * Builds a full-size overlay over a host layout that lets touches through only inside chosen
 * rectangles and places a content view in a computed region. setTargetActivity picks the host,
 * which is either a given layout or the activity's content container. The add methods record views
 * and y values that bound the region, and setUp turns them into contentRect and extra touch rects.
 * show then attaches the overlay and positions contentView by margins. contentRect starts as the
 * host's full size and is shared with the touchable list, so each trim also moves where touches
 * pass through to the views beneath.
 */
package com.lw.a59wrong_s.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lw.a59wrong_s.utils.log.L;

import java.util.ArrayList;

public class TouchRectView extends FrameLayout {
	/**
	 * Only consulted when no custom parent is given, to look up the android.R.id.content
	 * container.
	 */
	private Activity targetActivity;// 目标

	private ViewGroup rootLayout;
	/**
	 * Region, in host coordinates, where contentView is placed. The same object is the first entry
	 * of touchableRect, so trims made to it also change the pass-through area.
	 */
	private Rect contentRect = new Rect();
	private View contentView;
	private boolean useCustomViewParent = false;
	/**
	 * Areas where touches pass through to the views beneath; pointInRect tests them with exclusive
	 * edges.
	 */
	private ArrayList<Rect> touchableRect = new ArrayList<>();
	private ArrayList<View> touchedViewList;

	private ArrayList<View> toTopOfViews;// 在viewlist上侧
	private ArrayList<View> toRightOfViews;
	private ArrayList<View> toLeftOfViews;
	private ArrayList<View> toBottomOfViews;
	/**
	 * Raw y values in host coordinates; each one moves contentRect's top down to it before any
	 * view-based limit is applied.
	 */
	private ArrayList<Integer> toBottomOfNums;

	private Paint touchRectPatint;
	private boolean drawTouchableRect = false;

	public TouchRectView(Context context) {
		this(context, null);
	}

	public TouchRectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TouchRectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		touchableRect.add(contentRect);
		touchedViewList = new ArrayList<>();
		toTopOfViews = new ArrayList<>();
		toRightOfViews = new ArrayList<>();
		toLeftOfViews = new ArrayList<>();
		toBottomOfViews = new ArrayList<>();
		toBottomOfNums = new ArrayList<>();
	}

	/**
	 * Stores the activity before setCustomViewParent runs, because that method reads it when
	 * targetLayout is null.
	 */
	public void setTargetActivity(Activity targetActivity, ViewGroup targetLayout) {
		this.targetActivity = targetActivity;
		setCustomViewParent(targetLayout);
	}

	public void setCustomViewParent(ViewGroup targetLayout) {
		useCustomViewParent = targetLayout != null;
		if (!useCustomViewParent) {
			rootLayout = (ViewGroup) (targetActivity.findViewById((android.R.id.content)));
		} else {
			rootLayout = targetLayout;
		}
	}

	public void addToBottomOfNums(int toBottomOfNum) {
		toBottomOfNums.add(toBottomOfNum);
	}

	public void addToTopOfView(View toTopOfView) {
		if (toTopOfView != null)
			toTopOfViews.add(toTopOfView);
	}

	public void addToBottomOfView(View toBottomOfView) {
		if (toBottomOfView != null)
			toBottomOfViews.add(toBottomOfView);
	}

	public void addToLeftOfView(View toLeftOfView) {
		if (toLeftOfView != null)
			toLeftOfViews.add(toLeftOfView);
	}

	public void addToRightOfView(View toRightOfView) {
		if (toRightOfView != null)
			toRightOfViews.add(toRightOfView);
	}



	/**
	 * Recomputes contentRect and the touch rects from the recorded limits, so it is called before
	 * show. While the host has no width yet, it reposts itself to the host and returns.
	 */
	public void setUp() {
		if (rootLayout == null)
			return;
		// 判断是否绘制完成
		if (rootLayout.getWidth() <= 0) {
			rootLayout.post(new Runnable() {
				@Override
				public void run() {
					setUp();
				}
			});
			return;
		}
		// 判断nullrect
		if (contentRect.width() * contentRect.height() == 0) {
			contentRect.left = 0;
			contentRect.top = 0;
			contentRect.right = rootLayout.getWidth();
			contentRect.bottom = rootLayout.getHeight();
		}
		// Example: a host of 1080x1920 and a value of 200 give contentRect (0, 200, 1080, 1920).
		if (!toBottomOfNums.isEmpty()) {
			for (Integer i : toBottomOfNums) {
				fixContentRectToBottomOf(i);
			}
		}
		int[] rootLoc = { 0, 0 };
		rootLayout.getLocationInWindow(rootLoc);
		// touchableRect
		if (!touchedViewList.isEmpty()) {
			for (View v : touchedViewList) {
				int[] rect = { 0, 0 };
				v.getLocationInWindow(rect);
				// Subtracts the root's window y from the window y before the rect is compared
				// with this overlay's area.
				rect[1] -= rootLoc[1];
				addTouchRect(new Rect(rect[0], rect[1], rect[0] + v.getWidth(), rect[1] + v.getHeight()));
			}
		}
		// to top of
		if (!toTopOfViews.isEmpty()) {
			for (View v : toTopOfViews) {
				int[] rect = { 0, 0 };
				v.getLocationInWindow(rect);
				rect[1] -= rootLoc[1];
				fixContentRectToTopOf(rect[1]);
			}
		}
		// to bottom of
		if (!toBottomOfViews.isEmpty()) {
			// Uses the view's bottom edge, so the region starts just below it.
			for (View v : toBottomOfViews) {
				int[] rect = { 0, 0 };
				v.getLocationInWindow(rect);
				rect[1] -= rootLoc[1];
				fixContentRectToBottomOf(rect[1] + v.getHeight());
			}
		}
		//toLeftOfViews
		if(!toLeftOfViews.isEmpty()){
			// Uses the view's left window x as the region's right limit; the shifted y is not
			// used.
			for(View v :toLeftOfViews){
				int[] rect = { 0, 0 };
				v.getLocationInWindow(rect);
				rect[1] -= rootLoc[1];
				fixContentRectToLeftOf(rect[0]);
			}
		}
		//toRightOfViews
		if(!toRightOfViews.isEmpty()){
			// Uses the view's right edge (x plus width) as the region's left limit.
			for(View v :toRightOfViews){
				int[] rect = { 0, 0 };
				v.getLocationInWindow(rect);
				rect[1] -= rootLoc[1];
				fixContentRectToRightOf(rect[0] + v.getWidth());
			}
		}
	}

	/**
	 * Any first child other than contentView is removed, which removes every child when
	 * contentView is null. contentView is then kept as the child positioned by margins.
	 */
	private void addContentView() {
		if (getChildCount() > 0) {
			if (!getChildAt(0).equals(contentView)) {
				removeAllViews();
			}
		}
		if (contentView != null) {
			if (contentView != null && this.equals(contentView.getParent())) {// 非第一次加入contentView
				// The cast holds because these params were created as FrameLayout.LayoutParams in
				// the else branch. They are reset only when the size or offset changed, which
				// avoids a needless relayout.
				FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
				if (mParams.width != contentRect.width() || mParams.height != contentRect.height()
						|| mParams.leftMargin != contentRect.left || mParams.topMargin != contentRect.top) {// 更新rect
					mParams.leftMargin = contentRect.left;
					mParams.topMargin = contentRect.top;
					mParams.width = contentRect.width();
					mParams.height = contentRect.height();
					contentView.setLayoutParams(mParams);
				}
			} else {// 第一次添加contentView
				// A view can have only one parent, so it is detached from any previous parent
				// before addView.
				if (contentView.getParent() != null)
					((ViewGroup) contentView.getParent()).removeView(contentView);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(contentRect.width(),
						contentRect.height());
				params.leftMargin = contentRect.left;
				params.topMargin = contentRect.top;
				contentView.setLayoutParams(params);
				addView(contentView);
			}
		}
	}



	public View getContentView() {
		return contentView;
	}

	public void setContentView(View contentView) {
		this.contentView = contentView;
	}

	/**
	 * Only hides the overlay; it stays attached, and show makes it visible again without re-adding
	 * it.
	 */
	public void dismiss() {
		if (rootLayout != null && getParent() != null) {
			this.setVisibility(View.GONE);
		}
	}

	public void show() {
		if (rootLayout == null)
			return;
		if (rootLayout.getWidth() <= 0) {
			rootLayout.post(new Runnable() {
				@Override
				public void run() {
					show();
				}
			});
			return;
		}
		// rootLayout只能为FrameLayout或者RelativeLayout
		if (rootLayout instanceof FrameLayout || rootLayout instanceof RelativeLayout) {
			// Attached only on the first call; later calls reuse the existing attachment.
			if (getParent() == null) {
				rootLayout.addView(this, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			}
		} else {
			return;
		}
		addContentView();
		if (getVisibility() != View.VISIBLE)
			setVisibility(View.VISIBLE);
	}

	public void addTouchView(View touchView) {
		if (touchView != null)
			touchedViewList.add(touchView);
	}



	/**
	 * The rect must be in this overlay's coordinates; it is stored by reference.
	 */
	public void addTouchRect(Rect rect) {
		touchableRect.add(rect);
	}

	private void setRectZero(Rect rect) {
		if (rect != null) {
			rect.left = 0;
			rect.right = 0;
			rect.top = 0;
			rect.bottom = 0;
		}
	}

	/**
	 * make sure that contentRect won't cross the pointX fixleftx = rightx = pointX
	 */
	private void fixContentRectToLeftOf(int pointX) {
		// With a rect spanning x 0..1080: pointX 1200 leaves it as is, and pointX 600 sets right
		// to 600. A rect starting at 700 is zeroed because it lies wholly right of the limit.
		if(contentRect.right<pointX) return;
		if(contentRect.left>pointX) setRectZero(contentRect);//cross it
		else contentRect.right = pointX;
	}

	/**
	 * fixrightx = leftx = pointX
	 */
	private void fixContentRectToRightOf(int pointX) {
		// Mirror of the left case: for a rect spanning 0..1080, pointX 600 sets left to 600. A
		// rect ending before 600 is zeroed.
		if(contentRect.left>pointX) return;
		if(contentRect.right<pointX) setRectZero(contentRect);//cross it
		else contentRect.left = pointX;
	}

	private void fixContentRectToBottomOf(int pointY) {
		// A rect starting below pointY is left as is, and one ending above it is zeroed. Otherwise
		// top moves down to pointY.
		if(contentRect.top>pointY) return;
		if(contentRect.bottom<pointY) setRectZero(contentRect);
		else contentRect.top = pointY;
	}

	// contentrect cross pointY   fixbottom=top=pointY
	private void fixContentRectToTopOf(int pointY) {
		// A rect ending above pointY is left as is, and one starting below it is zeroed. Otherwise
		// bottom moves up to pointY.
		if(contentRect.bottom<pointY) return;
		if(contentRect.top>pointY) setRectZero(contentRect);
		else contentRect.bottom = pointY;
	}

	/**
	 * 讲touchablerect绘制出来,正式发布请设置为false
	 */
	public void setDrawTouchableRect(boolean drawTouchableRect) {
		this.drawTouchableRect = drawTouchableRect;
		if (drawTouchableRect) {
			// A ViewGroup without a background skips its own draw pass, so a transparent
			// background (color 0) makes the overridden draw run.
			if (getBackground() == null)
				setBackgroundColor(0);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The paint is created once, lazily; alpha 66 of 255 keeps the rects translucent. They are
		// drawn after super.draw, so they appear over the children.
		if (touchRectPatint == null) {
			touchRectPatint = new Paint();
			touchRectPatint.setColor(Color.argb(66, 0, 0, 200));
		}
		drawTouchableRect(canvas);
	}

	private void drawTouchableRect(Canvas canvas) {
		if (drawTouchableRect) {
			for (Rect rect : touchableRect) {
				canvas.drawRect(rect, touchRectPatint);

			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = super.onTouchEvent(ev);
		// Reached only when no child consumed the event. Outside every touchable rect the event is
		// consumed, so views beneath get nothing. Inside a rect, super's result is returned, which
		// lets the event fall through while the overlay is not clickable.
		if (!pointInRects(ev.getX(), ev.getY(), touchableRect)) {
			ret = true;
		}
		L.i("inrect!!");

		// Asks ancestors not to intercept the rest of the gesture; this runs for every event,
		// including ones that pass through.
		requestDisallowInterceptTouchEvent(true);
		return ret;
	}

	private boolean pointInRects(float x, float y, ArrayList<Rect> rect) {
		// The list always holds contentRect, so it is never empty here; a zeroed contentRect
		// simply matches no point.
		if (rect == null || rect.isEmpty())
			return false;
		boolean pointInRect = false;
		for (Rect r : rect) {
			pointInRect = pointInRect(x, y, r);
			if (pointInRect)
				break;
		}
		return pointInRect;
	}

	private boolean pointInRect(float x, float y, Rect rect) {
		// Edges are exclusive: with contentRect (0, 200, 1080, 1600), y 200 counts as outside and
		// the touch is consumed.
		return rect == null ? false : (x > rect.left && x < rect.right) && (y > rect.top && y < rect.bottom);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Keeps FrameLayout's default interception, so children such as contentView receive
		// touches before onTouchEvent.
		boolean ret = super.onInterceptTouchEvent(ev);
		return ret;
	}

}
