/*
 * Pages forward with a task on a main-looper handler that reposts itself every interval and wraps
 * modulo the adapter's count. With no adapter or only one page the task still reposts but does not
 * move.
 */
package com.peltalio.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager：每隔interval毫秒翻到下一页，最后一页之后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	/** 翻页间隔（毫秒） */
	private long interval = 3000;
	private boolean autoScroll;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
			}
			// The repost is unconditional, so once started the task keeps running until it is
			// removed from the handler.
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 开始自动轮播 */
	public void startAutoScroll() {
		autoScroll = true;
		// Removing the task first leaves only one pending, so repeated starts or interval changes
		// do not speed up the paging.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	/** 设置翻页间隔；正在轮播时下一次翻页按新间隔计时 */
	public void setInterval(long interval) {
		this.interval = interval;
		if (autoScroll) {
			startAutoScroll();
		}
	}
}
