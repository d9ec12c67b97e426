/*
 * Replaces the height spec with AT_MOST and Integer.MAX_VALUE >> 2, the largest size a MeasureSpec
 * can carry, so every row is measured and the list takes their full height.
 */
package com.peltalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 嵌在另一个列表的条目里的ListView：测量时给出全部行的高度，不再自己滚动
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
