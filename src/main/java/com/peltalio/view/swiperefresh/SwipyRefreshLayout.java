/*
 * Holds one scrollable child plus its own small ProgressBar, and turns overscroll drags into paged
 * refresh and load calls. onInterceptTouchEvent takes over a gesture once it passes the touch slop
 * while the child cannot scroll further that way, and records the direction. onTouchEvent then
 * shifts the child by half the drag through translationY. Releasing at 64 dp or more calls
 * onRefresh with firstIndex, or onLoad with currentIndex plus one, and shows the progress until
 * setRefreshing(false). The progress is placed at the top or bottom edge according to the recorded
 * direction.
 */
package com.peltalio.view.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;

/**
 * 上下两个方向的刷新布局，里面放一个列表（ListView/GridView）。
 * 列表在顶部时往下拉，松手后回调onRefresh(起始页码)；在底部时往上拉，松手后回调onLoad(下一页页码)。
 * 刷新时在拉的那一边显示一个小的进度圈，调用setRefreshing(false)后消失。
 */
public class SwipyRefreshLayout extends ViewGroup {

	public interface OnRefreshListener {
		/** 下拉刷新，index为起始页码 */
		void onRefresh(int index);

		/** 上拉加载，index为要加载的页码 */
		void onLoad(int index);
	}

	private static final int DIRECTION_NONE = 0;
	private static final int DIRECTION_TOP = 1;
	private static final int DIRECTION_BOTTOM = 2;
	/** 列表跟随手指移动的比例 */
	private static final float DRAG_RATE = 0.5f;

	private OnRefreshListener listener;
	/**
	 * firstIndex is where a refresh restarts; currentIndex is the last page requested and goes up
	 * by one with each load.
	 */
	private int firstIndex;
	private int currentIndex;
	private boolean refreshing;

	private final ProgressBar progress;
	private final int touchSlop;
	/** 拉过这个距离松手才会刷新 */
	private final int triggerDistance;
	private float downY;
	private int direction = DIRECTION_NONE;
	/** 拖动时列表的偏移，下拉为正，上拉为负 */
	private int offset;

	public SwipyRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 64 dp in pixels, e.g. 192 at density 3.
		triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 进度圈加在列表之后，画在列表上面
		addView(progress);
	}

	/** 设置起始页码，下拉刷新时从这一页重新开始 */
	public void setFirstIndex(int index) {
		firstIndex = index;
		// Resetting currentIndex as well means the next load asks for index + 1.
		currentIndex = index;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** 显示或隐藏刷新进度，数据加载完后由界面调用setRefreshing(false) */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		if (!refreshing) {
			direction = DIRECTION_NONE;
			// Clearing the direction also puts the progress back at the top on the next layout.
			setOffset(0);
		}
		requestLayout();
	}

	/** 布局里的列表（进度圈以外的那个子控件） */
	private View getTarget() {
		// Returns the first child that is not the progress, so with more children only the first
		// one is moved and measured.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != progress) {
				return getChildAt(i);
			}
		}
		return null;
	}

	private boolean canScroll(View target, int dir) {
		if (target instanceof AbsListView) {
			// A negative dir asks whether the list can still scroll toward its top, a positive one
			// toward its bottom.
			return ((AbsListView) target).canScrollList(dir);
		}
		return target.canScrollVertically(dir);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int h = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		View target = getTarget();
		if (target != null) {
			// The list fills the padded area exactly, while the progress is measured at its own
			// size.
			target.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}
		measureChild(progress, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		View target = getTarget();
		if (target != null) {
			target.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + target.getMeasuredWidth(),
					getPaddingTop() + target.getMeasuredHeight());
		}
		// 进度圈在拉的那一边，水平居中
		int pw = progress.getMeasuredWidth();
		int ph = progress.getMeasuredHeight();
		int margin = ph / 2;
		int left = (width - pw) / 2;
		// E.g. a 48 px progress sits 24 px in from the top or bottom padding edge.
		int top = direction == DIRECTION_BOTTOM ? height - getPaddingBottom() - margin - ph
				: getPaddingTop() + margin;
		progress.layout(left, top, left + pw, top + ph);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View target = getTarget();
		// While refreshing nothing is intercepted, so the list scrolls normally and no second
		// refresh starts.
		if (refreshing || target == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			direction = DIRECTION_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if (dy > touchSlop && !canScroll(target, -1)) {
				// 列表已在顶部，开始下拉
				direction = DIRECTION_TOP;
				// downY is reset to the point where the drag is taken over, so the offset starts
				// at zero and does not jump by the slop.
				downY = ev.getY();
				return true;
			}
			if (dy < -touchSlop && !canScroll(target, 1)) {
				// 列表已在底部，开始上拉
				direction = DIRECTION_BOTTOM;
				downY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (direction == DIRECTION_NONE || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// E.g. a 200 px pull moves the list 100 px, which passes the trigger at density 1 (64
			// px) but not at density 2 (128 px).
			float dy = (ev.getY() - downY) * DRAG_RATE;
			// 只能往开始拉的方向拉
			if (direction == DIRECTION_TOP) {
				setOffset((int) Math.max(dy, 0));
			} else {
				setOffset((int) Math.min(dy, 0));
			}
			break;
		case MotionEvent.ACTION_UP:
			// Read before setOffset(0) clears the offset.
			boolean trigger = Math.abs(offset) >= triggerDistance;
			setOffset(0);
			if (trigger) {
				// refreshing is set before the callback, so a listener that calls
				// setRefreshing(false) right away leaves the layout idle.
				setRefreshing(true);
				if (direction == DIRECTION_TOP) {
					currentIndex = firstIndex;
					listener.onRefresh(currentIndex);
				} else {
					// Pages advance only on a triggered pull-up; a triggered pull-down sets
					// currentIndex back to firstIndex.
					currentIndex++;
					listener.onLoad(currentIndex);
				}
			} else {
				direction = DIRECTION_NONE;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setOffset(0);
			direction = DIRECTION_NONE;
			break;
		}
		// Consumes every event of a gesture it has taken over, so the child gets none of them.
		return true;
	}

	/** 拖动时移动列表，露出拉的那一边，拉够距离时显示进度圈 */
	private void setOffset(int offset) {
		this.offset = offset;
		View target = getTarget();
		if (target != null) {
			target.setTranslationY(offset);
		}
		// While refreshing, the progress stays visible whatever the offset.
		if (!refreshing) {
			// The progress appears as soon as the drag reaches the trigger distance, showing that
			// a release now would refresh or load.
			progress.setVisibility(Math.abs(offset) >= triggerDistance ? View.VISIBLE : View.GONE);
			requestLayout();
		}
	}
}
