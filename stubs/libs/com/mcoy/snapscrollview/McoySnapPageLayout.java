// Stand-in for the mcoy snap-scroll-view widget: a layout of two pages stacked one above the other,
// each as tall as the layout, showing one at a time. Dragging up past the end of the top (product)
// page, or down past the start of the bottom (detail) page, moves the layout with the finger; on
// release it snaps to the other page if dragged far enough (a sixth of its height), else back.
package com.mcoy.snapscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class McoySnapPageLayout extends ViewGroup {

	private McoyProductDetailInfoPage topPage;
	private McoyProductContentPage bottomPage;
	/** 当前页：0 上页，1 下页 */
	private int page;
	private float downY;
	private boolean dragging;
	private final int touchSlop;

	public McoySnapPageLayout(Context context) {
		this(context, null);
	}

	public McoySnapPageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSnapPages(McoyProductDetailInfoPage top, McoyProductContentPage bottom) {
		topPage = top;
		bottomPage = bottom;
		removeAllViews();
		addView(top.getView());
		addView(bottom.getView());
		page = 0;
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
		}
		scrollTo(0, page * height);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = startsDrag(ev.getY() - downY);
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				dragging = startsDrag(dy);
			}
			if (dragging) {
				int y = (int) (page * getHeight() - dy);
				scrollTo(0, Math.max(0, Math.min(getHeight(), y)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging && Math.abs(getScrollY() - page * getHeight()) > getHeight() / 6) {
				page = 1 - page;
			}
			dragging = false;
			scrollTo(0, page * getHeight());
			return true;
		}
		return true;
	}

	/** 上页到底后上拉，或下页在顶时下拉 */
	private boolean startsDrag(float dy) {
		if (page == 0) {
			return dy < -touchSlop && topPage.isAtBottom();
		}
		return dy > touchSlop && bottomPage.isAtTop();
	}

	/** 页面里负责滚动的视图：页面本身或其中第一个可滚动的视图，没有则是页面本身 */
	static View scrollingView(View view) {
		View found = findScrolling(view);
		return found != null ? found : view;
	}

	private static View findScrolling(View view) {
		if (view instanceof ScrollView || view instanceof WebView || view instanceof AbsListView) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findScrolling(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
