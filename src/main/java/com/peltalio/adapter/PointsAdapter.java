/*
 * Shows points records, one row per bean with operation time, order number and points, recycling
 * rows through a ViewHolder stored in the view tag.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.PointsBean;

import java.util.List;

public class PointsAdapter extends BaseAdapter {

	private List<PointsBean> listDatas;
	private LayoutInflater inflater;
	private Context context;
	public FenXiaoAdapter2 adapter;

	public PointsAdapter(List<PointsBean> listPoints, Context context) {
		this.context = context;
		this.listDatas = listPoints;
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
		// The position serves as the id, so ids move when records are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		// Lookups run only when a row is first inflated; after that the tag supplies the same
		// three TextViews.
		if (view == null) {
			vh = new ViewHolder();
			view = inflater.inflate(R.layout.item_points_list, null);
			vh.date = (TextView) view.findViewById(R.id.item_points_date);
			vh.orderno = (TextView) view
					.findViewById(R.id.item_points_order);
			vh.pointsNum = (TextView) view.findViewById(R.id.item_points_num);
			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		// All three texts are set on every bind, so nothing from a recycled row's earlier record
		// remains.
		vh.date.setText(listDatas.get(position).getOptime());
		vh.orderno.setText(listDatas.get(position).getOrderno());
		vh.pointsNum.setText(listDatas.get(position).getPoints());
		return view;

	}


	class ViewHolder {
		TextView date, orderno, pointsNum;
	}


}
