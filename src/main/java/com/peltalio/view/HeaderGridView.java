/*
 * Puts header views above a GridView's items by wrapping the given adapter. Each header takes one
 * full row: the header sits in the first column and invisible placeholders of its height fill the
 * other columns. The header is wrapped in a layout measured at the grid's full inner width, so it
 * spreads across the row. Because the column count is known only after measuring, onMeasure hands
 * it to the adapter and refreshes the adapter whenever it changes.
 */
package com.peltalio.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可以加头部的GridView：头部占满第一行的整个宽度，显示在格子上面。
 * addHeaderView要在setAdapter之前调用。
 */
public class HeaderGridView extends GridView {

	/** 头部，每个包在一个占满整行宽度的布局里 */
	private final List<View> headers = new ArrayList<View>();
	private HeaderAdapter headerAdapter;

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 加一个头部，显示在所有格子上面 */
	public void addHeaderView(View v) {
		FullWidthLayout layout = new FullWidthLayout(getContext());
		layout.addView(v);
		headers.add(layout);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The adapter must not be null, because HeaderAdapter registers an observer on it at once;
		// each call wraps the adapter in a new HeaderAdapter.
		headerAdapter = new HeaderAdapter(adapter);
		super.setAdapter(headerAdapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 列数在测量时才确定，头部那一行要补的空格子跟着变
		if (headerAdapter != null && getNumColumns() > 0
				&& headerAdapter.numColumns != getNumColumns()) {
			headerAdapter.numColumns = getNumColumns();
			headerAdapter.notifyDataSetChanged();
		}
	}

	/** 宽度按整个GridView测量的布局，放在第一列里就盖住整行 */
	private class FullWidthLayout extends FrameLayout {

		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Uses the grid's measured width minus its padding, so the header measures as wide as
			// a whole row rather than as one column.
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	/** 头部那一行里第一列之后的空格子，高度和头部一样 */
	private static class Placeholder extends View {

		private final View header;

		Placeholder(Context context, View header) {
			super(context);
			this.header = header;
			setVisibility(View.INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
		}
	}

	/** 把头部放在前面的适配器：每个头部占一行，即numColumns个位置 */
	private class HeaderAdapter extends BaseAdapter {

		private final ListAdapter adapter;
		/**
		 * Stays 1 until onMeasure sets the real column count.
		 */
		int numColumns = 1;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			// Forwards the wrapped adapter's notifications, so the grid recounts headers plus
			// items when the data changes.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		private int headerCount() {
			// E.g. two headers in a 3-column grid fill positions 0 to 5, and item 0 of the wrapped
			// adapter sits at position 6.
			return headers.size() * numColumns;
		}

		@Override
		public int getCount() {
			return headerCount() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			if (position < headerCount()) {
				return null;
			}
			return adapter.getItem(position - headerCount());
		}

		@Override
		public long getItemId(int position) {
			if (position < headerCount()) {
				return -1;
			}
			return adapter.getItemId(position - headerCount());
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header rows are disabled, so this must report false for the list to ask isEnabled
			// for each position.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			if (position < headerCount()) {
				return false;
			}
			return adapter.isEnabled(position - headerCount());
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			if (position < headerCount()) {
				// 头部和空格子不参与复用
				return ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
			}
			return adapter.getItemViewType(position - headerCount());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position < headerCount()) {
				// E.g. with 3 columns, position 4 gives header 4/3 = 1 and column 4%3 = 1, so it
				// gets a placeholder sized after header 1.
				View header = headers.get(position / numColumns);
				if (position % numColumns == 0) {
					return header;
				}
				// A new placeholder is made on every call, because header-type positions are never
				// handed a convertView.
				return new Placeholder(getContext(), header);
			}
			return adapter.getView(position - headerCount(), convertView, parent);
		}
	}
}
