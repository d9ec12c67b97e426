/*
 * Binds browse-history goods to listview_record rows through a tagged ViewHolder; each call loads
 * the cleaned thumbnail url through the shared bitmapUtils and sets the name and outprice text.
 */
package com.peltalio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.GoodsBean;
import com.peltalio.mycenter.BrowseRecordActivity;

import java.util.List;

/**
 * 浏览记录: image, name and price of each viewed goods.
 */
public class RecordAdapter extends BaseAdapter {

	private List<GoodsBean> list;
	private LayoutInflater inflater;

	/**
	 * Holds the caller's list by reference; the activity parameter only supplies the inflater's
	 * context.
	 */
	public RecordAdapter(List<GoodsBean> listData, BrowseRecordActivity act) {
		this.list = listData;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_record, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item02_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// As in GoodsAdapter: imgthumb comes as a JSON array string, so [ " ] are stripped; a
		// null imgthumb falls to the catch.
		try {
			// For example, an imgthumb of ["img/a.jpg"] becomes img/a.jpg. The name and price are
			// set inside the same try, so a throw here leaves them unset for this call.
			BaseActivity.bitmapUtils.display(holder.image, list.get(position).getImgthumb().replace("[", "").replace("\"", "").replace("]", ""));
			holder.name.setText(list.get(position).getName());
			// outprice is shown as the raw string, with no currency sign or formatting.
			holder.price.setText(list.get(position).getOutprice());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
	}

}
