/*
 * Lists the goods of one order, with each row showing the image, name, quantity and amount, plus
 * an after-sales button. Rows are recycled through a ViewHolder kept in the view's tag. Pressing
 * the button finishes the hosting activity and opens ShouHouActivity with the goods id and the
 * order number given to the constructor.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.OrderListBean;
import com.peltalio.mycenter.ShouHouActivity;

import java.util.List;

public class SubmitShouhouGoodsAdapter extends BaseAdapter {
	private List<OrderListBean> list;
	private Activity act;
	/**
	 * Order number shared by every row of this adapter and forwarded when after-sales is started.
	 */
	private String orderno;

	public SubmitShouhouGoodsAdapter(List<OrderListBean> list, Activity act,String orderno) {
		this.list = list;
		this.act = act;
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// On first use a row is inflated and its child views are cached in a ViewHolder tag.
		// Recycled rows reuse that holder and skip the findViewById lookups.
		if (convertView == null)
		{
			vh = new ViewHolder();
			convertView = act.getLayoutInflater().inflate(R.layout.item_dingdan_submitshouhou_list, null);
			vh.image = (ImageView) convertView.findViewById(R.id.item_dingdan_image);
			vh.name = (TextView) convertView.findViewById(R.id.item_dingdan_name);
			vh.number = (TextView) convertView.findViewById(R.id.item_dingdan_number);
			vh.price = (TextView) convertView.findViewById(R.id.item_dingdan_price);
			vh.shouhou = (TextView) convertView.findViewById(R.id.tv_shouhou);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}
			// Any exception while binding, for example a null image list hitting replace, is
			// printed, and the row is returned with whatever was set before the failure.
			try {
				// The image list value may come as an array string: its brackets and quotes are dropped.
				BaseActivity.bitmapUtils.display(vh.image, list.get(position).getImgList().replace("[", "").replace("\"", "").replace("]", ""));
				vh.name.setText(list.get(position).getGoodsname());
				vh.number.setText(list.get(position).getCount());
				vh.price.setText(list.get(position).getAmount());
				// A new listener replaces the old one on every bind, so a recycled row starts
				// after-sales for the goods now at its position.
				vh.shouhou.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// finish() runs before startActivity, so the current screen does not stay
						// underneath the after-sales screen.
						act.finish();
						act.startActivity(new Intent(act, ShouHouActivity.class).putExtra("goodsid", list.get(position).getGoodsid())
								.putExtra("orderno", orderno));
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		return convertView;
	}

	static class ViewHolder
	{
		private ImageView image;
		private TextView name;
		private TextView number;
		private TextView price;
		private TextView shouhou;
	}
}
