/*
 * Binds each order in an OrderBean list to a row that shows the store name, the total item
 * quantity and the order amount, and nests a SubmitShouhouGoodsAdapter over that order's goods.
 * Tapping a goods entry opens GoodsDetailsActivity for that goods and store. Tapping the store
 * name opens StoreListActivity. The order-state label is emptied and the bottom action bar is
 * hidden, so these rows carry no status or buttons of their own.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.OrderBean;
import com.peltalio.bean.OrderListBean;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.view.MyListView;

import java.util.List;

public class SubmitShouhouAdapter extends BaseAdapter {
	private List<OrderBean> list;
	private LayoutInflater mInflater;
	private Activity act;
	/**
	 * Reassigned on every getView call, so it refers only to the goods adapter of the row bound
	 * most recently.
	 */
	private SubmitShouhouGoodsAdapter adapter;

	public SubmitShouhouAdapter(List<OrderBean> list, Activity act) {
		this.list = list;
		this.act = act;
		mInflater = LayoutInflater.from(act);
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
		View view;
		// A new row is inflated on each call and convertView is not reused, so every row gets its
		// own nested list and listeners.
		view = act.getLayoutInflater().inflate(R.layout.item_order_all, null);
		ImageView icon = (ImageView) view.findViewById(R.id.imageView_icon);
		TextView name = (TextView) view.findViewById(R.id.store_name);
		TextView state = (TextView) view.findViewById(R.id.order_state);
		TextView num = (TextView) view.findViewById(R.id.tv_num);
		LinearLayout ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
		TextView wuliu = (TextView) view.findViewById(R.id.tv_wuliu);
		TextView payprice = (TextView) view.findViewById(R.id.tv_order_total);
		MyListView listview = (MyListView) view.findViewById(R.id.goods_list);
		name.setText(list.get(position).getCustomername());
		state.setText("");
		ll_bottom.setVisibility(View.GONE);
		int count = 0;
		// Sums the quantity strings of the order's detail entries. Counts "2" and "3" give 5,
		// shown as 共5件商品, and an empty detail list gives 0. A non-numeric count makes
		// Integer.parseInt throw NumberFormatException out of getView.
		for (int i = 0; i < list.get(position).getDetailInfoList().size(); i++) {
			count += Integer.parseInt(list.get(position).getDetailInfoList().get(i).getCount());
		}
		num.setText("共" + count + "件商品  ");
		payprice.setText(list.get(position).getTotalamount());
		// The order number is passed down so that the nested rows' after-sales button can forward
		// it.
		adapter = new SubmitShouhouGoodsAdapter(list.get(position).getDetailInfoList(), act,list.get(position).getOrderno());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				Intent intent = new Intent(act, GoodsDetailsActivity.class);
				// index is the tapped position inside the nested goods list, while the captured
				// position selects the order.
				intent.putExtra("goodsid", list.get(position).getDetailInfoList().get(index).getGoodsid());
				intent.putExtra("storeid", list.get(position).getCusid());
				intent.putExtra("activityid", "0");
				intent.putExtra("typeid", "0");
				act.startActivity(intent);
			}
		});
		name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, StoreListActivity.class);
				intent.putExtra("storeid", list.get(position).getCusid());
				intent.putExtra("cusname", list.get(position).getCustomername());
				intent.putExtra("flag", "");
				// The row position is sent as a string extra, not as an int.
				intent.putExtra("id", position+"");
				act.startActivity(intent);
			}
		});

		return view;
	}

}
