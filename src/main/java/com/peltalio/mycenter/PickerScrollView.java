/*
 * Each frame draws every entry of data. Entry i sits at centerY plus (i - selected) rows plus the
 * drag offset moveLen, and its size and alpha fade out over two rows from the center. A drag
 * changes moveLen and moves selected whenever the offset passes half a row. setData must run
 * before the view draws or is touched, since both read data.
 */
package com.peltalio.mycenter;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滚动的选择器：选中的一项大字显示在中间，其余的在上下逐渐变小变淡。
 * 上下拖动换选中项，松手时把新选中的一项交给onSelectListener。
 */
public class PickerScrollView extends View {

	/** 选中项变化的回调 */
	public interface onSelectListener {
		void onSelect(Pickers pickers);
	}

	/** 控件高度里放几行 */
	private static final int VISIBLE_ROWS = 4;

	private List<Pickers> data;
	/**
	 * Index into data, kept within 0..size-1 by the drag loops; setData resets it to 0.
	 */
	private int selected;
	/** 按下时选中的一项，松手时比较是否变了 */
	private int downSelected;
	private onSelectListener listener;
	/** 拖动的偏移，超过半行就换选中项 */
	private float moveLen;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PickerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
	}

	public void setOnSelectListener(onSelectListener listener) {
		this.listener = listener;
	}

	public void setData(List<Pickers> data) {
		this.data = data;
		selected = 0;
		invalidate();
	}

	/** 选中第index项（不回调） */
	public void setSelected(int index) {
		selected = index;
		moveLen = 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For example, a height of 400 gives rowHeight 100, maxSize 50 and minSize 30.
		float rowHeight = (float) getHeight() / VISIBLE_ROWS;
		float maxSize = rowHeight * 0.5f;
		float minSize = maxSize * 0.6f;
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		for (int i = 0; i < data.size(); i++) {
			float y = centerY + (i - selected) * rowHeight + moveLen;
			// 离中间越远字越小越淡
			float scale = Math.max(0, 1 - Math.abs(y - centerY) / (2 * rowHeight));
			paint.setTextSize(minSize + (maxSize - minSize) * scale);
			paint.setAlpha((int) (80 + 175 * scale));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// ascent is negative, so subtracting half of ascent + descent centers the text
			// vertically on y rather than using y as the baseline.
			canvas.drawText(data.get(i).getShowConetnt(), centerX, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Saved so that lifting the finger reports only when the drag ended on a different
			// entry.
			downSelected = selected;
			break;
		case MotionEvent.ACTION_MOVE:
			moveLen += event.getY() - lastY;
			lastY = event.getY();
			float rowHeight = (float) getHeight() / VISIBLE_ROWS;
			// 往下拖选上一项，往上拖选下一项
			while (moveLen > rowHeight / 2 && selected > 0) {
				selected--;
				moveLen -= rowHeight;
			}
			while (moveLen < -rowHeight / 2 && selected < data.size() - 1) {
				selected++;
				moveLen += rowHeight;
			}
			// 两头不能再拖出去
			moveLen = Math.max(-rowHeight / 2, Math.min(rowHeight / 2, moveLen));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 停在选中的一项上
			moveLen = 0;
			invalidate();
			if (selected != downSelected) {
				listener.onSelect(data.get(selected));
			}
			break;
		}
		// Consuming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}
}
