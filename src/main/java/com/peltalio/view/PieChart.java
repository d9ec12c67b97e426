/*
 * Only has the two-argument constructor used for layout inflation, and adds no drawing beyond what
 * View does.
 */
package com.peltalio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼图控件。KeHuActivity只声明了这个类型的字段，没有使用它，画饼图的是PinChart
 */
public class PieChart extends View {

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
