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

	public JiuGuanAdapter(List<String> list, LunJiuActivity act) {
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
			view = act.getLayoutInflater().inflate(R.layout.item_wine_list, null);
			holder.title = (TextView) view.findViewById(R.id.item_wine_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.title.setText(list.get(pos));
		return view;
	}

}
