/*
 * Shows orders awaiting payment. Each row is labelled 待付款 and shows the store name, total quantity
 * and amount, with a nested WaitPayOrderGoodsAdapter over its goods. Store and goods taps open
 * StoreListActivity or GoodsDetailsActivity. The pay button opens PayActivity with the order's
 * amount and number, and the cancel button calls cancelOrder. cancelOrder posts the order number
 * to CANCLE_ORDER. On a success result it drops the order from the list and refreshes through
 * WaitPayOrderActivity's static orderAdapter.
 */
package com.peltalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.peltalio.R;
import com.peltalio.base.BaseActivity;
import com.peltalio.bean.OrderBean;
import com.peltalio.bean.OrderListBean;
import com.peltalio.fragment.HttpConstant;
import com.peltalio.goods.GoodsDetailsActivity;
import com.peltalio.goods.StoreListActivity;
import com.peltalio.mycenter.WaitPayOrderActivity;
import com.peltalio.pay.PayActivity;
import com.peltalio.utils.ProgressDialogUtils;
import com.peltalio.view.MyListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

import org.json.JSONObject;

public class WaitPayOrderAdapter extends BaseAdapter {
	private List<OrderBean> list;
	private LayoutInflater mInflater;
	private Activity act;
	/**
	 * Reassigned on every getView call, so it only ever refers to the goods adapter of the row
	 * bound most recently.
	 */
	private WaitPayOrderGoodsAdapter adapter;

	public WaitPayOrderAdapter(List<OrderBean> list,
			WaitPayOrderActivity act) {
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
		// Each call inflates a new row and never reuses convertView, so the nested adapter and
		// every listener are rebuilt per bind.
		view = act.getLayoutInflater().inflate(R.layout.item_order_waitpay,
				null);
		TextView name = (TextView) view.findViewById(R.id.store_name);
		TextView state = (TextView) view.findViewById(R.id.order_state);
		TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
		TextView wuliu = (TextView) view.findViewById(R.id.tv_wuliu);
		TextView goPay = (TextView) view.findViewById(R.id.tv_buy);
		TextView num = (TextView) view.findViewById(R.id.tv_num);
		TextView payprice = (TextView) view.findViewById(R.id.tv_order_total);
		MyListView listview = (MyListView) view.findViewById(R.id.goods_list);
		name.setText(list.get(position).getCustomername());
		state.setText("待付款");
		payprice.setText(list.get(position).getTotalamount());
		int count = 0;
		// Sums the quantity strings of the order's details. Counts "3" and "2" give 5, shown as
		// 共5件商品. An order with no details shows 共0件商品, and a non-numeric count throws
		// NumberFormatException.
		for (int i = 0; i < list.get(position).getDetailInfoList().size(); i++) {
			count += Integer.parseInt(list.get(position).getDetailInfoList()
					.get(i).getCount());
		}
		num.setText("共" + count + "件商品  ");
		// The nested adapter receives only the goods list and activity, and no order number.
		adapter = new WaitPayOrderGoodsAdapter(list.get(position)
				.getDetailInfoList(), act);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				Intent intent = new Intent(act, GoodsDetailsActivity.class);
				// The index argument picks the clicked goods within this order's detail list.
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
				// The row position travels as a string extra.
				intent.putExtra("id", position+"");
				act.startActivity(intent);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the position captured at bind time, which cancelOrder later uses to
				// remove the entry.
				cancelOrder(position);
			}
		});
		goPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Payment covers the whole order: the total amount and order number go as extras,
				// along with flag "1".
				Intent intent = new Intent(act, PayActivity.class);
				intent.putExtra("title", "链酒平台产品");
				intent.putExtra("price", list.get(position).getTotalamount());
				intent.putExtra("orderno", list.get(position).getOrderno());
				intent.putExtra("flag", "1");
				act.startActivity(intent);
			}
		});

		return view;
	}

	/**
	 * Cancels the order at position with an asynchronous POST. The local list is modified only
	 * inside the success callback.
	 */
	protected void cancelOrder(final int position) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderno", list.get(position).getOrderno());
		// The dialog stays up until a callback runs, and both callbacks cancel it first.
		ProgressDialogUtils.setProgressMsg(act, "加载中...");
		BaseActivity.httpRequest(HttpConstant.CANCLE_ORDER, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						ProgressDialogUtils.cancelDialog();
						try {
							JSONObject jo = new JSONObject(responseInfo.result);
							// Only a result equal to "success" removes the order. Other results
							// appear as a toast, and unparsable or key-less bodies are caught and
							// printed.
							if (jo.get("result").equals("success")) {
								Toast.makeText(act, "订单已取消",
										Toast.LENGTH_SHORT).show();
								// Removes by the captured position, then refreshes the list
								// through the activity's static adapter. The refresh shows the
								// change only if that adapter wraps this same list.
								list.remove(position);
								WaitPayOrderActivity.orderAdapter
										.notifyDataSetChanged();
							} else {
								Toast.makeText(act, jo.get("result").toString(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On network failure the dialog is closed and the message is logged, and
						// the order stays in the list.
						ProgressDialogUtils.cancelDialog();
						Log.i("info", "error = " + arg1);
					}
				});
	}

}
