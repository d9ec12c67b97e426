/*
 * Shows orders for after-sale service, each row with store name, a logistics text, the total
 * amount and a nested list of the order's goods. A new row is inflated on every call and the
 * offered convertView is not reused. Each nested list gets its own ShouhouOrderGoodsAdapter.
 * Tapping a goods entry opens its detail page, and tapping the store name opens that store's
 * listing.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.OrderBean;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.view.MyListView;

import java.util.List;

public class ShouhouOrderAdapter extends BaseAdapter {
	private List<OrderBean> list;
	private Activity act;
	private LayoutInflater mInflater;
	/**
	 * Reassigned in every getView, so it holds the goods adapter of the row bound most recently.
	 */
	private ShouhouOrderGoodsAdapter adapter;

	public ShouhouOrderAdapter(List<OrderBean> orderBeans, Activity activity) {
		list = orderBeans;
		act = activity;
		mInflater = LayoutInflater.from(activity);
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
		View itemView = act.getLayoutInflater().inflate(
				R.layout.item_order_all, null);
		ImageView icon = (ImageView) itemView.findViewById(R.id.imageView_icon);
		TextView name = (TextView) itemView.findViewById(R.id.store_name);
		TextView state = (TextView) itemView.findViewById(R.id.order_state);
		TextView wuliuView = (TextView) itemView.findViewById(R.id.tv_wuliu);
		TextView payprice = (TextView) itemView.findViewById(R.id.tv_order_total);
		TextView stateResult = (TextView) itemView.findViewById(R.id.tv_wuliu);
		MyListView listview = (MyListView) itemView.findViewById(R.id.goods_list);
		name.setText(list.get(position).getCustomername());
		// The state text is cleared to empty on each row.
		state.setText("");
		stateResult.setText(list.get(position).getWl());
		payprice.setText(list.get(position).getTotalamount());

		// The nested adapter reads the order's detail list and also receives the order number.
		adapter = new ShouhouOrderGoodsAdapter(list.get(position)
				.getDetailInfoList(), act, list.get(position).getOrderno());
		listview.setAdapter(adapter);
		// The outer position is copied into pos because the click parameter named position shadows
		// it; pos picks the order and the inner position the goods entry, so tapping the third
		// goods of the second order reads order 1, entry 2.
		final int pos = position;
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(act, GoodsDetailsActivity.class);
				intent.putExtra("goodsid",
						list.get(pos).getDetailInfoList().get(position)
								.getGoodsid());
				intent.putExtra("storeid", list.get(pos).getCusid());
				// activityid and typeid are both sent as 0, and storeid is the order's cusid.
				intent.putExtra("activityid", "0");
				intent.putExtra("typeid", "0");
				act.startActivity(intent);
			}
		});
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, StoreListActivity.class);
				intent.putExtra("storeid", list.get(pos).getCusid());
				intent.putExtra("cusname", list.get(pos).getCustomername());
				intent.putExtra("flag", "");
				// The row position travels as a string, so position 3 becomes "3"; flag is an
				// empty string.
				intent.putExtra("id", pos + "");
				act.startActivity(intent);
			}
		});

		return itemView;
	}
}
