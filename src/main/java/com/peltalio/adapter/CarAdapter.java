/*
 * Lists the stores in the shopping cart, reading the static CarActivity.carListBeans that it
 * shares with CarAdapter2. Each store row gets a fresh view and a new CarAdapter2 for that store's
 * goods. The store checkbox copies its state to the store flag and to every goods flag, then
 * redraws the whole cart through the static CarActivity.carAdapter. It also sends a broadcast with
 * action com.xyx.android.UNREADLABEL. Tapping the store name opens StoreListActivity for that
 * store.
 */
package com.peltalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peltalio.R;
import com.peltalio.bean.Goods;
import com.peltalio.fragment.CarActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.view.MyListView;

public class CarAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Total label handed unchanged to each nested CarAdapter2.
	 */
	TextView car_sum;
	private Context context;
	private int size = 0;
	private int allsize = 0;
	/**
	 * Overwritten in each getView call, so it only refers to the goods adapter of the last row
	 * built.
	 */
	public CarAdapter2 adapter;

	public CarAdapter(Context context, TextView car_sum) {
		super();
		this.car_sum = car_sum;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return CarActivity.carListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return CarActivity.carListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		convertView = inflater.inflate(R.layout.item_car2, null);
		TextView name = (TextView) convertView.findViewById(R.id.store_name);
		CheckBox cb = (CheckBox) convertView
				.findViewById(R.id.check_store_name_goods);
		MyListView goods_list = (MyListView) convertView
				.findViewById(R.id.goods_list);
		// The nested adapter is bound to store index pos and reads that store's goods from the
		// shared static list.
		adapter = new CarAdapter2(context,car_sum, pos);

		goods_list.setAdapter(adapter);
		name.setText(" " + CarActivity.carListBeans.get(pos).getCustomername());
		// The checkbox is restored from the store flag on each draw, so it tracks the model rather
		// than the old view.
		if (CarActivity.carListBeans.get(pos).getFlag()) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		// By the time onClick runs, isChecked already holds the new state. It is written to the
		// store and to every goods item, then the whole cart list is redrawn so the nested goods
		// checkboxes pick up the new flags. The broadcast is sent in both branches.
		cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("com.xyx.android.UNREADLABEL");
				CheckBox cb = (CheckBox) v;
				if (cb.isChecked()) {
					CarActivity.carListBeans.get(pos).setFlag(true);
					Log.i("info", "aaaaa++" + pos);
					for (int i = 0; i < CarActivity.carListBeans.get(pos)
							.getGoodslist().size(); i++) {
						CarActivity.carListBeans.get(pos).getGoodslist().get(i)
								.setFlag(true);
						Log.i("info",
								"p"
										+ pos
										+ CarActivity.carListBeans.get(pos)
												.getGoodslist().get(i)
												.isFlag());
						
					}
					CarActivity.carAdapter.notifyDataSetChanged();
					context.sendBroadcast(intent);
				} else {
					CarActivity.carListBeans.get(pos).setFlag(false);
					for (int i = 0; i < CarActivity.carListBeans.get(pos)
							.getGoodslist().size(); i++) {
						CarActivity.carListBeans.get(pos).getGoodslist().get(i)
								.setFlag(false);
					}
					CarActivity.carAdapter.notifyDataSetChanged();
					context.sendBroadcast(intent);
				}

			}
		});
		// Opens the store's goods list with its id and name and an empty flag.
		name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, StoreListActivity.class);
				intent.putExtra("storeid", CarActivity.carListBeans.get(pos)
						.getCusid());
				intent.putExtra("cusname", CarActivity.carListBeans.get(pos)
						.getCustomername());
				intent.putExtra("flag", "");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

}
