/*
 * Adapts a list of category beans for a list view, showing only each bean's owntype text in an
 * item_type_list row and recycling rows through a tagged ViewHolder.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.FenLeiBean;

import java.util.List;

/**
 * 分类列表适配器: shows each category's owntype in the filter popups.
 */
public class ListViewAdapter extends BaseAdapter {

	private List<FenLeiBean> list;
	private LayoutInflater inflater;

	public ListViewAdapter(List<FenLeiBean> list, Context act) {
		// The list is kept by reference, so a caller that changes it must call
		// notifyDataSetChanged for the rows to follow.
		this.list = list;
		inflater = LayoutInflater.from(act);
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

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.item_type_list, null);
			holder.name = (TextView) view.findViewById(R.id.item_type_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// getOwntype is the only field shown; the bean's other fields are ignored here.
		holder.name.setText(list.get(pos).getOwntype());
		return view;
	}

	static class ViewHolder {
		TextView name;
	}

}
