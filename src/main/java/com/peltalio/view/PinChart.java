/*
 * Draws a pie from the public humidity and title arrays, which callers fill before the view draws.
 * Slices of humidity[i] degrees start at the top (-90) and run clockwise, each colored COLORS[i %
 * 5]. The legend gives one row per title and uses the same color index, so title[i] labels slice
 * i.
 */
package com.peltalio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼图：左边按humidity里的角度（度数，合计360）画扇形，右边是每块的颜色和title里的说明
 */
public class PinChart extends View {

	/** 每块的说明文字 */
	public String[] title;
	/** 每块扇形的角度 */
	public float[] humidity;

	private static final int[] COLORS = { Color.rgb(0x3f, 0x8f, 0xe8),
			Color.rgb(0x5c, 0xc1, 0x5a), Color.rgb(0xf5, 0xa6, 0x23),
			Color.rgb(0xe8, 0x5d, 0x5d), Color.rgb(0x9b, 0x6b, 0xd6) };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public PinChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float margin = 10 * density;
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		// 饼占左半边，取能放下的最大的圆
		float d = Math.min(w / 2, h) - 2 * margin;
		float left = getPaddingLeft() + margin;
		float top = getPaddingTop() + (h - d) / 2;
		oval.set(left, top, left + d, top + d);
		paint.setStyle(Paint.Style.FILL);
		float start = -90;
		for (int i = 0; i < humidity.length; i++) {
			paint.setColor(COLORS[i % COLORS.length]);
			canvas.drawArc(oval, start, humidity[i], true, paint);
			start += humidity[i];
		}
		// 图例：色块加文字，在右半边竖直居中
		float textSize = 14 * density;
		float rowHeight = textSize * 2;
		float square = textSize;
		float x = getPaddingLeft() + w / 2 + margin;
		// Centers the block of legend rows vertically; at density 2 each row is 56 px, so 3 titles
		// take 168 px.
		float y = getPaddingTop() + (h - rowHeight * title.length) / 2;
		paint.setTextSize(textSize);
		for (int i = 0; i < title.length; i++) {
			float rowTop = y + i * rowHeight + (rowHeight - square) / 2;
			paint.setColor(COLORS[i % COLORS.length]);
			canvas.drawRect(x, rowTop, x + square, rowTop + square, paint);
			paint.setColor(Color.DKGRAY);
			canvas.drawText(title[i], x + square + margin / 2, rowTop + square - paint.descent() / 2, paint);
		}
	}
}
