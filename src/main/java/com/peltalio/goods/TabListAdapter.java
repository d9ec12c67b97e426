/*
 * Fills the category column with one text row per StoreTypeBean, showing its name and highlighting
 * the row at StoreListActivity.tabPos. It keeps the caller's list object, so the activity refills
 * that list and calls notifyDataSetChanged to redraw.
 */
package com.peltalio.goods;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.StoreTypeBean;

import java.util.List;

/**
 * 店铺商品分类列表适配器
 *
 */
public class TabListAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<StoreTypeBean> list;
	private Context context;
	 
	public TabListAdapter(Context context, List<StoreTypeBean> tablist) {
		mInflater = LayoutInflater.from(context);
		list = tablist;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Null and empty lists both give 0 rows.
		return list != null && list.size() > 0 ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) 
	{
		MyView view;
		// New rows inflate the layout and cache the TextView in a tag; recycled rows reuse it.
		if (convertView == null) {
			view = new MyView();
			convertView = mInflater.inflate(R.layout.item_tab_list, null);
			view.tab = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(view);
		} else {
			view = (MyView) convertView.getTag();
		}
		view.tab.setText(list.get(position).getCategoryname());
		// Both colours are set on every bind, so a recycled row never keeps an old highlight.
		if (position == StoreListActivity.tabPos) {
			view.tab.setTextColor(Color.parseColor("#ff0000"));
			view.tab.setBackgroundColor(Color.TRANSPARENT);
		} else {
			view.tab.setTextColor(Color.parseColor("#626262"));
			view.tab.setBackgroundColor(Color.parseColor("#f1f1f1"));
		}

		return convertView;
	}

	private class MyView {
		private TextView tab;
	}
}
