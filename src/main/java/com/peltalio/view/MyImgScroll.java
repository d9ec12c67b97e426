/*
 * Turns a ViewPager into a banner. start stores the pages and dot settings, inflates one dot per
 * page into ovalLayout, sets the adapter and a page listener, and starts the timer. The listener
 * keeps one dot focused by resetting the dot at oldIndex before it highlights the new one. The
 * timer task advances one page on a main-looper handler and wraps to the first page after the
 * last. start must run before startTimer, which reads scrollMs and the page list; the running flag
 * keeps the handler to one pending task.
 */
package com.peltalio.view;

import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 循环广告：显示一组View，每页在底下的圆点布局里有一个圆点，按间隔自动翻到下一页，最后一页之后回到第一页
 */
public class MyImgScroll extends ViewPager {

	private List<View> views;
	private int scrollMs;
	private LinearLayout ovalLayout;
	private int dotItemId;
	private int focusedDrawable;
	private int normalDrawable;
	/** 当前高亮的圆点 */
	private int oldIndex = 0;
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// E.g. with 3 pages, page 2 goes to (2+1)%3 = 0; scrollMs is read at each repost, so a
			// new interval applies from the next tick.
			setCurrentItem((getCurrentItem() + 1) % views.size(), true);
			handler.postDelayed(this, scrollMs);
		}
	};

	public MyImgScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始广告滚动
	 * 
	 * @param activity 所在界面
	 * @param views 每页显示的View
	 * @param scrollMs 自动翻页的间隔（毫秒）
	 * @param ovalLayout 放圆点的布局
	 * @param dotLayoutRes 一个圆点的布局
	 * @param dotItemId 圆点布局里要换背景的控件id
	 * @param focusedDrawable 当前页圆点的图片
	 * @param normalDrawable 其他页圆点的图片
	 */
	public void start(Activity activity, List<View> views, int scrollMs,
			LinearLayout ovalLayout, int dotLayoutRes, int dotItemId,
			int focusedDrawable, int normalDrawable) {
		this.views = views;
		this.scrollMs = scrollMs;
		this.ovalLayout = ovalLayout;
		this.dotItemId = dotItemId;
		this.focusedDrawable = focusedDrawable;
		this.normalDrawable = normalDrawable;
		// 每页一个圆点
		ovalLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (int i = 0; i < views.size(); i++) {
			View dot = inflater.inflate(dotLayoutRes, ovalLayout, false);
			ovalLayout.addView(dot);
			dot.findViewById(dotItemId).setBackgroundResource(
					i == 0 ? focusedDrawable : normalDrawable);
		}
		oldIndex = 0;
		setAdapter(new ImgAdapter());
		setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 高亮当前页的圆点
				dot(oldIndex).setBackgroundResource(MyImgScroll.this.normalDrawable);
				dot(position).setBackgroundResource(MyImgScroll.this.focusedDrawable);
				oldIndex = position;
			}
		});
		// If the timer already runs from an earlier start, this returns early and the pending task
		// continues.
		startTimer();
	}

	private View dot(int index) {
		return ovalLayout.getChildAt(index).findViewById(dotItemId);
	}

	/** 开始自动翻页 */
	public void startTimer() {
		if (running) {
			return;
		}
		running = true;
		handler.postDelayed(scrollTask, scrollMs);
	}

	/** 停止自动翻页 */
	public void stopTimer() {
		running = false;
		handler.removeCallbacks(scrollTask);
	}

	private class ImgAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the caller's own views, added to and removed from the pager as it needs
			// them; nothing is inflated here.
			View v = views.get(position);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
