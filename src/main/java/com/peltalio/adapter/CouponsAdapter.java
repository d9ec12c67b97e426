/*
 * Lists coupons, one row per CouponsBean, showing its end date, id and amount. Rows are recycled
 * through a ViewHolder kept in the view's tag. The coupon list is held by reference, so changes
 * the caller makes to it show after a data-change notification.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.CouponsBean;

import java.util.List;

public class CouponsAdapter extends BaseAdapter {
	public FenXiaoAdapter2 adapter;
	/** 上下文 */
	private Context context;
	/** listview数据 */
	private List<CouponsBean> listDatas;
	/** LayoutInflater */
	private LayoutInflater inflater;

	/**
	 * 初始化
	 * 
	 * @param listCoupons
	 *            listview数据
	 * @param context
	 *            上下文
	 */
	public CouponsAdapter(List<CouponsBean> listCoupons, Context context) {
		super();
		this.context = context;
		this.listDatas = listCoupons;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return listDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first inflation caches the row's text views in a holder stored as the tag; recycled
		// views take the holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_coupons_list, null);
			holder.date2 = (TextView) convertView
					.findViewById(R.id.item_coupons_date2);
			holder.id = (TextView) convertView.findViewById(R.id.item_coupons_id);
			holder.sum = (TextView) convertView
					.findViewById(R.id.item_coupons_sum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every call, so a recycled row never keeps text from the
		// coupon it showed before.
		holder.date2.setText(listDatas.get(position).getDateend());
		holder.id.setText(listDatas.get(position).getId());
		holder.sum.setText(listDatas.get(position).getAmount());
		return convertView;
	}

	class ViewHolder {
		/**
		 * Holds the row's text views; only date2, id and sum are looked up and filled here.
		 */
		TextView date1, date2, id, sum;
	}

}
