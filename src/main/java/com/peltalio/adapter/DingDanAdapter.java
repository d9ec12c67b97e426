/*
 * Binds a list of Goods order items to rows of an Android list. Each entry gets an
 * item_dingdan_list row, and rows that come back recycled reuse the ViewHolder stored as the view
 * tag. Each bind loads the item image through the shared BaseActivity.bitmapUtils and fills in the
 * name, count and price text.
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
import com.peltalio.bean.Goods;

import java.util.List;

public class DingDanAdapter extends BaseAdapter{
	
	private List<Goods> list;
    private Activity act;

	public DingDanAdapter(List<Goods> listData,Activity act) {
		this.list = listData;
        this.act=act;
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
		// The row id is the position itself, so ids shift whenever entries before a row are
		// removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The view is inflated only when no recycled view is offered; later binds of that view
			// read the same holder back from its tag.
			convertView = act.getLayoutInflater().inflate(R.layout.item_dingdan_list, null);
			holder.image=(ImageView) convertView.findViewById(R.id.item_dingdan_image);
			holder.name=(TextView) convertView.findViewById(R.id.item_dingdan_name);
			holder.number=(TextView) convertView.findViewById(R.id.item_dingdan_number);
			holder.price=(TextView) convertView.findViewById(R.id.item_dingdan_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// imgList becomes one path by deleting every '[', '"' and ']'. For example, ["a.jpg"]
		// becomes a.jpg, while a value holding several entries would keep the commas between them.
		BaseActivity.bitmapUtils.display(holder.image, list.get(position).getImgList().replace("[", "").replace("\"", "").replace("]",""));
		holder.name.setText(list.get(position).getGoodsname());
		holder.number.setText(list.get(position).getCount());
		holder.price.setText(list.get(position).getOutprice());
		return convertView;
	}
	
	static class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView number;
		private TextView price;
	}
}
