/*
 * Binds the points-mall item list to a grid with the ViewHolder pattern. A new cell inflates
 * griditem and caches its three views in a tag, a recycled cell reuses them, and every call
 * rebinds the image, name and points from the item at that position.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.CreditsBean;

import java.util.List;

/**
 * 积分商城商品格子: image, name and required points of each item.
 */
public class GridViewAdapter extends BaseAdapter {

	private List<CreditsBean> list;
	private LayoutInflater inflater;

	public GridViewAdapter(List<CreditsBean> list, Context context) {
		// Kept by reference: CreditsStoreActivity clears and refills this list, then notifies.
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so an id does not stay with an item once the list is
		// cleared and refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.griditem, null);
			holder.image = (ImageView) convertView.findViewById(R.id.griditem_image);
			holder.name = (TextView) convertView.findViewById(R.id.griditem_name);
			holder.points = (TextView) convertView.findViewById(R.id.griditem_points);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BaseActivity.bitmapUtils.display(holder.image, list.get(position).getImgurl());
		holder.name.setText(list.get(position).getName());
		// Points appear after a fixed label prefix; a null points value prints as "null" through
		// string concatenation.
		holder.points.setText("需要积分" + list.get(position).getPoints());
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView points;
	}

}
