/*
 * A ListView with a hidden header that the user drags down from the top of the list to start a
 * refresh. The header is hidden by a negative top padding equal to its measured height.
 * onTouchEvent turns finger travel into header padding and moves state among DONE,
 * PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING, and changeHeaderView sets the arrow, spinner
 * and text for each state. Releasing past the header height calls the OnRefreshListener, and the
 * header stays open until the owner calls onRefreshComplete. firstItemIndex, kept current by the
 * scroll callbacks, allows a pull only while the list is at its top.
 */
package com.cn.hn.xy.xinyangwang.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.hn.xy.xinyangwang.app.R;

/**
 * 下拉刷新控件
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	// 下拉状态
	private final static int DONE = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int RELEASE_To_REFRESH = 2;
	private final static int REFRESHING = 3;

	// 手指移动距离与头部padding的比例
	private final static int RATIO = 3;

	private View headView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView tipsTextview;
	private TextView lastUpdatedTextView;

	/**
	 * Measured once in init; it is both the padding that hides the header and the scaled drag
	 * distance needed to reach the release state.
	 */
	private int headHeight;
	private int firstItemIndex;
	/**
	 * startY is only meaningful while this is true; it is reset on ACTION_UP and ACTION_CANCEL.
	 */
	private boolean isRecored;// 是否已记录下拉起点
	private int startY;
	private int state = DONE;

	private OnRefreshListener refreshListener;

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_head, null);
		arrowImageView = (ImageView) headView.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) headView.findViewById(R.id.pull_to_refresh_progress);
		tipsTextview = (TextView) headView.findViewById(R.id.pull_to_refresh_text);
		lastUpdatedTextView = (TextView) headView.findViewById(R.id.pull_to_refresh_updated_at);

		// 测量头部高度，用负的顶部padding隐藏
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		headView.measure(spec, spec);
		headHeight = headView.getMeasuredHeight();
		headView.setPadding(0, -headHeight, 0, 0);
		// Added with null data and not selectable, so the header occupies adapter position 0
		// without acting as a clickable row.
		addHeaderView(headView, null, false);
		// Main替换此监听时会转发onScroll/onScrollStateChanged
		setOnScrollListener(this);
		changeHeaderView();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动停止时同步第一个可见项
		firstItemIndex = view.getFirstVisiblePosition();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Position 0 is the header row, so a pull only starts while the list is scrolled to
			// its very top.
			if (firstItemIndex == 0) {
				isRecored = true;
				startY = (int) event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int tempY = (int) event.getY();
			// 滚动到顶部时才开始记录
			if (!isRecored && firstItemIndex == 0) {
				isRecored = true;
				startY = tempY;
			}
			// Moves are ignored while refreshing, so the header stays fully open until
			// onRefreshComplete.
			if (isRecored && state != REFRESHING) {
				// Example with headHeight 60: a finger 90 px below startY gives offset 30, so PULL
				// with padding -30; at 180 px, offset 60 gives RELEASE with padding 0; at 270 px
				// the padding is +30 and stretches below the header. Moving back above startY
				// gives offset <= 0 and DONE.
				int offset = (tempY - startY) / RATIO;
				int newState = offset <= 0 ? DONE : (offset >= headHeight ? RELEASE_To_REFRESH : PULL_To_REFRESH);
				if (newState != state) {
					state = newState;
					changeHeaderView();
				}
				// In DONE, changeHeaderView has already reset the padding to -headHeight, so it is
				// not changed here.
				if (state != DONE) {
					headView.setPadding(0, offset - headHeight, 0, 0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// An ACTION_UP while in DONE or REFRESHING changes nothing.
			if (state == RELEASE_To_REFRESH) {
				state = REFRESHING;
				changeHeaderView();
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == PULL_To_REFRESH) {
				state = DONE;
				changeHeaderView();
			}
			isRecored = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			// 手势被父控件接管，放弃下拉
			if (state != REFRESHING && state != DONE) {
				state = DONE;
				changeHeaderView();
			}
			isRecored = false;
			break;
		}
		// Events always go on to ListView so that normal scrolling and item clicks keep working.
		return super.onTouchEvent(event);
	}

	// 根据状态更新头部
	private void changeHeaderView() {
		switch (state) {
		case PULL_To_REFRESH:
		case RELEASE_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			// The arrow is turned 180 degrees in the release state to show that lifting the finger
			// will refresh.
			arrowImageView.setRotation(state == RELEASE_To_REFRESH ? 180 : 0);
			tipsTextview.setText(state == RELEASE_To_REFRESH ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			break;
		case REFRESHING:
			// Zero padding shows the whole header while refreshing.
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.setVisibility(View.GONE);
			tipsTextview.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		case DONE:
			headView.setPadding(0, -headHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.setVisibility(View.VISIBLE);
			arrowImageView.setRotation(0);
			tipsTextview.setText(R.string.pull_to_refresh_pull_label);
			break;
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete(String lastUpdated) {
		lastUpdatedTextView.setText(lastUpdated);
		onRefreshComplete();
	}

	/**
	 * Must be called once refreshing has finished; until then state stays REFRESHING and further
	 * pulls are ignored.
	 */
	public void onRefreshComplete() {
		state = DONE;
		changeHeaderView();
	}
}
