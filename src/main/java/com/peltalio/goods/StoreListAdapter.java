package com.peltalio.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.GoodsBean;

import java.util.List;

/**
 * 店铺商品列表适配器: image, name and price of each goods in the grid.
 */
public class StoreListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<GoodsBean> list;

	/**
	 * The adapter adds nothing to the list and removes nothing from it.
	 */
	public StoreListAdapter(Context context, List<GoodsBean> goodsList) {
		mInflater = LayoutInflater.from(context);
		// Kept by reference: the activity appends pages to this list and notifies.
		list = goodsList;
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
		// Ids are positions, so they shift when earlier items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Recycled rows reuse the holder saved in the tag, which avoids three findViewById calls
		// per row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_goods_list_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_goods_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_goods_name);
			holder.price = (TextView) convertView.findViewById(R.id.item_goods_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// imgthumb comes as a JSON array string, so [ " ] are stripped; a null imgthumb falls to
		// the catch.
		try {
			// Example: ["a.jpg"] becomes a.jpg. Quotes and brackets are removed anywhere in the
			// string, not only at its ends.
			BaseActivity.bitmapUtils.display(holder.image, list.get(position).getImgthumb().replace("[", "").replace("\"", "").replace("]", ""));
			holder.name.setText(list.get(position).getName());
			// outprice is shown as sent, after the ￥ sign, with no rounding.
			holder.price.setText("￥" + list.get(position).getOutprice());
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
