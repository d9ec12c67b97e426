package com.peltalio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.fragment.LunJiuActivity;

import java.util.List;

/**
 * 酒友交流群格子: one group name per grid cell.
 */
public class ExchangeAdapter extends BaseAdapter {

	private List<String> list;
	private LunJiuActivity act;

	public ExchangeAdapter(List<String> list, LunJiuActivity act) {
		this.list = list;
		this.act = act;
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
			view = act.getLayoutInflater().inflate(R.layout.item_excahnge, null);
			holder.title = (TextView) view.findViewById(R.id.item_exchange_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(list.get(pos));
		return view;
	}

}
