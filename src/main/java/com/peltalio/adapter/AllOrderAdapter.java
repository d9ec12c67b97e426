/*
 * Shows a list of orders, one row per OrderBean, each row listing that order's goods in a nested
 * list. getView builds every row from scratch: it fills the store name, a fixed status text and
 * the order total, hides the bottom bar, and sums the goods counts into a summary line. It then
 * attaches an AllOrderGoodsAdapter over the order's detail list. Tapping a nested goods item opens
 * GoodsDetailsActivity, and tapping the store name opens StoreListActivity. The order list is kept
 * by reference, so rows read whatever that list holds when they are drawn.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.OrderBean;
import com.peltalio.bean.OrderListBean;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.mycenter.AllOrderActivity;
import com.peltalio.view.MyListView;

import java.util.List;

public class AllOrderAdapter extends BaseAdapter {

	private List<OrderBean> list;
	private Activity act;
	private LayoutInflater mInflater;
	/**
	 * Replaced on every getView call, so it only refers to the goods adapter of the row built most
	 * recently.
	 */
	private AllOrderGoodsAdapter adapter;

	public AllOrderAdapter(List<OrderBean> list, AllOrderActivity act) {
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
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so no view is recycled
		// and no holder is needed.
		convertView = act.getLayoutInflater().inflate(R.layout.item_order_all,
				null);
		TextView name;
		TextView state;
		TextView wuliu;
		TextView num;
		LinearLayout ll_bottom;
		TextView buy;
		TextView payprice;
		int count = 0;
		name = (TextView) convertView.findViewById(R.id.store_name);
		state = (TextView) convertView.findViewById(R.id.order_state);
		wuliu = (TextView) convertView.findViewById(R.id.tv_wuliu);
		num = (TextView) convertView.findViewById(R.id.tv_num);
		ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
		buy = (TextView) convertView.findViewById(R.id.tv_buy);
		payprice = (TextView) convertView.findViewById(R.id.tv_order_total);
		name.setText(list.get(pos).getCustomername());
		// The same status text is set for every order, whatever the order data holds.
		state.setText("已完成");
		payprice.setText(list.get(pos).getTotalamount());
		// The bottom bar is hidden on every row.
		ll_bottom.setVisibility(View.GONE);
		// Adds up the per-item count strings, e.g. counts "2" and "3" give 5, shown as 共5件商品; a
		// non-numeric count makes parseInt throw, and nothing here catches it.
		for (int i = 0; i < list.get(pos).getDetailInfoList().size(); i++) {
			count += Integer.parseInt(list.get(pos).getDetailInfoList().get(i)
					.getCount());
		}
		num.setText("共" + count + "件商品  ");
		MyListView listview = (MyListView) convertView
				.findViewById(R.id.goods_list);
		adapter = new AllOrderGoodsAdapter(list.get(pos).getDetailInfoList(),
				act);
		listview.setAdapter(adapter);
		// Position i is the index within this order's detail list, so the goods id comes from item
		// i of order pos; activity and type ids are always sent as "0".
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				Intent intent = new Intent(act, GoodsDetailsActivity.class);
				intent.putExtra("goodsid", list.get(pos).getDetailInfoList()
						.get(i).getGoodsid());
				intent.putExtra("storeid", list.get(pos).getCusid());
				intent.putExtra("activityid", "0");
				intent.putExtra("typeid", "0");
				act.startActivity(intent);
			}
		});
		// The store list screen gets the store id, the store name, an empty flag and the row
		// position as a string.
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(act, StoreListActivity.class);
				intent.putExtra("storeid", list.get(pos).getCusid());
				intent.putExtra("cusname", list.get(pos).getCustomername());
				intent.putExtra("flag", "");
				intent.putExtra("id", pos + "");
				act.startActivity(intent);
			}
		});

		return convertView;
	}

}
