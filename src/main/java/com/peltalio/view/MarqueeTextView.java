/*
 * Reports itself focused at all times, so the marquee keeps scrolling even while another view
 * holds the real focus.
 */
package com.peltalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView：始终当作有焦点，布局里设了单行和marquee时文字一直滚动
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
