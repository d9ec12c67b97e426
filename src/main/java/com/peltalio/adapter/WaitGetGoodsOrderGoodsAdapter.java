/*
 * Display-only adapter for an order's goods. Each row shows the image, name, quantity and amount
 * and has no click handling. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.OrderListBean;

import java.util.List;

public class WaitGetGoodsOrderGoodsAdapter extends BaseAdapter {	
	private List<OrderListBean> list ;
	private Activity act;
	public WaitGetGoodsOrderGoodsAdapter(List<OrderListBean> list, Activity act) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Inflates a row and caches its child views only when no recycled row is supplied.
		// Otherwise the tag already holds them.
		if (convertView == null)
		{
			vh = new ViewHolder();
			convertView = act.getLayoutInflater().inflate(R.layout.item_dingdan_list, null);
			vh.image = (ImageView) convertView.findViewById(R.id.item_dingdan_image);
			vh.name = (TextView) convertView.findViewById(R.id.item_dingdan_name);
			vh.number = (TextView) convertView.findViewById(R.id.item_dingdan_number);
			vh.price = (TextView) convertView.findViewById(R.id.item_dingdan_price);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}
		// the image list arrives as a JSON-style array string; strip it down to a plain URL
		BaseActivity.bitmapUtils.display(vh.image,list.get(position).getImgList().replace("[","").replace("\"","").replace("]",""));
		// Quantity and amount are shown exactly as the strings the bean returns, with no
		// formatting.
		vh.name.setText(list.get(position).getGoodsname());
		vh.number.setText(list.get(position).getCount());
		vh.price.setText(list.get(position).getAmount());
		return convertView;
	}
	/**
	 * Holds a row's child views so that rebinding avoids repeated findViewById calls.
	 */
	static class ViewHolder
	{
		private ImageView image;
		private TextView name;
		private TextView number;
		private TextView price;
	}
}
