/*
 * Binds an order's goods entries into rows with image, name, count and amount, recycling rows
 * through a ViewHolder. It serves as the nested list inside each order row and keeps the order
 * number it is given. An image list of ["a.jpg","b.jpg"] is reduced to a.jpg,b.jpg, and that whole
 * string goes to the image loader.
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

public class ShouhouOrderGoodsAdapter extends BaseAdapter {
	private List <OrderListBean> list;
	private Activity act;
	private String orderno;
	
	public ShouhouOrderGoodsAdapter(List<OrderListBean> listData, Activity activity, String orderno) {
		list = listData;
		act = activity;
		this.orderno = orderno;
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

	/**
	 * Static nested, so holders keep no link to the adapter instance.
	 */
	static class ViewHolder {
		private ImageView image;
		private TextView shouhou;
		private TextView name,number,price;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Children are looked up only when a row is first inflated; recycled rows get the same
		// views from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = act.getLayoutInflater().inflate(R.layout.item_dingdanshouhou_list, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_dingdan_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_dingdan_name);
			holder.number = (TextView) convertView.findViewById(R.id.item_dingdan_number);
			holder.price = (TextView) convertView.findViewById(R.id.item_dingdan_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// image list arrives as a JSON-style array string; strip brackets and quotes
		BaseActivity.bitmapUtils.display(holder.image, list.get(position).getImgList().replace("[", "").replace("\"", "").replace("]", ""));
		holder.name.setText(list.get(position).getGoodsname());
		// Count and amount are passed straight to setText, and all fields are set on every bind so
		// a recycled row shows only the current entry.
		holder.number.setText(list.get(position).getCount());
		holder.price.setText(list.get(position).getAmount());
		return convertView;
	}

	
}
