/*
 * Turns a shipment's tracking entries into item_wuliu_list rows, each showing the tracking text
 * and its time as formatted by DateUtils.getDateToString; rows are recycled through a tagged
 * ViewHolder.
 */
package com.peltalio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.WuLiuBean;
import com.peltalio.mycenter.LookwuliuActivity;
import com.peltalio.utils.DateUtils;

import java.util.List;

/**
 * Tracking entries of a shipment: info and time, in plain colours (WuliuAdapter2 is the
 * highlighted list).
 */
public class WuliuAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<WuLiuBean> listData;

	public WuliuAdapter(List<WuLiuBean> listDatas, LookwuliuActivity act) {
		// Kept by reference, so later changes the activity makes to the list appear after
		// notifyDataSetChanged.
		this.listData = listDatas;
		this.inflater = LayoutInflater.from(act);
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_wuliu_list, null);
			vh.info = (TextView) convertView.findViewById(R.id.item_wuliu_info);
			vh.date = (TextView) convertView.findViewById(R.id.item_wuliu_date);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.info.setText(listData.get(position).getTrackinginfo());
		// trackingtime is an epoch value, read the same way as in WuliuAdapter2.
		vh.date.setText(DateUtils.getDateToString(Long.parseLong(listData.get(position).getTrackingtime())));
		return convertView;
	}

	class ViewHolder {
		TextView info, date;
	}
}
