/*
 * Renders the goods lines of a single order, and is used as the nested adapter inside
 * AllOrderAdapter rows. Rows are recycled through a ViewHolder stored as the view's tag. Each
 * goods line shows its image through the shared BaseActivity.bitmapUtils, plus its name, count and
 * amount.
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

public class AllOrderGoodsAdapter extends BaseAdapter {

	private List<OrderListBean> list;
	private Activity act;

	public AllOrderGoodsAdapter(List<OrderListBean> list, Activity act) {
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
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// On first inflation the looked-up views are cached in a holder set as the tag; a recycled
		// view takes its holder back from the tag instead of searching again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = act.getLayoutInflater().inflate(
					R.layout.item_dingdan_list, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_dingdan_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_dingdan_name);
			holder.number = (TextView) convertView
					.findViewById(R.id.item_dingdan_number);
			holder.price = (TextView) convertView
					.findViewById(R.id.item_dingdan_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is printed and the row is still returned, possibly with only
		// some fields filled.
		try {
			BaseActivity.bitmapUtils.display(holder.image, list.get(pos)
					.getImgList());
			holder.name.setText(list.get(pos).getGoodsname());
			holder.number.setText(list.get(pos).getCount());
			holder.price.setText(list.get(pos).getAmount());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Caches the four child views of one goods row so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView number;
		private TextView price;
	}

}
