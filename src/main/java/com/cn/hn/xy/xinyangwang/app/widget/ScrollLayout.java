/*
 * Lays its children side by side, each one exactly as wide as this view, and scrolls between them
 * as pages. onInterceptTouchEvent takes over a drag that is mostly horizontal, unless it began
 * over a HorizontalScrollView. onTouchEvent then moves the content with scrollBy and, on release,
 * picks a screen either by fling velocity or by which half of the width the scroll position lies
 * in. scrollToScreen animates there through the Scroller, which computeScroll steps on each frame,
 * and reports page changes to the OnViewChangeListener. mCurScreen is the current page index
 * shared by all of these.
 */
package com.cn.hn.xy.xinyangwang.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

/**
 * 左右滑动切换屏幕控件：子视图并排，每个占一屏宽
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Pixels per second: a release faster than this moves one screen in the fling direction,
	 * however little the page was dragged.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mCurScreen;
	private int mTouchSlop;
	private float mLastMotionX;
	private float mLastMotionY;
	private boolean mIsBeingDragged;
	private boolean mChildScrolls;// 按下处是横向滚动的子视图（如分类条），拖动留给它
	private boolean isScroll = true;// 是否允许滑动切换
	private OnViewChangeListener mOnViewChangeListener;

	public interface OnViewChangeListener {
		public void OnViewChange(int view);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		// Minimum horizontal travel in pixels before a drag is taken over, from the platform's
		// scaled touch slop.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	public void SetOnViewChangeListener(OnViewChangeListener listener) {
		mOnViewChangeListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Every child is forced to exactly this width, so screen i always starts at i * width.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, heightMeasureSpec);
			maxHeight = Math.max(maxHeight, getChildAt(i).getMeasuredHeight());
		}
		// The height is that of the tallest child, limited by the parent's height spec through
		// resolveSize.
		setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Example: with a width of 360, child i=2 spans x 720 to 1080.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// 尺寸变化后停在当前屏
		if (changed && mScroller.isFinished()) {
			// Without this, a change in width would leave the scroll offset partway between two
			// pages.
			scrollTo(mCurScreen * width, 0);
		}
	}

	// 滚动到指定屏，屏变化时通知监听者
	public void scrollToScreen(int whichScreen) {
		// Clamped to the valid pages; with no children, max(0, -1) gives 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		int delta = whichScreen * getWidth() - getScrollX();
		if (delta != 0) {
			// The duration in ms is twice the distance in pixels, e.g. 360 px takes 720 ms.
			mScroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			invalidate();
		}
		// The listener fires as the animation starts, and only when the page index actually
		// changes.
		if (whichScreen != mCurScreen) {
			mCurScreen = whichScreen;
			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.OnViewChange(mCurScreen);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX(), y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			mIsBeingDragged = false;
			// The scroll offset is added because child bounds are in content coordinates, while
			// the event's x is relative to the visible area.
			mChildScrolls = inHorizontalScroller(this, x + getScrollX(), y);
			break;
		case MotionEvent.ACTION_MOVE:
			// 以横向为主的拖动总是接管，子视图随后收到ACTION_CANCEL
			float dx = Math.abs(x - mLastMotionX);
			// Example with a slop of 16: moving 20 px sideways and 5 px down is taken over; 10 px
			// sideways is not yet.
			if (!mChildScrolls && dx > mTouchSlop && dx > Math.abs(y - mLastMotionY)) {
				mIsBeingDragged = true;
				// Resetting the last x here stops the first scrollBy in onTouchEvent from jumping
				// by the slop distance.
				mLastMotionX = x;
			}
			break;
		}
		// Returning true takes the gesture away from the child, and the rest of its events go to
		// onTouchEvent.
		return mIsBeingDragged;
	}

	/**
	 * Walks visible children under the point, translating the point into each child's own
	 * coordinates including its scroll, and returns true at the first HorizontalScrollView found
	 * at any depth.
	 */
	private static boolean inHorizontalScroller(ViewGroup parent, float x, float y) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child.getVisibility() != VISIBLE || x < child.getLeft() || x >= child.getRight()
					|| y < child.getTop() || y >= child.getBottom())
				continue;
			if (child instanceof HorizontalScrollView)
				return true;
			if (child instanceof ViewGroup && inHorizontalScroller((ViewGroup) child,
					x - child.getLeft() + child.getScrollX(), y - child.getTop() + child.getScrollY()))
				return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With scrolling turned off, returning false leaves the event unconsumed.
		if (!isScroll) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running animation so the finger picks the page up where it currently is.
			mScroller.abortAnimation();
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left makes x decrease, which gives a positive delta and scrolls
			// toward the next screen.
			scrollBy((int) (mLastMotionX - x), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 按速度或过半宽度决定停靠的屏
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			// A positive velocity is a rightward fling, which goes back to the previous screen.
			if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
				scrollToScreen(mCurScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY && mCurScreen < getChildCount() - 1) {
				scrollToScreen(mCurScreen + 1);
			} else {
				// The width is kept at 1 or more so the division cannot be by zero before layout.
				// Example: width 360 and scrollX 500 give (500 + 180) / 360 = 1, so page 1;
				// scrollX 560 gives 740 / 360 = 2.
				int width = Math.max(getWidth(), 1);
				scrollToScreen((getScrollX() + width / 2) / width);
			}
			// The tracker is released after each gesture, and a new one is obtained on the next
			// event.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}
}
