/*
 * Adds a pull-down header and a pull-up footer to ListView, both handled in onTouchEvent before
 * the list's own scrolling. The header is revealed by setting its height directly, at the drag
 * distance divided by 1.8. Releasing with more than the content height shown sets refreshing,
 * calls onRefresh and holds the header at that height. The footer is raised by growing its bottom
 * margin; releasing past 50 dp, or a click, calls onLoadMore, and further requests are ignored
 * while loading is set. A listener must be set before a refresh or load can fire, because it is
 * called without a check.
 */
package com.peltalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalio.R;

/**
 * 可以下拉刷新、上拉加载的ListView。
 * 在顶部往下拉出头部，拉过头部的高度松手就回调onRefresh；
 * 允许加载时（setPullLoadEnable(true)）底部显示“查看更多”，点它或在底部往上拉再松手就回调onLoadMore。
 */
public class XListView extends ListView {

	/** 下拉刷新和上拉加载的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 拖动距离和头部/底部变化的比例 */
	private static final float OFFSET_RADIO = 1.8f;
	/** 底部往上拉超过这个距离（dp）松手才加载 */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	private IXListViewListener listener;
	/**
	 * -1 means no gesture is under way; the first event of a gesture records its position even
	 * when ACTION_DOWN was not seen.
	 */
	private float lastY = -1;

	// 头部
	private LinearLayout headerView;
	private TextView headerHint;
	private View headerProgress;
	/** 头部内容的高度，拉过它松手就刷新 */
	private int headerHeight;
	private boolean refreshing;

	// 底部
	private View footerContent;
	private TextView footerHint;
	private View footerProgress;
	private boolean pullLoadEnable;
	private boolean loading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// 头部：外面包一层，通过改里面布局的高度露出头部的下面一部分
		headerView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		View content = headerView.findViewById(R.id.xlistview_header_content);
		// Read from the content's layout params, so the header layout must give it a fixed pixel
		// height; MATCH_PARENT or WRAP_CONTENT would read as -1 or -2.
		headerHeight = content.getLayoutParams().height;
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerProgress = headerView.findViewById(R.id.xlistview_header_progressbar);
		LinearLayout headerWrap = new LinearLayout(context);
		// Height 0 hides the header until a pull sets it.
		headerWrap.addView(headerView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(headerWrap);
		// 底部：默认不显示，setPullLoadEnable(true)后才显示
		View footerView = inflater.inflate(R.layout.xlistview_footer, null);
		footerContent = footerView.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footerView.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnable) {
					startLoadMore();
				}
			}
		});
		addFooterView(footerView);
	}

	/** 是否允许上拉加载 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部往下拉：拉出头部
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
				// Keeps the first row pinned while the header grows.
				setSelection(0);
			} else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1
					&& (getFooterMargin() > 0 || deltaY < 0)) {
				// 在底部往上拉：拉高底部
				setFooterMargin((int) (getFooterMargin() - deltaY / OFFSET_RADIO));
			}
			break;
		default:
			// 松手
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// The test is strictly greater: a header pulled to exactly its content height
				// collapses without refreshing.
				if (!refreshing && getHeaderVisibleHeight() > headerHeight) {
					refreshing = true;
					headerHint.setText("正在刷新");
					headerProgress.setVisibility(View.VISIBLE);
					listener.onRefresh();
				}
				// 刷新时停在头部的高度，否则收起
				setHeaderVisibleHeight(refreshing ? headerHeight : 0);
			}
			if (getFooterMargin() > 0) {
				if (getFooterMargin() > PULL_LOAD_MORE_DELTA
						* getResources().getDisplayMetrics().density) {
					startLoadMore();
				}
				setFooterMargin(0);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int getHeaderVisibleHeight() {
		return headerView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		// Clamped at 0 because an upward drag can make the computed height negative.
		if (height < 0) {
			height = 0;
		}
		headerView.getLayoutParams().height = height;
		headerView.requestLayout();
		if (!refreshing) {
			// The hint follows the threshold only while not refreshing, so the "正在刷新" text set on
			// release stays.
			headerHint.setText(height > headerHeight ? "松开刷新" : "下拉刷新");
		}
	}

	private int getFooterMargin() {
		return ((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		if (margin < 0) {
			margin = 0;
		}
		((LinearLayout.LayoutParams) footerContent.getLayoutParams()).bottomMargin = margin;
		footerContent.requestLayout();
	}

	private void startLoadMore() {
		// Stops a click or a second pull from calling onLoadMore again while a load is under way.
		if (loading) {
			return;
		}
		loading = true;
		footerHint.setText("正在加载");
		footerProgress.setVisibility(View.VISIBLE);
		listener.onLoadMore();
	}
}
