/*
 * Shows a list of strings, one per row, in a layout and text view chosen at construction. The
 * public constructor uses item_wine_list with item_wine_title, while subclasses such as
 * SurveyAdapter and ExchangeAdapter pass their own pair.
 */
package com.peltalio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.fragment.LunJiuActivity;

import java.util.List;

/**
 * 酒馆资讯标题列表: one headline per row (culture, survey and activity pages).
 */
public class JiuGuanAdapter extends BaseAdapter {

	private List<String> list;
	private LunJiuActivity act;
	private int layout;
	private int textId;

	public JiuGuanAdapter(List<String> list, LunJiuActivity act) {
		this(list, act, R.layout.item_wine_list, R.id.item_wine_title);
	}

	/** 同样的文字列表，换一种行布局 */
	protected JiuGuanAdapter(List<String> list, LunJiuActivity act, int layout, int textId) {
		this.list = list;
		this.act = act;
		this.layout = layout;
		// textId must name a TextView inside layout; otherwise holder.title is null and the first
		// setText throws.
		this.textId = textId;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView title;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			// Rows are inflated through the activity's own inflater, so they use that activity's
			// theme.
			view = act.getLayoutInflater().inflate(layout, null);
			holder.title = (TextView) view.findViewById(textId);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(list.get(pos));
		return view;
	}

}
